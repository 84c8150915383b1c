/*
 * Runs the viewing screen for a class video, live or in playback mode, chosen by the "huikan"
 * intent extra. initData reads the intent extras and calls startPlayback, which inflates the
 * layout, finds the views, wires the player SDK to the video view and then branches: live mode
 * loads chat history and reports the watch, while playback mode requests the living record and
 * plays its first video once onResult receives it. Chat arrives through onEvent, replies to the
 * start-watch, record and gift requests through onResult, and EventBus events switch or close the
 * stream. onDestroy releases the listeners, EventBus registration, wake lock and speed Timer.
 */
package tv.galsania.edu.art.zhibo;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.telmebex.yzbsdk.IYZBSdk;
import com.telmebex.yzbsdk.YZBSdk;
import com.telmebex.yzbsdk.YZBSdkFactory;
import com.telmebex.yzbsdk.YZBVideoView;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.easeui.ui.EaseGroupRemoveListener;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;
import tv.galsania.edu.art.R;
import tv.galsania.edu.art.activity.BaseActivity;
import tv.galsania.edu.art.chat.ChatManager;
import tv.galsania.edu.art.chat.GroupChatActivity;
import tv.galsania.edu.art.locator.ServiceLocator;
import tv.galsania.edu.art.helper.ActivityHelper;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.impl.StructComitShareSucceed;
import tv.galsania.edu.art.struct.impl.StructComitUserInfo;
import tv.galsania.edu.art.struct.impl.StructGetLivingRecord;
import tv.galsania.edu.art.struct.impl.StructSendGift;
import tv.galsania.edu.art.struct.impl.StructStartWatchLiving;
import tv.galsania.edu.art.struct.impl.StructStatisticsEnd;
import tv.galsania.edu.art.struct.impl.StructUserInfo;
import tv.galsania.edu.art.util.AppSettings;
import tv.galsania.edu.art.util.ShareHelper;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class PlayerActivity2 extends BaseActivity implements EMEventListener, StructBase2.OnResultListener {

    /**
     * Also used as the wake lock tag.
     */
    private static final String TAG = "PlayerActivity";

    /**
     * Static, so it is shared by every instance; it is set in startPlayback and cleared only in
     * supportFinishAfterTransition.
     */
    public static boolean isLiveActive;

    private PowerManager.WakeLock wakeLock;
    /**
     * Read when the gift request succeeds, both to lower the stored balance and to build the gift
     * message, so it must still hold the amount that was just requested.
     */
    public int giftAmount;
    private String userId;
    private String teacherId;
    private String teacherHeadUrl;
    private String teacherName;
    private String courseName;
    private String shareUrl;
    private String shareDesc;
    private String shareImg;
    private String shareTitle;
    ShareHelper shareHelper;
    StudentConller studentController;
    private YZBVideoView videoView;
    String vid;
    YZBSdk player;
    private View rootView;
    DanMuRecyclerView danmuView;
    EffectsRecycleView effectsView;
    LiveStore userStore;
    ArrayList<String> vidList;
    private GiftDialog giftDialog;
    View inputMenuLayout;
    Dialog roomDialog;
    String scheduleId;
    String classId;
    ZhiBoChatInputMenu chatInputMenu;
    private boolean danmuVisible = true;
    StructSendGift giftRequest = new StructSendGift();
    private StructGetLivingRecord livingRecordRequest = new StructGetLivingRecord();
    StructUserInfo userInfo = StructUserInfo.getInstance();
    StructComitUserInfo commitUserInfoRequest = new StructComitUserInfo();
    StructStartWatchLiving startWatchRequest = new StructStartWatchLiving();
    StructComitShareSucceed shareSucceedRequest = new StructComitShareSucceed();
    StructStatisticsEnd statisticsEndRequest = new StructStatisticsEnd();
    /**
     * Index into vidList that buildVidUrl uses to point the share URL at a video.
     */
    int videoIndex;
    boolean isPlayback;
    /**
     * Starts from the "chat_state" extra and is updated by ban commands; in handleCmdMessage any
     * nonzero value hides the chat input.
     */
    int chatState = 0;
    String groupId;
    Handler handler = new PlayerHandler(this);
    private Dialog loadingDialog;
    /**
     * Reset each time a video starts watching.
     */
    long startTime;
    long unusedTime;
    int unusedCount;
    private IYZBSdk.OnErrorListener errorListener = new ErrorListener(this);
    private IYZBSdk.OnInfoListener infoListener = new InfoListener(this);
    private GroupRemoveListener groupChangeListener;

    @Override
    protected void initData() {
        super.initData();
        userStore = LiveStore.getInstance(this);
        // Registered here so that the "1040" reply handled in onResult can close the screen.
        startWatchRequest.addOnResultListener(this);
        isPlayback = getIntent().getBooleanExtra("huikan", false);
        teacherHeadUrl = getIntent().getStringExtra("teacherheadurl");
        teacherName = getIntent().getStringExtra("teachername");
        courseName = getIntent().getStringExtra("coursename");
        vid = getIntent().getStringExtra("vid");
        groupId = getIntent().getStringExtra("groupid");
        userId = getIntent().getStringExtra("uid");
        scheduleId = getIntent().getStringExtra("scid");
        classId = getIntent().getStringExtra("crid");
        teacherId = getIntent().getStringExtra("teacher_id");
        shareUrl = getIntent().getStringExtra("share_url");
        shareDesc = getIntent().getStringExtra("share_desc");
        shareImg = getIntent().getStringExtra("share_img");
        shareTitle = getIntent().getStringExtra("share_title");
        chatState = getIntent().getIntExtra("chat_state", 0);
        // This must come before startPlayback, which sends startWatchRequest as soon as a vid is
        // present.
        startWatchRequest.setInfo(classId, scheduleId);

        startPlayback();

        shareSucceedRequest.setCsid(scheduleId);
    }

    /**
     * 开始直播、回看的流程
     */
    protected void startPlayback() {
        isLiveActive = true;
        groupChangeListener = new GroupRemoveListener();
        // Removed again in onDestroy.
        EMGroupManager.getInstance().addGroupChangeListener(groupChangeListener);

        giftRequest.setInfo(scheduleId, teacherId, userId);
        giftRequest.addOnResultListener(this);
        // The layout must be inflated before initViews looks up its views.
        setContentView(R.layout.activity_player2);
        EventBus.getDefault().register(this);
        initViews();

        //将准备、观看、结束视频放入sdk中管理
        player = YZBSdkFactory.getInstance().getYZBSdkInstance(this, AppConfig.appId);
        player.initPlayer(); //播放器初始化
        player.setOnInfoListener(infoListener);
        player.setOnErrorListener(errorListener);
        // videoView is only found in initViews, so initViews has to run before this line.
        player.setVideoView(videoView);
        player.onCreate();

        // Without a vid, nothing plays here; in playback mode switchVid starts the first video
        // once the record arrives.
        if (vid != null) {
            player.watchStart(null, vid);
            startTime = System.currentTimeMillis();
            startWatchRequest.request();
        }
        // Showing a dialog on a finishing activity can fail with a bad window token.
        if (!isFinishing()) {
            showLoadingById(R.string.loading_data, false, true);
        }

        studentController.setmViewClickListener(new ViewClickListener(this));


        // In playback mode the loading dialog is dismissed only when the record reply contains at
        // least one vid.
        if (isPlayback) {
            studentController.showReplayMode();
            //直播入口进入到视频回看
            livingRecordRequest.setScid(scheduleId);
            livingRecordRequest.addOnResultListener(this);
            livingRecordRequest.request();
        } else {//直播
            danmuView.setEnabled(false);
            commitWatch(vid);
        }
        startSpeedMonitor();
    }

    private void commitWatch(String vidValue) {
        // Reports 2 for playback and 1 for live.
        int state = isPlayback ? 2 : 1;
        commitUserInfoRequest.set(scheduleId, classId, vidValue, state);
        commitUserInfoRequest.request();
    }

    /**
     * INVISIBLE rather than GONE, so both lists keep their layout space while hidden.
     */
    final void toggleDanmu() {
        if (danmuVisible) {
            danmuView.setVisibility(View.INVISIBLE);
            effectsView.setVisibility(View.INVISIBLE);
            studentController.setDanmu(false);
        } else {
            danmuView.setVisibility(View.VISIBLE);
            effectsView.setVisibility(View.VISIBLE);
            studentController.setDanmu(true);
        }
        danmuVisible = !danmuVisible;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stays null until initShare or loadShareInfo has fetched a helper.
        if (shareHelper != null) {
            shareHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    final void initShare() {
        shareHelper = ServiceLocator.get(this, ShareHelper.class);
        shareHelper.share(this, shareTitle, shareImg, shareUrl, shareDesc, new ShareResultCallback(this));
    }

    final void loadShareInfo() {
        // Runs only when livingRecordRequest.isNew() is true; it takes the share fields from the
        // record and rebuilds the URL so it names the current video.
        if (livingRecordRequest.isNew()) {
            shareHelper = ServiceLocator.get(this, ShareHelper.class);
            shareTitle = livingRecordRequest.mBean.shareinfo.title;
            shareImg = livingRecordRequest.mBean.shareinfo.shareimg;
            shareUrl = buildVidUrl(livingRecordRequest.mBean.shareinfo.url);
            shareDesc = livingRecordRequest.mBean.shareinfo.desc;
            shareHelper.shareWithInfo(this, shareTitle, shareImg, shareUrl, shareDesc, new ShareInfoCallback(this));
        }
    }

    /**
     * Keeps everything before the last "vid" in the URL and appends "vid=" plus the current entry
     * of vidList, so a URL ending "?vid=old" with vidList[videoIndex] "v2" ends "?vid=v2". It
     * returns null when url or vidList is null, when the URL has no "vid", or when videoIndex is
     * out of range, because each of these throws inside the try.
     */
    private String buildVidUrl(String url) {
        String result = null;
        try {
            result = url.substring(0, url.lastIndexOf("vid")) +
                    "vid=" + vidList.get(videoIndex);
        } catch (Exception e) {}
        return result;
    }

    //直播/回看切换，以及房间键入用的
    public void onEventMainThread(GroupChatActivity.LivingVidEvent event) {
        // Events naming the vid already playing are ignored; in playback mode the event changes
        // nothing.
        if (player != null && !TextUtils.equals(vid, event.vid)) {
            if (!isPlayback) {
                vid = event.vid;
                player.watchStart(null, vid);
                commitWatch(vid);
                if (roomDialog != null && roomDialog.isShowing()) {
                    roomDialog.dismiss();
                }
            }
        }
    }

    /**
     * The event's content is unused; receiving it at all closes the screen.
     */
    public void onEventMainThread(GroupChatActivity.Placeholder event) {
        supportFinishAfterTransition();
    }

    public void handleCmdMessage(EMMessage message) {
        CmdMessageBody body = (CmdMessageBody) message.getBody();
        if ("ban".equals(body.action)) {
            try {
                String type = message.getStringAttribute("cmd_type");
                if ("ban".equals(type)) {
                    // parseBanStatus returns -1 when no rule names this user, which keeps the
                    // current state.
                    int state = parseBanStatus(message);
                    if (state != -1) {
                        chatState = state;
                    }
                }
            } catch (EaseMobException e) {
                e.printStackTrace();
            }
        }
        // A state of 0 leaves the input menu as it is; a nonzero state hides both the menu and the
        // soft keyboard.
        if (chatState != 0) {
            inputMenuLayout.setVisibility(View.INVISIBLE);
            InputMethodManager inputMgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMgr.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {
        // Each back press closes one layer: the gift dialog first, then the input menu, and only
        // then the exit prompt.
        if (giftDialog != null && giftDialog.isShowing()) {
            giftDialog.dismiss();
        } else if (inputMenuLayout.getVisibility() == View.VISIBLE) {
            inputMenuLayout.setVisibility(View.INVISIBLE);
        } else {
            showExitDialog();
        }
    }

    final void showExitDialog() {
        new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                .setMessage(R.string.zhibo_cancel_live)
                .setPositiveButton(R.string.text_sure, new ExitClickListener(this))
                .setNeutralButton(R.string.text_cancel, null)
                .show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (player != null) {
            player.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.onResume();
        }

        // The event listener is registered in onResume and removed in onStop, so chat events are
        // only handled while the screen is visible.
        EMChatManager.getInstance().registerEventListener(this,
                new EMNotifierEvent.Event[]{EMNotifierEvent.Event.EventNewMessage,
                        EMNotifierEvent.Event.EventNewCMDMessage});
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (player != null) {
            player.onStop();
        }
        EMChatManager.getInstance().unregisterEventListener(this);
    }

    @Override
    protected void onDestroy() {
        // Undoes the registrations from startPlayback and initData; the Timer is null when
        // startPlayback never reached startSpeedMonitor.
        super.onDestroy();
        if (player != null) {
            player.onDestroy();
        }
        EMGroupManager.getInstance().removeGroupChangeListener(groupChangeListener);
        EventBus.getDefault().unregister(this);
        dismissLoading();
        releaseWakeLock();
        if (speedTimer != null) {
            speedTimer.cancel();
        }
        startWatchRequest.removeOnResultListener(this);
        livingRecordRequest.removeOnResultListener(this);
        giftRequest.removeOnResultListener(this);
    }

    private void initViews() {
        rootView = findViewById(R.id.rootView);
        danmuView = (DanMuRecyclerView) findViewById(R.id.recyclerView);
        inputMenuLayout = findViewById(R.id.input_menu_layout);
        inputMenuLayout.setOnClickListener(new InputMenuClickListener(this));
        // In playback mode no DanMuAdapter is created; setHuikanMessages installs the adapter
        // later from the record.
        if (!isPlayback) {
            danmuView.initAdapter();
            loadHistoryMessages();
        }
        danmuView.setEnabled(false);
        effectsView = (EffectsRecycleView) findViewById(R.id.effectsRecycleView);
        effectsView.initAdapter();
        chatInputMenu = (ZhiBoChatInputMenu) findViewById(R.id.input_menu);
        chatInputMenu.setupMenus();
        chatInputMenu.setChatInputMenuListener(new ChatInputListener());
        videoView = (YZBVideoView) findViewById(R.id.player_surface_view);
        studentController = (StudentConller) findViewById(R.id.conller);

        findViewById(R.id.effectsRecycleView_over).setOnClickListener(new EffectsOverClickListener(this));
        studentController.setTitle(courseName);
        studentController.setHeadUrl(teacherHeadUrl);

        new Thread(new PlayerInitTask(this)).start();
    }

    /**
     * load more message
     */
    private void loadHistoryMessages() {
        // Loads recent group chat into the danmu list, keeping only messages that carry a "dt"
        // attribute.
        EMConversation conversation = EMChatManager.getInstance().getConversation(groupId);
        EMMessage lastMessage = conversation.getLastMessage();
        if (lastMessage != null) {
            // Fetches up to 30 stored messages older than the last one; the last message is not
            // among them, so it is appended at the end.
            List<EMMessage> messages = conversation.loadMoreGroupMsgFromDB(lastMessage.getMsgId(), 30);
            if (messages != null) {
                messages.add(lastMessage);
                //屏幕上显示聊天室的聊天内容
                List<EMMessage> temp = new ArrayList<>();
                for (EMMessage message : messages) {
                    try {
                        // throws when the message has no "dt" attribute
                        message.getIntAttribute("dt");

                        temp.add(message);
                    } catch (EaseMobException e) {
                        //非弹幕消息，略过
                    }
                }
                danmuView.addMessages(temp);
                // Scrolls to the newest item.
                danmuView.smoothScrollToPosition(danmuView.getAdapter().getItemCount() - 1);
            }
        }
    }

    /**
     * Creates the lock once and acquires it only when it is not held, so repeated calls do not
     * stack acquisitions; a partial lock keeps the CPU running with the screen off.
     */
    final void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, TAG);
        }
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    final void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
            // Clearing the field makes the next acquireWakeLock create a new lock.
            wakeLock = null;
        }
    }

    private void showLoadingById(int resid, boolean outside, boolean cancel) {
        showLoadingMessage(getString(resid), outside, cancel);
    }

    /**
     * The dialog is built once with the first message; later calls change only the cancel flags
     * and reuse the original text.
     */
    private void showLoadingMessage(String msg, boolean outside, boolean cancel) {
        if (loadingDialog == null) {
            loadingDialog = DialogFactory.create(this, msg, outside, cancel);
        }
        loadingDialog.setCancelable(cancel);
        loadingDialog.setCanceledOnTouchOutside(outside);
        loadingDialog.show();
    }

    final void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void supportFinishAfterTransition() {
        super.supportFinishAfterTransition();
        // The only place that clears isLiveActive.
        isLiveActive = false;
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        // Only messages to this screen's group or chat room are handled; command messages must
        // have cmd_type "ban", and others must have an int "dt" attribute.
        EMMessage message = (EMMessage) event.getData();
        if ((message.getChatType() == EMMessage.ChatType.GroupChat || message.getChatType() == EMMessage.ChatType.ChatRoom)
                && message.getTo().equals(groupId)) {
            switch (event.getEvent()) {
                case EventNewCMDMessage:
                    try {
                        String type = message.getStringAttribute("cmd_type");
                        if ("ban".equals(type)) {
                            // The event arrives off the UI thread, and the ban changes views.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    handleCmdMessage(message);
                                }
                            });
                        }
                    } catch (EaseMobException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    try {
                        //弹幕
                        int dt = message.getIntAttribute("dt");
                        // The danmu type read above goes to MessageTask on the UI thread.
                        runOnUiThread(new MessageTask(this, message, dt));
                    } catch (EaseMobException e) {
                        //非弹幕消息，略过
                        e.printStackTrace();
                    }
                    break;
            }
        }

    }

    /**
     * Several requests share this listener, so the request object decides which branch runs.
     */
    @Override
    public void onResult(StructBase2 request, StructBase2.ResultCode code, String msg) {
        //送礼物
        if (giftRequest == request && code == StructBase2.ResultCode.Success) {
            Toast.makeText(this, getString(R.string.zhibo_gift_send_succeed), Toast.LENGTH_SHORT).show();
            //减去余额
            userInfo.mBean.data.money = userInfo.mBean.data.money - giftAmount;
            //弹幕
            sendGiftMessage(giftAmount);
        } else if (livingRecordRequest == request && code == StructBase2.ResultCode.Success) {
            danmuView.setHuikanMessages(livingRecordRequest.mBean.message);
            vidList = livingRecordRequest.mBean.livevids;
            // Sharing is enabled only when canshare is exactly 1.
            boolean shared = livingRecordRequest.mBean.canshare == 1;
            studentController.setEnableShare(shared);
            if (vidList != null && vidList.size() > 0) {
                //默认播放第一个视频
                switchVid(vidList.get(0));
                ActivityHelper.start(this, scheduleId);
                dismissLoading();
            }
        } else if (startWatchRequest == request && startWatchRequest.mBean.returnCode.equals("1040")) {
            //不让看直播
            releaseWakeLock();
            if (player != null) {
                player.onStop();
            }
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            supportFinishAfterTransition();
        }
    }

    /**
     * Every video switch restarts the watch timer and reports both the start-watch and the watch
     * state again.
     */
    public void switchVid(String vidValue) {
        startTime = System.currentTimeMillis();
        startWatchRequest.request();
        commitWatch(vidValue);
        player.watchStart("", vidValue);
    }

    /**
     * Builds a group text message with nickname, role, danmu type and avatar attributes, adds it
     * to the local conversation, then sends it.
     */
    private void sendTextMessage(String content) {
        EMConversation conversation = EMChatManager.getInstance().getConversation(groupId);
        TextMessageBody body = new TextMessageBody(content);
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(body);
        String name = userStore.getString("yusi_name");
        // An unset nickname is sent as an empty string.
        message.setAttribute("yusi_nick", name == null ? "" : name);

        String ident = userStore.getString("yusi_identitys");
        // Maps the role text to the "dt" type: 老师 gives 1, 助教 gives 2, anything else (or no
        // identity string) gives 0.
        int type = 0;
        switch (ident == null ? "" : ident) {
            case "老师":
                type = 1;
                break;
            case "助教":
                type = 2;
                break;
            default:
                type = 0;
                break;
        }
        // The raw identity string is sent, which may be null, while "dt" always gets an int.
        message.setAttribute("yusi_role", ident);
        message.setAttribute("dt", type);

        message.setReceipt(groupId);
        message.setChatType(EMMessage.ChatType.GroupChat);
        String avatar = ChatManager.getInstance().getHelper().getCurrentUser().getAvatar();
        // The avatar attribute is left off entirely when there is no avatar.
        if (avatar != null) {
            message.setAttribute("yusi_avatar", avatar);
        }
        conversation.addMessage(message);
        EMChatManager.getInstance().sendMessage(message, new TextSendCallback(this, message));
    }

    class ChatInputListener implements ZhiBoChatInputMenu.ChatInputMenuListener {

        @Override
        public void onSendMessage(Editable content) {
            // Whitespace-only input is ignored, but the text is sent untrimmed.
            if (!TextUtils.isEmpty(content.toString().trim())) {
                sendTextMessage(content.toString());
            }
        }

        @Override
        public boolean onInputTouch(View v, MotionEvent event) {
            // Returning false lets the touch continue to the view's normal handling.
            return false;
        }
    }

    private void sendGiftMessage(int money) {
        String dt = null;
        // Only the amounts 1, 10 and 50 have a tag in this switch.
        switch (money) {
            case 1:
                dt = "[w01]";
                break;
            case 10:
                dt = "[w10]";
                break;
            case 50:
                dt = "[w50]";
                break;
            default:
                break;
        }
        EMConversation conversation = EMChatManager.getInstance().getConversation(groupId);
        String txt = "赠送了老师" + money + "嗡币" + dt;
        TextMessageBody body = new TextMessageBody(txt);
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(body);
        String name = userStore.getString("yusi_name");
        message.setAttribute("yusi_nick", name == null ? "" : name);
        message.setAttribute("dt", 3); //标记为礼物
        // The amount travels as its own attribute next to the display text.
        message.setAttribute("money", money);
        message.setAttribute("yusi_role", userStore.getString("yusi_identitys"));

        message.setReceipt(groupId);
        String avatar = ChatManager.getInstance().getHelper().getCurrentUser().getAvatar();
        if (avatar != null) {
            message.setAttribute("yusi_avatar", avatar);
        }
        message.setChatType(EMMessage.ChatType.GroupChat);
        conversation.addMessage(message);
        EMChatManager.getInstance().sendMessage(message, new GiftSendCallback(this, message));
    }

    final void showGiftDialog() {
        giftDialog = new GiftDialog();
        giftDialog.setGiftListener(new GiftListener(this));
        // Nothing is shown until the user info bean has loaded; the dialog gets the current
        // balance.
        if (userInfo.mBean != null) {
            giftDialog.show(this, rootView, userInfo.mBean.data.money);
        }
    }

    /**
     * Works out this user's chat state from a ban command. Returns -1 when no list names the user,
     * 0 for action 0, 1 for action 1 with type other than 1, and 2 for action 1 with type 1.
     * Matching identities are applied first, a matching include entry then overrides them, and a
     * matching exclude entry forces 0. For example, action 1 and type 1 with the user in include
     * gives 2, or 0 if the user is also in exclude. A required attribute read that throws gives 0.
     */
    public int parseBanStatus(EMMessage msg) {
        int result = 0;
        try {
            String userId = AppSettings.getInstance().getUserId();
            // Read only so that a missing cmd_type throws and the result falls back to 0.
            msg.getStringAttribute("cmd_type");
            int action = msg.getIntAttribute("status");
            int expirein = msg.getIntAttribute("type");
            msg.getStringAttribute("operate_user");
            JSONArray idents = msg.getJSONArrayAttribute("idenfities");
            JSONArray exclude = msg.getJSONArrayAttribute("exclude");
            JSONArray include = msg.getJSONArrayAttribute("include");
            int status = -1;
            if (idents != null) {
                for (int i = 0; i < idents.length(); i++) {
                    try {
                        String ident = idents.getString(i);
                        // An identity entry matches the "identity" value in the store.
                        if (ident.equals(userStore.getString("identity"))) {
                            // An action other than 0 or 1 leaves the status at -1 even when the
                            // identity matches.
                            if (action == 0) {
                                status = 0;
                            } else if (action == 1) {
                                if (expirein == 1) {
                                    status = 2;
                                } else {
                                    status = 1;
                                }
                            }
                            break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }


            if (include != null) {
                for (int i = 0; i < include.length(); i++) {
                    try {
                        JSONObject obj = include.getJSONObject(i);
                        // Without a stored user id, only an entry with an empty uid matches.
                        if (obj.getString("uid").equals(userId != null ? userId : "")) {
                            if (action == 0) {
                                status = 0;
                            } else if (action == 1) {
                                if (expirein == 1) {
                                    status = 2;
                                } else {
                                    status = 1;
                                }
                            }
                            break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }


            if (exclude != null) {
                for (int i = 0; i < exclude.length(); i++) {
                    try {
                        JSONObject obj = exclude.getJSONObject(i);
                        if (obj.getString("uid").equals(userId != null ? userId : "")) {
                            // Exclusion is checked last, so it wins over both earlier lists.
                            status = 0;
                            break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            result = status;
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
        return result;
    }

    private long lastRxBytes = 0;
    private long lastSampleTime = 0;
    /**
     * Each timer tick appends one KB/s sample.
     */
    ArrayList<Long> speedSamples = new ArrayList<>();

    private void startSpeedMonitor() {
        lastRxBytes = getDownloadKb();
        lastSampleTime = System.currentTimeMillis();
        // First sample after 1 s, then every 3 s, until onDestroy cancels the Timer.
        speedTimer = new Timer();
        speedTimer.schedule(speedTask, 1000, 3000);
    }

    private Timer speedTimer;

    /**
     * A TimerTask can be scheduled only once, so a second startSpeedMonitor call on this instance
     * throws IllegalStateException.
     */
    TimerTask speedTask = new SpeedTimerTask(this);

    private long getDownloadKb() {
        long rxBytes = TrafficStats.getUidRxBytes(getApplicationInfo().uid);
        // Returns 0 when per-app stats are unsupported, otherwise the device's total received
        // bytes in whole KB, for example 2,048,000 bytes gives 2000.
        return rxBytes == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalRxBytes() / 1024);
    }

    final void recordSpeed() {
        long bytes = getDownloadKb();
        long time = System.currentTimeMillis();
        // KB per second from the change since the last sample. For example, 300 KB over 3000 ms
        // gives 1000*300/3000 = 100. Two samples handled in the same millisecond, as after a busy
        // main thread, count as 1 ms apart.
        long speed = 1000 * (bytes - lastRxBytes) / Math.max(1, time - lastSampleTime); //kb/s
        lastSampleTime = time;
        lastRxBytes = bytes;
        speedSamples.add(speed);
    }

    class GroupRemoveListener extends EaseGroupRemoveListener {

        @Override
        public void onUserRemoved(final String groupId, String groupName) {
            // The callback may arrive off the UI thread, so the removal handling is posted to it.
            runOnUiThread(new UserRemovedTask(PlayerActivity2.this, groupId));
        }

        @Override
        public void onGroupDestroy(final String groupId, String groupName) {
        }
    }
}
