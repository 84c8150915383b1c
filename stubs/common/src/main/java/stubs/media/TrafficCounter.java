// Stand-in for the system's network traffic counters (Robolectric reports the app's own as unsupported): what the app
// received is counted here, as the media stand-in reads the videos the players stream.
package stubs.media;

import android.net.TrafficStats;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** A shadow of {@link TrafficStats} (named in robolectric.properties) with the counters the players read. */
@Implements(TrafficStats.class)
public class TrafficCounter {
    private static long received;

    static synchronized void receive(long bytes) {
        received += bytes;
    }

    @Implementation
    protected static synchronized long getUidRxBytes(int uid) {
        return received;
    }

    @Implementation
    protected static synchronized long getTotalRxBytes() {
        return received;
    }

    /** Nothing here counts what the app sends (the uploaders' traffic): the system's answer for a counter it lacks. */
    @Implementation
    protected static long getUidTxBytes(int uid) {
        return TrafficStats.UNSUPPORTED;
    }
}
