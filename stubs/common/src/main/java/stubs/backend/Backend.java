// Stand-in for the apps' backend: an HTTP(S) server on 127.0.0.1 that the JVM's proxy settings send every request to.
package stubs.backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * The backend stand-in. {@link #start()} runs one server per JVM (class loader) on 127.0.0.1 and points the
 * JVM's standard settings at it: {@code http(s).proxyHost/Port} (https arrives as CONNECT and is answered
 * with TLS under a certificate for the requested host, signed by a CA made at start) and
 * {@code javax.net.ssl.trustStore*} (a trust store holding that CA), so no URL in the apps changes.
 * Loopback ({@code localhost|127.*}) is not proxied: the apps' own local servers stay reachable.
 *
 * <p>A request for host H and route R (the {@code urlparam} query parameter, else the path without its
 * leading slash) is answered by:
 * <ol>
 * <li>the {@link Handler} registered with {@code Routes.add(H, R, handler)} (or {@code Routes.add("*", R, …)});
 *     register handlers in {@code PhoneRoutes.register()} / {@code TvRoutes.register()}, which start() calls;
 *     handlers read and change {@link Store} records ({@code ex.store().records("name")}, loaded from
 *     {@code backend/records/<name>.json}) and page with {@link Paging#slice};</li>
 * <li>else the data file {@code backend/<H>/<R>.json} on the class path, served as it is
 *     (e.g. {@code stubs/common/src/main/resources/backend/edu.app.example/mobile3/grade/examinfo.json});</li>
 * <li>else, for a picture's route (.png, .jpg, .jpeg, .gif, .webp, .bmp), the picture {@code backend/<H>/<R>} on the
 *     class path, or where there is none a plain placeholder PNG of one colour picked from the address;</li>
 * <li>else 404 with a JSON error body.</li>
 * </ol>
 * Phone bodies use {@code "returnCode":0} on success, TV bodies {@code "returnCode":"0000"}.
 * {@link #log} (or {@code -Dbackend.log=true}: stderr) gets one line per request.
 */
public final class Backend {
    /** Where one line per request goes; null: nowhere. */
    public static volatile java.io.PrintStream log = Boolean.getBoolean("backend.log") ? System.err : null;
    /** When the last answer went out (System.currentTimeMillis()): a test waits until the app's requests are answered. */
    public static volatile long lastAnswered;
    private static Backend instance;

    private final ServerSocket server;
    private final Tls tls;
    private final Store store = new Store();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend");
        t.setDaemon(true);
        return t;
    });

    private Backend() throws Exception {
        tls = new Tls();
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptLoop, "backend-accept");
        accept.setDaemon(true);
        accept.start();
    }

    /** Starts the server once, (re)applies the JVM settings that point at it, and returns it. */
    public static synchronized Backend start() {
        if (instance == null) {
            try {
                instance = new Backend();
            } catch (Exception e) {
                throw new IllegalStateException("backend stand-in", e);
            }
            UploadRoutes.register();
            PhoneRoutes.register();
            TvRoutes.register();
        }
        instance.applySettings();
        return instance;
    }

    public int port() {
        return server.getLocalPort();
    }

    public Store store() {
        return store;
    }

    private void applySettings() {
        String port = String.valueOf(port());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        System.setProperty("http.nonProxyHosts", "localhost|127.*|[::1]");
        System.setProperty("javax.net.ssl.trustStore", tls.trustStore.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", Tls.PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        // the JDK keeps the default context once made: hand it ours in case it was made before start()
        SSLContext.setDefault(tls.clientContext);
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.clientContext.getSocketFactory());
    }

    private void acceptLoop() {
        while (true) {
            try {
                Socket s = server.accept();
                pool.execute(() -> serve(s));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try (Socket socket = s) {
            socket.setSoTimeout(120_000);
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            String[] line = requestLine(in);
            if (line == null) {
                return;
            }
            Map<String, String> headers = headers(in);
            if (line[0].equals("CONNECT")) {
                String host = line[1].substring(0, line[1].lastIndexOf(':') > 0 ? line[1].lastIndexOf(':') : line[1].length());
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                SSLSocket ssl = (SSLSocket) tls.serverContext(host).getSocketFactory()
                        .createSocket(socket, host, socket.getPort(), true);
                ssl.setUseClientMode(false);
                try (SSLSocket t = ssl) {
                    InputStream tin = t.getInputStream();
                    OutputStream tout = t.getOutputStream();
                    String[] l = requestLine(tin);
                    while (l != null && exchange(l, headers(tin), tin, tout, host)) {
                        l = requestLine(tin);
                    }
                }
                return;
            }
            while (line != null && exchange(line, headers, in, out, null)) {
                line = requestLine(in);
                headers = line == null ? null : headers(in);
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    /** Answers one request; returns whether the connection stays open. */
    private boolean exchange(String[] line, Map<String, String> headers, InputStream in, OutputStream out, String tlsHost)
            throws IOException {
        String method = line[0], target = line[1];
        String host = tlsHost;
        if (target.startsWith("http://") || target.startsWith("https://")) {
            URI uri = URI.create(target.replace(" ", "%20"));
            host = uri.getHost();
            int p = target.indexOf('/', target.indexOf("//") + 2);
            target = p < 0 ? "/" : target.substring(p);
        } else if (host == null) {
            host = headers.getOrDefault("host", "");
        }
        if (host.indexOf(':') > 0 && !host.startsWith("[")) {
            host = host.substring(0, host.indexOf(':'));
        }
        if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
            out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
        }
        byte[] body = body(headers, in);
        Exchange ex = new Exchange(host, method, target, headers, body, store);
        byte[] answer = dispatch(ex);
        java.io.PrintStream l = log;
        if (l != null) {
            l.println("  backend: " + method + " " + host + " " + ex.route() + " -> " + ex.status);
        }
        boolean keep = !"close".equalsIgnoreCase(headers.get("connection")) && !line[2].equals("HTTP/1.0");
        String head = "HTTP/1.1 " + ex.status + " " + (ex.status < 400 ? "OK" : "Error") + "\r\n"
                + "Content-Type: " + (ex.contentType != null ? ex.contentType : "application/json;charset=utf-8") + "\r\n"
                + "Content-Length: " + answer.length + "\r\n"
                + "Connection: " + (keep ? "keep-alive" : "close") + "\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.UTF_8));
        if (!method.equals("HEAD")) {
            out.write(answer);
        }
        out.flush();
        lastAnswered = System.currentTimeMillis();
        return keep;
    }

    private byte[] dispatch(Exchange ex) {
        String route = ex.route();
        Handler h = Routes.find(ex.host(), route);
        if (h != null) {
            try {
                String body;
                synchronized (store) {
                    TvRoutes.courseByNumber(ex);
                    body = h.handle(ex);
                }
                if (ex.bytes != null) {
                    return ex.bytes;
                }
                if (body != null) {
                    return body.getBytes(StandardCharsets.UTF_8);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ex.status(500);
                return error(e.toString(), ex);
            }
        }
        try (InputStream file = Backend.class.getClassLoader().getResourceAsStream("backend/" + ex.host() + "/" + route + ".json")) {
            if (file != null) {
                return file.readAllBytes();
            }
        } catch (IOException e) {
            ex.status(500);
            return error(e.toString(), ex);
        }
        if (route.toLowerCase(Locale.ROOT).matches(".+\\.(png|jpe?g|gif|webp|bmp)")) {
            try (InputStream file = Backend.class.getClassLoader().getResourceAsStream("backend/" + ex.host() + "/" + route)) {
                ex.contentType("image/png");
                return file != null ? file.readAllBytes() : placeholder(ex.host() + "/" + route);
            } catch (IOException e) {
                ex.status(500);
                return error(e.toString(), ex);
            }
        }
        ex.status(404);
        return error("no such route", ex);
    }

    /**
     * A plain 16×16 PNG of one colour picked from the picture's address: its hash steps the hue by the golden
     * ratio, so that addresses one character apart (cover 1, cover 2) differ well; two of its bits pick the
     * saturation and brightness, so that other neighbours of a like hue differ too.
     */
    private static byte[] placeholder(String address) throws IOException {
        java.awt.image.BufferedImage image =
                new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int h = address.hashCode();
        int rgb = java.awt.Color.HSBtoRGB((float) (Math.abs(h * 0.618034) % 1),
                (h >>> 4 & 1) == 0 ? 0.35f : 0.65f, (h >>> 9 & 1) == 0 ? 0.72f : 0.9f);
        for (int i = 0; i < 16 * 16; i++) {
            image.setRGB(i % 16, i / 16, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static byte[] error(String msg, Exchange ex) {
        com.google.gson.JsonObject o = new com.google.gson.JsonObject();
        o.addProperty("error", msg);
        o.addProperty("host", ex.host());
        o.addProperty("route", ex.route());
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String[] requestLine(InputStream in) throws IOException {
        String l = readLine(in);
        while (l != null && l.isEmpty()) {
            l = readLine(in);
        }
        if (l == null) {
            return null;
        }
        String[] parts = l.split(" ");
        if (parts.length < 3) {
            throw new IOException("bad request line: " + l);
        }
        return new String[] {parts[0].toUpperCase(Locale.ROOT), parts[1], parts[parts.length - 1]};
    }

    private static Map<String, String> headers(InputStream in) throws IOException {
        Map<String, String> h = new HashMap<>();
        for (String l = readLine(in); l != null && !l.isEmpty(); l = readLine(in)) {
            int c = l.indexOf(':');
            if (c > 0) {
                h.put(l.substring(0, c).trim().toLowerCase(Locale.ROOT), l.substring(c + 1).trim());
            }
        }
        return h;
    }

    private static byte[] body(Map<String, String> headers, InputStream in) throws IOException {
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            while (true) {
                String size = readLine(in);
                int n = size == null ? 0 : Integer.parseInt(size.split(";")[0].trim(), 16);
                if (n == 0) {
                    for (String l = readLine(in); l != null && !l.isEmpty(); l = readLine(in)) {
                        // trailers
                    }
                    return out.toByteArray();
                }
                out.write(in.readNBytes(n));
                readLine(in);
            }
        }
        String len = headers.get("content-length");
        return len == null ? new byte[0] : in.readNBytes(Integer.parseInt(len.trim()));
    }

    /** Reads one CRLF-ended line byte by byte (so nothing past the head is taken from the stream). */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                break;
            }
            if (c != '\r') {
                b.write(c);
            }
        }
        if (c == -1 && b.size() == 0) {
            return null;
        }
        return b.toString(StandardCharsets.UTF_8);
    }
}
