/*
 * Runs the screen for one chat conversation. It shows the message history and lets the user send
 * text, emoticon images, stickers, voice clips, pictures and files, and it shows a banner for the
 * course's live-room state. Messages flow through ChatPresenter, which calls back into
 * showMessage, showMessages, onMessageSent and onMessageSendFailed. Those callbacks turn each
 * TIMMessage into a ChatItem and keep the items list, oldest first, which ChatAdapter renders. A
 * RequestChatInfo started in onCreate supplies the title, the banner state and the live-room data,
 * so actions that need it return early until onResult has run. Pictures pass through
 * ImagePreviewActivity before they are sent.
 */
package yusi.ui.impl.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.TIMConversationType;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;
import com.tencent.TIMMessageStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import sj.keyboard.XhsEmoticonsKeyBoard;
import sj.keyboard.widget.FuncLayout;

import yusi.R;
import yusi.chat.ChatNotifier;
import yusi.chat.adapter.ChatAdapter;
import yusi.chat.input.ActiveChatHolder;
import yusi.chat.input.ChatUtils;
import yusi.chat.input.MediaFiles;
import yusi.chat.input.VoicePlayer;
import yusi.chat.input.VoiceRecorder;
import yusi.chat.message.ChatItem;
import yusi.chat.message.ChatTextMessage;
import yusi.chat.message.ConversationManager;
import yusi.chat.message.FileMessage;
import yusi.chat.message.ImageMessage;
import yusi.chat.message.MessageParser;
import yusi.chat.message.StickerMessage;
import yusi.chat.message.TypingMessage;
import yusi.chat.message.VoiceMessage;
import yusi.chat.presenter.ChatPresenter;
import yusi.chat.ui.ChatInputListener;
import yusi.chat.ui.VoiceSendingView;
import yusi.chat.view.FunctionListener;
import yusi.live.core.LiveRoomConfig;
import yusi.live.session.UserSession;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestChatInfo;
import yusi.statistics.StatisticHelper;
import yusi.ui.base.BaseActivity;

/**
 * Registered in onCreate as the keyboard's text-change listener and as chatInfoRequest's result
 * listener. It is also the callback target handed to ChatPresenter and ChatInputListener.
 */
public class ChatActivity extends BaseActivity implements XhsEmoticonsKeyBoard.a_2, FuncLayout.b_2, FunctionListener, BaseRequest.ResultListener {
    private static final String TAG = "ChatActivity--";

    /**
     * Each launched activity gets its own request code so onActivityResult can route its result;
     * REQUEST_RECORD_AUDIO is used only for the runtime permission request.
     */
    private static final int REQUEST_CAMERA = 100;
    private static final int REQUEST_PICK_IMAGE = 200;
    private static final int REQUEST_PICK_FILE = 300;
    private static final int REQUEST_PREVIEW_IMAGE = 400;
    private static final int REQUEST_RECORD_AUDIO = 500;
    /**
     * Backing list shared with ChatAdapter, oldest first. showMessage appends to it and
     * showMessages prepends older pages, and every change needs notifyDataSetChanged before the
     * list shows it.
     */
    private List<ChatItem> items = new ArrayList<>();
    private XhsEmoticonsKeyBoard keyboard;
    private ListView listView;
    private ChatAdapter adapter;
    /**
     * Output file for the camera capture, kept from openCamera until the REQUEST_CAMERA result
     * arrives.
     */
    private Uri cameraUri;
    private ChatPresenter presenter;
    private String groupId;
    /**
     * Course title from the chat info request; it stays null until onResult succeeds, so the
     * toolbar title starts out empty.
     */
    private String title;
    private TIMConversationType conversationType;
    private VoiceSendingView voiceSendingView;
    /**
     * True from finger-down to finger-up on the voice button; updateVoiceButton reads it to decide
     * whether to start or stop recording.
     */
    private boolean recording;
    /**
     * Limits the audio permission request to the first touch on each activity instance; it is
     * never reset.
     */
    private boolean permissionRequested;
    private VoiceRecorder voiceRecorder = new VoiceRecorder();
    private Handler handler = new Handler();
    private RequestChatInfo chatInfoRequest = new RequestChatInfo();
    private ArrayList<String> atUsers = new ArrayList<>();

    /**
     * Sets gid as the active chat in ActiveChatHolder before launching, and puts in both extras
     * that onCreate reads. onCreate dereferences the type extra, so it must be present.
     */
    public static void start(Context context, String gid, TIMConversationType type) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("identify", gid);
        intent.putExtra("type", type);

        ActiveChatHolder.getInstance().setActiveChat(gid);
        context.startActivity(intent);
    }

    public void onEventMainThread(ChatItem.AtUserEvent event) {
        atUsers.add("@" + event.name);

        keyboard.setTextChageByUser(false);
        int index = keyboard.getEtChat().getSelectionStart();
        keyboard.getEtChat().getText().insert(index, "@" + event.name);
        keyboard.getEtChat().setSelection(index + event.name.length() + 1);
    }

    @Override
    public void a(CharSequence s, int start) {
        for (String user : atUsers) {
            if (user.endsWith(s.subSequence(start, start+1).toString())
                    && matchesAtUser(user, s.toString(), start)) {

                String text = new SpannableStringBuilder(s).delete(start-user.length()+1, start+1).toString();
                keyboard.getEtChat().setText(text);
                keyboard.getEtChat().setSelection(start - user.length() + 1);

                keyboard.setTextChageByUser(true);
                return;
            }
        }
    }

    private boolean matchesAtUser(String user, String text, int start) {

        if ((start -user.length()+1) < 0) {
            return false;
        }

        if (user.endsWith(text.substring(start-user.length()+1+1, start+1))) {
            return true;
        }

        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is attached, so this call comes
        // before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        StatisticHelper.enterChatRoom(this);
        de.greenrobot.event.EventBus.getDefault().register(this);
        setSupportActionBar(mTooolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // conversationType is dereferenced in the log line below, so a missing type extra would
        // throw there.
        groupId = getIntent().getStringExtra("identify");
        conversationType = (TIMConversationType) getIntent().getSerializableExtra("type");

        Log.d(TAG, "groupid:" + groupId + " --" + conversationType.toString());

        // The request is keyed by groupId through onError, and this activity is registered before
        // the fetch starts. The result arrives in onResult.
        chatInfoRequest.onError(groupId);
        chatInfoRequest.addListener(this);
        chatInfoRequest.load();

        presenter = new ChatPresenter(this, groupId, conversationType);

        keyboard = (XhsEmoticonsKeyBoard) findViewById(R.id.ek_bar);
        // Routes keyboard text changes to a(CharSequence, int) so mentions can be removed.
        keyboard.setmTextChangedListener(this);
        initKeyboard();

        adapter = new ChatAdapter(this, R.layout.item_message, items);
        listView = (ListView) findViewById(R.id.list);
        // A long press opens the dialog built in showItemMenu; returning true consumes the event.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                showItemMenu(position);
                return true;
            }
        });

        listView.setAdapter(adapter);
        // In normal transcript mode the list scrolls to new rows only when it is already showing
        // the bottom.
        listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Most recent first-visible index from onScroll, read when scrolling stops.
            private int firstVisible;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Paging: when scrolling settles with row 0 visible, history older than the first
                // loaded message is requested. If nothing is loaded yet, null is passed. Results
                // come back through showMessages.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && firstVisible == 0) {
                    presenter.loadMessages(items.size() > 0 ? items.get(0).getMessage() : null);
                } else if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                    keyboard.h();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                firstVisible = firstVisibleItem;
            }
        });

        voiceSendingView = (VoiceSendingView) findViewById(R.id.voice_sending);
        // Started only after the keyboard, adapter and list exist, because its callbacks use them.
        presenter.start();
        refreshTitle();

        // tipIv's background must be an AnimationDrawable, or the cast in initTipAnimation throws.
        // The animation runs even while the banner is hidden and is stopped in onDestroy.
        initTipAnimation();
        startTipAnimation();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        ChatItem item = items.get(info.position);
        menu.add(0, 1, 0, getString(R.string.chat_del));
        if (item.isSendFail()) {
            menu.add(0, 2, 0, getString(R.string.chat_resend));
        }
        if (item instanceof ImageMessage || item instanceof FileMessage) {
            menu.add(0, 3, 0, getString(R.string.chat_save));
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Delete removes the item through ChatItem.remove and also from the list. Resend drops the
        // item from the list and passes the same TIMMessage to the presenter, so the item comes
        // back only when the presenter reports the message again.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        ChatItem chatItem = items.get(info.position);
        switch (item.getItemId()) {
            case 1:
                chatItem.remove();
                items.remove(info.position);
                adapter.notifyDataSetChanged();
                break;
            case 2:
                items.remove(chatItem);
                presenter.sendMessage(chatItem.getMessage());
                break;
            case 3:
                chatItem.save();
                break;
            default:
                break;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Entries are added in a fixed order: delete, then resend if the send failed, then save for
     * images and files. The chosen index alone does not identify the action, so handleMenuAction
     * also gets the entry count.
     */
    private void showItemMenu(final int position) {
        final ChatItem chatItem = items.get(position);
        final ArrayList<String> actions = new ArrayList<>();

        actions.add(getString(R.string.chat_del));
        if (chatItem.isSendFail()) {
            actions.add(getString(R.string.chat_resend));
        }
        if (chatItem instanceof ImageMessage || chatItem instanceof FileMessage) {
            actions.add(getString(R.string.chat_save));
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(ChatActivity.this).setItems(actions.toArray(new String[actions.size()]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handleMenuAction(which, position, actions.size());
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Index 0 is always delete. Index 1 means resend when the send failed and save otherwise,
     * and index 2 occurs only with three entries, where it means save. Example: a
     * failed image gives [delete, resend, save].
     */
    private void handleMenuAction(int index, int position, int total) {
        ChatItem chatItem = items.get(position);
        switch (index) {
            case 0:
                chatItem.remove();
                items.remove(position);
                adapter.notifyDataSetChanged();
                break;
            case 1:
                if (!chatItem.isSendFail()) {
                    chatItem.save();
                } else {
                    items.remove(chatItem);
                    presenter.sendMessage(chatItem.getMessage());
                }
                break;
            case 2:
                chatItem.save();
                break;
            default:
                break;
        }
    }

    // 直播状态变化
    public void onEventMainThread(ChatNotifier.RoomEvent event) {
        if (!groupId.equals(event.tencentGid) || !"live_header".equals(event.type)) {
            return;
        }

        if (1 == event.liveState) {
            showLiveTip(event.intro, false);
        } else if (2 == event.liveState) {
            showLiveTip(event.intro, true);
        } else if (3 == event.liveState || 4 == event.liveState) {
            tipLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void showLiveTip(String desc, boolean isTecaherPlayBack) {
        tipLayout.setVisibility(View.VISIBLE);
        if (isTecaherPlayBack) {
            tipIv.setVisibility(View.VISIBLE);
            tipJoinLiveRoom.setText(getString(R.string.watch_now));
        } else {
            tipIv.setVisibility(View.GONE);
            tipJoinLiveRoom.setText(getString(R.string.enter_live_room));
        }
        tipDesc.setText(desc);
    }

    /**
     * Shows the cached title field; the ConversationManager title is only logged.
     */
    private void refreshTitle() {
        mTitle.setText(title);

        Log.d(TAG, "settitle:" + ConversationManager.getInstance().getTitle(groupId));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_chat;
    }

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.toolbar)
    Toolbar mTooolbar;

    /**
     * Banner views, switched by showLiveTip, by the live-state checks and by closeTip.
     */
    @BindView(R.id.desc)
    TextView tipDesc;
    @BindView(R.id.living_iv)
    ImageView tipIv;
    @BindView(R.id.jump_live_room)
    TextView tipJoinLiveRoom;
    @BindView(R.id.tip_layout)
    View tipLayout;


    /**
     * Set in initTipAnimation, which must run before stopTipAnimation reads it.
     */
    AnimationDrawable tipAnimation;

    private void initTipAnimation() {
        tipAnimation = (AnimationDrawable) tipIv.getBackground();
    }

    private void startTipAnimation() {
        tipAnimation.start();
    }

    private void stopTipAnimation() {
        if (tipAnimation.isRunning()) {
            tipAnimation.stop();
        }
    }


    @Override
    public void onResult(BaseRequest request, BaseRequest.ResultCode code, String error) {
        // Only a successful result of chatInfoRequest is handled. On failure the title stays null
        // and the banner stays as it was.
        if (request == chatInfoRequest && code == BaseRequest.ResultCode.Success) {
            title = chatInfoRequest.getData().course.title;
            refreshTitle();

            // The banner is updated only for course type "2" when the course's tencent_tid differs
            // from the current user's id. It uses the same 1, 2 and 3-or-4 mapping as the room
            // event handler.
            if ("2".equals(chatInfoRequest.getData().course.type) && !UserSession.getInstance().getTencentId().equals(chatInfoRequest.getData().course.tencent_tid)) {

                if (1 == chatInfoRequest.getData().course.live_state) {
                    showLiveTip(chatInfoRequest.getData().course.intro, false);
                } else if (2 == chatInfoRequest.getData().course.live_state) {
                    showLiveTip(chatInfoRequest.getData().course.intro, true);
                } else if (3 == chatInfoRequest.getData().course.live_state || 4 == chatInfoRequest.getData().course.live_state) {
                    tipLayout.setVisibility(View.INVISIBLE);
                }
            }

            // For any other course type, showMenu becomes false and invalidateOptionsMenu makes
            // onCreateOptionsMenu run again without inflating menu_chat.
            if (!"2".equals(chatInfoRequest.getData().course.type)) {
                showMenu = false;
                invalidateOptionsMenu();
            }
        }
     }


    /**
     * Stays true until onResult sees a course type other than "2".
     */
    private boolean showMenu = true;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (showMenu) {
            getMenuInflater().inflate(R.menu.menu_chat, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The more item opens a focusable, outside-touchable popup at the top right, offset by the
        // chat_more dimensions. It is anchored through the keyboard view's window.
        if (item.getItemId() == R.id.item_more) {
            View view = getLayoutInflater().inflate(R.layout.chat_action_layout, null);
            final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

            View payStudentListView = view.findViewById(R.id.pay_student_list);
            View navLiveRoom = view.findViewById(R.id.nav_to_live_room);

            payStudentListView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Does nothing, and leaves the popup open, until the chat info has arrived.
                    if (!chatInfoRequest.hasData()) {
                        return;
                    }

                    popupWindow.dismiss();
                    Intent intent = new Intent(ChatActivity.this, PayedStudentsListActivity.class);
                    intent.putExtra("gid", groupId);
                    startActivity(intent);
                }
            });

            navLiveRoom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    // The teacher branch closes the chat after opening the settings screen. The
                    // other branch returns early inside clickIntoLiveRoom if no result exists yet.
                    if (chatInfoRequest.hasData() && chatInfoRequest.getData().course.is_make_teacher) { // 跳转至直播设置页
                        Intent intent = new Intent(ChatActivity.this, LiveSettingActivity.class);
                        startActivity(intent);

                        finish();

                    } else { // 跳转至直播页
                        clickIntoLiveRoom(null);
                    }
                }
            });


            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.showAtLocation(keyboard, Gravity.RIGHT | Gravity.TOP, getResources().getDimensionPixelOffset(R.dimen.chat_more_x_offset), getResources().getDimensionPixelOffset(R.dimen.chat_more_y_offset));
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Enters the live room as a non-host viewer. The shared UserSession and LiveRoomConfig state
     * is set before LiveActivity starts. roomid and crid must be numeric strings, because parseInt
     * and valueOf throw NumberFormatException otherwise. The chat then finishes and the entry is
     * counted in statistics.
     */
    @OnClick(R.id.jump_live_room)
    public void clickIntoLiveRoom(View view) {
        if (!chatInfoRequest.hasData()) {
            return;
        }

        Intent intent = new Intent(this, LiveActivity.class);
        intent.putExtra("id_status", 0);
        UserSession.getInstance().setIdStatus(0);
        UserSession.getInstance().setHost(false);
        LiveRoomConfig.setTencentId(chatInfoRequest.getData().course.tencent_tid);
        LiveRoomConfig.setRoomId(Integer.parseInt(chatInfoRequest.getData().course.roomid));
        LiveRoomConfig.setCrid(Integer.valueOf(chatInfoRequest.getData().course.crid));
        startActivity(intent);

        finish();

        StatisticHelper.onChatEnterLive(this);
    }

    @OnClick(R.id.close)
    public void closeTip(View view) {
        // GONE takes the banner out of the layout, unlike the INVISIBLE used for ended live
        // states; a later room event can still show it again.
        tipLayout.setVisibility(View.GONE);
    }

    private void initKeyboard() {
        ChatUtils.initEditText(keyboard.getEtChat());

        keyboard.setAdapter(ChatUtils.createAdapter(this, emoticonListener));
        keyboard.a(this);
        keyboard.a(new ChatInputListener(this, this));

        keyboard.getBtnSend().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the raw field text, mention text included, then forgets the mentions and
                // clears the field. sendText drops empty text.
                sendText(keyboard.getEtChat().getText().toString());
                atUsers.clear();
                keyboard.getEtChat().setText("");
            }
        });

        keyboard.getBtnVoice().setOnTouchListener(new View.OnTouchListener() {
            private float startY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // From API 23 on, recording needs RECORD_AUDIO. While the permission is missing,
                // every touch is consumed and the dialog is shown only once.
                // onRequestPermissionsResult adds no handling, so the user must press again after
                // granting.
                if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    if (!permissionRequested) {
                        List<String> permissions = new ArrayList<>();
                        permissions.add(Manifest.permission.RECORD_AUDIO);
                        requestPermissions(permissions.toArray(new String[permissions.size()]), REQUEST_RECORD_AUDIO);
                        permissionRequested = true;
                    }
                    return true;
                }

                int action = event.getAction();
                // Press starts recording. Release stops and sends, unless the finger slid up more
                // than 350 pixels. Example: down at y 900 and up at 500 gives 400, so the clip is
                // cancelled; up at 700 gives 200, so it is sent. A system cancel discards the
                // clip.
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        startY = event.getY();
                        recording = true;
                        updateVoiceButton();
                        break;
                    case MotionEvent.ACTION_UP:
                        recording = false;
                        float difY = startY - event.getY();
                        if (difY > 350) {
                            cancelVoiceRecord();
                        } else {
                            updateVoiceButton();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        cancelVoiceRecord();
                    default:
                        break;
                }
                return true;
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Sets the button label and background for the current recording flag, then starts the
     * recorder, or stops it, which also sends the clip.
     */
    private void updateVoiceButton() {
        if (recording) {
            keyboard.getBtnVoice().setText(getResources().getString(R.string.chat_release_send));
            keyboard.getBtnVoice().setBackgroundResource(R.drawable.btn_voice_pressed);
            startVoiceRecord();
        } else {
            keyboard.getBtnVoice().setText(getResources().getString(R.string.chat_press_talk));
            keyboard.getBtnVoice().setBackgroundResource(R.drawable.btn_voice_normal);
            stopVoiceRecord();
        }
    }

    /**
     * The delete key goes to ChatUtils.deleteClick, and a null object is ignored. Image-type
     * emoticons are sent at once through sendImage. Other emoticons insert their text at the
     * caret, and empty text is skipped.
     */
    sj.keyboard.c.EmoticonClickListener emoticonListener = new sj.keyboard.c.EmoticonClickListener() {
        @Override
        public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
            if (isDelBtn) {
                ChatUtils.deleteClick(keyboard.getEtChat());
            } else {
                if (o == null) {
                    return;
                }
                if (actionType == ChatUtils.TYPE_IMAGE) {
                    if (o instanceof sj.keyboard.b.EmoticonEntity) {
                        sendImage(((sj.keyboard.b.EmoticonEntity) o).getIconUri());
                    }
                } else {
                    String content = null;
                    if (o instanceof com.sj.emoji.EmojiBean) {
                        content = ((com.sj.emoji.EmojiBean) o).emoji;
                    } else if (o instanceof sj.keyboard.b.EmoticonEntity) {
                        content = ((sj.keyboard.b.EmoticonEntity) o).getContent();
                    }
                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    int index = keyboard.getEtChat().getSelectionStart();
                    Editable editable = keyboard.getEtChat().getText();
                    editable.insert(index, content);
                }
            }
        }
    };

    /**
     * Image emoticons are sent as text messages prefixed with "[img]"; an empty url sends nothing.
     */
    private void sendImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            sendText("[img]" + url);
        }
    }

    /**
     * The list jumps to its current last row; the new row itself is added only when showMessage
     * receives the message.
     */
    private void sendText(String text) {
        if (!TextUtils.isEmpty(text)) {
            ChatItem item = new ChatTextMessage(text);
            presenter.sendMessage(item.getMessage());
            listView.setSelection(adapter.getCount() - 1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A non-empty field is saved as the draft, and an empty one clears it with null, so
        // showDraft can restore the text later.
        if (keyboard.getEtChat().getText().length() > 0) {
            ChatTextMessage message = new ChatTextMessage(keyboard.getEtChat().getText().toString());
            presenter.saveDraft(message.getMessage());
        } else {
            presenter.saveDraft(null);
        }
        presenter.readMessages();
        VoicePlayer.getInstance().stop();
        keyboard.h();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching first keeps a late chat info result from reaching this destroyed screen.
        chatInfoRequest.removeListener(this);
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        presenter.stop();
        stopTipAnimation();
    }

    @Override
    public void showMessage(TIMMessage message) {
        // A null message only refreshes the list. A message that MessageParser maps to null is
        // dropped.
        if (message == null) {
            adapter.notifyDataSetChanged();
        } else {
            ChatItem item = MessageParser.parse(message);
            if (item != null) {
                if (item instanceof TypingMessage) {
                    TypingMessage.TypingState state = ((TypingMessage) item).getState();
                    switch (state) {
                        case TYPING:
                            mTitle.setText(getString(R.string.chat_typing));
                            // Removing the pending reset first lets each new typing notice restart
                            // the full 3000 ms.
                            handler.removeCallbacks(resetTitleRunnable);
                            handler.postDelayed(resetTitleRunnable, 3000);
                            break;
                        case INVALID:
                            break;
                        default:
                    }
                } else {
                    // Each item records the message just before it, or null when it is the first
                    // row.
                    if (items.size() == 0) {
                        item.setPreviousMessage((TIMMessage) null);
                    } else {
                        item.setPreviousMessage(items.get(items.size() - 1).getMessage());
                    }

                    items.add(item);

                    adapter.notifyDataSetChanged();
                    // Auto-scrolls only within five rows of the end. Example: with 40 rows after
                    // the add, a last visible row of 35 or more jumps to row 39, while 30 keeps
                    // the position.
                    if (listView.getLastVisiblePosition() >= adapter.getCount() - 5) {
                        listView.setSelection(adapter.getCount() - 1);
                    }
                }
            }
        }
    }

    /**
     * Restores the course title after a typing notice; it may still be null.
     */
    private Runnable resetTitleRunnable = new Runnable() {
        @Override
        public void run() {
            mTitle.setText(title);
        }
    };

    /**
     * Treats the page as newest first and inserts each kept message at the top, which gives
     * oldest-first rows above the existing ones. Example: the page [m0, m1, m2] becomes m2, m1,
     * m0; m0 and m1 get m1 and m2 as their previous message, and m2 gets null.
     */
    @Override
    public void showMessages(List<TIMMessage> messages) {
        int nShown = 0;
        for (int i = 0; i < messages.size(); i++) {
            ChatItem item = MessageParser.parse(messages.get(i));
            // Deleted messages and typing notices in the TYPING or INVALID state are skipped and
            // not counted. The previous link still uses index i + 1, even when that message was
            // skipped.
            if (item != null && messages.get(i).status() != TIMMessageStatus.HasDeleted) {
                if (item instanceof TypingMessage) {
                    if (((TypingMessage) item).getState() == TypingMessage.TypingState.TYPING
                            || ((TypingMessage) item).getState() == TypingMessage.TypingState.INVALID) {
                        continue;
                    }
                }
                nShown++;
                if (i != messages.size() - 1) {
                    item.setPreviousMessage(messages.get(i + 1));
                    items.add(0, item);
                } else {
                    item.setPreviousMessage((TIMMessage) null);
                    items.add(0, item);
                }
            }
        }
        adapter.notifyDataSetChanged();
        // Selecting nShown keeps the former top row in view; for example, after 20 rows are
        // prepended, that row is at index 20.
        listView.setSelection(nShown);
    }

    @Override
    public void clearAllMessages() {
        items.clear();
    }

    @Override
    public void onMessageSent(TIMMessage message) {
        // The user's own messages reach the list through the same path as incoming ones.
        showMessage(message);
    }

    @Override
    public void onMessageSendFailed(int code, String desc, TIMMessage message) {
        // Every item with this unique id is checked. Only code 80001 sets the chat_content_bad
        // text and refreshes the list; other codes change nothing.
        long id = message.getMsgUniqueId();
        Iterator<ChatItem> iter = items.iterator();
        while (iter.hasNext()) {
            ChatItem item = iter.next();
            if (item.getMessage().getMsgUniqueId() == id) {
                if (code == 80001) {
                    item.setErrorDesc(getString(R.string.chat_content_bad));
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void openGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    @Override
    public void openCamera() {
        // The camera writes to a timestamp-named .tmp file in yusiCache, and the folder is created
        // if needed. The Uri is kept because an ACTION_IMAGE_CAPTURE with EXTRA_OUTPUT may return
        // no data.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/yusiCache";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        cameraUri = Uri.fromFile(new File(path, System.currentTimeMillis() + ".tmp"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void openFilePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        startActivityForResult(intent, REQUEST_PICK_FILE);
    }

    @Override
    public void startVoiceRecord() {
        // Paired with stopVoiceRecord, which sends the clip, or cancelVoiceRecord, which discards
        // it.
        voiceSendingView.setVisibility(View.VISIBLE);
        voiceSendingView.showRecording();
        voiceRecorder.startRecording();
    }

    @Override
    public void stopVoiceRecord() {
        voiceSendingView.release();
        voiceSendingView.setVisibility(View.GONE);
        voiceRecorder.stopRecording();
        // A duration below 1 only shows the too-short toast; otherwise a VoiceMessage is built
        // from the recorder's duration and file.
        if (voiceRecorder.getDuration() < 1) {
            Toast.makeText(this, getResources().getString(R.string.chat_audio_too_short), Toast.LENGTH_SHORT).show();
        } else {
            ChatItem item = new VoiceMessage(voiceRecorder.getDuration(), voiceRecorder.getFilePath());
            presenter.sendMessage(item.getMessage());
        }
    }

    @Override
    public void sendSticker(String path) {
        ChatItem item = new StickerMessage(path);
        presenter.sendMessage(item.getMessage());
    }

    @Override
    public void cancelVoiceRecord() {
        voiceSendingView.release();
        voiceSendingView.setVisibility(View.GONE);
        voiceRecorder.stopRecording();
        // The button is reset here because this path skips updateVoiceButton.
        keyboard.getBtnVoice().setText(getResources().getString(R.string.chat_press_talk));
        keyboard.getBtnVoice().setBackgroundResource(R.drawable.btn_voice_normal);
    }

    @Override
    public void notifyTyping() {
        // Typing notices are sent only in C2C conversations, and only as online messages.
        if (conversationType == TIMConversationType.C2C) {
            ChatItem item = new TypingMessage(TypingMessage.TypingState.TYPING);
            presenter.sendOnlineMessage(item.getMessage());
        }
    }

    @Override
    public void showDraft(TIMMessageDraft draft) {
        // Appends, so text already in the field stays in front of the restored draft.
        keyboard.getEtChat().append(ChatTextMessage.fromDraft(draft.getElems(), this));
    }

    @Override
    public void a() {

    }

    @Override
    public void a(int id) {
    }

    @Override
    public void onPanelClosed() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and gallery images both go to previewImage, and only the preview result sends the
        // image. Picked files are sent directly.
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == RESULT_OK && cameraUri != null) {
                File file = new File(cameraUri.getPath());
                // The path comes from the stored cameraUri, not from the returned Intent.
                previewImage(cameraUri.getPath());
            }
        } else if (requestCode == REQUEST_PICK_IMAGE) {
            if (resultCode == RESULT_OK && data != null) {
                previewImage(MediaFiles.getPath(this, data.getData()));
            }
        } else if (requestCode == REQUEST_PICK_FILE) {
            if (resultCode == RESULT_OK) {
                sendFile(MediaFiles.getPath(this, data.getData()));
            }
        } else if (requestCode == REQUEST_PREVIEW_IMAGE) {
            if (resultCode == RESULT_OK) {
                // A missing or zero-length file is refused. The cap is 10 * 1024 * 1024 =
                // 10,485,760 bytes, so a file of exactly that size is still sent.
                boolean isOri = data.getBooleanExtra("isOri", false);
                String path = data.getStringExtra("path");

                File file = new File(path);
                if (!file.exists() || file.length() <= 0L) {
                    Toast.makeText(this, getString(R.string.chat_file_not_exist), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (file.length() > 10 * 1024 * 1024) {
                    Toast.makeText(this, getString(R.string.chat_file_too_large), Toast.LENGTH_SHORT).show();
                } else {
                    ChatItem item = new ImageMessage(path, isOri);
                    presenter.sendMessage(item.getMessage());
                }
            }
        }
    }

    private void previewImage(String path) {
        // A null path, for example when MediaFiles.getPath finds none, starts no preview.
        if (path == null) {
            return;
        }
        Intent intent = new Intent(this, ImagePreviewActivity.class);
        intent.putExtra("path", path);
        startActivityForResult(intent, REQUEST_PREVIEW_IMAGE);
    }

    /**
     * Uses the same 10,485,760-byte cap as images but requires only that the file exists, so a
     * zero-length file passes.
     */
    private void sendFile(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            Toast.makeText(this, getString(R.string.chat_file_not_exist), Toast.LENGTH_SHORT).show();
            return;
        }

        if (file.length() > 10 * 1024 * 1024) {
            Toast.makeText(this, getString(R.string.chat_file_too_large), Toast.LENGTH_SHORT).show();
        } else {
            ChatItem item = new FileMessage(path);
            presenter.sendMessage(item.getMessage());
        }
    }
}
