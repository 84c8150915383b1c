/*
 * Lets the user rate an order as good, medium or bad with optional text and submit the rating
 * through StructGoodsAddComment. The order id, list position and title arrive as intent extras,
 * and the OK view stays disabled until a rating is chosen. On a successful result, a CommentEvent
 * carrying the position is posted on the default EventBus before the screen closes.
 */
package tv.galsania.edu.art.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.impl.StructGoodsAddComment;
import tv.galsania.edu.art.widget.LoadingProgress;

public class GoodsAddCommentActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,
        StructBase2.OnResultListener {
    /**
     * Posted after a comment succeeds; position holds the position extra, or -1 when that extra
     * was absent.
     */
    public static class CommentEvent {
        public int position;

        public CommentEvent(int pos) {
            position = pos;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.mine_order_comment);

        orderId = getIntent().getStringExtra("id");
        position = getIntent().getIntExtra("position", -1);

        mTitle.setText(getString(R.string.mine_order_comment_course)
                + getIntent().getStringExtra("title"));

        // Stays disabled until onCheckedChanged fires for the first rating choice.
        mOk.setEnabled(false);

        mGroup.setOnCheckedChangeListener(this);

        commentStruct.addOnResultListener(this);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_order_comment);
    }

    private String orderId;

    private int position;

    @Override
    protected void onDestroy() {
        commentStruct.removeOnResultListener(this);
        super.onDestroy();
    }

    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.group)
    RadioGroup mGroup;
    @Bind(R.id.comment)
    EditText mComment;
    @Bind(R.id.ok)
    TextView mOk;
    @Bind(R.id.wait)
    LoadingProgress mWait;

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        mOk.setEnabled(true);
    }

    StructGoodsAddComment commentStruct = new StructGoodsAddComment();

    public void onClick(View v) {
        if (v == mOk) {
            int level = 0;
            // Ratings map to levels: good is 3, medium is 2 and bad is 1. With nothing checked,
            // level stays 0 and nothing is sent.
            switch (mGroup.getCheckedRadioButtonId()) {
                case R.id.good:
                    level = 3;
                    break;
                case R.id.medium:
                    level = 2;
                    break;
                case R.id.bad:
                    level = 1;
                    break;
            }

            if (level == 0)
                return;

            String comment = mComment.getText().toString();
            commentStruct.setInfo(orderId, level, comment);
            commentStruct.request();
            mWait.show();
        }
    }

    @Override
    public void onResult(StructBase2 structBase2, StructBase2.ResultCode resultCode, String msg) {
        // The message is shown as a toast on both outcomes. mWait is hidden only on failure,
        // because success finishes the activity.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        if (resultCode == StructBase2.ResultCode.Success) {
            de.greenrobot.event.EventBus.getDefault().post(new CommentEvent(position));
            finish();
        } else {
            mWait.hide();
        }
    }
}
