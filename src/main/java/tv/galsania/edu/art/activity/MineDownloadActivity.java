/*
 * Lists downloaded courses with device storage space, per-course download progress and an edit
 * mode for selecting and deleting courses. initViews starts three loaders: one for the course
 * items, one for each course's pending parts and one for the download currently running. Each
 * loader posts an EventBus event, and the onEventMainThread handlers answer it by refreshing the
 * adapter, which rereads the loaders' fields on every bind. Events arrive only between onResume
 * and onPause, while the activity is registered. Edit mode is flipped by the menu item, the back
 * key and the delete button through toggleEditMode, and onResume always turns it off.
 */
package tv.galsania.edu.art.activity;

import android.content.Intent;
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

import butterknife.Bind;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.db.download.DownloadDao;
import tv.galsania.edu.art.db.download.DownloadInfo;
import tv.galsania.edu.art.db.download.DownloadInfoLoader;
import tv.galsania.edu.art.db.download.DownloadItem;
import tv.galsania.edu.art.db.download.DownloadListLoader;
import tv.galsania.edu.art.db.download.DownloadPartLoader;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ImageLoader;
import tv.galsania.edu.art.util.SizeFormatter;
import tv.galsania.edu.art.widget.CheckableImageView;
import yusi.ui.widget.MaskTextView;

public class MineDownloadActivity extends BaseListActivity implements View.OnClickListener {
    @Bind(R.id.empty)
    TextView mEmpty;
    @Bind(R.id.room)
    TextView mRoom;
    @Bind(R.id.all)
    MaskTextView mAll;
    @Bind(R.id.delete)
    MaskTextView mDelete;
    @Bind(R.id.bottom)
    LinearLayoutCompat mBottom;


    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_mine_download);
    }

    @Override
    StructBase createStruct() {
        return null;
    }

    @Override
    protected void initViews() {
        super.initViews();

        // A caller may pass its own title in the "title" extra; otherwise the default download
        // title is used.
        String title = getIntent().getStringExtra("title");
        if (title == null) {
            title = getString(R.string.mine_title_download);
        }
        setTitle(title);

        mAll.setOnClickListener(this);
        mDelete.setOnClickListener(this);

        // With no item animator, the full refreshes that follow each loader event redraw rows in
        // place.
        recyclerView.setItemAnimator(null);

        // The loaders must exist before initLoader registers them, and the adapter and event
        // handlers read their fields; ids 0, 1 and 2 keep the three loaders apart in the loader
        // manager.
        listLoader = new DownloadListLoader(this);
        partLoader = new DownloadPartLoader(this);
        infoLoader = new DownloadInfoLoader(this);
        getSupportLoaderManager().initLoader(0, null, listLoader);
        getSupportLoaderManager().initLoader(1, null, partLoader);
        getSupportLoaderManager().initLoader(2, null, infoLoader);
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        return new DownloadAdapter();
    }

    /**
     * When true, the bottom bar is shown, rows slide over to reveal their checkboxes and the menu
     * item reads "complete".
     */
    private boolean editMode;
    /**
     * Ids of the selected courses. Row clicks add or remove an id, so it is never stored twice,
     * and toggleEditMode empties the list on every switch.
     */
    private List<String> selectedIds = new ArrayList<>();
    DownloadListLoader listLoader;
    private DownloadPartLoader partLoader;

    private DownloadInfoLoader infoLoader;

    /**
     * The most recent info from infoLoader, used to find the row whose course is downloading right
     * now.
     */
    private DownloadInfo currentDownload;

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause limits event handling to while the
        // activity is in the foreground.
        EventBus.getDefault().register(this);
        // Any selection left from before the pause is dropped by leaving edit mode.
        if (editMode) {
            toggleEditMode();
        }
        // Storage space is read again on each resume, since downloads made in the meantime change
        // it.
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
        MenuItem item;
        // Group 1, id 1 is the only item this class adds; its label follows editMode and is
        // rebuilt by supportInvalidateOptionsMenu in toggleEditMode.
        if (editMode) {
            item = menu.add(1, 1, 1, R.string.complete);
        } else {
            item = menu.add(1, 1, 1, R.string.delete);
        }
        MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item added in onCreateOptionsMenu switches edit mode; every other item goes to the
        // base class.
        if (item.getGroupId() == 1 && item.getItemId() == 1) {
            toggleEditMode();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        if (view == mAll) {
            // Select-all replaces the selection with the id of every listed course, so pressing it
            // twice adds no duplicates.
            selectedIds.clear();
            for (DownloadItem item : listLoader.items) {
                selectedIds.add(item.id);
            }
            adapter.notifyDataSetChanged();
        } else if (view == mDelete) {
            // With nothing selected, pressing delete does nothing and the screen stays in edit
            // mode.
            if (selectedIds.size() == 0) {
                return;
            }
            // Each selected course is deleted by its id, and edit mode is then left, which also
            // clears the selection.
            for (String id : selectedIds) {
                DownloadDao.getInstance(this).deleteByTvid(id);
            }
            toggleEditMode();
        }
    }

    /**
     * Flips the mode, then clears the selection, rebinds every row so checkboxes and offsets
     * follow the new mode, and rebuilds the menu label.
     */
    private void toggleEditMode() {
        editMode = !editMode;
        mBottom.setVisibility(editMode ? View.VISIBLE : View.GONE);
        selectedIds.clear();
        adapter.notifyDataSetChanged();
        supportInvalidateOptionsMenu();
    }

    public void onEventMainThread(DownloadListLoader.DownloadListEvent event) {
        adapter.notifyDataSetChanged();
        // The empty message follows the item count after each list reload.
        if (listLoader.items.size() == 0) {
            showEmpty(getString(R.string.download_empty));
        } else {
            hideEmpty();
        }
    }

    public void onEventMainThread(DownloadPartLoader.DownloadPartEvent event) {
        adapter.notifyDataSetChanged();
    }

    public void onEventMainThread(DownloadInfoLoader.DownloadInfoEvent event) {
        // Takes the loader's current download before refreshing, so the rebind compares rows
        // against the new info.
        currentDownload = infoLoader.info;
        adapter.notifyDataSetChanged();
    }

    protected void showEmpty(String message) {
        mEmpty.setText(message);
        mEmpty.setVisibility(View.VISIBLE);
    }

    protected void hideEmpty() {
        mEmpty.setVisibility(View.GONE);
    }

    private String getStorageInfo() {
        // Returns an empty string unless external storage is mounted.
        String storageInfo = "";
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File file = Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(file.getPath());
            long blockSize = statFs.getBlockSize();
            long availableBlocks = statFs.getAvailableBlocks();
            long totalBlocks = statFs.getBlockCount();
            // Byte counts are block counts times block size, for example 1,000,000 blocks of 4096
            // bytes give 4,096,000,000 bytes; total size is passed first and available space
            // second.
            storageInfo = getString(R.string.download_room, SizeFormatter.format(totalBlocks * blockSize), SizeFormatter.format(availableBlocks * blockSize));
        }
        return storageInfo;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Row spacing uses gap_normal, and the control width passed in uses button_height.
        int space = getResources().getDimensionPixelOffset(R.dimen.gap_normal);
        int controlWidth = getResources().getDimensionPixelOffset(R.dimen.button_height);
        return new MineDownloadItemDecoration(this, space, controlWidth);
    }

    @Override
    public void onBackPressed() {
        // Back leaves edit mode first and closes the screen only on a second press.
        if (editMode) {
            toggleEditMode();
        } else {
            super.onBackPressed();
        }
    }

    class DownloadAdapter extends RecyclerView.Adapter<DownloadViewHolder> {
        DownloadAdapter() {
            setHasStableIds(true);
        }

        /**
         * Each item's id is its position, matching the stable-id setting in the constructor.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public DownloadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DownloadViewHolder(LayoutInflater.from(MineDownloadActivity.this).inflate(R.layout.item_mine_download, parent, false));
        }

        @Override
        public void onBindViewHolder(DownloadViewHolder holder, int position) {
            // Any exception while binding a row is printed and the row is left as far as it got,
            // instead of failing the whole list.
            try {
                DownloadItem item = listLoader.items.get(position);

                holder.checkBox.setChecked(selectedIds.contains(item.id));

                holder.titleView.setText(item.title);
                holder.teacherView.setText(getString(R.string.course_teacher) + item.teacher);
                holder.infoView.setText(getString(R.string.download_part_count, item.partCount));

                int controlWidth = getResources().getDimensionPixelSize(R.dimen.mine_download_control_width);

                try {
                    ImageLoader.with(getApplicationContext())
                            .load(item.cover)
                            .resizeDimen(R.dimen.course_image_width, R.dimen.course_image_height)
                            .into(holder.cover);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // ids of the parts of each course that are still waiting to be downloaded
                Map<String, List<String>> parts = partLoader == null ? null : partLoader.parts;
                // Until the part loader has a map, no row shows download state.
                if (parts == null) {
                    holder.downloadingLayout.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.GONE);
                } else {
                    List<String> part = parts.get(item.id);
                    // The downloading area shows for any course that has an entry, even an empty
                    // one, but the progress bar needs at least one pending part.
                    holder.downloadingLayout.setVisibility(part == null ? View.GONE : View.VISIBLE);
                    if (part != null && part.size() > 0) {
                        holder.progressBar.setVisibility(View.VISIBLE);
                        // Only the row whose id matches the running download's tvid shows speed
                        // and the part index.
                        if (currentDownload != null && currentDownload.tvid.equals(item.id)) {
                            holder.stateIcon.setImageResource(R.drawable.ic_download_course_progress);
                            holder.stateInfoView.setText(getString(R.string.download_course_part_speed, currentDownload.vindex,
                                    SizeFormatter.format(currentDownload.speed)));

                            // course progress: finished parts plus the fraction of the part in progress
                            double progress = 0;
                            // A course with zero parts keeps progress at 0 and avoids division by
                            // zero.
                            if (item.partCount > 0) {
                                if (currentDownload.state == DownloadInfo.DownloadState.StateFinish) {
                                    // A finished part that is still in the pending list is counted
                                    // as done: with 4 parts and 2 pending this gives (4 - 2 + 1) /
                                    // 4 = 0.75; if it is no longer pending it gives 2 / 4 = 0.5.
                                    if (part.contains(currentDownload.vid)) {
                                        progress = (item.partCount - part.size() + 1.0) / item.partCount;
                                    } else {
                                        progress = (item.partCount - part.size() + 0.0) / item.partCount;
                                    }
                                } else {
                                    // Done parts plus the running part's percent as a fraction:
                                    // 40% with 4 parts and 2 pending gives (0.4 + 2) / 4 = 0.6.
                                    progress =
                                            (currentDownload.progress / 100.0 + (item.partCount - part.size()))
                                                    / item.partCount;
                                }
                            }
                            // The fraction is scaled to the bar's maximum and truncated, so 0.6 on
                            // a bar with max 100 sets 60.
                            holder.progressBar.setProgress((int) (progress * holder.progressBar.getMax()));
                        } else {
                            holder.stateIcon.setImageResource(R.drawable.ic_download_course_wait);
                            holder.stateInfoView.setText(R.string.download_wait);
                            double progress = 0;
                            if (item.partCount > 0) {
                                // A waiting course shows only its finished parts, for example 4
                                // parts with 3 pending gives 0.25.
                                progress = (item.partCount - part.size() + 0.0) / item.partCount;
                            }
                            holder.progressBar.setProgress((int) (progress * holder.progressBar.getMax()));
                        }
                    } else {
                        holder.progressBar.setVisibility(View.GONE);
                    }
                }

                // In edit mode the content slides right by the control width while the checkbox
                // slides from -controlWidth to 0, both over 100 ms; out of edit mode both return.
                ViewCompat.animate(holder.contentLayout)
                        .translationX(editMode ? controlWidth : 0)
                        .setDuration(100)
                        .start();

                ViewCompat.animate(holder.checkBox)
                        .translationX(editMode ? 0 : -controlWidth)
                        .setDuration(100)
                        .start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // Reports no rows until listLoader has been created.
            return listLoader == null ? 0 : listLoader.items.size();
        }
    }

    class DownloadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView cover;
        TextView titleView;
        TextView teacherView;
        TextView infoView;
        ImageView stateIcon;
        TextView stateInfoView;
        LinearLayout downloadingLayout;
        RelativeLayout contentLayout;
        CheckableImageView checkBox;
        ProgressBar progressBar;

        public DownloadViewHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.image);
            titleView = (TextView) itemView.findViewById(R.id.title);
            teacherView = (TextView) itemView.findViewById(R.id.teacher);
            infoView = (TextView) itemView.findViewById(R.id.info);
            stateIcon = (ImageView) itemView.findViewById(R.id.state);
            stateInfoView = (TextView) itemView.findViewById(R.id.state_info);
            downloadingLayout = (LinearLayout) itemView.findViewById(R.id.downloading);

            contentLayout = (RelativeLayout) itemView.findViewById(R.id.content);
            checkBox = (CheckableImageView) itemView.findViewById(R.id.check);
            progressBar = ((ProgressBar) itemView.findViewById(R.id.progress));

            // New holders take the current mode's offsets at once, without animation, so freshly
            // created rows don't slide in.
            int controlWidth = getResources().getDimensionPixelSize(R.dimen.mine_download_control_width);
            ViewCompat.setTranslationX(contentLayout, editMode ? controlWidth : 0);
            ViewCompat.setTranslationX(checkBox, editMode ? 0 : -controlWidth);
            contentLayout.setOnClickListener(this);
            checkBox.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (!(v == contentLayout || v == checkBox)) {
                return;
            }
            // The adapter position can be -1 or past the end after a data change, so out-of-range
            // clicks are ignored.
            int index = getAdapterPosition();
            if (index >= listLoader.items.size() || index < 0) {
                return;
            }
            DownloadItem item = listLoader.items.get(index);
            // In edit mode a tap on either the content or the checkbox toggles selection, and only
            // that row is rebound to update its check state.
            if (editMode) {
                if (selectedIds.contains(item.id)) {
                    selectedIds.remove(item.id);
                } else {
                    selectedIds.add(item.id);
                }
                adapter.notifyItemChanged(index);
            } else {
                // Outside edit mode only the content opens the course's parts screen, passing the
                // course title and id as extras.
                if (v == contentLayout) {
                    Intent intent = new Intent(MineDownloadActivity.this, MineDownloadPartActivity.class);
                    intent.putExtra("title", item.title);
                    intent.putExtra("id", item.id);
                    startActivity(intent);
                }
            }
        }
    }
}
