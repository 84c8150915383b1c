/*
 * Shows a certification prompt screen. onCreate starts a RequestTeacherNum load. When onResult
 * reports success, it fills in the count, loads the content image, and relabels the next button if
 * certification is not needed. The skip action relaunches MainActivity as the root of a cleared
 * task. The next action opens the request's h5_url only when data has loaded and certification is
 * still required.
 */
package yusi.ui.impl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import yusi.R;
import yusi.network.base.BaseRequest;
import yusi.network.base.BaseRequest.ResultCode;
import yusi.network.base.BaseRequest.ResultListener;
import yusi.network.impl.RequestTeacherNum;
import media.util.ImageLoader;
import media.util.WebUrlRouter;

/**
 * 完善认证及优享特权
 */

public class ChooseQualificationActivity extends EventBusActivity implements
		ResultListener {
	@BindView(R.id.num)
	TextView num;
	@BindView(R.id.btn_next)
	Button btn_next;
	@BindView(R.id.content_image)
	ImageView content_image;
	/**
	 * Kept as one instance: onResult identifies the callback by reference and clickNext reads this
	 * request's cached data.
	 */
	RequestTeacherNum teacherNumRequest = new RequestTeacherNum();

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_choose_qualification;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("完成认证优享特权");
		// Registering before load() lets onResult receive this request's outcome.
		teacherNumRequest.addListener(this);
		teacherNumRequest.load();

	}

	@Override
	protected void onResume() {
		super.onResume();
		getIntent().getIntExtra("position", 0);

	}

	@Override
	public void onResult(BaseRequest request, ResultCode code, String message) {
		if (request == teacherNumRequest) {
			if (code == ResultCode.Success) {
				// Appending an empty string makes the argument a String, which avoids the setText
				// overload that treats an int as a resource id.
				num.setText(teacherNumRequest.getData().num + "");
				ImageLoader.with(this)
						.load(teacherNumRequest.getData().content_image)
						.into(content_image);
				// When certification is still required the button keeps its layout label; only the
				// not-needed case relabels it.
				if (!teacherNumRequest.getData().is_need_certify) {
					btn_next.setText("已认证");
				}
			}
		}
	}

	@OnClick(R.id.tiaoguo)
	public void clickTiaoguo() {
		Intent intent2 = new Intent(this, MainActivity.class);
		// NEW_TASK with CLEAR_TASK clears the task MainActivity is launched into, so it becomes
		// that task's root; finish() then closes this screen as well.
		intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent2);
		finish();
	}

	@OnClick(R.id.btn_next)
	public void clickNext() {
		// The null check covers taps before a successful load; with no data, or no certification
		// needed, the tap does nothing.
		if (teacherNumRequest.getData() != null
				&& teacherNumRequest.getData().is_need_certify) {
			WebUrlRouter
					.openUrl(this, teacherNumRequest.getData().h5_url);
		}
	}

}
