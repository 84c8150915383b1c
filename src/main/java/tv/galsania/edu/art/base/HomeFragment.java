/*
 * Home screen showing the cached course list in an animated gallery, with a loading, empty or
 * error state around it. updateView maps the StructHome state onto that loading view and is called
 * again by HomeResultListener on each request event and by HomeReloadListener on retry. createView
 * must run first, since it creates the views and the adapter that every listener reaches through
 * this fragment's fields. onDestroyView undoes the listener registration and the pending
 * alignment, then frees the reflection bitmaps the adapter's holders still point to.
 */
package tv.galsania.edu.art.base;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.analytics.EventTracker;
import tv.galsania.edu.art.struct.base.OnResultListener;
import tv.galsania.edu.art.struct.impl.StructHome;
import tv.galsania.edu.art.util.StructCache;
import tv.galsania.edu.art.widget.AnimGallary;
import tv.galsania.edu.art.widget.CourseErrorView;
import tv.galsania.edu.art.widget.MusicalNote;
import tv.galsania.edu.art.widget.SelectChangeListener;

import loadingstate.StateListener;
import z.hol.loadingstate.view.SimpleViewWithLoadingState;

public class HomeFragment extends BaseFragment {

    static final String TAG = HomeFragment.class.getName();
    /**
     * Taken from the shared StructCache, so the list and its request state outlive this fragment
     * and are seen by new instances.
     */
    StructHome structHome = StructCache.getInstance().getStructHome();
    AnimGallary gallery;
    MusicalNote musicalNote;
    View indicatorView;
    private SimpleViewWithLoadingState loadingView;

    private HomeAdapter adapter;
    private StateListener reloadListener = new HomeReloadListener(this);
    private OnResultListener resultListener = new HomeResultListener(this);
    /**
     * Package-visible so HomeAlignRunnable and HomeSelectListener can post and cancel this same
     * instance.
     */
    Runnable alignRunnable = new HomeAlignRunnable(this);
    private SelectChangeListener selectListener = new HomeSelectListener(this);

    /**
     * The checks run in a fixed order, so for example a lazy struct always starts a request even
     * if other flags are also set.
     */
    void updateView() {
        if (structHome.isLazy()) {
            // The request is started before the loading view is shown; its onStart callback runs
            // updateView again.
            structHome.request();
            loadingView.showLoading();
        } else if (structHome.isEmpty()) {
            loadingView.showEmpty();
        } else if (structHome.isNew()) {
            loadingView.showContent();
            // Even in the new-data state a zero-length list switches to the empty view instead of
            // showing the gallery.
            if (structHome.mBean.list.size() == 0) {
                loadingView.showEmpty();
            } else
                loadingView.getDataView().setVisibility(View.VISIBLE);
            // Setting the adapter again makes the gallery rebuild its children from the new list.
            gallery.setAdapter(adapter);
        } else if (structHome.isError()) {
            loadingView.showError();
        } else if (structHome.isFetching()) {
            loadingView.showLoading();
        }
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup group) {
        View view = inflater.inflate(R.layout.home, group, false);
        indicatorView = view.findViewById(R.id.indicatorView);
        gallery = (AnimGallary) view.findViewById(R.id.gallery);
        musicalNote = (MusicalNote) view.findViewById(R.id.musicalNote);
        loadingView = (SimpleViewWithLoadingState) view.findViewById(R.id.progress);
        gallery.setOnSelectChangeListener(selectListener);
        adapter = new HomeAdapter(this);
        gallery.setAdapter(adapter);
        musicalNote.prepare();
        loadingView.setLoadingView(R.layout.loading_view);
        loadingView.setEmptyView(R.layout.empty_view);
        CourseErrorView errorView = new CourseErrorView(getActivity());
        loadingView.setErrorView(errorView);
        loadingView.setReloadingListener(reloadListener);
        // Must be paired with the removal in onDestroyView(); the cached struct would otherwise keep a
        // listener to a dead fragment.
        structHome.addOnResultListener(resultListener);
        // Shows the state the cached struct is already in, which may be loaded data left over from
        // an earlier fragment.
        updateView();
        return view;
    }

    @Override
    public final void onDestroyView() {
        // Cancels any alignment retry still queued on the indicator view.
        indicatorView.removeCallbacks(alignRunnable);
        structHome.removeOnResultListener(resultListener);
        if (gallery.hasFocus())
            EventTracker.trackLeaveScrollCourse(getActivity(), gallery.getScrollCount());
        Log.v(TAG, "bitmap recycled");
        // Walks keys from 0 up to size() - 1, so holders are found only when positions were filed
        // without gaps from 0.
        for (int i = 0; i < adapter.holders.size(); i++) {
            HomeViewHolder holder = adapter.holders.get(i, null);
            if (holder != null) {
                // coverImage holds the reflection bitmap made by ReflectionLoadListener; recycling
                // it here frees its pixels when the view is torn down.
                Drawable drawable = holder.coverImage.getDrawable();
                if (drawable instanceof BitmapDrawable) {
                    Bitmap bm = ((BitmapDrawable) drawable).getBitmap();
                    if (bm != null && !bm.isRecycled()) {
                        bm.recycle();
                    }
                }
            }
        }
        super.onDestroyView();
    }

}
