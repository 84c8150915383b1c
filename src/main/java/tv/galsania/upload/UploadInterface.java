/*
 * Binds Java to a native file uploader identified by file name: init with host, user agent and
 * timeout, start and stop uploads, query status, then uninit.
 */
package tv.galsania.upload;

public class UploadInterface {

    /**
     * Holds an upload's status, progress, speed, error text and id; an instance goes to
     * getUploadStatus with the file name.
     */
    public static class UploadStatusInfo {
        public void setStatus (int status) {
            this.status = status;
        }
        public void setProgress (float progress) {
            this.progress = progress;
        }
        public void setSpeed (int speed) {
        	this.speed = speed;
        }
        public void setErrmsg (String msg) {
        	this.errmsg = msg;
        }
        public void setUploadId (long uploadId) {
            this.uploadId = uploadId;
        }
        public int     	status;
        public float	progress;
        public int		speed;
        public String	errmsg;		// error message
        public long		uploadId;  // upload id
    }

    public static native boolean init(String host, String userAgent, long maxWaitingTimeout);
    public static native void uninit();
    public static native boolean startUploadFile(String filename);
    public static native boolean stopUploadFile(String filename);
    public static native boolean getUploadStatus(String filename, UploadStatusInfo info);
    
    static {
        // Runs at class initialisation despite its position, so the library is loaded before any
        // native method call.
        System.loadLibrary("upload");
    }
}
