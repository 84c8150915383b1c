package yusi.ui.impl.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import yusi.R;
import yusi.listmodel.ListModel;
import yusi.listmodel.NetworkListImpl;
import yusi.network.base.ApiRequest;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestMessageList;
import yusi.ui.base.BaseListActivity;
import media.util.ImageLoader;
import media.util.LoginUtil;
import media.util.WebUrlRouter;

/**
 * Paged message list. The title shows the unread count from the latest successful load.
 */
public class MessageActivity extends BaseListActivity {
    static final int typeLoading = 0;
    static final int typeItem = 1;

    RequestMessageList messageList = new RequestMessageList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // MessageTypeActivity opens one category: its type and name
        messageList.type = getIntent().getIntExtra("type", 0);
        super.onCreate(savedInstanceState);

        setTitleText(getIntent().hasExtra("title") ? getIntent().getStringExtra("title") : "消息");
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public ListModel createListModel() {
        return new NetworkListImpl() {
            @Override
            public ApiRequest createRequest() {
                return messageList;
            }

            @Override
            public RecyclerView.Adapter createAdapter() {
                return new MessageAdapter();
            }

            @Override
            public void onResult(BaseRequest request, BaseRequest.ResultCode code, String message) {
                // The superclass handles the list state first, so the title change happens after
                // the data is in place.
                super.onResult(request, code, message);
                if (request == messageList) {
                    if (code == BaseRequest.ResultCode.Success) {
                        // A count of 0 leaves the title as it was. A title set with an earlier
                        // non-zero count is not reset.
                        if(messageList.getData().unread_num != 0) {
                            setTitleText("消息(" + messageList.getData().unread_num + ")");
                        }
                    }
                }
            }

            class MessageAdapter extends RecyclerView.Adapter {

                MessageAdapter() {
                    setHasStableIds(true);
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    bindMessage((MessageViewHolder) holder, position);
                }

                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return createMessageViewHolder(parent, viewType);
                }


                @Override
                public int getItemCount() {
                    if (LoginUtil.isNotLoggedIn()) {
                        return 0;
                    }
                    int count = messageList.getItemCount();
                    return count + ((messageList.isLoadFinished() || count == 0) ? 0 : 1);
                }

                @Override
                public long getItemId(int position) {
                    // The position is used as the id. Stable ids therefore only hold while rows
                    // are appended after the existing ones, not inserted before them.
                    return position;
                }

                @Override
                public int getItemViewType(int position) {
                    if (messageList.getItemCount() != 0 && !messageList.isLoadFinished() && position == getItemCount() - 1) {
                        return typeLoading;
                    }
                    return typeItem;
                }

                class MessageViewHolder extends RecyclerView.ViewHolder {
                    TextView time;
                    TextView info;
                    TextView title;
                    ImageView image;
                    ImageView emailTip;

                    public MessageViewHolder(View view, int viewType) {
                        super(view);
                        if (viewType == typeItem) {
                            time = (TextView) view.findViewById(R.id.msg_time);
                            info = (TextView) view.findViewById(R.id.msg_info);
                            title = (TextView) view.findViewById(R.id.msg_title);
                            image = (ImageView) view.findViewById(R.id.msg_img);
                            emailTip = (ImageView) view.findViewById(R.id.email_tip);
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    int position = getAdapterPosition();
                                    // getAdapterPosition can return NO_POSITION (-1) during a
                                    // layout change, and that index would fail on get.
                                    RequestMessageList.StructBean.ItemBean messageItem = (RequestMessageList.StructBean.ItemBean) messageList.items.get(position);
                                    if (messageItem.url != null) {
                                        WebUrlRouter.openUrl(getApplicationContext(), messageItem.url);
                                    }
                                }
                            });
                        }
                    }
                }


                public MessageViewHolder createMessageViewHolder(ViewGroup parent, int viewType) {
                    View view;

                    if (viewType == typeLoading) {
                        view = LayoutInflater.from(MessageActivity.this).inflate(R.layout.item_loading, parent, false);
                        return new MessageViewHolder(view, viewType);
                    }

                    if (viewType == typeItem) {
                        view = LayoutInflater.from(MessageActivity.this).inflate(R.layout.item_message_mode, parent, false);
                        return new MessageViewHolder(view, viewType);
                    }
                    // Only typeLoading and typeItem are produced by getItemViewType, so this null
                    // is never reached from this adapter.
                    return null;
                }

                public void bindMessage(MessageViewHolder holder, int position) {
                    int type = getItemViewType(position);
                    if (type == typeItem) {
                        RequestMessageList.StructBean.ItemBean message = (RequestMessageList.StructBean.ItemBean) messageList.items.get(position);
                        if (message.type_icon != null) {
                            ImageLoader.with(getApplicationContext()).load(message.type_icon).into(holder.image);
                        }
                        holder.time.setText(message.ni_creatime);
                        holder.info.setText(message.ni_content);
                        holder.title.setText(message.type_title);
                        // ni_status must be a number when present, or parseInt throws. A status of
                        // 1 hides the tip, but nothing sets it back to visible, so a recycled
                        // holder can keep it hidden.
                        boolean status = ((message.ni_status != null) && (Integer.parseInt(message.ni_status) == 1));
                        if (status) {
                            holder.emailTip.setVisibility(View.INVISIBLE);
                        }
                    }
                }

            }
        };
    }

}
