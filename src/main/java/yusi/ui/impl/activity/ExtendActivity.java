/*
 * Lists the data of a RequestExtend as a header row followed by one ticket row per info item, fed
 * through a NetworkListImpl. Each ticket row has a give button that opens a dialog and stores the
 * ticket's pcid in a shared RequestSendCoupon; the dialog's button then sends it with the typed
 * phone text. onResult handles only that coupon request. On success it marks the dialog done,
 * reloads the list and signals the list model; on failure it toasts the message. The dialog views
 * live in activity fields, so only the latest dialog gets updated.
 */
package yusi.ui.impl.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import yusi.R;
import yusi.listmodel.ListModel;
import yusi.listmodel.NetworkListImpl;
import yusi.network.base.ApiRequest;
import yusi.network.base.BaseRequest;
import yusi.network.base.BaseRequest.ResultCode;
import yusi.network.base.BaseRequest.ResultListener;
import yusi.network.impl.RequestExtend;
import yusi.network.impl.RequestSendCoupon;
import yusi.ui.base.BaseListActivity;

public class ExtendActivity extends BaseListActivity implements ResultListener {
    /**
     * View types for the single header row and the ticket rows.
     */
    private static final int TYPE_HEAD = 1;
    private static final int TYPE_TICKET = 2;
    /**
     * These four fields point at the latest dialog opened from any ticket row, and onResult
     * updates them.
     */
    TextView giveButton;
    ImageView closeButton;
    EditText phoneInput;
    AlertDialog giveDialog;
    /**
     * Both requests live as long as the activity; the list model loads extendRequest, and every
     * give reuses couponRequest.
     */
    RequestExtend extendRequest = new RequestExtend();
    RequestSendCoupon couponRequest = new RequestSendCoupon();

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_extend;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("青禾学苑推广计划");
    }

    @Override
    public ListModel createListModel() {
        return new NetworkListImpl() {
            @Override
            public ApiRequest createRequest() {
                // Returning the field rather than a new request lets onResult reset and reload the
                // same object the list reads.
                return extendRequest;
            }

            @Override
            public RecyclerView.Adapter createAdapter() {
                return new TicketAdapter();
            }

            @Override
            public RecyclerView.ItemDecoration createItemDecoration() {
                return null;
            }

            class TicketAdapter extends NetworkAdapter {
                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    bindHolder((TicketViewHolder) holder, position);
                }

                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return createHolder(parent, viewType);
                }

                public TicketViewHolder createHolder(ViewGroup parent, int viewType) {
                    if (viewType == TYPE_HEAD) {
                        View v = LayoutInflater.from(ExtendActivity.this).inflate(R.layout.item_extend_head, parent, false);
                        return new TicketViewHolder(v, viewType);
                    } else {
                        View v = LayoutInflater.from(ExtendActivity.this).inflate(R.layout.item_mine_ticket, parent, false);
                        return new TicketViewHolder(v, viewType);
                    }
                }

                public void bindHolder(TicketViewHolder holder, int position) {
                    if (getItemViewType(position) == TYPE_HEAD) {
                        holder.intro.setText(extendRequest.getData().intro);
                    } else {
                        // Position p maps to info[p-1] because position 0 is the header, so
                        // position 1 shows the first entry. Its right_1, left_1, right_3, left_2
                        // and right_2 fill title, money, from, description and time.
                        RequestExtend.StructBean.DataBean data = extendRequest.getData().info.get(position - 1);
                        holder.ticketTitle.setText(data.right_1);
                        holder.money.setText(data.left_1);
                        holder.from.setText(data.right_3);
                        holder.descNew.setText(data.left_2);
                        holder.time.setText(data.right_2);
                        // Background and give button are set on every bind, so a recycled row
                        // always shows the ticket look.
                        holder.container.setBackgroundResource(R.drawable.new_ticket_bg);
                        holder.btnSong.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public int getItemCount() {
                    // There are no rows until data arrives; then one header plus one row per info
                    // item, so 3 items give 4 rows.
                    return extendRequest.hasData() ? extendRequest.getData().info.size() + 1 : 0;
                }

                @Override
                public int getItemViewType(int position) {
                    return position == 0 ? TYPE_HEAD : TYPE_TICKET;
                }

                class TicketViewHolder extends RecyclerView.ViewHolder {
                    TextView descNew;
                    TextView from;
                    TextView ticketTitle;
                    TextView time;
                    TextView money;
                    ImageView btnSong;
                    RelativeLayout container;
                    TextView intro;

                    public TicketViewHolder(View itemView, int type) {
                        super(itemView);
                        // Ticket rows look up their views and the give listener. Header rows only
                        // find intro and leave the rest null, and bindHolder branches on the same
                        // view type.
                        if (type == TYPE_TICKET) {
                            money = (TextView) itemView.findViewById(R.id.money);
                            descNew = (TextView) itemView.findViewById(R.id.desc_new);
                            ticketTitle = (TextView) itemView.findViewById(R.id.title);
                            time = (TextView) itemView.findViewById(R.id.time);
                            from = (TextView) itemView.findViewById(R.id.from);
                            btnSong = (ImageView) itemView.findViewById(R.id.btn_song);
                            container = (RelativeLayout) itemView.findViewById(R.id.r);
                            btnSong.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The position is read at click time so it matches the row's
                                    // current place; minus one skips the header.
                                    int pos = getAdapterPosition();
                                    final RequestExtend.StructBean.DataBean dataBean = extendRequest.getData().info.get(pos - 1);
                                    View view = LayoutInflater.from(ExtendActivity.this).inflate(R.layout.dialog_give_ticket, null);
                                    giveButton = (TextView) view.findViewById(R.id.btn_give);
                                    closeButton = (ImageView) view.findViewById(R.id.btn_close);
                                    phoneInput = (EditText) view.findViewById(R.id.phone);
                                    // Each dialog starts with the phone input shown and an enabled
                                    // white button, which onResult changes on success.
                                    phoneInput.setVisibility(View.VISIBLE);
                                    giveButton.setTextColor(Color.WHITE);
                                    giveButton.setEnabled(true);
                                    giveButton.setBackgroundResource(R.drawable.bg_dia_change);
                                    // The ticket's pcid goes into the shared coupon request when
                                    // the dialog opens, so the request carries the ticket of the
                                    // latest dialog.
                                    couponRequest.saveCache(dataBean.pcid);
                                    giveDialog = new AlertDialog.Builder(ExtendActivity.this, R.style.processDialog).create();
                                    giveDialog.setView(view);
                                    giveButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View arg0) {
                                            // The typed phone text is passed to
                                            // couponRequest.onError before load, and this activity
                                            // is added as listener on every press.
                                            couponRequest.onError(phoneInput.getText().toString());
                                            couponRequest.addListener(ExtendActivity.this);
                                            couponRequest.load();
                                        }
                                    });
                                    closeButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View arg0) {
                                            giveDialog.cancel();
                                        }
                                    });
                                    giveDialog.show();
                                }
                            });
                        } else {
                            intro = (TextView) itemView.findViewById(R.id.intro);
                        }
                    }
                }
            }
        };
    }

    @Override
    public void onResult(BaseRequest request, ResultCode resultCode, String msg) {
        // Results from any other request are ignored here.
        if (request == couponRequest) {
            if (resultCode == ResultCode.Success) {
                // Updates the latest dialog in place: the button is disabled and loses its
                // background, the phone input is hidden, and success text appears in the given
                // color.
                giveButton.setEnabled(false);
                giveButton.setBackground(null);
                phoneInput.setVisibility(View.INVISIBLE);
                giveButton.setTextColor(Color.parseColor("#47d9bf"));
                giveButton.setText("赠送成功!");
                // The ticket list is reset and reloaded so it reflects the gift, and the list
                // model is told its state changed, with a null argument.
                extendRequest.reset();
                extendRequest.load();
                listModel.onStateChanged(null);
            } else {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
