/*
 * Shows the user's tickets in a paged RecyclerView fed by one shared RequestTicket, and lets a
 * ticket in state 4 be given away by phone number. BaseListActivity gets its list model from
 * createListModel, which returns mRequest and a TicketListAdapter. The adapter reads counts and
 * items straight from mRequest and adds a loading row while more pages remain. Tapping a row's
 * button opens a dialog that fills in mRequestGiveTicket and executes it. onResult then updates
 * that dialog's views, which are kept in fields, and reloads mRequest on success.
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
import yusi.network.impl.RequestGiveTicket;
import yusi.network.impl.RequestTicket;
import yusi.ui.base.BaseListActivity;

/**
 * Becomes the ResultListener of mRequestGiveTicket only when the give button is pressed, and
 * onResult ignores results from any other request.
 */
public class MineTicketActivity extends BaseListActivity implements BaseRequest.ResultListener {
    /**
     * A single instance shared by the list model, the adapter and onResult; reloading it refreshes
     * the list after a successful gift.
     */
    private RequestTicket mRequest = new RequestTicket();
    /**
     * One instance is reused for every dialog, and its ticket id is overwritten each time a dialog
     * opens, so the most recently opened dialog decides which ticket is sent.
     */
    private RequestGiveTicket mRequestGiveTicket = new RequestGiveTicket();
    /**
     * Holds the dialog shown most recently; the close button cancels whichever dialog this field
     * points to at the moment of the click.
     */
    AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A caller may pass a page title in the "title" extra; without it the
        // R.string.mine_title_coupon string is used.
        String title = getIntent().getStringExtra("title");
        if (title == null) {
            title = getString(R.string.mine_title_coupon);
        }
        setTitleText(title);
    }

    /**
     * View type codes: 10 for a ticket row and 11 for the trailing loading row. They only need to
     * differ from each other.
     */
    private int mViewTypeItem = 10;
    private int mViewTypeLoading = mViewTypeItem + 1;
    /**
     * Views of the give dialog that is currently open. They are reassigned on every button tap, so
     * onResult always edits the latest dialog.
     */
    TextView mButtonSong;
    ImageView mPicture;
    EditText mEdtPhone;

    private class TicketViewHolder extends RecyclerView.ViewHolder {
        /**
         * Only item-type holders look up their child views and attach the give listener; holders
         * for the loading row keep every view field null.
         */
        public TicketViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == mViewTypeItem) {
                mPrice = (TextView) itemView.findViewById(R.id.money);
                mDesc = (TextView) itemView.findViewById(R.id.desc_new);
                mTitle = (TextView) itemView.findViewById(R.id.title);
                mTime = (TextView) itemView.findViewById(R.id.time);
                mFrom = (TextView) itemView.findViewById(R.id.from);
                mBgView = (RelativeLayout) itemView.findViewById(R.id.r);
                mBtn = (ImageView) itemView.findViewById(R.id.btn_song);
                mBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than captured at bind time, so
                        // the ticket matches the row's current place in mRequest.
                        int position = getAdapterPosition();
                        RequestTicket.StructBean.ItemBean item = (RequestTicket.StructBean.ItemBean) mRequest.getItem(position);
                        LayoutInflater inflater = LayoutInflater.from(MineTicketActivity.this);
                        View dialogView = inflater.inflate(R.layout.dialog_give_ticket,null);
                        mButtonSong = (TextView) dialogView.findViewById(R.id.btn_give);
                        mPicture = (ImageView) dialogView.findViewById(R.id.btn_close);
                        mEdtPhone = (EditText) dialogView.findViewById(R.id.phone);
                        // Each dialog is inflated fresh, and the input visibility, text colour,
                        // enabled state and background are set explicitly so the button starts in
                        // the state that onResult later changes.
                        mEdtPhone.setVisibility(View.VISIBLE);
                        mButtonSong.setTextColor(Color.WHITE);
                        mButtonSong.setEnabled(true);
                        mButtonSong.setBackgroundResource(R.drawable.bg_dia_change);
                        // The ticket id is set now, when the dialog opens, while the phone text is
                        // only read when the give button is pressed.
                        mRequestGiveTicket.setTicketId(item.user_ticket_id);
                        dialog = new AlertDialog.Builder(MineTicketActivity.this, R.style.processDialog).create();
                        dialog.setView(dialogView);
                        mButtonSong.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String mobile = mEdtPhone.getText().toString();
                                // The typed text is handed to mRequestGiveTicket through onError
                                // with no check here, even when the field is empty.
                                mRequestGiveTicket.setPhone(mobile);
                                // The listener is set before execute so the result reaches
                                // onResult.
                                mRequestGiveTicket.addListener(MineTicketActivity.this);
                                mRequestGiveTicket.load();
                            }
                        });
                        mPicture.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                            }
                        });
                        dialog.show();
                    }
                });
            }
        }

        RelativeLayout mBgView;
        ImageView mBtn;
        TextView mPrice;
        TextView mDesc;
        TextView mTitle;
        TextView mTime;
        TextView mFrom;
    }

    @Override
    public ListModel createListModel() {
        return new NetworkListImpl() {
            @Override
            public ApiRequest createRequest() {
                return mRequest;
            }

            @Override
            public RecyclerView.Adapter createAdapter() {
                return new TicketListAdapter();
            }

            @Override
            public RecyclerView.ItemDecoration createItemDecoration() {
                return null;
            }
        };
    }

    private class TicketListAdapter extends RecyclerView.Adapter<TicketViewHolder> {
        TicketListAdapter() {
            setHasStableIds(true);
        }

        @Override
        public int getItemViewType(int position) {
            // The last position is the loading row only when more pages remain and at least one
            // ticket is loaded. For example, 5 tickets with more to load give 6 rows, and position
            // 5 is the loading row.
            return !mRequest.isLoadFinished() && (mRequest.getItemCount() != 0) && (position == (getItemCount() - 1)) ? mViewTypeLoading : mViewTypeItem;
        }

        @Override
        public long getItemId(int position) {
            // Ids equal positions, so with stable ids turned on in the constructor, an item's id
            // changes whenever rows shift.
            return position;
        }

        @Override
        public int getItemCount() {
            int count = mRequest.getItemCount();
            // An empty list gets no loading row, so 0 tickets give 0 rows even when more could be
            // loaded.
            return count + (!mRequest.isLoadFinished() && (count != 0) ? 1 : 0);
        }

        @Override
        public TicketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == mViewTypeLoading) {
                return new TicketViewHolder(LayoutInflater.from(MineTicketActivity.this).inflate(R.layout.item_loading, parent, false), viewType);
            } else {
                return new TicketViewHolder(LayoutInflater.from(MineTicketActivity.this).inflate(R.layout.item_mine_ticket, parent, false), viewType);
            }
        }

        @Override
        public void onBindViewHolder(TicketViewHolder holder, int position) {
            // The loading row has no data, and its holder's view fields are null, so only item
            // rows are filled.
            if (getItemViewType(position) == mViewTypeItem) {
                RequestTicket.StructBean.ItemBean item = (RequestTicket.StructBean.ItemBean) mRequest.getItem(position);
                holder.mTitle.setText(item.right_1);
                holder.mPrice.setText(item.left_1);
                holder.mFrom.setText(item.right_3);
                holder.mTime.setText(item.right_2);
                holder.mDesc.setText(item.left_2);
                // The state picks the background, and only state 4 shows the give button. A state
                // outside 1 to 4 changes neither the background nor the button visibility, so the
                // recycled holder keeps what it showed before.
                switch (item.state) {
                    case 1:
                        holder.mBgView.setBackgroundResource(R.drawable.ticket_keyong);
                        holder.mBtn.setVisibility(View.GONE);
                        break;
                    case 2:
                        holder.mBgView.setBackgroundResource(R.drawable.used_ticket_bg);
                        holder.mBtn.setVisibility(View.GONE);
                        break;
                    case 3:
                        holder.mBgView.setBackgroundResource(R.drawable.old_ticket_bg);
                        holder.mBtn.setVisibility(View.GONE);
                        break;
                    case 4:
                        holder.mBgView.setBackgroundResource(R.drawable.new_ticket_bg);
                        holder.mBtn.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    }

    @Override
    public void onResult(BaseRequest request, BaseRequest.ResultCode code, String msg) {
        // Only results of the give request are handled here; results for mRequest are not acted
        // on.
        if (request == mRequestGiveTicket){
            if (code == BaseRequest.ResultCode.Success){
                // On success the dialog stays open, and its give button becomes a disabled label
                // with the phone field hidden, so the same dialog cannot send again.
                mButtonSong.setEnabled(false);
                mButtonSong.setBackground(null);
                mEdtPhone.setVisibility(View.INVISIBLE);
                mButtonSong.setTextColor(Color.parseColor("#47d9bf"));
                mButtonSong.setText("赠送成功!");
                // mRequest is reloaded from its first page, then listModel is told its state
                // changed, so the list shows the freshly fetched tickets.
                mRequest.reload();
                listModel.onStateChanged(null);
            }else {
                // On failure the request's message is shown and the dialog stays editable for
                // another try.
                Toast.makeText(MineTicketActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.layout_refreshable_list;
    }
}
