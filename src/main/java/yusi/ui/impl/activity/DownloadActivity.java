/*
 * Lets the user choose episodes of one course and a clarity, then queues them for offline
 * download. The course and its video list come from a RequestCourseNew built by the list model. A
 * DownloadInfoLoader supplies the episodes already stored locally, keyed by episode number. The
 * adapter merges both sources, so rows that already have a local record show their download state
 * and are checked and disabled. Selections are kept as list positions, toggled per row or filled
 * by the "all" button. The OK button turns each permitted selection into a DownloadInfo and hands
 * it to CacheUtil.
 */
package yusi.ui.impl.activity;

import yusi.live.session.UserSession;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import yusi.R;
import yusi.cache.ContextCache;
import yusi.statistics.StatisticHelper;
import yusi.data.db.download.CacheUtil;
import yusi.data.db.download.DownloadInfo;
import yusi.data.db.download.DownloadInfoLoader;
import yusi.data.db.download.EpisodeRecord;
import yusi.listmodel.ListModel;
import yusi.listmodel.NetworkListImpl;
import yusi.network.base.ApiRequest;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestCourseNew;
import yusi.network.impl.RequestCourseNew.StructBean;
import yusi.network.impl.RequestVideoUrl;
import yusi.ui.base.BaseListActivity;
import yusi.ui.widget.CheckableImageView;
import yusi.ui.widget.MaskTextView;
import media.util.AppSettings;
import media.util.ImageFileUtils;
import media.util.LoginUtil;
import media.util.MiscUtil;

/**
 * 缓存页面
 */
public class DownloadActivity extends BaseListActivity implements View.OnClickListener, AdapterView.OnItemClickListener
{
	/**
	 * Assigned when the list model builds its request. The adapter and all click handlers read the
	 * course, teacher and video list from this one object.
	 */
	RequestCourseNew courseRequest;
	private DownloadListAdapter listAdapter;

	@BindView(R.id.all) MaskTextView mAll;
	@BindView(R.id.bottom) LinearLayoutCompat mBottom;
	@BindView(R.id.clarity) TextView mClarity;
	@BindView(R.id.ok) MaskTextView mOk;
	@BindView(R.id.toolbar) Toolbar mToolbar;

	/**
	 * Holds indexes into video_list, not episode numbers. Each row's checkbox is derived from this
	 * list on every bind.
	 */
	private List<Integer> selectedVideos = new ArrayList<>();
	private ListPopupWindow clarityPopup;
	private String courseId;
	private DownloadInfoLoader downloadLoader;
	/**
	 * videoUrls holds clarity keys and clarities holds their labels. The same clarityIndex picks
	 * the label shown in mClarity and the key passed to each DownloadInfo.
	 */
	List<String> videoUrls;
	List<String> clarities;
	private int clarityIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initViews();
	}

	@Override
	public ListModel createListModel()
	{
		return new NetworkListImpl()
		{
			@Override
			public ApiRequest createRequest()
			{
				// The request comes from ContextCache for this activity and is kept in the field,
				// so the adapter and click handlers read the same data the list loaded.
				courseRequest = ContextCache.getInstance(DownloadActivity.this,
				                                         RequestCourseNew.class);
				courseRequest.onError(getIntent().getStringExtra("id"));
				return courseRequest;
			}

			@Override
			public RecyclerView.Adapter createAdapter()
			{
				return listAdapter = new DownloadListAdapter();
			}

			@Override
			public void onResult(BaseRequest request, BaseRequest.ResultCode code, String error)
			{
				super.onResult(request, code, error);
				// The bottom bar with the all, clarity and OK buttons is only made visible after a
				// successful load.
				if (code == BaseRequest.ResultCode.Success) {
					mBottom.setVisibility(View.VISIBLE);
				}
			}
		};
	}

	protected void initViews()
	{
		setSupportActionBar(mToolbar);
		ViewCompat.setElevation(mToolbar,
		                        getResources().getDimension(R.dimen.design_appbar_elevation));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		videoUrls = RequestVideoUrl.loadClarityKeys(this);
		clarities = RequestVideoUrl.loadClarityLabels(this);
		// Guards against an empty label list, in which case mClarity keeps its layout text.
		if (clarityIndex < clarities.size()) {
			mClarity.setText(clarities.get(clarityIndex));
		}
		mClarity.setOnClickListener(this);

		mAll.setOnClickListener(this);
		mOk.setOnClickListener(this);

		courseId = getIntent().getStringExtra("id");
		// The loader is created for this course and the current user. Its infos map is keyed by
		// episode number and is read by the adapter and by the "all" button.
		downloadLoader = new DownloadInfoLoader(this, courseId, UserSession.getInstance().getUserId());
		getSupportLoaderManager().initLoader(0, null, downloadLoader);
	}

	private void showClarityMenu()
	{
		// The popup is built once and reused. Its adapter reads clarities and clarityIndex on each
		// show, so the checked row follows the current choice.
		if (clarityPopup == null) {
			clarityPopup = new ListPopupWindow(this);
			clarityPopup.setAnchorView(mClarity);
			clarityPopup.setModal(true);
			ClarityAdapter adapter = new ClarityAdapter();
			clarityPopup.setAdapter(adapter);
			clarityPopup.setOnItemClickListener(this);
		}
		clarityPopup.show();
		// ListPopupWindow only has a list view once it is showing, so the divider can only be
		// removed after show().
		clarityPopup.getListView().setDivider(null);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		StatisticHelper.downloadChangeClarity(this, clarities.get(position));
		if (clarityPopup != null) {
			clarityPopup.dismiss();
		}
		// The position indexes clarities here, and it also indexes videoUrls when OK is pressed.
		clarityIndex = position;
		mClarity.setText(clarities.get(clarityIndex));
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Events are received only between onResume and onPause.
		EventBus.getDefault().register(this);
		supportInvalidateOptionsMenu();
		// Refreshes rows so that download states changed while the screen was hidden are shown.
		listAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onPause()
	{
		EventBus.getDefault().unregister(this);
		super.onPause();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v)
	{
		// accessCount counts only the tasks CacheUtil accepted. clarityString is kept for the
		// statistics call.
		int accessCount = 0;
		String clarityString = null;
		if (v == mAll) {
			// "All" rebuilds the selection from scratch. A position is added when the episode has
			// no local record and the course is paid, or when the video is free. For example, a
			// free episode is added even if it already has a record, while in a paid course an
			// episode with a record is skipped.
			selectedVideos.clear();
			for (int i = 0; i < courseRequest.getData().datas.video_list.size(); i++) {
				StructBean.DataBean.VideoBean video = courseRequest.getData().datas.video_list.get(i);
				EpisodeRecord record = downloadLoader.infos.get(MiscUtil.toInt(video.curr_episode));
				if ((record == null && courseRequest.getData().datas.course_info.has_pay)
				    || video.is_free)
					selectedVideos.add(i);
			}
			listAdapter.notifyDataSetChanged();
		} else if (v == mOk) {
			// OK does nothing until the course has loaded, and it returns early when
			// LoginUtil.startLoginIfNeeded returns false.
			if (!courseRequest.hasData()) {
				return;
			}
			if (!LoginUtil.startLoginIfNeeded(this)) {
				return;
			}
			try {
				// A negative clarityIndex is clamped to the first clarity key.
				int index = Math.max(0, clarityIndex);
				clarityString = videoUrls.get(index);
				for (int seq : selectedVideos) {
					StructBean.DataBean.VideoBean video = courseRequest.getData().datas.video_list.get(
							seq);
					// Each selected video is checked again, so an unpaid, non-free episode is
					// never queued.
					if (!courseRequest.getData().datas.course_info.has_pay && !video.is_free) {
						continue;
					}
					//将新下载记录添加到队列和数据库
					DownloadInfo downloadInfo = new DownloadInfo(courseRequest.getData().datas.course_info.tvid,
					                                             video.video_id,
					                                             clarityString,
					                                             MiscUtil.toInt(video.curr_episode),
					                                             courseRequest.getData().datas.course_info.course_name,
					                                             video.name,
					                                             courseRequest.getData().datas.course_info.course_picture,
					                                             courseRequest.getData().datas.teacher_info.teacher_name,
					                                             video.duration);
					//将下载任务添加到队列中
					if (CacheUtil.instance().add(downloadInfo)) {
						// Only tasks that CacheUtil.add reports as accepted are counted.
						accessCount++;
					}
				}
			} catch (Exception e) {
				// An exception ends the loop. Tasks queued before it stay queued and are still
				// counted.
				e.printStackTrace();
			}
			// The screen closes only when at least one task was accepted. Otherwise it stays open
			// without any message.
			if (accessCount > 0) {
				StatisticHelper.downloadClick(this, accessCount, clarityString);
				finish();
			}
		} else if (v == mClarity) {
			showClarityMenu();
		}
	}

	public void onEventMainThread(DownloadInfoLoader.DownloadListChangedEvent event)
	{
		// Only change events for this course's tvid refresh the list.
		if (event.tvid.equals(courseId)) {
			listAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected int getContentLayoutId()
	{
		return R.layout.activity_download;
	}

	/**
	 * "下载预览页"列表Adapter
	 */
	class DownloadListAdapter extends RecyclerView.Adapter<VideoViewHolder>
	{
		/**
		 * Item ids equal positions, which stay stable only while video_list is unchanged.
		 */
		DownloadListAdapter()
		{
			super();
			//ID唯一
			setHasStableIds(true);
		}

		@Override
		public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			return new VideoViewHolder(
					LayoutInflater.from(DownloadActivity.this).inflate(R.layout.item_mine_download_part,
					                                                   parent,
					                                                   false));
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public int getItemCount()
		{
			// Shows no rows until the course request has data.
			return !courseRequest.hasData() ? 0 : courseRequest.getData().datas.video_list.size();
		}

		@Override
		public void onBindViewHolder(VideoViewHolder holder, int position)
		{
			try {
				StructBean.DataBean.VideoBean video = courseRequest.getData().datas.video_list.get(position);
				// The local record is looked up by episode number, not by position.
				EpisodeRecord record = downloadLoader.infos.get(
						MiscUtil.toInt(video.curr_episode));
				//视频如果选中，则复选框也选中
				holder.checkView.setChecked(selectedVideos.contains(position));
				holder.titleView.setText(video.curr_episode + ". " + video.name);

				if (record != null) {
					if (record.state == DownloadInfo.DownloadState.StateFinish) {
						holder.stateView.setText(R.string.download_complete);
					} else if (record.state == DownloadInfo.DownloadState.StateInit) {
						holder.stateView.setText(R.string.download_wait);
					} else if (record.state == DownloadInfo.DownloadState.StateDownloading) {
						// While downloading, the state text is the current speed, for example "1.2
						// MB / s", coloured blue.
						String speed = ImageFileUtils.formatSize(record.speed) + " / s";
						SpannableString downloadString = new SpannableString(speed);
						downloadString.setSpan(new ForegroundColorSpan(getResources().getColor(
								R.color.blue)), 0, speed.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						holder.stateView.setText(downloadString);
					} else if (record.state == DownloadInfo.DownloadState.StateError) {
						String downloadString = getString(R.string.download_error);
						SpannableString str = new SpannableString(downloadString);
						str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)),
						            0,
						            downloadString.length(),
						            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						holder.stateView.setText(str);
					} else if (record.state == DownloadInfo.DownloadState.StatePause) {
						holder.stateView.setText(R.string.download_pause);
					}
					// A disabled item view delivers no clicks, so episodes already recorded cannot
					// be toggled.
					holder.itemView.setEnabled(false);
					holder.titleView.setTextColor(getResources().getColor(R.color.text_gray));
					holder.checkView.setChecked(true);
				} else {
					// Holders are recycled, so every field set in the record branch is reset here.
					// Otherwise a reused row would keep another episode's state.
					holder.stateView.setText("");
					holder.itemView.setEnabled(true);
					holder.titleView.setTextColor(getResources().getColor(android.R.color.black));
				}
			} catch (Exception e) {
				// If binding throws, the error is printed and the row keeps whatever it showed
				// before.
				e.printStackTrace();
			}
		}
	}

	/**
	 * UI展现
	 */
	class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
	{
		TextView titleView;
		TextView stateView;
		RelativeLayout contentView;
		CheckableImageView checkView;

		public VideoViewHolder(View itemView)
		{
			super(itemView);
			titleView = (TextView) itemView.findViewById(R.id.title);
			stateView = (TextView) itemView.findViewById(R.id.state);
			contentView = (RelativeLayout) itemView.findViewById(R.id.content);
			checkView = (CheckableImageView) itemView.findViewById(R.id.check);

			// The content is shifted right by the control width while the checkbox stays at zero,
			// leaving room for the checkbox at the row's start.
			int translationX = getResources().getDimensionPixelSize(
					R.dimen.mine_download_control_width);
			ViewCompat.setTranslationX(contentView, translationX);
			ViewCompat.setTranslationX(checkView, 0);
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v)
		{
			int position = getAdapterPosition();
			if (v == itemView) {
				if (selectedVideos.contains(position)) {
					// The cast makes this call remove(Object), which removes the position value
					// rather than the element at that index.
					selectedVideos.remove((Integer) position);
				} else {
					// Login is required only to add an episode. Removing one needs no login.
					if (!LoginUtil.startLoginIfNeeded(DownloadActivity.this)) {
						return;
					}

					StructBean.DataBean.VideoBean bean = courseRequest.getData().datas.video_list.get(
							position);
					if (bean == null) {
						return;
					}

					//未购买且非免费的视频不能缓存
					if (!courseRequest.getData().datas.course_info.has_pay && !bean.is_free) {
						// Unpaid, non-free episodes only show a toast and are not selected.
						Toast.makeText(getApplicationContext(),
						               R.string.download_buy,
						               Toast.LENGTH_SHORT).show();
					} else {
						selectedVideos.add(position);
					}
				}
				listAdapter.notifyDataSetChanged();
			}
		}
	}

	class ClarityAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			// Returns zero when the labels have not been loaded.
			return clarities == null ? 0 : clarities.size();
		}

		@Override
		public Object getItem(int position)
		{
			// No item object is returned. The click handler works from the position alone.
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			if (convertView == null) {
				convertView = LayoutInflater.from(DownloadActivity.this).inflate(
						R.layout.item_download_clarity,
						parent,
						false);
			}
			CheckedTextView view = (CheckedTextView) convertView;
			view.setText(clarities.get(position));
			// The row matching the current clarityIndex is shown as checked.
			view.setChecked(clarityIndex == position);
			return convertView;
		}
	}
}
