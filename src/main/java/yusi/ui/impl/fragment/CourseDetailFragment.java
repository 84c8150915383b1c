/*
 * Shows a course detail screen as a list backed by a course request, with a WebView for the
 * course's HTML. The adapter derives its rows from the request data. Until data arrives there is
 * one loading row. Afterwards there is a header and one row per free video, then a content row
 * with course and teacher info, then a closing row when HTML exists. Each finished request reloads
 * the WebView, the fragment passes resume, pause and destroy on to it, and setSelectedPosition
 * marks one video row as checked.
 */
package yusi.ui.impl.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import yusi.R;
import yusi.cache.ContextCache;
import yusi.listmodel.ListModel;
import yusi.listmodel.NetworkListImpl;
import yusi.network.base.ApiRequest;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestCourseNew;
import yusi.ui.base.BaseListFragment;
import yusi.ui.base.ScrollListProvider;
import yusi.ui.impl.activity.PersonalInfoActivity;
import yusi.ui.widget.CircleStatusView;
import media.util.ImageLoader;
import media.util.MiscUtil;
import media.util.WebUrlRouter;

public class CourseDetailFragment extends BaseListFragment {

    private final String TAG = "CourseDetailFragment";
    /**
     * View-type codes returned by getItemViewType and switched on in createItemViewHolder; each
     * one inflates its own row layout.
     */
    private static final int TYPE_VIDEO = 0;
    private static final int TYPE_LOADING = 1;
    private static final int TYPE_HEADER = 2;
    private static final int TYPE_MORE = 3;
    private static final int TYPE_CONTENT = 4;
    RequestCourseNew courseRequest;
    /**
     * Zero-based index into the free video list of the checked row; -1 matches no row, since video
     * indices start at 0.
     */
    private int selectedPosition = -1;

    @BindView(R.id.webView)
    WebView mWebView;

    @Nullable
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The WebView is configured before its first load, and updateWebView then shows whatever
        // data the request already holds instead of waiting for a new response.
        WebUrlRouter.configureWebView(mWebView);
        updateWebView();
        //add a scroll listener to this list
        listModel.getRecyclerView().addOnScrollListener(((ScrollListProvider)getActivity()).getScrollListener());
    }

    @Override
    public ListModel createListModel() {
        return new NetworkListImpl() {
            @Override
            public ApiRequest createRequest() {

                // Kept in courseRequest because the adapter, the item decoration and updateWebView
                // all read this request's data directly.
                courseRequest = ContextCache.getInstance(getActivity(), RequestCourseNew.class);
                return courseRequest;
            }

            @Override

            public RecyclerView.Adapter createAdapter() {

                return new CourseContentAdapter();
            }

            @Override
            public RecyclerView.ItemDecoration createItemDecoration() {
                return new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        // Offsets depend on adapter position. The first row gets a top gap equal
                        // to the value the activity returns from getLayoutId(). The last row gets
                        // a bottom gap of bottom_menu, and every other row gets gap_min.
                        int position = parent.getChildAdapterPosition(view);

                        outRect.top = 0;
                        if (position == 0) {//first item, leave room for the header
                            outRect.top = ((ScrollListProvider)getActivity()).getLayoutId();
                        }

                        // With 6 items only position 5 satisfies position + 1 == 6 and gets the
                        // larger bottom gap.
                        if ((position + 1)== adapter.getItemCount()) {//last one
                            outRect.bottom = getResources().getDimensionPixelSize(R.dimen.bottom_menu);
                        } else {
                            outRect.bottom = getResources().getDimensionPixelSize(R.dimen.gap_min);
                        }



                    }
                };
            }

            @Override
            public void onResult(BaseRequest request, BaseRequest.ResultCode resultCode, String msg) {
                // After the base model handles the result, the WebView is refreshed to match the
                // new data, or blanked when the request holds none.
                super.onResult(request, resultCode, msg);
                updateWebView();
            }
        };
    }


    @Override
    public void onResume() {
        super.onResume();
        // resumeTimers undoes the pauseTimers call in onPause; the reflective onResume then
        // resumes this view itself.
        mWebView.resumeTimers();
        invokeWebViewMethod("onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        // pauseTimers pauses JavaScript timers for every WebView in the app, not only this one;
        // the reflective onPause then pauses this view.
        mWebView.pauseTimers();
        invokeWebViewMethod("onPause");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (mWebView == null)
                return;

            // Loading about:blank before destroy clears the current page; exceptions from either
            // call are caught and printed rather than propagated.
            mWebView.loadUrl("about:blank");
            mWebView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void invokeWebViewMethod(String name) {
        if (mWebView != null) {
            try {
                // Looks up a public no-argument WebView method by name and calls it on mWebView; a
                // missing method or a failure inside it is caught and printed, so callers never
                // get an exception.
                Method method = WebView.class.getMethod(name);
                method.invoke(mWebView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Update mWebView immediately
     */
    private void updateWebView() {
        // The view is visible only when the request has data and course_html is non-empty, and
        // INVISIBLE keeps its layout space. Any data leads to loading course_html, so empty HTML
        // is loaded but hidden. Having no data loads about:blank.
        mWebView.setVisibility(courseRequest.hasData()
                && courseRequest.getData().datas.course_html != null
                && courseRequest.getData().datas.course_html.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        if (courseRequest.hasData()) {
            mWebView.loadDataWithBaseURL("", courseRequest.getData().datas.course_html, "text/html", "UTF-8", null);
        } else {
            mWebView.loadUrl("about:blank");
        }
    }

    class CourseContentAdapter extends NetworkListImpl.NetworkAdapter {


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((ItemViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return createItemViewHolder(parent, viewType);
        }

        public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            Log.i(TAG, "viewType:" + viewType);
            // Each type inflates its own layout into an ItemViewHolder that looks up only that
            // layout's views; an unknown type yields null.
            if (viewType == TYPE_LOADING) {
                return new ItemViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_loading, parent, false), viewType);
            } else if (viewType == TYPE_HEADER) {
                return new ItemViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_course_detail_free, parent, false), viewType);
            } else if (viewType == TYPE_VIDEO) {
                return new ItemViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_course_directory_free, parent, false), viewType);
            } else if (viewType == TYPE_CONTENT) {
                return new ItemViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_course_detail_content, parent, false), viewType);
            } else if (viewType == TYPE_MORE) {
                return new ItemViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_course_detail_more, parent, false), viewType);
            }
            return null;
        }

        public void bindViewHolder(final ItemViewHolder holder, final int position) {

            // Only video and content rows are bound here; loading, header and more rows show their
            // layout as inflated.
            int itemType = getItemViewType(position);
            if (itemType == TYPE_VIDEO) {

                List<RequestCourseNew.StructBean.DataBean.FreeVideoBean> free_video = courseRequest.getData().datas.free_video;
                // Video rows start at adapter position 1, after the header, so position 3 shows
                // free_video index 2.
                final RequestCourseNew.StructBean.DataBean.FreeVideoBean content = free_video.get(position - 1);
                holder.title.setText(content.curr_episode + ". " + content.name);

                // Both views are set checked or unchecked on every bind, so a recycled holder
                // never keeps a stale check from another video.
                holder.toggle.setChecked(position - 1 == selectedPosition);
                holder.title.setChecked(position - 1 == selectedPosition);
                // 2: finished, 0: not started, 1: in progress
                holder.progress.setStatus(content.learn_progress_rate >= 100 ? 2 : content.learn_progress_rate <= 0 ? 0 : 1);

            } else if (itemType == TYPE_CONTENT) {

                // course_arrange is parsed as HTML; if the lookup or parse throws, the error is
                // printed and the view keeps its previous text.
                try {
                    holder.updateInfo.setText(Html.fromHtml(courseRequest.getData().datas.info.course_arrange));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A new TagAdapter is set on each bind for the current label list.
                holder.tagList.setAdapter(new TagAdapter(getActivity(), courseRequest.getData().datas.info.student_label));
                //noinspection ConstantConditions
                holder.destination.setText(MiscUtil.join(courseRequest.getData().datas.info.purpose, ""));
                holder.feature.setText(courseRequest.getData().datas.info.introduction);
                ImageLoader.with(getActivity()).load(courseRequest.getData().datas.teacher_info.avatar).placeholder(R.drawable.ic_launcher).into(holder.face);
                holder.teacherName.setText(courseRequest.getData().datas.teacher_info.teacher_name);
                holder.teacherHonor.setText(courseRequest.getData().datas.teacher_info.teacher_title);
                holder.teacherIntro.setText(courseRequest.getData().datas.teacher_info.teacher_intro);
                // teacher_id is read when the face is tapped, not when bound, so it uses whatever
                // data the request holds at that moment.
                holder.face.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), PersonalInfoActivity.class);
                        intent.putExtra("id", courseRequest.getData().datas.teacher_info.teacher_id);
                        startActivity(intent);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // With no data there is one row, the loading row. Otherwise there is 1 content row,
            // plus one row per video and a header when videos exist, plus 1 when course_html is
            // non-empty. For example, 3 videos and HTML give 1 + 4 + 1 = 6.
            if (courseRequest.getData() == null) {
                return 1;
            } else {
                int count = 1;
                count += courseRequest.getData().datas.free_video != null && courseRequest.getData().datas.free_video.size() > 0 ? courseRequest.getData().datas.free_video.size() + 1 : 0;
                count += courseRequest.getData().datas.course_html != null && courseRequest.getData().datas.course_html.length() > 0 ? 1 : 0;
                Log.i(TAG, "count:" + count);
                return count;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Checks run in order and the first match wins. With 3 videos and HTML, position 0 is
            // the header, 1 to 3 are videos, 4 is content and 5 is more. Without videos, 0 is
            // content and 1 is more. Without HTML, the last row is content.
            if (position == 0 && courseRequest.getData() == null) {
                return TYPE_LOADING;
            } else if (position == 0 && courseRequest.getData().datas.free_video != null && courseRequest.getData().datas.free_video.size() > 0) {
                return TYPE_HEADER;
            } else if (courseRequest.getData().datas.free_video != null && courseRequest.getData().datas.free_video.size() > 0 && position <= courseRequest.getData().datas.free_video.size()) {
                return TYPE_VIDEO;
            } else if (courseRequest.getData().datas.course_html != null && courseRequest.getData().datas.course_html.length() > 0 && position + 1 == getItemCount()) {
                return TYPE_MORE;
            } else {
                return TYPE_CONTENT;
            }
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CheckedTextView title;
        CircleStatusView progress;
        TextView updateInfo;
        View teacherMore;
        TextView teacherName;
        TextView teacherHonor;
        TextView teacherIntro;
        ImageView face;
        GridView tagList;
        TextView destination;
        TextView feature;
        CheckedTextView toggle;


        /**
         * Only the views of the given type are looked up, so fields for other types stay null and
         * may be used only for rows of the matching type.
         */
        public ItemViewHolder(View itemView, int type) {
            super(itemView);
            if (type == TYPE_VIDEO) {
                toggle = (CheckedTextView) itemView.findViewById(R.id.toggle);
                progress = (CircleStatusView) itemView.findViewById(R.id.progress);
                title = (CheckedTextView) itemView.findViewById(R.id.title);
                itemView.setOnClickListener(this);
            } else if (type == TYPE_CONTENT) {
                updateInfo = (TextView) itemView.findViewById(R.id.update_info);
                tagList = (GridView) itemView.findViewById(R.id.tag_list);
                destination = (TextView) itemView.findViewById(R.id.destination);
                feature = (TextView) itemView.findViewById(R.id.feature);
                teacherMore = itemView.findViewById(R.id.teacher_more);
                face = (ImageView) itemView.findViewById(R.id.face);
                teacherName = (TextView) itemView.findViewById(R.id.name);
                teacherHonor = (TextView) itemView.findViewById(R.id.honor);
                teacherIntro = (TextView) itemView.findViewById(R.id.content);
                teacherMore.setOnClickListener(this);
            }

        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Feeds tag strings to the GridView, one item_tag_mode cell per string; getCount reads
     * tags.size(), so the list passed in must not be null.
     */
    public class TagAdapter extends BaseAdapter {

        List<String> tags = null;
        Context context = null;
        LayoutInflater inflater = null;

        public TagAdapter(Context context, ArrayList<String> tags) {
            this.tags = tags;
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return tags.size();
        }

        @Override
        public Object getItem(int position) {
            return tags.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports the same id, 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TagViewHolder holder = null;

            // A cell is inflated only when no view is recycled; its holder rides on the view's
            // tag, so a recycled view skips findViewById.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_tag_mode,
                        parent, false);
                holder = new TagViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (TagViewHolder) convertView.getTag();
            }

            holder.bindTag(tags.get(position));

            return convertView;
        }

        public class TagViewHolder {

            public TextView tagText = null;

            public TagViewHolder(View view) {
                tagText = (TextView) view.findViewById(R.id.tag);
            }

            public void bindTag(String tag) {
                tagText.setText(tag);
            }

        }

    }
    /**
     * A repeat of the current index is ignored; otherwise the index is stored and the list model
     * refreshed so video rows rebind with the new check state.
     */
    public void setSelectedPosition(int selectedPosition) {
        if (selectedPosition == this.selectedPosition) {
            return;
        }
        this.selectedPosition = selectedPosition;
        listModel.refresh();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_detail;
    }

}
