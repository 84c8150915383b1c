/*
 * Lets the user edit and submit a learning report identified by the "eid", "ecid" and "aid" intent
 * extras. On a fresh start it loads the existing report into the title and text fields behind a
 * loading dialog. After recreation it restores the fields from the saved bundle instead, unless
 * the state was saved while that dialog was still showing. Save sends the trimmed title and the
 * full text through a second request behind its own dialog, and onResult tells the two requests
 * apart by identity. A successful submit returns result code 101 and finishes.
 */
package yusi.ui.impl.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import yusi.R;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestLearningReport;
import yusi.network.impl.RequestSubmitLearningReport;
import yusi.ui.base.BaseActivity;

public class WHBLearningReportActivity extends BaseActivity implements BaseRequest.ResultListener{

    @BindView(R.id.title)
    EditText title;
    @BindView(R.id.text)
    EditText text;
    @BindView(R.id.save)
    Button save;
    @BindView(R.id.text_scroll)
    ScrollView textScroll;

    private Dialog loadingDialog;
    private Dialog submitDialog;
    /**
     * This result code is returned to the caller after a successful submit.
     */
    private final static int RESULT_SUBMITTED = 101;
    String eid;
    String ecid;
    String aid;
    RequestLearningReport reportRequest =new RequestLearningReport();
    RequestSubmitLearningReport submitRequest=new RequestSubmitLearningReport();

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_learning_report;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ids are read from the intent first, and a restored bundle may override them just
        // below.
        eid=getIntent().getStringExtra("eid");
        ecid=getIntent().getStringExtra("ecid");
        aid=getIntent().getStringExtra("aid");
        // After recreation with the report already loaded, the fields and ids come from the saved
        // bundle and the report is not reloaded. loadingDialog stays null then, so only submitRequest results may arrive.
        if(savedInstanceState!=null && !savedInstanceState.getBoolean("loading")){
            title.setText(savedInstanceState.getString("title"));
            text.setText(savedInstanceState.getString("text"));
            eid=savedInstanceState.getString("eid");
            ecid=savedInstanceState.getString("ecid");
            aid=savedInstanceState.getString("aid");
        }else{
            // This branch runs on a fresh start or after recreation mid-load. The earlier instance
            // removed its listener in onDestroy, so its pending result is lost and the report is
            // requested again.
            reportRequest.addListener(this);
            reportRequest.setIds(eid,ecid,aid);
            reportRequest.load();
            loadingDialog=new Dialog(this);
            loadingDialog.setTitle("正在加载内容...");
            loadingDialog.show();
        }
        // A touch anywhere in the scroll area focuses the body field and opens the keyboard.
        textScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a touch-down while the field lacks focus is consumed; other touches return
                // false and reach the scroll view as usual.
                if (event.getAction()==MotionEvent.ACTION_DOWN&& !text.hasFocus()) {
                    text.requestFocus();
                    // Puts the cursor at the end of the text; for example, a 12-character text
                    // gets selection 12 and an empty one gets 0.
                    text.setSelection(TextUtils.isEmpty(text.getText())?0:
                            text.getText().toString().length());
                    InputMethodManager inputMethodManager= (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(text,InputMethodManager.SHOW_FORCED);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        // The title is saved trimmed, the same way it is submitted, while the body text is saved
        // exactly as typed.
        outState.putString("title",title.getText().toString().trim());
        outState.putString("text",text.getText().toString());
        outState.putString("eid",eid);
        outState.putString("ecid",ecid);
        outState.putString("aid",aid);
        // A true value makes onCreate reload the report instead of restoring fields that may not
        // be filled yet.
        outState.putBoolean("loading",loadingDialog!=null&&loadingDialog.isShowing());
    }

    @OnClick(R.id.save)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.save:
                // Each tap registers the listener, calls load() again and shows a new submit
                // dialog.
                submitRequest.addListener(this);
                submitRequest.setParams(eid,ecid,aid,title.getText().toString().trim(),text.getText().toString());
                submitRequest.load();
                submitDialog=new Dialog(this);
                submitDialog.setTitle("正在提交内容...");
                submitDialog.show();
                break;
        }
    }
    @Override
    public void onResult(BaseRequest request, BaseRequest.ResultCode resultCode, String msg) {
        // Both requests report to this one listener, so reference identity decides which dialog to
        // dismiss and what to do with the result.
        if(request==reportRequest){
            loadingDialog.dismiss();
            if(resultCode == BaseRequest.ResultCode.Success){
                RequestLearningReport.StructBean.DataBean contentBean = reportRequest.getData().datas;
                title.setText(contentBean.title);
                text.setText(contentBean.info);
            }else{
                Snackbar.make(title,msg, Snackbar.LENGTH_SHORT).show();
            }
        }else if(request==submitRequest){
            submitDialog.dismiss();
            if(resultCode == BaseRequest.ResultCode.Success){
                // The caller receives RESULT_SUBMITTED only on success; after a failure the
                // activity stays open with its message.
                setResult(RESULT_SUBMITTED);
                finish();
            }else{
                Snackbar.make(title,msg, Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Listeners are removed and dialogs dismissed before super.onDestroy, so no later result
        // updates views and no dialog outlives the activity window.
        reportRequest.removeListener(this);
        submitRequest.removeListener(this);
        if(loadingDialog!=null) loadingDialog.dismiss();
        if(submitDialog!=null) submitDialog.dismiss();
        super.onDestroy();
    }
}
