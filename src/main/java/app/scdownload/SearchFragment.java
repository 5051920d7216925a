/*
 * Searches the track API for the typed query and downloads a tapped result into the public Music
 * folder. Pressing the keyboard's search action picks one client id at random from clientIds and
 * keeps it. It then runs SearchTask, whose JSON array refills the parallel lists tracks and rows
 * that back the list adapter. A tap on a row takes the track at the same position and starts
 * DownloadTask with that track's stream URL and the kept client id. Both tasks report back on the
 * UI thread and skip UI work once the fragment has no activity. clientIds and api are static, so
 * every instance shares them and they can be set from outside.
 */
package app.scdownload;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ListFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.tortania.mediaplayer.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;

/**
 * Download page: searches the track API for the text typed in the search field and downloads a
 * tapped result into the public Music folder, where the Folders tab lists and plays it.
 */
public class SearchFragment extends ListFragment implements TextView.OnEditorActionListener {
    /** API keys of the track API, set from the remote config's "sndCids". */
    public static String[] clientIds;
    /** Base address of the track API. */
    public static String api = "https://api.soundcloud.com";

    /**
     * Parsed search results, kept in the same order as rows, so a list position picks its track
     * directly.
     */
    private final List<JSONObject> tracks = new ArrayList<JSONObject>();
    /**
     * One map per row, with keys "title" and "user" for the two text lines. The adapter holds this
     * very list, so it is cleared and refilled in place and never replaced.
     */
    private final List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
    /** The client id of the last search, used again for its downloads. */
    private String clientId;

    /**
     * Sends the search field's editor actions to onEditorAction.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.search, container, false);
        ((EditText) rootView.findViewById(R.id.search_text)).setOnEditorActionListener(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedState) {
        super.onActivityCreated(savedState);
        // Bound once to rows, with "title" mapped to text1 and "user" mapped to text2 of the
        // two-line layout.
        setListAdapter(new SimpleAdapter(getActivity(), rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "user"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Returning false leaves every other action, such as done or next, to the field's default
        // handling.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        String query = view.getText().toString().trim();
        // A blank query is consumed without a request.
        if (query.isEmpty()) {
            return true;
        }
        // With no ids there is nothing to authenticate with, so a toast is shown instead of a
        // search.
        if (clientIds == null || clientIds.length == 0) {
            Toast.makeText(getActivity(), R.string.search_unavailable, Toast.LENGTH_SHORT).show();
            return true;
        }
        // Kept in the field so that downloads from this result list use the same id as the search
        // that produced it. Each new search replaces it. For example, with three ids nextInt(3)
        // yields 0, 1 or 2.
        clientId = clientIds[new Random().nextInt(clientIds.length)];
        // The thread-pool executor runs tasks in parallel, unlike AsyncTask's default serial
        // queue, so a search need not wait behind a running download.
        new SearchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, query, clientId);
        return true;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Valid because onPostExecute adds to tracks and rows in the same order.
        JSONObject track = tracks.get(position);
        // A track without stream_url gives "" from optString, so the address is just
        // "?client_id=…"; new URL then throws, and DownloadTask reports failure. The title becomes
        // the file name.
        new DownloadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                track.optString("stream_url") + "?client_id=" + clientId,
                track.optString("title") + ".mp3");
    }

    /** Runs a search off the UI thread; the result is a JSON array, or null on any failure. */
    private class SearchTask extends AsyncTask<String, Void, JSONArray> {
        @Override
        protected JSONArray doInBackground(String... params) {
            try {
                // Both values are URL-encoded, so a query such as "sunny day" is sent as
                // "sunny+day".
                URL url = new URL(api + "/tracks?q=" + URLEncoder.encode(params[0], "UTF-8")
                        + "&client_id=" + URLEncoder.encode(params[1], "UTF-8"));
                // The "\A" delimiter (start of input) makes next() return the whole body as one
                // token. An empty body yields "", for which JSONArray throws, and that ends in
                // null.
                try (Scanner scanner = new Scanner(url.openStream(), "UTF-8")) {
                    return new JSONArray(scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "");
                }
            } catch (Exception e) {
                // Any failure, whether network, HTTP or a body that is not a JSON array, ends as
                // null.
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(JSONArray result) {
            // Cleared even when the result is null, so a failed search empties the previous
            // results.
            tracks.clear();
            rows.clear();
            // The null check inside the condition makes a failed search leave both lists empty.
            for (int i = 0; result != null && i < result.length(); i++) {
                JSONObject track = result.optJSONObject(i);
                Map<String, String> row = new HashMap<String, String>();
                row.put("title", track.optString("title"));
                JSONObject user = track.optJSONObject("user");
                // A track without a user object shows an empty second line.
                row.put("user", user != null ? user.optString("username") : "");
                tracks.add(track);
                rows.add(row);
            }
            // When the fragment is detached the lists are still updated; only the adapter
            // notification is skipped.
            if (getActivity() != null) {
                ((SimpleAdapter) getListAdapter()).notifyDataSetChanged();
            }
        }
    }

    /** Writes a stream into the Music folder off the UI thread; the result tells whether it did. */
    private class DownloadTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            // mkdirs creates the folder when it is missing. Its result is not checked, so a
            // failure surfaces when FileOutputStream throws.
            File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
            folder.mkdirs();
            // try-with-resources closes both streams on every path. FileOutputStream truncates, so
            // a file with the same title is overwritten.
            try (InputStream in = new URL(params[0]).openStream();
                 OutputStream out = new FileOutputStream(new File(folder, params[1]))) {
                byte[] buffer = new byte[8192];
                // read returns -1 at end of stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                // Reached only after every byte has been copied.
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean done) {
            // Same detached check as the search: the toast is dropped, not the download.
            if (getActivity() != null) {
                Toast.makeText(getActivity(), done ? R.string.download_done : R.string.download_failed,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
