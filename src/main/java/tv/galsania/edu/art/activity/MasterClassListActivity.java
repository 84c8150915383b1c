/*
 * Shows a paged list of master classes backed by one StructMasterClassList, which
 * BaseListActivity2 gets through getStruct and drives. The adapter reads item count, end-of-data
 * state and each item straight from that struct, and adds a loading footer row while more pages
 * remain. Each class row shows a cover, a status badge tinted with a server-supplied color, the
 * title, the participant count and the price. Tapping a row opens MasterClassDetailActivity with
 * the class id and title.
 */
package tv.galsania.edu.art.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormat;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.impl.StructMasterClassList;
import tv.galsania.edu.art.util.ColorUtil;
import tv.galsania.edu.art.util.ImageLoader;

public class MasterClassListActivity extends BaseListActivity2 {

    /**
     * Single data source shared by getStruct, the adapter and the click handler; list positions
     * map directly to indices in it.
     */
    StructMasterClassList masterClassList = new StructMasterClassList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.master_class_title);
    }

    @Override
    StructBase getStruct() {
        return masterClassList;
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        return new MasterClassListAdapter();
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new ListItemDecoration(this);
    }

    /**
     * Serves both row kinds; for the footer type the view fields stay null and no click listener
     * is set, so onClick fires only for class rows.
     */
    class MasterClassListHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        ImageView cover;
        TextView statusView;
        TextView titleView;
        TextView numView;
        TextView priceView;

        public MasterClassListHolder(View itemView, int viewType) {
            super(itemView);
            // view type 0 is a class item, 1 is the loading footer
            if (viewType == 0) {
                cover = (ImageView) itemView.findViewById(R.id.image);
                statusView = (TextView) itemView.findViewById(R.id.state);
                titleView = (TextView) itemView.findViewById(R.id.title);
                numView = (TextView) itemView.findViewById(R.id.num);
                priceView = (TextView) itemView.findViewById(R.id.price);

                itemView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            if (v == this.itemView) {
                // getAdapterPosition can return NO_POSITION while the layout is changing; the null
                // check below skips the launch whenever getItem yields no item for the position.
                StructMasterClassList.StructBean.ItemBean itemBean = (StructMasterClassList.StructBean.ItemBean) masterClassList.getItem(getAdapterPosition());
                if (itemBean != null) {
                    Intent intent = new Intent(MasterClassListActivity.this, MasterClassDetailActivity.class);
                    // The detail screen receives the class id under "id" and the title under
                    // "title".
                    intent.putExtra("id", itemBean.ds_id);
                    intent.putExtra("title", itemBean.ds_title);
                    startActivity(intent);
                }
            }
        }
    }

    class MasterClassListAdapter extends RecyclerView.Adapter<MasterClassListHolder> {

        MasterClassListAdapter() {
            // With stable ids equal to the position (see getItemId), RecyclerView treats the row
            // at a given index as the same item across notifications.
            setHasStableIds(true);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public MasterClassListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                return new MasterClassListHolder(LayoutInflater
                        .from(MasterClassListActivity.this)
                        .inflate(R.layout.item_master_class, parent, false),
                        viewType);
            } else if (viewType == 1) {
                return new MasterClassListHolder(LayoutInflater
                        .from(MasterClassListActivity.this)
                        .inflate(R.layout.item_loading, parent, false),
                        viewType);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(MasterClassListHolder holder, int position) {
            // Only class rows (type 0) are bound; the footer needs no data.
            int viewType = getItemViewType(position);
            if (viewType == 0) {
                StructMasterClassList.StructBean.ItemBean bean = (StructMasterClassList.StructBean.ItemBean) masterClassList.getItem(position);
                ImageLoader.with(getApplicationContext())
                        .load(bean.ds_front)
                        .into(holder.cover);
                holder.statusView.setText(bean.ds_status_desc);
                ViewCompat.setBackgroundTintList(holder.statusView,
                        ColorStateList.valueOf(ColorUtil.parseColor(bean.ds_status_color)));
                holder.titleView.setText(bean.ds_title);
                holder.numView.setText(getString(R.string.master_class_num, bean.ds_pnum));
                // price is the list price and realPrice the discounted one; the two-price layout
                // is used only when the list price is strictly higher.
                double price = ColorUtil.toDouble(bean.ds_price);
                double realPrice = ColorUtil.toDouble(bean.ds_youhui);
                if (price > realPrice) {
                    // Example: price 99 and youhui 79 give strReal "￥79" and strPrice "￥99";
                    // "#.##" drops a zero fraction and keeps at most two decimals, so 79.5 becomes
                    // "￥79.5".
                    DecimalFormat decimalFormat=new DecimalFormat("￥#.##");
                    String strPrice = decimalFormat .format(price);
                    String strReal = decimalFormat .format(realPrice);
                    SpannableString string = new SpannableString(getString(R.string
                            .master_class_price) + strReal + strPrice);
                    // Span offsets start at 3, so the master_class_price prefix must be exactly
                    // three characters; in the example above the discounted price is orange over
                    // [3,6) and the old price is gray and struck through over [6,9).
                    string.setSpan(new ForegroundColorSpan(getResources()
                            .getColor(R.color.orange)), 3, 3 + strReal.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    string.setSpan(new ForegroundColorSpan(getResources()
                            .getColor(R.color.text_gray)), 3 + strReal.length(),
                            3 + strReal.length() + strPrice.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    string.setSpan(new StrikethroughSpan(), 3 + strReal.length(),
                            3 + strReal.length() + strPrice.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.priceView.setText(string);
                } else {
                    DecimalFormat decimalFormat=new DecimalFormat("￥#.##");
                    String strPrice = decimalFormat .format(price);
                    holder.priceView.setText(getString(R.string.master_class_price) +
                            strPrice);
                }
            }
        }

        @Override
        public int getItemCount() {
            // Example: 10 loaded items with more pages pending give 11 rows, the last being the
            // loading footer; an empty list or a finished one gets no footer.
            int count = masterClassList.getCurrentTotalCount();
            if (!masterClassList.isEnd() && count != 0)
                count++;
            return count;
        }

        @Override
        public int getItemViewType(int position) {
            // Mirrors getItemCount: the last position is the footer only under the same conditions
            // that added the extra row, so the two methods must change together.
            if (masterClassList.getCurrentTotalCount() != 0 &&
                    !masterClassList.isEnd() && position == getItemCount() - 1)
                return 1;
            else
                return 0;
        }
    }
}
