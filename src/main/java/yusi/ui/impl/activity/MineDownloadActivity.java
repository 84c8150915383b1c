/*
 * Shows the user's downloaded courses as a list, building each row from three loaders: the course
 * list, the finished part ids per course, and the current download's state. initData starts the
 * loaders. While the activity is resumed, EventBus events from those loaders refresh the rows and
 * the empty-state text. Edit mode is toggled from the single menu item, the back key, or after a
 * delete. In edit mode each row slides in a checkbox, the selected course ids are tracked, and the
 * bottom bar's buttons select all courses or delete the selected ones through the DAO. The
 * external storage totals are also shown.
 */
package yusi.ui.impl.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;
import yusi.R;
import yusi.data.db.download.CourseInfo;
import yusi.data.db.download.CourseListLoader;
import yusi.data.db.download.DownloadFinishLoader;
import yusi.data.db.download.DownloadInfo;
import yusi.data.db.download.DownloadInfoDao;
import yusi.data.db.download.DownloadInfoLoader2;
import yusi.listmodel.ListDataImpl;
import yusi.listmodel.ListModel;
import yusi.ui.base.BaseListActivity;
import yusi.ui.widget.CheckableImageView;
import yusi.ui.widget.MaskTextView;
import media.util.ImageFileUtils;
import media.util.ImageLoader;

public class MineDownloadActivity extends BaseListActivity implements View.OnClickListener{


    @BindView(R.id.room)
    TextView mRoom;

    @BindView(R.id.empty)
    TextView mEmpty;

    @BindView(R.id.all)
    MaskTextView mAll;
    @BindView(R.id.delete)
    MaskTextView mDelete;
    @BindView(R.id.bottom)
    LinearLayoutCompat mBottom;


    /**
     * Its courses list drives the item count, binding, selection and the item decoration; the
     * adapter reads it directly.
     */
    CourseListLoader downloadListLoader;

    private DownloadFinishLoader partLoader;
    private DownloadInfoLoader2 downloadingLoader;

    /**
     * True while rows show checkboxes and the bottom bar is visible.
     */
    private boolean editMode;
    /**
     * Holds the tvid of each checked course; every toggleEditMode clears it.
     */
    private List<String> selectedIds = new ArrayList<>();
    /**
     * Snapshot of downloadingLoader.downloadInfo, refreshed in onResume and on
     * DownloadChangedEvent; binding compares its tvId with each row to decide which row shows
     * speed instead of waiting.
     */
    private DownloadInfo downloadingInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();

    }

    @Override
    public ListModel createListModel() {
        return new ListDataImpl() {

            @Override
            public RecyclerView.ItemDecoration createItemDecoration() {

                final int gapNormal = getResources().getDimensionPixelOffset(R.dimen.gap_normal);
                final int offset = getResources().getDimensionPixelOffset(R.dimen.button_height);

                return new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                        // The first row gets no top gap. ++pos turns the index into a count, so
                        // only the last row matches courses.size() and gets the button-height
                        // bottom offset; with 3 courses, position 2 becomes 3 and takes the
                        // offset.
                        int pos = recyclerView.getChildAdapterPosition(view);

                        int top = pos == 0 ? 0 : gapNormal;
                        int bottom = ++pos == downloadListLoader.courses.size() ? offset: gapNormal;

                        outRect.set(0, top, 0, bottom);

                    }
                };
            }

            @Override
            protected List getItems() {
                // The adapter reads downloadListLoader.courses itself rather than going through
                // this item list.
                return null;
            }


            @Override
            public RecyclerView.Adapter createAdapter() {
                return new DownloadAdapter();
            }

        };
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_mine_download;
    }

    protected void initData() {
        // Uses the caller's "title" extra when present, otherwise the default download title.
        String title = getIntent().getStringExtra("title");
        if (title == null) title = getString(R.string.mine_title_download);
        setTitleText(title);

        mAll.setOnClickListener(this);
        mDelete.setOnClickListener(this);

        // Each loader is passed to initLoader as its own callbacks under a distinct id (0, 1, 2),
        // so all three load independently.
        downloadListLoader = new CourseListLoader(this);
        partLoader = new DownloadFinishLoader(this);
        downloadingLoader = new DownloadInfoLoader2(this);

        getSupportLoaderManager().initLoader(0, null, downloadListLoader);
        getSupportLoaderManager().initLoader(1, null, partLoader);
        getSupportLoaderManager().initLoader(2, null, downloadingLoader);

    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        // Events are not received while paused, so the latest download state is pulled here before
        // the rows rebind.
        downloadingInfo = downloadingLoader.downloadInfo;
        listModel.notifyDataChanged();
        updateEmptyView();

        // Resuming always returns to normal mode with an empty selection.
        if (editMode) {
            toggleEditMode();
        }
        mRoom.setText(getStorageInfo());
    }

    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        int group = 1;
        int order = 1;

        // A single item with id 1 in group 1, labelled "complete" in edit mode and "delete"
        // otherwise; supportInvalidateOptionsMenu in toggleEditMode rebuilds it with the other
        // label.
        MenuItem item = editMode ? menu.add(group, order, order, R.string.complete) : menu.add(group, order, order, R.string.delete);
        MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        int groupId = item.getGroupId();

        // Matches only the item added in onCreateOptionsMenu; every other item goes to the
        // superclass.
        if (groupId == 1 && itemId == 1) {
            toggleEditMode();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        if (v == mAll) {
            // Clearing first means select all replaces the selection instead of adding duplicate
            // ids.
            selectedIds.clear();

            for (CourseInfo info : downloadListLoader.courses) {
                selectedIds.add(info.tvid);
            }

            listModel.notifyDataChanged();
        } else if (v == mDelete) {
            // With nothing selected, the click is ignored and edit mode stays on.
            if (selectedIds.size() == 0) return;
            for (String tvId : selectedIds) {
                DownloadInfoDao.getInstance(this).deleteByTvid(tvId);
            }

            // Leaving edit mode also clears the now-deleted ids from the selection.
            toggleEditMode();
        }
    }

    class DownloadAdapter extends RecyclerView.Adapter<DownloadViewHolder> {

        DownloadAdapter() {
            // getItemId returns the position, so ids follow row position rather than course
            // identity.
            setHasStableIds(true);
        }

        @Override
        public DownloadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(MineDownloadActivity.this).inflate(R.layout.item_mine_download, parent, false);
            DownloadViewHolder holder = new DownloadViewHolder(v);

            return holder;
        }

        @Override
        public void onBindViewHolder(DownloadViewHolder holder, int position) {

            // Any exception while binding is printed and leaves the row partly bound rather than
            // crashing the list.
            try {
                CourseInfo info = downloadListLoader.courses.get(position);
                holder.checkBox.setChecked(selectedIds.contains(info.tvid));
                holder.title.setText(info.tvname);
                holder.teacher.setText(getString(R.string.course_teacher) + info.teacher);
                holder.info.setText(getString(R.string.download_part_count, info.countPart));

                int width = getResources().getDimensionPixelSize(R.dimen.mine_download_control_width);

                try {
                    ImageLoader.with(getApplicationContext()).load(info.image)
                            .resizeDimen(R.dimen.course_image_width, R.dimen.course_image_height).into(holder.image);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // The status layout shows only when the finished map has an entry for this course,
                // and the bar shows only when that list is non-empty. Worked example with
                // countPart 10 and 4 listed vids: a waiting course gets (10-4)/10 = 0.6. For the
                // current course with progress 50, it gets (0.5+6)/10 = 0.65. In StateFinish with
                // its vid listed, it gets (10-4+1)/10 = 0.7. The countPart > 0 checks avoid
                // dividing by zero and leave 0.
                Map<String, List<String>> finishedVidsByTvid = partLoader == null ? null : partLoader.finishedVidsByTvid;
                if (finishedVidsByTvid == null) {
                    holder.downloadingLayout.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.GONE);
                } else {
                    List<String> finishedVids = finishedVidsByTvid.get(info.tvid);

                    holder.downloadingLayout.setVisibility(finishedVids == null ? View.GONE : View.VISIBLE);

                    if (finishedVids != null && finishedVids.size() > 0) {
                        holder.progressBar.setVisibility(View.VISIBLE);

                        double percent = 0;
                        if (downloadingInfo == null || !downloadingInfo.tvId.equals(info.tvid)) {
                            holder.stateIcon.setImageResource(R.drawable.ic_download_course_wait);
                            holder.stateInfo.setText(R.string.download_wait);
                            if (info.countPart > 0) {
                                percent = (double)(info.countPart - finishedVids.size()) / info.countPart;
                            }
                        }
                        else {
                            holder.stateIcon.setImageResource(R.drawable.ic_download_course_progress);
                            holder.stateInfo.setText(getString(R.string.download_course_part_speed,
                                    downloadingInfo.vIndex, ImageFileUtils.formatSize(downloadingInfo.speed)));
                            if (info.countPart > 0) {
                                if (downloadingInfo.state == DownloadInfo.DownloadState.StateFinish) {
                                    if (finishedVids.contains(downloadingInfo.vid)) {
                                        percent =  (double)(info.countPart - finishedVids.size() + 1) / info.countPart;
                                    } else {
                                        percent =  (double)(info.countPart - finishedVids.size()) / info.countPart;
                                    }
                                } else {
                                    percent =  (downloadingInfo.progress / 100.0 + (info.countPart - finishedVids.size())) / info.countPart;
                                }
                            }
                        }

                        // Scales the fraction to the bar's maximum; 0.65 with max 100 gives 65.
                        holder.progressBar.setProgress((int) (percent * holder.progressBar.getMax()));
                    } else {
                        holder.progressBar.setVisibility(View.GONE);
                    }
                }

                // In edit mode the content slides right by the control width and the checkbox
                // slides from -width to 0 over 100 ms; since every notifyDataChanged rebinds,
                // toggling animates each visible row.
                ViewCompat.animate(holder.contentLayout).translationX(editMode ? width : 0).setDuration(100).start();
                ViewCompat.animate(holder.checkBox).translationX(editMode ? 0 : -width).setDuration(100).start();
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        @Override
        public int getItemCount() {
            // Returns zero before initData has created the loader.
            return downloadListLoader == null ? 0 : downloadListLoader.courses.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

    }

    class DownloadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView image;
        TextView title;
        TextView teacher;
        TextView info;
        ImageView stateIcon;
        TextView stateInfo;
        LinearLayout downloadingLayout;
        RelativeLayout contentLayout;
        CheckableImageView checkBox;
        ProgressBar progressBar;

        public DownloadViewHolder(View itemView) {
            super(itemView);


            image = (ImageView) itemView.findViewById(R.id.image);
            title = (TextView) itemView.findViewById(R.id.title);
            teacher = (TextView) itemView.findViewById(R.id.teacher);
            info = (TextView) itemView.findViewById(R.id.info);
            stateIcon = (ImageView) itemView.findViewById(R.id.state);
            stateInfo = (TextView) itemView.findViewById(R.id.state_info);
            downloadingLayout = (LinearLayout) itemView.findViewById(R.id.downloading);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.content);
            checkBox = (CheckableImageView) itemView.findViewById(R.id.check);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress);

            int width = getResources().getDimensionPixelSize(R.dimen.mine_download_control_width);
            // New holders are placed at the current mode's offsets without animation, so freshly
            // created rows do not slide in.
            ViewCompat.setTranslationX(contentLayout, editMode ? width : 0);
            ViewCompat.setTranslationX(checkBox, editMode ? 0 : -width);

            contentLayout.setOnClickListener(this);
            checkBox.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (v == contentLayout || v == checkBox) {
                int pos = getAdapterPosition();
                // getAdapterPosition can be -1 while the layout is changing, and the list can
                // shrink, so out-of-range taps are dropped.
                if (pos >= downloadListLoader.courses.size() || pos < 0) return;

                CourseInfo info = downloadListLoader.courses.get(pos);
                // In edit mode a tap on either view toggles this course's tvid; outside edit mode
                // only the content opens the part list for the course's tvid and name.
                if (editMode) {
                    if (selectedIds.contains(info.tvid)) {
                        selectedIds.remove(info.tvid);
                    } else {
                        selectedIds.add(info.tvid);
                    }
                    listModel.notifyDataChanged();
                } else {
                    if (v == contentLayout) {
                        Intent intent = new Intent(MineDownloadActivity.this, MineDownloadPartActivity.class);
                        intent.putExtra("title", info.tvname);
                        intent.putExtra("id", info.tvid);
                        startActivity(intent);
                    }
                }

            }
        }
    }

    private void toggleEditMode() {
        // Shows the bottom bar, drops the selection, rebinds rows so they animate, and rebuilds
        // the menu so its label matches the new mode.
        editMode = !editMode;
        mBottom.setVisibility(editMode ? View.VISIBLE : View.GONE);
        selectedIds.clear();
        listModel.notifyDataChanged();
        supportInvalidateOptionsMenu();
    }

    /**
     * EventBus calls onEventMainThread handlers on the main thread, and only while registered
     * between onResume and onPause.
     */
    public void onEventMainThread(CourseListLoader.CourseListChanged event) {
        listModel.notifyDataChanged();
        updateEmptyView();
    }

    public void onEventMainThread(DownloadFinishLoader.DownloadFinishEvent event) {
        listModel.notifyDataChanged();
        updateEmptyView();
    }

    public void onEventMainThread(DownloadInfoLoader2.DownloadChangedEvent event) {
        // Takes the new download state before rebinding so the progress rows use it.
        downloadingInfo = downloadingLoader.downloadInfo;
        listModel.notifyDataChanged();
        updateEmptyView();
    }

    private void updateEmptyView() {
        // The empty text shows only once the loader exists with no courses; INVISIBLE keeps its
        // layout space when hidden.
        if (downloadListLoader != null && downloadListLoader.courses.size() == 0) {
            mEmpty.setVisibility(View.VISIBLE);
            mEmpty.setText(getString(R.string.download_empty));
        } else {
            mEmpty.setVisibility(View.INVISIBLE);
        }
    }

    private String getStorageInfo() {
        String state = Environment.getExternalStorageState();
        if(Environment.MEDIA_MOUNTED.equals(state)){
            File path = Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(path.getPath());
            // Sizes are block counts times the block size in long arithmetic; for example,
            // 1,000,000 blocks of 4096 bytes give 4,096,000,000 bytes.
            long blockSize = statFs.getBlockSize();
            long availableBlocks = statFs.getAvailableBlocks();

            long blockCount = statFs.getBlockCount();

            String total = ImageFileUtils.formatSize(blockCount * blockSize);
            String avail = ImageFileUtils.formatSize(availableBlocks * blockSize);
            return getString(R.string.download_room, total, avail);
        }
        // Returns an empty string when external storage is not mounted, so no storage line is
        // shown.
        return "";
    }

    @Override
    public void onBackPressed() {
        // Back first leaves edit mode; only a back press in normal mode closes the activity.
        if (editMode) {
            toggleEditMode();
        } else {
            super.onBackPressed();
        }
    }
}
