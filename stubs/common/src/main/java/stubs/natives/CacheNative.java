// Stand-in for libcache's work (called from the C stand-in of tv.galsania.cache.CacheInterface): downloads a URL
// to a file with progress callbacks, and serves the cache folder on a local HTTP server.
package stubs.natives;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Callbacks go to {@code onCallback(savePath, code, httpStatus, percent)} on the callback object, from the
 * download thread: code {@link #DONE} when the file is complete, {@link #PROGRESS} while it comes,
 * {@link #FAILED} when it fails. A cancelled download calls back no more.
 */
public final class CacheNative {
    public static final int DONE = 10000;
    public static final int PROGRESS = 10001;
    public static final int FAILED = 10002;

    private static final Map<String, Thread> DOWNLOADS = new ConcurrentHashMap<>();
    private static final Map<Integer, HttpServer> SERVERS = new ConcurrentHashMap<>();

    private CacheNative() {
    }

    public static int httpDownloadfile(String url, String savefn, Object callback) {
        Thread t = new Thread(() -> download(url, savefn, callback), "cache-download " + url);
        t.setDaemon(true);
        DOWNLOADS.put(savefn, t);
        t.start();
        return 0;
    }

    /** Cancels the download with this URL or save path. */
    public static int cancelHttpDownloadfile(String urlOrPath) {
        for (Map.Entry<String, Thread> e : DOWNLOADS.entrySet()) {
            if (e.getKey().equals(urlOrPath) || e.getValue().getName().equals("cache-download " + urlOrPath)) {
                DOWNLOADS.remove(e.getKey());
                e.getValue().interrupt();
            }
        }
        return 0;
    }

    /** Serves {@code root} on 127.0.0.1:port ({@code /NAME} a cached file, {@code /videoplay?uri=URL} the URL passed through); returns the server's context (its port), 0 if the port is taken. */
    public static int startHttpServer(int port, String root) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 16);
            server.createContext("/", ex -> serve(ex, new File(root)));
            server.setExecutor(null);
            server.start();
            SERVERS.put(port, server);
            return port;
        } catch (IOException e) {
            return 0;
        }
    }

    public static void stopHttpServer(int context) {
        HttpServer s = SERVERS.remove(context);
        if (s != null) {
            s.stop(0);
        }
    }

    public static boolean startDownloaderService() {
        return true;
    }

    public static void stopDownloaderService() {
        for (String path : DOWNLOADS.keySet()) {
            cancelHttpDownloadfile(path);
        }
    }

    private static void download(String url, String savefn, Object callback) {
        int http = 0;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            http = c.getResponseCode();
            if (http >= 400) {
                throw new IOException("HTTP " + http);
            }
            long total = c.getContentLengthLong();
            File out = new File(savefn);
            if (out.getParentFile() != null) {
                out.getParentFile().mkdirs();
            }
            try (InputStream in = c.getInputStream(); OutputStream o = new FileOutputStream(out)) {
                byte[] buf = new byte[64 * 1024];
                long done = 0, last = 0;
                for (int n; (n = in.read(buf)) != -1; ) {
                    if (DOWNLOADS.get(savefn) != Thread.currentThread()) {
                        return;
                    }
                    o.write(buf, 0, n);
                    done += n;
                    long now = System.currentTimeMillis();
                    if (total > 0 && now - last >= 200 && done < total) {
                        last = now;
                        call(callback, savefn, PROGRESS, http, done * 100f / total);
                    }
                }
            }
            if (DOWNLOADS.remove(savefn, Thread.currentThread())) {
                call(callback, savefn, DONE, http, 100f);
            }
        } catch (Exception e) {
            if (DOWNLOADS.remove(savefn, Thread.currentThread())) {
                call(callback, savefn, FAILED, http, 0f);
            }
        }
    }

    private static void call(Object callback, String path, int code, int http, float percent) {
        if (callback == null) {
            return;
        }
        try {
            Method m = callback.getClass().getMethod("onCallback", String.class, int.class, int.class, float.class);
            m.setAccessible(true);
            m.invoke(callback, path, code, http, percent);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void serve(HttpExchange ex, File root) throws IOException {
        try {
            String query = ex.getRequestURI().getRawQuery();
            if (ex.getRequestURI().getPath().equals("/videoplay") && query != null && query.startsWith("uri=")) {
                String uri = query.substring(4);
                if (!uri.contains("://")) {
                    uri = URLDecoder.decode(uri, "UTF-8");
                }
                HttpURLConnection c = (HttpURLConnection) new URL(uri).openConnection();
                int code = c.getResponseCode();
                String type = c.getContentType();
                if (type != null) {
                    ex.getResponseHeaders().set("Content-Type", type);
                }
                ex.sendResponseHeaders(code, c.getContentLengthLong() >= 0 ? c.getContentLengthLong() : 0);
                try (InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream(); OutputStream o = ex.getResponseBody()) {
                    if (in != null) {
                        in.transferTo(o);
                    }
                }
                return;
            }
            File f = new File(root, new File(ex.getRequestURI().getPath()).getName());
            if (!f.isFile()) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            ex.sendResponseHeaders(200, f.length());
            try (OutputStream o = ex.getResponseBody()) {
                Files.copy(f.toPath(), o);
            }
        } finally {
            ex.close();
        }
    }
}
