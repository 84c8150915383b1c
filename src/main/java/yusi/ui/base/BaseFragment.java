/*
 * Dialog-fragment base that inflates the layout from getLayoutId, binds ButterKnife views once the
 * view exists and unbinds them in onDestroyView. Changes passed to setUserVisibleHint are logged.
 * They are reported to StatisticHelper only when isTrackingEnabled returns true, which is false by
 * default, and are always forwarded to the onVisible or onInvisible hooks.
 */
package yusi.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import yusi.statistics.StatisticHelper;
import media.util.Logger;

public class BaseFragment extends com.trello.rxlifecycle2.components.support.RxDialogFragment {
    private Unbinder unbinder;
    String getClassName() {
        return this.getClass().getName();
    }
    public void onViewCreated(View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onDestroyView calls unbind on this field, so it depends on onViewCreated having run
        // first.
        unbinder = ButterKnife.bind(this, view);
    }
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        View layoutView = inflater.inflate(layoutId, container, false);
        return layoutView;
    }
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.log(getClassName(), "setUserVisibleHint " + isVisibleToUser);


        // Repeated calls are not filtered: two calls with true report two page starts.
        if (isTrackingEnabled()) {
            if (isVisibleToUser) {
                StatisticHelper.onPageStart(getClassName());
            } else {
                StatisticHelper.onPageEnd(getClassName());
            }
        }
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
        }
    }
    /**
     * The default 0 is not a valid layout, so subclasses must override it before onCreateView
     * inflates.
     */
    protected int getLayoutId () {
        return 0;
    }
    protected void onVisible() {
    }
    protected void onInvisible() {
    }
    protected boolean isTrackingEnabled() {
        return false;
    }
}
