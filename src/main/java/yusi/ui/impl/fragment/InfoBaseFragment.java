/*
 * Shows and edits the signed-in user's profile: nickname, sex, identity, birthday, avatar, tags
 * and city. onCreate registers on EventBus, starts the RequestBaseInfo load and asks for storage
 * permissions. onResult then fills the views and the sexType, identityType and avatar state from
 * the loaded data. The radio listeners set in onResume and the camera, gallery and crop flow in
 * onActivityResult update the same fields, and updateInfo sends them through RequestUpdateInfo.
 * When that request succeeds, onResult copies the nickname, identity and any new photo into
 * UserSession. onDestroy unregisters from EventBus, matching the registration in onCreate.
 */
package yusi.ui.impl.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.soundcloud.android.crop.Crop;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import yusi.R;
import yusi.live.session.UserSession;
import location.LocationHelper;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestBaseInfo;
import yusi.network.impl.RequestUpdateInfo;
import yusi.ui.base.BaseLazyFragment;
import yusi.ui.impl.activity.ChooseTagActivity;
import yusi.ui.widget.NoScrollGridView;
import media.util.ContentUriUtil;
import media.util.ImageLoader;
import media.util.Logger;
import media.util.WebUrlRouter;

/**
 * 描述：基本信息界面的Fragment
 */
public class InfoBaseFragment extends BaseLazyFragment implements BaseRequest.ResultListener {

    public static final int REQUEST_CODE = 11;
    //拍照并修改头像
    static final int REQUEST_TAKE_PHOTO = 1;
    private static final int DEFAULT_TAG_LIMIT = 10;
    @BindView(R.id.ra1)
    RadioGroup radioIdentify;
    @BindView(R.id.edit_nicheng)
    EditText edit_nicheng;
    @BindView(R.id.ra_boy)
    RadioButton boy;
    @BindView(R.id.ra_girl)
    RadioButton girl;
    @BindView(R.id.ra2)
    RadioGroup ra2;
    @BindView(R.id.edit_birthday)
    TextView edit_birthday;
    @BindView(R.id.city_name)
    TextView city_name;
    @BindView(R.id.tag_list)
    NoScrollGridView gridView;
    @BindView(R.id.iv_head)
    ImageView image;
    @BindView(R.id.wait)
    View mWait;
    @BindView(R.id.scroll)
    ScrollView scroll;
    @BindView(R.id.ra_student)
    RadioButton ra_student;
    @BindView(R.id.ra_family)
    RadioButton ra_family;
    @BindView(R.id.username)
    TextView username;
    /**
     * onResult compares the finished request against this instance and updateRequest by reference
     * to decide which branch handles it, so each must stay a single long-lived object.
     */
    RequestBaseInfo baseRequest = new RequestBaseInfo();
    RequestUpdateInfo updateRequest = new RequestUpdateInfo();
    static final int ROLE_FAMILY = 2;
    /**
     * Assigned when the camera option is chosen and read back in onActivityResult for
     * REQUEST_TAKE_PHOTO, where it becomes the crop source; it must keep its value across the
     * camera round trip.
     */
    File photoFile;
    private String pendingText;
    /**
     * Holds 4 when the boy button is checked and 5 otherwise; it is set from the server data and
     * from the ra2 listener, then sent by updateInfo.
     */
    private int sexType;
    private String pendingName;
    /**
     * Sent to the server in updateInfo and saved to UserSession as a string after a successful
     * update; identityCode is always assigned alongside it, except in the teacher radio case.
     */
    private int identityType;
    /**
     * Starts at 4, the same value the teacher branch of onResult assigns.
     */
    private int identityCode = 4;
    /**
     * Stays null until a crop succeeds, so an update sent before that passes a null avatar to
     * setUserInfo.
     */
    private File avatarFile;

    /**
     * Built once in onCreate, but its button only gets a click handler after the base info loads,
     * because the handler needs certify_url from the data.
     */
    private AlertDialog certifyDialog;
    private TextView certifyButton;
    boolean hasLoaded = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //订阅服务
        EventBus.getDefault().register(this);

        // The listener is added before load so that the result reaches onResult.
        baseRequest.addListener(this);
        baseRequest.load();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View dialog = inflater.inflate(R.layout.dialog_teacher_renzheng, null);
        certifyButton = (TextView) dialog.findViewById(R.id.btn_ok);
        certifyDialog = new AlertDialog.Builder(getActivity()).setView(dialog).create();
        int permission1 = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permission2 = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE);
        String[] strings = null;
        // Requests only the missing permissions. For example, if write is granted but read is
        // denied, only READ_EXTERNAL_STORAGE is requested. If both are granted, strings stays null
        // and nothing is requested.
        if (permission1 != PackageManager.PERMISSION_GRANTED && permission2 != PackageManager.PERMISSION_GRANTED) {
            strings = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
        } else if (permission2 != PackageManager.PERMISSION_GRANTED) {
            strings = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
        } else if (permission1 != PackageManager.PERMISSION_GRANTED) {
            strings = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        }
        if (strings != null) {
            ActivityCompat.requestPermissions(getActivity(), strings, 1);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String cityName = UserSession.getInstance().getCityName();
        // Shows the placeholder text until a LocationHelper.Label event arrives through
        // onEventMainThread.
        city_name.setText(TextUtils.isEmpty(cityName) ? "定位中..." : cityName);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //取消订阅服务
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers posted LocationHelper.Label events here on the main thread. The null check
     * covers an event that arrives while the views are not bound, since registration lasts from
     * onCreate to onDestroy.
     */
    public void onEventMainThread(LocationHelper.Label label) {
        //更新城市名称
        if (city_name != null)
            city_name.setText(label.text);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_info_base;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Giving focus to the scroll view and making the grid non-focusable keeps the grid from
        // taking focus when the screen resumes.
        scroll.requestFocus();
        gridView.setFocusable(false);

        /**
         * 性别单选事件
         */
        boy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            }
        });

        /**
         * 性别切换
         */
        ra2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                if (i == R.id.ra_boy) {
                    sexType = 4;
                } else {
                    sexType = 5;
                }
            }
        });

        // The teacher case sets identityType to 4 but leaves identityCode as it was, then falls
        // into the default break.
        radioIdentify.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checked) {
                switch (checked) {
                    case R.id.ra_student://学生
                        identityType = 1;
                        identityCode = 1;
                        break;
                    case R.id.ra_family://家长
                        identityType = 2;
                        identityCode = 2;
                        break;
                    case R.id.ra_teacher://老师
                        identityType = 4;
                    default:
                        break;
                }
            }
        });

    }

    @Override
    public void onResult(BaseRequest request, BaseRequest.ResultCode code, String error) {
        // A load failure of baseRequest has no else branch, so the views simply stay unfilled.
        if (request == baseRequest) {
            if (code == BaseRequest.ResultCode.Success) {
                // Declared final so that the certify button and the grid click listener can read
                // the loaded data later.
                final RequestBaseInfo.StructBean.DataBean dataBean = baseRequest.getData().data;
                certifyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WebUrlRouter.openUrl(getActivity(), dataBean.certify_url);
                        certifyDialog.cancel();
                    }
                });
                //------------------身份认证--------------------//
                if (dataBean.identity.trim().equalsIgnoreCase("学生")) {
                    radioIdentify.check(R.id.ra_student);
                    identityType = 1;
                    identityCode = 1;
                } else if (dataBean.identity.trim().equalsIgnoreCase("家长")) {
                    radioIdentify.check(R.id.ra_family);
                    identityType = 2;
                    identityCode = 2;
                } else if (dataBean.identity.trim().equalsIgnoreCase("老师")) {
                    //老师是默认值
                    identityType = 4;
                    identityCode = 4;
                    // A certified teacher cannot switch to student or parent, because both other
                    // buttons are disabled.
                    if (dataBean.certifyInfo.is_certified) {
                        ra_student.setEnabled(false);
                        ra_family.setEnabled(false);
                    }
                    radioIdentify.check(R.id.ra_teacher);
                }
                //------------------保存用户的头像--------------------//
                UserSession.getInstance().setPicture(dataBean.picture);
                UserSession.getInstance().save();
                ImageLoader.with(getActivity()).load(dataBean.picture).into(image);
                //------------------昵称--------------------//
                edit_nicheng.setText(dataBean.nick);
                username.setText(dataBean.username);
                //------------------性别--------------------//
                if (dataBean.sex.trim().equalsIgnoreCase("男")) {
                    ra2.check(R.id.ra_boy);
                    sexType = 4;
                } else if (dataBean.sex.trim().equalsIgnoreCase("女")) {
                    ra2.check(R.id.ra_girl);
                    sexType = 5;
                }
                //------------------出生日期--------------------//
                edit_birthday.setText(dataBean.birthday);
                // TagAdapter shows one extra cell after the tags, which onItemClick below uses as
                // the add button.
                gridView.setAdapter(new TagAdapter(getActivity(), dataBean.label));

                //标签刷新监听
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                        // The extra cell sits at index label.size(). For example, with 3 tags,
                        // positions 0 to 2 are tags and position 3 opens ChooseTagActivity with
                        // request code 3.
                        if (position == dataBean.label.size()) {
                            Intent intent = new Intent(getActivity(), ChooseTagActivity.class);
                            startActivityForResult(intent, 3);
                        }
                    }
                });
            }
        } else if (request == updateRequest) {
            // The wait overlay shown by updateInfo is hidden whether the update succeeded or not.
            mWait.setVisibility(View.GONE);
            if (code == BaseRequest.ResultCode.Success) {
                Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
                String nickName = edit_nicheng.getText().toString();
                if (nickName.equals(UserSession.getInstance().getNick())) {
                } else {
                }
                // The session picture is replaced only when the server returned a photo; otherwise
                // the one stored from the load is kept.
                if (updateRequest.getData().returnInfo.photo != null) {
                    UserSession.getInstance().setPicture(updateRequest.getData().returnInfo.photo);
                }
                UserSession.getInstance().setNick(edit_nicheng.getText().toString());
                // The identity is stored as the decimal string of identityType, for example "2"
                // after choosing parent.
                UserSession.getInstance().setIdentity(String.valueOf(identityType));
                UserSession.getInstance().save();
            } else {
                Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera result does not crop directly from its data intent. It builds a file URI from
        // photoFile, which the camera wrote through EXTRA_OUTPUT.
        if (requestCode == REQUEST_TAKE_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                Logger.debug("tag", "拍照" + resultCode);
                Uri fileUri = Uri.fromFile(photoFile);
                cropImage(fileUri);
            }
        } else if (requestCode == 3) {//点击添加标签之后的处理
            if (resultCode == Activity.RESULT_OK) {
                // ChooseTagActivity reports success with the extra "code" equal to 1, which
                // reloads the base info so the grid shows the new tags. A missing extra counts as
                // 0.
                int number = data.getIntExtra("code", 0);//添加标签成功
                if (number == 1) {
                    baseRequest.addListener(this);
                    baseRequest.load();
                }
            }
        }
        //增加剪切照片库
        Logger.debug("tag", "xxxxxxdata" + resultCode);
        // These Crop checks run independently of the chain above. A picked image goes on to
        // cropping, and the crop result is handled whatever its result code.
        if (requestCode == Crop.REQUEST_PICK && resultCode == Activity.RESULT_OK) {
            //选择照片
            cropImage(data.getData());
        } else if (requestCode == Crop.REQUEST_CROP) {
            //接收图片
            handleCropResult(resultCode, data);
        }
    }

    @OnClick(R.id.iv_head)
    public void clickImage() {
        // Opens a dialog with two choices: take a new photo, or pick an existing image. Either
        // path ends in cropImage.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_pick_image, null);
        final TextView takePicture = (TextView) view.findViewById(R.id.take_picture);
        TextView selectImage = (TextView) view.findViewById(R.id.select_image);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        selectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                // The fragment is passed so that the pick result comes back to this fragment's
                // onActivityResult with Crop.REQUEST_PICK.
                Crop.pickImage(getActivity(), InfoBaseFragment.this, Crop.REQUEST_PICK);
            }
        });
        takePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Fragment fragment = InfoBaseFragment.this;
                File path = fragment.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                // A millisecond timestamp names each capture, so repeated captures do not reuse
                // the same file.
                photoFile = new File(path, System.currentTimeMillis() + ".tmp");
                Toast.makeText(fragment.getContext(), photoFile.toString() + "   ", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri photoURI = null;
                try {
                    // On API 24 and above, a FileProvider content URI with a read grant is used.
                    // Below that, a plain file URI is used. On 24 and above, if no camera activity
                    // resolves, photoURI stays null.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        if (intent.resolveActivity(fragment.getContext().getPackageManager()) != null) {
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            photoURI = FileProvider.getUriForFile(fragment.getContext(), "tv.galsania.edu.art.fileprovider", photoFile);
                        }
                    } else {
                        photoURI = Uri.fromFile(photoFile);
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    dialog.cancel();
                    // The intent is started from the fragment so that REQUEST_TAKE_PHOTO is
                    // delivered back to this fragment.
                    fragment.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(fragment.getContext(), "无法打开相机", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
    }

    private void cropImage(Uri sourceUri) {
        // Every crop writes to the same "cropped" file in the cache directory, overwriting the
        // previous output. asSquare fixes a 1:1 aspect, and the result returns with
        // Crop.REQUEST_CROP.
        Crop.of(sourceUri, Uri.fromFile(new File(getActivity().getCacheDir(), "cropped"))).asSquare().start(getActivity(), this);
    }


    private void handleCropResult(int resultCode, Intent result) {
        if (resultCode == Activity.RESULT_OK) {
            // The cropped image is shown right away. Its path becomes avatarFile, which the next
            // updateInfo uploads.
            image.setImageURI(Crop.getOutput(result));
            avatarFile = new File(ContentUriUtil.getPath(getActivity(), Crop.getOutput(result)));
            Logger.debug("tag", "xxxxxx1" + avatarFile.getAbsolutePath());
            if (null != avatarFile) {

            } else {
            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            // A crop error is reported through the exception message carried in the result intent.
            Toast.makeText(getActivity(), Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 选择生年月日
     */
    @OnClick(R.id.edit_birthday)
    public void choiceBri() {
        // The pattern must match the text written by onDateSet and the server birthday string. If
        // parsing fails, the picker opens at today's date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        // These zeros are always overwritten, by either the parsed date or today's date.
        int mYear = 0;
        int mMonth = 0;
        int mDay = 0;

        try {
            Date date = sdf.parse(edit_birthday.getText().toString());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            mYear = calendar.get(Calendar.YEAR);
            mMonth = calendar.get(Calendar.MONTH);
            mDay = calendar.get(Calendar.DAY_OF_MONTH);
        } catch (ParseException e) {
            e.printStackTrace();
            Calendar now = Calendar.getInstance();
            mYear = now.get(Calendar.YEAR);
            mMonth = now.get(Calendar.MONTH);
            mDay = now.get(Calendar.DAY_OF_MONTH);
        }
        DatePickerDialog datePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            //重写选择事件
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months start at 0, so 1 is added. The text is not zero-padded, for
                // example 2010/3/5. The yyyy/MM/dd pattern still parses this, because
                // SimpleDateFormat does not require two-digit numeric fields when parsing.
                edit_birthday.setText(String.format("%d/%d/%d", Integer.valueOf(year),
                        Integer.valueOf(monthOfYear + 1), Integer.valueOf(dayOfMonth)));
            }
        }, mYear, mMonth, mDay);
        datePicker.show();
    }

    /**
     * 修改
     */
    @OnClick(R.id.btn_update)
    public void updateInfo() {
        // The limit is checked on the trimmed text, but the untrimmed text is what gets sent. For
        // example, "abcde" passes, while "abcdef" shows the toast and sends nothing.
        if (edit_nicheng.getText().toString().trim().length() <= 5) {
            mWait.setVisibility(View.VISIBLE);
            // The current state is captured at click time: nickname text, identityType, sexType,
            // birthday text and avatarFile, which may be null.
            updateRequest.setUserInfo(edit_nicheng.getText().toString(), identityType, sexType, edit_birthday.getText().toString(), avatarFile);
            updateRequest.addListener(this);
            updateRequest.load();
        } else {
            Toast.makeText(getActivity(), "用户昵称最多5个字符！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 标签适配器
     */
    public class TagAdapter extends BaseAdapter {

        /**
         * A reference to the list from the loaded data is kept, not a copy, so getCount reflects
         * that list's current size.
         */
        List<RequestBaseInfo.StructBean.DataBean.Bean> tags = null;
        Context context = null;
        LayoutInflater inflater = null;

        public TagAdapter(Context context, List<RequestBaseInfo.StructBean.DataBean.Bean> seeds) {
            tags = seeds;
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // One more than the tag count, to make room for the trailing "+" cell.
            return tags.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return tags.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // Each call inflates a new item view and does not reuse the passed-in view. The last
            // position shows "+" and every other position shows its tag's title.
            if (position == tags.size()) {
                view = inflater.inflate(R.layout.item_tag_mode, viewGroup, false);
                new TagViewHolder(view).bindText("+");
            } else {
                view = inflater.inflate(R.layout.item_tag_mode, viewGroup, false);
                new TagViewHolder(view).bind(tags.get(position));
            }
            return view;
        }

        /**
         * Looks up the tag TextView once and writes either a tag title or fixed text into it.
         */
        public class TagViewHolder {
            public TextView tagText;

            public TagViewHolder(View view) {
                tagText = (TextView) view.findViewById(R.id.tag);
            }

            public void bind(RequestBaseInfo.StructBean.DataBean.Bean bean) {
                tagText.setText(bean.title);
            }

            public void bindText(String text) {
                tagText.setText(text);
            }
        }
    }

    /**
     * Returns the MediaStore DATA column of the first row that the content resolver returns for
     * the URI.
     */
    protected String getRealPathFromUri(Uri contentUri) {
        ContentResolver cr = getActivity().getContentResolver();
        Cursor cursor = cr.query(contentUri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
        cursor.moveToFirst();
        return cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
    }

    /**
     * 城市
     */
    @OnClick(R.id.r_dizhi)
    public void chooseCity() {
    }
}
