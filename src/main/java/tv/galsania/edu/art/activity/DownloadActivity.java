/*
 * Lets the user pick episodes of one course and queue them for download at a chosen clarity.
 * createStruct sets the course id from the "id" extra. When the base class reports success, the
 * bottom bar appears and DownloadAdapter lists the course's video_list. A DownloadLoader for this
 * course and user keeps loader.parts, keyed by episode number, with the download state of each
 * part already known; the rows, select-all and OK all consult it. OK turns the selected positions
 * into DownloadInfo tasks through CacheUtil and closes the screen once at least one was added, and
 * DownloadChangedEvent refreshes the list while the activity is resumed.
 */
package tv.galsania.edu.art.activity;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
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

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.db.download.CacheUtil;
import tv.galsania.edu.art.db.download.DownloadInfo;
import tv.galsania.edu.art.db.download.DownloadLoader;
import tv.galsania.edu.art.db.download.DownloadPart;
import tv.galsania.edu.art.helper.ActivityHelper;
import tv.galsania.edu.art.locator.ServiceLocator;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.impl.StructCourseNew;
import tv.galsania.edu.art.struct.impl.StructVideoUrl;
import tv.galsania.edu.art.util.AppSettings;
import tv.galsania.edu.art.util.ColorUtil;
import tv.galsania.edu.art.util.LoginUtil;
import tv.galsania.edu.art.util.SizeFormatter;
import tv.galsania.edu.art.widget.CheckableImageView;
import tv.galsania.edu.art.widget.LoadingProgress;
import yusi.ui.widget.MaskTextView;

public class DownloadActivity extends BaseListActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @Bind(R.id.all)
    MaskTextView mAll;
    @Bind(R.id.ok)
    MaskTextView mOk;
    @Bind(R.id.bottom)
    LinearLayoutCompat mBottom;
    @Bind(R.id.wait)
    LoadingProgress mWait;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.clarity)
    TextView mClarity;
    private ListPopupWindow clarityPopup;
    /**
     * Holds adapter positions, that is indices into video_list, not episode numbers; the values
     * are boxed, so removal must pass an Object.
     */
    private List<Integer> selectedEpisodes = new ArrayList<>();
    /**
     * Index shared by clarityValues (labels shown) and clarityKeys (value stored in each
     * DownloadInfo), so the two lists must line up; starts at the first entry.
     */
    private int selectedClarity = 0;
    List<String> clarityKeys, clarityValues;
    private DownloadLoader loader;
    private String courseId;

    StructCourseNew course;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_download);
    }

    @Override
    StructBase createStruct() {
        // course is kept in a field because the adapter, the row clicks and OK all read its mBean
        // once the request has loaded.
        course = ServiceLocator.get(this, StructCourseNew.class);
        course.setId(getIntent().getStringExtra("id"));
        return course;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setSupportActionBar(mToolbar);
        ViewCompat.setElevation(mToolbar, getResources().getDimension(R.dimen.design_appbar_elevation));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        clarityKeys = StructVideoUrl.getClarityDownloadKey(this);
        clarityValues = StructVideoUrl.getClarityDownloadValue(this);
        // The guard avoids an out-of-range get when no clarity labels exist; the label then keeps
        // its layout text.
        if (selectedClarity < clarityValues.size())
            mClarity.setText(clarityValues.get(selectedClarity));
        mClarity.setOnClickListener(this);
        mAll.setOnClickListener(this);
        mOk.setOnClickListener(this);

        // With no item animator the frequent notifyItemChanged and notifyDataSetChanged calls
        // redraw rows in place, without change animations.
        recyclerView.setItemAnimator(null);

        courseId = getIntent().getStringExtra("id");
        loader = new DownloadLoader(this, courseId, AppSettings.getInstance().getUserId());
        // The loader is registered under id 0; its data, loader.parts, is what the rows,
        // select-all and OK compare against by episode number.
        getSupportLoaderManager().initLoader(0, null, loader);
    }

    /**
     * The popup and its adapter are built once and reused; the check mark is read from
     * selectedClarity at each getView, so reopening shows the current choice.
     */
    private void showClarityPopup() {
        if (clarityPopup == null) {
            clarityPopup = new ListPopupWindow(this);
            clarityPopup.setAnchorView(mClarity);
            clarityPopup.setModal(true);
            ClarityAdapter adapter = new ClarityAdapter();
            clarityPopup.setAdapter(adapter);
            clarityPopup.setOnItemClickListener(this);
        }
        clarityPopup.show();
        // ListPopupWindow only has a list view once it is showing, so the divider can be removed
        // only after show.
        clarityPopup.getListView().setDivider(null);
    }

    class ClarityAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Zero rows while the clarity list has not been loaded, so an early popup shows empty
            // rather than failing.
            return clarityValues == null ? 0 : clarityValues.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = LayoutInflater.from(DownloadActivity.this).inflate(R.layout.item_download_clarity, parent, false);
            // The root view of item_download_clarity must be a CheckedTextView, or this cast
            // throws.
            CheckedTextView checkedTextView = (CheckedTextView) convertView;
            checkedTextView.setText(clarityValues.get(position));
            checkedTextView.setChecked(selectedClarity == position);
            return convertView;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup position is the index into clarityValues; the helper gets the chosen label
        // before selectedClarity changes.
        ActivityHelper.onClarityChosen(this, clarityValues.get(position));
        if (clarityPopup != null)
            clarityPopup.dismiss();
        selectedClarity = position;
        mClarity.setText(clarityValues.get(selectedClarity));
    }

    @Override
    public void onResult(StructBase2 req, StructBase2.ResultCode rc, String errMsg) {
        super.onResult(req, rc, errMsg);
        // The bottom bar with select-all and OK stays hidden unless the course request succeeded.
        if (rc == StructBase2.ResultCode.Success) {
            mBottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        return new DownloadAdapter();
    }

    class DownloadAdapter extends RecyclerView.Adapter<DownloadViewHolder> {
        DownloadAdapter() {
            // Ids equal positions, which stays valid because rows map one to one onto video_list
            // and are never moved.
            setHasStableIds(true);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public DownloadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DownloadViewHolder(LayoutInflater.from(DownloadActivity.this).inflate(R.layout.item_mine_download_part, parent, false));
        }

        @Override
        public void onBindViewHolder(DownloadViewHolder holder, int position) {
            try {
                // Rows are looked up by position in video_list, but download state by episode
                // number: a video with curr_episode "3" at position 2 reads loader.parts key 3.
                StructCourseNew.StructBean.DataBean.VideoBean video = course.mBean.datas.video_list.get(position);
                DownloadPart state = loader.parts.get(ColorUtil.toInt(video.curr_episode));
                // Set on every bind because holders are recycled; a part with a known state
                // overrides this to checked further down.
                holder.checkView.setChecked(selectedEpisodes.contains(position));
                holder.titleView.setText((video.curr_episode) + ". " + video.name);

                // Parts already queued or downloaded show their state and cannot be picked again
                if (state != null) {
                    if (state.state == DownloadInfo.DownloadState.StateFinish)
                        holder.stateView.setText(R.string.download_complete);
                    else if (state.state == DownloadInfo.DownloadState.StateInit)
                        holder.stateView.setText(R.string.download_wait);
                    else if (state.state == DownloadInfo.DownloadState.StateDownloading) {
                        // The part's current speed is shown in blue as the formatted size followed
                        // by " / s".
                        String text = SizeFormatter.formatSize(state.speed) + " / s";
                        SpannableString ss = new SpannableString(text);
                        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 0, text.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.stateView.setText(ss);
                    } else if (state.state == DownloadInfo.DownloadState.StateError) {
                        String toast = getString(R.string.download_error);
                        SpannableString ss = new SpannableString(toast);
                        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 0, toast.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.stateView.setText(ss);
                    } else if (state.state == DownloadInfo.DownloadState.StatePause)
                        holder.stateView.setText(R.string.download_pause);
                    // A disabled row does not fire its click listener, so a part with a known
                    // state can't be toggled; it stays gray and checked.
                    holder.itemView.setEnabled(false);
                    holder.titleView.setTextColor(getResources().getColor(R.color.text_gray));
                    holder.checkView.setChecked(true);
                } else {
                    // Every attribute set in the other branch is reset here, or a recycled row
                    // would keep another part's state, gray text and disabled state.
                    holder.stateView.setText("");
                    holder.itemView.setEnabled(true);
                    holder.titleView.setTextColor(getResources().getColor(android.R.color.black));
                }
            } catch (Exception e) {
                // A failure, such as missing course data, is only logged; the row then keeps
                // whatever it last showed.
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // No rows are listed while course.isNew() is false, so the adapter never reads course
            // data before that.
            return course.isNew() ? course.mBean.datas.video_list.size() : 0;
        }
    }

    class DownloadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleView, stateView;
        RelativeLayout contentView;
        CheckableImageView checkView;

        public DownloadViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            stateView = (TextView) itemView.findViewById(R.id.state);
            contentView = (RelativeLayout) itemView.findViewById(R.id.content);
            checkView = (CheckableImageView) itemView.findViewById(R.id.check);

            // The content is shifted right by the width of the check control while the check stays
            // at zero, so the check column shows at the left of each row.
            int checkWidth = getResources().getDimensionPixelSize(R.dimen.mine_download_control_width);
            ViewCompat.setTranslationX(contentView, checkWidth);
            ViewCompat.setTranslationX(checkView, 0);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int pos = getAdapterPosition();
            // NO_POSITION comes when the holder is no longer tied to an adapter position; the
            // click is then ignored.
            if (pos == RecyclerView.NO_POSITION) return;
            if (v == itemView) {
                if (selectedEpisodes.contains(pos))
                    selectedEpisodes.remove((Object) pos);
                else {
                    // Login is needed only to add a part; removing a selection works without it.
                    if (!LoginUtil.loginIfNeeded(DownloadActivity.this)) return;
                    StructCourseNew.StructBean.DataBean.VideoBean item = course.mBean.datas.video_list.get(pos);
                    if (item == null) return;
                    // A part may be picked when the course is paid for or the video is free;
                    // otherwise a toast asks the user to buy.
                    if (course.mBean.datas.course_info.has_pay || item.is_free) {
                        selectedEpisodes.add(pos);
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.download_buy, Toast.LENGTH_SHORT).show();
                    }
                }
                // Only the clicked row is bound again, which updates its check mark.
                adapter.notifyItemChanged(pos);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Register here and unregister in onPause, so change events arrive only while the screen
        // is resumed; the full refresh covers changes missed while paused.
        EventBus.getDefault().register(this);
        supportInvalidateOptionsMenu();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        if (v == mAll) {
            // Select every part not yet downloaded that may be downloaded, plus all free parts
            selectedEpisodes.clear();
            for (int i = 0; i < course.mBean.datas.video_list.size(); ++i) {
                StructCourseNew.StructBean.DataBean.VideoBean video = course.mBean.datas.video_list.get(i);
                // Example, with the course not paid: an unknown paid part is skipped, an unknown
                // free part is added, a known free part is added even though its row is disabled,
                // and a known paid part is skipped.
                if (loader.parts.get(ColorUtil.toInt(video.curr_episode)) == null) {
                    if (course.mBean.datas.course_info.has_pay || video.is_free)
                        selectedEpisodes.add(i);
                }
                else if (video.is_free)
                    selectedEpisodes.add(i);
            }
            adapter.notifyDataSetChanged();
        } else if (v == mOk) {
            // loginIfNeeded returning false stops OK here, with nothing queued.
            if (course.isNew() && LoginUtil.loginIfNeeded(this)) {
                int count = 0;
                String clarity = null;
                try {
                    // Math.max keeps the index from going negative; an index past clarityKeys
                    // throws and is caught below with nothing queued.
                    int clarityIndex = Math.max(0, selectedClarity);
                    clarity = clarityKeys.get(clarityIndex);
                    for (int index : selectedEpisodes) {
                        StructCourseNew.StructBean.DataBean.VideoBean video = course.mBean.datas.video_list.get(index);
                        // The same pay-or-free rule as the row clicks is checked again for each
                        // selected position.
                        if (course.mBean.datas.course_info.has_pay || video.is_free) {
                            DownloadInfo newTask = new DownloadInfo(course.mBean.datas.course_info.tvid, video.video_id, clarity, ColorUtil.toInt(video.curr_episode),
                                    course.mBean.datas.course_info.course_name, video.name,
                                    course.mBean.datas.course_info.course_picture, course.mBean.datas.teacher_info.teacher_name, video.duration);
                            // Only tasks that CacheUtil accepts are counted, so parts it turns
                            // down do not raise the total.
                            if (CacheUtil.instance().add(newTask))
                                count += 1;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // With zero tasks added the screen stays open and no message is shown.
                if (count > 0) {
                    ActivityHelper.onDownloadsAdded(this, count, clarity);
                    finish();
                }
            }
        } else if (v == mClarity) {
            showClarityPopup();
        }
    }

    /**
     * EventBus delivers onEventMainThread methods on the main thread; events for other courses are
     * ignored.
     */
    public void onEventMainThread(DownloadLoader.DownloadChangedEvent event) {
        if (event.courseId.equals(courseId))
            adapter.notifyDataSetChanged();
    }

    @Override
    protected void showLoading() {
        mWait.show();
    }

    @Override
    protected void hideLoading() {
        mWait.hide();
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Rows are spaced by one button height, taken from the button_height dimension.
        int h = getResources().getDimensionPixelOffset(R.dimen.button_height);
        return new SpacingItemDecoration(this, h);
    }
}
