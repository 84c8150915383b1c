package yusi.ui.impl.activity;

import android.content.Intent;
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
import yusi.network.impl.RequestMessageType;
import yusi.ui.base.BaseListActivity;
import media.util.ImageLoader;

/**
 * Lists message categories. Tapping one opens MessageActivity with that category's type and name.
 */
public class MessageTypeActivity extends BaseListActivity {

    RequestMessageType typeList = new RequestMessageType();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText("消息");
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_message_type;
    }

    @Override
    public ListModel createListModel() {
        return new NetworkListImpl() {
            @Override
            public ApiRequest createRequest() {
                return typeList;
            }

            @Override
            public RecyclerView.Adapter createAdapter() {
                return new TypeAdapter();
            }

            class TypeAdapter extends NetworkAdapter {

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    bindType((TypeViewHolder) holder, position);
                }

                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return createTypeViewHolder(parent, viewType);
                }

                public TypeViewHolder createTypeViewHolder(ViewGroup parent, int viewType) {
                    View view;
                    view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_mine_notice_type, parent, false);
                    return new TypeViewHolder(view);
                }

                public void bindType(TypeViewHolder holder, int position) {

                    RequestMessageType.StructBean.ItemBean type = typeList.getData().datas.get(position);
                    ImageLoader.with(getApplicationContext()).load(type.image_url).into(holder.icon);
                    holder.content.setText(type.content);
                    holder.title.setText(type.name);
                    holder.time.setText(type.time);
                    // A count of 0 hides the badge, but nothing makes it visible again, so a
                    // recycled holder can hide a non-zero count.
                    if(type.num==0){
                        holder.unreadCount.setVisibility(View.GONE);
                    }
                    holder.unreadCount.setText(String.valueOf(type.num));
                }

                @Override
                public int getItemCount() {
                    // Before the first successful load there is no data, so the list stays empty
                    // instead of failing on null.
                    if (typeList.hasData()) {
                        return typeList.getData().datas.size();
                    }
                    return 0;
                }

                class TypeViewHolder extends RecyclerView.ViewHolder {
                    TextView time;
                    TextView content;
                    TextView title;
                    ImageView icon;
                    TextView unreadCount;

                    public TypeViewHolder(View view) {
                        super(view);
                        icon = (ImageView) view.findViewById(R.id.image);
                        unreadCount = (TextView) view.findViewById(R.id.num);
                        title = (TextView) view.findViewById(R.id.title);
                        time = (TextView) view.findViewById(R.id.time);
                        content = (TextView) view.findViewById(R.id.content);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The position is read when the row is clicked, not when it is
                                // bound, so the click uses the row's current index even after the
                                // list changes.
                                int position = getAdapterPosition();
                                RequestMessageType.StructBean.ItemBean type = typeList.getData().datas.get(position);
                                Intent intent = new Intent(MessageTypeActivity.this, MessageActivity.class);
                                intent.putExtra("type",type.type);
                                intent.putExtra("title",type.name);
                                startActivity(intent);
                            }
                        });
                    }
                }
            }
        };
    }
}
