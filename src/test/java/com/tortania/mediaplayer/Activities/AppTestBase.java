package com.tortania.mediaplayer.Activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.widget.ListView;

import com.tortania.mediaplayer.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.List;
import java.util.concurrent.Executors;

import host.AppStart;
import host.Host;

/** Starts the app over the sample library, as the start does, with helpers that act as a user. */
public abstract class AppTestBase {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    protected ActivityController<HomeActivity> homeController;
    protected HomeActivity home;
    protected File music;

    @Before
    public void startApp() throws Exception {
        // AsyncTask's serial queue, new for each test, so that an earlier test's tasks (the fallback
        // ads' five-second wait) do not hold up this one's.
        ShadowPausedAsyncTask.overrideExecutor(Executors.newSingleThreadExecutor());
        music = Host.install(Host.sample(tmp.newFolder()));
        homeController = Host.start();
        home = homeController.get();
    }

    /** Selects a tab and returns the fragment of that page. */
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T tab(int index) {
        home.getActionBar().getTabAt(index).select();
        Host.settle();
        return (T) home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + index);
    }

    /** Taps a row, as a user's tap on it would. */
    protected static void tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position,
                list.getAdapter().getItemId(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of each row, once the loaders are done. */
    protected static List<String> rows(ListFragment fragment) {
        Host.settle();
        return AppStart.rows(fragment.getListView());
    }

    /** Opens an album's track list, as a tap on the album does. */
    protected AlbumTracks openAlbum(String name) {
        return Robolectric.buildActivity(AlbumTracks.class,
                new Intent(home, AlbumTracks.class).putExtra("Album", name)).setup().get();
    }

    /** Starts the activity that from asked for, checking its class. */
    protected static <A extends Activity> A opened(Activity from, Class<A> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        Host.settle();
        return activity;
    }
}
