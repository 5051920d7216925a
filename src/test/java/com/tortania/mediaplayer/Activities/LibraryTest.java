/*
 * Drives the three library tabs over the sample library that AppTestBase installs. Albums list
 * their artist and cover and open their tracks, artists list their album counts and open a
 * two-page screen, and the folder browser warns on an unreadable folder, goes up and plays from a
 * folder. Row strings are a row's texts joined by " | ".
 */
package com.tortania.mediaplayer.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.ListView;

import com.tortania.mediaplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import host.AppStart;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest extends AppTestBase {
    @Test
    public void albumsTabListsAlbumsWithArtistAndCoverAndATapOpensTheirTracks() {
        ListFragment albums = tab(0);
        // Albums are expected in name order.
        assertEquals(Arrays.asList("First Light | The Testers", "Night Songs | Quiet Hours",
                "Second Wind | The Testers"), rows(albums));
        ListView list = albums.getListView();
        ImageView cover = (ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.image);
        assertNotNull(cover.getDrawable());
        // Row 1 is Night Songs, whose tracks are Lullaby and Owl.
        tap(list, 1);
        AlbumTracks tracks = opened(home, AlbumTracks.class);
        assertEquals(Arrays.asList("Lullaby", "Owl"), AppStart.rows(tracks.getListView()));
    }

    @Test
    public void artistsTabCountsAlbumsAndTheArtistScreenShowsAlbumsAndTracks() {
        ListFragment artists = tab(1);
        assertEquals(Arrays.asList("Quiet Hours | Albums: 1", "The Testers | Albums: 2"), rows(artists));
        tap(artists.getListView(), 1);
        ArtistActivity artist = opened(home, ArtistActivity.class);
        ViewPager pager = (ViewPager) artist.findViewById(R.id.artistpager);
        // FragmentPagerAdapter tags each page "android:switcher:" + pager id + ":" + position,
        // which is how each page is looked up.
        ListFragment albums = (ListFragment) artist.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.artistpager + ":0");
        assertEquals(Arrays.asList("First Light | The Testers", "Second Wind | The Testers"), rows(albums));
        pager.setCurrentItem(1);
        ListFragment songs = (ListFragment) artist.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.artistpager + ":1");
        assertEquals(Arrays.asList("Breeze | The Testers", "Dusk | The Testers", "Gale | The Testers",
                "Morning | The Testers", "Noon | The Testers"), rows(songs));
        // Row 1 of The Testers' albums is Second Wind, with Breeze and Gale.
        tap(albums.getListView(), 1);
        AlbumTracks tracks = opened(artist, AlbumTracks.class);
        assertEquals(Arrays.asList("Breeze", "Gale"), AppStart.rows(tracks.getListView()));
        assertTrue(artist.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(android.R.id.home)));
        assertTrue(artist.isFinishing());
    }

    @Test
    public void foldersTabBrowsesGoesUpWarnsOnUnreadableFoldersAndPlaysAFolder() {
        // setReadable(false, false) removes read access for everyone. The && makes the assertion
        // fail if either step fails.
        assertTrue(new File(music, "Locked").mkdir() && new File(music, "Locked").setReadable(false, false));
        ListFragment folders = tab(2);
        ListView list = folders.getListView();
        // Folders are listed in name order with a trailing slash.
        assertEquals(Arrays.asList("Locked/", "Quiet Hours/", "The Testers/"), AppStart.rows(list));
        tap(list, 0);
        assertEquals(home.getString(R.string.folder_error), ShadowToast.getTextOfLatestToast());
        // Enters The Testers and then First Light, whose files are Morning, Noon and Dusk.
        tap(list, 2);
        tap(list, 1);
        assertEquals(Arrays.asList("../", "01 Morning.wav", "02 Noon.wav", "03 Dusk.wav"),
                AppStart.rows(list));
        // Plays 02 Noon.wav, and playNext then takes the following file in the same folder.
        tap(list, 2);
        assertEquals("02 Noon.wav", Host.service.getCurrentTrack().getTitle());
        assertTrue(Host.waitFor(() -> Host.service.isPlaying()));
        Host.service.playNext();
        assertEquals("03 Dusk.wav", Host.service.getCurrentTrack().getTitle());
        // "../" goes back up to The Testers.
        tap(list, 0);
        assertEquals(Arrays.asList("../", "First Light/", "Second Wind/"), AppStart.rows(list));
    }
}
