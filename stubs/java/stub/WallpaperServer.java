// Stand-in for the servers behind api.example, hits.example, stats.example and
// wallpapers.example, which can't be had here. One HTTPS server on 127.0.0.1:443 answers for all
// four names: a hosts file given to the JVM (-Djdk.net.hosts.file) points them at this machine,
// and its self-signed certificate (-Dstub.keystore, made by tools/test-certs.sh) is trusted
// through -Djavax.net.ssl.trustStore. The wallpapers come from stubs/wallpapers.json.
package stub;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class WallpaperServer {
    /** One wallpaper as the list calls answer it. */
    public static final class Entry {
        int id;
        String wallpaper;
        String thumbnail;
        int hits;
    }

    private final List<Entry> wallpapers;
    private int adClicks;
    private HttpsServer server;

    public WallpaperServer(String dataFile) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            wallpapers = new Gson().fromJson(reader, new TypeToken<List<Entry>>() { }.getType());
        }
    }

    public synchronized void start(String keystore, int port) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keystore)) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "wallpaper-server");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public synchronized int hits(int id) {
        for (Entry e : wallpapers) {
            if (e.id == id) return e.hits;
        }
        return -1;
    }

    public synchronized int adClicks() {
        return adClicks;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        byte[] image;
        synchronized (this) {
            if (method.equals("POST") && (path.equals("/all/") || path.equals("/allhit/"))) {
                if (form.getOrDefault("pass", "").isEmpty()) {
                    reply(exchange, 403, "text/plain", "pass missing".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                List<Entry> list = new ArrayList<>(wallpapers);
                if (path.equals("/allhit/")) list.sort(Comparator.comparingInt((Entry e) -> e.hits).reversed());
                reply(exchange, 200, "application/json", new Gson().toJson(list).getBytes(StandardCharsets.UTF_8));
            } else if (method.equals("POST") && path.equals("/hit/") && "increment_hit".equals(form.get("param"))) {
                for (Entry e : wallpapers) {
                    if (String.valueOf(e.id).equals(form.get("id"))) {
                        e.hits++;
                        reply(exchange, 200, "text/plain", ("hit added " + e.hits).getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                }
                reply(exchange, 404, "text/plain", "no such wallpaper".getBytes(StandardCharsets.UTF_8));
            } else if (method.equals("GET") && path.equals("/adclick")) {
                adClicks++;
                reply(exchange, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
            } else if (method.equals("GET") && (image = image(path)) != null) {
                reply(exchange, 200, "image/jpeg", image);
            } else {
                reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    /**
     * A small solid image whose colour and height come from the wallpaper's id; null for an
     * unknown path.
     */
    private byte[] image(String path) throws IOException {
        for (Entry e : wallpapers) {
            if (path.equals(e.wallpaper) || path.equals(e.thumbnail)) {
                int size = path.equals(e.wallpaper) ? 90 : 30;
                BufferedImage img = new BufferedImage(size * 2 / 3, size + e.id, BufferedImage.TYPE_INT_RGB);
                int rgb = Color.HSBtoRGB(e.id * 0.17f, 0.6f, 0.9f);
                for (int y = 0; y < img.getHeight(); y++) {
                    for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, rgb);
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "jpg", out);
                return out.toByteArray();
            }
        }
        return null;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
