/*
 * Plays a master's works, then moves through a StructMasterList, one master after another.
 * currentIndex is -1 while the intent's detail plays; after that, nextDetail holds the list entry
 * at currentIndex, and currentDetail picks between the two for every callback. playPart can hold a
 * request behind a login screen and run it again when login succeeds. It resolves stream URLs
 * through one shared StructUrl. The report methods send play time, hits and analytics events for
 * the current work.
 */
package tv.galsania.edu.art.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import java.util.HashMap;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.player.BasePlayerActivity;
import tv.galsania.edu.art.struct.base.OnResultListener;
import tv.galsania.edu.art.struct.impl.StructAddPlayHit;
import tv.galsania.edu.art.struct.impl.StructAddPlayTime;
import tv.galsania.edu.art.struct.impl.StructLogin;
import tv.galsania.edu.art.struct.impl.StructMasterDetail;
import tv.galsania.edu.art.struct.impl.StructMasterList;
import tv.galsania.edu.art.struct.impl.StructUrl;
import tv.galsania.edu.art.util.AppSettings;
import tv.galsania.edu.art.util.StructCache;

public class MasterPlayerActivity extends BasePlayerActivity {
	private StructMasterDetail initialDetail;
	private int initialIndex;
	/**
	 * One struct is reused for every part; playPart resets it whenever its mEpisodeId or mPartId
	 * differ from the requested work.
	 */
	StructUrl urlStruct = new StructUrl();
	private String pendingUrl;
	private int pendingIndex;
	/**
	 * -1 marks that the intent's initial detail is still playing; playNext sets it to a list
	 * position.
	 */
	private int currentIndex = -1;
	private StructMasterDetail nextDetail;
	private int startPosition = 0;
	private StructMasterList masterList;
	
	private StructMasterDetail currentDetail() {
		// Before the first playNext this is the intent's detail; afterwards it is the list entry
		// being loaded or played.
		return currentIndex == -1 ? initialDetail : nextDetail;
	}
	
	@Override
	protected final void reportEnd(int duration) {
		StructMasterDetail detail = currentDetail();
		if (detail != null && detail.mBean != null) {
			String masterId = detail.mBean.data.info.uid;
			String masterName = detail.mBean.data.info.name;
			HashMap<String, String> values = new HashMap<String, String>();
			values.put("Master Id", masterId);
			values.put("Master Name", masterName);
			com.umeng.analytics.MobclickAgent.onEventValue(this, "EndPlayMaster", values, duration);
		}
	}


	/**
	 * Cleared in onDestroy along with every callback posted to it.
	 */
	Handler handler = new Handler();
	
	
	@Override
	public final void reportPartEnd(int position, int total, int start, int end) {
		StructMasterDetail detail = currentDetail();
		if (detail != null && detail.mBean != null) {
			String masterId = detail.mBean.data.info.uid;
			String masterName = detail.mBean.data.info.name;
			String partId = detail.mBean.data.works.get(position).tvid;
			String partName = detail.mBean.data.works.get(position).name;
			// Only a positive start minus end is reported: start 30 and end 10 give 20, while
			// start 10 and end 30 give 0.
			int delta = Math.max(start - end, 0);
			HashMap<String, String> values = new HashMap<String, String>();
			values.put("Master Id", masterId);
			values.put("Master Name", masterName);
			values.put("Part Id", partId);
			values.put("Part Name", partName);
			values.put("Part Position", String.valueOf(position));
			com.umeng.analytics.MobclickAgent.onEventValue(this, "EndPlayMasterPart", values, delta);
		}
	}
	
	@Override
	public final void playPart(String platformUrl, int index) {
		boolean allow = true;
		// The login screen is only considered once the daily limit is reached; a user who needs
		// login then gets it with request code 1, and the URL and index are kept for the retry.
		if (AppSettings.getInstance().isDailyLimitReached()) {
			StructLogin login = new StructLogin();
			allow = !login.needLogin();
			if (!allow) {
				Intent intent = new Intent(this, LoginOrRegisterActivity.class);
				startActivityForResult(intent, 1);
			}
		}
		if (allow) {
			StructMasterDetail detail = currentDetail();
			// Cached URL data from a different work is dropped, so the lazy branch below fetches
			// again for this index.
			if (detail != null && detail.mBean != null && 
				(!detail.mBean.data.works.get(index).tvid.equals(urlStruct.mEpisodeId) ||
				!String.valueOf(detail.mBean.data.works.get(index).vid).equals(urlStruct.mPartId))) {
				urlStruct.reset();
			}
			// A lazy struct starts a request; a loaded one plays at once; any other state does
			// nothing here.
			if (urlStruct.isLazy()) {
				if (detail != null && detail.mBean != null) {
					urlStruct.setParameter(detail.mBean.data.works.get(index).tvid, String.valueOf(detail.mBean.data.works.get(index).vid));
					urlStruct.request();
				}
			}else if (urlStruct.isNew()){
				 setClarities(urlStruct.getClarities(this));
				 String[] result = urlStruct.getUrl(platformUrl);
				 if (result != null) {
					// The second element is passed first to playUrl and the first element second.
					playUrl(result[1], result[0]);
				}
			}
		}else {
			this.pendingUrl = platformUrl;
			this.pendingIndex = index;
		}
	}
	
	private String loadingTitle;
	
	@Override
	public final String getPartTitle(int index) {
		String title = null;
		StructMasterDetail detail = currentDetail();
		// While the next master is still loading, its title is the list entry's name stored in
		// playNext.
		if (detail != null && detail.isFetching()) {
			title = loadingTitle;
		}else if (detail != null && detail.mBean != null) {
			String partName = detail.mBean.data.works.get(index).name;
			// Joins the master and part names with a dash, giving "Name-Part", or just the master
			// name when the part has no name.
			title = detail.mBean.data.info.name + (partName == null ? "" : "-" + partName);
		}
		return title;
	}
	
	@Override
	public final void reportPlayTime(int index, int duration, int start, int end) {
		StructMasterDetail detail = currentDetail();
		if (detail != null && detail.mBean != null) {
			new StructAddPlayTime(detail.mBean.data.works.get(index).tvid, String.valueOf(detail.mBean.data.works.get(index).vid), duration, start, end).request();
		}
	}
	
	@Override
	public final int getPartCount() {
		int count = 0;
		StructMasterDetail detail = currentDetail();
		if (detail != null && detail.mBean != null) {
			count = detail.mBean.data.works.size();
		}
		return count;
	}
	
	@Override
	public final String getPartName(int index) {
		String name = null;
		StructMasterDetail detail = currentDetail();
		if (detail != null && detail.mBean != null) {
			name = detail.mBean.data.works.get(index).name;
			if (name == null) {
				name = detail.mBean.data.info.name;
			}
		}
		return name;
	}
	
	@Override
	public final int getStartIndex() {
		// Only the intent's detail starts at the requested index; each later master starts at its
		// first work.
		return currentIndex == -1 ? initialIndex : 0;
	}
	
	@Override
	public final void onPartStarted(int index) {
		StructMasterDetail detail = currentDetail();
		if (detail != null && detail.mBean != null) {
			// RESULT_OK tells the caller a part actually started playing.
			setResult(Activity.RESULT_OK);
			new StructAddPlayHit(detail.mBean.data.works.get(index).tvid).request();
			String masterId = detail.mBean.data.info.uid;
			String masterName = detail.mBean.data.info.name;
			String partId = detail.mBean.data.works.get(index).tvid;
			String partName = detail.mBean.data.works.get(index).name;
			
			HashMap<String, String> values = new HashMap<String, String>();
			values.put("Master Id", masterId);
			values.put("Master Name", masterName);
			values.put("Part Id", partId);
			values.put("Part Name", partName);
			values.put("Part Position", String.valueOf(index));
			com.umeng.analytics.MobclickAgent.onEvent(this, "StartPlayMasterPart", values);
			
			StructLogin login = new StructLogin();
			// The play counter in AppSettings only grows for users who still need to log in.
			if (login.needLogin()) {
				AppSettings.getInstance().incrementTimes(); 
			}
		}
	}

	
	private OnResultListener urlResultListener = new MasterPlayerStructListener(this);
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initialDetail = (StructMasterDetail) getIntent().getSerializableExtra("data");
		initialIndex = getIntent().getIntExtra("index", 0);
		masterList = (StructMasterList) getIntent().getSerializableExtra("list");
		startPosition = getIntent().getIntExtra("position", 0);
		setContentView(R.layout.activity_player);
		initPlayer();
		urlStruct.addOnResultListener(urlResultListener);
	}
	
	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		urlStruct.removeOnResultListener(urlResultListener);
		if (nextDetail != null) {
			nextDetail.removeOnResultListener(nextResultListener);
		}
		super.onDestroy();
	}
	
	@Override
	public final void playNext() {
		// The URL cache and the previous next-detail listener are dropped before any new master is
		// loaded.
		urlStruct.reset();
		if (nextDetail != null) {
			nextDetail.removeOnResultListener(nextResultListener);
		}
		if (startPosition == -1) {
			finish();
		}else {
			if (currentIndex ==- 1) {
				currentIndex = startPosition;
			}
			currentIndex++;
			if (masterList == null) {
				finish();
			}else {
				if (currentIndex >= masterList.getCurrentTotalCount()) {
					currentIndex = 0;
				}
				if (currentIndex == startPosition) {
					finish();
				}else {
					// The listener is added before request so the result of this load is not
					// missed.
					nextDetail = new StructMasterDetail(((StructMasterList.StructBean.ItemBean) masterList.getItem(currentIndex)).id);
					loadingTitle = ((StructMasterList.StructBean.ItemBean) masterList.getItem(currentIndex)).name;
					nextDetail.addOnResultListener(nextResultListener);
					nextDetail.request();
					showLoading();
				}
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the login started from playPart uses code 1: on success the held request is
		// retried, and a cancelled login closes the player.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				StructCache.getInstance().getStructUserDetail().setOutOfDate();
				playPart(pendingUrl, pendingIndex);
			}else {
				finish();
			}
		}
	}
	
	Runnable delayedTask = new MasterPlayerLoadTask(this);
	
	
	/**
	 * Field initializer, so it exists before playNext or onDestroy uses it.
	 */
	private OnResultListener nextResultListener = new MasterPlayerExitListener(this);
}
