/*
 * Lets the user pick a course from a list loaded over the network, or add a new one, and returns
 * the picked course to the caller. The list model loads a cached RequestCourse and copies its rows
 * into the adapter, which shows them in reverse order plus one optional input row at the end.
 * Pressing add reveals that row, and typing enables confirm. Confirm sends the name through
 * RequestAddSuitCourse, and its result reloads the list and hides the row. Tapping a row's select
 * button saves its cid and title to the use_guide preferences and finishes with them as the
 * result.
 */
package yusi.ui.impl.activity;

import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import yusi.R;
import yusi.cache.ContextCache;
import yusi.listmodel.ListModel;
import yusi.listmodel.NetworkListImpl;
import yusi.network.base.ApiRequest;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestAddSuitCourse;
import yusi.network.impl.RequestCourse;
import yusi.ui.base.BaseListActivity;
import yusi.ui.widget.LoadingProgress;

public class AddCourseActivity extends BaseListActivity implements BaseRequest.ResultListener {
    /**
     * Used as the result code, not a request code, when a picked course's cid and title are
     * returned.
     */
    private static final int ADD_COURSE_RESULT_CODE = 102;
    @BindView(android.R.id.empty)
    TextView empty;
    @BindView(android.R.id.list)
    RecyclerView list;
    @BindView(R.id.wait)
    LoadingProgress wait;
    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.btn_add_new_course)
    RelativeLayout btnAddNewCourse;
    @BindView(R.id.btn_confirm)
    RelativeLayout btnConfirm;
    /**
     * True only while the input row holds non-blank text; until then the confirm press is ignored
     * and the button is drawn gray.
     */
    boolean canConfirm = false;
    /**
     * Starts as the same list object the adapter holds; onResult later reassigns this field to the
     * loaded data, while the adapter keeps its own list and is refilled by copying.
     */
    List<RequestCourse.StructBean.DataBean> courses = new ArrayList<>();
    addCourseAdapter adapter = new addCourseAdapter(courses);
    RequestAddSuitCourse addCourseRequest = new RequestAddSuitCourse();
    RequestCourse courseRequest;
    private SharedPreferences guidePrefs;
    private ProgressDialog progressDialog;

    @Override
    public ListModel createListModel() {
        return new NetworkListImpl() {

            @Override
            public ApiRequest createRequest() {
                // courseRequest stays null until this runs, and the reload after a successful add
                // uses it.
                courseRequest = ContextCache.getInstance(AddCourseActivity.this, RequestCourse.class);
                return courseRequest;
            }

            @Override
            public RecyclerView.Adapter createAdapter() {
                return AddCourseActivity.this.adapter;
            }

            @Override
            public void onResult(BaseRequest request, BaseRequest.ResultCode code, String msg) {
                super.onResult(request, code, msg);
                // With no data yet the adapter keeps its current rows.
                if (courseRequest.getData() == null)
                    return;
                courses = courseRequest.getData().datas;
                // The adapter's own list is refilled in place, because the adapter reads its
                // courses field on every bind and count.
                AddCourseActivity.this.adapter.courses.clear();
                AddCourseActivity.this.adapter.courses.addAll(courses);
                adapter.notifyDataSetChanged();
            }
        };
    }

    @Override
    public void onResult(BaseRequest request, BaseRequest.ResultCode code, String msg) {
        // The dialog was shown when confirm sent the request, so it is closed on every outcome.
        progressDialog.dismiss();
        if ((request == addCourseRequest) && (code == BaseRequest.ResultCode.Success)) {
            // On success the course list is fetched again so the new course comes back as a
            // regular row.
            courseRequest.load();
            // The list model's result listener refills the rows once this load completes.
            // Drops the input row now that the new course is expected in the loaded list.
            adapter.extraRowCount = 0;
            adapter.notifyDataSetChanged();
            list.smoothScrollToPosition(adapter.getItemCount() + 1);
            Log.d("tag", "scroll" + adapter.getItemCount() + "" + "1");
            Snackbar.make(btnAddNewCourse, "添加成功", Snackbar.LENGTH_SHORT).show();
        } else {
            // Any failure shows the message the request reported.
            Snackbar.make(btnAddNewCourse, msg, Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_add_course;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Refreshing is turned off on the list model; the course list is reloaded explicitly after
        // a successful add.
        listModel.setRefreshEnabled(false);
        listModel.createAdapter();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.add_new_course));
        addCourseRequest.addListener(this);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        setTitleText("套名");
        // The same preferences file that the select button writes to and each bind reads the
        // stored cid from.
        guidePrefs = getSharedPreferences("use_guide", Context.MODE_PRIVATE);
    }

    @OnClick({R.id.btn_add_new_course, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_new_course://添加新的课程
                // A press shows the single input row; getItemCount counts it past the real
                // courses.
                adapter.extraRowCount = 1;
                adapter.notifyDataSetChanged();
                list.smoothScrollToPosition(adapter.getItemCount() + 1);
                // A new input row starts empty, so confirm stays disabled until the text watcher
                // sees non-blank text.
                canConfirm = false;
                Log.d("tag", "scroll" + adapter.getItemCount() + "" + "1");
                btnAddNewCourse.setVisibility(View.GONE);
                btnConfirm.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_confirm:
                if (canConfirm) {
                    // The input row sits right after the real courses, at position courses.size();
                    // with 4 courses it is position 4.
                    RecyclerView.ViewHolder viewHolder = list.findViewHolderForAdapterPosition(adapter.courses.size());
                    // A null holder means the row is not laid out yet; this press only scrolls to
                    // it, and the user must press again.
                    if (viewHolder == null) {
                        list.smoothScrollToPosition(adapter.courses.size());
                        break;
                    }
                    btnAddNewCourse.setVisibility(View.VISIBLE);
                    btnConfirm.setVisibility(View.GONE);
                    int size = adapter.courses.size();
                    int count = adapter.extraRowCount;
                    addCourseAdapter.ItemViewHolder holder = (addCourseAdapter.ItemViewHolder) viewHolder;
                    Log.d("tag", "sizexxxxholderadapter:" + size + " count:" + count + "  "
                            + holder.etAddCourseName.getText().toString().trim());
                    // The name is read from the text view that the watcher mirrors the input into.
                    // It is trimmed and passed through onError before the request loads.
                    addCourseRequest.onError(holder.etAddCourseName.getText().toString().trim());
                    addCourseRequest.load();
                    progressDialog.show();
                }
            default:
                break;
        }
    }

    private void animateInputRow(RecyclerView.ViewHolder holder, boolean down) {
        // Target height is 110dp converted to pixels; on a screen with density 3.0 that is 330 px.
        final int heightValue = Math.round(TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 110, getApplicationContext().getResources()
                        .getDisplayMetrics()));
        final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        ValueAnimator valueAnimator = new ValueAnimator();
        final addCourseAdapter.ItemViewHolder itemHolder  = (addCourseAdapter.ItemViewHolder) holder;
        // When down is false the row expands from 0 to full height; when down is true it
        // collapses, and focus and the keyboard are dropped first.
        if (!down) {
            valueAnimator.setIntValues(0, heightValue);
        } else {
            valueAnimator.setIntValues(heightValue, 0);
            itemHolder.etInputCourseName.clearFocus();
            imm.hideSoftInputFromWindow(itemHolder.etInputCourseName.getWindowToken(), 0);
        }

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                // Each frame gives the input container a new layout height, so the row grows or
                // shrinks over 400 ms.
                itemHolder.rl
                        .setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                value));
            }
        });

        valueAnimator.setDuration(400);

        valueAnimator.start();
    }

    class addCourseAdapter extends NetworkListImpl.NetworkAdapter {

        /**
         * Inside the adapter this field shadows the activity's courses; only the list model's
         * onResult refills it.
         */
        List<RequestCourse.StructBean.DataBean> courses;
        /**
         * Either 0 or 1 here; it is 1 while the input row is shown after the courses.
         */
        int extraRowCount = 0;
        /**
         * Adapter position whose select icon is drawn as on; -1 means none.
         */
        int selectedPosition = -1;

        addCourseAdapter(List<RequestCourse.StructBean.DataBean> courses) {
            this.courses = courses;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_add_course, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // Keeps this holder out of the recycled pool, so a holder with a text watcher or an
            // animated height is not handed to another position.
            holder.setIsRecyclable(false);

            // Every bind repaints confirm to match canConfirm: primary when enabled, gray
            // otherwise.
            if (canConfirm) {
                btnConfirm.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            } else {
                btnConfirm.setBackgroundColor(getResources().getColor(R.color.colorGray2));
            }

            // Positions past the last course are the input row. It takes focus and expands, and a
            // watcher copies its text into the row's text view.
            if (position >= courses.size()) {
                itemHolder.etInputCourseName.requestFocus();
                animateInputRow(holder, false);
                itemHolder.etInputCourseName.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        itemHolder.etAddCourseName.setText(s);
                        Log.d("asdfasdf", s + "   dd");
                        // Blank or whitespace-only text disables confirm and shows a hint;
                        // anything else enables it.
                        if ((!itemHolder.etInputCourseName.getText().toString().trim().isEmpty())) {
                            btnConfirm.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                            btnConfirm.setClickable(true);
                            canConfirm = true;
                        } else {
                            itemHolder.etAddCourseName.setHint("请输入课程名！");
                            btnConfirm.setBackgroundColor(getResources().getColor(R.color.colorGray2));
                            btnConfirm.setClickable(false);
                            canConfirm = false;
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            } else if (position < courses.size()) {
                // Rows are shown in reverse: position p reads index size - p - 1, so with 3
                // courses position 0 shows index 2.
                RequestCourse.StructBean.DataBean bean = courses.get(courses.size() - position - 1);
                itemHolder.etAddCourseName.setText(bean.title);
                // A nonzero container height means this holder was expanded as the input row, so
                // it is collapsed again.
                if (itemHolder.rl.getHeight() > 0)
                    animateInputRow(holder, true);
            }
            itemHolder.rl.setTag(position);
            itemHolder.btnSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The input row has no course behind it, so its select button does nothing.
                    if (position >= courses.size()) {
                        Log.d("tag", "position  " + position + "  " + courses.size());
                        return;
                    }
                    selectedPosition = position;
                    SharedPreferences.Editor editor = guidePrefs.edit();
                    // The picked course is saved to preferences, and later binds compare against
                    // it to draw the selection.
                    editor.putString("cid", courses.get(courses.size() - selectedPosition - 1).cid);
                    Log.d("tag", "cid0" + courses.get(courses.size() - selectedPosition - 1).cid);
                    editor.putString("title", courses.get(courses.size() - selectedPosition - 1).title);
                    editor.apply();
                    Intent intent = new Intent(AddCourseActivity.this, LiveSettingActivity.class);
                    intent.putExtra("cid", courses.get(courses.size() - selectedPosition - 1).cid);
                    intent.putExtra("title", courses.get(courses.size() - selectedPosition - 1).title);
                    // The activity closes after returning cid and title to the caller under result
                    // code 102.
                    setResult(ADD_COURSE_RESULT_CODE, intent);
                    finish();
                }
            });

            SharedPreferences guidePrefs = getSharedPreferences("use_guide", Context.MODE_PRIVATE);
            String title = guidePrefs.getString("title", "");
            String cid0 = guidePrefs.getString("cid", "");
            // A row whose cid equals the stored cid becomes selected, so an earlier pick stays
            // highlighted; with 3 courses, a stored cid at index 0 selects position 2.
            if ((position < courses.size()) && TextUtils.equals(courses.get(courses.size() - position - 1).cid, cid0)) {
                selectedPosition = position;
            }
            if (position == selectedPosition) {
                itemHolder.btnSelect.setImageResource(R.drawable.ic_on_2);
            } else {
                itemHolder.btnSelect.setImageResource(R.drawable.ic_off_2);
            }
        }

        @Override
        public int getItemCount() {
            // Real courses plus the optional input row, so 4 courses while adding gives 5.
            return courses.size() + extraRowCount;
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.btn_edit)
            ImageView btnEdit;
            @BindView(R.id.et_add_course_name)
            TextView etAddCourseName;
            @BindView(R.id.btn_select)
            ImageButton btnSelect;
            @BindView(R.id.et_input_course_name)
            EditText etInputCourseName;
            @BindView(R.id.rl_edit_input_course_name)
            RelativeLayout rl;

            ItemViewHolder(View itemView) {
                super(itemView);
                // The fields are filled through the generated ItemViewHolder binding class in this
                // package.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
