/*
 * Binds the upload-production layout's views to the target activity's fields and sends clicks on
 * four of them to the activity's onClick(View). The constructor finds each view by id in the
 * source view and casts it to the field's type. For each clickable view it also keeps the view in
 * a private field and installs a debouncing listener. unbind() undoes this. It nulls every bound
 * field, removes the four listeners and clears the target, so a second call fails.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yusi.R;
import yusi.ui.widget.LoadingProgress;
import yusi.ui.widget.NumberProgressBar;

public class UploadProductionActivity_ViewBinding<T extends UploadProductionActivity> implements Unbinder {
    /**
     * A null target means the bindings were already cleared, which is the state unbind() checks
     * for.
     */
    protected T target;

    /**
     * These views are kept only so unbind() can remove their listeners after the target's own
     * fields have been nulled.
     */
    private View advIvView;
    private View signIvView;
    private View uploadBtnView;
    private View publishBtnView;

    @UiThread
    public UploadProductionActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not in the layout, and the description string
        // becomes part of that error message.
        view = Utils.findRequiredView(source, R.id.adv_iv, "field 'advIv' and method 'onClick'");
        target.advIv = Utils.castView(view, R.id.adv_iv, "field 'advIv'", ImageView.class);
        advIvView = view;
        // The debouncing listener filters out rapid repeated clicks before it calls doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed through, so one handler on the activity serves all
                // four clickable ids.
                target.onClick(v);
            }
        });
        // The background image is only bound to its field and gets no click listener.
        target.bgIv = Utils.findRequiredViewAsType(source, R.id.bg_iv, "field 'bgIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.sign_iv, "field 'signIv' and method 'onClick'");
        target.signIv = Utils.castView(view, R.id.sign_iv, "field 'signIv'", ImageView.class);
        signIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.stateLeft = Utils.findRequiredViewAsType(source, R.id.state_left, "field 'stateLeft'", TextView.class);
        target.stateCenter = Utils.findRequiredViewAsType(source, R.id.state_center, "field 'stateCenter'", TextView.class);
        target.stateRight = Utils.findRequiredViewAsType(source, R.id.state_right, "field 'stateRight'", TextView.class);
        target.numberProgressBar = Utils.findRequiredViewAsType(source, R.id.number_progress_bar, "field 'numberProgressBar'", NumberProgressBar.class);
        view = Utils.findRequiredView(source, R.id.upload_btn, "field 'uploadBtn' and method 'onClick'");
        target.uploadBtn = Utils.castView(view, R.id.upload_btn, "field 'uploadBtn'", Button.class);
        uploadBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.publish_btn, "field 'publishBtn' and method 'onClick'");
        target.publishBtn = Utils.castView(view, R.id.publish_btn, "field 'publishBtn'", Button.class);
        publishBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.wait = Utils.findRequiredViewAsType(source, R.id.wait, "field 'wait'", LoadingProgress.class);
    }

    @Override @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind() twice reaches this check with a null target and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.advIv = null;
        target.bgIv = null;
        target.signIv = null;
        target.stateLeft = null;
        target.stateCenter = null;
        target.stateRight = null;
        target.numberProgressBar = null;
        target.uploadBtn = null;
        target.publishBtn = null;
        target.wait = null;

        // Listeners are removed through the saved views, because the target's fields were nulled
        // just above.
        advIvView.setOnClickListener(null);
        advIvView = null;
        signIvView.setOnClickListener(null);
        signIvView = null;
        uploadBtnView.setOnClickListener(null);
        uploadBtnView = null;
        publishBtnView.setOnClickListener(null);
        publishBtnView = null;

        this.target = null;
    }
}
