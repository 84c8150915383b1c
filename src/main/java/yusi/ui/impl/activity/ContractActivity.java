/*
 * Loads the contract once on creation and shows its title and HTML body. A failure puts the
 * request's message in the body instead. The activity listens to the request only between onCreate
 * and onDestroy.
 */
package yusi.ui.impl.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import yusi.R;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestContract;
import yusi.ui.base.BaseActivity;
import yusi.ui.widget.LoadingProgress;

/**
 * 直播合同: the teacher's live-teaching contract, as the server words it.
 */
public class ContractActivity extends BaseActivity implements BaseRequest.ResultListener {
    private final RequestContract contractRequest = new RequestContract();
    private TextView title;
    private TextView content;
    private LoadingProgress wait;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_contract;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleRes(R.string.contract_title);
        title = (TextView) findViewById(R.id.title);
        content = (TextView) findViewById(R.id.content);
        wait = (LoadingProgress) findViewById(R.id.wait);
        contractRequest.addListener(this);
        contractRequest.load();
        wait.show();
    }

    @Override
    protected void onDestroy() {
        contractRequest.removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onResult(BaseRequest request, BaseRequest.ResultCode code, String msg) {
        wait.hide();
        if (code == BaseRequest.ResultCode.Success) {
            title.setText(contractRequest.getData().title);
            // The body arrives as HTML and is rendered with Html.fromHtml; a null body shows as
            // empty text.
            content.setText(contractRequest.getData().content == null ? "" : Html.fromHtml(contractRequest.getData().content));
        } else {
            content.setText(msg);
        }
        // The body view is made visible on both success and failure, so it appears only once a
        // reply is in.
        content.setVisibility(View.VISIBLE);
    }
}
