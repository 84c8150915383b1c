/*
 * Shows the latest version name and description taken from the fragment's arguments, in a
 * title-less dialog with a transparent window background. A ResultListenerAdapter handed in
 * through onResult receives the choice: OK calls onStart and Cancel calls onEnd, each before the
 * dialog is dismissed. Without a listener, both buttons only dismiss.
 */
package yusi.update;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import yusi.R;
import yusi.ui.base.BaseFragment;
import media.util.ResultListener;

/**
 * 更新提示对话框
 */

public class DialogUpdate extends BaseFragment implements ResultListener{

    @BindView(R.id.content)     TextView content;
    @BindView(R.id.info)        TextView info;

    /**
     * Set through onResult and may stay null; both click handlers check it.
     */
    private ResultListener.ResultListenerAdapter listener;

    public DialogUpdate() {
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onResult(ResultListener.ResultListenerAdapter listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_update;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();

        if (bundle != null) {
            // Reads the "version_name" and "version_desc" argument keys; without arguments the
            // text views keep their layout text.
            info.setText("最新版本："+bundle.getString("version_name")+"\n更新内容：");
            content.setText(bundle.getString("version_desc"));
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A transparent window background leaves only the layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @OnClick(R.id.ok)
    public void onClickOk(){
        if (listener != null)
            listener.onStart();
        dismiss();
    }

    @OnClick(R.id.cancel)
    public void onClickCancel(){
        if (listener != null)
            listener.onEnd();
        dismiss();
    }
}
