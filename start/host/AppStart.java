/*
 * The start: runs HomeActivity under Robolectric, its host here, with the parts of a device that
 * Robolectric lacks (see Host). Run by its own command (README), not by the test command:
 *   mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false [-Dmusic=DIR] [-Dlang=es] [-Dtab=N]
 * DIR holds <artist>/<album>/<track number> <title>.<ext>; without it a small sample is made under
 * target/. Tab N is selected first. It prints the tab titles and the rows of the page shown, and
 * writes target/screenshot.png.
 */
package host;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import android.app.ActionBar;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.scdownload.SearchFragment;
import com.tortania.mediaplayer.Activities.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import trackapi.TrackApiServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        String lang = System.getProperty("lang");
        if (lang != null && !lang.isEmpty()) {
            Locale.setDefault(new Locale(lang));
            RuntimeEnvironment.setQualifiers(lang);
        }
        String dir = System.getProperty("music");
        File source = dir != null && !dir.isEmpty() ? new File(dir) : Host.sample(new File("target/sample-music"));
        File music = Host.install(source);
        TrackApiServer api = new TrackApiServer(music, 0, "start-client");
        SearchFragment.api = api.url();
        HomeActivity activity = Host.start().get();
        if (System.getProperty("tab", "").matches("\\d+")) {
            activity.getActionBar().getTabAt(Integer.parseInt(System.getProperty("tab"))).select();
            Host.settle();
        }
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        for (int frame = 0; frame < 40; frame++) { // frames for the pager's scroll
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            decor.draw(new Canvas(bitmap));
        }
        ActionBar bar = activity.getActionBar();
        StringBuilder tabs = new StringBuilder("Tabs:");
        for (int i = 0; i < bar.getTabCount(); i++) {
            tabs.append(i == bar.getSelectedNavigationIndex() ? " [" : "  ").append(bar.getTabAt(i).getText())
                    .append(i == bar.getSelectedNavigationIndex() ? "]" : "");
        }
        System.out.println(tabs);
        ListView list = (ListView) find(activity.getWindow().getDecorView(), v -> v instanceof ListView
                && v.isShown() && v.getGlobalVisibleRect(new android.graphics.Rect()));
        if (list != null) {
            for (String row : rows(list)) {
                System.out.println("  " + row);
            }
        }
        System.out.println("Now playing: " + ((TextView) activity.findViewById(com.tortania.mediaplayer.R.id.songName)).getText());
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
        api.stop();
    }

    /** The first view below root, root included, that match accepts; null if none. */
    public static View find(View root, Predicate<View> match) {
        if (match.test(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text of each row. */
    public static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(rowText(list.getAdapter().getView(i, null, list)));
        }
        return rows;
    }

    /** The texts of a row, joined. */
    public static String rowText(View row) {
        if (row instanceof TextView) {
            return ((TextView) row).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        if (row instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) row;
            for (int i = 0; i < group.getChildCount(); i++) {
                String child = rowText(group.getChildAt(i));
                if (!child.isEmpty()) {
                    text.append(text.length() > 0 ? " | " : "").append(child);
                }
            }
        }
        return text.toString();
    }
}
