/*
 * Presents a blocking choice dialog whose record option can be hidden through the "enable_record"
 * argument. Neither the back key nor an outside touch cancels its window. The close button asks
 * for confirmation in a nested AlertDialog whose two buttons both report to this fragment, so
 * leaving without a choice posts nothing.
 */
package tv.galsania.edu.art.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import tv.galsania.edu.art.R;

import de.greenrobot.event.EventBus;

/**
 * Offers submit, preview or record; the choice is posted as an Action on the EventBus before the
 * dialog closes.
 */
public class SubmitDialog extends DialogFragment implements DialogInterface.OnClickListener, View.OnClickListener {
    @Bind(R.id.submit)
    TextView mSubmit;
    @Bind(R.id.preview)
    TextView mPreview;
    @Bind(R.id.record)
    TextView mRecord;
    @Bind(R.id.close)
    ImageView mClose;

    /**
     * Posted as events: subscribers on the default EventBus receive the enum constant itself.
     */
    public enum Action {
        Submit, Preview, Record
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_submit, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        // DialogFragment copies its own cancelable flag onto the dialog when it is shown, so the
        // fragment flag must be false as well as the one set in onCreateDialog.
        setCancelable(false);

        Bundle bundle = getArguments();
        // Without arguments, the record button keeps its visibility from the layout. With
        // arguments, a missing "enable_record" reads as false and hides the button.
        if (bundle != null) {
            mRecord.setVisibility(bundle.getBoolean("enable_record") ? View.VISIBLE : View.GONE);
        }

        mSubmit.setOnClickListener(this);
        mPreview.setOnClickListener(this);
        mRecord.setOnClickListener(this);
        mClose.setOnClickListener(this);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Each option posts its Action and then falls through to the dismiss below.
        if (v == mSubmit) {
            EventBus.getDefault().post(Action.Submit);
        } else if (v == mPreview){
            EventBus.getDefault().post(Action.Preview);
        } else if (v == mRecord) {
            EventBus.getDefault().post(Action.Record);
        } else if (v == mClose) {
            new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.submit_cancel)
                    .setPositiveButton(android.R.string.ok, this)
                    .setNegativeButton(android.R.string.cancel, this)
                    .create()
                    .show();
            // Returning here keeps this dialog open while the confirmation is shown; only the
            // confirmation's positive button dismisses it.
            return;
        }

        dismiss();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The negative button needs no handling because the AlertDialog closes itself.
        // BUTTON_POSITIVE is the DialogInterface constant, inherited through Dialog.
        if (which == Dialog.BUTTON_POSITIVE) {
            dismiss();
        }
    }
}
