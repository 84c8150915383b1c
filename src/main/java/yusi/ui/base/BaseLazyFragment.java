/*
 * Retained-instance fragment base that reports page start and end to StatisticHelper only on
 * actual visibility changes. updateVisibility is fed by setUserVisibleHint (for pager selection),
 * by onHiddenChanged (for show and hide, mapped onto setUserVisibleHint) and by onResume and
 * onPause. The visible field remembers the last reported state, so repeated signals for the same
 * state are dropped. Views are bound in onViewCreated and unbound in onDestroyView.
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

public class BaseLazyFragment extends com.trello.rxlifecycle2.components.support.RxFragment {
    /**
     * Last state reported to statistics; it starts false, so the first visible signal reports a
     * page start.
     */
    private boolean visible;
    private Unbinder unbinder;
    protected String getClassName() {
        return this.getClass().getName();
    }
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }
    public void onViewCreated(View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
    }
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
    public void onPause() {
        super.onPause();
        // Pausing reports a page end even while the page is still user-visible; onResume then
        // reports a start again from the current hint.
        if (!isTrackingSuppressed()) {
            updateVisibility(false);
        }
    }
    public void onResume() {
        super.onResume();
        if (!isTrackingSuppressed()) {
            // A pager page that is not selected has a false hint, so resuming it reports nothing.
            updateVisibility(getUserVisibleHint());
        }
    }
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        return inflater.inflate(layoutId, container, false);
    }
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.log(getClassName(), "setUserVisibleHint " + isVisibleToUser);
        // Unlike the lifecycle path, this call ignores isTrackingSuppressed and is gated only by
        // isTrackingEnabled.
        updateVisibility(isVisibleToUser);
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
        }
    }
    public void onHiddenChanged(boolean hidden) {
        // Hiding the fragment becomes setUserVisibleHint(false), which reports a page end and
        // calls onInvisible; showing it does the reverse.
        setUserVisibleHint(!hidden);
    }
    private void updateVisibility(boolean visible) {
        // For calls with true, true, false, this reports one start and one end, because the second
        // true matches the stored state.
        if (isTrackingEnabled() && this.visible != visible) {
            if (visible) {
                StatisticHelper.onPageStart(getClassName());
            } else {
                StatisticHelper.onPageEnd(getClassName());
            }
            this.visible = visible;
        }
    }
    protected boolean isTrackingSuppressed() {
        return false;
    }
    protected int getLayoutId() {
        return 0;
    }
    protected void onVisible() {
    }
    protected void onInvisible() {
    }
    /**
     * Tracking is on by default here, unlike BaseFragment.
     */
    protected boolean isTrackingEnabled() {
        return true;
    }
}
