/*
 * Lets a user pick a subject and then one of its levels, and either creates an order for that
 * level or opens the exam process for a level already applied for. onCreate requests the subject
 * list. When it arrives, the first subject is selected and loadLevels fetches its levels through a
 * StructSubjectLevel that is cached per subject id. The adapters, holders and click handlers all
 * share the selectedSubject and selectedLevel indexes. A successful order opens
 * PayShmusicActivity, and a later PayEvent for that order reloads the selected subject's levels so
 * their applied flags refresh.
 */
package tv.galsania.edu.art.activity;

import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;
import tv.galsania.edu.art.R;
import tv.galsania.edu.art.connect.pay.PayBase;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.impl.StructCreateOrderShmusic;
import tv.galsania.edu.art.struct.impl.StructStudents;
import tv.galsania.edu.art.struct.impl.StructSubjectLevel;
import tv.galsania.edu.art.struct.impl.StructSubjects;
import tv.galsania.edu.art.util.ImageLoader;
import tv.galsania.edu.art.widget.DividerDecoration;
import tv.galsania.edu.art.widget.LoadingProgress;
import tv.galsania.edu.art.widget.SpanGridLayoutManager;

public class EnrollActivity extends BaseActivity implements View.OnClickListener, StructBase2.OnResultListener {

    @Bind(R.id.content)
    View mContent;
    @Bind(R.id.wait)
    LoadingProgress mWait;
    @Bind(R.id.list_subject)
    RecyclerView mGridSubject;
    @Bind(R.id.list_level)
    RecyclerView mGridLevel;
    @Bind(R.id.ok)
    TextView mOk;
    /**
     * Shared student data, read by the options menu and by the edit action.
     */
    StructStudents students = StructStudents.getInstance();
    StructSubjects subjects = new StructSubjects();
    /**
     * One level struct per subject id, so returning to a subject reuses its loaded levels. Each
     * entry has this activity as listener until onDestroy removes it.
     */
    Map<String, StructSubjectLevel> levelsBySubject = new HashMap<>();

    StructCreateOrderShmusic createOrder = new StructCreateOrderShmusic();

    SubjectAdapter subjectAdapter;
    LevelAdapter levelAdapter;
    private String eid;

    /**
     * Column count for both grids, also used to size each row's height in the holders.
     */
    private static final int SPAN_COUNT = 4;

    /**
     * Index into the selected subject's level list, or -1 for none. loadLevels resets it because
     * an old index belongs to another subject's list.
     */
    private int selectedLevel = -1;
    /**
     * Index into the subject list, or -1 until the subjects have loaded. LevelAdapter reports no
     * rows while it is -1.
     */
    private int selectedSubject = -1;

    /**
     * Subject id and level of the order last sent, kept so its result is matched to them.
     */
    private String orderSid;
    private StructSubjectLevel.StructBean.ItemBean orderItem;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_enroll);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderTitle(R.string.enroll_title);
        // Registration lets onEventMainThread receive PayEvent. onDestroy unregisters.
        EventBus.getDefault().register(this);
        eid=getIntent().getStringExtra("eid");
        mOk.setOnClickListener(this);
        // Stays disabled until a level row is tapped, because onClick reads both selection
        // indexes.
        mOk.setEnabled(false);
        // Listeners are added before request() is called, so the results reach onResult.
        subjects.addOnResultListener(this);
        createOrder.addOnResultListener(this);

        subjectAdapter = new SubjectAdapter();
        levelAdapter = new LevelAdapter();

        mGridSubject.setHasFixedSize(false);
        mGridSubject.setLayoutManager(new SpanGridLayoutManager(this, SPAN_COUNT));
        mGridSubject.setAdapter(subjectAdapter);

        mGridLevel.setHasFixedSize(false);
        mGridLevel.setLayoutManager(new SpanGridLayoutManager(this, SPAN_COUNT));
        mGridLevel.setAdapter(levelAdapter);


        // Both grids get dividers from the same two drawables. Their listeners keep every divider
        // and draw nothing extra.
        DividerDecoration subjectDecoration = new DividerDecoration(
                getResources().getDrawable(R.drawable.line_horizontal),
                getResources().getDrawable(R.drawable.line_vertical), 1);
        subjectDecoration.setDividerListener(subjectDividerListener);
        mGridSubject.addItemDecoration(subjectDecoration);

        DividerDecoration levelDecoration = new DividerDecoration(
                getResources().getDrawable(R.drawable.line_horizontal),
                getResources().getDrawable(R.drawable.line_vertical), 1);
        levelDecoration.setDividerListener(levelDividerListener);
        mGridLevel.addItemDecoration(levelDecoration);

        // The content stays hidden behind the wait indicator until the subject list reports
        // Success.
        subjects.request();
        mWait.show();
        mContent.setVisibility(View.GONE);
    }

    /**
     * Returns false for every position, so no divider is skipped. Both draw hooks are empty.
     */
    DividerDecoration.DividerListener subjectDividerListener = new DividerDecoration.DividerListener() {

        @Override
        public boolean ignoreDivider(int itemPosition, RecyclerView parent) {
            return false;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.ViewHolder holder) {

        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.ViewHolder holder) {

        }
    };

    /**
     * Behaves the same as subjectDividerListener, for the level grid.
     */
    DividerDecoration.DividerListener levelDividerListener = new DividerDecoration.DividerListener() {

        @Override
        public boolean ignoreDivider(int itemPosition, RecyclerView parent) {
            return false;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.ViewHolder holder) {

        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.ViewHolder holder) {

        }
    };

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        subjects.removeOnResultListener(this);
        createOrder.removeOnResultListener(this);
        // Detaches every cached level struct before the map is cleared, so none of them reports to
        // this activity after it is destroyed.
        for (StructSubjectLevel level : levelsBySubject.values()) {
            level.removeOnResultListener(this);
        }
        levelsBySubject.clear();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the edit entry only when the student data has loaded and the student is not a
        // merchant. The menu is shown either way.
        if (students.isNew() && !students.mBean.is_merchant) {
            MenuItemCompat.setShowAsAction(menu.add(Menu.FIRST, Menu.FIRST, Menu.FIRST,
                            R.string.student_edit),
                    MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
            return true;
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Matches the single item added above, whose group and id are both Menu.FIRST.
        if (item.getGroupId() == Menu.FIRST && item.getItemId() == Menu.FIRST) {
            Intent intent = new Intent(this, SetStudentActivity.class);
            // The eid comes from the student info map, not from this screen's eid extra.
            intent.putExtra("eid", students.mBean.info.get("eid"));
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        if (v == mOk) {
            // Relies on valid selectedSubject and selectedLevel indexes. Only LevelHolder.onClick
            // enables mOk.
            StructSubjects.StructBean.ItemBean subject = subjects.mBean.datas.get(selectedSubject);
            StructSubjectLevel level = levelsBySubject.get(subject.sid);
            // Does nothing until the selected subject's levels have loaded.
            if (level != null && level.isNew()) {
                StructSubjectLevel.StructBean.ItemBean item = level.mBean.datas.get(selectedLevel);
                // A level not yet applied for creates an order. One already applied for opens
                // ExamProcessActivity with sid, lid and eid.
                if (!item.is_apply) {
                    createOrder.reset();
                    createOrder.setSid(subject.sid);
                    createOrder.setLid(item.lid);
                    createOrder.setEid(eid);
                    // Saved so the order result uses the subject and level the order was made for,
                    // even if the selection changes while the request is pending.
                    orderSid = subject.sid;
                    orderItem = item;
                    createOrder.request();
                    mWait.show();
                } else {
                    Intent intent = new Intent(this, ExamProcessActivity.class);
                    intent.putExtra("sid", subject.sid);
                    intent.putExtra("lid", item.lid);
                    intent.putExtra("eid", eid);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Takes the subject at index sub and gets or creates its level struct. It requests levels only
     * when they are not yet loaded; otherwise it just hides the wait indicator. In both cases it
     * clears the level choice, disables mOk and redraws the level grid, which shows zero rows
     * until the data arrives. It does nothing while the subject list is not loaded.
     */
    private void loadLevels(int sub) {
        if (subjects.isNew()) {
            StructSubjects.StructBean.ItemBean item = subjects.mBean.datas.get(sub);
            StructSubjectLevel level = levelsBySubject.get(item.sid);
            if (level == null) {
                level = new StructSubjectLevel();
                level.addOnResultListener(this);
                // The level query is keyed by the subject id and this screen's eid.
                level.setInfo(item.sid, eid);
                levelsBySubject.put(item.sid, level);
            }
            if (!level.isNew()) {
                level.request();
                mWait.show();
            } else {
                mWait.hide();
            }
            selectedLevel = -1;
            mOk.setEnabled(false);
            levelAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResult(StructBase2 struct, StructBase2.ResultCode result, String error) {
        // Dispatches on which struct reported: the subject list, any cached level struct, or the
        // order.
        if (struct == subjects) {
            if (result == StructBase2.ResultCode.Success) {
                mContent.setVisibility(View.VISIBLE);
                mWait.hide();
                // A count above zero means the list has loaded with entries, so the first subject
                // is selected and its levels are loaded at once.
                if (subjectAdapter.getItemCount() > 0) {
                    selectedSubject = 0;
                    loadLevels(0);
                }
            }
            subjectAdapter.notifyDataSetChanged();
        } else if (struct instanceof StructSubjectLevel) {
            mWait.hide();
            levelAdapter.notifyDataSetChanged();
        } else if (struct == createOrder) {
            mWait.hide();
            // On Success the payment screen gets the order id, price, total and title from the
            // response. On failure the server's error text is shown as a toast.
            if (result == StructBase2.ResultCode.Success) {
                Intent intent = new Intent(this, PayShmusicActivity.class);
                intent.putExtra("oid", createOrder.mBean.datas.oid);
                intent.putExtra("price", createOrder.mBean.datas.price);
                intent.putExtra("total", createOrder.mBean.datas.total);
                intent.putExtra("subject", createOrder.mBean.datas.title);

                String sub = orderSid;
                // Uses the subject and level saved when confirm was pressed, which the order was
                // made for.
                StructSubjectLevel.StructBean.ItemBean item = orderItem;

                intent.putExtra("sid", sub);
                intent.putExtra("lid", item.lid);
                intent.putExtra("eid", eid);

                intent.putExtra("level", item.levelname);
                startActivity(intent);
            } else {
                Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * EventBus delivers PayEvent on the main thread. Only an event whose orderId matches the oid
     * of this screen's loaded order is handled.
     */
    public void onEventMainThread(PayBase.PayEvent event) {
        if (createOrder.isNew() && event.orderId.equals(createOrder.mBean.datas.oid)) {
            if (selectedSubject != -1) {
                StructSubjects.StructBean.ItemBean subject = subjects.mBean.datas.get(selectedSubject);
                StructSubjectLevel level = levelsBySubject.get(subject.sid);
                // Reloads the levels so a level paid for now shows as applied.
                level.request();
                mWait.show();
            }
        }
    }

    /**
     * Shows one row per loaded subject, and no rows before the list loads.
     */
    class SubjectAdapter extends RecyclerView.Adapter<SubjectHolder> {

        SubjectAdapter() {
            setHasStableIds(true);
        }

        /**
         * The position serves as the stable id.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public SubjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createSubjectHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(SubjectHolder holder, int position) {
            bindSubjectHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            return subjects.isNew() ? subjects.mBean.datas.size() : 0;
        }

        public SubjectHolder createSubjectHolder(ViewGroup parent, int viewType) {
            return new SubjectHolder(LayoutInflater.from(EnrollActivity.this)
                    .inflate(R.layout.item_enroll_subject, parent, false));
        }

        /**
         * The check mark follows selectedSubject, and the picture loads with the application
         * context. Any exception is printed and the row is left as it is.
         */
        public void bindSubjectHolder(SubjectHolder holder, int position) {
            try {
                StructSubjects.StructBean.ItemBean item = subjects.mBean.datas.get(position);
                holder.title.setText(item.subject);
                holder.check.setChecked(selectedSubject == position);
                ImageLoader.with(getApplicationContext()).load(item.pic).into(holder.image);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    class SubjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView title;
        ImageView image;
        CheckedTextView check;

        public SubjectHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            title = (TextView) itemView.findViewById(R.id.title);
            check = (CheckedTextView) itemView.findViewById(R.id.check);

            // The inflated row normally already has layout params; MATCH_PARENT params are only a
            // fallback.
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            if (null == params) params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.MATCH_PARENT);
            WindowManager wm = getWindowManager();
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            int width = outMetrics.widthPixels;
            // one column's share of the screen width, minus the dividers between columns
            params.height = (width - SPAN_COUNT + 1) / SPAN_COUNT;

            itemView.setLayoutParams(params);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A tap on the subject already selected is ignored. Otherwise it selects the row,
            // loads that subject's levels and redraws the subjects to move the check mark.
            if (selectedSubject != getAdapterPosition()) {
                selectedSubject = getAdapterPosition();
                loadLevels(selectedSubject);
                subjectAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Lists the levels of the selected subject from its cached struct.
     */
    class LevelAdapter extends RecyclerView.Adapter<LevelHolder> {

        LevelAdapter() {
            setHasStableIds(true);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public LevelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createLevelHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(LevelHolder holder, int position) {
            bindLevelHolder(holder, position);
        }

        /**
         * Returns 0 until a subject is selected and its level struct has loaded.
         */
        @Override
        public int getItemCount() {
            if (selectedSubject != -1) {
                StructSubjects.StructBean.ItemBean item = subjects.mBean.datas.get(selectedSubject);
                StructSubjectLevel level = levelsBySubject.get(item.sid);
                return (level != null && level.isNew()) ? level.mBean.datas.size() : 0;
            }
            return 0;
        }

        public LevelHolder createLevelHolder(ViewGroup parent, int viewType) {
            return new LevelHolder(LayoutInflater.from(EnrollActivity.this)
                    .inflate(R.layout.item_enroll_level, parent, false));
        }

        /**
         * The indicator is visible only for levels already applied for. Exceptions are printed and
         * the row is left as it is.
         */
        public void bindLevelHolder(LevelHolder holder, int position) {
            try {
                StructSubjects.StructBean.ItemBean item = subjects.mBean.datas.get(selectedSubject);
                StructSubjectLevel level = levelsBySubject.get(item.sid);
                StructSubjectLevel.StructBean.ItemBean lvl = level.mBean.datas.get(position);
                holder.title.setText(lvl.levelname);
                holder.check.setChecked(selectedLevel == position);
                holder.indicator.setVisibility(lvl.is_apply ? View.VISIBLE : View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    class LevelHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView title;
        TextView indicator;
        CheckedTextView check;

        public LevelHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            check = (CheckedTextView) itemView.findViewById(R.id.check);
            indicator = (TextView) itemView.findViewById(R.id.indicator);

            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            if (null == params) params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.MATCH_PARENT);
            WindowManager wm = getWindowManager();
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            int width = outMetrics.widthPixels;
            // one column's share of the screen width, minus the dividers between columns
            params.height = (width - SPAN_COUNT + 1) / SPAN_COUNT;

            itemView.setLayoutParams(params);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Sets the level choice, redraws the grid to move the check mark and enables mOk.
            selectedLevel = getAdapterPosition();
            levelAdapter.notifyDataSetChanged();
            mOk.setEnabled(true);

            StructSubjects.StructBean.ItemBean item = subjects.mBean.datas.get(selectedSubject);
            StructSubjectLevel.StructBean.ItemBean level = levelsBySubject.get(item.sid).
                    mBean.datas.get(selectedLevel);
            // The button text follows the same is_apply branch as the activity's onClick: confirm
            // for a new order, detail for an existing one.
            if (!level.is_apply) {
                mOk.setText(R.string.enroll_confirm);
            } else {
                mOk.setText(R.string.enroll_detail);
            }
        }
    }

}
