/*
 * Shows and edits a list of course sessions ("parts") for the course id passed in the intent, then
 * saves them all in one request. A network list model fetches the parts into `CourseAdapter`,
 * which shows one editable row per part followed by a footer that appends an empty part. Text
 * watchers copy each row's fields back into its part as the user types or picks a time. On save,
 * every part becomes an `infoBean`, the beans are serialized with Gson and sent by `addRequest`.
 * On success the list is fetched again, and one shared progress dialog covers both the save and
 * the reload.
 */
package yusi.ui.impl.activity;

import android.animation.ValueAnimator;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import yusi.R;
import yusi.cache.ContextCache;
import yusi.listmodel.ListModel;
import yusi.listmodel.NetworkListImpl;
import yusi.live.session.UserSession;
import yusi.network.base.ApiRequest;
import yusi.network.base.BaseRequest;
import yusi.network.base.BaseRequest.ResultCode;
import yusi.network.bean.JavaBean;
import yusi.network.impl.RequestAddPart;
import yusi.network.impl.RequestPart;
import yusi.ui.base.BaseListActivity;
import yusi.ui.dialog.DateDialog;
import yusi.ui.dialog.TimeDialog;
import yusi.ui.widget.ClearWatcherEditText;
import yusi.ui.widget.ClearWatcherTextView;
import yusi.ui.widget.LoadingProgress;
import media.util.Logger;
import com.google.gson.Gson;

public class CourseSettingActivity extends BaseListActivity implements BaseRequest.ResultListener {


    @BindView(android.R.id.list)
    RecyclerView list;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.root)
    RelativeLayout root;
    private static final int maxCourseCount = 100;
    /**
     * The save request; `onCreate` registers this activity as its listener, so its outcome reaches
     * the outer `onResult`.
     */
    RequestAddPart addRequest = new RequestAddPart();
    /**
     * This is assigned only inside `createRequest`, so it is null until the list model asks for
     * its request.
     */
    RequestPart courseRequest;
    private String courseId;
    private ProgressDialog saveDialog;
    private RequestPart.StructBean.Part editingPart;
    @BindView(android.R.id.empty)
    TextView empty;
    @BindView(R.id.wait)
    LoadingProgress wait;
    CourseAdapter adapter;
    /**
     * Rebuilt from scratch on every save.
     */
    private ToJsonBean saveBody;
    /**
     * At first this is the list the adapter was built with. After a fetch it points at the fetched
     * list, while the adapter keeps filling its own list object.
     */
    private List<RequestPart.StructBean.Part> parts = new ArrayList<>();
    /**
     * Added to the adapter's part count in the empty-schedule check before saving.
     */
    private int extraItemCount = 0;

    /**
     * Only `infos` is passed to Gson, so the body sent is a bare JSON array of `infoBean` objects
     * keyed by the field names below.
     */
    public class ToJsonBean {

        public List<infoBean> infos;

        /**
         * This is an inner, non-static class, so each instance must be created through an
         * enclosing `ToJsonBean`, as `saveBody.new infoBean()` does.
         */
        public class infoBean implements JavaBean {
            public String crid;
            public String csid;
            public String cid;
            public String uid;
            public int type;
            public String startime;
            public String endtime;
            public String title;
            public String price;
            public String reprice;
            public String content;
        }
    }

    @Override
    public ListModel createListModel() {
        return new NetworkListImpl() {
            @Override
            public ApiRequest createRequest() {
                // The cached request object is reused, and the course id is set on it again each
                // time a request is built.
                courseRequest = ContextCache.getInstance(CourseSettingActivity.this, RequestPart.class);
                Logger.log("tag", "mCid" + courseId);
                courseRequest.setCid(courseId);
                return courseRequest;
            }

            @Override
            public RecyclerView.Adapter createAdapter() {
                // The adapter is stored in a field so that `onClick` and the result handlers can
                // reach its list.
                CourseSettingActivity.this.adapter = new CourseAdapter(parts);
                return CourseSettingActivity.this.adapter;
            }

            @Override
            public void onResult(BaseRequest request, ResultCode resultCode, String data) {
                super.onResult(request, resultCode, data);
                // Every fetch result closes the dialog, including one with no data. This also
                // closes the dialog that the outer `onResult` reopens after a successful save.
                saveDialog.dismiss();
                // With no data the adapter keeps its current rows unchanged.
                if (courseRequest.getData() == null) {
                    return;
                } else {
                    parts = courseRequest.getData().datas;
                    // The adapter's list is cleared and refilled rather than replaced, so the list
                    // object the adapter and the footer read stays the same.
                    CourseSettingActivity.this.adapter.parts.clear();
                    CourseSettingActivity.this.adapter.parts.addAll(parts);
                    adapter.notifyDataSetChanged();
                }
            }
        };
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This is read before `super.onCreate`. `courseRequest` is assigned only in
        // `createRequest`, so the `addListener` call below depends on that having run during
        // `super.onCreate` or `startFetch`, and `setCid` there reads this id.
        courseId = getIntent().getStringExtra("cid");
        super.onCreate(savedInstanceState);
        // Pull-to-refresh is off; the list is fetched once here and again only after a successful
        // save.
        listModel.setRefreshEnabled(false);
        listModel.startFetch();
        courseRequest.addListener(this);
        // Both requests report to this activity's `onResult`, which acts only on `addRequest`
        // results beyond closing the dialog.
        addRequest.addListener(this);

        // One dialog is shared by saving and by the reload that follows a save; touching outside
        // does not close it.
        saveDialog = new ProgressDialog(this);
        saveDialog.setMessage("正在保存...");
        saveDialog.setCanceledOnTouchOutside(false);

        setTitleText("预设课表");


    }

    @OnClick(R.id.btn_save)
    public void onClick(final View view) {
        if (view.getId() == R.id.btn_save) {
            saveDialog.show();
            // The save is refused when the count is zero. For example, 0 parts plus
            // `extraItemCount` 0 gives 0, so a message is shown, the dialog is closed and nothing
            // is sent.
            if (adapter.parts.size() + extraItemCount == 0) {
                Logger.log("tag", "adapter" + adapter.footerCount);
                Snackbar.make(view, "您还没有添加课程", Snackbar.LENGTH_SHORT).show();
                saveDialog.dismiss();
                return;
            }
            // The uid is read once and put in every bean.
            String mUid = UserSession.getInstance().getUid();
            saveBody = new ToJsonBean();
            saveBody.infos = new ArrayList<>();
            // One bean is built per adapter part, in row order, from the values the row watchers
            // last wrote into that part.
            for (int i = 0; i < adapter.parts.size(); i++) {
                RequestPart.StructBean.Part part = adapter.parts.get(i);
                ToJsonBean.infoBean bean = saveBody.new infoBean();

                Logger.log("tag", "adapter.mList.size()" + adapter.parts.size());
                // `csid` is copied only when the part has one; otherwise the bean's `csid` stays
                // null.
                if (adapter.parts.size() > i && part.csid != null) {
                    bean.csid = part.csid;
                }
                bean.uid = mUid;
                // Every bean is sent with `type` 1.
                bean.type = 1;
                // The cid comes from the first source that has one: the field, then the intent
                // extra, then the `"cid"` key in the `use_guide` preferences, which falls back to
                // an empty string.
                if (courseId != null) {
                    bean.cid = courseId;
                    Logger.log("tag", "xxxx1  " + bean.cid);
                } else if (getIntent().getStringExtra("cid") != null) {
                    Logger.log("tag", "xxxx2  " + bean.cid);
                    bean.cid = getIntent().getStringExtra("cid");

                } else {
                    Logger.log("tag", "xxxx3  " + bean.cid);
                    bean.cid = getSharedPreferences("use_guide", 0).getString("cid", "");
                }
                bean.startime = part.startime;
                bean.endtime = part.endtime;
                bean.title = part.title;
                bean.content = part.content;
                // The price fields are renamed for the payload: `livePrice` goes to `price` and
                // `rebroadcastPrice` goes to `reprice`.
                bean.price = part.livePrice;
                bean.reprice = part.rebroadcastPrice;
                saveBody.infos.add(bean);
                Logger.log("tag", "adapter.mList.size()222   " + saveBody.infos.size());
            }
            // Only the list is serialized, so the JSON is an array, not an object with an `infos`
            // key.
            String json = new Gson().toJson(saveBody.infos);
            Logger.log("xxxxx", json);
            addRequest.onError(json);
            // This sends the save; its outcome comes back through the outer `onResult`.
            addRequest.load();
        }
    }

    @Override
    public void onResult(BaseRequest request, ResultCode resultCode, String data) {
        // The dialog is closed for every result. After a successful save it is shown again so it
        // stays up until the refreshed list arrives and the list model's `onResult` closes it.
        saveDialog.dismiss();
        if (request == addRequest && resultCode == ResultCode.Success) {
            saveDialog.show();
            listModel.refresh();
            Snackbar.make(btnSave, data, Snackbar.LENGTH_SHORT).show();
        } else if (request == addRequest) {
            Snackbar.make(btnSave, data, Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Holds the adapter positions whose detail panel is open. `onBindViewHolder` reads it so that
     * a recycled holder shows the state of its new position.
     */
    ArrayList<Integer> expandedPositions = new ArrayList<>();

    /**
     * Rows are the parts in order, followed by `footerCount` trailing rows, and the last row is
     * always the add-course footer.
     */
    public class CourseAdapter extends NetworkListImpl.NetworkAdapter {
        List<RequestPart.StructBean.Part> parts;
        public int footerCount = 1;
        // View types: course item, footer with the add button, spare row after the items
        private static final int TYPE_FOOTER = 1;
        private static final int TYPE_ITEM = 0;
        private static final int TYPE_SPARE = 2;

        /**
         * The given list is kept as-is, not copied, so parts added by the footer go into that same
         * list object.
         */
        CourseAdapter(List<RequestPart.StructBean.Part> list) {
            super();
            setHasStableIds(true);
            parts = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Item and spare types share the item layout. Any other type gets no holder.
            if (viewType == 0 || viewType == 2) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_course_setting, parent, false);
                return new ItemViewHolder(view);
            } else if (viewType == 1) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_course_setting_footer, parent, false);
                return new FooterViewHolder(view);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
            // Only item rows backed by a part are filled. The footer needs no data, and other rows
            // are only logged.
            if (getItemViewType(position) == 0 && position < parts.size()) {
                final RequestPart.StructBean.Part part = parts.get(position);
                final ItemViewHolder itemHolder = (ItemViewHolder) viewHolder;
                // Any change in any one field copies all six field texts of the row into the part.
                // The part therefore always holds the row's full current text, trimmed.
                final TextWatcher listener = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        part.startime = itemHolder.btnStartTime.getText().toString().trim();
                        part.endtime = itemHolder.btnEndTime.getText().toString().trim();
                        part.title = itemHolder.courseName.getText().toString().trim();
                        part.content = itemHolder.etCourseDetail.getText().toString().trim();
                        part.livePrice = itemHolder.etLivePrice.getText().toString().trim();
                        part.rebroadcastPrice = itemHolder.etRepeatPrice.getText().toString().trim();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                };
                // The old watcher is detached before the `setText` calls below. Otherwise the
                // previous part's listener would fire while the recycled views are refilled and
                // write a mix of old and new text into that part.
                itemHolder.etRepeatPrice.setClearableTextWatcher(null);
                itemHolder.courseName.setClearableTextWatcher(null);
                itemHolder.btnStartTime.setClearableTextWatcher(null);
                itemHolder.etLivePrice.setClearableTextWatcher(null);
                itemHolder.btnEndTime.setClearableTextWatcher(null);
                itemHolder.etCourseDetail.setClearableTextWatcher(null);
                // Row numbers are 1-based: position 0 shows `"1"`.
                itemHolder.courseNumber.setText(position + 1 + "");
                String courseName = part.title;
                // This is the open height of the detail panel, 209 dp in pixels; at a density of
                // 2.0 that is 418 px.
                final int temp = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 209, (CourseSettingActivity.this).getApplicationContext().getResources().getDisplayMetrics()));
                if (courseName != null) {
                    itemHolder.courseName.setText(courseName + "");
                } else {
                    itemHolder.courseName.setText("");
                }
                String startTime = part.startime;
                if (startTime != null) {
                    itemHolder.btnStartTime.setText(startTime + "");
                } else {
                    itemHolder.btnStartTime.setText("");
                }

                String endTime = part.endtime;
                if (endTime != null) {
                    itemHolder.btnEndTime.setText(endTime + "");
                } else {
                    itemHolder.btnEndTime.setText("");
                }
                String livePrice = part.livePrice;
                if (livePrice != null) {
                    itemHolder.etLivePrice.setText(livePrice + "");
                } else {
                    itemHolder.etLivePrice.setText("");
                }
                String repeatPrice = part.rebroadcastPrice;
                if (repeatPrice != null) {
                    itemHolder.etRepeatPrice.setText(repeatPrice + "");
                } else {
                    itemHolder.etRepeatPrice.setText("");
                }
                String courseDetail = part.content;
                if (courseDetail != null) {
                    itemHolder.etCourseDetail.setText(courseDetail + "");
                } else {
                    itemHolder.etCourseDetail.setText("");
                }

                // A part whose title, start, end, live price and content are all null (the repeat
                // price is not checked), such as one just added by the footer, opens expanded and
                // has its position recorded.
                if (courseDetail == null && courseName == null && startTime == null && endTime == null && livePrice == null) {
                    itemHolder.arrow.setBackgroundResource(R.drawable.ic_arrow_up_gray);
                    itemHolder.isFlex.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, temp));
                    expandedPositions.add(position);
                    itemHolder.expanded = true;

                } else {
                    // Other parts take their arrow icon, panel height and `expanded` flag from
                    // whether their position is recorded.
                    itemHolder.arrow.setBackgroundResource(expandedPositions.contains(position) ? R.drawable.ic_arrow_up_gray : R.drawable.ic_arrow_down_gray);
                    itemHolder.isFlex.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, expandedPositions.contains(position) ? temp : 0));
                    itemHolder.expanded = expandedPositions.contains(position);
                }

                // Watchers are attached again only after the texts are set, so from here only user
                // edits and picker results reach the part.
                itemHolder.etRepeatPrice.setClearableTextWatcher(listener);
                itemHolder.courseName.setClearableTextWatcher(listener);
                itemHolder.btnStartTime.setClearableTextWatcher(listener);
                itemHolder.etLivePrice.setClearableTextWatcher(listener);
                itemHolder.btnEndTime.setClearableTextWatcher(listener);
                itemHolder.etCourseDetail.setClearableTextWatcher(listener);
            } else {
                Logger.log("tag", "type" + getItemViewType(position));
            }
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.holder_item)
            LinearLayout holderItem;
            @BindView(R.id.course_number)
            TextView courseNumber;
            @BindView(R.id.course_name)
            ClearWatcherEditText courseName;
            @BindView(R.id.arrow)
            Button arrow;
            @BindView(R.id.btn_start_time)
            ClearWatcherTextView btnStartTime;
            @BindView(R.id.btn_end_time)
            ClearWatcherTextView btnEndTime;
            @BindView(R.id.et_live_price)
            ClearWatcherEditText etLivePrice;
            @BindView(R.id.et_repeat_price)
            ClearWatcherEditText etRepeatPrice;
            @BindView(R.id.et_course_detail)
            ClearWatcherEditText etCourseDetail;
            @BindView(R.id.is_flex)
            LinearLayout isFlex;
            @BindView(R.id.rl_arrow)
            RelativeLayout rlArrow;

            /**
             * This mirrors whether this row's panel is open and is passed to `animateArrow` as the
             * state before a tap.
             */
            boolean expanded;

            ItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }


            @OnClick({R.id.btn_end_time, R.id.btn_start_time, R.id.rl_arrow})
            public void onClick(final View view) {
                switch (view.getId()) {
                    case R.id.btn_start_time:
                        showCustomDateTimePicker(btnStartTime);
                        break;
                    case R.id.btn_end_time:
                        showCustomDateTimePicker(btnEndTime);
                        break;
                    case R.id.rl_arrow:
                        // `animateArrow` receives the state before the tap, and the flag is
                        // flipped afterwards.
                        animateArrow(arrow, expanded, isFlex);
                        expanded = !expanded;
                        if (expanded) {
                            expandedPositions.add(getAdapterPosition());

                        } else {
                            // `Integer.valueOf` selects `remove(Object)`, so the position is
                            // removed as a value rather than used as an index into the list.
                            expandedPositions.remove(Integer.valueOf(getAdapterPosition()));
                        }
                }
            }

            // Date dialog first, then time dialog; cancelling either restores the previous text.
            private void showCustomDateTimePicker(final TextView textView) {

                // The dialogs open on the current date and time.
                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);
                int hour = c.get(Calendar.HOUR_OF_DAY);
                int minute = c.get(Calendar.MINUTE);
                // The date and time dialogs share this builder, which ends up as the date parts
                // joined by `"-"`, then a space, then `hour:minute`.
                final StringBuilder builder = new StringBuilder();
                // The text from before the dialogs opened, restored if either dialog is cancelled.
                final String text = textView.getText().toString().trim();
                final TimeDialog timePickerDialog = new TimeDialog(CourseSettingActivity.this, hour + "", minute + "", new TimeDialog.OnTimeSelectedListener() {
                    // Only the first time selection is appended, so a repeated callback cannot add
                    // a second time to the builder.
                    boolean isFirstPick = true;

                    @Override
                    public void onSelected(String hour, String minute, String second) {
                        if (isFirstPick) {
                            builder.append(" ").append(hour).append(":").append(minute);
                            isFirstPick = !isFirstPick;

                            // Setting the text fires the row's watcher, which stores the new value
                            // in the part.
                            textView.setText(new String(builder));
                        }
                    }
                });
                final DateDialog datePickerDialog = new DateDialog(CourseSettingActivity.this, year + "", month + "", day + "", new DateDialog.OnDateSelectedListener() {
                    @Override
                    public void onSelected(String y, String mm, String day) {
                        // The date is recorded only while the builder is empty, so a repeated date
                        // callback does not append again or reopen the time dialog.
                        if (builder.length() == 0) {
                            builder.append(y).append("-").append(mm).append("-").append(day);
                            timePickerDialog.show();
                        }
                    }
                });
                datePickerDialog.setCancelable(true);
                datePickerDialog.setCanceledOnTouchOutside(true);
                timePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        textView.setText(text);
                    }
                });
                datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        // Cancelling the date step also closes the time dialog in case it is
                        // already showing.
                        timePickerDialog.dismiss();
                        textView.setText(text);
                    }
                });
                datePickerDialog.show();

            }

            /**
             * This follows the same date-then-time flow with the platform `DatePickerDialog` and
             * `TimePickerDialog`. It adds 1 to the month because the platform date picker counts
             * months from 0, so the first month is written as 1.
             */
            private void showDateTimePicker(final TextView textView) {

                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);
                int hour = c.get(Calendar.HOUR_OF_DAY);
                int minute = c.get(Calendar.MINUTE);
                final StringBuilder builder = new StringBuilder();
                final String text = textView.getText().toString().trim();
                final TimePickerDialog timePickerDialog = new TimePickerDialog(CourseSettingActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    boolean isFirstPick = true;

                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int minute) {

                        if (isFirstPick) {
                            builder.append(" ").append(hour).append(":").append(minute);
                            isFirstPick = !isFirstPick;

                            textView.setText(new String(builder));
                        }
                    }
                }, hour, minute, true);
                final DatePickerDialog datePickerDialog = new DatePickerDialog(CourseSettingActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        if (builder.length() == 0) {
                            builder.append(year).append("-")
                                    .append(

                                            (month + 1)
                                    )
                                    .append("-").append(day);
                            timePickerDialog.show();
                        }
                    }
                }, year, month, day);
                timePickerDialog.setCanceledOnTouchOutside(true);
                datePickerDialog.setCancelable(true);
                timePickerDialog.setCancelable(true);
                timePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        textView.setText(text);
                    }
                });
                datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        timePickerDialog.dismiss();
                        textView.setText(text);
                    }
                });
                datePickerDialog.setCanceledOnTouchOutside(true);
                datePickerDialog.show();

            }
        }


        class FooterViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.btn_add_new_course)
            RelativeLayout btnAddNewCourse;


            @OnClick(R.id.btn_add_new_course)
            public void OnClick(View view) {
                switch (view.getId()) {
                    case R.id.btn_add_new_course:

                        // The new part starts with its fields unset, so its row opens expanded
                        // when bound.
                        final RequestPart.StructBean.Part part = new RequestPart.StructBean.Part();
                        parts.add(part);
                        // The insert position is the new last part, just before the footer. With 2
                        // parts the list grows to 3, the row is inserted at 2, and the footer
                        // moves to 3.
                        notifyItemInserted(parts.size() - 1);
                        break;
                }
            }

            FooterViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }


        @Override
        public int getItemCount() {
            // For example, 3 parts and `footerCount` 1 give 4 rows: positions 0–2 are parts and 3
            // is the footer.
            return parts.size() + footerCount;
        }

        @Override
        public int getItemViewType(int position) {
            // The footer check comes first, so the last row is a footer even when the position
            // would otherwise be read as a part.
            if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }

            if (position < parts.size()) {
                return 0;
            } else {
                // Only rows after the parts that are not the last one get this type; with
                // `footerCount` at 1, no position reaches it.
                return TYPE_SPARE;
            }
        }
    }

    /**
     * `expanded` is the state before the toggle. An open panel shrinks from the full height to 0
     * and a closed one grows from 0, while the arrow icon switches at once to show the new state.
     */
    private void animateArrow(final View arrow, boolean expanded, final ViewGroup container) {
        // This uses the same 209 dp height that `onBindViewHolder` uses for an open panel, so both
        // paths give the same size.
        final int temp = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 209, getApplicationContext().getResources().getDisplayMetrics()));

        arrow.setBackgroundResource(expanded ? R.drawable.ic_arrow_down_gray : R.drawable.ic_arrow_up_gray);
        ValueAnimator valueAnimator = new ValueAnimator();
        if (expanded) {
            valueAnimator.setIntValues(temp, 0);
        } else {
            valueAnimator.setIntValues(0, temp);
        }
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                // New `LayoutParams` are set on each frame, which changes the panel height step by
                // step over the 400 ms animation.
                container.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, value
                ));
            }
        });

        valueAnimator.setDuration(400);
        valueAnimator.start();
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_course_setting;
    }
}
