/*
 * Runs the live-room settings screen: it loads the room's stored settings, lets the host edit the
 * name, cover, profession and teaching content, uploads them, and then opens the live room. The
 * list model's onResult fills the form and the two picker arrays from the settings response, then
 * requests the course table and creates the chat group. The activity's own onResult handles the
 * upload and course-list responses. An upload can start from the start button, a course row or
 * onDestroy, and each path first checks the name, cover, profession and content type. The leaving
 * flag decides whether a successful upload opens LiveActivity, and selectedPosition picks which
 * course's csid goes into LiveRoomConfig.
 */
package yusi.ui.impl.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soundcloud.android.crop.Crop;
import com.tencent.TIMGroupManager;
import com.tencent.TIMValueCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import yusi.R;
import yusi.cache.ContextCache;
import yusi.live.core.LiveRoomConfig;
import yusi.live.session.UserSession;
import yusi.listmodel.ListModel;
import yusi.listmodel.NetworkListImpl;
import yusi.network.base.ApiRequest;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestLiveSetting;
import yusi.network.impl.RequestLiveSettingUpdateCourse;
import yusi.network.impl.RequestUpdateLiveSetting;
import yusi.ui.base.BaseListActivity;
import media.util.ContentUriUtil;
import media.util.ImageLoader;
import media.util.LoginUtil;

/**
 * Registered as a listener on the upload and course-list requests; results of the settings request
 * arrive through the list model's callback instead.
 */
public class LiveSettingActivity extends BaseListActivity implements BaseRequest.ResultListener {
    private static final String TAG = "LiveSettingActivity";
    /**
     * Request code that onActivityResult checks for a plain gallery pick; the cover picker shown
     * here uses the Crop library's own request codes instead.
     */
    private static final int REQUEST_GALLERY = 10;
    @BindView(R.id.tv_setting_cover)
    TextView tvSettingCover;
    /**
     * Not bound from the layout: showTeachContentDialog assigns it the multi-choice dialog's
     * ListView, and the dialog's confirm button reads the checked positions through it.
     */
    ListView courseListView;
    @BindView(android.R.id.list)
    RecyclerView list;
    @BindView(R.id.live_major)
    TextView liveMajor;
    @BindView(R.id.live_type)
    TextView liveType;
    @BindView(R.id.empty)
    TextView empty;
    @BindView(R.id.et_live_name)
    EditText etLiveName;
    @BindView(R.id.iv_setting_cover_default)
    ImageView ivSettingCoverDefault;
    @BindView(R.id.live_setting_save)
    Button save;
    @BindView(R.id.btn_select_course)
    TextView btnSelectCourse;
    @BindView(R.id.btn_chart_setting)
    TextView btnChartSetting;
    @BindView(R.id.fab)
    Button fab;
    @BindView(R.id.btn_start_live)
    Button mStartLive;
    @BindView(R.id.bt_live_setting_confirm)
    Button btLiveSettingConfirm;
    /**
     * Every request callback dismisses loadingDialog and uploadDialog without checking for null,
     * and the list model's callback also dismisses dataDialog, so all three must be created in
     * onCreate before any result can arrive.
     */
    private ProgressDialog loadingDialog, uploadDialog, dataDialog, requestDialog;
    /**
     * 控制是否启动下一个activity
     */
    private boolean leaving;
    /**
     * 直播间设置接口
     */
    private RequestLiveSetting liveSettingRequest = new RequestLiveSetting();
    /**
     * Each course-list response replaces this reference, and startLiveRoom indexes it by
     * selectedPosition to read the csid. The adapter keeps the list object it was built with and
     * receives a copy of the contents on each response.
     */
    private List<RequestLiveSettingUpdateCourse.StructBean.ListBean> courseList = new ArrayList<>();
    /**
     * 上传直播间设置
     */
    private RequestUpdateLiveSetting updateLiveSettingRequest = new RequestUpdateLiveSetting();
    /**
     * 更新课表集合
     */
    private RequestLiveSettingUpdateCourse updateCourseRequest = new RequestLiveSettingUpdateCourse();
    /**
     * 课程标识
     */
    private String courseId;
    /**
     * Room id string from the settings response; sent with every upload, passed to
     * CourseSettingActivity, and parsed with Integer.parseInt in startLiveRoom, which throws if it
     * is not numeric.
     */
    private String crid;
    /**
     * Stays null until a successful settings response, so the fab can check it before opening the
     * teacher course screen.
     */
    private String teacherId;
    /**
     * Cover URL from the server. It is cleared to empty when a local image is picked; validation
     * accepts a cover when either this is non-empty or coverSelected is true.
     */
    private String coverUrl;
    /**
     * Local cover image sent with every upload; null until a crop or gallery pick resolves a file.
     */
    private File coverFile;
    private Bitmap coverBitmap;
    private boolean coverSelected = false;
    /**
     * 专业id
     */
    private String selectedProfessionId;
    /**
     * 授课内容id
     */
    private String selectedContentTypeIds;
    /**
     * 专业标题（dialog使用）
     */
    private String[] professionTitles;
    /**
     * 内容标题
     */
    private String[] teachContentTitles;
    private AlertDialog.Builder chapterDialogBuilder;
    /**
     * 内容id
     */
    private String[] teachContentTypeIds;
    /**
     * 专业id
     */
    private String[] professionTypeIds;
    /**
     * 记录上次选择的课程
     */
    private SharedPreferences preferences;
    private String pendingName;
    private int pendingType;
    private int pendingLevel;
    private String pendingTitle;
    /**
     * Index into courseList of the course to start: 0 from the start button, or the tapped row's
     * position from the adapter. startLiveRoom reads it after a successful upload.
     */
    private int selectedPosition;

    /**
     * Builds a network list model around the cached settings request and the course adapter; its
     * onResult fills the form from the settings response.
     */
    @Override
    public ListModel createListModel() {
        return new NetworkListImpl() {
            @Override
            public ApiRequest createRequest() {
                // Reassigns the field to the ContextCache instance. onResult tells requests apart
                // by identity against this field, so it has to hold the object the model loads.
                liveSettingRequest = ContextCache.getInstance(LiveSettingActivity.this, RequestLiveSetting.class);
                return liveSettingRequest;
            }

            @Override
            public RecyclerView.Adapter createAdapter() {
                return LiveSettingActivity.this.adapter;
            }

            @Override
            public void onResult(BaseRequest request, BaseRequest.ResultCode resultCode, String resultMessage) {
                super.onResult(request, resultCode, resultMessage);
                loadingDialog.dismiss();
                dataDialog.dismiss();
                uploadDialog.dismiss();
                // Only results of the settings request are handled here: a success fills the form,
                // and a failure shows the server message on a snackbar.
                if (request == liveSettingRequest && resultCode == BaseRequest.ResultCode.Success) {
                    RequestLiveSetting.StructBean structBean = liveSettingRequest.getData();
                    RequestLiveSetting.StructBean.ListBean list = liveSettingRequest.getData().list;
                    // Integer.valueOf throws NumberFormatException if roomid is not numeric. The
                    // stored room id is also used as the chat group id below.
                    UserSession.getInstance().setRoomId(Integer.valueOf(list.roomid));
                    teacherId = structBean.tid;
                    if (!TextUtils.isEmpty(list.pictrue)) {
                        ImageLoader.with(LiveSettingActivity.this).load(list.pictrue).into(ivSettingCoverDefault);//加载默认图
                        coverUrl = list.pictrue;
                        Log.d("tag", "xxxxxx3" + coverUrl);
                    }
                    if (!TextUtils.isEmpty(list.title)) {
                        etLiveName.setText(list.title);
                    }
                    // A non-empty cid means a course set is already chosen. The title and cid are
                    // saved to the "use_guide" preferences that onResume reads back, courseId is
                    // set, and the course table is reloaded; otherwise the saved pair is cleared
                    // to empty strings.
                    if (!structBean.list.case_info.cid.isEmpty()) {
                        preferences.edit().putString("title", structBean.list.case_info.title).putString("cid", structBean.list.case_info.cid).apply();
                        courseId = structBean.list.case_info.cid;
                        updateCourseRequest.setCid(courseId);//更新课程表
                        updateCourseRequest.load();
                        btnSelectCourse.setText((structBean.list.case_info.title));
                    } else {
                        btnSelectCourse.setText("");
                        btnSelectCourse.setHint("请选择套");
                        preferences.edit().putString("cid", "").putString("title", "").apply();
                    }
                    //专业列表
                    List<RequestLiveSetting.StructBean.ProfessionInfoBean> profession_info = structBean.profession_info;
                    // Titles and ids are filled at the same indexes, so an index picked in a
                    // dialog maps straight to its id. For example, entries A (typeid 3) and B
                    // (typeid 7) give titles {A, B} and ids {"3", "7"}, so picking index 1 sets
                    // selectedProfessionId to "7".
                    professionTitles = new String[profession_info.size()];
                    professionTypeIds = new String[profession_info.size()];
                    for (int i = 0; i < profession_info.size(); i++) {
                        professionTitles[i] = profession_info.get(i).title;
                        professionTypeIds[i] = profession_info.get(i).typeid + "";
                    }
                    //授课内容列表
                    List<RequestLiveSetting.StructBean.TeachcontentInfoBean> teachcontent_info = structBean.teachcontent_info;
                    teachContentTitles = new String[teachcontent_info.size()];
                    teachContentTypeIds = new String[teachcontent_info.size()];
                    for (int i = 0; i < teachcontent_info.size(); i++) {
                        teachContentTitles[i] = teachcontent_info.get(i).title;
                        teachContentTypeIds[i] = teachcontent_info.get(i).typeid + "";
                        Log.d("tag", "http request:" + teachContentTitles[i] + "  " + teachContentTypeIds[i]);
                    }
                    crid = list.crid;
                    //已选中的专业
                    for (RequestLiveSetting.StructBean.ProfessionInfoBean info : structBean.profession_info) {
                        if (info.is_selected) {
                            liveMajor.setText(info.title);
                            selectedProfessionId = info.typeid + "";
                        }
                    }
                    String selectContentTitle = "";
                    selectedContentTypeIds = "";
                    List<RequestLiveSetting.StructBean.TeachcontentInfoBean> selectContent = structBean.teachcontent_info;
                    // Selected entries are joined with a comma after each one, and the trailing
                    // comma is cut below. For example, typeids 2 and 5 give "2,5," and then "2,5".
                    for (RequestLiveSetting.StructBean.TeachcontentInfoBean info : selectContent) {
                        if (info.is_selected) {
                            selectContentTitle += info.title + ",";
                            selectedContentTypeIds += info.typeid + ",";
                        }
                    }
                    // When nothing is selected, selectedContentTypeIds stays empty and liveType
                    // keeps whatever text it already had.
                    if (selectContentTitle.length() > 0) {
                        selectContentTitle = selectContentTitle.substring(0, selectContentTitle.length() - 1);
                        selectedContentTypeIds = selectedContentTypeIds.substring(0, selectedContentTypeIds.length() - 1);
                        liveType.setText(selectContentTitle);
                    }
                    //创建聊天群
                    createChatGroup();
                } else if (request == liveSettingRequest) {
                    Snackbar.make(etLiveName, resultMessage, Snackbar.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Asks the IM group manager to create an AVChatRoom group, with no initial members, whose id
     * is the current room id. Both outcomes are only logged, so a failure does not stop the
     * screen.
     */
    private void createChatGroup() {
        //创建群组
        Log.i("LiveSettingActivity", "createIM:" + UserSession.getInstance().getRoomId());
        final List<String> memberList = new ArrayList<>();
        TIMGroupManager.getInstance().createGroup("AVChatRoom", memberList, "yusi", UserSession.getInstance().getRoomId() + "", new TIMValueCallBack<String>() {
            @Override
            public void onError(int code, String desc) {
                Log.i("LiveSettingActivity", "onError CODE:" + code + " reason:" + desc);
            }

            @Override
            public void onSuccess(String s) {
                logSuccess(s);
            }

            public void logSuccess(String s) {
                Log.i("LiveSettingActivity", "onSuccess :" + s);
            }


        });
    }

    /**
     * etLiveName, list and fab are used right after super.onCreate, so the views must already be
     * bound when it returns. The name watcher is attached before the settings load so that setting
     * the loaded title also enables the confirm button. The dialogs are created before
     * requestLiveSettingData so its callback can dismiss them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestCameraPermissions();
        initRequestDialog();
        setTitleText("直播间设置");
        addNameWatcher();
        initUploadDialog();
        preferences = getSharedPreferences("use_guide", 0);
        dataDialog = new ProgressDialog(this);
        dataDialog.setMessage("数据获取中...");
        dataDialog.setCanceledOnTouchOutside(false);
        // Blocks the screen until the settings callback dismisses it; touching outside does not
        // close it.
        dataDialog.show();
        chapterDialogBuilder = new AlertDialog.Builder(this);
        chapterDialogBuilder.setTitle("您上哪一节？");
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Returns false, so the course RecyclerView never scrolls vertically on its own.
        list.setLayoutManager(new LinearLayoutManager(this) {  //recyclerView
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // teacherId is only set by a successful settings response, so until then the fab
                // shows a failure message instead of opening TeacherCourseActivity.
                if (teacherId == null) {
                    Snackbar.make(etLiveName, "数据获取失败", Snackbar.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(LiveSettingActivity.this, TeacherCourseActivity.class);
                    intent.putExtra("tid", teacherId);
                    startActivity(intent);
                }
            }
        });
        requestLiveSettingData();
    }

    /**
     * On API 23 and above, collects the camera, audio-recording and audio-settings permissions
     * that are not yet granted and requests them together with request code 0. Below API 23 it
     * does nothing, because those versions grant permissions at install time.
     */
    private void requestCameraPermissions() {
        //摄像头权限相关(6.0)
        List<String> permissionLists = new ArrayList<String>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissionLists.add(Manifest.permission.CAMERA);
            }
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissionLists.add(Manifest.permission.RECORD_AUDIO);
            }
            if (checkSelfPermission(Manifest.permission.MODIFY_AUDIO_SETTINGS) != PackageManager.PERMISSION_GRANTED) {
                permissionLists.add(Manifest.permission.MODIFY_AUDIO_SETTINGS);
            }
            // Only requests when at least one permission is missing, so a device that has granted
            // all three sees no prompt.
            if (permissionLists.size() != 0) {
                String[] permissions = new String[permissionLists.size()];
                permissionLists.toArray(permissions);
                this.requestPermissions(permissions, 0);
            }
        }
    }

    /**
     * Runs the name, cover, profession and content-type checks in the same order as the start
     * button, without the course check. When they all pass, it uploads the current settings before
     * calling super.onDestroy. leaving is set first so that a successful upload does not open the
     * live room from a screen that is going away.
     */
    @Override
    protected void onDestroy() {
        leaving = true;
        // Dismissed so that its window is not left attached to the finishing activity.
        dataDialog.dismiss();
        if (etLiveName.getText().toString().isEmpty()) {
            Log.d("tag", "sdfasdf1111");
            Snackbar.make(etLiveName, "直播间名不能为空", Snackbar.LENGTH_SHORT).show();
        } else if (!coverSelected && TextUtils.isEmpty(coverUrl)) {
            Log.d("tag", "sdfasdf2222");
            Snackbar.make(liveMajor, "请上传直播间封面", Snackbar.LENGTH_SHORT).show();
        } else if (liveMajor.getText().toString().isEmpty()) {
            Log.d("tag", "sdfasdf3333");
            Snackbar.make(liveMajor, "请选择专业", Snackbar.LENGTH_SHORT).show();
        } else if (liveType.getText().toString().isEmpty()) {
            Log.d("tag", "sdfasdf4444");
            Snackbar.make(liveMajor, "请选择类型", Snackbar.LENGTH_SHORT).show();
        } else {
            //设置网络回调
            updateLiveSettingRequest.addListener(this);
            updateLiveSettingRequest.setLiveSettings(crid, etLiveName.getText().toString().trim(), UserSession.getInstance().getRoomId() + "", selectedContentTypeIds, selectedProfessionId, coverUrl, coverFile);
            updateLiveSettingRequest.load();
            Log.d("tag", "sdfasdf5555");
            super.onDestroy();
            updateLiveSettingRequest.removeListener(this);
            return;
        }
        super.onDestroy();
    }

    /**
     * Each resume reloads courseId from preferences when logged in, then requests the course table
     * for that cid. If logged out, courseId keeps its previous value.
     */
    @Override
    protected void onResume() {
        // Local settings are only loaded into the screen when logged in.
        if (!LoginUtil.isNotLoggedIn()) {
            loadLocalSettings();
        } //本地配置
        // The listener is registered before load so that the course-list result reaches this
        // activity's onResult.
        updateCourseRequest.addListener(this);
        updateCourseRequest.setCid(courseId);
        updateCourseRequest.load();
        super.onResume();
    }

    /**
     * Reads the cid and title pair that the settings callback saved. A missing key gives an empty
     * string, so courseId becomes "" rather than null, and the null check in the chapter-settings
     * click does not catch it.
     */
    private void loadLocalSettings() {
        preferences = getSharedPreferences("use_guide", 0);
        String title = preferences.getString("title", "");
        Log.d("tag", "111" + title);

        Log.d("tag", "111" + courseId);
        courseId = preferences.getString("cid", "");
        btnSelectCourse.setText(title);
    }

    private void initRequestDialog() {
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("请求中。。。");
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 网络获取直播间信息（进入直播间要用到）
     */
    private void requestLiveSettingData() {
        liveSettingRequest.load();
        ivSettingCoverDefault.setDrawingCacheEnabled(true);
    }

    private void initUploadDialog() {
        uploadDialog = new ProgressDialog(this);
        uploadDialog.setMessage("正在上传...");
        uploadDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 添加edittext监听
     */
    private void addNameWatcher() {
        etLiveName.addTextChangedListener(nameWatcher);
    }

    /**
     * Enables the confirm button only while the trimmed name is non-empty, and greys it out
     * otherwise. For example, typing two spaces keeps it disabled. It also fires on setText, so
     * loading a saved title enables the button.
     */
    TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (TextUtils.isEmpty(etLiveName.getText().toString().trim())) {
                btLiveSettingConfirm.setClickable(false);
                btLiveSettingConfirm.setEnabled(false);
                btLiveSettingConfirm.setBackgroundColor(getResources().getColor(R.color.colorGray3));
            } else {
                btLiveSettingConfirm.setClickable(true);
                btLiveSettingConfirm.setEnabled(true);
                btLiveSettingConfirm.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Handles the bound clicks by view id; an id without a case in the switch does nothing.
     */
    @OnClick({R.id.btn_chart_setting, R.id.btn_select_course, R.id.iv_setting_cover_default, R.id.live_setting_save, R.id.live_major, R.id.live_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_chart_setting:
                // Opening chapter settings needs a chosen course set: the course label must not be
                // blank and courseId must not be null.
                if (btnSelectCourse.getText().toString().trim().isEmpty() || courseId == null) {
                    Snackbar.make(view, "请先选择套", Snackbar.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(LiveSettingActivity.this, CourseSettingActivity.class);
                    intent.putExtra("Crid", crid);
                    intent.putExtra("cid", courseId);
                    startActivity(intent);
                }
                break;
            case R.id.btn_select_course:
                Intent intent = new Intent(this, AddCourseActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_setting_cover_default:
                openCoverPicker();
                break;

            case R.id.live_major:
                // The arrays are null until the settings response arrives and empty if it lists no
                // entries; in both cases a failure message is shown instead of the dialog.
                if (professionTitles == null || professionTitles.length == 0) {
                    Snackbar.make(view, "数据获取失败", Snackbar.LENGTH_SHORT).show();
                } else {
                    showProfessionDialog(professionTitles, liveMajor);
                }
                break;
            case R.id.live_type:
                if (teachContentTitles == null || teachContentTitles.length == 0) {
                    Snackbar.make(view, "数据获取失败", Snackbar.LENGTH_SHORT).show();
                } else {
                    showTeachContentDialog(teachContentTitles, liveType);
                }
                break;
        }
    }

    //选择专业
    private void showProfessionDialog(final String[] items, final TextView textView) {
        AlertDialog dialog = null;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                textView.setText(items[which]);
                selectedProfessionId = professionTypeIds[which];
                dialog.dismiss();
            }
        });
        dialog = builder.show();
    }

    //授课内容
    private void showTeachContentDialog(final String[] items, final TextView textView) {
        final AlertDialog dialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        dialog = builder.setMultiChoiceItems(items, new boolean[items.length],
                new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which,
                                        boolean isChecked) {
                    }
                })
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String selectedItem = "";
                                selectedContentTypeIds = "";
                                // Reads teachContentTitles and teachContentTypeIds by index
                                // instead of items; this matches because the only caller passes
                                // teachContentTitles as items.
                                for (int i = 0; i < items.length; i++) {
                                    if (courseListView.getCheckedItemPositions().get(i)) {
                                        selectedItem += teachContentTitles[i] + ",";
                                        selectedContentTypeIds += teachContentTypeIds[i] + ",";
                                    }
                                }
                                // Cuts the trailing comma. Choosing nothing leaves both strings
                                // empty, and the empty liveType text then fails the start checks.
                                if (selectedItem.length() > 0) {
                                    selectedItem = selectedItem.substring(0, selectedItem.length() - 1);
                                    selectedContentTypeIds = selectedContentTypeIds.substring(0, selectedContentTypeIds.length() - 1);
                                }
                                textView.setText(selectedItem);
                            }
                        }).setNegativeButton("取消", null).create();
        // The ListView is taken from the created dialog before it is shown, because the confirm
        // button reads the checked states through courseListView.
        courseListView = dialog.getListView();
        dialog.show();
    }

    /**
     * 选择封面
     */
    public void openCoverPicker() {
        Crop.pickImage(this);
    }

    /**
     * 裁剪图片
     * @param source
     */
    private void cropCover(Uri source) {
        Crop.of(source, Uri.fromFile(new File(getCacheDir(), "cropped"))).withAspect(250, 180)//设置裁剪图片比例
                .start(this);
    }

    /**
     * On success, shows the cropped image and resolves it to a File for the upload, clearing
     * coverUrl and setting coverSelected so validation accepts the local cover. On
     * Crop.RESULT_ERROR it shows the error message; any other result code changes nothing.
     */
    private void handleCropResult(int resultCode, Intent result) {
        if (resultCode == Activity.RESULT_OK) {
            ivSettingCoverDefault.setImageURI(Crop.getOutput(result));
            coverFile = new File(ContentUriUtil.getFilePath(this, Crop.getOutput(result)));
            Log.d("tag", "xxxxxx1" + coverFile.getAbsolutePath());
            if (coverFile != null) {
                coverUrl = "";
                coverSelected = true;
            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 处理选图、裁剪及相册返回的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("tag", "xxxxxxdata" + resultCode);
        if (requestCode == Crop.REQUEST_PICK && resultCode == Activity.RESULT_OK) {
            cropCover(data.getData());
        } else if (requestCode == Crop.REQUEST_CROP) {
            handleCropResult(resultCode, data);
        }
        // resultCode 0 is Activity.RESULT_CANCELED, so a cancelled gallery pick is ignored.
        if (resultCode != 0 && requestCode == REQUEST_GALLERY) {
            Uri uri = data.getData();
            coverFile = new File(ContentUriUtil.getFilePath(this, uri));
            Log.d("tag", "xxxxxx1" + coverFile.getAbsolutePath());
            if (coverFile != null) {
                coverUrl = "";
                coverSelected = true;
            } //是否修改封面
            ivSettingCoverDefault.setImageURI(uri);
        }
    }

    public static String getFilePathFromUri(Context context, Uri uri) {
        String path = null;

        if (uri == null) {
            return null;
        }

        String scheme = uri.getScheme();
        if (scheme == null) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{
                    MediaStore.Images.ImageColumns.DATA
            }, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (columnIndex > -1) {
                        path = cursor.getString(columnIndex);
                    }
                }
                // The cursor is closed whether or not a row or the column was found.
                cursor.close();
            }
        }
        return path;
    }

    /**
     * 请求结果回调接口方法
     */
    @Override
    public void onResult(BaseRequest request, BaseRequest.ResultCode resultCode, String resultMessage) {
        loadingDialog.dismiss();
        uploadDialog.dismiss();
        if (updateLiveSettingRequest == request && resultCode == BaseRequest.ResultCode.Success) {
            uploadDialog.dismiss();
            // leaving is false after a start-button or row tap, so the upload they trigger opens
            // the live room; onDestroy sets it to true so its own upload does not.
            if (!leaving) {
                startLiveRoom(selectedPosition);
            }//启动直播间...
        } else if (updateCourseRequest == request && resultCode == BaseRequest.ResultCode.Success) {
            // Copies the response into the adapter's existing list instead of swapping the
            // reference, because the adapter keeps the list object it was built with.
            courseList = updateCourseRequest.getData().list;
            adapter.courses.clear();
            adapter.courses.addAll(courseList);
            Log.d("tag", "size" + courseList.size() + "  " + adapter.courses.size());
            adapter.notifyDataSetChanged();
        } else if (updateLiveSettingRequest == request) {
            Snackbar.make(etLiveName, resultMessage, Snackbar.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.btn_start_live)
    public void onClickStartLive(View view) {
        leaving = false;
        if (adapter.courses == null || adapter.courses.size() == 0) {
            Snackbar.make(etLiveName, "暂无可上课程，请先预设课表！", Snackbar.LENGTH_SHORT).show();
        } else if (etLiveName.getText().toString().isEmpty()) {
            Snackbar.make(etLiveName, "直播间名不能为空", Snackbar.LENGTH_SHORT).show();
        } else if (!coverSelected && TextUtils.isEmpty(coverUrl)) {
            Snackbar.make(liveMajor, "请上传直播间封面", Snackbar.LENGTH_SHORT).show();
        } else if (liveMajor.getText().toString().isEmpty()) {
            Snackbar.make(liveMajor, "请选择专业", Snackbar.LENGTH_SHORT).show();
        } else if (liveType.getText().toString().isEmpty()) {
            Snackbar.make(liveMajor, "请选择类型", Snackbar.LENGTH_SHORT).show();
        } else {
            //设置网络回调
            updateLiveSettingRequest.addListener(this);
            updateLiveSettingRequest.setLiveSettings(crid, etLiveName.getText().toString().trim(), UserSession.getInstance().getRoomId() + "", selectedContentTypeIds, selectedProfessionId, coverUrl, coverFile);
            updateLiveSettingRequest.load();
            uploadDialog.show();
            selectedPosition = 0;
        }
    }

    /**
     *
     * @param position  点击item条目
     */
    private void startLiveRoom(int position) {
        if (!LoginUtil.isNotLoggedIn()) {
            Intent it = new Intent(LiveSettingActivity.this, LiveActivity.class);
            it.putExtra("id_status", 1);
            UserSession.getInstance().setIdStatus(1);
            UserSession.getInstance().setHost(true);
            LiveRoomConfig.setUserId(UserSession.getInstance().getUserId());
            LiveRoomConfig.setRoomId(UserSession.getInstance().getRoomId());
            LiveRoomConfig.setCrid(Integer.parseInt(crid));
            LiveRoomConfig.setCsid(Integer.parseInt(courseList.get(position).csid));
            Log.d("tag", "sizexxxx:crid:" + crid + "  cid:" + courseId + "   roomid:" + UserSession.getInstance().getRoomId() + "   title:" + etLiveName.getText().toString().trim() + "   csid:"
                    + courseList.get(position).csid);
            Log.i("aaaaaaaaaaaaaaaa", UserSession.getInstance().getUserId() + "--zz--" + UserSession.getInstance().getRoomId());
            startActivity(it);
            finish();
        } else {
            // When logged out, the user is sent to login in a new task, and unlike the logged-in
            // path this screen is not finished.
            Intent i = new Intent(LiveSettingActivity.this, LoginActivity.class);
            i.putExtra("frommain", true);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_live_setting;
    }

    /**
     * Field initializers run in source order, so courseList already exists here and both fields
     * start out as the same list object.
     */
    LiveSettingAdapter adapter = new LiveSettingAdapter(courseList);

    /**
     * Shows course rows. Tapping a row's live area runs the same field checks as the start button,
     * without the course check, and uploads with that row's position as the course to start.
     */
    public class LiveSettingAdapter extends NetworkListImpl.NetworkAdapter {
        private List<RequestLiveSettingUpdateCourse.StructBean.ListBean> courses;

        LiveSettingAdapter(List<RequestLiveSettingUpdateCourse.StructBean.ListBean> list) {
            this.courses = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_setting, parent,
                    false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ItemViewHolder h = (ItemViewHolder) holder;
            RequestLiveSettingUpdateCourse.StructBean.ListBean couse = courses.get(position);
            h.itemEtCourseName.setText(couse.title);
            // position is captured when the row is bound, and the listener reuses it as the course
            // index when the row is tapped.
            h.toLive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (etLiveName.getText().toString().isEmpty()) {
                        Snackbar.make(etLiveName, "直播间名不能为空", Snackbar.LENGTH_SHORT).show();
                    } else if (!coverSelected && TextUtils.isEmpty(coverUrl)) {
                        Snackbar.make(liveMajor, "请上传直播间封面", Snackbar.LENGTH_SHORT).show();
                    } else if (liveMajor.getText().toString().isEmpty()) {
                        Snackbar.make(liveMajor, "请选择专业", Snackbar.LENGTH_SHORT).show();
                    } else if (liveType.getText().toString().isEmpty()) {
                        Snackbar.make(liveMajor, "请选择类型", Snackbar.LENGTH_SHORT).show();
                    } else {
                        //设置网络回调
                        updateLiveSettingRequest.addListener(LiveSettingActivity.this);
                        updateLiveSettingRequest.setLiveSettings(crid, etLiveName.getText().toString().trim(), UserSession.getInstance().getRoomId() + "", selectedContentTypeIds, selectedProfessionId, coverUrl, coverFile);
                        updateLiveSettingRequest.load();
                        uploadDialog.show();
                        // The tapped row's index becomes the courseList index that startLiveRoom
                        // reads once the upload succeeds.
                        selectedPosition = position;
                    }
                }
            });
        }

        /**
         * Also toggles the empty-state text. With no courses it shows the message and returns 0;
         * otherwise it hides the message and returns 1, so only position 0 is ever bound.
         */
        @Override
        public int getItemCount() {
            if (courses.size() == 0) {
                empty.setVisibility(View.VISIBLE);
                empty.setText("暂无可上课程,请预设课表");
            } else {
                empty.setVisibility(View.GONE);
                return 1;
            }
            return 0;
        }

        /**
         * ButterKnife.bind fills the row layout, the course number and the course name from the
         * inflated item; onBindViewHolder only sets the course name and the row's click listener.
         */
        class ItemViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.item_to_live)
            LinearLayout toLive;
            @BindView(R.id.item_tv_course_number)
            TextView itemTvCourseNumber;
            @BindView(R.id.item_et_course_name)
            TextView itemEtCourseName;

            public ItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
