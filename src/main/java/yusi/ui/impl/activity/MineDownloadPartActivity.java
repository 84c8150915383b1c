/*
 * Lists the downloaded episodes of one item, given by the "id" extra, for the logged-in user, and
 * adds an edit mode for selecting and deleting several at once. A DownloadInfoLoader started
 * through the support LoaderManager fills `infos`, and PartAdapter and PartViewHolder read that by
 * position. DownloadListChangedEvent posts for the same id refresh the list and switch the empty
 * view. The mEditMode flag, the bottom bar, the selection list and the menu text change together
 * in toggleEditMode. Tapping a row plays a finished, valid episode or explains why it cannot play,
 * and tapping the wheel pauses or resumes that download through CacheUtil.
 */
package yusi.ui.impl.activity;

import yusi.live.session.UserSession;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import yusi.R;
import yusi.data.db.download.CacheUtil;
import yusi.data.db.download.DownloadInfo;
import yusi.data.db.download.DownloadInfoDao;
import yusi.data.db.download.DownloadInfoLoader;
import yusi.data.db.download.DownloadUser;
import yusi.data.db.download.EpisodeRecord;
import yusi.listmodel.ListModel;
import yusi.listmodel.NetworkListImpl;
import yusi.network.base.ApiRequest;
import yusi.statistics.StatisticHelper;
import yusi.ui.base.BaseListActivity;
import yusi.ui.widget.CheckableImageView;
import yusi.ui.widget.DownloadWheel;
import yusi.ui.widget.MaskTextView;
import media.util.AppSettings;
import media.util.ImageFileUtils;
import media.util.LoginUtil;

public class MineDownloadPartActivity extends BaseListActivity implements View.OnClickListener {

    @BindView(R.id.more)
    TextView mMore;

    @BindView(android.R.id.empty)
    TextView mEmpty;

    @BindView(R.id.all)
    MaskTextView mAll;

    @BindView(R.id.delete)
    MaskTextView mDelete;

    @BindView(R.id.bottom)
    LinearLayoutCompat mBottom;

    /**
     * Item id from the intent; it keys the loader, filters change events, scopes deletions and is
     * passed on to DownloadActivity.
     */
    private String mId;
    /**
     * Vids of the rows checked in edit mode. onBindViewHolder reads it to set each check box, and
     * toggleEditMode and select-all empty it first. Row taps test contains before adding, so a vid
     * is not listed twice.
     */
    private List<String> mSelectedVids = new ArrayList<>();
    /**
     * Stays null while no user is logged in; initData or onResume creates it, and every reader of
     * `infos` depends on it.
     */
    private DownloadInfoLoader mLoader;
    private boolean mEditMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    /**
     * With no "title" extra the default part title is shown. When logged out, the loader is not
     * created and a login prompt fills the empty view; onResume creates the loader once a user is
     * logged in.
     */
    protected void initData() {

        String title = getIntent().getStringExtra("title");
        setTitleText(title == null ? getString(R.string.mine_title_download_part) : title);

        mAll.setOnClickListener(this);
        mDelete.setOnClickListener(this);
        mMore.setOnClickListener(this);

        mId = getIntent().getStringExtra("id");
        // Double negative: this branch runs only for a logged-in user.
        if (!LoginUtil.isNotLoggedIn()) {
            mLoader = new DownloadInfoLoader(this, mId, UserSession.getInstance().getUserId());
            getSupportLoaderManager().initLoader(0, null, mLoader);
        } else {
            listModel.showEmptyView(getString(R.string.download_login));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration is paired with unregister in onPause, so change events reach
        // onEventMainThread only while the screen is in the foreground.
        EventBus.getDefault().register(this);

        // Resuming always ends edit mode, which also drops any selection made before the pause.
        if (mEditMode) {
            toggleEditMode();
        }

        // Handles a return from the login screen that onClickEmpty opened: mLoader is still null,
        // so the loader is created with restartLoader and the login prompt is hidden.
        if (mLoader == null && !LoginUtil.isNotLoggedIn()) {
            mLoader = new DownloadInfoLoader(this, mId, UserSession.getInstance().getUserId());
            getSupportLoaderManager().restartLoader(0, null, mLoader);

            listModel.hideEmptyView();
            listModel.notifyDataChanged();
        }
    }

    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuItem item;
        // The single menu item is rebuilt whenever toggleEditMode calls
        // supportInvalidateOptionsMenu, so its label follows mEditMode.
        if (mEditMode) {
            item = menu.add(1, 1, 1, R.string.complete);
        } else {
            item = menu.add(1, 1, 1, R.string.delete);
        }
        MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Group 1 and id 1 match the item added in onCreateOptionsMenu; pressing it in either
        // label flips edit mode.
        if (item.getGroupId() == 1 && item.getItemId() == 1) {
            toggleEditMode();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Select-all clears the list before adding every loaded vid, so repeated presses add no
        // duplicates; with no loader the selection stays empty.
        if (v == mAll) {
            mSelectedVids.clear();
            for (int i = 0; mLoader != null && i < mLoader.infos.size(); i++) {
                EpisodeRecord record = mLoader.infos.valueAt(i);
                mSelectedVids.add(record.vid);
            }
            listModel.notifyDataChanged();
        } else if (v == mDelete) {
            // With nothing selected the press is ignored and edit mode stays on. Otherwise each
            // selected vid is removed for mId, and then edit mode is left.
            if (mSelectedVids.size() == 0) return;

            for (String vid : mSelectedVids) {
                DownloadInfoDao.getInstance(this).deleteInfo(mId, vid);
            }
            toggleEditMode();
        } else if (v == mMore) {
            Intent intent = new Intent(this, DownloadActivity.class);
            intent.putExtra("id", mId);
            startActivity(intent);
        }
    }

    /**
     * Flipping the flag first matters: the bottom bar visibility, the adapter rebind and the
     * rebuilt menu all read the new value.
     */
    private void toggleEditMode() {
        mEditMode = !mEditMode;
        mBottom.setVisibility(mEditMode ? View.VISIBLE : View.GONE);

        mSelectedVids.clear();
        listModel.notifyDataChanged();

        supportInvalidateOptionsMenu();
    }

    /**
     * Events for other items are ignored. When no loader exists, the empty view is hidden rather
     * than showing the empty message.
     */
    public void onEventMainThread(DownloadInfoLoader.DownloadListChangedEvent event) {
        if (event.tvid.equals(mId)) {
            listModel.notifyDataChanged();
            if (mLoader != null && mLoader.infos.size() == 0) {
                listModel.showEmptyView(getString(R.string.download_empty));
            } else {
                listModel.hideEmptyView();
            }
        }
    }

    @OnClick(android.R.id.empty)
    public void onClickEmpty() {
        // The empty view doubles as the login prompt when logged out.
        LoginUtil.startLoginIfNeeded(this);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves edit mode; only a second press closes the screen.
        if (mEditMode) {
            toggleEditMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public ListModel createListModel() {
        // No request is made (createRequest returns null); rows come only from the loader through
        // PartAdapter.
        return new NetworkListImpl() {
            @Override
            public ApiRequest createRequest() {
                return null;
            }

            @Override
            public RecyclerView.Adapter createAdapter() {
                return new PartAdapter();
            }

            @Override
            public RecyclerView.ItemDecoration createItemDecoration() {
                final int offset = MineDownloadPartActivity.this.getResources().getDimensionPixelOffset(R.dimen.button_height);
                return new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        int p = parent.getChildAdapterPosition(view);
                        // Only the first row gets no top gap and only the last row gets a bottom
                        // gap of button_height. For example, with 3 rows: position 0 gets top 0
                        // and bottom 1, position 1 gets 1 and 1, and position 2 gets 1 and offset.
                        outRect.set(0, p == 0 ? 0 : 1, 0, (p + 1) == mLoader.infos.size() ? offset : 1);
                    }
                };
            }
        };
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_mine_download_part;
    }

    class PartAdapter extends RecyclerView.Adapter<PartViewHolder> {

        PartAdapter() {
            // Ids are the positions themselves (see getItemId), so a row's id changes when earlier
            // rows are removed.
            setHasStableIds(true);
        }

        @Override
        public PartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PartViewHolder(LayoutInflater.from(MineDownloadPartActivity.this).inflate(R.layout.item_mine_download_part, parent, false));
        }

        @Override
        public void onBindViewHolder(PartViewHolder holder, int position) {

            try {
                EpisodeRecord record = mLoader.infos.valueAt(position);

                holder.checkView.setChecked(mSelectedVids.contains(record.vid));
                holder.titleView.setText(getString(R.string.download_part_index, record.vindex, record.vname));
                // Progress, on a 0–100 scale, is turned into degrees of the wheel: 50 becomes 180.
                holder.progressWheel.setProgress((int) (record.progress / 100.0 * 360.0));
                holder.progressWheel.setState(record.state);
                holder.progressWheel.setVisibility(record.state == DownloadInfo.DownloadState.StateFinish ? View.GONE : View.VISIBLE);
                // The info label is hidden only for a valid episode that is still unfinished.
                // Finished or non-valid episodes show it.
                holder.infoView.setVisibility(record.validity == DownloadUser.AccessState.StateValid && record.state != DownloadInfo.DownloadState.StateFinish ? View.GONE : View.VISIBLE);
                // Offline and expired episodes replace the play text with a status label and hide
                // the wheel, overriding the visibility set a few lines above.
                if (record.validity == DownloadUser.AccessState.StateOffline) {
                    holder.infoView.setText("已下线");
                    holder.progressWheel.setVisibility(View.GONE);
                } else if (record.validity == DownloadUser.AccessState.StateExpire) {
                    holder.infoView.setText("已过期");
                    holder.progressWheel.setVisibility(View.GONE);
                } else {
                    holder.infoView.setText(R.string.download_play);
                }

                // The state text depends on the download state. A finished file of unknown size
                // (0) shows the plain "complete" text instead of a size.
                if (record.state == DownloadInfo.DownloadState.StateFinish) {
                    if (record.fileSize != 0) {
                        holder.stateView.setText(getString(R.string.download_size, ImageFileUtils.formatSize(record.fileSize)));
                    } else {
                        holder.stateView.setText(R.string.download_complete);
                    }
                } else if (record.state == DownloadInfo.DownloadState.StateInit) {
                    holder.stateView.setText(R.string.download_wait);
                } else if (record.state == DownloadInfo.DownloadState.StateDownloading) {
                    // While downloading, the current speed per second is shown in blue; errors are
                    // shown in red below.
                    CharSequence text = ImageFileUtils.formatSize(record.speed) + " / s";
                    SpannableString str = new SpannableString(text);
                    str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.stateView.setText(str);
                } else if (record.state == DownloadInfo.DownloadState.StateError) {
                    CharSequence text = getString(R.string.download_error);
                    SpannableString str = new SpannableString(text);
                    str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.stateView.setText(str);
                } else if (record.state == DownloadInfo.DownloadState.StatePause) {
                    holder.stateView.setText(R.string.download_pause);
                }

                int width = getResources().getDimensionPixelSize(R.dimen.mine_download_control_width);
                // Rows animate over 100 ms. In edit mode the content slides right by the control
                // width while the check box slides in from -width to 0; leaving edit mode reverses
                // both.
                ViewCompat.animate(holder.contentLayout).translationX(mEditMode ? width : 0).setDuration(100).start();
                ViewCompat.animate(holder.checkView).translationX(mEditMode ? 0 : -width).setDuration(100).start();

                // The info label is clickable only for valid episodes, so expired or offline ones
                // cannot start playback from it.
                holder.infoView.setEnabled(record.validity == DownloadUser.AccessState.StateValid);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // No rows until the loader exists.
            return mLoader == null ? 0 : mLoader.infos.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    class PartViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView titleView;
        DownloadWheel progressWheel;
        TextView infoView;
        TextView stateView;
        RelativeLayout contentLayout;
        CheckableImageView checkView;

        public PartViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.title);
            progressWheel = (DownloadWheel) itemView.findViewById(R.id.progress);
            infoView = (TextView) itemView.findViewById(R.id.info);
            stateView = (TextView) itemView.findViewById(R.id.state);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.content);
            checkView = (CheckableImageView) itemView.findViewById(R.id.check);

            int width = getResources().getDimensionPixelSize(R.dimen.mine_download_control_width);
            // New holders are placed at the current mode's offsets without animation, so freshly
            // created rows match rows that are already shown.
            ViewCompat.setTranslationX(contentLayout, mEditMode ? width : 0);
            ViewCompat.setTranslationX(checkView, mEditMode ? 0 : -width);

            itemView.setOnClickListener(this);
            infoView.setOnClickListener(this);
            progressWheel.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            int position = getAdapterPosition();

            // getAdapterPosition can be -1 while a layout is pending, or past the end after
            // `infos` shrinks; such taps are dropped.
            if (position >= mLoader.infos.size() || position < 0) {
                return;
            }

            final EpisodeRecord record = mLoader.infos.valueAt(position);

            if (v == itemView) {
                // In edit mode a row tap toggles that vid's selection instead of playing.
                if (mEditMode) {
                    if (mSelectedVids.contains(record.vid)) {
                        mSelectedVids.remove(record.vid);
                    } else {
                        mSelectedVids.add(record.vid);
                    }
                    listModel.notifyDataChanged();
                } else {

                    // The dialog's buttons depend on which of watchAfterBuy and watchAfterVip are
                    // positive: both give buy and VIP choices, and one gives only that choice.
                    // When neither is positive, no dialog appears.
                    if (record.validity == DownloadUser.AccessState.StateExpire) {
                        //显示对话框
                        if (record.watchAfterBuy > 0 && record.watchAfterVip > 0) {
                            new AlertDialog.Builder(MineDownloadPartActivity.this).setMessage("该视频已过期，请重新购买或者开通VIP")
                                    .setPositiveButton("购买", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            buyVideo(record);
                                        }
                                    }).setNegativeButton("开通VIP", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    openVipPage();
                                }
                            }).setNeutralButton(android.R.string.cancel, null).show();
                        } else if (record.watchAfterBuy > 0) {
                            new AlertDialog.Builder(MineDownloadPartActivity.this).setMessage("该视频已过期，请重新购买")
                                    .setPositiveButton("购买", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            buyVideo(record);
                                        }
                                    }).setNegativeButton(android.R.string.cancel, null).show();
                        } else if (record.watchAfterVip > 0) {
                            new AlertDialog.Builder(MineDownloadPartActivity.this).setMessage("该视频已过期，请开通VIP")
                                    .setNeutralButton("开通VIP", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            openVipPage();
                                        }
                                    }).setNegativeButton(android.R.string.cancel, null).show();
                        }

                    } else if (record.validity == DownloadUser.AccessState.StateOffline) {
                        // Offline episodes only get a notice with an OK button.
                        new AlertDialog.Builder(MineDownloadPartActivity.this).setMessage("很抱歉，该视频下线，暂时无法观看").setNegativeButton(android.R.string.ok, null).show();
                    } else if (record.validity == DownloadUser.AccessState.StateValid) {
                        // 有效期有效
                        playVideo(position);
                    }

                }
            } else if (v == infoView) {
                // Tapping the info label plays directly, but playVideo still refuses unfinished
                // downloads.
                playVideo(position);
            } else if (v == progressWheel) {
                // 控制下载
                if (record.state == DownloadInfo.DownloadState.StateDownloading
                        || record.state == DownloadInfo.DownloadState.StateInit) {
                    CacheUtil.instance().pause(record.tvid, record.vid);
                } else {
                    CacheUtil.instance().resume(record.tvid, record.vid);
                }
            }
        }

        private void openVipPage() {
            startActivity(new Intent(MineDownloadPartActivity.this, OpenVipActivity.class));
        }

        /**
         * Buying opens the course page for the episode's parent tvid, not for the single vid.
         */
        private void buyVideo(final EpisodeRecord record) {
            Intent intent = new Intent(MineDownloadPartActivity.this, CourseDetailsActivity.class);
            intent.putExtra("id", record.tvid);
            startActivity(intent);
        }

        private void playVideo(int position) {
            final EpisodeRecord record = mLoader.infos.valueAt(position);

            // Unfinished episodes are ignored silently, with no message.
            if (record.state != DownloadInfo.DownloadState.StateFinish) return;

            Intent intent = new Intent(MineDownloadPartActivity.this, DownloadPlayActivity.class);
            intent.putExtra("id", record.tvid);
            intent.putExtra("vid", record.vid);
            intent.putExtra("vindex", record.vindex);
            intent.putExtra("title", record.vname);
            startActivity(intent);

            // The statistic is recorded only after playback was actually started.
            StatisticHelper.playFromDownload(MineDownloadPartActivity.this);
        }
    }
}
