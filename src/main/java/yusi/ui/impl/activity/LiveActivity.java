package yusi.ui.impl.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import yusi.R;
import yusi.chat.message.MessageCenter;
import yusi.live.core.LiveRoomConfig;
import yusi.live.session.UserSession;
import yusi.network.impl.RequestLiveHeartBeat;
import yusi.network.impl.RequestSysWatchLivieTime;
import yusi.ui.base.BaseActivity;

/**
 * 直播间: the live room that LiveRoomConfig names, entered as its host ("id_status" 1) or as a
 * viewer (0). The room's talk is its IM group (the room id): messages arrive and are sent there.
 * Every minute the room reports to the server: the host's heartbeat, a viewer's watch time.
 */
public class LiveActivity extends BaseActivity implements Observer {
    private static final long REPORT_INTERVAL = 60 * 1000;

    private final Handler handler = new Handler();
    private final RequestLiveHeartBeat heartBeatRequest = new RequestLiveHeartBeat();
    private final RequestSysWatchLivieTime watchTimeRequest = new RequestSysWatchLivieTime();
    private final List<String> lines = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TIMConversation conversation;
    private boolean host;
    private int beats;
    private EditText input;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_live;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        host = getIntent().getIntExtra("id_status", 0) == 1;
        setTitleText(getString(R.string.live_room_title, LiveRoomConfig.getRoomId()));
        ((TextView) findViewById(R.id.role)).setText(host ? R.string.live_role_host : R.string.live_role_viewer);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines);
        ((ListView) findViewById(R.id.list)).setAdapter(adapter);
        input = (EditText) findViewById(R.id.input);
        findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(input.getText().toString());
            }
        });
        conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, String.valueOf(LiveRoomConfig.getRoomId()));
        MessageCenter.getInstance().addObserver(this);
        handler.postDelayed(LiveActivityRunner.create(this), REPORT_INTERVAL);
    }

    /**
     * The minute report, then the next one is planned.
     */
    void runScheduledTask() {
        if (host) {
            heartBeatRequest.setParams(++beats, 0, LiveRoomConfig.getCsid(), "");
            heartBeatRequest.load();
        } else {
            watchTimeRequest.onError(String.valueOf(LiveRoomConfig.getCsid()));
            watchTimeRequest.load();
        }
        handler.postDelayed(LiveActivityRunner.create(this), REPORT_INTERVAL);
    }

    private void send(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TIMMessage message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        message.addElement(elem);
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                Toast.makeText(LiveActivity.this, desc, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(TIMMessage sent) {
                input.setText("");
                show(sent);
            }
        });
    }

    private void show(TIMMessage message) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            if (elem instanceof TIMTextElem) {
                text.append(((TIMTextElem) elem).getText());
            }
        }
        String sender = message.isSelf() ? UserSession.getInstance().getNick() : message.getSender();
        lines.add(sender + "：" + text);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof TIMMessage && ((TIMMessage) data).getConversation() == conversation) {
            show((TIMMessage) data);
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        MessageCenter.getInstance().deleteObserver(this);
        super.onDestroy();
    }
}
