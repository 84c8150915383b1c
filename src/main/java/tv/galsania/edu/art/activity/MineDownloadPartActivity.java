/*
 * Lists the downloaded parts of one course, whose id arrives as the intent's "id" extra. The rows
 * are read from a DownloadLoader, which is started only for a logged-in user; otherwise the empty
 * view asks the user to log in. Tapping a row plays the part or explains why it cannot be played,
 * and tapping the wheel pauses or resumes the download. An edit mode, entered from the menu and
 * left through the menu, the back key, a delete or onResume, slides check boxes in so parts can be
 * selected by video id and deleted through DownloadDao. DownloadChangedEvents for this course,
 * received while resumed, refresh the list and its empty message.
 */
package tv.galsania.edu.art.activity;

import android.content.Intent;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import tv.galsania.edu.art.R;
import tv.galsania.edu.art.db.download.CacheUtil;
import tv.galsania.edu.art.db.download.DownloadContract;
import tv.galsania.edu.art.db.download.DownloadDao;
import tv.galsania.edu.art.db.download.DownloadInfo;
import tv.galsania.edu.art.db.download.DownloadLoader;
import tv.galsania.edu.art.db.download.DownloadPart;
import tv.galsania.edu.art.helper.ActivityHelper;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.AppSettings;
import tv.galsania.edu.art.util.LoginUtil;
import tv.galsania.edu.art.util.SizeFormatter;
import tv.galsania.edu.art.widget.CheckableImageView;
import tv.galsania.edu.art.widget.DownloadWheel;
import yusi.ui.widget.MaskTextView;

/**
 * Also serves as the click listener for the select-all, delete and more buttons; onClick(View)
 * tells them apart by identity.
 */
public class MineDownloadPartActivity extends BaseListActivity implements View.OnClickListener {

    @Bind(R.id.more)
    TextView mMore;
    @Bind(R.id.empty)
    TextView mEmpty;
    @Bind(R.id.bottom)
    LinearLayoutCompat mBottom;
    @Bind(R.id.all)
    MaskTextView mAll;
    @Bind(R.id.delete)
    MaskTextView mDelete;

    /**
     * Used to start the loader, to delete downloads, to filter DownloadChangedEvents, and as the
     * "id" extra for DownloadActivity.
     */
    private String courseId;

    /**
     * Null until a logged-in user is seen. While it is null the adapter reports zero rows, and
     * holders read rows with parts.valueAt(position).
     */
    DownloadLoader downloadLoader;

    /**
     * When true, row taps toggle selection instead of playing, and the bottom bar with select-all
     * and delete is shown.
     */
    private boolean editMode;
    /**
     * Video ids of the checked rows. Taps add or remove an id, so it never holds duplicates, and
     * toggleEditMode empties it on every switch.
     */
    private List<String> selectedIds = new ArrayList<>();

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_mine_download_part);
    }

    @Override
    protected void initViews() {
        super.initViews();
        String title = getIntent().getStringExtra("title");
        setTitle(title == null ? getString(R.string.mine_title_download_part) : title);

        mAll.setOnClickListener(this);
        mDelete.setOnClickListener(this);

        mMore.setOnClickListener(this);

        // With no item animator, notifyItemChanged after a selection tap rebinds the row in place
        // without a change animation.
        recyclerView.setItemAnimator(null);

        courseId = getIntent().getStringExtra("id");
        // When login is needed, no loader exists yet; onResume creates it once the user has logged
        // in.
        if (!LoginUtil.needLogin()) {
            downloadLoader = new DownloadLoader(this, courseId, AppSettings.getInstance().getUserId());
            getSupportLoaderManager().initLoader(0, null, downloadLoader);
        } else {
            showEmptyMessage(getString(R.string.download_login));
        }
    }

    @Override
    StructBase createStruct() {
        // Supplies no struct because the rows come from downloadLoader through DownloadPartAdapter
        // instead.
        return null;
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        return new DownloadPartAdapter();
    }

    /**
     * Handles one part row. The whole row, the info label and the progress wheel all route their
     * clicks to onClick, which looks up the part at the adapter position.
     */
    class DownloadPartViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView titleView;
        DownloadWheel progressWheel;
        TextView infoView;
        TextView stateView;
        RelativeLayout contentLayout;
        CheckableImageView checkView;

        public DownloadPartViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            progressWheel = (DownloadWheel) itemView.findViewById(R.id.progress);
            infoView = (TextView) itemView.findViewById(R.id.info);
            stateView = (TextView) itemView.findViewById(R.id.state);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.content);
            checkView = (CheckableImageView) itemView.findViewById(R.id.check);

            // Places new holders for the current mode without animation: in edit mode the content
            // is pushed right by controlWidth and the check is at 0; otherwise the check sits
            // controlWidth off-screen to the left.
            int controlWidth = getResources().getDimensionPixelSize(R.dimen.mine_download_control_width);
            ViewCompat.setTranslationX(contentLayout, editMode ? controlWidth : 0);
            ViewCompat.setTranslationX(checkView, editMode ? 0 : -controlWidth);

            itemView.setOnClickListener(this);
            infoView.setOnClickListener(this);
            progressWheel.setOnClickListener(this);
        }

        final void openVipPage() {
            startActivity(new Intent(MineDownloadPartActivity.this, OpenVipActivity.class));
        }

        void openCourse(DownloadPart p) {
            Intent intent=new Intent(MineDownloadPartActivity.this,CourseActivityNew.class);
            intent.putExtra("id", p.courseId);
            startActivity(intent);
        }


        /**
         * Starts offline playback with the course id, video id, part index and title, but only for
         * a finished download. Otherwise nothing happens.
         */
        private void playPart(int position) {
            DownloadPart p = downloadLoader.parts.valueAt(position);
            // Only finished downloads can be played offline
            if (p.state == DownloadInfo.DownloadState.StateFinish) {
                Intent intent = new Intent(MineDownloadPartActivity.this, DownloadPlayActivity.class);
                intent.putExtra("id", p.courseId);
                intent.putExtra("vid", p.videoId);
                intent.putExtra("vindex", p.index);
                intent.putExtra("title", p.title);
                startActivity(intent);
                ActivityHelper.onDownloadPlay(MineDownloadPartActivity.this);
            }

        }


        @Override
        public void onClick(View v) {
            // getAdapterPosition can be -1 while the layout is changing, and parts may have shrunk
            // since binding, so out-of-range positions are ignored.
            final int position = getAdapterPosition();
            if (position < downloadLoader.parts.size() && position >= 0) {
                final DownloadPart p = downloadLoader.parts.valueAt(position);
                if (v == itemView) {
                    // In edit mode a tap only flips the part's selection and rebinds that row so
                    // its check state follows.
                    if (editMode) {
                        if (selectedIds.contains(p.videoId)) {
                            selectedIds.remove(p.videoId);
                        } else {
                            selectedIds.add(p.videoId);
                        }
                        adapter.notifyItemChanged(position);
                    } else {
                        // For an expired part the dialog depends on the prices. Both prices above
                        // 0 offers buy and VIP, only price offers buy, and only vipPrice offers
                        // VIP. If both are 0, no dialog is shown.
                        if (p.playState == DownloadContract.PlayState.StateExpire) {
                            if (p.price > 0 && p.vipPrice > 0) {
                                new AlertDialog.Builder(MineDownloadPartActivity.this)
                                        .setMessage("该视频已过期，请重新购买或者开通VIP")
                                        .setPositiveButton("购买", new BuyExpiredListener(this, p))
                                        .setNegativeButton("开通VIP", new OpenVipListener(this))
                                        .setNeutralButton(android.R.string.cancel, null)
                                        .show();
                            } else if (p.price > 0) {
                                new AlertDialog.Builder(MineDownloadPartActivity.this)
                                        .setMessage("该视频已过期，请重新购买")
                                        .setPositiveButton("购买", new BuyExpiredListener(this, p))
                                        .setNegativeButton(android.R.string.cancel, null)
                                        .show();
                            } else if (p.vipPrice > 0) {
                                new AlertDialog.Builder(MineDownloadPartActivity.this)
                                        .setMessage("该视频已过期，请开通VIP")
                                        .setNeutralButton("开通VIP", new OpenVipListener(this))
                                        .setNegativeButton(android.R.string.cancel, null)
                                        .show();
                            }
                        } else if (p.playState == DownloadContract.PlayState.StateOffline) {
                            new AlertDialog.Builder(MineDownloadPartActivity.this)
                                    .setMessage("很抱歉，该视频下线，暂时无法观看")
                                    .setNegativeButton(android.R.string.ok, null)
                                    .show();
                        } else if (p.playState == DownloadContract.PlayState.StateValid) {
                            // Only a valid play state reaches playPart, which still requires a
                            // finished download.
                            playPart(position);
                        }
                    }
                } else if (v == infoView) {
                    playPart(position);
                } else if (v == progressWheel) {
                    // Downloading or waiting parts are paused. Any other state, such as paused or
                    // failed, is resumed.
                    if (p.state == DownloadInfo.DownloadState.StateDownloading || p.state == DownloadInfo.DownloadState.StateInit) {
                        CacheUtil.instance().pause(p.courseId, p.videoId);
                    } else {
                        CacheUtil.instance().resume(p.courseId, p.videoId);
                    }
                }
            }
        }

    }


    class DownloadPartAdapter extends RecyclerView.Adapter {

        DownloadPartAdapter() {
            setHasStableIds(true);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        public DownloadPartViewHolder createItemHolder(ViewGroup parent, int viewType) {
            return new DownloadPartViewHolder(LayoutInflater.from(MineDownloadPartActivity.this).inflate(R.layout.item_mine_download_part, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((DownloadPartViewHolder) holder, position);
        }

        public void bindItem(DownloadPartViewHolder holder, final int position) {
            try {
                // Any exception while binding, such as a part missing at this position, is printed
                // and leaves the row partly bound.
                DownloadPart p = downloadLoader.parts.valueAt(position);


                holder.checkView.setChecked(selectedIds.contains(p.videoId));

                holder.titleView.setText(getString(R.string.download_part_index, p.index, p.title));

                // The wheel takes degrees, so progress is scaled from 100 to 360: a progress of 25
                // draws 90.
                holder.progressWheel.setProgress((int) (p.progress / 100.0D * 360));

                holder.progressWheel.setState(p.state);
                holder.progressWheel.setVisibility(p.state == DownloadInfo.DownloadState.StateFinish ? View.GONE : View.VISIBLE);

                // The label is hidden only for a valid part that is still downloading. A finished
                // valid part shows the play text, and expired or offline parts show their status
                // with the wheel hidden.
                holder.infoView.setVisibility(p.playState == DownloadContract.PlayState.StateValid && p.state != DownloadInfo.DownloadState.StateFinish ? View.GONE : View.VISIBLE);
                if (p.playState == DownloadContract.PlayState.StateOffline) {
                    holder.infoView.setText("已下线");
                    holder.progressWheel.setVisibility(View.GONE);
                } else if (p.playState == DownloadContract.PlayState.StateExpire) {
                    holder.infoView.setText("已过期");
                    holder.progressWheel.setVisibility(View.GONE);
                } else {
                    holder.infoView.setText(R.string.download_play);
                }

                // The status text follows the download state. Finished shows the formatted size,
                // or the complete text when size is 0; downloading shows the speed per second in
                // blue; an error shows red text.
                if (p.state == DownloadInfo.DownloadState.StateFinish) {
                    if (p.size != 0) {
                        holder.stateView.setText(getString(R.string.download_size, SizeFormatter.formatSize(p.size)));
                    } else {
                        holder.stateView.setText(R.string.download_complete);
                    }
                } else if (p.state == DownloadInfo.DownloadState.StateInit) {
                    holder.stateView.setText(R.string.download_wait);
                } else if (p.state == DownloadInfo.DownloadState.StateDownloading) {
                    String text = SizeFormatter.formatSize(p.speed) + " / s";
                    SpannableString s = new SpannableString(text);
                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.stateView.setText(s);
                } else if (p.state == DownloadInfo.DownloadState.StateError) {
                    String text = getString(R.string.download_error);
                    SpannableString s = new SpannableString(text);
                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.stateView.setText(s);
                } else if (p.state == DownloadInfo.DownloadState.StatePause) {
                    holder.stateView.setText(R.string.download_pause);
                }

                int controlWidth = getResources().getDimensionPixelSize(R.dimen.mine_download_control_width);

                // Rebinding animates rows over 100 ms to the same offsets the holder constructor
                // sets, so toggling edit mode slides every visible row.
                ViewCompat.animate(holder.contentLayout).translationX(editMode ? controlWidth : 0).setDuration(100).start();
                ViewCompat.animate(holder.checkView).translationX(editMode ? 0 : -controlWidth).setDuration(100).start();

                // The label is clickable only for valid parts, so a tap on an expired or offline
                // label never reaches playPart.
                holder.infoView.setEnabled(p.playState == DownloadContract.PlayState.StateValid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // Shows zero rows until a loader exists.
            return downloadLoader == null ? 0 : downloadLoader.parts.size();
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Events are received only between onResume and onPause, since onPause unregisters.
        EventBus.getDefault().register(this);
        // Returning to the screen always leaves edit mode and drops any selection.
        if (editMode) {
            toggleEditMode();
        }
        // Covers a user who logged in after the screen opened. The loader is created and
        // restarted, the login prompt is hidden and the list is redrawn.
        if (downloadLoader == null && !LoginUtil.needLogin()) {
            downloadLoader = new DownloadLoader(this, courseId, AppSettings.getInstance().getUserId());
            getSupportLoaderManager().restartLoader(0, null, downloadLoader);
            hideEmptyMessage();
            adapter.notifyDataSetChanged();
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
        MenuItem itemEdit;
        // The single menu item (group 1, id 1) reads complete in edit mode and delete otherwise.
        // toggleEditMode invalidates the menu so this label is rebuilt.
        if (editMode) {
            itemEdit = menu.add(1, 1, 1, R.string.complete);
        } else {
            itemEdit = menu.add(1, 1, 1, R.string.delete);
        }
        MenuItemCompat.setShowAsAction(itemEdit, MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        if (item.getGroupId() == 1 && item.getItemId() == 1) {
            toggleEditMode();
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onClick(View v) {
        // Replaces the selection with every part's video id. The loop condition stops at once when
        // no loader exists.
        if (v == mAll) {
            selectedIds.clear();
            for (int i = 0; downloadLoader != null && i < downloadLoader.parts.size(); i++) {
                DownloadPart p = downloadLoader.parts.valueAt(i);
                selectedIds.add(p.videoId);
            }
            adapter.notifyDataSetChanged();
        } else if (v == mDelete) {
            // Deletes each selected video of this course and then leaves edit mode. With nothing
            // selected, the tap does nothing and edit mode stays on.
            if (selectedIds.size() != 0) {
                for (String id : selectedIds) {
                    DownloadDao.getInstance(this).deleteDownload(courseId, id);
                }
                toggleEditMode();
            }
        } else if (v == mMore) {
            Intent intent = new Intent(this, DownloadActivity.class);
            intent.putExtra("id", courseId);
            this.startActivity(intent);
        }
    }

    /**
     * Flips the mode, shows or hides the bottom bar, clears the selection, rebinds all rows so
     * they slide, and rebuilds the menu label.
     */
    private void toggleEditMode() {
        editMode = !editMode;
        mBottom.setVisibility(editMode ? View.VISIBLE : View.GONE);
        selectedIds.clear();
        adapter.notifyDataSetChanged();
        supportInvalidateOptionsMenu();
    }

    /**
     * Ignores events for other courses. After a refresh, an empty parts list shows the
     * empty-download message, and any other case hides the empty view.
     */
    public void onEventMainThread(DownloadLoader.DownloadChangedEvent event) {
        if (event.courseId.equals(courseId)) {
            adapter.notifyDataSetChanged();
            if (downloadLoader != null && downloadLoader.parts.size() == 0) {
                showEmptyMessage(getString(R.string.download_empty));
            } else {
                hideEmptyMessage();
            }
        }
    }

    /**
     * The empty view serves as the login prompt when the user is logged out, so tapping it starts
     * login when needed.
     */
    @OnClick(R.id.empty)
    public void onClickEmpty() {
        LoginUtil.loginIfNeeded(this);
    }

    protected void showEmptyMessage(String message) {
        mEmpty.setText(message);
        mEmpty.setVisibility(View.VISIBLE);
    }

    protected void hideEmptyMessage() {
        mEmpty.setVisibility(View.GONE);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        int padding = getResources().getDimensionPixelOffset(R.dimen.button_height);
        return new SpacingItemDecoration(this, padding);
    }

    @Override
    public void onBackPressed() {
        if (editMode) {
            toggleEditMode(); // back press acts as "complete" while in edit mode
        } else {
            super.onBackPressed();
        }
    }
}
