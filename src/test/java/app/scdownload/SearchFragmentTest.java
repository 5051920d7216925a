/*
 * Starts the app in Spanish and points SearchFragment at a local TrackApiServer that serves two
 * files and accepts the client id "id-1". It searches for "sunny", expects one result row, then
 * taps it and checks that the served bytes arrive in the Music folder. The server is stopped in
 * finally, so a failed assertion does not leave it running.
 */
package app.scdownload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ActionBar;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.tortania.mediaplayer.Activities.AppTestBase;
import com.tortania.mediaplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import host.AppStart;
import host.Host;
import trackapi.TrackApiServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es")
public class SearchFragmentTest extends AppTestBase {
    @Test
    public void theSpanishDownloadTabSearchesTheTrackApiAndDownloadsATrack() throws Exception {
        ActionBar bar = home.getActionBar();
        // Under this configuration there are five tabs, and the download page is first, with its
        // Spanish title.
        assertEquals(5, bar.getTabCount());
        assertEquals("Descargas", bar.getTabAt(0).getText());
        File served = tmp.newFolder("served");
        Files.write(new File(served, "Sunny Day.mp3").toPath(), new byte[]{1, 2, 3});
        Files.write(new File(served, "Rainy Night.mp3").toPath(), new byte[]{4});
        TrackApiServer api = new TrackApiServer(served, 0, "id-1");
        try {
            // Static fields, so they are set before the search is triggered.
            SearchFragment.api = api.url();
            SearchFragment.clientIds = new String[]{"id-1"};
            SearchFragment search = tab(0);
            EditText field = (EditText) search.getView().findViewById(R.id.search_text);
            field.setText("sunny");
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // The search runs on a pool thread, so the result count is polled rather than read at
            // once.
            assertTrue(Host.waitFor(() -> search.getListAdapter().getCount() == 1));
            // The expected row pairs the title with the user name "served".
            assertEquals(Arrays.asList("Sunny Day | served"), AppStart.rows(search.getListView()));
            tap(search.getListView(), 0);
            File downloaded = new File(music, "Sunny Day.mp3");
            // The file can exist before the copy ends, so its existence and its final length of
            // three bytes are waited for separately.
            assertTrue(Host.waitFor(downloaded::exists));
            assertTrue(Host.waitFor(() -> downloaded.length() == 3));
            assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(downloaded.toPath()));
        } finally {
            api.stop();
        }
    }
}
