/*
 * Shows a declaration text fetched from the network. The title is the VIP agreement when the
 * launching intent carries a true "vip" extra, and the plain declaration otherwise. onCreate
 * registers the activity as listener, starts the request and shows the wait indicator. onResult
 * fills the text view from the response.
 */
package yusi.ui.impl.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import yusi.R;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestDeclare;
import yusi.ui.base.BaseActivity;
import yusi.ui.widget.LoadingProgress;

public class DeclareActivity extends BaseActivity implements BaseRequest.ResultListener {
    @BindView(R.id.wait)
    LoadingProgress mWait;
    @BindView(R.id.content)
    TextView mContent;
    private RequestDeclare request = new RequestDeclare();
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_declare;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isVip = getIntent().getBooleanExtra("vip",false);
        setTitleRes(isVip?R.string.open_vip_agreement:R.string.set_declare);

        request.addListener(this);
        request.load();

        mWait.show();
    }

    @Override
    protected void onDestroy() {
        // Removes the listener that onCreate registered, before the activity is torn down.
        request.removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onResult(BaseRequest request, BaseRequest.ResultCode resultCode, String msg) {
        // Only a successful result hides the wait indicator and sets the text; any other code
        // leaves the screen unchanged.
        if(resultCode== BaseRequest.ResultCode.Success){
            mWait.hide();
            mContent.setText(this.request.getData().data.declare.content);
        }
    }
}
