/*
 * Shows the outcome of an enrollment order. onCreate reads sid, lid, eid and oid from the intent,
 * requests StructEnrollSuccess for that oid and shows the wait indicator. When the result arrives,
 * a successful response fills in the subject line, the info line built from tnum and phone, and an
 * image if one is given. OK opens ExamProcessActivity with the same sid, lid and eid, then closes
 * this screen.
 */
package tv.galsania.edu.art.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.impl.StructEnrollSuccess;
import tv.galsania.edu.art.util.ImageLoader;
import tv.galsania.edu.art.widget.LoadingProgress;

public class EnrollSuccessActivity extends BaseActivity implements View.OnClickListener, StructBase2.OnResultListener {

    @Bind(R.id.subject)
    TextView mSubject;
    @Bind(R.id.info)
    TextView mInfo;
    @Bind(R.id.image)
    ImageView mImage;
    @Bind(R.id.ok)
    TextView mOk;
    @Bind(R.id.wait)
    LoadingProgress mWait;

    StructEnrollSuccess result = new StructEnrollSuccess();

    private String sid;
    private String lid;
    private String eid;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_enroll_success);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderTitle(R.string.enroll_success_title);
        mOk.setOnClickListener(this);
        sid = getIntent().getStringExtra("sid");
        lid = getIntent().getStringExtra("lid");
        eid = getIntent().getStringExtra("eid");
        // Hidden until a response supplies an img value.
        mImage.setVisibility(View.GONE);

        result.addOnResultListener(this);
        result.setId(getIntent().getStringExtra("oid"));
        // The listener is added before the request, so the response reaches onResult.
        result.request();
        mWait.show();
    }

    @Override
    protected void onDestroy() {
        result.removeOnResultListener(this);
        super.onDestroy();
    }

    @Override
    public void onResult(StructBase2 struct, StructBase2.ResultCode result, String error) {
        // The indicator hides for every result, including failures, before the result is checked.
        mWait.hide();
        // The parameter result is the ResultCode; this.result is the struct field it shadows. The
        // text changes only when this struct succeeds.
        if (struct == this.result && result == StructBase2.ResultCode.Success) {
            try {
                // Any exception while filling the views is printed and leaves the screen as it is.
                mSubject.setText(getString(R.string.enroll_success_subject,
                        this.result.mBean.datas.apply_info));
                mInfo.setText(getString(R.string.enroll_success_info, this.result.mBean.datas.tnum,
                        this.result.mBean.datas.phone));
                if (this.result.mBean.datas.img != null) {
                    mImage.setVisibility(View.VISIBLE);
                    ImageLoader.with(this).load(this.result.mBean.datas.img).into(mImage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mOk) {
            Intent intent = new Intent(this, ExamProcessActivity.class);
            intent.putExtra("sid", sid);
            intent.putExtra("lid", lid);
            intent.putExtra("eid", eid);
            startActivity(intent);
            // Finishing removes this screen, so going back from the exam process skips it.
            finish();
        }
    }
}
