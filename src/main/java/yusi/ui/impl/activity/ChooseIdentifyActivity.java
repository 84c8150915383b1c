/*
 * Lets the user pick one of six identity cards in a horizontal list and sends that choice to the
 * server before moving on. A tap on a card moves the checked flag in the shared items list,
 * records selectedPosition, maps the position to identifyType and enables the next button.
 * clickNext then loads identifyRequest with that type while a wait view shows. On a successful
 * result, onResult opens ChooseMajorActivity with the type and position; any other result hides
 * the wait and shows a network error toast.
 */
package yusi.ui.impl.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import yusi.R;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestChooseIdentify;

public class ChooseIdentifyActivity extends EventBusActivity implements BaseRequest.ResultListener {
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.wait)
    View mWait;
    RecyclerView list = null;
    RequestChooseIdentify identifyRequest = new RequestChooseIdentify();
    /**
     * 0 means nothing is picked yet; clickNext does nothing until a card tap sets this to 1, 2 or
     * 4.
     */
    int identifyType = 0;//默认属性值
    /**
     * Shared by the activity and its adapter, which hold the same list, so flag changes made in
     * the click handler show on the next bind.
     */
    List<IdentifyItem> items = null;
    /**
     * Starts at 0 even though no card is checked, so the first tap clears item 0's flag, which is
     * already false, before it checks the tapped card.
     */
    int selectedPosition = 0;// choose identifyActivity选择的Item

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_choose_identify;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays disabled until a card is tapped, and the card click handler is the only place that
        // enables it.
        btn_next.setEnabled(false);
        setTitleText("选择你的身份");
        list = (RecyclerView) findViewById(R.id.list);

        items = new ArrayList<>();
        // The order of these six items fixes the position ranges that the click handler uses to
        // choose identifyType.
        items.add(new IdentifyItem(false, R.drawable.boy_text_selected_nor, R.drawable.id_boy, R.drawable.boy_text_selected));
        items.add(new IdentifyItem(false, R.drawable.girl_text_selected_nor, R.drawable.id_girl, R.drawable.girl_text_selected));
        items.add(new IdentifyItem(false, R.drawable.father_text_selected_nor, R.drawable.id_father, R.drawable.father_text_selected));
        items.add(new IdentifyItem(false, R.drawable.mather_text_selected_nor, R.drawable.id_mather, R.drawable.mather_text_selected));
        items.add(new IdentifyItem(false, R.drawable.mr_text_selected_nor, R.drawable.id_mr, R.drawable.mr_text_selected));
        items.add(new IdentifyItem(false, R.drawable.ms_text_selected_nor, R.drawable.id_ms, R.drawable.ms_text_selected));

        list.setAdapter(new IdentifyAdapter(this, items));
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

    }


    @Override
    public void onResult(BaseRequest request, BaseRequest.ResultCode result, String msg) {
        // Both conditions must hold; a failed result, or a result for any other request, goes to
        // the error branch.
        if (request == identifyRequest && result == BaseRequest.ResultCode.Success) {
            Intent intent = new Intent(ChooseIdentifyActivity.this, ChooseMajorActivity.class);
            intent.putExtra("identify", identifyType);
            intent.putExtra("position", selectedPosition);
            startActivity(intent);
            overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            mWait.setVisibility(View.GONE);
        } else {
            mWait.setVisibility(View.GONE);
            Toast.makeText(ChooseIdentifyActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.btn_next)
    public void clickNext() {
        // Guards against sending type 0 when no card has been picked yet.
        if (identifyType != 0) {
            identifyRequest.setIdentify(identifyType);
            // The listener is added before load, so that this load's result reaches onResult.
            identifyRequest.addListener(this);
            identifyRequest.load();
            mWait.setVisibility(View.VISIBLE);
        }
    }

    public class IdentifyItem {
        public boolean checked;
        public int normalImage;
        public int selectedImage;
        public int titleImage;

        /**
         * Stores its second argument as titleImage and its third as selectedImage. So imageView
         * shows the id_ drawable, and titleView switches between the _nor and selected text
         * drawables.
         */
        public IdentifyItem(boolean isChecked, int normal, int selected, int title) {
            this.checked = isChecked;
            this.normalImage = normal;
            titleImage = selected;
            this.selectedImage = title;
        }
    }

    public class IdentifyAdapter extends RecyclerView.Adapter<ChooseIdentifyActivity.IdentifyAdapter.IdentifyViewHolder> {
        List<IdentifyItem> items;
        LayoutInflater inflater;
        Context context;

        public IdentifyAdapter(Context context, List<IdentifyItem> items) {
            this.items = items;
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public IdentifyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_identify_mode, parent, false);
            IdentifyViewHolder holder = new IdentifyViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(IdentifyViewHolder holder, int position) {
            IdentifyItem item = items.get(position);
            // Every view is set in both branches because holders are reused; otherwise a stale
            // check mark or background could stay on a card.
            if (item.checked) {
                holder.titleView.setImageResource(item.selectedImage);
                holder.backgroundView.setBackgroundResource(R.drawable.id_selected_bg);
                holder.checkView.setVisibility(View.VISIBLE);
            } else {
                holder.titleView.setImageResource(item.normalImage);
                holder.backgroundView.setBackgroundResource(R.drawable.id_selected_nor_bg);
                holder.checkView.setVisibility(View.INVISIBLE);
            }
            holder.imageView.setImageResource(item.titleImage);
        }

        @Override
        public int getItemCount() {
            // Six here, the size of the list built in onCreate.
            return items.size();
        }

        class IdentifyViewHolder extends RecyclerView.ViewHolder {
            ImageView checkView, imageView, titleView;
            RelativeLayout backgroundView;

            public IdentifyViewHolder(View itemView) {
                super(itemView);
                checkView = (ImageView) itemView.findViewById(R.id.check);
                imageView = (ImageView) itemView.findViewById(R.id.image);
                titleView = (ImageView) itemView.findViewById(R.id.title);
                backgroundView = (RelativeLayout) itemView.findViewById(R.id.bg);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = getAdapterPosition();
                        // Clearing the old card first keeps exactly one card checked; tapping the
                        // same card twice clears it and then checks it again.
                        items.get(selectedPosition).checked = false;
                        items.get(position).checked = true;
                        selectedPosition = position;
                        if (!btn_next.isEnabled()) {
                            btn_next.setEnabled(true);
                        }

                        // two items per identify type
                        switch (position) {
                            // Positions 0 and 1 give 1, 2 and 3 give 2, and 4 and 5 give 4. For
                            // example, the fourth card, position 3, sets 2, and a position outside
                            // 0 to 5 keeps the previous type.
                            case 0:
                            case 1:
                                identifyType = 1;
                                break;
                            case 2:
                            case 3:
                                identifyType = 2;
                                break;
                            case 4:
                            case 5:
                                identifyType = 4;
                                break;
                            default:
                        }
                        // Rebinds every card, so both the old and the new selection redraw.
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }
}
