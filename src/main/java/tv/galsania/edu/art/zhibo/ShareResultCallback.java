package tv.galsania.edu.art.zhibo;

import com.umeng.socialize.bean.SHARE_MEDIA;

import tv.galsania.edu.art.util.ShareHelper;

/**
 * A share of the room that went through is reported to the service.
 */
class ShareResultCallback implements ShareHelper.ShareCallback {
	private final PlayerActivity2 activity;

	ShareResultCallback(PlayerActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onShared(SHARE_MEDIA media, int code) {
		if (code == ShareHelper.CODE_DONE) {
			activity.shareSucceedRequest.request();
		}
	}
}
