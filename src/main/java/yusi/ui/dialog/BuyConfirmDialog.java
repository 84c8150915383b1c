/*
 * Purchase confirmation dialog that shows dialog_confirm_buy in a window with no title and a
 * transparent background, so the layout draws its own frame. The close button only dismisses it.
 * The buy button posts a BuyEvent on the default EventBus and then dismisses, so callers learn of
 * the purchase by subscribing to BuyEvent rather than through a callback.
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

public class BuyConfirmDialog extends DialogFragment implements View.OnClickListener {
    /**
     * An empty event; subscribers recognize it by its type alone.
     */
    public static class BuyEvent{}

    @BindView(R.id.close)
    ImageView mClose;
    @BindView(R.id.buy)
    TextView mBuy;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_confirm_buy, container, false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must run before the dialog's content is added, which is why it is done
        // here before the dialog is returned.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The returned Unbinder is not kept, so these bindings are never cleared by this class.
        ButterKnife.bind(this, view);

        mClose.setOnClickListener(this);
        mBuy.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == mClose) {
            dismiss();
        } else if (view == mBuy) {
            // 确认购买
            de.greenrobot.event.EventBus.getDefault().post(new BuyEvent());
            dismiss();
        }
    }
}
