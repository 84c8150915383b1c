/*
 * Lists the notice switches, one per notice type, and turns each one on or off. A checkbox click
 * flips the item's status in memory and sends it with a new StructMyNoticeSwitchSet that reports
 * its result back to this activity. onResult then drops that listener and requests the switch list
 * again, so the list is reloaded after every change.
 */
package tv.galsania.edu.art.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.impl.StructMyNoticeSwitch;
import tv.galsania.edu.art.struct.impl.StructMyNoticeSwitchSet;
import tv.galsania.edu.art.util.ImageLoader;

public class MineNoticeSetActivity extends BaseListActivity2 {

    /**
     * The base class loads this struct through getStruct, and the adapter and the click handler
     * read mBean.datas from it.
     */
    public StructMyNoticeSwitch switchStruct = new StructMyNoticeSwitch();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.mine_title_message_set);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // With no item animator, rows whose data changes are redrawn without RecyclerView's change
        // animation.
        recyclerView.setItemAnimator(null);
    }

    @Override
    StructBase getStruct() {
        return switchStruct;
    }

    @Override
    protected int getPageType() {
        return getResources().getDimensionPixelSize(R.dimen.gap_min);
    }

    @Override
    public void onResult(StructBase2 source, StructBase2.ResultCode code, String info) {
        // The base handling runs for every source, including the switch list itself.
        super.onResult(source, code, info);
        // a switch change was saved: reload the switch list
        if (source instanceof StructMyNoticeSwitchSet) {
            // Each set struct is made for a single click, so its listener is removed once its
            // result arrives.
            source.removeOnResultListener(this);
            switchStruct.request();
        }
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        return new SwitchAdapter();
    }

    class SwitchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView iconView;
        TextView titleView;
        TextView contentView;
        CheckBox toggleBox;

        public SwitchViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.image);
            titleView = (TextView) itemView.findViewById(R.id.title);
            contentView = (TextView) itemView.findViewById(R.id.content);
            toggleBox = (CheckBox) itemView.findViewById(R.id.toggle);
            // Only the checkbox takes clicks, not the whole row.
            toggleBox.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            StructMyNoticeSwitch.StructBean.ItemBean item = switchStruct.mBean.datas.get(getAdapterPosition());
            // Status 0 means off and any other value means on; the flip turns 0 into 1 and
            // anything else into 0.
            item.status = item.status == 0 ? 1 : 0;
            // A new set struct is made per click and sends the status just flipped; this handler
            // does not rebind the row, and the list reload follows in onResult.
            StructMyNoticeSwitchSet setStruct = new StructMyNoticeSwitchSet();
            setStruct.setInfo(item.type_value, item.status);
            setStruct.addOnResultListener(MineNoticeSetActivity.this);
            setStruct.request();
        }

    }

    class SwitchAdapter extends RecyclerView.Adapter<SwitchViewHolder> {

        SwitchAdapter() {
            setHasStableIds(true);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public SwitchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SwitchViewHolder(LayoutInflater.from(MineNoticeSetActivity.this)
                    .inflate(R.layout.item_mine_notice_switch, parent, false));
        }

        @Override
        public void onBindViewHolder(SwitchViewHolder holder, int position) {
            try {
                StructMyNoticeSwitch.StructBean.ItemBean item = switchStruct.mBean.datas.get(position);
                holder.titleView.setText(item.name);
                // The content line and the checkbox both follow status, with 0 meaning off.
                holder.contentView.setText(item.status == 0 ? R.string.mine_notice_off : R.string.mine_notice_on);
                holder.toggleBox.setChecked(item.status != 0);
                ImageLoader.with(getApplicationContext())
                        .load(item.image_url)
                        .resize(R.dimen.mine_notice_icon, R.dimen.mine_notice_icon)
                        .into(holder.iconView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            int ret = 0;
            // No rows until the switch list has loaded.
            if (switchStruct.mBean != null && switchStruct.mBean.datas != null) {
                ret = switchStruct.mBean.datas.size();
            }
            return ret;
        }
    }
}
