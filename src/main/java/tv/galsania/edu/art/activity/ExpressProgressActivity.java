/*
 * Displays an express record as a list: a header row with its name, number, status and logo, then
 * one row for each entry with its content and time. The ids eid, lid and sid come from intent
 * extras, or from query parameters of the intent's data URI when the eid extra is absent. They are
 * stored in the shared expressProgress struct, which BaseListActivity receives through
 * createStruct. ExpressAdapter reads that same struct's mBean on every count and bind. showLoading
 * and hideLoading drive the mWait spinner.
 */
package tv.galsania.edu.art.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.impl.StructExpressProgress;
import tv.galsania.edu.art.util.ImageLoader;
import tv.galsania.edu.art.widget.LoadingProgress;

public class ExpressProgressActivity extends BaseListActivity {

    /**
     * A single struct instance is shared by createStruct, loadExpressInfo and the adapter;
     * onNewIntent refills it in place rather than replacing it.
     */
    public StructExpressProgress expressProgress = new StructExpressProgress();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setPageTitle(R.string.express_title);

        loadExpressInfo(getIntent());
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.layout_state_list);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new ids are stored before reload is called, so the reload works from them.
        loadExpressInfo(intent);
        reload(null);
    }

    /**
     * Extras take priority. Only when the eid extra is null are all three ids taken from the data
     * URI, replacing any lid or sid extras; with no URI the extras are kept. Example: no extras
     * and a URI ending ?eid=5&lid=2 give eid 5, lid 2 and sid null.
     */
    void loadExpressInfo(Intent intent) {
        String eid = intent.getStringExtra("eid");
        String lid = intent.getStringExtra("lid");
        String sid = intent.getStringExtra("sid");

        if (eid == null) {
            Uri data = intent.getData();
            if (data != null) {
                eid = data.getQueryParameter("eid");
                lid = data.getQueryParameter("lid");
                sid = data.getQueryParameter("sid");
            }
        }

        // setInfo takes the ids in the order sid, lid, eid, which is the reverse of the order they
        // are read.
        expressProgress.setInfo(sid,lid,eid);
    }

    @Override
    StructBase createStruct() {
        return expressProgress;
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        return new ExpressAdapter();
    }

    @Override
    protected void showLoading() {
        mWait.show();
    }

    @Bind(R.id.wait)
    LoadingProgress mWait;

    @Override
    protected void hideLoading() {
        mWait.hide();
    }

    class ExpressAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        ExpressAdapter() {
            setHasStableIds(true);
        }

        @Override
        public long getItemId(int position) {
            return position; //not stable
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Position 0 is the header (see getItemViewType) and is inflated from
            // item_express_header; every other position uses the progress row layout.
            if (viewType == ItemViewHolder.TYPE_HEADER) {
                return new ItemViewHolder(LayoutInflater.from(ExpressProgressActivity.this)
                        .inflate(R.layout.item_express_header, parent, false), viewType);
            } else {
                return new ItemViewHolder(LayoutInflater.from(ExpressProgressActivity.this)
                        .inflate(R.layout.item_express_progress, parent, false), viewType);
            }
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            bindItem(holder, position);
        }

        public void bindItem(ItemViewHolder holder, int position) {
            // The row at position p shows data entry p-1 because position 0 holds the header; for
            // example, position 1 shows data[0].
            int type = getItemViewType(position);
            if (type == ItemViewHolder.TYPE_ITEM) {
                // A null mBean, a null data list or a short list throws inside this block. The
                // exception is printed, and the recycled holder keeps whatever text it showed
                // before.
                try {
                    StructExpressProgress.StructBean.ItemBean bean = expressProgress.mBean.data.get(position - 1);
                    holder.titleView.setText(bean.content);
                    holder.timeView.setText(bean.time);
                    // Only the first entry hides the line above it and is drawn in the selected
                    // state.
                    holder.lineTop.setVisibility(position == 1 ? View.INVISIBLE : View.VISIBLE);
                    holder.itemView.setSelected(position == 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (type == ItemViewHolder.TYPE_HEADER) {
                try {
                    holder.nameView.setText(expressProgress.mBean.express_name);
                    // Each label is a string resource with the raw value appended, for example the
                    // express_num text followed by the number.
                    holder.numView.setText(getString(R.string.express_num) + expressProgress.mBean.express_num);
                    holder.statusView.setText(getString(R.string.express_status) + expressProgress.mBean.status);

                    ImageLoader.with(getApplicationContext())
                            .load(expressProgress.mBean.express_logo)
                            .into(holder.expressImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public int getItemCount() {
            if (!expressProgress.isNew()) {
                return expressProgress.isEmpty() ? 1 : 0;
            }

            // With data null only the header is shown. Otherwise the count is the header plus one
            // row per entry, so 3 entries give a count of 4 with rows 1 to 3.
            if (expressProgress.mBean.data == null)
                return 1;

            return 1 + expressProgress.mBean.data.size();
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? ItemViewHolder.TYPE_HEADER : ItemViewHolder.TYPE_ITEM;
        }
    }

    /**
     * One holder class serves both view types, but it looks up only the fields for its own type.
     * Header fields stay null in item holders and the reverse, so bindItem must choose fields by
     * the same type.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        static final int TYPE_HEADER = 1;
        static final int TYPE_ITEM = 2;
        TextView titleView;
        TextView timeView;

        ImageView expressImage;
        TextView nameView;
        TextView numView;
        TextView statusView;

        View lineTop;

        public ItemViewHolder(View v, int viewType) {
            super(v);

            if (viewType == TYPE_ITEM) {
                this.timeView = (TextView) v.findViewById(R.id.time);
                this.titleView = (TextView) v.findViewById(R.id.title);
                this.lineTop = v.findViewById(R.id.line_top);
            } else if (viewType == TYPE_HEADER) {
                this.expressImage = (ImageView) v.findViewById(R.id.image);
                this.nameView = (TextView) v.findViewById(R.id.name);
                this.numView = (TextView) v.findViewById(R.id.num);
                this.statusView = (TextView) v.findViewById(R.id.status);
            }
        }
    }
}
