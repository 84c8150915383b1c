/*
 * Shows the details of one work and lets the user play it or add it to or remove it from
 * favourites. loadData reads the intent extras, builds the detail request and the add and remove
 * favourite requests bound to the work id with one shared result listener, and then calls
 * showDetail. showDetail maps the detail request's state to the loading, error or data view and
 * sets the play button and focus targets. collect toggles the favourite state after a login check,
 * and a login started from there is retried in onActivityResult. onNewIntent reloads the reused
 * activity for the new intent, and the theme methods swap the background and button drawables.
 */
package tv.galsania.edu.art.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.HashMap;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.analytics.EventTracker;
import tv.galsania.edu.art.dialog.OnItemChosen;
import tv.galsania.edu.art.struct.base.OnResultListener;
import tv.galsania.edu.art.struct.impl.StructAddCollectWork;
import tv.galsania.edu.art.struct.impl.StructDelCollectWork;
import tv.galsania.edu.art.struct.impl.StructLogin;
import tv.galsania.edu.art.struct.impl.StructMasterDetail;
import tv.galsania.edu.art.struct.impl.StructWorkDetail;
import tv.galsania.edu.art.struct.impl.StructWorkList;
import tv.galsania.edu.art.util.AppSettings;
import tv.galsania.edu.art.util.BitmapUtils;
import tv.galsania.edu.art.util.ImageLoaderUtil;
import tv.galsania.edu.art.widget.CourseErrorView;
import tv.galsania.edu.art.widget.FireFlyView;

import z.hol.loadingstate.view.SimpleViewWithLoadingState;

/**
 * 作品信息
 * 
 */
public class WorkDetailActivity extends BaseActivity {
    /** 加载控件 */
    private SimpleViewWithLoadingState loadingView;
    /** 背景 */
    private View backgroundView;
    /** 图层 */
    ImageView blurImage;
    /** 萤火虫 */
    FireFlyView fireFlyView;
    /** 主view */
    View mainView;
    /** 封面 */
    ImageView backdropImage;
    /** 播放按钮 */
    Button playButton;
    /** 题目 */
    private TextView titleText;
    /** 老师 */
    private TextView teacherText;
    /** 关注度 */
    private TextView watchersText;
    /** 简介 */
    TextView introText;
    /** 封面 */
    private ImageView coverImage;
    /** 评分控件 */
    private RatingBar ratingBar;
    /** 收藏/取消 */
    Button collectButton;
    /** 列表容器 */
    private View listContainer;
    /** 课程列表 */
    private GridView episodeGrid;
    /** 顶部 */
    View headerView;
    /** adapter */
    EpisodeListAdapter episodeAdapter;
    /** 标题 */
    private TextView titleLabel;
    /** 详细信息 */
    StructWorkDetail workDetail;
    /**作品列表*/
    StructWorkList workList;

    /**老师详情数据*/
    StructMasterDetail masterDetail;
    /** 增加收藏 */
    StructAddCollectWork addCollect;
    /** 取消收藏 */
    StructDelCollectWork delCollect;
    /**作品位置*/
    int position;
    /**来源*/
    int fromSource;
    /** 重载的listener*/
    private z.hol.loadingstate.d reloadListener = new WorkDetailRetryCallback(this);
    /** 结果处理 */
    private OnResultListener resultListener = new WorkDetailDataListener(this);
    /**
     * item被点击
     */
    private AdapterView.OnItemClickListener itemClickListener = new RelativeWorkClickListener(this);

    /**
     * 响应一些点击事件
     */
    private View.OnClickListener clickListener = new WorkDetailClickListener(this);


    /**
     * 选集
     */
    OnItemChosen episodeSelectListener = new EpisodeSelectListener(this);
    /** 获取焦点 */
    private View.OnFocusChangeListener focusListener = new WorkDetailFocusListener(this);

    /** 各小节 */
    BaseAdapter partAdapter = new RelativeWorkAdapter(this);

    /**
     * The error argument is used only in the error state, and null falls back to the generic
     * network-error string. There is no fetching branch, so a call made while the request is in
     * flight changes nothing.
     */
    final void showDetail(String error) {

        if (workDetail.isLazy()) {
            loadingView.showLoading();
            loadingView.getDataView().setVisibility(View.INVISIBLE);
            workDetail.request();
        } else if (workDetail.isError()) {
            loadingView.setErrorText(error == null ? getString(R.string.loadingview_network_error_message)
                    : error);
            loadingView.showError();
        } else if (workDetail.isNew()) {
            loadingView.showData();
            loadingView.getDataView().setVisibility(View.VISIBLE);
            ImageLoaderUtil.displayImage(coverImage, workDetail.mBean.data.info.picture,
                    workDetail.mBean.data.info.picture_color);
            teacherText.setText(workDetail.mBean.data.info.teacher_name);
            introText.setText(workDetail.mBean.data.info.introduction);
            watchersText.setText(workDetail.mBean.data.info.watchers);
            // The score is passed to setNumStars, so it sets how many stars the bar draws.
            ratingBar.setNumStars(workDetail.mBean.data.info.score);
            ratingBar.setSelected(true);
            collectButton.setText(workDetail.mBean.data.info.has_collected ? R.string.workdetail_cancel_add_collection
                    : R.string.workdetail_add_collection);
            // When partAdapter is empty, the list container is made INVISIBLE rather than GONE, so
            // it keeps its space in the layout.
            if(partAdapter.getCount() == 0){
                listContainer.setVisibility(View.INVISIBLE);
            }else{
                listContainer.setVisibility(View.VISIBLE);
            }
            episodeAdapter.notifyDataSetChanged();
            partAdapter.notifyDataSetChanged();

            // 如果只有一个时，就播放按钮隐藏起来，并且把父布局的焦点修改为collectButton
            if (episodeAdapter.getCount() > 1) {
                playButton.setVisibility(View.VISIBLE);
                mainView.setNextFocusRightId(R.id.content_work_detail_play_button);
            } else {
                playButton.setVisibility(View.INVISIBLE);
                mainView.setNextFocusRightId(R.id.content_work_detail_add_collection_button);
            }
            // Focus is requested through post so that it runs after the visibility and next-focus
            // changes above have been applied.
            mainView.post(new RequestFocusRunnable(this));
        }
    }

    /**
     * Called from both onCreate and onNewIntent. The previous detail request is unhooked first, so
     * a late result for the old work no longer reaches this screen.
     */
    private void loadData() {
        if (workDetail != null) {
            workDetail.removeOnResultListener(resultListener);
        }

        String id = getIntent().getStringExtra("id");
        String name = getIntent().getStringExtra("title");
        workList = (StructWorkList) getIntent().getSerializableExtra("list");
        masterDetail = (StructMasterDetail) getIntent().getSerializableExtra("master");
        // Both position and from default to 0 when the extra is absent.
        position = getIntent().getIntExtra("position", 0);
        fromSource = getIntent().getIntExtra("from", 0);
        // A from value of 1, 2 or 3 picks the collection, watch-history or created-work heading;
        // any other value, including the default 0, picks the plain works heading.
        titleLabel.setText(fromSource == 1
                ? R.string.workdetail_from_collectionwork : fromSource == 2
                        ? R.string.workdetail_from_catchhistorywork
                        : (fromSource == 3 ? R.string.workdetail_from_creatework
                        : R.string.workdetail_from_works));
        titleText.setText(name);
        // Fresh request objects are built on every load, each bound to this id. delCollect
        // receives its id through setId rather than through its constructor.
        workDetail = new StructWorkDetail(id);
        addCollect = new StructAddCollectWork(id);
        delCollect = new StructDelCollectWork();
        delCollect.setId(id);
        workDetail.addOnResultListener(resultListener);
        addCollect.addOnResultListener(resultListener);
        delCollect.addOnResultListener(resultListener);
        // For a request in the lazy state, this call shows the spinner and sends the request.
        showDetail(null);
    }

    /**
     * Reads workDetail.mBean, so it only works once the detail has loaded. has_collected decides
     * the direction. While a request of that kind is still fetching, another press does nothing,
     * which keeps duplicate requests from being sent.
     */
    final void collect() {
        if (!ensureLoggedIn()) {
            return;
        }
        if (workDetail.mBean.data.info.has_collected) {
            if (delCollect.isFetching()) {
                return;
            }
            delCollect.request();
            EventTracker.trackDelFavouriteWork(this, workDetail.mBean.data.info.tvid, workDetail.mBean.data.info.name);
        } else {
            if (addCollect.isFetching()) {
                return;
            }
            addCollect.request();
            // 收藏作品
            String id = workDetail.mBean.data.info.tvid;
            String name = workDetail.mBean.data.info.name;
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("Work Id", id);
            map.put("Work Name", name);
            com.umeng.analytics.MobclickAgent.onEvent(this, "AddFavouriteWork", map);
        }
    }

    /**
     * When login is needed, this opens the login screen with request code 1 and returns false.
     * onActivityResult retries collect for that code.
     */
    final boolean ensureLoggedIn() {
        StructLogin login = new StructLogin();
        if (login.needLogin()) {
            Intent intent = new Intent(this, LoginOrRegisterActivity.class);
            startActivityForResult(intent, 1);
            return false;
        }
        return true;
    }

    /**
     * Skin 2 uses the blue layered background and the default buttons, and skin 1 uses the green
     * set; any other value changes nothing.
     */
    @Override
    protected final void applyTheme(int themeId) {
        if (themeId == 2) {
            BitmapUtils.setBackgroundFromResource(backgroundView, R.drawable.bg_blue_layered);
            playButton.setBackgroundResource(R.drawable.btn_info_play);
            collectButton.setBackgroundResource(R.drawable.btn_me_modify);
        } else if (themeId == 1) {
            BitmapUtils.setBackgroundFromResource(backgroundView, R.drawable.bg_green_layered);
            playButton.setBackgroundResource(R.drawable.btn_info_play_green);
            collectButton.setBackgroundResource(R.drawable.btn_me_modify_green);
        }
    }

    @Override
    protected final void clearTheme() {
        // Recycles the background bitmap that applyTheme loaded.
        BitmapUtils.recycleBackground(backgroundView);
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is set right after super.finish, so these animations replace the default
        // exit animation.
        overridePendingTransition(R.anim.dock_left_enter, R.anim.player_scale_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With request code 0 and a loaded detail, the watcher count is bumped locally without
        // refetching, so "41" becomes "42". The watchers value must parse as an integer.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            if (workDetail.isNew()) {
                int watchers = Integer.valueOf(workDetail.mBean.data.info.watchers).intValue() + 1;
                workDetail.mBean.data.info.watchers = String.valueOf(watchers);
                watchersText.setText(workDetail.mBean.data.info.watchers);
            }
        }
        else if (requestCode == 1 && resultCode == RESULT_OK && collectButton.hasFocus()) {
            collect();
        }
    }

    /**
     * The grid shows partAdapter. episodeAdapter is not attached to any view here; showDetail only
     * counts its items and notifies it. The theme is applied and the views are bound before
     * loadData, which writes to titleLabel and titleText.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_detail);
        mainView = findViewById(R.id.content_main);
        fireFlyView = (FireFlyView) findViewById(R.id.effect_firefly);
        backdropImage = (ImageView) findViewById(R.id.work_detail_backdrop);
        headerView = findViewById(R.id.container_work_detail_text);
        playButton = (Button) findViewById(R.id.content_work_detail_play_button);
        blurImage = (ImageView) findViewById(R.id.background_blur_image);
        episodeGrid = (GridView) findViewById(R.id.content_work_detail_episode_list);
        loadingView = (SimpleViewWithLoadingState) findViewById(R.id.loading_view);
        titleText = (TextView) findViewById(R.id.content_work_detail_title);
        teacherText = (TextView) findViewById(R.id.teacher_view_name);
        watchersText = (TextView) findViewById(R.id.content_work_detail_watch_count);
        introText = (TextView) findViewById(R.id.content_work_detail_introduction);
        coverImage = (ImageView) findViewById(R.id.content_work_detail_cover);
        ratingBar = (RatingBar) findViewById(R.id.work_detail_rating);
        collectButton = (Button) findViewById(R.id.content_work_detail_add_collection_button);
        listContainer = findViewById(R.id.episodelistcontainer);
        backgroundView = findViewById(R.id.view_background);
        titleLabel = (TextView) findViewById(R.id.work_detail_title);
        BitmapUtils.setDefaultImage(blurImage);
        playButton.setOnClickListener(clickListener);
        collectButton.setOnClickListener(clickListener);
        fireFlyView.setExclude(mainView);
        mainView.setOnFocusChangeListener(focusListener);
        mainView.setOnClickListener(clickListener);
        episodeAdapter = new EpisodeListAdapter(this, this);
        episodeGrid.setAdapter(partAdapter);
        episodeGrid.setOnItemClickListener(itemClickListener);
        introText.setOnClickListener(clickListener);
        mainView.requestFocus();
        loadingView.setLoadingView(R.layout.loading_view);
        CourseErrorView errorView = new CourseErrorView(this);
        loadingView.setErrorView(errorView);
        loadingView.setReloadingListener(reloadListener);
        applyTheme(AppSettings.getInstance().getSkinType());
        loadData();
    }

    @Override
    protected void onDestroy() {
        // All three requests exist at this point because loadData ran in onCreate.
        workDetail.removeOnResultListener(resultListener);
        addCollect.removeOnResultListener(resultListener);
        delCollect.removeOnResultListener(resultListener);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first, because loadData reads every value through getIntent().
        this.setIntent(intent);
        loadData();
    }
}
