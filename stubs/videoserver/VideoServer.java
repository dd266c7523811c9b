// Stand-in for the video server that Global's URLs name, which is not to be had here: a small
// HTTP server on 127.0.0.1 that serves the clips of one folder, each a video NAME.mp4 with its
// thumbnail NAME.png. The two list endpoints answer {"data":[file names]} in matching order, and
// a GET under Global.localurl's path returns a file's bytes.
package videoserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

import app.valvatia.funnyvideo.Global;

public class VideoServer {
    private final HttpServer server;
    private final File folder;

    /** Serves folder on a free port of 127.0.0.1 and points Global's three URLs at it. */
    public VideoServer(File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String videos = URI.create(Global.allfunnyvideourl).getPath();
        String images = URI.create(Global.allfunnyimgurl).getPath();
        final String files = URI.create(Global.localurl).getPath();
        server.createContext("/", exchange -> send(exchange, 404, "not found".getBytes()));
        server.createContext(videos, exchange -> list(exchange, ".mp4"));
        server.createContext(images, exchange -> list(exchange, ".png"));
        server.createContext(files, exchange -> {
            File file = new File(folder, exchange.getRequestURI().getPath().substring(files.length()));
            if (file.isFile()) {
                send(exchange, 200, Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, "not found".getBytes());
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        Global.allfunnyvideourl = base + videos;
        Global.allfunnyimgurl = base + images;
        Global.localurl = base + files;
    }

    private void list(HttpExchange exchange, String extension) throws IOException {
        List<String> names = new ArrayList<>();
        String[] all = folder.list();
        for (String name : all == null ? new String[0] : all) {
            if (name.endsWith(extension)) {
                names.add(name);
            }
        }
        Collections.sort(names);
        String json = "{\"data\":" + new JSONArray(names) + "}";
        send(exchange, 200, json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public void stop() {
        server.stop(0);
    }
}
