/*
 * Shows the signed-in user's profile on a loading-state container and lets the nickname, gender
 * and face be changed. The cached user-detail request decides whether loading, error or data is
 * shown, and once loaded its values fill the level, score, watch counters, login and registration
 * times, a masked phone number and the nickname fields. onCreate binds the views, attaches the
 * listener objects, registers one result listener on the user-detail, modify-info and logout
 * requests, and then calls updateView. The gender radio follows the stored skin type, and
 * onThemeChanged swaps button drawables for skins 1 and 2. onDestroy detaches the result listener
 * from the same three requests.
 */
package tv.galsania.edu.art.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.OnResultListener;
import tv.galsania.edu.art.struct.impl.StructLogout;
import tv.galsania.edu.art.struct.impl.StructModifyUserinfo;
import tv.galsania.edu.art.struct.impl.StructUserDetail;
import tv.galsania.edu.art.util.AppSettings;
import tv.galsania.edu.art.util.LoadingStateHelper;
import tv.galsania.edu.art.util.StructCache;

import z.hol.loadingstate.view.SimpleViewWithLoadingState;

/**
 * 个人资料
 *
 */
public class PersonalProfileActivity extends BaseAboutActivity {
    /** 加载控件 */
    private SimpleViewWithLoadingState loadingView;
    /** 提交按钮 */
    private Button actionButton;
    /** 等级 */
    private TextView levelText;
    /** 积分 */
    private TextView scoreText;
    /** 观看过的课程 */
    private TextView watchCourseText;
    /** 观看时间 */
    private TextView watchTimeText;
    /** 上次登录 */
    private TextView lastLoginText;
    /** 注册时间 */
    private TextView regTimeText;
    /** 手机号 */
    private TextView phoneText;
    /** 课程网格 */
    GridView courseGrid;
    /** Adapter */
    private FaceGridAdapter gridAdapter;
    /** 昵称 */
    TextView nickText;
    /** 昵称 */
    EditText nickEdit;
    /** 性别 */
    private RadioGroup genderGroup;
    /** 选中项目 */
    private Integer selectedIndex = -1;
    /** 用户信息 */
    StructUserDetail userDetail = StructCache.getInstance().getStructUserDetail();
    /** 编辑info */
    StructModifyUserinfo modifyUserInfo = new StructModifyUserinfo();
    /** 注销 */
    StructLogout logout = new StructLogout();
    String pendingValue;
    /** 性别1*/
    private RadioButton genderRadioOne;
    /** 性别2 */
    private RadioButton genderRadioTwo;

    /**
     * Only skin types 2 and 1 have drawables here; any other value leaves both gender buttons and
     * the submit button as they were.
     */
    @Override
    protected final void onThemeChanged(int themeId) {
        super.onThemeChanged(themeId);
        if (themeId == 2) {
            genderRadioOne.setBackgroundResource(R.drawable.btn_me_male);
            genderRadioTwo.setBackgroundResource(R.drawable.btn_me_female);
            actionButton.setBackgroundResource(R.drawable.btn_me_modify);
        }
        else if (themeId == 1) {
            genderRadioOne.setBackgroundResource(R.drawable.btn_me_male_green);
            genderRadioTwo.setBackgroundResource(R.drawable.btn_me_female_green);
            actionButton.setBackgroundResource(R.drawable.btn_me_modify_green);
        }
    }
    /**
     * 切换性别
     */
    private RadioGroup.OnCheckedChangeListener genderChangeListener = new ProfileSkinListener(this);

    /**
     * 点击修改昵称
     */
    private View.OnClickListener nickClickListener = new ProfileNickEditClickListener(this);

    /**
     * 获得焦点，修改昵称
     */
    private View.OnFocusChangeListener nickFocusListener = new ProfileNickFocusListener(this);

    /**
     * 提交
     */
    private View.OnClickListener submitClickListener = new ProfileLogoutClickListener(this);

    /**
     * 课程网格获得焦点
     */
    private View.OnFocusChangeListener gridFocusListener = new PersonalProfileFocusListener(this);

    /**
     * 课程被点击
     */
    private AdapterView.OnItemClickListener gridItemClickListener = new FaceSelectListener(this);

    /**
     * 当前课程被选中
     */
    AdapterView.OnItemSelectedListener gridItemSelectedListener = new FaceHighlightListener(this);
    
    /**
     * 重载的listener
     */
    private z.hol.loadingstate.d reloadListener = new PersonalProfileRetryCallback(this);

    /**
     * 结果处理
     */
    private OnResultListener resultListener = new PersonalProfileDataListener(this);

    /**
     * 更新视图
     */
    protected final void updateView() {
        // Checks the request states in a fixed order and acts on the first one that matches; a
        // state that none of the four checks accepts leaves the screen unchanged.
        if (userDetail.isFetching()) {
            loadingView.showLoading();
            loadingView.getDataView().setVisibility(View.INVISIBLE);
        } else if (userDetail.isLazy()) {
            // When nothing has been requested yet, the spinner is shown and the request is
            // started; its outcome is reported to the listeners registered in onCreate.
            loadingView.showLoading();
            loadingView.getDataView().setVisibility(View.INVISIBLE);
            userDetail.request();
        } else if (userDetail.isError()) {
            loadingView.setErrorText(null);
            loadingView.showError();
        } else if (userDetail.isNew()) {
            loadingView.showData();
            loadingView.getDataView().setVisibility(View.VISIBLE);
            // The fetched nickname is copied into AppSettings and into both the label and the
            // hidden edit box, so all three start out equal.
            AppSettings.getInstance().setNickname(userDetail.mBean.data.nick);
            nickText.setText(userDetail.mBean.data.nick);
            nickEdit.setText(userDetail.mBean.data.nick);
            levelText.setText(getString(R.string.personalprofile_leavel) + userDetail.mBean.data.level);
            scoreText.setText(getString(R.string.personalprofile_score) + userDetail.mBean.data.score);
            watchCourseText.setText(getString(R.string.personalprofile_watchcourse, userDetail.mBean.data.watch_course_num));
            lastLoginText.setText(getString(R.string.personalprofile_lastlogintime) + userDetail.mBean.data.last_logintime);
            regTimeText.setText(getString(R.string.personalprofile_regtime) + userDetail.mBean.data.reg_time);
            // watch_time arrives as a string and must parse as an integer, or Integer.valueOf
            // throws. Integer division by 60 drops the remainder, so "125" shows as 2.
            int watch_time = Integer.valueOf(userDetail.mBean.data.watch_time) / 60;
            watchTimeText.setText(getString(R.string.personalprofile_watchtime, String.valueOf(watch_time)));
            // Bytes 3 to 6 of the phone string are replaced with '*', so "12345678901" becomes
            // "123****8901". A shorter value is masked only up to its end, so "12345" becomes
            // "123**". Each digit is one byte, so byte positions match character positions.
            byte[] phone = userDetail.mBean.data.phone.getBytes();
            for (int i = 3; i < 7; i ++) {
            	if (i >= phone.length) {
            		break;            		
            	}
            	phone[i] = '*';
            }
            phoneText.setText(getString(R.string.personalprofile_phone) + new String(phone));
            // The gender radio is driven by the skin type: 2 checks female, and any other value
            // checks male.
            int sex = AppSettings.getInstance().getSkinType();

            genderGroup.check(sex == 2 ? R.id.radio_btn_female : R.id.radio_btn_male);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_personal_profile);
        loadingView = (SimpleViewWithLoadingState) findViewById(R.id.loading_view);
        courseGrid = (GridView) findViewById(R.id.me_coures_grid);
        nickEdit = (EditText) findViewById(R.id.edittext_nick);
        nickText = (TextView) findViewById(R.id.text_nick);
        levelText = (TextView) findViewById(R.id.personal_data_level);
        scoreText = (TextView) findViewById(R.id.personal_data_score);
        phoneText = (TextView) findViewById(R.id.personal_data_phone);
        watchCourseText = (TextView) findViewById(R.id.personal_data_watch_course);
        watchTimeText = (TextView) findViewById(R.id.personal_data_watch_time);
        lastLoginText = (TextView) findViewById(R.id.personal_data_last_login_time);
        regTimeText = (TextView) findViewById(R.id.personal_data_reg_time);
        actionButton = (Button) findViewById(R.id.button_submit);
        genderGroup = (RadioGroup) findViewById(R.id.radio_btn_group);
        genderRadioOne = (RadioButton) findViewById(R.id.radio_btn_male);
        genderRadioTwo = (RadioButton) findViewById(R.id.radio_btn_female);

        // The edit box starts hidden and the nickname label is what gets clicked; focus on the
        // edit box goes to nickFocusListener.
        nickEdit.setVisibility(View.INVISIBLE);
        nickText.setOnClickListener(nickClickListener);
        nickEdit.setOnFocusChangeListener(nickFocusListener);
        actionButton.setOnClickListener(submitClickListener);
        
	    genderGroup.setOnCheckedChangeListener(genderChangeListener);
        
        //背景
        setBackgroundViews(findViewById(R.id.view_background), findViewById(R.id.content_profile));

        LoadingStateHelper.setupLoadingStates(loadingView, this);
        loadingView.setReloadingListener(reloadListener);

        gridAdapter = new FaceGridAdapter(this, (byte) 0);
        courseGrid.setAdapter(gridAdapter);
        courseGrid.setOnItemSelectedListener(gridItemSelectedListener);
        courseGrid.setOnItemClickListener(gridItemClickListener);
        courseGrid.setOnFocusChangeListener(gridFocusListener);
        courseGrid.setSelection(-1);
        // The stored face URL is expected to carry the grid index after its first five characters.
        // That remainder must be a decimal integer, or Integer.valueOf throws.
        String selectId = AppSettings.getInstance().getFaceUrl();
        if (null != selectId) {
            String selectIdIndex = selectId.substring(5);
            if (null != selectIdIndex) {
                selectedIndex = Integer.valueOf(selectIdIndex);
            }
        }

        // Only a parsed index marks a grid item as checked; when no face URL is stored, the grid
        // starts with nothing checked.
        if (selectedIndex != -1) {
            courseGrid.setItemChecked(selectedIndex, true);
        }

        // The same listener serves all three requests. It is added before updateView, so a request
        // started there already has a listener when its result arrives.
        userDetail.addOnResultListener(resultListener);
        modifyUserInfo.addOnResultListener(resultListener);
        logout.addOnResultListener(resultListener);

        updateView();


        nickText.requestFocus();
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onDestroy()
     */
    @Override
    public void onDestroy() {
        // userDetail comes from the shared StructCache and outlives this activity, so its listener
        // must be removed here or the finished activity would keep receiving results.
        userDetail.removeOnResultListener(resultListener);
        modifyUserInfo.removeOnResultListener(resultListener);
        logout.removeOnResultListener(resultListener);
        super.onDestroy();
    }
}
