/*
 * Adapts View.OnClickListener to an OdeumFragment by passing each click, with its view, to the
 * fragment's onClick; instances come only from create, because the constructor is private.
 */
package yusi.ui.impl.fragment;

import android.view.View;

/**
 * Forwards clicks to the given fragment.
 */
final class FragmentClickListener implements View.OnClickListener {
    private final OdeumFragment fragment;

    private FragmentClickListener(OdeumFragment context) {
        this.fragment = context;
    }

    public static View.OnClickListener create(OdeumFragment context) {
        return new FragmentClickListener(context);
    }

    @Override
    public void onClick(View v) {
        fragment.onClick(v);
    }
}
