/*
 * Joins the room's IM group conversation and the server's room state, and keeps both on screen.
 * Talk lines gather in one list behind an ArrayAdapter, fed by history, MessageCenter updates,
 * this user's sent messages and EventBus member events. Giving a gift runs from give to the
 * send-gift request to onResult, which plays the effect and posts a custom element to the group. A
 * Handler reposts LiveActivityRunner each minute, and onDestroy clears it along with the observers
 * and request listeners.
 */
package yusi.ui.impl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import org.json.JSONException;
import org.json.JSONObject;
import yusi.R;
import yusi.chat.message.MessageCenter;
import yusi.live.core.LiveRoomConfig;
import yusi.live.model.GiftEffect;
import yusi.live.other.EffectsItemView;
import yusi.live.other.EffectsRecyclerView;
import yusi.live.other.GiftPagerAdapter;
import yusi.live.session.UserSession;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestLiveGiftList;
import yusi.network.impl.RequestLiveHeartBeat;
import yusi.network.impl.RequestLiveStates;
import yusi.network.impl.RequestSysWatchLivieTime;
import yusi.network.impl.RequetSendGift;
import yusi.ui.base.BaseActivity;
import media.util.ImageLoader;
import media.util.LoginUtil;

/**
 * 直播间: the live room that LiveRoomConfig names, entered as its host ("id_status" 1) or as a
 * viewer (0), signed in only. On entering, the room's state comes from the server: its teacher,
 * viewers, the lesson on live or next (a viewer who has not bought it may go and buy it), and
 * whether the user may talk. The room's talk is its IM group (the room id): its recent messages,
 * then the ones that arrive and are sent there. A viewer gives the teacher gifts from the gift
 * panel, paid in coins; each gift plays as an effect and goes to the talk, where the others' gifts
 * play too. The host (and an assistant) opens the member list to make assistants and ban. Every
 * minute the room reports to the server: the host's heartbeat, a viewer's watch time.
 */
public class LiveActivity extends BaseActivity implements Observer, BaseRequest.ResultListener {
    /**
     * One minute in milliseconds: the gap between reports and before a viewer's first one.
     */
    private static final long REPORT_INTERVAL = 60 * 1000;
    /** The description of a gift's custom IM element. */
    private static final String GIFT = "gift";

    private final Handler handler = new Handler();
    private final RequestLiveHeartBeat heartBeatRequest = new RequestLiveHeartBeat();
    private final RequestSysWatchLivieTime watchTimeRequest = new RequestSysWatchLivieTime();
    private final RequestLiveStates stateRequest = new RequestLiveStates();
    private final RequestLiveGiftList giftRequest = new RequestLiveGiftList();
    private final RequetSendGift sendGiftRequest = new RequetSendGift();
    /**
     * The talk lines behind adapter; every change to it is followed by notifyDataSetChanged.
     */
    private final List<String> lines = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TIMConversation conversation;
    private boolean host;
    /**
     * Counts host heartbeats from 1; the reply to beat 1 also loads the room's state.
     */
    private int beats;
    private EditText input;
    private EffectsRecyclerView effects;
    private EffectsItemView effect;
    private View giftPanel;
    /**
     * The gift of the latest send request, read back when its reply arrives; another tap before
     * that replaces it.
     */
    private RequestLiveGiftList.GiftBean givenGift;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_live;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a signed-in user the activity closes before any request or IM conversation is
        // set up.
        if (!LoginUtil.startLoginIfNeeded(this)) {
            finish();
            return;
        }
        host = getIntent().getIntExtra("id_status", 0) == 1;
        setTitleText(getString(R.string.live_room_title, LiveRoomConfig.getRoomId()));
        ((TextView) findViewById(R.id.role)).setText(host ? R.string.live_role_host : R.string.live_role_viewer);
        adapter = new ArrayAdapter<>(this, R.layout.item_live_talk, lines);
        ((ListView) findViewById(R.id.live_talk)).setAdapter(adapter);
        input = (EditText) findViewById(R.id.input);
        effects = (EffectsRecyclerView) findViewById(R.id.live_effects);
        effect = (EffectsItemView) findViewById(R.id.live_effect);
        giftPanel = findViewById(R.id.live_gift_panel);
        findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(input.getText().toString());
            }
        });
        findViewById(R.id.live_gift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the panel, and loads the gift list on opening only while giftRequest
                // holds no data yet.
                giftPanel.setVisibility(giftPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                if (giftPanel.getVisibility() == View.VISIBLE && !giftRequest.hasData()) {
                    giftRequest.load();
                }
            }
        });
        findViewById(R.id.live_members).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LiveActivity.this, MemberListActivity.class);
                intent.putExtra("crid", LiveRoomConfig.getCrid());
                startActivity(intent);
            }
        });
        // The group id is the room id as a string, and update() checks incoming messages against
        // this conversation object.
        conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, String.valueOf(LiveRoomConfig.getRoomId()));
        // Asks for up to 20 recent messages. The loop walks them from the last index to the first,
        // reversing the returned order, and shows them with play false, so old gifts add a line
        // but no effect.
        conversation.getMessage(20, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMMessage> recent) {
                for (int i = recent.size() - 1; i >= 0; i--) {
                    show(recent.get(i), false);
                }
            }
        });
        MessageCenter.getInstance().addObserver(this);
        de.greenrobot.event.EventBus.getDefault().register(this);
        stateRequest.setCrid(LiveRoomConfig.getCrid());
        // One listener serves these four requests, and onResult tells them apart by reference.
        for (BaseRequest r : new BaseRequest[] {stateRequest, giftRequest, sendGiftRequest, heartBeatRequest}) {
            r.addListener(this);
        }
        if (host) {
            runScheduledTask(); // the host's first beat names the lesson he teaches; the room's state follows it
        } else {
            stateRequest.load();
            // A viewer's first watch-time report waits a full minute, while the host's first beat
            // goes out at once.
            handler.postDelayed(LiveActivityRunner.create(this), REPORT_INTERVAL);
        }
    }

    @Override
    public void onResult(BaseRequest request, BaseRequest.ResultCode code, String msg) {
        // Checked before the success test, so the state request follows the first heartbeat even
        // when that beat failed. For example, beats runs 1, 2, 3 on successive minutes, and only
        // the reply at 1 loads the state.
        if (request == heartBeatRequest && beats == 1) {
            stateRequest.load();
        }
        if (code != BaseRequest.ResultCode.Success) {
            // A failed state request stays silent; other failures toast the server's message.
            if (request != stateRequest) {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if (request == stateRequest) {
            showRoom(stateRequest.getData());
        } else if (request == giftRequest) {
            RequestLiveGiftList.DataBean gifts = giftRequest.getData();
            // The gift list reply also carries the coin balance, which is stored in the session
            // before the pager is built.
            UserSession.getInstance().setCoinCount(gifts.jingbi);
            showCoins();
            ((ViewPager) findViewById(R.id.live_gift_pager)).setAdapter(new GiftPagerAdapter(gifts.list, this, new GiftPagerAdapter.OnGiftClickListener() {
                @Override
                public void onGiftClick(RequestLiveGiftList.GiftBean bean, ImageView icon) {
                    give(bean);
                }
            }));
        } else if (request == sendGiftRequest) {
            // The send reply returns the new balance. The effect plays here because the echo of
            // the gift through sendToRoom calls show with play false.
            UserSession.getInstance().setCoinCount(sendGiftRequest.getData().jingbi);
            showCoins();
            UserSession me = UserSession.getInstance();
            effect.setVisibility(View.VISIBLE);
            effect.showEffect(me.getNick(), me.getAvatarUrl(), Integer.parseInt(givenGift.ggid), sendGiftRequest.getNum());
            sendGift(givenGift, sendGiftRequest.getNum());
        }
    }

    private void showRoom(RequestLiveStates.StructBean room) {
        ((TextView) findViewById(R.id.live_teacher_name)).setText(room.teacher_name);
        ImageLoader.with(this).load(room.teacher_icon).into((ImageView) findViewById(R.id.live_teacher_icon));
        ((TextView) findViewById(R.id.live_number)).setText(getString(R.string.live_viewers, room.number));
        if (!TextUtils.isEmpty(room.csid)) {
            // The lesson id from the reply becomes the one that later heartbeats and watch-time
            // reports send.
            LiveRoomConfig.setCsid(Integer.parseInt(room.csid));
        }
        ((TextView) findViewById(R.id.live_screen)).setText(host ? getString(R.string.live_hosting)
                : room.is_on_live == 1 ? getString(R.string.live_on_air) : getString(R.string.live_waiting, room.startime));
        // The member list is offered to the host, or to a user whose IM id is contained in
        // all_zhujiao.
        boolean mayManage = host || room.all_zhujiao != null && room.all_zhujiao.contains(UserSession.getInstance().getTencentId());
        findViewById(R.id.live_members).setVisibility(mayManage ? View.VISIBLE : View.GONE);
        findViewById(R.id.live_gift).setVisibility(host ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(room.card_title)) {
            findViewById(R.id.live_card).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.live_card_title)).setText(getString(R.string.live_card, room.course_title, room.card_title, room.startime));
        }
        Button buy = (Button) findViewById(R.id.live_buy);
        if (room.is_need_buy_live) {
            final String tid = room.tid;
            buy.setVisibility(View.VISIBLE);
            // The price is formatted with at most two decimals: for example, 12.5 shows as 12.5
            // and 12.0 as 12.
            buy.setText(getString(R.string.live_buy, new java.text.DecimalFormat("#.##").format(room.price)));
            buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LiveActivity.this, TeacherCourseActivity.class);
                    intent.putExtra("tid", tid);
                    startActivity(intent);
                }
            });
        }
        // A member_state of "1" disables the input box and shows the banned hint.
        if ("1".equals(room.member_state)) {
            input.setEnabled(false);
            input.setHint(R.string.live_banned);
        }
    }

    private void showCoins() {
        ((TextView) findViewById(R.id.live_coins)).setText(getString(R.string.live_coins,
                new java.text.DecimalFormat("#.##").format(UserSession.getInstance().getCoinCount())));
    }

    /** One of the gift to the room's teacher. */
    private void give(RequestLiveGiftList.GiftBean gift) {
        // Giving needs the room's state for the teacher's tid, so taps before it arrives do
        // nothing.
        if (!stateRequest.hasData()) {
            return;
        }
        givenGift = gift;
        sendGiftRequest.setGift(String.valueOf(LiveRoomConfig.getCrid()), gift.ggid, 1, stateRequest.getData().tid);
        sendGiftRequest.load();
    }

    /**
     * The minute report, then the next one is planned.
     */
    void runScheduledTask() {
        // ++beats numbers each heartbeat from 1; only the host's branch counts beats.
        if (host) {
            heartBeatRequest.setParams(++beats, 0, LiveRoomConfig.getCsid(), "");
            heartBeatRequest.load();
        } else {
            watchTimeRequest.onError(String.valueOf(LiveRoomConfig.getCsid()));
            watchTimeRequest.load();
        }
        // Each run posts the next, so reports repeat until onDestroy removes the handler's
        // callbacks.
        handler.postDelayed(LiveActivityRunner.create(this), REPORT_INTERVAL);
    }

    private void send(String text) {
        // Empty text is not sent, but text of only spaces is.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TIMMessage message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        message.addElement(elem);
        // typed true clears the input only after the group accepts the message, so a failed send
        // keeps the text.
        sendToRoom(message, true);
    }

    /** Tells the room of a gift given: who, which and how many, as a custom IM element. */
    private void sendGift(RequestLiveGiftList.GiftBean gift, int num) {
        JSONObject data = new JSONObject();
        try {
            data.put("ggid", gift.ggid);
            data.put("title", gift.title);
            data.put("num", num);
            data.put("name", UserSession.getInstance().getNick());
            data.put("avatar", UserSession.getInstance().getAvatarUrl());
        } catch (JSONException e) {
            // JSONObject.put throws only for a null name or a non-finite number, and neither can
            // occur with these keys and values.
            throw new IllegalStateException(e);
        }
        TIMMessage message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setDesc(GIFT);
        // The JSON text is sent as bytes in the platform's default charset, and show decodes it
        // with the same default.
        elem.setData(data.toString().getBytes());
        message.addElement(elem);
        sendToRoom(message, false);
    }

    private void sendToRoom(TIMMessage message, final boolean typed) {
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                Toast.makeText(LiveActivity.this, desc, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(TIMMessage sent) {
                if (typed) {
                    input.setText("");
                }
                // The sent message is echoed locally with play false, so the sender's own gift
                // adds a line without a second effect.
                show(sent, false);
            }
        });
    }

    /** A message of the talk; a gift from someone else plays as an effect when play is set. */
    private void show(TIMMessage message, boolean play) {
        // Text elements are joined into one line. The first gift element ends the method, so a
        // gift message adds only its gift line.
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            if (elem instanceof TIMTextElem) {
                text.append(((TIMTextElem) elem).getText());
            } else if (elem instanceof TIMCustomElem && GIFT.equals(((TIMCustomElem) elem).getDesc())) {
                try {
                    // Gift fields are read with the opt methods, so a missing name or title gives
                    // an empty string and a missing num gives 1.
                    JSONObject gift = new JSONObject(new String(((TIMCustomElem) elem).getData()));
                    lines.add(getString(R.string.live_gave, gift.optString("name"), gift.optString("title")));
                    adapter.notifyDataSetChanged();
                    if (play) {
                        effects.addEffect(new GiftEffect(gift.optString("name"), gift.optString("avatar"), gift.optInt("num", 1)));
                    }
                } catch (JSONException e) {
                    // not a gift this room gives
                }
                return;
            }
        }
        // Own messages show the session nickname, and others show the sender's id.
        String sender = message.isSelf() ? UserSession.getInstance().getNick() : message.getSender();
        lines.add(sender + "：" + text);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void update(Observable observable, Object data) {
        // Only messages of this room's conversation are shown, and these play gift effects.
        if (data instanceof TIMMessage && ((TIMMessage) data).getConversation() == conversation) {
            show((TIMMessage) data, true);
        }
    }

    /** A member made assistant or student on the member list. */
    public void onEventMainThread(MemberListActivity.IdentityChangeEvent event) {
        // identity 1 shows the assistant line; any other value shows the student line.
        lines.add(getString(event.identity == 1 ? R.string.live_member_assistant : R.string.live_member_student, event.tencentUid));
        adapter.notifyDataSetChanged();
    }

    /** A member banned or freed on the member list. */
    public void onEventMainThread(MemberListActivity.BanChangeEvent event) {
        lines.add(getString(event.banned ? R.string.live_member_freed : R.string.live_member_banned, event.tencentUid));
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Removes pending runner posts so that no report runs after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        MessageCenter.getInstance().deleteObserver(this);
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        for (BaseRequest r : new BaseRequest[] {stateRequest, giftRequest, sendGiftRequest, heartBeatRequest}) {
            r.removeListener(this);
        }
        super.onDestroy();
    }
}
