/*
 * Checks the plain start: the four English tabs in order, the bound music service, and the pager
 * kept in step with the action bar's selection. It also checks the help text on the last tab and
 * when the rate dialog appears. rateDialogTitle returns the title of the dialog that is showing,
 * or null when none is.
 */
package com.tortania.mediaplayer.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.widget.Button;

import com.tortania.mediaplayer.R;
import com.tortania.mediaplayer.library.HelpFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import host.AppStart;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends AppTestBase {
    @Test
    public void startShowsTheFourTabsAndBindsTheService() {
        ActionBar bar = home.getActionBar();
        assertEquals(4, bar.getTabCount());
        String[] titles = {"Albums", "Artists", "Folders", "Help"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], bar.getTabAt(i).getText());
        }
        assertTrue(home.serviceBound);
        ((android.support.v4.view.ViewPager) home.findViewById(R.id.pager)).setCurrentItem(2);
        assertEquals(2, bar.getSelectedNavigationIndex());
    }

    @Test
    public void helpTabShowsTheHelp() {
        HelpFragment help = tab(3);
        assertTrue(AppStart.rowText(help.getView()).startsWith("Albums: tap an album"));
    }

    private String rateDialogTitle() {
        Host.settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no alert dialog was created or the latest one has been dismissed.
        return dialog != null && dialog.isShowing() ? ((ShadowAlertDialog) org.robolectric.Shadows.shadowOf(dialog)).getTitle().toString() : null;
    }

    @Test
    public void theRateDialogShowsAtStartOnceRateAfterLaunchesAreReached() {
        // The launch from startApp counts as the first, so these builds make launches two to four,
        // and none shows the dialog. The fifth launch below does.
        for (int launch = 2; launch <= 4; launch++) {
            Robolectric.buildActivity(HomeActivity.class).setup();
        }
        assertNull(rateDialogTitle());
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals(home.getString(R.string.rate_title), rateDialogTitle());
    }

    @Test
    public void theRateButtonShowsTheRateDialogAtOnce() {
        assertNull(rateDialogTitle());
        // The button is found by its visible text "Rate".
        AppStart.find(home.getWindow().getDecorView(),
                v -> v instanceof Button && ((Button) v).getText().toString().equals("Rate")).performClick();
        assertEquals(home.getString(R.string.rate_title), rateDialogTitle());
    }
}
