/*
 * Stand-in for the LoadingState library's state view in its own package: it holds the app's StateListener, so it
 * lives in src/main/java. The error view's retry button (android.R.id.button1) hands its clicks to
 * StateViewClickListener, which asks the listener to retry.
 */
package loadingstate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import z.hol.loadingstate.view.SimpleViewWithLoadingState;

public class StateView extends SimpleViewWithLoadingState {
    StateListener listener;

    public StateView(Context context) {
        super(context);
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStateListener(StateListener listener) {
        this.listener = listener;
    }

    @Override
    public void setErrorView(View view) {
        super.setErrorView(view);
        View retry = view.findViewById(android.R.id.button1);
        (retry != null ? retry : view).setOnClickListener(new StateViewClickListener(this));
    }
}
