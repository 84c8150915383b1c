package tv.galsania.edu.art.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.chat.GroupChatActivity;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.impl.StructMasterLectureLivingDetail;
import tv.galsania.edu.art.util.ImageLoader;
import tv.galsania.edu.art.util.AppSettings;
import tv.galsania.edu.art.util.LoginUtil;
import tv.galsania.edu.art.zhibo.PlayerActivity2;

/**
 * A live lecture (extras: "id" its crid, "title"): its cover, state and notice, and its class
 * group's chat for the signed-in user.
 */
public class MasterLectureLivingDetailActivity extends BaseActivity
        implements StructBase2.OnResultListener, View.OnClickListener {

    StructMasterLectureLivingDetail livingDetail = new StructMasterLectureLivingDetail();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_lecture_living_detail);
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setTitle(title);
        }
        findViewById(R.id.chat).setOnClickListener(this);
        livingDetail.setId(getIntent().getLongExtra("id", 0));
        livingDetail.addOnResultListener(this);
        livingDetail.request();
    }

    @Override
    protected void onDestroy() {
        livingDetail.removeOnResultListener(this);
        super.onDestroy();
    }

    /** Asks for the lecture again, after its lessons or the user's place in it changed. */
    public void refreshChat() {
        livingDetail.request(true);
    }

    /** Opens the replay of the lesson csid in the live room, with the lecture's group chat. */
    public void openPlayer(String csid) {
        Intent intent = new Intent(this, PlayerActivity2.class);
        intent.putExtra("huikan", true);
        intent.putExtra("scid", csid);
        intent.putExtra("crid", String.valueOf(getIntent().getLongExtra("id", 0)));
        intent.putExtra("uid", AppSettings.getInstance().getUserId());
        if (livingDetail.mBean != null && livingDetail.mBean.info != null) {
            intent.putExtra("groupid", livingDetail.mBean.info.num);
            intent.putExtra("coursename", livingDetail.mBean.info.title);
        }
        startActivity(intent);
    }

    @Override
    public void onResult(StructBase2 caller, StructBase2.ResultCode code, String msg) {
        TextView titleView = (TextView) findViewById(R.id.title);
        if (livingDetail.mBean == null || livingDetail.mBean.info == null) {
            titleView.setText(msg);
            return;
        }
        StructMasterLectureLivingDetail.StructBean.DataBean info = livingDetail.mBean.info;
        setTitle(info.title);
        titleView.setText(info.title);
        ((TextView) findViewById(R.id.state)).setText(info.classroom_states);
        ((TextView) findViewById(R.id.notice)).setText(info.notice);
        ImageLoader.with(getApplicationContext()).load(info.photo).into((ImageView) findViewById(R.id.image));
    }

    @Override
    public void onClick(View v) {
        if (livingDetail.mBean != null && livingDetail.mBean.info != null && LoginUtil.loginIfNeeded(this)) {
            Intent intent = new Intent(this, GroupChatActivity.class);
            intent.putExtra("userId", livingDetail.mBean.info.num);
            intent.putExtra("chatType", 2);
            intent.putExtra("title", livingDetail.mBean.info.title);
            startActivity(intent);
        }
    }
}
