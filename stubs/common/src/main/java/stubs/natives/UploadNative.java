// Stand-in for libupload's work (called from the C stand-in of tv.galsania.upload.UploadInterface): uploads a file
// to the upload server named at init and keeps each file's status for getUploadStatus.
package stubs.natives;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * init(app, server, uid) as the apps call it; startUploadFile posts the file as multipart field {@code file}
 * (with {@code uid} and {@code app}) to {@code <server>upload}; the answer's {@code uploadId} marks it online.
 * Statuses: 1 checking, 3 uploading, 4 finished, 5 failed, 6 online.
 */
public final class UploadNative {
    static final int CHECKING = 1;
    static final int UPLOADING = 3;
    static final int FINISHED = 4;
    static final int FAILED = 5;
    static final int ONLINE = 6;

    private static final class Status {
        volatile int status = CHECKING;
        volatile float progress;
        volatile int speed;
        volatile String errmsg = "";
        volatile long uploadId;
        volatile boolean stopped;
    }

    private static final Map<String, Status> FILES = new ConcurrentHashMap<>();
    private static volatile String app;
    private static volatile String server;
    private static volatile long uid;

    private UploadNative() {
    }

    public static boolean init(String appName, String serverUrl, long userId) {
        app = appName;
        server = serverUrl;
        uid = userId;
        return serverUrl != null;
    }

    public static void uninit() {
        for (Status s : FILES.values()) {
            s.stopped = true;
        }
        FILES.clear();
        server = null;
    }

    public static boolean startUploadFile(String filename) {
        Status s = new Status();
        FILES.put(filename, s);
        if (server == null || !new File(filename).isFile()) {
            s.status = FAILED;
            s.errmsg = server == null ? "not initialised" : "no such file";
            return false;
        }
        Thread t = new Thread(() -> upload(filename, s), "upload " + filename);
        t.setDaemon(true);
        t.start();
        return true;
    }

    public static boolean stopUploadFile(String filename) {
        Status s = FILES.remove(filename);
        if (s != null) {
            s.stopped = true;
        }
        return s != null;
    }

    /** Fills {@code info} through its setters. */
    public static boolean getUploadStatus(String filename, Object info) {
        Status s = FILES.get(filename);
        if (s == null || info == null) {
            return false;
        }
        try {
            Class<?> c = info.getClass();
            c.getMethod("setStatus", int.class).invoke(info, s.status);
            c.getMethod("setProgress", float.class).invoke(info, s.progress);
            c.getMethod("setSpeed", int.class).invoke(info, s.speed);
            c.getMethod("setErrmsg", String.class).invoke(info, s.errmsg);
            c.getMethod("setUploadId", long.class).invoke(info, s.uploadId);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    private static void upload(String filename, Status s) {
        File f = new File(filename);
        String boundary = "----upload" + System.nanoTime();
        byte[] head = ("--" + boundary + "\r\nContent-Disposition: form-data; name=\"uid\"\r\n\r\n" + uid + "\r\n"
                + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"app\"\r\n\r\n" + app + "\r\n"
                + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + f.getName() + "\"\r\n"
                + "Content-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8);
        byte[] tail = ("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
        try {
            String base = server.endsWith("/") ? server : server + "/";
            HttpURLConnection c = (HttpURLConnection) new URL(base + "upload").openConnection();
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            c.setFixedLengthStreamingMode(head.length + f.length() + tail.length);
            s.status = UPLOADING;
            long start = System.currentTimeMillis(), sent = 0;
            try (OutputStream o = c.getOutputStream(); InputStream in = new FileInputStream(f)) {
                o.write(head);
                byte[] buf = new byte[32 * 1024];
                for (int n; (n = in.read(buf)) != -1; ) {
                    if (s.stopped) {
                        return;
                    }
                    o.write(buf, 0, n);
                    sent += n;
                    s.progress = f.length() == 0 ? 100f : sent * 100f / f.length();
                    s.speed = (int) (sent * 1000 / Math.max(1, System.currentTimeMillis() - start));
                }
                o.write(tail);
            }
            int code = c.getResponseCode();
            if (code >= 400) {
                throw new java.io.IOException("HTTP " + code);
            }
            s.progress = 100f;
            s.status = FINISHED;
            JsonObject answer;
            try (InputStream in = c.getInputStream()) {
                answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
            if (!answer.has("uploadId")) {
                throw new java.io.IOException("no uploadId in " + answer);
            }
            s.uploadId = answer.get("uploadId").getAsLong();
            s.status = ONLINE;
        } catch (Exception e) {
            if (!s.stopped) {
                s.errmsg = e.getMessage() == null ? e.toString() : e.getMessage();
                s.status = FAILED;
            }
        }
    }
}
