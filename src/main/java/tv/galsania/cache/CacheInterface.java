package tv.galsania.cache;

/**
 * Binds Java to native download, local HTTP server and downloader-service functions. Both
 * libraries load once at class initialisation, stlport_shared first, before any native method can
 * run; a missing library throws UnsatisfiedLinkError there.
 */
public class CacheInterface {

    static {
        System.loadLibrary("stlport_shared");
        System.loadLibrary("cache");
    }

    public interface DownloadCallback {
        int onCallback(String url, int status, int progress, float value);
    }

    // app cache
    public static native int httpDownloadfile(String _url, String savefn, DownloadCallback callback);

    public static native int cancelHttpDownloadfile(String _url);

    // http server
    public static native int startHttpServer(int port, String root);

    public static native void stopHttpServer(int port);

    // download service
    public static native boolean startDownloaderService();

    public static native void stopDownloaderService();
}
