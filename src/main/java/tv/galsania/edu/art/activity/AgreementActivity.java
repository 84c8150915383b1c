/*
 * Shows a declaration text loaded by a StructDeclare request. onCreate registers the activity as
 * the result listener, starts the request and shows the loading view. onResult hides that view
 * and, on success, puts the declaration's title in the action bar and its content in the body
 * text. onDestroy removes the listener again.
 */
package tv.galsania.edu.art.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.impl.StructDeclare;
import tv.galsania.edu.art.widget.LoadingProgress;

/**
 * 声明页面
 */
public class AgreementActivity extends BaseActivity implements
		StructBase2.OnResultListener {
	//标题
	@Bind(R.id.title)
	TextView mTitle;
	//时间
	@Bind(R.id.time)
	TextView mTime;
	//内容
	@Bind(R.id.content)
	TextView mContent;
	//加载
	@Bind(R.id.wait)
	LoadingProgress mWait;
	//声明结构体
	private StructDeclare declareStruct = new StructDeclare();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The listener is registered before the request starts so the result has a receiver, and
		// it is removed in onDestroy so no result reaches a destroyed activity.
		declareStruct.addOnResultListener(this);
		declareStruct.request();
		mWait.show();
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_agreement);
	}

	@Override
	protected void onDestroy() {
		declareStruct.removeOnResultListener(this);
		super.onDestroy();
	}

	@Override
	public void onResult(StructBase2 structBase, StructBase2.ResultCode code,
			String message) {
		// The spinner is hidden for every outcome; on failure nothing else changes and the body
		// stays empty.
		mWait.hide();
		if (code == StructBase2.ResultCode.Success) {
			// The title goes into the action bar through setTitle, so the in-layout title and time
			// views are hidden rather than filled.
			setTitle(declareStruct.mBean.data.declare.title);
			mTitle.setVisibility(View.GONE);
			mTime.setVisibility(View.GONE);
			mContent.setText(declareStruct.mBean.data.declare.content);
		}
	}
}
