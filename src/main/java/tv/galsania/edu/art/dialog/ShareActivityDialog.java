/*
 * Shows a share prompt for one item passed in the arguments under "data", with the item's
 * description as the title and its picture loaded into the image view. onCreateDialog makes the
 * window non-cancelable, untitled and transparent, and onCreateView inflates the layout.
 * onViewCreated then binds the views, looks up a ShareHelper through ServiceLocator and fills in
 * the content. Pressing ok hands the item's name, share text, photo and url to that helper,
 * records a stat entry and closes; pressing close only dismisses.
 */
package tv.galsania.edu.art.dialog;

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

import butterknife.Bind;
import butterknife.ButterKnife;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.locator.ServiceLocator;
import tv.galsania.edu.art.struct.impl.StructShareActivity;
import tv.galsania.edu.art.util.ImageLoader;
import tv.galsania.edu.art.util.ShareHelper;

public class ShareActivityDialog extends DialogFragment implements View.OnClickListener {
    @Bind(R.id.close)
    ImageView mClose;
    @Bind(R.id.image)
    ImageView mImage;
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.ok)
    TextView mOk;

    ShareHelper shareService;

    StructShareActivity.StructBean.DataBean shareData;

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // requestFeature must run before the window gets content, which happens later when the
        // fragment's view is attached, so it is done here rather than in onCreateView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the inflated layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_share_activity, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        shareService = ServiceLocator.get(getActivity(), ShareHelper.class);

        mOk.setOnClickListener(this);
        mClose.setOnClickListener(this);

        // Without arguments, or without a "data" entry, shareData stays null: the title and image
        // keep their layout defaults and the ok button does nothing.
        shareData = getArguments() != null ? (StructShareActivity.StructBean.DataBean) getArguments().getSerializable("data") : null;

        if (shareData != null) {
            // Failures while setting the text or starting the image load are only printed, so the
            // dialog still shows with whatever was filled in.
            try {
                mTitle.setText(shareData.desc);
                ImageLoader.with(getActivity()).load(shareData.picture).into(mImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mClose) {
            dismiss();
        } else if (v == mOk && shareData != null) {
            // When shareData is null, an ok click neither shares nor dismisses. When no
            // ShareHelper was found, ok still dismisses but shares nothing.
            if (shareService != null) {
                shareService.share(getActivity(), shareData.name, shareData.desc_share, shareData.course_photo, shareData.url);
                shareService.setStatInfo(2, shareData.tvid, shareData.name);
            }

            dismiss();
        }
    }
}
