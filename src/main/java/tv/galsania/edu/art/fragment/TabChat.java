package tv.galsania.edu.art.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.utils.EaseCommonUtils;

import java.util.List;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.activity.ClassScheduleActivity;
import tv.galsania.edu.art.activity.MasterLectureListActivity;
import tv.galsania.edu.art.chat.ChatHelper;
import tv.galsania.edu.art.chat.GroupChatActivity;
import tv.galsania.edu.art.chat.SingleChatActivity;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.impl.StructAddScheduleRemind;
import tv.galsania.edu.art.struct.impl.StructChat;
import tv.galsania.edu.art.util.ImageLoader;
import tv.galsania.edu.art.util.LoginUtil;
import tv.galsania.edu.art.util.TimeUtil;

public class TabChat extends BaseListFragment implements LoadListener, StructBase2.OnResultListener {

    private static final String TAG = "TabChat";
    StructAddScheduleRemind addScheduleRemind = new StructAddScheduleRemind();
    StructChat chatStruct = new StructChat();
    @Bind(R.id.add_rounded_image)
    ImageView add_rounded_image;

    private SharedPreferences prefs;
    @Bind(R.id.empty_add)
    ImageView mEmptyAdd;
    @Bind(R.id.login)
    TextView mLogin;
    @Bind(R.id.error_text)
    TextView mErrorText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tab_chat, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getActivity().getSharedPreferences("ScheduleRemind", Context.MODE_PRIVATE);
        addScheduleRemind.addOnResultListener(this);
        addScheduleRemind.request();
    }

    @Override
    StructBase getChatStruct() {
        return chatStruct;
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        return new ChatAdapter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        de.greenrobot.event.EventBus.getDefault().register(this);
        ChatHelper.getInstance().refresh();
        onLoadFinished(true);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadFinished(boolean isEmpty) {
    }

    @Override
    public void onRefreshComplete() {
    }

    @Override
    protected void showError(String error) {
        super.showError(error);
        mEmptyAdd.setVisibility(View.VISIBLE);
    }

    @Override
    protected void hideEmptyView() {
        super.hideEmptyView();
        mEmptyAdd.setVisibility(View.GONE);
    }

    @Override
    protected void showEmptyMessage(String text) {
        if (chatStruct.getCurrentTotalCount() <= 0) {
            super.showEmptyMessage(text);
            if (LoginUtil.needLogin()) {
                mLogin.setVisibility(View.VISIBLE);
                mErrorText.setText(R.string.master_lecture_unlogin);
            } else {
                mLogin.setVisibility(View.GONE);
                mErrorText.setText(text);
            }
        }
    }

    @Override
    protected int getGapSize() {
        return getResources().getDimensionPixelSize(R.dimen.gap_min);
    }

    @OnClick(R.id.action_add)
    public void onClickAdd() {
        startActivity(new Intent(getActivity(), MasterLectureListActivity.class));
    }


    @OnClick(R.id.chat_schedule_imagebutton)
    public void OnClickScheduleImagebutton() {
        if (!LoginUtil.needLogin()) {
            startActivity(new Intent(getActivity(), ClassScheduleActivity.class));
        }
    }

    @OnClick(R.id.login)
    public void onClickLogin() {
        LoginUtil.loginIfNeeded(getActivity());
    }

    @OnClick(R.id.action_add)
    public void onClicActionAdd() {
        add_rounded_image.setVisibility(View.GONE);
        prefs.edit().putString("old", buildDatasKey()).commit();
    }

    public void onEventMainThread(ChatHelper.ConversationChangedEvent e) {
        chatStruct.sort();
        mAdapter.notifyDataSetChanged();
    }

    public void onEventMainThread(LoginUtil.LogoutEvent e) {
        mRefreshLayout.setEnabled(!LoginUtil.needLogin());
        chatStruct.reset();
        loadData(null);
    }

    public void onEventMainThread(LoginUtil.LoginEvent e) {
        mRefreshLayout.setEnabled(!LoginUtil.needLogin());
        chatStruct.reset();
        loadData(null);
    }


    @Override
    public void onResume() {
        super.onResume();
        ChatHelper.getInstance().setCurrentChat(null);
        mRefreshLayout.setEnabled(!LoginUtil.needLogin());
        mAdapter.notifyDataSetChanged();
        if (!chatStruct.isFetching()) {
            onRefresh();
        }
    }

    class ChatAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindChatViewHolder((ChatViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createChatViewHolder(parent, viewType);
        }

        public ChatViewHolder createChatViewHolder(ViewGroup parent, int viewType) {
            return new ChatViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_chat, parent, false));
        }

        public void bindChatViewHolder(ChatViewHolder holder, int position) {
            StructChat.StructBean.ItemBean item = (StructChat.StructBean.ItemBean) chatStruct.getItem(position);
            ImageLoader.with(getActivity()).load(item.pic).into(holder.faceView);
            holder.titleView.setText(item.title);
            boolean disableNotify = false;
            try {
                List<String> offlineNotify = EMChatManager.getInstance().getChatOptions().getReceiveNoNotifyGroup();
                disableNotify = offlineNotify != null && offlineNotify.contains(item.num);
                holder.stateView.setVisibility(disableNotify ? View.VISIBLE : View.GONE);
            } catch (Exception e) {
                holder.stateView.setVisibility(View.GONE);
                e.printStackTrace();
            }
            EMConversation conversation = null;

            try {
                conversation = (item.num != null) ? EMChatManager.getInstance().getConversation(item.num) : null;
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (conversation != null && conversation.getUnreadMsgCount() > 0) {
                if (disableNotify) {
                    holder.unreadBlockView.setVisibility(View.VISIBLE);
                    holder.unreadView.setVisibility(View.GONE);
                } else {
                    holder.unreadView.setText(String.valueOf(Math.min(conversation.getUnreadMsgCount(), 99)));
                    holder.unreadView.setVisibility(View.VISIBLE);
                    holder.unreadBlockView.setVisibility(View.GONE);
                }
            } else {
                holder.unreadView.setVisibility(View.INVISIBLE);
                holder.unreadBlockView.setVisibility(View.GONE);
            }

            if (item.state == 0 && !item.identity.equals("custom".toString().trim())) {
                holder.goingView.setVisibility(View.VISIBLE);
                Drawable drawable = holder.goingView.getDrawable();
                if (drawable != null && drawable instanceof AnimationDrawable) {
                    ((AnimationDrawable) drawable).start();
                }
            } else {
                Drawable drawable = holder.goingView.getDrawable();
                if (drawable != null && drawable instanceof AnimationDrawable) {
                    ((AnimationDrawable) drawable).stop();
                }
                holder.goingView.setVisibility(View.GONE);
            }

            if (conversation != null) {
                List<EMMessage> messages = conversation.getAllMessages();
                EMMessage lastMessage = null;
                // 跳过命令消息和隐藏消息, 取最后一条可见消息
                for (int i = messages.size()-1; i >= 0; --i) {
                    EMMessage message = messages.get(i);
                    if (message.getType() == EMMessage.Type.CMD || message.getBooleanAttribute("yusi_invisible", false)) {
                    } else {
                        lastMessage = message;
                        break;
                    }
                }
                if (lastMessage != null) {
                    StringBuilder sb = new StringBuilder();
                    if (conversation.getUnreadMsgCount() > 1 && disableNotify) {
                        sb.append("[").append(conversation.getUnreadMsgCount()).append("]");
                    }
                    String nickName = null;
                    try {
                        nickName = lastMessage.getStringAttribute("yusi_nick");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (nickName == null) {
                        nickName = lastMessage.getFrom();
                    }
                    if (!item.identity.equals("custom".toString().trim())) {
                        sb.append(nickName).append(":");
                    }
                    sb.append(EaseCommonUtils.getMessageDigest(lastMessage, getActivity()));
                    long timestamp = lastMessage.getMsgTime();
                    holder.timeView.setText(TimeUtil.formatTime(timestamp));
                    if (lastMessage.getType() == EMMessage.Type.CMD) {
                        holder.contentView.setText("");
                    } else {
                        holder.contentView.setText(sb.toString());
                    }
                } else {
                    holder.timeView.setText("");
                    holder.contentView.setText("");
                }
            } else {
                holder.timeView.setText("");
                holder.contentView.setText("");
            }
        }

        @Override
        public int getItemCount() {
            return chatStruct.getCurrentTotalCount();
        }
    }

    class ChatViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView faceView;
        TextView unreadView;
        TextView titleView;
        TextView contentView;
        TextView timeView;
        ImageView stateView;
        ImageView goingView;
        ImageView unreadBlockView;

        public ChatViewHolder(View itemView) {
            super(itemView);
            faceView = (ImageView) itemView.findViewById(R.id.face);
            unreadView = (TextView) itemView.findViewById(R.id.unread);
            titleView = (TextView) itemView.findViewById(R.id.title);
            contentView = (TextView) itemView.findViewById(R.id.content);
            timeView = (TextView) itemView.findViewById(R.id.time);
            stateView = (ImageView) itemView.findViewById(R.id.state);
            goingView = (ImageView) itemView.findViewById(R.id.going);
            unreadBlockView = (ImageView) itemView.findViewById(R.id.unread_block);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            StructChat.StructBean.ItemBean item = (StructChat.StructBean.ItemBean) chatStruct.getItem(getAdapterPosition());

            if ("custom".equals(item.identity) || "single".equals(item.identity)) {//客服单聊
                Intent intent = new Intent(getActivity(), SingleChatActivity.class);
                intent.putExtra("userId", item.num);
                intent.putExtra("chatType", 1);
                startActivity(intent);
            } else {//群聊
                Intent intent = new Intent(getActivity(), GroupChatActivity.class);
                intent.putExtra("userId", item.num);
                intent.putExtra("chatType", 2);
                intent.putExtra("title", item.title);
                startActivity(intent);
            }

        }
    }

    @Override
    public void onResult(StructBase2 info, StructBase2.ResultCode state, String message) {
        super.onResult(info, state, message);
        if (info == addScheduleRemind && state == StructBase2.ResultCode.Success) {
            if (hasNewSchedule()) {
                add_rounded_image.setVisibility(View.VISIBLE);
            } else {
                add_rounded_image.setVisibility(View.GONE);
            }
        }
    }

    private String buildDatasKey() {
        String datasKey = "";
        if (addScheduleRemind.mBean.datas != null) {
            for (int i = 0; i < addScheduleRemind.mBean.datas.size(); i++) {
                if (i == addScheduleRemind.mBean.datas.size() - 1) {
                    datasKey = datasKey + addScheduleRemind.mBean.datas.get(i);
                } else {
                    datasKey = datasKey + addScheduleRemind.mBean.datas.get(i) + "-";
                }

            }
        }
        return datasKey;
    }

    private boolean hasNewSchedule() {
        String oldDatas = prefs.getString("old", null);

        if (!TextUtils.isEmpty(oldDatas)) {
            String[] oldDatasArray = oldDatas.split("-");
            for (int i = 0; i < oldDatasArray.length; i++) {
                if (!addScheduleRemind.mBean.datas.contains(oldDatasArray[i])) {
                    return true;
                }
            }
            return false;
        } else {

            return true;
        }

    }
}
