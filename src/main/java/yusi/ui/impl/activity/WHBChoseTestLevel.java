/*
 * Shows a list of levels loaded by levelRequest and lets the user pick one. The picked level can
 * then be paid for in PayInfoActivity or enrolled through an exchange code. Rows that already hold
 * a code also offer to transfer it to another account by phone number. selectedPosition is shared
 * by the adapter, which highlights the row, and by the pay and exchange buttons. The redeem and
 * transfer requests report back through onResult. onResult updates the dialog views stored in
 * fields, so those dialogs are built before their requests are loaded.
 */
package yusi.ui.impl.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.OnClick;

import yusi.R;
import yusi.listmodel.ListModel;
import yusi.listmodel.NetworkListImpl;
import yusi.network.base.ApiRequest;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestPayByCode;
import yusi.network.impl.RequestSendCode;
import yusi.network.impl.RequestWHBTestLevel;
import yusi.ui.base.BaseListActivity;
import media.util.SessionStore;
import media.util.WebUrlRouter;

public class WHBChoseTestLevel extends BaseListActivity implements BaseRequest.ResultListener {
    /**
     * Serves as the list's data source. Until data arrives, getData() is null and the adapter
     * reports zero items.
     */
    RequestWHBTestLevel levelRequest = new RequestWHBTestLevel();
    /**
     * -1 means no level is chosen. The pay and exchange buttons test for a negative value, and a
     * successful transfer resets it.
     */
    private int selectedPosition = -1;
    RequestWHBTestLevel.ListBean selectedLevel;
    /**
     * Matched in onActivityResult to recognise the return from the payment screen.
     */
    private int payRequestCode = 101;
    AlertDialog payDialog;

    /**
     * These fields hold the exchange-code dialog so onResult can restyle it. exchangeDialog is
     * also reused for the not-applied tip dialog.
     */
    AlertDialog exchangeDialog;
    TextView exchangeTip, exchangeOkButton, exchangeCloseButton;
    EditText exchangeInput;
    RequestPayByCode payByCodeRequest = new RequestPayByCode();

    /**
     * These fields are replaced each time a row's transfer button is tapped, so onResult updates
     * the most recently opened transfer dialog.
     */
    AlertDialog transferDialog;
    TextView transferTip;
    EditText transferInput;
    RequestSendCode sendCodeRequest = new RequestSendCode();
    private String enteredCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The user id and phone are set on the request before the base class's onCreate runs.
        levelRequest.setIds(SessionStore.getUserId(), SessionStore.getPhone());
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.wxb_choice_level));
    }

    @Override
    public ListModel createListModel() {
        // The list model always reuses the same levelRequest, so the adapter and the click
        // handlers read the same data.
        return new NetworkListImpl() {
            @Override
            public ApiRequest createRequest() {
                return levelRequest;
            }

            @Override
            public RecyclerView.Adapter createAdapter() {
                return new TestLevelAdapter();
            }
        };
    }

    class TestLevelAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createHolder(viewGroup, i);
        }

        public TestLevelViewHolder createHolder(ViewGroup parent, int viewType) {
            return new TestLevelViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.whb_test_level_item_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            bindHolder((TestLevelViewHolder) viewHolder, i);
        }

        public void bindHolder(TestLevelViewHolder holder, int position) {
            // Rows read straight from the loaded data by position, with no copy held by the
            // adapter.
            RequestWHBTestLevel.ListBean bean = levelRequest.getData().datas.get(position);
            holder.levelName.setText(bean.levelname);
            holder.priceView.setText(bean.price);
            String info;
            // A non-blank code marks the level as enrolled: the transfer button is shown and the
            // price is hidden. INVISIBLE keeps the price's space in the layout.
            if (bean.code != null && bean.code.trim().length() > 0) {
                info = "已报名，兑换码：" + bean.code;
                holder.transferButton.setVisibility(View.VISIBLE);
                holder.priceView.setVisibility(View.INVISIBLE);
            } else {
                info = "未报名";
                holder.transferButton.setVisibility(View.INVISIBLE);
                holder.priceView.setVisibility(View.VISIBLE);
            }

            // Holders are recycled, so the checkbox is made visible again before the passed case
            // may hide it.
            holder.checkBox.setVisibility(View.VISIBLE);
            // The passed state applies only when is_can is false and exam_pass is true. For
            // example, a row with a code, is_can false and exam_pass true shows "已通过", hides the
            // checkbox and transfer button, and shows the price again.
            if (bean.is_can == false) {
                if (bean.exam_pass) {
                    info = "已通过";
                    holder.checkBox.setVisibility(View.INVISIBLE);
                    holder.transferButton.setVisibility(View.INVISIBLE);
                    holder.priceView.setVisibility(View.VISIBLE);
                }
            }

            holder.infoView.setText(info);
            // The selected row is drawn dark and every other row grey, which is why selection
            // changes redraw the whole list.
            holder.levelName.setTextColor(Color.parseColor(selectedPosition == position ? "#222222" : "#999999"));
            holder.checkBox.setChecked(selectedPosition == position);
        }

        @Override
        public int getItemCount() {
            return levelRequest.getData() == null ? 0 : levelRequest.getData().datas.size();
        }
    }

    class TestLevelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView levelName, priceView, infoView;
        CheckedTextView checkBox;
        TextView transferButton;

        public TestLevelViewHolder(View itemView) {
            super(itemView);
            levelName = itemView.findViewById(R.id.name);
            priceView = itemView.findViewById(R.id.price);
            infoView = itemView.findViewById(R.id.info);
            checkBox = itemView.findViewById(R.id.check);
            transferButton = itemView.findViewById(R.id.transfer);
            // A tap on the row goes to this holder's onClick, which decides whether the row can be
            // selected.
            itemView.setOnClickListener(this);
            transferButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new dialog is built on each tap, and its views replace the transfer fields
                    // that onResult updates.
                    transferDialog = new AlertDialog.Builder(WHBChoseTestLevel.this, R.style.processDialog).create();
                    View view1 = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_code, null);
                    transferDialog.setView(view1);
                    transferTip = view1.findViewById(R.id.tip);
                    transferInput = view1.findViewById(R.id.code);
                    TextView okButton = view1.findViewById(R.id.btn_ok);
                    TextView closeButton = view1.findViewById(R.id.btn_close);
                    transferDialog.show();
                    transferTip.setText("转让");
                    okButton.setText("转让");
                    transferInput.setHint("请输入对方帐号(手机号)");
                    closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            transferDialog.cancel();
                        }
                    });
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getAdapterPosition();
                            // The row is looked up when OK is pressed, using the holder's current
                            // adapter position.
                            RequestWHBTestLevel.ListBean bean = levelRequest.getData().datas.get(getAdapterPosition());
                            sendCodeRequest.addListener(WHBChoseTestLevel.this);
                            // The request sends the level id, the code being transferred and the
                            // trimmed phone number of the recipient.
                            sendCodeRequest.setParams(bean.lid, bean.code, transferInput.getText().toString().trim());
                            sendCodeRequest.load();
                        }
                    });

                    transferInput.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            // Clearing the input resets the red error colours that onResult sets
                            // on a failed transfer.
                            if (transferInput.getText().toString().trim().length() == 0) {
                                transferInput.setTextColor(Color.BLACK);
                                transferTip.setText("转让");
                                transferTip.setTextColor(Color.BLACK);
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {

                        }
                    });
                }
            });
        }

        @Override
        public void onClick(View view) {
            // There are three cases: a level not applied for opens a tip dialog with a
            // certification link, a selectable level becomes the selection, and otherwise
            // bean.type is shown as a toast.
            RequestWHBTestLevel.ListBean bean = levelRequest.getData().datas.get(getAdapterPosition());
            if (bean.is_apply == false) {
                View view1 = LayoutInflater.from(WHBChoseTestLevel.this).inflate(R.layout.dialog_level_tip, null);
                ImageView update_info = view1.findViewById(R.id.update_info);
                ImageView no_test = view1.findViewById(R.id.no_test);

                // The tip dialog is stored in exchangeDialog so the no_test button can cancel it.
                exchangeDialog = new AlertDialog.Builder(WHBChoseTestLevel.this, R.style.processDialog).create();
                exchangeDialog.setView(view1);
                exchangeDialog.show();

                update_info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RequestWHBTestLevel.ListBean bean = levelRequest.getData().datas.get(getAdapterPosition());
                        WebUrlRouter.openUrl(WHBChoseTestLevel.this, bean.certify_url);
                    }
                });

                no_test.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        exchangeDialog.cancel();
                    }

                });
            } else if (bean.is_can == true) {
                // The whole list is redrawn so the previously selected row loses its highlight and
                // checkmark.
                selectedPosition = getAdapterPosition();
                listModel.getRecyclerView().getAdapter().notifyDataSetChanged();
            } else {
                Toast.makeText(WHBChoseTestLevel.this, bean.type, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @OnClick(R.id.pay)
    public void onClick() {
        // Nothing happens beyond a prompt until a row has been selected through the row click
        // handler.
        if (selectedPosition < 0) {
            Toast.makeText(this, "请选择报名等级", Toast.LENGTH_SHORT).show();
        } else {
            payDialog = new AlertDialog.Builder(this, R.style.processDialog).create();
            View view1 = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_all_okandclose, null);
            payDialog.setView(view1);
            payDialog.show();

            TextView tip = view1.findViewById(R.id.tip);
            TextView okButton = view1.findViewById(R.id.btn_ok);
            TextView closeButton = view1.findViewById(R.id.btn_close);
            tip.setText("报名缴费后不退款只能转赠兑换码\n确定了解培训要求报名吗？");
            okButton.setText("确定");
            closeButton.setText("再想想");
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    payDialog.cancel();
                }
            });
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    payDialog.cancel();
                    // The level is read at confirmation time from the current selection.
                    RequestWHBTestLevel.ListBean bean = levelRequest.getData().datas.get(selectedPosition);
                    Intent intent = new Intent(WHBChoseTestLevel.this, PayInfoActivity.class);
                    intent.putExtra("sid", SessionStore.getPhone());
                    intent.putExtra("eid", SessionStore.getUserId());
                    intent.putExtra("lid", bean.lid);
                    intent.putExtra("type", 6);
                    // Only a RESULT_OK reply to this request code closes the screen in
                    // onActivityResult.
                    startActivityForResult(intent, payRequestCode);
                }
            });

        }
    }

    @OnClick(R.id.exchange)
    public void onClickExchange() {
        if (selectedPosition < 0) {
            Toast.makeText(this, "请选择报名等级", Toast.LENGTH_SHORT).show();
        } else {
            // The level is captured when the dialog opens, so OK redeems against this level's lid
            // even if the list selection changes later.
            selectedLevel = levelRequest.getData().datas.get(selectedPosition);
            exchangeDialog = new AlertDialog.Builder(this, R.style.processDialog).create();
            View view1 = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_code, null);
            exchangeDialog.setView(view1);
            exchangeTip = view1.findViewById(R.id.tip);
            exchangeInput = view1.findViewById(R.id.code);
            exchangeOkButton = view1.findViewById(R.id.btn_ok);
            exchangeCloseButton = view1.findViewById(R.id.btn_close);
            exchangeDialog.show();
            // The input is prefilled with the level's existing code, if any.
            exchangeInput.setText(selectedLevel.code);
            exchangeInput.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (exchangeInput.getText().toString().trim().length() == 0) {
                        exchangeInput.setTextColor(Color.BLACK);
                        exchangeTip.setText("兑换码");
                        exchangeTip.setTextColor(Color.BLACK);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            exchangeCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    exchangeDialog.cancel();
                }
            });

            exchangeOkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Blank or whitespace-only input is ignored. Otherwise the untrimmed text is
                    // sent as the code.
                    enteredCode = exchangeInput.getText().toString();
                    if (enteredCode.trim().length() > 0) {
                        payByCodeRequest.setPayParams(SessionStore.getUserId()
                                , SessionStore.getPhone()
                                , selectedLevel.lid
                                , exchangeInput.getText().toString());
                        payByCodeRequest.addListener(WHBChoseTestLevel.this);
                        payByCodeRequest.load();
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (payRequestCode == requestCode && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onResult(BaseRequest request, BaseRequest.ResultCode code, String msg) {
        // Requests are told apart by identity against the two request fields. Any other request is
        // ignored.
        if (request == payByCodeRequest) {
            if (code == BaseRequest.ResultCode.Success) {
                // On success the message is shown in green, and the input and OK button are
                // disabled so the same code cannot be submitted again.
                exchangeTip.setText(msg);
                exchangeTip.setTextColor(Color.parseColor("#47d9bf"));
                exchangeInput.setTextColor(Color.BLACK);
                exchangeInput.setEnabled(false);
                exchangeOkButton.setEnabled(false);
                SessionStore.setUserName(enteredCode);
            } else {
                exchangeTip.setText(msg);
                exchangeTip.setTextColor(Color.RED);
                exchangeInput.setTextColor(Color.RED);
                // On failure the message is shown in red and the input stays editable, so the user
                // can correct the code. Clearing it resets the colours.
                exchangeInput.setEnabled(true);
            }

        } else if (request == sendCodeRequest) {
            if (code == BaseRequest.ResultCode.Success) {
                transferDialog.cancel();
                Toast.makeText(WHBChoseTestLevel.this, msg, Toast.LENGTH_SHORT).show();
                // After a transfer the selection is cleared and the list reloaded, because the
                // row's code and state change on the server.
                selectedPosition = -1;
                listModel.refresh();
            } else {
                transferTip.setText(msg);
                transferTip.setTextColor(Color.RED);
                transferInput.setTextColor(Color.RED);
            }
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_whbchose_test_level;
    }
}
