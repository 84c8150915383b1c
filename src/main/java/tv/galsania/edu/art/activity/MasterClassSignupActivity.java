/*
 * Lets the user build a list of attendees (name and phone) for one master class, identified by the
 * long "id" extra, and pay for them. Attendee records are kept as JSON per class id through
 * AppSettings. loadRecords reads them, and saveAndRefresh rewrites them on every change and
 * re-requests StructMasterClassSignup with the current attendee count. The adapter shows a header
 * with class and price details, one row per attendee and a final "add" row. Adding and editing go
 * through MasterClassSignupAddActivity with REQUEST_ADD, checkout goes through PayInfoActivity
 * with REQUEST_PAY, and the payment outcome opens MasterClassSignupResultActivity.
 */
package tv.galsania.edu.art.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.connect.pay.PayBase;
import tv.galsania.edu.art.helper.ActivityHelper;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.bean.MasterClassSignupRecordBean;
import tv.galsania.edu.art.struct.impl.StructMasterClassSignup;
import tv.galsania.edu.art.util.AppSettings;
import tv.galsania.edu.art.util.ColorUtil;

public class MasterClassSignupActivity extends BaseListActivity2 {

    /**
     * View types used beside 0, which marks attendee rows; they must stay distinct from 0 and from
     * each other.
     */
    private static final int VIEW_TYPE_HEAD = 2;
    private static final int VIEW_TYPE_ADD = 3;

    /**
     * Request codes that tell the add/edit screen apart from the payment screen in
     * onActivityResult.
     */
    private static final int REQUEST_ADD = 1;
    private static final int REQUEST_PAY = 2;

    @Bind(R.id.bottombar)
    View mBottomBar;
    @Bind(R.id.need)
    TextView mNeed;

    /**
     * Fetches class and pricing data for the current id and attendee count; the header, the
     * per-row prices and the bottom bar read its mBean only once isNew() is true.
     */
    StructMasterClassSignup structSignup = new StructMasterClassSignup();
    /**
     * Attendees in display order; null until something is stored, and created on the first add.
     * Record i appears at adapter position i + 1 because the header takes position 0.
     */
    List<MasterClassSignupRecordBean> signupRecords;

    Gson gson = new GsonBuilder().create();

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_master_class_signup);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.master_class_signup_title);
    }

    @Override
    protected void loadRecords() {
        // Records are stored per class id; 0 is used when the intent carries no id.
        String json = AppSettings.getInstance().getMasterSignupRecords(getIntent().getLongExtra("id", 0));
        if (json == null)
            signupRecords = null;
        else {
            // The type token supplies the list type Gson deserializes into, so the JSON comes back
            // as a List of MasterClassSignupRecordBean.
            signupRecords = gson.fromJson(json,
                    new Record2ListTypeToken(this).getType());
        }
        // Records are read before the super call, so a getStruct call made during it already sees
        // the stored attendee count.
        super.loadRecords();
    }

    @Override
    StructBase getStruct() {
        // Id and count are refreshed on every call, so the struct handed to the base class always
        // matches the current attendee list.
        structSignup.setInfo(getIntent().getLongExtra("id", 0),
                signupRecords != null ? signupRecords.size() : 0);
        return structSignup;
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        return new MasterClassSignupAdapter();
    }

    @Override
    public void onResult(StructBase2 host, StructBase2.ResultCode resultCode, String failReason) {
        // After each load the bottom bar is re-evaluated, because both its visibility and its
        // total depend on the fresh response.
        super.onResult(host, resultCode, failReason);
        updateBottomBar();
    }

    private void updateBottomBar() {
        // Visible only when data has loaded and at least one attendee exists.
        mBottomBar.setVisibility((structSignup.isNew() &&
                signupRecords != null && signupRecords.size() > 0) ?
                View.VISIBLE : View.GONE);
        if (structSignup.isNew()) {
            // The total is shown without a currency sign and with at most two decimals: 158.0
            // becomes "158" and 158.456 becomes "158.46".
            DecimalFormat decimalFormat=new DecimalFormat("#.##");
            double totalPrice = ColorUtil.toDouble(structSignup.mBean.list.total_price);
            mNeed.setText(getString(R.string.master_class_signup_need,
                    decimalFormat.format(totalPrice)));
        }
    }

    @OnClick(R.id.ok)
    public void onClickOk() {
        // Payment is not started with an empty list, matching the hidden bottom bar.
        if (signupRecords != null && signupRecords.size() > 0) {
            Intent intent = new Intent(this, PayInfoActivity.class);
            // PayInfoActivity gets purchase type 3, the class id, the attendee count, the
            // attendees as JSON and the buy-from ordinal; the callback travels as a Parcelable so
            // the payment screen can report back.
            intent.putExtra("type", 3);
            intent.putExtra("id", getIntent().getLongExtra("id", 0));
            intent.putExtra("num", signupRecords.size());
            intent.putExtra("data", gson.toJson(signupRecords));
            intent.putExtra("buy_from", ActivityHelper.BuyFrom.FromMaster.ordinal());
            intent.putExtra("callback", new MasterPayCallback());
            startActivityForResult(intent, REQUEST_PAY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The "index" extra decides between edit and add: the add screen echoes back the index it
        // was opened with, or -1 for a new attendee.
        if (requestCode == REQUEST_ADD && resultCode == RESULT_OK && data != null) {
            String name = data.getStringExtra("name");
            String phone = data.getStringExtra("phone");
            int index = data.getIntExtra("index", -1);
            if (index != -1) {
                MasterClassSignupRecordBean record = signupRecords.get(index);
                // Phone numbers act as the unique key: an edit is applied only when no other
                // record already holds the new phone; otherwise the record stays unchanged.
                MasterClassSignupRecordBean owner = findRecordByTel(phone);
                if (owner == null || owner == record) {
                    record.name = name;
                    record.tel = phone;
                }
            } else {
                // Adding a phone that already exists only renames that record. Example: records [A
                // 123] plus a new entry B 123 leave one record, B 123.
                MasterClassSignupRecordBean record = findRecordByTel(phone);
                if (record == null) {
                    record = new MasterClassSignupRecordBean();
                    record.name = name;
                    record.tel = phone;
                    if (signupRecords == null)
                        signupRecords = new ArrayList<>();
                    signupRecords.add(record);
                } else {
                    record.name = name;
                }
            }
            // Persisting and reloading run for every add or edit result, even when a duplicate
            // phone left the list unchanged.
            saveAndRefresh();
        } else if (requestCode == REQUEST_PAY && resultCode == RESULT_OK && data != null) {
            String orderId = data.getStringExtra("order_id");

            // The payment outcome arrives as an Intent nested under "data", carrying "result" (1
            // for success) and an optional "error".
            Intent cbIntent = data.getParcelableExtra("data");
            if (cbIntent != null) {
                int payResult = cbIntent.getIntExtra("result", 0);
                String error = cbIntent.getStringExtra("error");
                if (payResult == 1) { // 成功
                    Intent res = new Intent(this, MasterClassSignupResultActivity.class);
                    //支付成功
                    res.putExtra("success", true);
                    res.putExtra("order_id", orderId);
                    res.putExtra("id", getIntent().getLongExtra("id", 0));
                    if (error != null)
                        res.putExtra("error", error);
                    if (structSignup.isNew())
                        res.putExtra("title", structSignup.mBean.list.title);
                    startActivity(res);
                    // On success this screen reports RESULT_OK to its caller and closes; on
                    // failure it launches the result screen but stays open.
                    setResult(RESULT_OK);
                    supportFinishAfterTransition();
                } else {
                    //支付失败
                    Intent res = new Intent(this, MasterClassSignupResultActivity.class);
                    res.putExtra("success", false);
                    res.putExtra("order_id", orderId);
                    res.putExtra("id", getIntent().getLongExtra("id", 0));
                    if (structSignup.isNew())
                        res.putExtra("title", structSignup.mBean.list.title);
                    if (error != null)
                        res.putExtra("error", error);
                    startActivity(res);
                }
            }
        }
    }

    private void saveAndRefresh() {
        // The adapter is notified first so rows redraw from the updated list; then the stored JSON
        // is overwritten with the whole current list.
        adapter.notifyDataSetChanged();
        AppSettings.getInstance().saveMasterSignupRecords(getIntent().getLongExtra("id", 0),
                gson.toJson(signupRecords));
        // The new count goes to the struct and a fresh request is issued; the loading helper is
        // told a request started so the screen shows its loading state.
        structSignup.setInfo(getIntent().getLongExtra("id", 0),
                signupRecords != null ? signupRecords.size() : 0);
        structSignup.request();

        mLoadingHelper.onRequestStart();
    }

    /**
     * Linear search by exact phone match; records with a null tel never match, and a null list
     * yields null.
     */
    private MasterClassSignupRecordBean findRecordByTel(String tel) {
        for (int j = 0; signupRecords != null && j < signupRecords.size(); ++j) {
            MasterClassSignupRecordBean record = signupRecords.get(j);
            if (record.tel != null && record.tel.equals(tel)) return record;
        }
        return null;
    }

    @Override
    protected int getItemSpacing() {
        // The gap between rows comes from the gap_min dimension.
        return getResources().getDimensionPixelSize(R.dimen.gap_min);
    }

    /**
     * One holder class serves all three row kinds; only the fields for its view type are looked
     * up, and the rest stay null.
     */
    class MasterClassSignupHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        TextView certifyView;
        TextView titleView;
        TextView amountView;
        TextView numView;
        TextView deductView;
        TextView deductInfoView;

        TextView addView;

        TextView indexView;
        TextView nameView;
        TextView phoneView;
        TextView deleteView;


        public MasterClassSignupHolder(View itemView, int viewType) {
            super(itemView);

            if (viewType == VIEW_TYPE_HEAD) {
                certifyView = (TextView) itemView.findViewById(R.id.certify);
                titleView = (TextView) itemView.findViewById(R.id.title);
                amountView = (TextView) itemView.findViewById(R.id.amount);
                numView = (TextView) itemView.findViewById(R.id.num);
                deductView = (TextView) itemView.findViewById(R.id.deduct);
                deductInfoView = (TextView) itemView.findViewById(R.id.deduct_info);
            } else if (viewType == VIEW_TYPE_ADD) {
                addView = (TextView) itemView.findViewById(R.id.add);

                addView.setOnClickListener(this);
            } else if (viewType == 0) {
                indexView = (TextView) itemView.findViewById(R.id.index);
                nameView = (TextView) itemView.findViewById(R.id.name);
                phoneView = (TextView) itemView.findViewById(R.id.phone);
                // Attendee rows put their per-person price view into amountView, so
                // onBindViewHolder sets prices the same way for the header and the rows.
                amountView = (TextView) itemView.findViewById(R.id.price);
                deleteView = (TextView) itemView.findViewById(R.id.delete);

                deleteView.setOnClickListener(this);
                itemView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // Fields of other view types are null and the clicked view is not, so only the branch
            // for this holder's own type can match.
            if (v == addView) {
                Intent intent = new Intent(MasterClassSignupActivity.this, MasterClassSignupAddActivity.class);
                startActivityForResult(intent, REQUEST_ADD);
            } else if (v == deleteView) {
                // Subtracting 1 skips the header row. A stale position of NO_POSITION gives -2,
                // which the range check rejects.
                int index = getAdapterPosition() - 1;
                if (index >= 0 && index < signupRecords.size())
                    signupRecords.remove(index);
                // Saving and reloading run even when the index was out of range and nothing was
                // removed.
                saveAndRefresh();
            } else if (v == this.itemView) {
                // Example: with the header at 0, tapping adapter position 3 edits
                // signupRecords[2]; that index goes to the add screen, so its result updates the
                // same record.
                int index = getAdapterPosition() - 1;
                if (index >= 0 && index < signupRecords.size()) {
                    MasterClassSignupRecordBean record = signupRecords.get(index);
                    Intent intent = new Intent(MasterClassSignupActivity.this, MasterClassSignupAddActivity.class);
                    intent.putExtra("name", record.name);
                    intent.putExtra("phone", record.tel);
                    intent.putExtra("index", index);
                    startActivityForResult(intent, REQUEST_ADD);
                }
            }
        }
    }

    class MasterClassSignupAdapter extends RecyclerView.Adapter<MasterClassSignupHolder> {

        MasterClassSignupAdapter() {
            // Ids equal positions, as in the class list screen.
            setHasStableIds(true);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public MasterClassSignupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_HEAD) {
                return new MasterClassSignupHolder(LayoutInflater
                        .from(MasterClassSignupActivity.this)
                        .inflate(R.layout.item_master_class_signup_head, parent, false),
                        viewType);
            } else if (viewType == VIEW_TYPE_ADD) {
                return new MasterClassSignupHolder(LayoutInflater
                        .from(MasterClassSignupActivity.this)
                        .inflate(R.layout.item_master_class_signup_add, parent, false),
                        viewType);
            } else if (viewType == 0) {
                return new MasterClassSignupHolder(LayoutInflater
                        .from(MasterClassSignupActivity.this)
                        .inflate(R.layout.item_master_class_signup, parent, false),
                        viewType);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(MasterClassSignupHolder holder, int position) {
            int viewType = getItemViewType(position);
            if (viewType == VIEW_TYPE_HEAD) {
                // A null tips_price hides the certify line; a failure while parsing the HTML is
                // caught and printed, and the view keeps its previous text.
                if (structSignup.mBean.list.tips_price != null) {
                    Spanned spanned = null;
                    try {
                        spanned = Html.fromHtml(structSignup.mBean.list.tips_price);
                        holder.certifyView.setText(spanned);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                holder.certifyView.setVisibility(structSignup.mBean.list.tips_price != null ?
                        View.VISIBLE : View.GONE);

                holder.titleView.setText(structSignup.mBean.list.title);
                holder.numView.setText(structSignup.mBean.list.pnum);

                holder.deductView.setText(structSignup.mBean.list.discount);

                try {
                    // discount_hint is parsed as HTML; a failure is printed and the view keeps
                    // whatever text it had.
                    Spanned spanned = Html.fromHtml(structSignup.mBean.list.discount_hint);
                    holder.deductInfoView.setText(spanned);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Example: real 79 and orig 99 give "￥79￥99" with a gray strikethrough over [3,6),
                // measured from strReal's length; equal prices show only "￥79".
                double realPrice = ColorUtil.toDouble(structSignup.mBean.list.real_price);
                double origPrice = ColorUtil.toDouble(structSignup.mBean.list.orig_price);

                if (realPrice == origPrice) {
                    DecimalFormat decimalFormat=new DecimalFormat("￥#.##");
                    holder.amountView.setText(decimalFormat.format(realPrice));
                } else {
                    DecimalFormat decimalFormat=new DecimalFormat("￥#.##");
                    String strReal = decimalFormat.format(realPrice);
                    String strOrig = decimalFormat.format(origPrice);
                    SpannableString spannable = new SpannableString(strReal + strOrig);
                    spannable.setSpan(new ForegroundColorSpan(getResources()
                                    .getColor(R.color.text_gray)), strReal.length(),
                            strReal.length() + strOrig.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new StrikethroughSpan(), strReal.length(),
                            strReal.length() + strOrig.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.amountView.setText(spannable);
                }
            } else if (viewType == 0) {
                // position - 1 skips the header, while the displayed number is position itself, so
                // attendees are numbered from 1.
                MasterClassSignupRecordBean bean = signupRecords.get(position - 1);
                holder.indexView.setText(String.valueOf(position));
                holder.nameView.setText(bean.name);
                holder.phoneView.setText(bean.tel);

                // Attendee rows use the per-person prices per_r_price and per_o_price, with the
                // same single-price or struck-through layout as the header.
                double realPrice = ColorUtil.toDouble(structSignup.mBean.list.per_r_price);
                double origPrice = ColorUtil.toDouble(structSignup.mBean.list.per_o_price);
                if (realPrice == origPrice) {
                    DecimalFormat decimalFormat=new DecimalFormat("￥#.##");
                    holder.amountView.setText(decimalFormat.format(realPrice));
                } else {
                    DecimalFormat decimalFormat=new DecimalFormat("￥#.##");
                    String strReal = decimalFormat.format(realPrice);
                    String strOrig = decimalFormat.format(origPrice);
                    SpannableString spannable = new SpannableString(strReal + strOrig);
                    spannable.setSpan(new ForegroundColorSpan(getResources()
                                    .getColor(R.color.text_gray)), strReal.length(),
                            strReal.length() + strOrig.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new StrikethroughSpan(), strReal.length(),
                            strReal.length() + strOrig.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.amountView.setText(spannable);
                }
            }
        }

        @Override
        public int getItemCount() {
            // Nothing is shown until data has loaded; after that there is always a header and an
            // add row. Example: 3 attendees give 5 rows, with attendees at positions 1 to 3 and
            // the add row at 4.
            return !structSignup.isNew() ? 0 :
                    (signupRecords == null ? 2 : signupRecords.size() + 2);
        }

        @Override
        public int getItemViewType(int position) {
            // header first, "add" row last, records in between
            if (position == 0)
                return VIEW_TYPE_HEAD;
            else if (position + 1 == getItemCount())
                return VIEW_TYPE_ADD;
            else
                return 0;
        }
    }

    /**
     * Travels inside the payment intent, so it must be Parcelable. It holds no state:
     * writeToParcel writes nothing, the Parcel constructor reads nothing, and CREATOR rebuilds it
     * on the receiving side.
     */
    static class MasterPayCallback implements PayBase.IPayCallback {

        public MasterPayCallback() {
        }

        @Override
        public void onPayResult(FragmentActivity activity, int result, String error, Bundle extra) {
            // For results 1 and 0 the given activity finishes with RESULT_OK and hands back
            // "result" and "error"; any other result leaves it open with no result set.
            if (result == 1 || result == 0) {
                Intent data = new Intent();
                data.putExtra("result", result);
                data.putExtra("error", error);
                activity.setResult(RESULT_OK, data);
                activity.supportFinishAfterTransition();
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

        protected MasterPayCallback(Parcel in) {
        }

        public static final Parcelable.Creator<MasterPayCallback> CREATOR =
                new PayCallbackCreator();
    }

}
