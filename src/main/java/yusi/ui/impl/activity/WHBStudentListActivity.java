/*
 * Shows the examinees from RequestWHBStudentList in a RecyclerView. A loading footer row is added
 * while more items remain, and an empty-state view appears when a successful load has no items.
 * BaseListActivity loads the list through the ListModel from createListModel, whose request,
 * adapter and result hook all use the single request field; the adapter and the view holders read
 * request.items directly by position. The list reloads on every onResume, so changes made in
 * AddExamineeActivity show on return. Tapping a certified row stores the examinee's eid and the
 * incoming "sid" extra in SessionStore before opening WHBRTestProcessActivity.
 */
package yusi.ui.impl.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import yusi.R;
import yusi.listmodel.ListModel;
import yusi.listmodel.NetworkListImpl;
import yusi.network.base.ApiRequest;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestWHBStudentList;
import yusi.ui.base.BaseListActivity;
import media.util.SessionStore;

public class WHBStudentListActivity extends BaseListActivity {


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.add)
    ImageView add;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.empty_view)

    RelativeLayout empty_view;
    /**
     * One request instance backs the list model, the adapter's counts and the holders' click
     * lookup, so all of them see the same loaded items.
     */
    RequestWHBStudentList request = new RequestWHBStudentList();
    /**
     * Holds the most recent not-certified dialog so its two buttons can cancel it; tapping another
     * such row replaces it.
     */
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before the content view exists, so this call comes
        // before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The bound title view shows the heading, so the toolbar's own title is turned off below.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public ListModel createListModel() {
        return new NetworkListImpl() {
            @Override
            public ApiRequest createRequest() {
                return request;
            }

            @Override
            public RecyclerView.Adapter createAdapter() {
                return new StudentAdapter();
            }

            @Override
            public void onResult(BaseRequest r, BaseRequest.ResultCode code, String message) {
                // super.onResult lets NetworkListImpl handle the result first, so the count
                // checked afterwards includes the items just loaded; a failed load leaves the
                // empty view as it was.
                super.onResult(r, code, message);
                if (code == BaseRequest.ResultCode.Success) {
                    if (request.getItemCount() == 0) empty_view.setVisibility(View.VISIBLE);
                    else empty_view.setVisibility(View.GONE);

                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so examinees added or edited in AddExamineeActivity appear when
        // the user comes back.
        listModel.refresh();
    }

    @OnClick(R.id.add)
    public void onClick() {
        Intent intent = new Intent(WHBStudentListActivity.this, AddExamineeActivity.class);
        // action 1 is sent with no examinee data, unlike the row dialog's action 2, which also
        // passes name, eid and can_edit.
        intent.putExtra("action", 1);
        startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_whbstudent_list;
    }

    @Override
    protected void initActionBar() {

    }

    // view types: 10 = loading footer, 11 = student row
    class StudentAdapter extends RecyclerView.Adapter<StudentViewHolder> {

        @Override
        public void onBindViewHolder(StudentViewHolder holder, int position) {
            bindItemHolder(holder, position);
        }

        @Override
        public StudentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public int getItemCount() {
            // A footer row is added only while loading is unfinished and at least one item is
            // loaded. For example, 20 items still loading give 21 rows, 20 items fully loaded give
            // 20 rows, and 0 items give 0 rows, leaving room for the empty view.
            int count = request.getItemCount();
            if (!request.isLoadFinished() && count != 0) count++;
            return count;
        }

        @Override
        public int getItemViewType(int position) {
            // Uses the same condition that getItemCount uses to add the footer; with 20 items
            // still loading, position 20 is type 10 and positions 0 to 19 are type 11.
            if (request.getItemCount() != 0 && !request.isLoadFinished() && position == getItemCount() - 1)
                return 10;
            return 11;
        }

        /**
         * Both view types use StudentViewHolder, but only type 11 finds the name and tip views and
         * gets a click listener, so footer holders have null fields and ignore taps; any other
         * viewType returns null.
         */
        public StudentViewHolder createItemHolder(ViewGroup viewGroup, int viewType) {
            StudentViewHolder viewHolder = null;
            if (11 == viewType)
                viewHolder = new StudentViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.whb_student_list_layout, viewGroup, false), viewType);
            else if (10 == viewType)
                viewHolder = new StudentViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_loading, viewGroup, false), viewType);
            return viewHolder;
        }

        public void bindItemHolder(StudentViewHolder holder, int position) {
            // Footer rows have nothing to bind.
            if (getItemViewType(position) == 11) {
                RequestWHBStudentList.ListEntity entity = (RequestWHBStudentList.ListEntity) request.items.get(position);
                holder.nameView.setText(entity.truename);
                // Both branches set visibility because recycled holders keep whatever the previous
                // row set.
                if (entity.is_certify) holder.tipView.setVisibility(View.VISIBLE);
                else holder.tipView.setVisibility(View.GONE);
            }
        }

    }

    class StudentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView nameView;
        TextView tipView;
        /**
         * Set on each tap and read later by the dialog's edit button, so it always refers to the
         * row that opened the dialog.
         */
        RequestWHBStudentList.ListEntity entity;

        public StudentViewHolder(View itemView, int viewType) {
            super(itemView);
            if (11 == viewType) {
                nameView = (TextView) itemView.findViewById(R.id.name);
                tipView = (TextView) itemView.findViewById(R.id.test_tip);
                itemView.setOnClickListener(this);
            }
        }


        @Override
        public void onClick(View v) {
            // Only type-11 holders have this listener, so the adapter position indexes a real
            // entry in request.items.
            entity = (RequestWHBStudentList.ListEntity) request.items.get(getAdapterPosition());
            if (entity.is_certify) {
                Intent intent = new Intent(WHBStudentListActivity.this, WHBRTestProcessActivity.class);
                // Passes the examinee id and this activity's "sid" extra on through SessionStore;
                // WHBTheoryTestActivity reads them back with getPhone for its question request and
                // getUserId for each answer.
                SessionStore.setUserId(entity.eid);
                SessionStore.setPhone(getIntent().getStringExtra("sid"));
                startActivity(intent);
            } else {

                View view = LayoutInflater.from(WHBStudentListActivity.this).inflate(R.layout.dialog_test_list, null);
                TextView tipTv = (TextView) view.findViewById(R.id.tip);
                ImageView update = (ImageView) view.findViewById(R.id.btn_update);
                ImageView dissmiss = (ImageView) view.findViewById(R.id.btn_close);

                tipTv.setText("考生信息必须跟当前帐号\n认证教师信息一致");

                dialog = new Dialog(WHBStudentListActivity.this, R.style.processDialog);
                dialog.setContentView(view);
                dialog.show();

                update.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(WHBStudentListActivity.this, AddExamineeActivity.class);
                        intent.putExtra("action", 2);
                        // action 2 with name, eid and can_edit=true opens AddExamineeActivity on
                        // this examinee; the dialog is cancelled after the new screen has been
                        // started.
                        intent.putExtra("name",entity.truename);
                        intent.putExtra("can_edit",true);
                        intent.putExtra("eid",entity.eid);
                        startActivity(intent);
                        dialog.cancel();
                    }
                });
                dissmiss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
            }
        }
    }
}
