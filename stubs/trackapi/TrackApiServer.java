/*
 * Stand-in for the SoundCloud-style track API that the download tab searches (it can't be reached
 * here): the JDK's HTTP server on 127.0.0.1 serving the audio files below a folder.
 *   GET /tracks?q=TEXT&client_id=ID      the files whose title (name without extension) contains
 *                                        TEXT, any case, as [{id, title, user: {username}, stream_url}]
 *   GET /tracks/{id}/stream?client_id=ID the file's bytes
 * An unknown client id gets 401. The user is the first folder below the root, or the root's name.
 */
package trackapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class TrackApiServer {
    private final HttpServer server;
    private final Path root;
    private final List<String> clientIds;
    private final List<Path> files;

    /** Serves folder on 127.0.0.1 at port (0 picks a free one) for the given client ids. */
    public TrackApiServer(File folder, int port, String... clientIds) throws IOException {
        this.root = folder.toPath();
        this.clientIds = Arrays.asList(clientIds);
        try (Stream<Path> walk = Files.walk(root)) {
            files = walk.filter(p -> p.toString().matches("(?i).*\\.(mp3|ogg|3gp|m4a|aac|flac|wav)$"))
                    .sorted().collect(Collectors.toList());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/tracks", this::handle);
        server.start();
    }

    /** The base address to set as the API's. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String path = exchange.getRequestURI().getPath();
        if (!clientIds.contains(query.get("client_id"))) {
            send(exchange, 401, "{\"error\":\"unknown client_id\"}".getBytes("UTF-8"));
        } else if (path.matches("/tracks/?")) {
            String q = query.getOrDefault("q", "").toLowerCase(Locale.ROOT);
            JSONArray result = new JSONArray();
            try {
                for (int i = 0; i < files.size(); i++) {
                    String title = title(files.get(i));
                    if (title.toLowerCase(Locale.ROOT).contains(q)) {
                        Path relative = root.relativize(files.get(i));
                        String user = relative.getNameCount() > 1 ? relative.getName(0).toString()
                                : root.getFileName().toString();
                        result.put(new JSONObject().put("id", i + 1).put("title", title)
                                .put("user", new JSONObject().put("username", user))
                                .put("stream_url", url() + "/tracks/" + (i + 1) + "/stream"));
                    }
                }
            } catch (JSONException e) {
                throw new IOException(e);
            }
            send(exchange, 200, result.toString().getBytes("UTF-8"));
        } else if (path.matches("/tracks/\\d+/stream") && index(path) < files.size()) {
            send(exchange, 200, Files.readAllBytes(files.get(index(path))));
        } else {
            send(exchange, 404, new byte[0]);
        }
    }

    private static int index(String path) {
        return Integer.parseInt(path.split("/")[2]) - 1;
    }

    private static String title(Path file) {
        String name = file.getFileName().toString();
        return name.substring(0, name.lastIndexOf('.'));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
