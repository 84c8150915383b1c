/*
 * Shows a live master lecture and leads into its live room, its replays and its group chat. Three
 * structs report to one onResult: livingDetail fills the header and picks the lesson fragment,
 * while enter and livingVid form a chain that enters the room, stores the user's name and roles,
 * fetches the living vid and opens PlayerActivity2 with it. The lesson list, a
 * DetailsCourseFragment, is swapped only when the user's classroom_state changes. The detail is
 * asked for again on restart and whenever refreshChat runs; the chat button needs the detail
 * loaded and the user signed in.
 */
package tv.galsania.edu.art.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.chat.GroupChatActivity;
import tv.galsania.edu.art.fragment.DetailsCourseFragment;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.impl.StructGetLivingVid;
import tv.galsania.edu.art.struct.impl.StructMasterLectureEnter;
import tv.galsania.edu.art.struct.impl.StructMasterLectureLivingDetail;
import tv.galsania.edu.art.util.ImageLoader;
import tv.galsania.edu.art.util.AppSettings;
import tv.galsania.edu.art.util.LoginUtil;
import tv.galsania.edu.art.zhibo.LiveStore;
import tv.galsania.edu.art.zhibo.PlayerActivity2;

/**
 * A live lecture (extras: "id" its crid, "title"): its cover, state and notice, its lessons (the
 * course's chapters, DetailsCourseFragment, by the user's place in it: classroom_state 1 a member),
 * and its class group's chat for the signed-in user.
 */
public class MasterLectureLivingDetailActivity extends BaseActivity
        implements StructBase2.OnResultListener, View.OnClickListener {

    /**
     * Header and membership state of the lecture.
     */
    StructMasterLectureLivingDetail livingDetail = new StructMasterLectureLivingDetail();
    /**
     * First step into the live room: the user's place in the group and the group number.
     */
    StructMasterLectureEnter enter = new StructMasterLectureEnter();
    /**
     * Second step: the vid of the lesson living now, asked for only after enter succeeds.
     */
    StructGetLivingVid livingVid = new StructGetLivingVid();
    /**
     * The classroom_state the lesson fragment was last built for; null at first, so the first
     * detail always builds it.
     */
    private String joinState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_lecture_living_detail);
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setTitle(title);
        }
        // The activity is the click handler, and only R.id.chat is wired to it.
        findViewById(R.id.chat).setOnClickListener(this);
        // The id extra defaults to 0 when absent, and is read again each time it is needed rather
        // than stored.
        livingDetail.setId(getIntent().getLongExtra("id", 0));
        livingDetail.addOnResultListener(this);
        livingDetail.request();
        // enter and livingVid get listeners now but are only requested from refreshChat and
        // onEnterResult.
        enter.addOnResultListener(this);
        livingVid.addOnResultListener(this);
    }

    /** Back from signing in, a purchase or the live room: the user's place in the lecture may have changed. */
    @Override
    protected void onRestart() {
        super.onRestart();
        livingDetail.request(true);
    }

    @Override
    protected void onDestroy() {
        // All three listeners are removed so no answer arriving after the screen is gone calls
        // back into it.
        livingDetail.removeOnResultListener(this);
        enter.removeOnResultListener(this);
        livingVid.removeOnResultListener(this);
        super.onDestroy();
    }

    /**
     * Asks for the lecture again, after its lessons or the user's place in it changed, and enters
     * its live room: the user's name and role in the group are kept for the room's messages
     * (LiveStore), then the lesson living now plays.
     */
    public void refreshChat() {
        livingDetail.request(true);
        // Entering needs a signed-in user; the detail refresh above goes out either way.
        if (LoginUtil.loginIfNeeded(this)) {
            enter.setId(getIntent().getLongExtra("id", 0));
            enter.request();
        }
    }

    /** Opens the replay of the lesson csid in the live room, with the lecture's group chat. */
    public void openPlayer(String csid) {
        Intent intent = new Intent(this, PlayerActivity2.class);
        // Unlike the live path in onEnterResult, which passes "vid", this passes "huikan" as true
        // and the lesson as "scid".
        intent.putExtra("huikan", true);
        intent.putExtra("scid", csid);
        intent.putExtra("crid", String.valueOf(getIntent().getLongExtra("id", 0)));
        intent.putExtra("uid", AppSettings.getInstance().getUserId());
        // Group id and course name are added only when the detail has loaded; the player is opened
        // either way.
        if (livingDetail.mBean != null && livingDetail.mBean.info != null) {
            intent.putExtra("groupid", livingDetail.mBean.info.num);
            intent.putExtra("coursename", livingDetail.mBean.info.title);
        }
        startActivity(intent);
    }

    @Override
    public void onResult(StructBase2 caller, StructBase2.ResultCode code, String msg) {
        // enter and livingVid results go to their own chain; everything else here is the detail's
        // answer.
        if (caller == enter || caller == livingVid) {
            onEnterResult(caller, code, msg);
            return;
        }
        TextView titleView = (TextView) findViewById(R.id.title);
        // No lecture data: the title field shows the service's message and the rest of the screen
        // is left as it was.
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
        // The state becomes a string for the fragment, so 1, the value for a member, becomes "1".
        String state = String.valueOf(info.classroom_state);
        // Rebuilding only on a change keeps a repeated refresh with the same state from replacing
        // the lesson list.
        if (!state.equals(joinState)) {
            joinState = state;
            // commitAllowingStateLoss lets the swap go through even when the result arrives after
            // the activity's state was saved, where a plain commit would throw.
            getSupportFragmentManager().beginTransaction().replace(R.id.container,
                    DetailsCourseFragment.newInstance(state, String.valueOf(getIntent().getLongExtra("id", 0)))).commitAllowingStateLoss();
        }
    }

    private void onEnterResult(StructBase2 caller, StructBase2.ResultCode code, String msg) {
        // A failure in either step is only shown as a toast, and the chain stops there.
        if (code != StructBase2.ResultCode.Success) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        } else if (caller == enter) {
            // The name and identity values go into LiveStore before the player opens.
            LiveStore store = LiveStore.getInstance(this);
            store.putString("yusi_name", enter.mBean.myself.name);
            store.putString("yusi_identitys", enter.mBean.myself.identitys);
            store.putString("identity", enter.mBean.myself.identity);
            // The vid is asked for only after entering succeeds, since the player below also needs
            // enter's group number.
            livingVid.setmCrid(String.valueOf(getIntent().getLongExtra("id", 0)));
            livingVid.request();
        } else {
            Intent intent = new Intent(this, PlayerActivity2.class);
            intent.putExtra("vid", livingVid.mBean.vid);
            intent.putExtra("crid", String.valueOf(getIntent().getLongExtra("id", 0)));
            intent.putExtra("uid", AppSettings.getInstance().getUserId());
            // groupid comes from enter's bean here, not from the detail's info.num that the replay
            // and the chat use.
            intent.putExtra("groupid", enter.mBean.num);
            if (livingDetail.mBean != null && livingDetail.mBean.info != null) {
                intent.putExtra("coursename", livingDetail.mBean.info.title);
            }
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        if (livingDetail.mBean != null && livingDetail.mBean.info != null && LoginUtil.loginIfNeeded(this)) {
            Intent intent = new Intent(this, GroupChatActivity.class);
            // The lecture's group number is passed as userId, with chatType 2.
            intent.putExtra("userId", livingDetail.mBean.info.num);
            intent.putExtra("chatType", 2);
            intent.putExtra("title", livingDetail.mBean.info.title);
            startActivity(intent);
        }
    }
}
