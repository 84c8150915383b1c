/*
 * Shows an introduction text fetched for the "ogid" extra of the launching intent, and decides
 * where the enter-test button leads from that same fetched data. onCreate sets up the shared
 * request, registers this activity as its listener, starts loading and shows a progress indicator.
 * onResult hides the indicator, then either fills the description or shows the error message in a
 * toast. The click handler branches on the loaded data and the session role: a certified user goes
 * on to the student list, and anyone else gets a dialog offering a next step. onDestroy removes
 * the listener, so results that arrive late never reach a destroyed activity.
 */
package yusi.ui.impl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import yusi.R;
import yusi.live.session.UserSession;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestWHBTestIntroduce;
import yusi.ui.base.BaseActivity;
import yusi.ui.widget.LoadingProgress;
import media.util.WebUrlRouter;

public class WHBIntroduceActivity extends BaseActivity implements  BaseRequest.ResultListener {

    @BindView((R.id.desc))
    TextView desc;
    @BindView(R.id.enter_test)
    Button enterTest;
    @BindView(R.id.wait)
    LoadingProgress wait;


    /**
     * This one request object is shared by onCreate, onResult and the click handler, and its
     * cached data is what the click branches on.
     */
    RequestWHBTestIntroduce request=new RequestWHBTestIntroduce();

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_whbintroduce;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.wxb_introduce));

        // getStringExtra yields null when the extra is absent, and that null is passed to the
        // request unchanged; the id has to be set before load().
        request.setOgid(getIntent().getStringExtra("ogid"));

        // Registering before load() means everything the request reports from load onward reaches
        // onResult.
        request.addListener(this);
        request.load();
        wait.show();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, a result arriving after destruction would call onResult and touch views of
        // a finished activity.
        request.removeListener(this);
    }

    @Override
    public void onResult(BaseRequest request, BaseRequest.ResultCode resultCode, String msg) {

        wait.hide();
        if (resultCode== BaseRequest.ResultCode.Success){
            RequestWHBTestIntroduce.StructBean structBean = this.request.getData();
            desc.setText(structBean.data);
        }else {
            Toast.makeText(this, msg , Toast.LENGTH_LONG).show();
        }

    }

    @OnClick(R.id.enter_test)
    public void onClick() {
        // Taps do nothing until the request reports having data, for example while loading or
        // after a failed load.
        if (this.request.hasData()) {
            RequestWHBTestIntroduce.StructBean structBean = this.request.getData();
            if (structBean.is_certify) {
                //跳转到学生列表
                Intent intent = new Intent(WHBIntroduceActivity.this, WHBStudentListActivity.class);
                // Forwards the "sid" extra from this activity's own intent, then finishes so that
                // Back from the student list skips the introduction.
                intent.putExtra("sid", getIntent().getStringExtra("sid"));
                startActivity(intent);
                finish();
            } else {
                // A role equal to "4" gets a dialog that leads to certification, while any other
                // role is pointed at editing the profile.
                if (UserSession.getInstance().getRole().equals("4")) {
                    View contentView = LayoutInflater.from(this)
                            .inflate(R.layout.dialog_teacher_renzheng, null);
                    TextView tip = (TextView) contentView.findViewById(R.id.tip);
                    TextView btn = (TextView) contentView.findViewById(R.id.btn_ok);
                    tip.setText("认证教师才可参加培训");
                    btn.setText("立即认证");
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // certify_url is read from the request's current data at the moment of
                            // the tap, not when the dialog is built.
                            WebUrlRouter.openUrl(WHBIntroduceActivity.this, WHBIntroduceActivity.this.request.getData().certify_url);
                        }
                    });
                    new AlertDialog.Builder(this).setView(contentView).create().show();
                } else {

                    View contentView = LayoutInflater.from(this)
                            .inflate(R.layout.dialog_teacher_renzheng, null);
                    final TextView tip = (TextView) contentView.findViewById(R.id.tip);
                    TextView btn = (TextView) contentView.findViewById(R.id.btn_ok);
                    tip.setText("你的身份不是老师");
                    btn.setText("立即修改");
                    // The dialog is held in a final local so the button listener can cancel it
                    // after opening the profile screen.
                    final AlertDialog dialog = new AlertDialog.Builder(this).setView(contentView)
                            .create();
                    dialog.show();
                    btn.setOnClickListener(new View.OnClickListener (){
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(WHBIntroduceActivity.this, MineBaseInfoActivity.class);
                            startActivity(intent);
                            dialog.cancel();
                        }
                    });
                }
            }
        }
    }
}
