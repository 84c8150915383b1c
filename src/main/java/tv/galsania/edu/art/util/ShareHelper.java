package tv.galsania.edu.art.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import tv.galsania.edu.art.R;

/**
 * Shares a page (title, text and link; the picture stays with the page the link opens) from a screen, one helper a screen (ServiceLocator):
 * the sheet offers WeChat's friends and Moments, the chosen one is posted on the bus, and WeChat on
 * the device takes the share through a send intent. Its result comes back through the screen's
 * onActivityResult, which hands it here: the outcome is posted as a ShareEvent (with the type and
 * id of setStatInfo) and handed to the caller's ShareCallback, and a completed share is counted.
 */
public class ShareHelper {
	/** Codes of a ShareEvent. */
	public static final int CODE_CANCELLED = 2;
	public static final int CODE_FAILED = 3;
	public static final int CODE_DONE = 4;

	static final int REQUEST_SHARE = 0x5348;
	private static final String WEIXIN = "com.tencent.mm";

	/** How a share ended (CODE_*), on which platform, and what was shared (setStatInfo's type and id). */
	public static class ShareEvent {
		public int code;
		public SHARE_MEDIA media;
		public int type;
		public String id;
	}

	/** Told how each share ends. */
	public interface ShareCallback {
		void onShared(SHARE_MEDIA media, int code);
	}

	private Activity activity;
	private String title;
	private String text;
	private String url;
	private int type;
	private String id;
	private String statTitle;
	private SHARE_MEDIA media;
	private ShareCallback callback;
	private AlertDialog sheet;

	public ShareHelper(Context context) {
		if (context instanceof Activity) {
			activity = (Activity) context;
		}
	}

	public void setShareContent(Activity activity, String title, String text, String picture, String url) {
		this.activity = activity;
		this.title = title;
		this.text = text;
		this.url = url;
	}

	public void share(Activity activity, String title, String text, String picture, String url) {
		setShareContent(activity, title, text, picture, url);
		show();
	}

	/** The content in the order of a live room's share info, with the callback told the outcome. */
	public void share(Activity activity, String title, String picture, String url, String text, ShareCallback callback) {
		shareWithInfo(activity, title, picture, url, text, callback);
		show();
	}

	/** Sets the content and callback of a later share(), as share() takes them, without showing the sheet. */
	public void shareWithInfo(Activity activity, String title, String picture, String url, String text, ShareCallback callback) {
		setShareContent(activity, title, text, picture, url);
		this.callback = callback;
	}

	/** What a completed share is counted as: the kind of page (a course 0, a feed item 1, ...), its id and title. */
	public void setStatInfo(int type, String id, String title) {
		this.type = type;
		this.id = id;
		this.statTitle = title;
	}

	public void show() {
		if (activity == null || sheet != null && sheet.isShowing()) {
			return;
		}
		sheet = new AlertDialog.Builder(activity)
				.setTitle(R.string.share_title)
				.setItems(R.array.share_platforms, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						post(which == 0 ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE);
					}
				})
				.show();
	}

	public void dismiss() {
		if (sheet != null) {
			sheet.dismiss();
			sheet = null;
		}
	}

	private void post(SHARE_MEDIA media) {
		this.media = media;
		de.greenrobot.event.EventBus.getDefault().post(media);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, (text == null ? title : text) + " " + url);
		intent.setComponent(new ComponentName(WEIXIN, media == SHARE_MEDIA.WEIXIN
				? "com.tencent.mm.ui.tools.ShareImgUI" : "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
		if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
			Toast.makeText(activity, R.string.share_no_weixin, Toast.LENGTH_SHORT).show();
			finish(CODE_FAILED);
		} else {
			activity.startActivityForResult(intent, REQUEST_SHARE);
		}
	}

	/** Screens hand their results here; the share's own ends the share. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_SHARE && media != null) {
			finish(resultCode == Activity.RESULT_OK ? CODE_DONE : CODE_CANCELLED);
		}
	}

	private void finish(int code) {
		ShareEvent event = new ShareEvent();
		event.code = code;
		event.media = media;
		event.type = type;
		event.id = id;
		if (code == CODE_DONE) {
			Map<String, String> kv = new HashMap<String, String>();
			kv.put("Type", String.valueOf(type));
			kv.put("Id", String.valueOf(id));
			kv.put("Title", String.valueOf(statTitle));
			kv.put("Platform", String.valueOf(media));
			com.umeng.analytics.MobclickAgent.onEventValue(activity, "Share", kv, 1);
		}
		media = null;
		de.greenrobot.event.EventBus.getDefault().post(event);
		if (callback != null) {
			callback.onShared(event.media, code);
		}
	}
}
