/*
 * Connects the five @Bind fields of TabHome to views found under the given source, and clears them
 * again. bind looks up each required id, and castView converts the result to the field's type.
 * unbind sets the same fields to null, so the target stops holding views from a layout that has
 * been destroyed.
 */
package tv.galsania.edu.art.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.widget.LoadingProgress;

public class TabHome$$ViewBinder<T extends TabHome> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView takes the quoted field description, which names the field in the error
        // raised when the id is missing from source.
        target.mList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.list, "field 'mList'"), R.id.list, "field 'mList'");
        target.mWait = (LoadingProgress) finder.castView((View) finder.findRequiredView(source, R.id.wait, "field 'mWait'"), R.id.wait, "field 'mWait'");
        // mRetry is declared as a plain View, so no castView step is needed.
        target.mRetry = (View) finder.findRequiredView(source, R.id.retry, "field 'mRetry'");
        target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'"), R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
        target.mSearch = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.action_search, "field 'mSearch'"), R.id.action_search, "field 'mSearch'");
    }

    @Override
    public void unbind(T target) {
        target.mList = null;
        target.mWait = null;
        target.mRetry = null;
        target.mSwipeRefreshLayout = null;
        target.mSearch = null;
    }
}
