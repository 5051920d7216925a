package com.tortania.mediaplayer.Activities;

//Static variables
public class PlayerState {

    /**
     * Null until assigned; FileBrowserFragment dereferences it when a file is clicked.
     */
    public static HomeActivity activity = null;
    public static int rateDown = 2;
    public static com.b.a.f reportType = com.b.a.f.SEND_MAIL;

    public static int rateBound = 4;
    public static boolean rateNeverDown = false;

}
