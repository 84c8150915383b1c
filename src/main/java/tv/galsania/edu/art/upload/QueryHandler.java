package tv.galsania.edu.art.upload;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.Map;

import tv.galsania.upload.UploadInterface;

/**
 * The uploader's status poll: each query asks the native uploader for the status of every file
 * started, tells the listeners, and queries again a second later while anyone listens.
 */
final class QueryHandler extends Handler {
	private final UploadUtil util;

	QueryHandler(UploadUtil util) {
		super(Looper.getMainLooper());
		this.util = util;
	}

	@Override
	public void handleMessage(Message msg) {
		for (Map.Entry<String, UploadInterface.UploadStatusInfo> e : new ArrayList<Map.Entry<String, UploadInterface.UploadStatusInfo>>(util.mStatus.entrySet())) {
			UploadInterface.UploadStatusInfo info = e.getValue();
			if (UploadInterface.getUploadStatus(e.getKey(), info)) {
				for (UploadUtil.UploadListener listener : new ArrayList<UploadUtil.UploadListener>(util.mListeners)) {
					listener.onUploadProgress(e.getKey(), info.status, info.progress, info.speed, info.errmsg, info.uploadId);
				}
			}
		}
		if (!util.mListeners.isEmpty()) {
			util.query();
		}
	}
}
