/*
 * Shows a learner's grade for one lesson. It requests the grade with the session's user id and
 * phone plus the intent's lid, shows a spinner, and on success fills the name, score and
 * description from the response.
 */
package yusi.ui.impl.activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import yusi.R;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestWHBGrade;
import yusi.ui.base.BaseActivity;
import yusi.ui.widget.LoadingProgress;
import media.util.SessionStore;

public class WHBGradeActivity extends BaseActivity implements BaseRequest.ResultListener {
	@BindView(R.id.name)
	TextView name;
	@BindView(R.id.score)
	TextView score;
	@BindView(R.id.desc)
	TextView desc;
	@BindView(R.id.wait)
	LoadingProgress wait;
	RequestWHBGrade gradeRequest = new RequestWHBGrade();
	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_whbgrade;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The request ids need no views, so they are set before super.onCreate; wait is touched
		// only afterwards.
		gradeRequest.setIds(SessionStore.getUserId() , SessionStore.getPhone(), getIntent().getStringExtra("lid"));
		super.onCreate(savedInstanceState);
		setTitleRes(R.string.wxb_select_grad);
		gradeRequest.addListener(this);
		gradeRequest.load();
		wait.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		gradeRequest.removeListener(this);
	}


	@Override
	public void onResult(BaseRequest request, BaseRequest.ResultCode resultCode, String msg) {
		wait.hide();
		// The spinner hides on any outcome; only a successful result for gradeRequest is
		// displayed, and anything else shows the message as a toast.
		if (request != gradeRequest || resultCode != BaseRequest.ResultCode.Success) {
			Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
		} else {
			//成功获取评分
			showGrade();
		}
	}

	private void showGrade() {
		name.setText(gradeRequest.getData().datas.levelname);
		score.setText(gradeRequest.getData().datas.result);
		// The description line shows the response's mobile field.
		desc.setText(gradeRequest.getData().datas.mobile);
	}

}
