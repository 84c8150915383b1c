/*
 * Shows a course's details as a RecyclerView list of free video chapters, course and teacher
 * information, next to a WebView that renders the course HTML. The StructCourseNew instance from
 * loadStruct drives everything: getItemCount and getItemViewType lay out rows from it, and
 * bindViewHolder fills them. While resumed, the fragment is registered on the default EventBus.
 * Chapter progress and selection events then redraw the list, and tapping a free video row posts a
 * play request.
 */
package tv.galsania.edu.art.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Method;

import butterknife.Bind;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.activity.TeacherActivity;
import tv.galsania.edu.art.scroll.ScrollHost;
import tv.galsania.edu.art.locator.ServiceLocator;
import tv.galsania.edu.art.player.MediaController;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.impl.StructCourseNew;
import tv.galsania.edu.art.util.ColorUtil;
import tv.galsania.edu.art.util.Html5ToAppUtil;
import tv.galsania.edu.art.util.ImageLoader;
import tv.galsania.edu.art.widget.CircleStatusView;

/**
 * The event handlers and the adapter share course and selectedPosition: the handlers change them
 * and call notifyDataSetChanged, and bindViewHolder reads them back.
 */
public class CourseDetailFragment extends StructListFragment {

    // view types of the detail list (0 = free video item, 1 = loading)
    private static final int VIEW_TYPE_FREE_HEADER = 2;
    private static final int VIEW_TYPE_MORE = 3;
    private static final int VIEW_TYPE_CONTENT = 4;
    /**
     * Set by CourseDetailFragment$$ViewBinder.bind and cleared by its unbind.
     */
    @Bind(R.id.webView)
    WebView mWebView;
    StructCourseNew course;

    /**
     * Holds a free_video index, not an adapter position; rows compare it with position - 1, which
     * is never negative, so -1 highlights no row.
     */
    private int selectedPosition = -1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Html5ToAppUtil.configureWebView(mWebView);
        refreshWebView();

        // Needs a host activity that implements ScrollHost; any other activity makes this cast
        // throw ClassCastException.
        recyclerView.addOnScrollListener(((ScrollHost) getActivity()).getScrollListener());
    }

    @Override
    StructBase loadStruct() {
        // Kept in course because the adapter, refreshWebView and the event handlers all read
        // course.mBean from it.
        course = ServiceLocator.get(getActivity(), StructCourseNew.class);
        return course;
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        return new DetailAdapter();
    }

    @Override
    public int getHostIndex() {
        return ((ScrollHost) getActivity()).getTabIndex();
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new ItemSpacingDecoration(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration lasts only from onResume to onPause, so the onEventMainThread handlers miss
        // events posted while the fragment is paused.
        de.greenrobot.event.EventBus.getDefault().register(this);

        // resumeTimers and pauseTimers act on every WebView in the process, not only this one.
        mWebView.resumeTimers();
        invokeWebViewMethod("onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        de.greenrobot.event.EventBus.getDefault().unregister(this);

        mWebView.pauseTimers();
        invokeWebViewMethod("onPause");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // about:blank replaces the course page before destroy; any exception is printed so the
        // fragment's teardown continues.
        try {
            mWebView.loadUrl("about:blank");
            mWebView.destroy();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    // Calls a no-argument WebView method by name through reflection.
    private void invokeWebViewMethod(String methodName) {
        if (mWebView == null) {
            return;
        }
        // The method is looked up by name at run time; if WebView lacks it or the call throws, the
        // error is only printed and the caller carries on.
        try {
            Method method = WebView.class.getMethod(methodName);
            method.invoke(mWebView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(StructBase2 struct, StructBase2.ResultCode resultCode, String msg) {
        super.onResult(struct, resultCode, msg);

        // Runs after the base class has handled the result, so every result, success or not,
        // reloads the WebView from course.
        refreshWebView();
    }

    private void refreshWebView() {
        // Shown only for a new course with non-empty course_html; otherwise INVISIBLE, which still
        // keeps its space in the layout.
        mWebView.setVisibility(course.isNew() && course.mBean.datas.course_html != null && course.mBean.datas.course_html.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        // A new course loads course_html even when it is empty; any other course gets about:blank,
        // which clears an earlier page.
        if (course.isNew()) {
            mWebView.loadDataWithBaseURL("", course.mBean.datas.course_html, "text/html", "UTF-8", null);
        } else {
            mWebView.loadUrl("about:blank");
        }
    }

    /**
     * Only the status circles depend on progress, but the whole list is redrawn so each video row
     * re-reads learn_progress_rate.
     */
    public void onEventMainThread(ExerciseVideoFragment.ChapterProgressEvent event) {
        adapter.notifyDataSetChanged();
    }

    public void onEventMainThread(ExerciseVideoFragment.ChapterSelectEvent event) {
        // The event position is a free_video index; with no list, or an index past its end, the
        // selection is cleared instead, e.g. with 3 videos, position 3 clears it.
        if (course.mBean.datas.free_video != null && event.position < course.mBean.datas.free_video.size()) {
            setSelectedPosition(event.position);
        } else {
            selectedPosition = -1;
            adapter.notifyDataSetChanged();
        }
    }

    public void setSelectedPosition(int position) {
        // Equal positions are ignored, and a selection made while adapter is null is dropped
        // rather than stored.
        if (position != selectedPosition) {
            if (adapter != null) {
                selectedPosition = position;
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * One holder serves every row type, but only free video rows (type 0) and the content row look
     * up child views; other types leave all fields null.
     */
    class DetailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CheckedTextView toggleView, titleView;
        CircleStatusView progressView;

        TextView updateInfoView, suitableView, destinationView, featureView, nameView, honorView, contentView;
        View teacherMoreView;
        ImageView faceView;

        public DetailViewHolder(View itemView, int viewType) {
            super(itemView);


            if (viewType == 0) {
                toggleView = (CheckedTextView) itemView.findViewById(R.id.toggle);
                progressView = (CircleStatusView) itemView.findViewById(R.id.progress);
                titleView = (CheckedTextView) itemView.findViewById(R.id.title);
                itemView.setOnClickListener(this);
            } else if (viewType == VIEW_TYPE_CONTENT) {
                updateInfoView = (TextView) itemView.findViewById(R.id.update_info);
                suitableView = (TextView) itemView.findViewById(R.id.suitable);
                destinationView = (TextView) itemView.findViewById(R.id.destination);
                featureView = (TextView) itemView.findViewById(R.id.feature);

                teacherMoreView = itemView.findViewById(R.id.teacher_more);
                faceView = (ImageView) itemView.findViewById(R.id.face);
                nameView = (TextView) itemView.findViewById(R.id.name);
                honorView = (TextView) itemView.findViewById(R.id.honor);
                contentView = (TextView) itemView.findViewById(R.id.content);

                teacherMoreView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            final int position = getAdapterPosition();
            final int viewType = getItemViewType();

            if (v == teacherMoreView) {
                if (course.isNew()) {
                    Intent intent=new Intent(getActivity(), TeacherActivity.class);
                    intent.putExtra("id",course.mBean.datas.teacher_info.teacher_id);
                    intent.putExtra("title",course.mBean.datas.teacher_info.teacher_name);
                    startActivity(intent);
                }
            } else {
                if (v == itemView) {
                    if (viewType == 0) {
                        // The header takes position 0, so position - 1 is the free_video index: a
                        // tap on position 3 requests index 2.
                        de.greenrobot.event.EventBus.getDefault().post(new MediaController.PlayRequestEvent(position - 1, null));
                    }
                }
            }
        }
    }

    class DetailAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((DetailViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        public DetailViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            // Each view type has its own layout; bindViewHolder never fills the loading, free
            // header and more rows.
            if (viewType == 1) {
                return new DetailViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_loading, parent, false), viewType);
            } else if (viewType == VIEW_TYPE_FREE_HEADER) {
                return new DetailViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_course_detail_free, parent, false), viewType);
            } else if (viewType == 0) {
                return new DetailViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_course_directory_free, parent, false), viewType);
            } else if (viewType == VIEW_TYPE_CONTENT) {
                return new DetailViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_course_detail_content, parent, false), viewType);
            } else if (viewType == VIEW_TYPE_MORE) {
                return new DetailViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_course_detail_more, parent, false), viewType);
            }
            return null;
        }

        public void bindViewHolder(DetailViewHolder holder, int position) {
            int type = getItemViewType(position);

            if (type == 0) {
                // Rows 1 to n map to free_video indexes 0 to n-1, hence the same position - 1
                // offset here, in the checked state and in onClick.
                StructCourseNew.StructBean.DataBean.FreeVideoBean freeVideoBean = course.mBean.datas.free_video.get(position - 1);
                holder.titleView.setText(freeVideoBean.curr_episode + ". " + freeVideoBean.name);
                holder.toggleView.setChecked(position - 1 == selectedPosition);
                holder.titleView.setChecked(position - 1 == selectedPosition);

                // A rate of 100 or more gives status 2, 0 or less gives 0, anything between gives
                // 1; a rate of 40 gives 1.
                holder.progressView.setStatus(freeVideoBean.learn_progress_rate >= 100 ? 2 : freeVideoBean.learn_progress_rate <= 0 ? 0 : 1);
            } else if (type == VIEW_TYPE_CONTENT) {
                // If parsing course_arrange throws, the exception is printed and the view keeps
                // whatever text it had.
                try {
                    holder.updateInfoView.setText(Html.fromHtml(course.mBean.datas.info.course_arrange));
                }catch (Exception e) {
                    e.printStackTrace();
                }

                holder.suitableView.setText(course.mBean.datas.info.target);

                holder.destinationView.setText(ColorUtil.orDefault(course.mBean.datas.info.purpose, ""));
                holder.featureView.setText(course.mBean.datas.info.introduction);

                ImageLoader.with(getActivity())
                        .load(course.mBean.datas.teacher_info.avatar)
                        .placeholder(R.drawable.face_default)
                        .into(holder.faceView);
                holder.nameView.setText(course.mBean.datas.teacher_info.teacher_name);
                holder.honorView.setText(course.mBean.datas.teacher_info.teacher_title);
                holder.contentView.setText(course.mBean.datas.teacher_info.teacher_intro);
            }
        }

        @Override
        public int getItemCount() {
            // Starts at 1 for the one row that is always present: loading while mBean is null,
            // otherwise the content row.
            int itemCount = 1;

            if (course.mBean != null) {
                // Free videos add n rows plus a header; 3 videos and non-empty course_html give 1
                // + 4 + 1 = 6 rows.
                if (course.mBean.datas.free_video != null && course.mBean.datas.free_video.size() > 0) {
                    itemCount += course.mBean.datas.free_video.size() + 1;
                }

                if (course.mBean.datas.course_html != null && course.mBean.datas.course_html.length() > 0) {
                    itemCount += 1;
                }
            }


            return itemCount;
        }

        @Override
        public int getItemViewType(int position) {
            // Cases are tried in order: position 0 is loading while mBean is null, else the free
            // header if videos exist; positions up to the video count are videos; the last
            // position is the more row when course_html is non-empty; anything else is content.
            // With 3 videos and HTML, positions 0 to 5 are header, three videos, content, more.
            // While mBean is null the count is 1, so only position 0 is asked and the later cases
            // never read mBean.
            return position == 0 && course.mBean == null
                    ? 1
                    : position == 0 && course.mBean.datas.free_video != null && course.mBean.datas.free_video.size() > 0
                    ? VIEW_TYPE_FREE_HEADER
                    : course.mBean.datas.free_video != null && course.mBean.datas.free_video.size() > 0 && position <= course.mBean.datas.free_video.size()
                    ? 0
                    : course.mBean.datas.course_html != null && course.mBean.datas.course_html.length() > 0 && position + 1 == getItemCount()
                    ? VIEW_TYPE_MORE
                    : VIEW_TYPE_CONTENT;
        }
    }
}
