// Stand-in for a media decoder and the display's surfaces: Robolectric's MediaPlayer plays a source only when it is
// told the source's length, which this reads from the source itself at the rate the backend stand-in's videos are made
// with; Robolectric makes no surface for a SurfaceView, which this does for the shown ones; and it has no camera,
// which this gives.
package stubs.media;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import android.graphics.PixelFormat;
import android.media.ImageReader;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

/**
 * {@link #install()} makes Robolectric's MediaPlayer prepare an http(s) URL or a file path as a video whose
 * length is its size at {@link #BYTES_PER_SECOND}; a source that can't be read, or is empty, stays unknown,
 * so the player refuses it as a real one refuses a broken file. {@link #surfaces(View)} gives each shown SurfaceView
 * under a window a valid surface (its holder's callbacks hear it created, then sized), and takes it back from those no
 * longer shown, as the display does.
 */
public final class MediaSources {
    /** The backend stand-in's videos hold this many bytes per second of play. */
    public static final int BYTES_PER_SECOND = 1000;
    private static final int PREPARE_MS = 300;

    private MediaSources() {
    }

    /** Also forgets the surfaces given before (a test's views, gone with its app). */
    public static void install() {
        ShadowMediaPlayer.setMediaInfoProvider(MediaSources::info);
        SHOWN.clear();
    }

    /** Gives the device a back camera (id 0) that records at 480p; it gives no picture and writes no file. */
    public static void camera() {
        android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
        back.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, back);
        org.robolectric.shadows.ShadowCamcorderProfile.addProfile(0, android.media.CamcorderProfile.QUALITY_480P,
                org.robolectric.shadows.ShadowCamcorderProfile.createProfile(30, android.media.CamcorderProfile.QUALITY_480P, 2, 2, 2_000_000, 30, 720, 480, 3, 96_000, 44_100, 2));
    }

    private static final Map<SurfaceView, SurfaceHolder> SHOWN = new WeakHashMap<>();

    /** Creates the surfaces of the SurfaceViews shown under {@code root}; destroys those of views no longer shown. */
    public static void surfaces(View root) {
        for (SurfaceView v : new ArrayList<>(SHOWN.keySet())) {
            if (!v.isShown() || !v.isAttachedToWindow()) {
                SurfaceHolder holder = SHOWN.remove(v);
                for (SurfaceHolder.Callback c : callbacks(v)) {
                    c.surfaceDestroyed(holder);
                }
            }
        }
        List<SurfaceView> found = new ArrayList<>();
        if (root != null) {
            collect(root, found);
        }
        for (SurfaceView v : found) {
            if (v.isShown() && v.isAttachedToWindow() && !SHOWN.containsKey(v)) {
                SurfaceHolder holder = withSurface(v);
                SHOWN.put(v, holder);
                for (SurfaceHolder.Callback c : callbacks(v)) {
                    c.surfaceCreated(holder);
                    c.surfaceChanged(holder, PixelFormat.RGBA_8888, v.getWidth(), v.getHeight());
                }
            }
        }
    }

    /** The view's holder, answering a valid surface of the view's size (Robolectric's holder has none). */
    private static SurfaceHolder withSurface(SurfaceView v) {
        SurfaceHolder fake = ((ShadowSurfaceView) Shadow.extract(v)).getFakeSurfaceHolder();
        Surface surface = ImageReader.newInstance(Math.max(v.getWidth(), 1), Math.max(v.getHeight(), 1), PixelFormat.RGBA_8888, 2)
                .getSurface();
        return (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(), new Class<?>[] {SurfaceHolder.class},
                (proxy, m, args) -> m.getName().equals("getSurface") ? surface : m.invoke(fake, args));
    }

    private static List<SurfaceHolder.Callback> callbacks(SurfaceView v) {
        return new ArrayList<>(((ShadowSurfaceView) Shadow.extract(v)).getFakeSurfaceHolder().getCallbacks());
    }

    private static void collect(View v, List<SurfaceView> out) {
        if (v instanceof SurfaceView) {
            out.add((SurfaceView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static ShadowMediaPlayer.MediaInfo info(DataSource source) {
        long size = size(name(source));
        return size > 0 ? new ShadowMediaPlayer.MediaInfo((int) (size * 1000 / BYTES_PER_SECOND), PREPARE_MS) : null;
    }

    private static long size(String name) {
        try {
            if (name.startsWith("http://") || name.startsWith("https://")) {
                // as a device's media stack does, a path's other characters go out percent-encoded
                HttpURLConnection c = (HttpURLConnection) new URL(java.net.URI.create(name).toASCIIString()).openConnection();
                if (c.getResponseCode() >= 400) {
                    return -1;
                }
                long n = 0;
                try (InputStream in = c.getInputStream()) {
                    byte[] buf = new byte[16 * 1024];
                    for (int r; (r = in.read(buf)) != -1; ) {
                        n += r;
                    }
                }
                TrafficCounter.receive(n);
                return n;
            }
            return new File(name.startsWith("file://") ? name.substring(7) : name).length();
        } catch (Exception e) {
            return -1;
        }
    }

    private static String name(DataSource source) {
        try {
            Field f = DataSource.class.getDeclaredField("dataSource");
            f.setAccessible(true);
            return (String) f.get(source);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
