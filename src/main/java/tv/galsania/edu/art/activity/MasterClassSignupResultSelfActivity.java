/*
 * Loads and shows the current user's signup result. onCreate picks the ids from the intent,
 * registers as listener and starts the request, with the content hidden behind the wait view.
 * onResult then fills the layout or reshapes it for failure, and onDestroy removes the listener
 * registered in onCreate.
 */
package tv.galsania.edu.art.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.impl.StructMasterClassSignupResultSelf;
import tv.galsania.edu.art.util.ImageLoader;
import tv.galsania.edu.art.widget.LoadingProgress;

public class MasterClassSignupResultSelfActivity extends BaseActivity implements StructBase2.OnResultListener {
    @Bind(R.id.status)
    TextView mStatus;
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.qrcode)
    ImageView mQrcode;
    @Bind(R.id.sequence)
    TextView mSequence;
    @Bind(R.id.tip)
    TextView mTip;
    @Bind(R.id.wait)
    LoadingProgress mWait;
    @Bind(R.id.content)
    View mContent;
    @Bind(R.id.success)
    View mSuccess;
    @Bind(R.id.face)
    ImageView mFace;

    @Bind(R.id.line_title)
    View mLineTitle;

    StructMasterClassSignupResultSelf struct = new StructMasterClassSignupResultSelf();
    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_master_class_signup_result_self);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.master_class_signup_result_self_title);
        String cid = getIntent().getStringExtra("cid");
        String did = getIntent().getStringExtra("did");
        // The string pair cid and did is used only when both are present, passed as did first,
        // then cid; otherwise the numeric id extra is used, 0 if absent.
        if (cid != null && did != null) {
            struct.setId(did, cid);
        } else
            struct.setId(getIntent().getLongExtra("id", 0));
        struct.addOnResultListener(this);
        struct.request();
        mWait.show();
        // The content stays hidden until onResult shows it, on either outcome.
        mContent.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        struct.removeOnResultListener(this);
    }

    @Override
    public void onResult(StructBase2 caller, StructBase2.ResultCode resultCode, String error) {
        if (resultCode == StructBase2.ResultCode.Success) {
            mWait.hide();
            mStatus.setText(struct.mBean.list.status_hints);
            ImageLoader.with(this).load(struct.mBean.list.qrcode).into(mQrcode);
            mTitle.setText(struct.mBean.list.title);
            mSequence.setText(struct.mBean.list.key);
            mTip.setText(struct.mBean.list.hints_buttom);
            mContent.setVisibility(View.VISIBLE);
        } else {
            mWait.hide();
            mContent.setVisibility(View.VISIBLE);
            mSuccess.setVisibility(View.GONE);
            mFace.setImageResource(R.drawable.ic_pay_result_failure);
            mStatus.setTextColor(getResources().getColor(R.color.text_gray));
            // A ResultError that still carries list data keeps the server's title and prefers its
            // status_hints over the error text; a null title leaves the layout text.
            if (resultCode == StructBase2.ResultCode.ResultError && struct.mBean != null && struct.mBean.list != null) {
                if (struct.mBean.list.title != null)
                    mTitle.setText(struct.mBean.list.title);
                if (struct.mBean.list.status_hints != null)
                    mStatus.setText(struct.mBean.list.status_hints);
                else
                    mStatus.setText(error);
            } else {
                // Other failures, or a ResultError without list data, hide the title line and show
                // only the error text.
                mLineTitle.setVisibility(View.GONE);
                mStatus.setText(error);
            }
        }
    }
}
