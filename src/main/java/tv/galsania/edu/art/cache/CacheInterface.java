/*
 * Static entry points into a native library for starting and stopping a downloader service and a
 * local HTTP server.
 */
package tv.galsania.edu.art.cache;

/**
 * Cache模块接口
 */
public class CacheInterface {
    static {
        // Loaded before "cache", the library that supplies these natives.
        System.loadLibrary("stlport_shared");
        System.loadLibrary("cache");
    }

    public native static boolean startDownloaderService();

    public native static void stopDownloaderService();

    public native static int startHttpServer(int port, String path);

    public native static void stopHttpServer(int port);
}
