/*
 * Starts Backend, registers a route that answers video.example/v/1.mp4 with the body "frames", and
 * has CacheInterface download that URL into a fresh temporary directory. The callback releases a
 * latch once it reports status 10000, and the test then checks the reported path and the saved
 * file's contents.
 */
package tv.galsania.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import stubs.backend.Backend;
import stubs.backend.Routes;

/** The wrapper's own System.loadLibrary calls load the native stand-ins under Robolectric, and a download lands. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CacheInterfaceTest {
    @Test
    public void downloadsAFileAndCallsBack() throws Exception {
        Backend.start();
        Routes.add("video.example", "v/1.mp4", ex -> "frames");
        File saved = new File(Files.createTempDirectory("cache").toFile(), "tv1_v1_hd");
        CountDownLatch done = new CountDownLatch(1);
        String[] path = new String[1];
        // Calls with any other status are ignored. Only status 10000 records the path and counts
        // the latch down, and the callback returns 0 every time.
        CacheInterface.httpDownloadfile("http://video.example/v/1.mp4", saved.getPath(), (file, status, http, progress) -> {
            if (status == 10000) {
                path[0] = file;
                done.countDown();
            }
            return 0;
        });
        // Waits at most 10 seconds, so a download that never reports 10000 fails the test instead
        // of hanging it.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(saved.getPath(), path[0]);
        assertEquals("frames", Files.readString(saved.toPath()));
    }
}
