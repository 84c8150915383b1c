/*
 * Dialog that offers to dial a customer-service phone number. show opens the dialog only after
 * RequestConfig has data; otherwise it starts a config load and shows nothing. The number comes
 * from the "phone" argument, falling back to the config's phone_custom_service. OK tries the stock
 * dialer, then any dialer, and then dismisses; cancel only dismisses.
 */
package yusi.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import yusi.R;
import yusi.network.impl.RequestConfig;

public class ContactDialog extends DialogFragment implements View.OnClickListener {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.cancel)
    TextView mCancel;
    @BindView(R.id.ok)
    TextView mOk;

    String phone;
    /**
     * Shared config singleton, read in show to gate display and in onViewCreated for the fallback
     * number.
     */
    RequestConfig requestConfig = RequestConfig.getInstance();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_contact, container, false);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Without data this call only triggers load, so the caller has to call show again after
        // loading to see the dialog.
        if (!requestConfig.hasData()) {
            requestConfig.load();
        } else {
            super.show(manager, tag);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        mOk.setOnClickListener(this);
        mCancel.setOnClickListener(this);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // A non-empty "phone" argument takes precedence over the configured number.
            phone = arguments.getString("phone");
        }
        if (TextUtils.isEmpty(phone)) {
            if (requestConfig.hasData()) {
                RequestConfig.StructBean structBean = requestConfig.getData();
                phone = structBean.info.common.phone_custom_service;
            }
        }
        // With no number the method returns before setting the title, so the title keeps the text
        // from the layout.
        if (TextUtils.isEmpty(phone)) {
            // 没有客服电话，直接返回
            return;
        }
        // The title is built from two string resources joined together; the phone value itself is
        // not inserted.
        mTitle.setText(getString(R.string.contact_phone2) + getString(R.string.contact_weixin));
    }

    @Override
    public void onClick(View view) {
        if (view == mOk) {
            try {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // Targets the stock contacts dialer component; where it is missing startActivity
                // throws and the catch opens any available dialer instead.
                intent.setClassName("com.android.contacts", "com.android.contacts.DialtactsActivity");
                intent.setData(Uri.parse("tel:" + phone));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    // Fallback dial intent with no target component, so the system chooses the
                    // dialer; a second failure is only logged.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        // Reached for both buttons, so OK dismisses the dialog whether or not dialing succeeded.
        dismiss();
    }
}
