/*
 * Shows a course's video playlist whose rows come from a RequestCourseNew taken from ContextCache.
 * The adapter adds one extra row: a loading row while the request has no data, and a
 * clear-download row after the videos once it has data. Clicking a video row posts a play request
 * on EventBus. Refresh, download-change, item-change and selection events come back through the
 * onEventMainThread handlers, which receive events only between onResume and onPause.
 * selectedIndex marks the highlighted row.
 */
package yusi.ui.impl.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import yusi.R;
import yusi.cache.ContextCache;
import yusi.data.db.download.CacheUtil;
import yusi.data.db.download.DownloadInfoLoader;
import yusi.listmodel.ListModel;
import yusi.listmodel.NetworkListImpl;
import yusi.network.base.ApiRequest;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestCourseNew;
import video.player.MediaController2;
import yusi.ui.base.BaseListFragment;
import yusi.ui.base.ScrollListProvider;

/**
 * Course playlist with one trailing row: a loading row while no data, then a clear-download row
 * after the videos. Listens for events on EventBus only while resumed.
 */
public class CourseDirectoryFragment extends BaseListFragment {


    public CourseDirectoryFragment() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request is looked up from ContextCache by activity and class instead of being built
        // here; reloadCourse repeats this lookup.
        courseRequest = ContextCache.getInstance(getActivity(), RequestCourseNew.class);

        // The host activity must implement ScrollListProvider, or this cast throws
        // ClassCastException; the item decoration relies on the same cast.
        listModel.getRecyclerView().addOnScrollListener(((ScrollListProvider)getActivity()).getScrollListener());
        // Arguments must be present; Bundle.getInt gives 0 when "index" is absent, so the first
        // row is highlighted by default.
        selectedIndex = getArguments().getInt("index");
    }

    RequestCourseNew courseRequest;
    private CourseDirectoryAdapter adapter;
    /**
     * -1 means no row is highlighted; selectIndex skips the redraw of the previous row in that
     * case.
     */
    private int selectedIndex = -1;

    /**
     * Fetches the request from the cache again, then tells the list model its data changed so the
     * list reloads against it.
     */
    private void reloadCourse() {
        courseRequest = ContextCache.getInstance(getActivity(), RequestCourseNew.class);
        listModel.notifyDataChanged();
    }

    @Override
    public ListModel createListModel() {
          return new NetworkListImpl() {
              @Override
              public ApiRequest createRequest() {
                  return courseRequest;
              }

              @Override
              public RecyclerView.Adapter createAdapter() {
                  adapter = new CourseDirectoryAdapter();
                  return adapter;
              }

              @Override
              public void onResult(BaseRequest request, BaseRequest.ResultCode resultCode, String message) {
                  super.onResult(request, resultCode, message);
                  if (request == courseRequest) {
                      adapter.notifyDataSetChanged();
                  }
              }

              @Override
              public RecyclerView.ItemDecoration createItemDecoration() {
                  return new RecyclerView.ItemDecoration() {
                      @Override
                      public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                          // The first row gets a top offset equal to the provider's getLayoutId
                          // value, used here as a pixel size. The last row gets bottom_menu space,
                          // so it can scroll clear of a bottom menu. For example, with 5 videos
                          // getItemCount is 6, and only position 5 gets the bottom offset.
                          int pos = parent.getChildAdapterPosition(view);
                          int top = pos == 0? ((ScrollListProvider)getActivity()).getLayoutId(): 0;
                          outRect.set(0, top, 0, (pos + 1) == adapter.getItemCount()? getResources().getDimensionPixelSize(R.dimen.bottom_menu): 0);
                      }
                  };
              }
          };
    }

    public static class RefreshEvent {

    }
    /**
     * Posting a RefreshEvent makes the fragment look up the course request again and reload.
     */
    public void onEventMainThread(RefreshEvent event) {
        reloadCourse();
    }

    public void onEventMainThread(DownloadInfoLoader.DownloadListChangedEvent evt) {
        // Download changes for other courses are ignored; only an event whose tvid equals this
        // course's id reloads the list.
        if (evt.tvid.equals(courseRequest.id)) {
            listModel.notifyDataChanged();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause keeps the registration balanced, so
        // events posted while the fragment is paused are not delivered.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onPause();
    }

    public static class ItemChangedEvent {
        final int position;

        public ItemChangedEvent(int pos) {
            position = pos;
        }
    }


    /**
     * Redraws the row one past the given position; for example, position 2 refreshes adapter row
     * 3. Before the adapter exists, the event is dropped.
     */
    public void onEventMainThread(final ItemChangedEvent evt) {
        if (adapter != null)
            adapter.notifyItemChanged(evt.position + 1);
    }


    public static class SelectIndexEvent {
        final int index;

        public SelectIndexEvent(int i) {
            index = i;
        }
    }

    public void onEventMainThread(final SelectIndexEvent evt) {
        this.selectIndex(evt.index);
    }

    /**
     * Redraws both the old and the new row so that only one stays highlighted; for example, moving
     * from 2 to 4 rebinds rows 2 and 4. If the adapter is not built yet, the index is not stored
     * and a later call with the same value still takes effect.
     */
    public void selectIndex(int index) {
        if (index == selectedIndex)
            return;

        int pre = selectedIndex;
        if (adapter == null)
            return;

        selectedIndex = index;
        if (pre != -1) {
            adapter.notifyItemChanged(pre);
        }
        adapter.notifyItemChanged(selectedIndex);
    }

    class CourseDirectoryAdapter extends RecyclerView.Adapter<CourseDirectoryViewHolder> {
        CourseDirectoryAdapter() {
            super();
            // Stable ids are just positions (see getItemId).
            this.setHasStableIds(true);
        }

        @Override
        public CourseDirectoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            TypedValue ta = new TypedValue();
            // Resolves the theme's selectableItemBackground so every inflated row gets touch
            // feedback. The layout is picked from the three type codes that getItemViewType
            // returns.
            getActivity().getTheme().resolveAttribute(R.attr.selectableItemBackground, ta, true);
            View v = null;
            if (viewType == CourseDirectoryViewHolder.TYPE_DIRECTORY) {
                v = inflater.inflate(R.layout.item_course_directory, parent, false);
            } else if (viewType == CourseDirectoryViewHolder.TYPE_LOADING) {
                v = inflater.inflate(R.layout.item_loading, parent, false);
            } else if (viewType == CourseDirectoryViewHolder.TYPE_CLEAR_DOWNLOAD) {
                v = inflater.inflate(R.layout.item_course_clear_download, parent, false);
            }

            v.setBackgroundResource(ta.resourceId);
            return new CourseDirectoryViewHolder(v, viewType);
        }

        @Override
        public void onBindViewHolder(CourseDirectoryViewHolder holder, int position) {
            int type = getItemViewType(position);
            if (type == CourseDirectoryViewHolder.TYPE_DIRECTORY) {
                // Only video rows are bound; the loading and clear rows keep their inflated
                // layout. The row's background color replaces the selectable background, with gray
                // for the selected row and white for the others.
                RequestCourseNew.StructBean.DataBean.VideoBean bean = courseRequest.getData().datas.video_list.get(position);
                // The free tag and free icon appear only when the video is free and the course has
                // not been paid for; paid courses show every row with the non-free icon.
                holder.freeTag.setVisibility(bean.is_free && !courseRequest.getData().datas.course_info.has_pay? View.VISIBLE: View.INVISIBLE);
                holder.titleView.setText(bean.curr_episode + ". " + bean.name);
                holder.durationView.setText(bean.duration);
                holder.itemView.setBackgroundColor(position == selectedIndex? getResources().getColor(R.color.colorGray2): Color.WHITE);
                int resId = R.drawable.ic_course_nofree_image;
                if (bean.is_free && !courseRequest.getData().datas.course_info.has_pay)
                    resId = R.drawable.ic_course_free_image;
                holder.iconView.setImageResource(resId);

            }
        }

        @Override
        public int getItemCount() {
            // Starts at 1 for the trailing row. With no data the count is 1, a single loading row;
            // with 4 videos it is 5, and row 4 is the clear-download row.
            int ret = 1;

            if (courseRequest.getData() != null) {
                List<RequestCourseNew.StructBean.DataBean.VideoBean> videoList = courseRequest.getData().datas.video_list;

                ret += videoList.size();
            }
            return ret;
        }

        @Override
        public int getItemViewType(int position) {
            // 0 is a video row, 1 is the loading row used while there is no data at all, and 3 is
            // the last row once data exists. These values match the TYPE_ constants in the view
            // holder.
            int type = 0;

            if (courseRequest.getData() == null)
                type = 1;
            else if (position + 1 == getItemCount())
                type = 3;

            return type;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    class CourseDirectoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private static final int TYPE_DIRECTORY = 0;
        private static final int TYPE_LOADING = 1;
        private static final int TYPE_CLEAR_DOWNLOAD = 3;

        ImageView freeTag;
        TextView titleView;
        TextView durationView;
        TextView watchTimesView;
        ImageView iconView;

        public CourseDirectoryViewHolder(View itemView, int type) {
            super(itemView);

            // Only video and clear-download rows get a click listener, so the loading row ignores
            // taps.
            if (type == TYPE_DIRECTORY) {
                freeTag = (ImageView) itemView.findViewById(R.id.isfree);
                titleView = (TextView) itemView.findViewById(R.id.title);
                durationView = (TextView)itemView.findViewById(R.id.duration);
                iconView = (ImageView)itemView.findViewById(R.id.icon);
                watchTimesView = (TextView)itemView.findViewById(R.id.watch_times);

                itemView.setOnClickListener(this);
            } else if (type == TYPE_CLEAR_DOWNLOAD) {
                itemView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            if (getItemViewType() == TYPE_CLEAR_DOWNLOAD) {
                // Deleting the cached downloads for this course id waits for the user to confirm;
                // cancel only closes the dialog.
                new AlertDialog.Builder(getActivity()).setMessage(R.string.course_delete_confirm).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CacheUtil.instance().delete(courseRequest.id);
                        Toast.makeText(getActivity(), R.string.course_download_deleted, Toast.LENGTH_SHORT).show();
                    }
                }).setNegativeButton(android.R.string.cancel, null).show();
            } else {

                // Tapping the already selected row does nothing. Other rows post a
                // PlayRequestEvent with their adapter position, and the highlight is not changed
                // here; it moves only when selectIndex runs.
                if (getAdapterPosition() != selectedIndex)
                    de.greenrobot.event.EventBus.getDefault().post(new MediaController2.PlayRequestEvent(getAdapterPosition(), null));
            }
        }

    }
}
