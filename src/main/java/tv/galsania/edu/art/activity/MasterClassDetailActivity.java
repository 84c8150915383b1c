/*
 * Shows one master class and who has signed up for it, on top of BaseListActivity2, which is
 * handed the struct, the layout and the adapter. getStruct sets the class id from the "id" extra
 * (0 when absent) before returning the shared StructMasterClassDetail. Each result goes through
 * the base class first, then the header fields are filled from the detail's list bean. The sign-up
 * button opens MasterClassSignupActivity with the class's ds_id once that bean has arrived and the
 * user is signed in.
 */
package tv.galsania.edu.art.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.impl.StructMasterClassDetail;
import tv.galsania.edu.art.util.LoginUtil;

/**
 * One master class: its time, place and price, the sign-up button and the paged list of those
 * signed up (extras: "id" the class's ds_id, "title").
 */
public class MasterClassDetailActivity extends BaseListActivity2 {

    /**
     * One struct holds both the class header (mBean.list) and the paged sign-ups the adapter reads
     * by position.
     */
    StructMasterClassDetail detail = new StructMasterClassDetail();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setTitle(title);
        }
        findViewById(R.id.signup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a loaded bean there is no ds_id to pass; loginIfNeeded is only consulted
                // once the class is known.
                if (detail.mBean != null && detail.mBean.list != null
                        && LoginUtil.loginIfNeeded(MasterClassDetailActivity.this)) {
                    Intent intent = new Intent(MasterClassDetailActivity.this, MasterClassSignupActivity.class);
                    intent.putExtra("id", detail.mBean.list.ds_id);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_master_class_detail;
    }

    @Override
    StructBase getStruct() {
        detail.setId(getIntent().getLongExtra("id", 0));
        return detail;
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        return new SignupAdapter();
    }

    @Override
    public void onResult(StructBase2 caller, StructBase2.ResultCode code, String msg) {
        super.onResult(caller, code, msg);
        // No header data came back, so the title field shows the result message instead and the
        // other fields are left as they were.
        if (detail.mBean == null || detail.mBean.list == null) {
            ((TextView) findViewById(R.id.title)).setText(msg);
            return;
        }
        StructMasterClassDetail.StructBean.DataBean data = detail.mBean.list;
        setTitle(data.ds_title);
        ((TextView) findViewById(R.id.title)).setText(data.ds_title);
        ((TextView) findViewById(R.id.time)).setText(data.ds_start + " - " + data.ds_end);
        ((TextView) findViewById(R.id.address)).setText(data.ds_addr);
        ((TextView) findViewById(R.id.price)).setText(getString(R.string.master_class_price) + data.ds_price_show);
        ((TextView) findViewById(R.id.signup)).setText(data.ds_signup);
    }

    class SignupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(MasterClassDetailActivity.this)
                    .inflate(R.layout.item_master_class_signup_result, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Rows are numbered from 1, so position 0 shows "1".
            StructMasterClassDetail.StructBean.DataBean.SignupBean bean =
                    (StructMasterClassDetail.StructBean.DataBean.SignupBean) detail.getItem(position);
            ((TextView) holder.itemView.findViewById(R.id.index)).setText(String.valueOf(position + 1));
            ((TextView) holder.itemView.findViewById(R.id.name)).setText(bean.dsp_name);
            ((TextView) holder.itemView.findViewById(R.id.phone)).setText(bean.dsp_tel);
            ((TextView) holder.itemView.findViewById(R.id.sequence)).setText(bean.dsp_time);
        }

        @Override
        public int getItemCount() {
            // Counts only the sign-ups fetched so far.
            return detail.getCurrentTotalCount();
        }
    }
}
