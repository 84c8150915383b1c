/*
 * Builds one course's part list for the user from a join of download_info and download_user, and
 * refreshes download_user from the offline check. The constructor sends the check. onResult
 * rewrites the user's rows and notifies ITEM_URI_2, so a loader on that address can reload.
 * onLoadFinished then turns each joined row into a DownloadPart, with its play state from
 * playState.
 */
package tv.galsania.edu.art.db.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.SparseArray;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import de.greenrobot.event.EventBus;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.impl.StructOfflineCacheCheck;
import tv.galsania.edu.art.util.AppSettings;

/**
 * The parts of one course the user has downloaded, by part number (parts), kept up to date from the
 * download store joined with what the user may still watch (download_user). That is asked of the
 * service when the loader is made (the offline check): a course taken offline, an entitlement that
 * expired or a part no longer among the user's parts make the part unplayable. Each load posts
 * DownloadChangedEvent.
 */
public class DownloadLoader implements LoaderManager.LoaderCallbacks<Cursor>, StructBase2.OnResultListener {
	/**
	 * The user's entitlement rows, one per user and course, written by onResult.
	 */
	static final Uri USER_URI = Uri.parse("content://" + DownloadInfo.AUTHORITY + "/download_user");

	public static class DownloadChangedEvent {
		public final String courseId;

		public DownloadChangedEvent(String courseId) {
			this.courseId = courseId;
		}
	}

	/**
	 * Keyed by part number (vindex); when two rows share a number, the later row replaces the
	 * earlier.
	 */
	public final SparseArray<DownloadPart> parts = new SparseArray<DownloadPart>();
	private final Context context;
	private final String courseId;
	private final String userId;
	private final StructOfflineCacheCheck check = new StructOfflineCacheCheck();

	public DownloadLoader(Context context, String courseId, String userId) {
		this.context = context.getApplicationContext();
		this.courseId = courseId;
		// A null user is queried as an empty id, and no offline check is sent for it.
		this.userId = userId == null ? "" : userId;
		if (userId != null) {
			check.setIds(AppSettings.getInstance().getSessionId(), new ArrayList<String>(Arrays.asList(courseId)));
			check.addOnResultListener(this);
			check.request();
		}
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// The uid condition drops parts for which this user has no download_user row yet, so a
		// course's parts may show only after the check has answered.
		return new CursorLoader(context, DownloadInfo.ITEM_URI_2, null, "download_info.tvid=? and download_user.uid=?",
				new String[] {courseId, userId}, null);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor c) {
		parts.clear();
		while (c != null && c.moveToNext()) {
			DownloadPart p = new DownloadPart();
			p.courseId = c.getString(c.getColumnIndex("tvid"));
			p.videoId = c.getString(c.getColumnIndex("vid"));
			p.index = c.getInt(c.getColumnIndex("vindex"));
			p.title = c.getString(c.getColumnIndex("vname"));
			p.state = DownloadInfo.DownloadState.valueOf(c.getString(c.getColumnIndex("state")));
			p.progress = c.getDouble(c.getColumnIndex("progress"));
			p.size = c.getInt(c.getColumnIndex("file_size"));
			p.speed = c.getInt(c.getColumnIndex("speed"));
			p.price = c.getDouble(c.getColumnIndex("watch_after_buy"));
			p.vipPrice = c.getDouble(c.getColumnIndex("watch_after_vip"));
			p.playState = playState(c.getInt(c.getColumnIndex("isoffline")), c.getString(c.getColumnIndex("expired")),
					c.getString(c.getColumnIndex("vids")), p.videoId);
			parts.put(p.index, p);
		}
		EventBus.getDefault().post(new DownloadChangedEvent(courseId));
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		parts.clear();
	}

	/**
	 * The checks run in order and the first match wins, so offline beats expiry. expired is read
	 * as yyyy-MM-dd HH:mm:ss in the device's time zone; a time before now, or text that does not
	 * parse, means expired, and a null or empty value skips this test. vids is the comma list of
	 * parts the user may watch: with vids "v1,v2", part v3 is expired. Null vids skips this test.
	 */
	static DownloadContract.PlayState playState(int offline, String expired, String vids, String vid) {
		if (offline != 0) {
			return DownloadContract.PlayState.StateOffline;
		}
		if (!TextUtils.isEmpty(expired)) {
			try {
				if (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(expired).before(new Date())) {
					return DownloadContract.PlayState.StateExpire;
				}
			} catch (ParseException e) {
				return DownloadContract.PlayState.StateExpire;
			}
		}
		if (vids != null && !Arrays.asList(vids.split(",")).contains(vid)) {
			return DownloadContract.PlayState.StateExpire;
		}
		return DownloadContract.PlayState.StateValid;
	}

	/**
	 * Keeps what the service answered for each course of the check as the user's download_user
	 * row, then has the joined parts read again.
	 */
	@Override
	public void onResult(StructBase2 struct, StructBase2.ResultCode code, String msg) {
		// The listener is removed on the first answer, so each loader handles one check. A failed
		// check leaves download_user as it was.
		check.removeOnResultListener(this);
		if (code != StructBase2.ResultCode.Success) {
			return;
		}
		for (int i = 0; i < check.getCurrentTotalCount(); i++) {
			StructOfflineCacheCheck.StructBean.ItemBean item = (StructOfflineCacheCheck.StructBean.ItemBean) check.getItem(i);
			// A course with no list is stored with an empty vids text; since that is not null, it
			// still goes through playState's list test.
			List<String> vids = item.list == null ? new ArrayList<String>() : Arrays.asList(item.list);
			ContentValues values = new ContentValues();
			values.put("uid", userId);
			values.put("tvid", item.tvid);
			values.put("vids", TextUtils.join(",", vids));
			values.put("watch_after_vip", item.vip);
			values.put("watch_after_buy", item.buy);
			values.put("expired", item.expired);
			values.put("isoffline", item.offline);
			values.put("update_time", String.valueOf(System.currentTimeMillis()));
			// Deleting before inserting keeps one row per user and course and replaces the
			// previous answer.
			context.getContentResolver().delete(USER_URI, "uid=? and tvid=?", new String[] {userId, item.tvid});
			context.getContentResolver().insert(USER_URI, values);
		}
		context.getContentResolver().notifyChange(DownloadInfo.ITEM_URI_2, null);
	}
}
