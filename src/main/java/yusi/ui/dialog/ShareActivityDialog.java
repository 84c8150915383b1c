/*
 * Promotional share dialog that cannot be cancelled with back or an outside tap, so only its own
 * buttons close it. It reads a serialized RequestShareActivity data bean from the "data" argument
 * and shows its description and picture. OK passes the bean's name, share text, photo and url to a
 * ShareManager taken from ContextCache, then opens the share dialog and dismisses.
 */
package yusi.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import yusi.R;
import yusi.cache.ContextCache;
import yusi.network.impl.RequestShareActivity;
import media.util.ImageLoader;
import media.util.ShareManager;

public class ShareActivityDialog extends DialogFragment implements View.OnClickListener {
    @BindView(R.id.close)
    ImageView mClose;
    @BindView(R.id.image)
    ImageView mImage;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.ok)
    TextView mOk;

    RequestShareActivity.StructBean.DataBean shareData;
    ShareManager shareHelper;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // setCancelable(false) on the DialogFragment blocks the back key, and the next line blocks
        // taps outside the window.
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_share_activity, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Fetched through ContextCache for the host activity; BaseActivity calls
        // ContextCache.release for that activity in onDestroy.
        shareHelper = ContextCache.getInstance(getActivity(), ShareManager.class);

        mOk.setOnClickListener(this);
        mClose.setOnClickListener(this);

        // A missing argument bundle or "data" key leaves shareData null, and the views then keep
        // their layout defaults.
        shareData = getArguments() != null ? (RequestShareActivity.StructBean.DataBean) getArguments().getSerializable("data") : null;
        if (shareData != null) {
            // Failures while setting the text or loading the image are only logged, so the dialog
            // still appears.
            try {
                mTitle.setText(shareData.desc);
                ImageLoader.with(getActivity()).load(shareData.picture).into(mImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == mClose) {
            dismiss();
        } else if (view == mOk) {
            // Without share data OK does nothing and the dialog stays open; only close can dismiss
            // it then.
            if (shareData != null) {
                if (shareHelper != null) {
                    shareHelper.shareWebPage(getActivity(), shareData.name, shareData.desc_share,
                            shareData.course_photo, shareData.url);
                    // The web page is set up through shareWebPage before the share dialog is
                    // shown.
                    shareHelper.showShareDialog(2, shareData.tvid, shareData.name);
                }
                // Dismisses even when no ShareManager was found, in which case nothing is shared.
                dismiss();
            }
        }
    }
}
