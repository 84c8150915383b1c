/*
 * Provides an empty-state panel that inflates a layout holding a reason label and a retry control.
 * Retry clicks are forwarded to an optional callback.
 */
package yusi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import yusi.R;

public class EmptyView extends RelativeLayout {
    private Context context;
    private TextView retryView,reasonView;
    private OnRetryClickListener retryListener;

    public void setmRetryClickListener(OnRetryClickListener mRetryClickListener) {
        this.retryListener = mRetryClickListener;
    }

    public EmptyView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * Inflating with attachToRoot false and then calling addView makes the inflated root a single
     * child. Both constructors run this, so the label and retry views are set before any setter is
     * called.
     */
    private void initViews() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.empty_view_layout, this, false);
        retryView = (TextView) rootView.findViewById(R.id.retry);
        reasonView = (TextView) rootView.findViewById(R.id.reason);
        retryView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set or replaced after
                // construction. With none set, clicks do nothing.
                if (retryListener!=null)
                    retryListener.onRetry();
            }
        });
        addView(rootView);
    }
    public void setErrReason(String err){
        reasonView.setText(err);
    }
    public interface OnRetryClickListener{
        void onRetry();
    }
}
