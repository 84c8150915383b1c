/*
 * A RelativeLayout that inflates an empty-state layout holding a reason label and a retry label,
 * lets callers set both texts, and forwards clicks on the retry label to a RetryListener.
 */
package yusi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import yusi.R;

public class EmptyView2 extends RelativeLayout {
    private TextView reasonView;
    private TextView retryView;
    private Context context;
    private RetryListener retryListener;


    public void setmRetryClickListener(RetryListener listener) {
        this.retryListener = listener;
    }

    public EmptyView2(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public EmptyView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflating with attachToRoot false and then calling addView adds the inflated root as a
        // child of this view.
        View view = LayoutInflater.from(context).inflate(R.layout.empty_view_layout2, this, false);
        retryView = (TextView) view.findViewById(R.id.retry_2);
        reasonView = (TextView) view.findViewById(R.id.reason_2);
        retryView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener is read at click time, so it can be set after construction; with
                // none set, clicks do nothing.
                if (retryListener != null) {
                    retryListener.onRetry();
                }
            }
        });
        addView(view);
    }

    public void setErrReason(String input) {
        reasonView.setText(input);
    }

    public void setmReatry(String content) {
        retryView.setText(content);

    }

    public interface RetryListener {
        public abstract void onRetry();
    }
}
