/*
 * Shows one lecture's detail page: a collapsing header with cover, number and state image, a
 * bottom bar, and a one-item list with intro, notice, teacher, students and schedule. The bottom
 * bar holds either a price with an enroll button or an enter button. lectureDetail is the shared
 * state: createStruct returns it, refreshDetail re-requests it on resume and on login events, and
 * onResult fills the header, bar and menu when it succeeds. Tapping enter either asks to join
 * (classroom_state 0) or connects chat directly (state 1). A successful join stores the group id,
 * connects chat and loads history, and chatCallback then opens the chat screen. The quit menu item
 * sends a quit request whose result reloads the detail.
 */
package tv.galsania.edu.art.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.easemob.EMCallBack;

import java.lang.reflect.Field;
import java.text.DecimalFormat;

import de.greenrobot.event.EventBus;
import tv.galsania.edu.art.R;
import tv.galsania.edu.art.chat.ChatManager;
import tv.galsania.edu.art.helper.ActivityHelper;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.impl.StructChatHistory;
import tv.galsania.edu.art.struct.impl.StructMasterLectureDetail;
import tv.galsania.edu.art.struct.impl.StructMasterLectureJoin;
import tv.galsania.edu.art.struct.impl.StructMasterLectureQuit;
import tv.galsania.edu.art.util.ChatHistoryProcessor;
import tv.galsania.edu.art.util.ColorUtil;
import tv.galsania.edu.art.util.ImageLoader;
import tv.galsania.edu.art.util.LoginUtil;
import tv.galsania.edu.art.util.MaskStyle;
import tv.galsania.edu.art.widget.SpanGridLayoutManager;

/**
 * Acts as the click listener for the overflow popup built in onOptionsItemSelected. It also
 * receives, through onResult, the results of the detail, join, quit and chat history requests.
 */
public class MasterLectureDetailActivity extends BaseListActivity implements PopupMenu.OnMenuItemClickListener {
    @Bind(R.id.appbar)
    AppBarLayout mAppBar;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout mCollapsingToolbar;
    @Bind(R.id.actionbar_title)
    TextView mBarTitle;
    @Bind(R.id.enter)
    TextView mEnter;

    @Bind(R.id.face)
    ImageView mFace;
    @Bind(R.id.num)
    TextView mNum;
    @Bind(R.id.state)
    ImageView mState;
    @Bind(R.id.line_bottom)
    View mLineBottom;
    @Bind(R.id.price)
    TextView mPrice;
    @Bind(R.id.enroll)
    TextView mEnroll;

    /**
     * Created by the first showProgress call and reused afterwards; it stays null until then.
     */
    ProgressDialog progressDialog;

    /**
     * The object itself is never null, but its mBean is null until a load result arrives, and
     * getItemViewType and StudentAdapter test for that.
     */
    StructMasterLectureDetail lectureDetail = new StructMasterLectureDetail();
    /**
     * A single instance is reused for every successful join; its listener is removed in onDestroy.
     */
    StructChatHistory chatHistory = new StructChatHistory();

    /**
     * Group opened by chatCallback: set from the join result's num, or from datas.num on direct
     * entry, always before connectChat runs.
     */
    String groupId;

    /**
     * Set true after a successful join and never reset here; it selects the branch taken in
     * chatCallback.onSuccess.
     */
    boolean joined;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_master_lecture_detail);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before content is added, so this call comes ahead
        // of super.onCreate.
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);

        // Paired with the unregister in onDestroy; onEventMainThread receives LoginMarker posts
        // while the activity exists.
        EventBus.getDefault().register(this);

        appBarHelper.setElevation(0.0F);

        setSupportActionBar(mToolbar);
        // Only on API 19 and 20 the toolbar grows by the status bar height and is padded down by
        // the same amount. For example, a 168px action bar and a 72px status bar give a 240px
        // toolbar with 72px of top padding.
        if (android.os.Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 21) {
            ViewCompat.requestApplyInsets(mCollapsingToolbar);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mToolbar.getLayoutParams();
            if (params != null) {
                params.height = getResources().getDimensionPixelSize(R.dimen.actionbar)
                        + ColorUtil.getStatusBarHeight(this);
                mToolbar.setPadding(0, ColorUtil.getStatusBarHeight(this), 0, 0);
            }
        }
        mAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is expanded and falls to minus the total scroll
                // range when it is collapsed. With a range of 300, the title shows only at offset
                // -300.
                mBarTitle.setVisibility(Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange() ?
                        View.VISIBLE : View.INVISIBLE);
            }
        });
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // A transparent background lets the collapsing header show through; the built-in title
            // is off because mBarTitle shows the title instead.
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        mBarTitle.setSelected(true);

        // Enter stays disabled until a successful detail result takes the enter-button branch in
        // onResult.
        mEnter.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Detaches this activity from the chat history struct, the event bus and the chat manager,
        // so their later callbacks do not call into it.
        chatHistory.removeOnResultListener(this);

        EventBus.getDefault().unregister(this);

        ChatManager.getInstance().removeCallback(chatCallback);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Skips a new request while one is already in flight, so coming back to the activity does
        // not start a duplicate load.
        if (!lectureDetail.isFetching()) {
            refreshDetail();
        }
    }

    /**
     * Reloads after a login marker is posted, without the isFetching check that onResume applies.
     */
    public void onEventMainThread(LoginUtil.LoginMarker marker) {
        refreshDetail();
    }

    /**
     * Enter is disabled again until the new result arrives, and the adapter is notified so its
     * single item is rebound.
     */
    private void refreshDetail() {
        lectureDetail.request();

        mEnter.setEnabled(false);

        adapter.notifyDataSetChanged();
    }

    /**
     * Load errors are ignored, so whatever was shown before stays on screen.
     */
    @Override
    protected void onLoadError(String code) {
        // do nothing
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The more item appears only for loaded detail in state 1; onResult calls
        // supportInvalidateOptionsMenu after each successful load so this check runs again.
        if (lectureDetail.isNew() && lectureDetail.mBean.datas.classroom_state == 1) {
            getMenuInflater().inflate(R.menu.menu_more, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    final void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.wait));
        }
        progressDialog.show();
    }

    /**
     * Does nothing if the dialog was never created.
     */
    final void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Quit asks for confirmation first; its result arrives in the StructMasterLectureQuit
        // branch of onResult.
        if (menuItem.getItemId() == R.id.action_master_lecture_quit) {
            new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                    .setMessage(R.string.master_lecture_quit_confirm)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showProgress();
                            StructMasterLectureQuit quit = new StructMasterLectureQuit();
                            quit.setId(lectureDetail.mBean.datas.crid);
                            quit.addOnResultListener(MasterLectureDetailActivity.this);
                            quit.request();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
            return true;
        }
        if (menuItem.getItemId() == R.id.action_master_lecture_set) {
            Intent intent = new Intent(this, MasterLectureSetActivity.class);
            // Passes datas.num under "groupId", the same value direct entry uses as the chat group
            // id.
            intent.putExtra("groupId", lectureDetail.mBean.datas.num);
            startActivity(intent);
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_more) {
            // The state is checked again here; the item is consumed and true is returned even when
            // no popup is shown.
            if (lectureDetail.isNew() && lectureDetail.mBean.datas.classroom_state == 1) {
                PopupMenu menu = new PopupMenu(this, mToolbar, Gravity.END);
                menu.setOnMenuItemClickListener(this);
                menu.inflate(R.menu.menu_master_lecture_detail);
                // force the popup to show menu icons
                try {
                    // Reads PopupMenu's private mPopup field by reflection to turn on icons; if
                    // that lookup or the cast fails, the trace is printed and the popup shows
                    // without icons.
                    Field mPopup = menu.getClass().getDeclaredField("mPopup");
                    mPopup.setAccessible(true);
                    MenuPopupHelper popupHelper = (MenuPopupHelper) mPopup.get(menu);
                    popupHelper.setForceShowIcon(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                menu.show();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResult(StructBase2 base, StructBase2.ResultCode code, String msg) {
        // The base class handles the result first; the branches below add the handling for each
        // request this activity sends.
        super.onResult(base, code, msg);

        if (base == lectureDetail && code == StructBase2.ResultCode.Success) {
            supportInvalidateOptionsMenu();

            ImageLoader.with(this).load(lectureDetail.mBean.datas.pic)
                    .into(mFace);
            mNum.setText(lectureDetail.mBean.datas.crnum);
            ImageLoader.with(this).load(lectureDetail.mBean.datas.free_join_pic)
                    .into(mState);

            mBarTitle.setText(lectureDetail.mBean.datas.title);

            adapter.notifyDataSetChanged();

            // The price bar shows only when the state is not 1 and the lecture is not free;
            // otherwise the enter button shows. State 2 disables whichever button is shown.
            if (lectureDetail.mBean.datas.classroom_state != 1 && !lectureDetail.mBean.datas.is_free) {
                mEnter.setVisibility(View.GONE);

                mLineBottom.setVisibility(View.VISIBLE);
                mEnroll.setEnabled(lectureDetail.mBean.datas.classroom_state == 2 ? false : true);

                SpannableStringBuilder ssb = new SpannableStringBuilder();
                ssb.append("\uffe5");
                // Prices are compared as strings, so "100" and "100.00" count as different. For
                // example, price "100" and discount "79.50" give "¥79.5¥100", with "¥100" gray,
                // smaller and struck through.
                if (lectureDetail.mBean.datas.price != null && !lectureDetail.mBean.datas.price.equals(lectureDetail.mBean.datas.discount)) {
                    // The "#.##" pattern rounds to at most two decimals and drops trailing zeros,
                    // so 79.50 becomes "79.5".
                    ssb.append(new DecimalFormat("#.##").format(ColorUtil.toDouble(lectureDetail.mBean.datas.discount)));
                    // offset marks where the original price starts, so the three spans cover only
                    // that part.
                    int offset = ssb.length();
                    ssb.append("\uffe5");
                    ssb.append(new DecimalFormat("#.##").format(ColorUtil.toDouble(lectureDetail.mBean.datas.price)));
                    ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_gray)), offset, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.text_normal)), offset, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new StrikethroughSpan(), offset, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    ssb.append(new DecimalFormat("#.##").format(ColorUtil.toDouble(lectureDetail.mBean.datas.price)));
                }
                mPrice.setText(ssb);
            } else {
                mEnter.setVisibility(View.VISIBLE);

                mLineBottom.setVisibility(View.GONE);

                // The server's classroom_state_color is used for both fill and stroke, together
                // with the mask color list and a gap_normal corner radius.
                new MaskStyle.MaskStyleBuilder()
                        .setColor(ColorStateList.valueOf(ColorUtil.parseColor(
                                lectureDetail.mBean.datas.classroom_state_color)))
                        .setStrokeColor(ColorStateList.valueOf(ColorUtil.parseColor(
                                lectureDetail.mBean.datas.classroom_state_color)))
                        .setMaskColor(getResources().getColorStateList(R.color.mask))
                        .setCornerRadius(getResources().getDimensionPixelOffset(R.dimen.gap_normal))
                        .applyTo(mEnter);
                // State 2 disables entry; the button label comes from classroom_states.
                mEnter.setEnabled(lectureDetail.mBean.datas.classroom_state == 2 ? false : true);
                mEnter.setText(lectureDetail.mBean.datas.classroom_states);
            }
        } else if (base instanceof StructMasterLectureJoin) {
            hideProgress();

            if (code == StructBase2.ResultCode.Success) {
                // The chat manager's group list is refreshed so that it includes the group just
                // joined.
                ChatManager.getInstance().refreshGroups();

                // groupId has to be set before connectChat, because chatCallback reads it when the
                // connection succeeds.
                groupId = ((StructMasterLectureJoin) base).mBean.num;
                joined = true;

                connectChat();

                refreshDetail();
                // The posted Marker carries no data; subscribers only learn that a join succeeded.
                EventBus.getDefault().post(new Marker());

                // The history request takes the current time in milliseconds as a string together
                // with the group id; its result is handled in the chatHistory branch below.
                chatHistory.setInfo("" + System.currentTimeMillis(), groupId, 20);
                chatHistory.addOnResultListener(this);
                chatHistory.request();
            } else {
                // For types 1 and 4, a dialog with a button that opens the url is shown only when
                // both url and button are non-empty. Otherwise the code falls through to the toast
                // used for types 2 and 8. Any other type shows nothing.
                switch (((StructMasterLectureJoin) base).mBean.type) {
                    case 1:
                    case 4: {
                        final String url = ((StructMasterLectureJoin) base).mBean.datas.url;
                        final String button = ((StructMasterLectureJoin) base).mBean.datas.button;
                        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(button)) {
                            new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                                    .setMessage(msg)
                                    .setPositiveButton(button,
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    ActivityHelper.startWebView(
                                                            MasterLectureDetailActivity.this, url);
                                                }
                                            })
                                    .show();
                            break;
                        }
                    }
                    case 2:
                    case 8: {
                        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                        break;
                    }
                    default:
                        break;
                }
            }
        } else if (base instanceof StructMasterLectureQuit) {
            hideProgress();

            // The server message is shown and the detail reloaded whether or not the quit
            // succeeded.
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            refreshDetail();
        } else if (base == chatHistory && code == StructBase2.ResultCode.Success) {
            new ChatHistoryProcessor().process(chatHistory, true);
        }
    }

    @Override
    StructBase createStruct() {
        // The id comes from the "id" extra, with 0 when it is absent; a title passed in the intent
        // shows before the detail loads.
        lectureDetail.setId(getIntent().getLongExtra("id", 0));
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            mBarTitle.setText(title);
        }
        return lectureDetail;
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        return new DetailAdapter();
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a gap_normal space below every list item.
                outRect.bottom = getResources().getDimensionPixelOffset(R.dimen.gap_normal);
            }
        };
    }

    @OnClick(R.id.enter)
    public void onClickEnter() {
        // Continues only when loginIfNeeded returns true, and only for detail passing the same
        // isNew check the menu uses.
        if (LoginUtil.loginIfNeeded(this)) {
            if (!lectureDetail.isNew()) {
                return;
            }
            // State 0 asks to join, and state 1 connects chat straight to datas.num; any other
            // state does nothing.
            if (lectureDetail.mBean.datas.classroom_state == 0) {
                new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                        .setMessage(R.string.master_lecture_join_confirm)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showProgress();
                                StructMasterLectureJoin join = new StructMasterLectureJoin();
                                join.setId(lectureDetail.mBean.datas.crid);
                                join.addOnResultListener(MasterLectureDetailActivity.this);
                                join.request();
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            } else if (lectureDetail.mBean.datas.classroom_state == 1) {
                groupId = lectureDetail.mBean.datas.num;
                connectChat();
            }
        }
    }

    @OnClick(R.id.enroll)
    public void onClickEnroll() {
        if (LoginUtil.loginIfNeeded(this)) {
            if (!lectureDetail.isNew()) {
                return;
            }
            Intent intent = new Intent(this, MasterLectureEnrollActivity.class);
            intent.putExtra("id", lectureDetail.mBean.datas.crid);
            // The purchase origin is passed as the enum ordinal, an int.
            intent.putExtra("buy_from", ActivityHelper.BuyFrom.FromDetail.ordinal());
            startActivity(intent);
        }
    }

    /**
     * The dialog shown here is hidden in chatCallback's onSuccess or onError.
     */
    private void connectChat() {
        showProgress();
        ChatManager.getInstance().connect(chatCallback);
    }

    class DetailAdapter extends RecyclerView.Adapter<DetailViewHolder> {
        @Override
        public DetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(DetailViewHolder holder, int position) {
            bindItemHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            // There is always exactly one row: a loading row until mBean arrives, then the detail
            // row.
            return 1;
        }

        public DetailViewHolder createItemHolder(ViewGroup parent, int viewType) {
            DetailViewHolder holder;
            // Type 1 inflates the loading layout and type 0 the detail layout; getItemViewType
            // returns only those two values.
            if (viewType == 1) {
                holder = new DetailViewHolder(LayoutInflater.from(MasterLectureDetailActivity.this)
                        .inflate(R.layout.item_loading, parent, false), viewType);
            } else if (viewType == 0) {
                holder = new DetailViewHolder(LayoutInflater.from(MasterLectureDetailActivity.this)
                        .inflate(R.layout.item_master_lecture_detail, parent, false), viewType);
            } else {
                holder = null;
            }
            return holder;
        }

        public void bindItemHolder(DetailViewHolder holder, int position) {
            int type = getItemViewType(position);
            // Only the detail row is filled in; the loading row has nothing to bind.
            if (type == 0) {
                holder.intro.setText(lectureDetail.mBean.datas.desc);
                holder.notice.setText(lectureDetail.mBean.datas.notice);
                ImageLoader.with(getApplicationContext())
                        .load(lectureDetail.mBean.datas.teacher_avatar)
                        .into(holder.teacherAvatar);
                holder.teacherName.setText(lectureDetail.mBean.datas.teacher_name);

                holder.studentCount.setText(lectureDetail.mBean.datas.student_num);
                // The student grid is refreshed with the detail so that its count and avatars
                // match the new data.
                holder.studentList.getAdapter().notifyDataSetChanged();

                holder.lineSchedule.setVisibility(View.VISIBLE);

                // A count of 0 or less leaves the field empty.
                holder.scheduleCount.setText(lectureDetail.mBean.datas.schedule_count > 0 ?
                        String.valueOf(lectureDetail.mBean.datas.schedule_count) : "");
                // When there is no schedule, placeholder text is shown and the state label is
                // hidden.
                if (lectureDetail.mBean.datas.schedule != null) {
                    holder.scheduleTitle.setText(lectureDetail.mBean.datas.schedule.title);
                    holder.scheduleState.setText(lectureDetail.mBean.datas.states);
                    holder.scheduleTime.setText(lectureDetail.mBean.datas.schedule.startime);
                    holder.scheduleState.setBackgroundColor(ColorUtil.parseColor(lectureDetail.mBean.datas.color));
                    holder.scheduleState.setVisibility(View.VISIBLE);
                } else {
                    holder.scheduleTitle.setText(R.string.master_lecture_schedule_empty_2);
                    holder.scheduleTime.setText("");
                    holder.scheduleState.setVisibility(View.GONE);
                }

            }
        }

        @Override
        public int getItemViewType(int position) {
            return lectureDetail.mBean != null ?
                    0 : 1;
        }
    }

    class DetailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView intro;
        TextView notice;

        ImageView teacherAvatar;
        TextView teacherName;

        TextView studentCount;
        RecyclerView studentList;

        TextView scheduleCount;
        TextView scheduleTitle;
        TextView scheduleState;
        TextView scheduleTime;

        View lineSchedule;
        View lineStudent;
        View lineNotice;
        View lineTeacher;

        public DetailViewHolder(View itemView, int type) {
            super(itemView);
            // A loading holder leaves every field null and sets no click listeners.
            if (type == 0) {
                intro = (TextView) itemView.findViewById(R.id.intro);
                notice = (TextView) itemView.findViewById(R.id.notice);

                teacherAvatar = (ImageView) itemView.findViewById(R.id.face_teacher);
                teacherName = (TextView) itemView.findViewById(R.id.teacher_name);

                studentCount = (TextView) itemView.findViewById(R.id.count);
                studentList = (RecyclerView) itemView.findViewById(R.id.students);

                scheduleCount = (TextView) itemView.findViewById(R.id.schedule_count);
                scheduleTitle = (TextView) itemView.findViewById(R.id.schedule_title);
                scheduleState = (TextView) itemView.findViewById(R.id.schedule_state);
                scheduleTime = (TextView) itemView.findViewById(R.id.schedule_time);

                lineSchedule = itemView.findViewById(R.id.line_schedule);
                lineStudent = itemView.findViewById(R.id.line_student);
                lineNotice = itemView.findViewById(R.id.line_notice);
                lineTeacher = itemView.findViewById(R.id.line_teacher);
                lineSchedule.setOnClickListener(this);
                lineStudent.setOnClickListener(this);
                lineNotice.setOnClickListener(this);
                lineTeacher.setOnClickListener(this);

                studentList.setHasFixedSize(true);
                // number of student faces that fit in one row
                int width = ImageLoader.getScreenWidth();
                width -= 2 * getResources().getDimensionPixelSize(R.dimen.gap_normal);
                width -= getResources().getDimensionPixelSize(R.dimen.label_width);
                int gap = getResources().getDimensionPixelSize(R.dimen.face_size_4)
                        + getResources().getDimensionPixelSize(R.dimen.gap_small);

                // Integer division gives the span count. For example, width 1080, gap_normal 30
                // and label_width 200 leave 820px, and a 120px face plus a 16px small gap gives
                // 136, so 820 / 136 = 6 faces.
                studentList.setLayoutManager(new SpanGridLayoutManager(MasterLectureDetailActivity.this, width / gap));
                studentList.setAdapter(new StudentAdapter());
            }
        }

        @Override
        public void onClick(View v) {
            // Each section row opens its screen only in state 1; in other states a tap does
            // nothing.
            if (v == lineSchedule) {
                if (lectureDetail.mBean.datas.classroom_state == 1) {
                    Intent intent = new Intent(MasterLectureDetailActivity.this, MasterLectureScheduleActivity.class);
                    intent.putExtra("id", lectureDetail.mBean.datas.crid);
                    startActivity(intent);
                }
            } else if (v == lineStudent || v == lineTeacher) {
                if (lectureDetail.mBean.datas.classroom_state == 1) {
                    Intent intent = new Intent(MasterLectureDetailActivity.this, MasterLectureMembersActivity.class);
                    intent.putExtra("id", lectureDetail.mBean.datas.crid);
                    intent.putExtra("title", lectureDetail.mBean.datas.title);
                    startActivity(intent);
                }
            } else if (v == lineNotice) {
                if (lectureDetail.mBean.datas.classroom_state == 1) {
                    Intent intent = new Intent(MasterLectureDetailActivity.this, MasterLectureNoticeListActivity.class);
                    intent.putExtra("id", lectureDetail.mBean.datas.crid);
                    startActivity(intent);
                }
            }
        }

        class StudentAdapter extends RecyclerView.Adapter<StudentViewHolder> {

            @Override
            public StudentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return createStudentHolder(parent, viewType);
            }

            @Override
            public void onBindViewHolder(StudentViewHolder holder, int position) {
                bindStudentHolder(holder, position);
            }

            @Override
            public int getItemCount() {
                int n = lectureDetail.mBean != null ?
                        lectureDetail.mBean.datas.student.size() : 0;
                // The count is capped at the span count so the grid never wraps: 15 students with
                // 6 spans show 6.
                return Math.min(n, ((GridLayoutManager) studentList.getLayoutManager()).getSpanCount());
            }

            public StudentViewHolder createStudentHolder(ViewGroup parent, int viewType) {
                StudentViewHolder holder = new StudentViewHolder(
                        LayoutInflater.from(MasterLectureDetailActivity.this)
                                .inflate(R.layout.item_master_lecture_detail_student, parent, false));
                return holder;
            }

            public void bindStudentHolder(StudentViewHolder holder, int position) {
                ImageLoader.with(getApplicationContext())
                        .load(lectureDetail.mBean.datas.student.get(position).avatar)
                        .into(holder.avatar);
            }
        }

        class StudentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView avatar;

            public StudentViewHolder(View itemView) {
                super(itemView);
                avatar = (ImageView) itemView.findViewById(R.id.face_student);
                avatar.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Tapping any face opens the same members screen that the student and teacher rows
                // open.
                if (lectureDetail.mBean.datas.classroom_state == 1) {
                    Intent intent = new Intent(MasterLectureDetailActivity.this, MasterLectureMembersActivity.class);
                    intent.putExtra("id", lectureDetail.mBean.datas.crid);
                    intent.putExtra("title", lectureDetail.mBean.datas.title);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Runs when chat connects. After a join it reloads and opens the group chat. On direct entry
     * it hides the progress and opens the group chat.
     */
    EMCallBack chatCallback = new EMCallBack() {
        @Override
        public void onSuccess() {
            // Both paths first enter the group and load all conversations, then start ChatActivity
            // with groupId and the lecture title.
            ChatManager.getInstance().enterGroup(groupId);
            ChatManager.getInstance().loadAllConversations();
            // Progress is hidden on the join path before the chat screen starts.
            if (joined) {
                hideProgress();
                // Only the join path reloads the detail, so the page shows the joined state when
                // the user comes back.
                refreshDetail();
                Intent intent = new Intent(MasterLectureDetailActivity.this, ChatActivity.class);
                intent.putExtra("groupId", groupId);
                intent.putExtra("title", lectureDetail.mBean.datas.title);
                startActivity(intent);
            } else {
                hideProgress();

                Intent i = new Intent(MasterLectureDetailActivity.this, ChatActivity.class);
                i.putExtra("groupId", groupId);
                i.putExtra("title", lectureDetail.mBean.datas.title);
                startActivity(i);
            }
        }

        @Override
        public void onError(int i, String s) {
            // A failed connection only closes the progress dialog; no message is shown and groupId
            // keeps its value.
            hideProgress();
        }

        @Override
        public void onProgress(int i, String s) {
        }
    };

    /**
     * An empty event type that is posted to EventBus after a successful join.
     */
    public static class Marker {
        public Marker() {
        }
    }
}
