/*
 * Screen for adding or editing a student record: it prefills a form, lets the user choose
 * countries, ethnic group, birth date and a cropped photo, checks every field, and submits them.
 * onCreate reads the extras, which saved state can override. It registers the activity with
 * EventBus and as result listener on five StructBase2 requests, which onDestroy removes again.
 * onResult tells the replies apart by reference, filling the form or moving on after a save. List
 * choices arrive through onEvent(HashMap), photo choices through onEvent(MediaResult) and then the
 * cropper's onActivityResult. Much of the flow waits until countries.isNew() returns true:
 * filling, the country dialogs and submission.
 */
package tv.galsania.edu.art.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import de.greenrobot.event.EventBus;
import tv.galsania.common.imagecropper.Crop;
import tv.galsania.common.utils.FileUtils;
import tv.galsania.edu.art.R;
import tv.galsania.edu.art.dialog.ListDialogFragment;
import tv.galsania.edu.art.dialog.ObtainMediaDialog;
import tv.galsania.edu.art.locator.ServiceLocator;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.impl.StructCountries;
import tv.galsania.edu.art.struct.impl.StructEthnic;
import tv.galsania.edu.art.struct.impl.StructSetStudent;
import tv.galsania.edu.art.struct.impl.StructStudentInfo;
import tv.galsania.edu.art.struct.impl.StructStudents;
import tv.galsania.edu.art.util.ErrorTip;
import tv.galsania.edu.art.util.ImageLoader;
import tv.galsania.edu.art.widget.LoadingProgress;

/**
 * A single onResult serves every request this screen starts, so it must compare the struct
 * argument by identity to tell them apart.
 */
public class SetStudentActivity extends BaseActivity implements View.OnClickListener,StructBase2.OnResultListener {
    @Bind(R.id.photo)           ImageView mPhoto;
    @Bind(R.id.select_photo)    View mSelectPhoto;

    /**
     * Collects the validated form values in onClick, then submits them with request(); the reply
     * comes back to onResult.
     */
    StructSetStudent setStudent=new StructSetStudent();
    @Bind(R.id.name)        EditText mName;
    @Bind(R.id.sex)         RadioGroup mSex;
    @Bind(R.id.phone)       EditText mPhone;
    @Bind(R.id.identify)    EditText mIdentify;
    @Bind(R.id.id_label)    TextView mIdLabel;
    @Bind(R.id.line_nationality)    View mLineNationality;
    @Bind(R.id.layout_nationality)  View mLayoutNationality;
    @Bind(R.id.country)             TextView mCountry;
    @Bind(R.id.nationality)         TextView mNationality;
    @Bind(R.id.birth)       TextView mBirth;
    @Bind(R.id.mail_country)    TextView mMailCountry;
    @Bind(R.id.address)     EditText mAddress;
    @Bind(R.id.ok)          TextView mOk;

    @Bind(R.id.tip)         TextView mTip;
    ErrorTip tipController;
    @Bind(R.id.wait)        LoadingProgress mWait;

    /**
     * Fetches the stored record when an eid is given; its datas bean is what fillForm then
     * receives.
     */
    StructStudentInfo studentInfoStruct=new StructStudentInfo();
    StructStudentInfo.StructBean.DataBean studentBean;
    StructCountries countries;
    StructEthnic ethnics;

    /**
     * When non-null the screen edits that student: it is set on both requests, locks the phone
     * field and selects the "set" rather than "add" success toast.
     */
    String eid;
    /**
     * When true, a successful save reloads the student list and opens EnrollActivity instead of
     * finishing with RESULT_OK.
     */
    private boolean firstTime;
    private String phone;

    /**
     * Parcelable, so it is saved under "crop" and restored in onCreate, letting a capture or pick
     * in progress survive the activity being recreated.
     */
    private Crop cropper=new Crop();

    StructStudents students=StructStudents.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderTitle(R.string.student_edit);
        countries = ServiceLocator.get(this, StructCountries.class);
        ethnics = ServiceLocator.get(this, StructEthnic.class);

        firstTime=getIntent().getBooleanExtra("first_time",false);
        eid = getIntent().getStringExtra("eid");
        phone = getIntent().getStringExtra("phone");
        studentBean= (StructStudentInfo.StructBean.DataBean) getIntent().getSerializableExtra("info");

        // Values from a saved state replace those just read from the intent, including the cropper
        // instance.
        if(savedInstanceState!=null){
            cropper= savedInstanceState.getParcelable("crop");
            firstTime=savedInstanceState.getBoolean("first_time");
            eid=savedInstanceState.getString("eid");
            phone=savedInstanceState.getString("phone");
            studentBean= (StructStudentInfo.StructBean.DataBean) savedInstanceState.getSerializable("info");
        }

        try{tipController = ServiceLocator.get(this, ErrorTip.class);}catch(Exception e){e.printStackTrace();}
        tipController.bind(mTip);
        EventBus.getDefault().register(this);

        mOk.setOnClickListener(this);
        mCountry.setOnClickListener(this);
        mNationality.setOnClickListener(this);
        mSelectPhoto.setOnClickListener(this);
        mMailCountry.setOnClickListener(this);
        mBirth.setOnClickListener(this);

        // Each listener added here is removed in onDestroy; a listener left in place would keep
        // this activity reachable after it is destroyed.
        setStudent.addOnResultListener(this);
        studentInfoStruct.addOnResultListener(this);
        if(countries!=null)countries.addOnResultListener(this);
        if(ethnics!=null)ethnics.addOnResultListener(this);
        students.addOnResultListener(this);

        // The lists are requested only when isNew() is false; when it is already true they are
        // used as they are.
        if(countries!=null&&!countries.isNew()){
            countries.request();
        }
        if(ethnics!=null&&!ethnics.isNew()){
            ethnics.request();
        }

        // The form is filled at once only when countries is null or isNew() is true, because
        // fillForm needs the list to resolve country names; otherwise the spinner shows until the
        // countries reply calls fillForm.
        if(studentBean!=null){
            if(countries==null||countries.isNew()){
                fillForm(studentBean);
            }else{
                mWait.show();
            }
            // An existing record with a phone keeps that phone read-only.
            if(studentBean.phone!=null&&studentBean.phone.length()>0)mPhone.setEnabled(false);
        }
        // On the first-time path a phone passed in the intent is shown and locked.
        if(firstTime&&phone!=null&&phone.length()>0){
            mPhone.setText(phone);mPhone.setEnabled(false);
        }
        // Editing by eid fetches the record, locks the phone and shows the spinner until onResult
        // hides it.
        if(eid!=null){
            setStudent.setEid(eid);
            studentInfoStruct.setId(eid);
            studentInfoStruct.request();
            mPhone.setEnabled(false);
            mWait.show();
        }
        // Aspect, maximum and minimum are all 295x413, so every accepted photo must end up exactly
        // that size; cropped files go into a "temp" storage directory.
        cropper.setAspect(295, 413).setMaxSize(295,413).setMinSize(295,413).setDirectory(FileUtils.getStorageDir(this, "temp", true).getAbsolutePath());
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_set_student);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys match those read back in onCreate.
        outState.putParcelable("crop",cropper);
        outState.putBoolean("first_time",firstTime);
        outState.putString("eid",eid);
        outState.putString("phone",phone);
        outState.putSerializable("info",studentBean);
    }

    /**
     * Writes a record into the form; sex "1" checks male, "2" checks female, and anything else,
     * including text that does not parse, leaves the group unchanged.
     */
    private void fillForm(StructStudentInfo.StructBean.DataBean studentBean) {
        mName.setText(studentBean.truename);
        mPhone.setText(studentBean.phone);
        mIdentify.setText(studentBean.idcard);
        int sex=0;
        try{sex=Integer.valueOf(studentBean.sex);}catch(Exception e){e.printStackTrace();}
        if(sex==1){
            mSex.check(R.id.sex_male);
        }else if(sex==2){
            mSex.check(R.id.sex_female);
        }
        mCountry.setText(studentBean.nationality);
        mNationality.setText(studentBean.ethnic);
        // Shows or hides the nationality row only when the country list is available, since
        // isDefaultCountry reads it.
        if(countries!=null&&countries.isNew()){
            setNationalityMode(isDefaultCountry(studentBean.nationality));
        }
        mMailCountry.setText(getCountryName(studentBean.ctid));
        try{  ImageLoader.with(this).load(studentBean.photo).resizeDimen(R.dimen.student_photo_width,R.dimen.student_photo_height).into(mPhoto);}catch(Exception E){E.printStackTrace();}
        // Parses and reformats the birthday so it shows as yyyy-MM-dd, e.g. "2010-3-5" becomes
        // "2010-03-05"; a null or unparsable value leaves mBirth as it was.
        try{
            SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date date=formatter.parse(studentBean.birthday);
            mBirth.setText(formatter.format(date));
        }catch(Exception e){e.printStackTrace();}
        mAddress.setText(studentBean.address);
    }

    @Override
    protected void onDestroy() {
        // Removes every registration made in onCreate before the base class tears down.
        EventBus.getDefault().unregister(this);
        setStudent.removeOnResultListener(this);
        studentInfoStruct.removeOnResultListener(this);
        if(countries!=null)countries.removeOnResultListener(this);
        if(ethnics!=null)ethnics.removeOnResultListener(this);
        students.removeOnResultListener(this);
        super.onDestroy();
    }

    /**
     * Receives a choice posted on the EventBus. "country" without "mail" sets the home country,
     * clears the ethnic field and switches the nationality mode. "country" with "mail" sets only
     * the mail country, and otherwise "nationality" sets the ethnic field.
     */
    public void onEvent(HashMap<String,String> map){
        String country=map.get("country");
        String nationality=map.get("nationality");
        String isMail=map.get("mail");
        if(country!=null&&isMail==null){
            mCountry.setText(country);
            mNationality.setText("");
            setNationalityMode(isDefaultCountry(country));
        }else if(country!=null){
            mMailCountry.setText(country);
        }else if(nationality!=null)mNationality.setText(nationality);
    }

    /**
     * Action 1 starts camera capture and action 2 starts picking from the gallery; any other value
     * does nothing.
     */
    public void onEvent(ObtainMediaDialog.MediaResult result){
        if(result.action==1){
            cropper.captureImage(this);
        }else if(result.action==2){
            cropper.pickImage(this);
        }
    }

    /**
     * true shows the student_identify label and the nationality row; false shows
     * student_identify_2 and hides the row and its divider.
     */
    private void setNationalityMode(boolean isDefaultCountry) {
        mIdLabel.setText(isDefaultCountry?R.string.student_identify:R.string.student_identify_2);
        mLineNationality.setVisibility(isDefaultCountry?View.VISIBLE:View.GONE);
        mLayoutNationality.setVisibility(isDefaultCountry?View.VISIBLE:View.GONE);
    }

    /**
     * The first entry of the loaded country list counts as the default; the argument must be
     * non-null, because equals is called on it.
     */
    private boolean isDefaultCountry(String country){
        return countries!=null&&country.equals(countries.mBean.datas.get(0).country);
    }

    /**
     * Dispatches on which request replied. Each branch hides the spinner that was shown when its
     * request started.
     */
    @Override
    public void onResult(StructBase2 struct, StructBase2.ResultCode resultCode, String s) {
       if(struct==studentInfoStruct){
           if(resultCode== StructBase2.ResultCode.Success){
               mWait.hide();
               // Refills the form from the fetched record only when setStudent.isNew() is false.
               if(!setStudent.isNew()){
                   fillForm(studentInfoStruct.mBean.datas);
                   if(studentInfoStruct.mBean.datas.phone!=null&&studentInfoStruct.mBean.datas.phone.length()>0)mPhone.setEnabled(false);
               }
               // When the countries are ready, the mail country name and nationality mode are
               // resolved from the fetched record.
               if(countries!=null&&countries.isNew()){
                   mMailCountry.setText(getCountryName(studentInfoStruct.mBean.datas.ctid));
                   setNationalityMode(isDefaultCountry(studentInfoStruct.mBean.datas.nationality));
               }
           }
       }else if(struct == setStudent) {
            // The spinner is hidden on success and failure alike; a failure shows the server
            // message through tipController.
            mWait.hide();
            if (resultCode== StructBase2.ResultCode.Success){
                if (firstTime) {
                    // The shared student list is reset and fetched again; its reply lands in the
                    // students branch below while the spinner stays up.
                    students.reset();students.request();
                    mWait.show();
                } else {
                    Toast.makeText(this, eid == null ? R.string.student_add_success : R.string.student_set_success, Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                }
            }
            else tipController.show(s);
        }else if(struct==countries&&resultCode== StructBase2.ResultCode.Success){
            if(studentBean!=null) {
                mWait.hide();
                fillForm(studentBean);
            }
           if(studentInfoStruct.isNew()) {
               mMailCountry.setText(getCountryName(studentInfoStruct.mBean.datas.ctid));
               setNationalityMode(isDefaultCountry(studentInfoStruct.mBean.datas.nationality));
           }
        }else if(struct==students&&firstTime){
            mWait.hide();
            if(resultCode== StructBase2.ResultCode.Success) try {
                Intent intent = new Intent(this, EnrollActivity.class);
                intent.putExtra("eid",students.mBean.info.get("eid"));
                startActivity(intent);
                finish();
            }catch (Exception e){e.printStackTrace();}
            else Toast.makeText(this,s,Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Linear scan from ctid to display name; returns "" when the list is not ready or nothing
     * matches, e.g. an unknown ctid leaves mMailCountry blank.
     */
    String getCountryName(String ctid){
        if(countries!=null&&countries.isNew()){
            for (StructCountries.StructBean.ItemBean item:countries.mBean.datas){
                if(item.ctid.equals(ctid))return item.country;
            }
        }
        return "";
    }

    /**
     * Reverse of getCountryName, mapping a name to its ctid; it likewise returns "" when the list
     * is not ready or nothing matches.
     */
    String getCtidForCountry(String country){
        if(countries!=null&&countries.isNew()){
            for (StructCountries.StructBean.ItemBean item:countries.mBean.datas){
                if(item.country.equals(country))return item.ctid;
            }
        }
        return "";
    }

    /**
     * Reads the whole resource into a buffer sized by available(), then splits it on \n, \r\n or
     * \r; returns null if an IOException occurs.
     */
    private String[] readRawLines(int rawResId){
        String[] result=null;
        InputStream is;
        try {
            is = getResources().openRawResource(rawResId);
            int length =is.available();
            byte[] buffer = new byte[length];
            is.read(buffer);
            String text = new String(buffer);
            result=text.split("\n|\r\n|\r");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onClick(View view) {
        if(view== mCountry){
            // Country dialogs open only once the list is ready; the click is consumed either way.
            if(countries!=null&&countries.isNew()) {
                ListDialogFragment dialog = new ListDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("key", "country");
                dialog.setArguments(bundle);
                dialog.show(getSupportFragmentManager(), "country");
            }
            return;
        }
        if(view== mMailCountry){
            if(countries!=null&&countries.isNew()) {
                ListDialogFragment dialog = new ListDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("key", "country");
                // The extra "mail" argument separates this pick from the home-country pick,
                // matching the "mail" key onEvent checks.
                bundle.putString("mail", "mail");
                dialog.setArguments(bundle);
                dialog.show(getSupportFragmentManager(), "country");
            }
            return;
        }
        if(view== mNationality){
            // Ethnic choice needs both lists ready and a non-empty home country that is the
            // default one; otherwise the click does nothing.
            if(countries!=null&&countries.isNew()&&ethnics!=null&&ethnics.isNew()) {
                String country=mCountry.getText().toString();
                if(country.length()==0)return;
                if(isDefaultCountry(country)) {
                    ListDialogFragment dialog = new ListDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("key", "nationality");
                    dialog.setArguments(bundle);
                    dialog.show(getSupportFragmentManager(), "nationality");
                }
            }
            return;
        }
        if(view==mSelectPhoto){
            ObtainMediaDialog dialog=new ObtainMediaDialog();
            dialog.show(getSupportFragmentManager(),"pick_image_dialog");
        }else if(view==mBirth){
            // The picker opens on the date already shown, or on today when the text is empty or
            // does not parse.
            String birthDayStr = mBirth.getText().toString();
            SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date birthDayDate=null;
            try {
                birthDayDate = formatter.parse(birthDayStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar birthDayCalendar=Calendar.getInstance();
            if(birthDayDate!=null){
                birthDayCalendar.setTime(birthDayDate);
            }
            DatePickerDialog partyPickerDialog = new DatePickerDialog(this, birthDateListener,
                    birthDayCalendar.get(Calendar.YEAR), birthDayCalendar.get(Calendar.MONTH), birthDayCalendar.get(Calendar.DAY_OF_MONTH));
            partyPickerDialog.setCancelable(true);
            partyPickerDialog.setCanceledOnTouchOutside(true);
            partyPickerDialog.show();
        }else if(view==mOk){
            // Submission is ignored silently until the country list is ready, since the mail
            // country must be turned into a ctid.
            if(countries==null||!countries.isNew())return;
            // A new photo is required only when adding a student with no prefilled record.
            if(eid==null&&setStudent.getPhoto()==null&&studentBean==null){
                Toast.makeText(this,R.string.student_photo_empty,Toast.LENGTH_SHORT).show();
                return;
            }
            // Reuses the existing photo of the prefilled record when no new one was cropped.
            if(studentBean!=null&&setStudent.getPhoto()==null)setStudent.setPhoto(studentBean.photo);
            String name=mName.getText().toString();
            if(name.length()==0) {
                Toast.makeText(this,R.string.student_name_empty,Toast.LENGTH_SHORT).show();
                mName.requestFocus();
                return;
            }
            setStudent.setTruename(name);
            int selectedSex=mSex.getCheckedRadioButtonId();
            // getCheckedRadioButtonId returns -1 when nothing is checked.
            if(selectedSex==-1){
                Toast.makeText(this,R.string.student_sex_empty,Toast.LENGTH_SHORT).show();
                return;
            }
            // Maps the choice back to the same codes fillForm reads: male is 1, and any other
            // checked button is 2.
            int sex=selectedSex==R.id.sex_male?1:2;
            setStudent.setSex(sex);
            String phone=mPhone.getText().toString();
            if(phone.length()==0) {
                Toast.makeText(this,R.string.student_phone_empty,Toast.LENGTH_SHORT).show();
                return;
            }
            setStudent.setPhone(phone);
            String identify=mIdentify.getText().toString();
            if(identify.length()==0) {
                Toast.makeText(this,R.string.student_identify_empty,Toast.LENGTH_SHORT).show();
                return;
            }
            setStudent.setIdcard(identify);
            String country=mCountry.getText().toString();
            if(country.length()==0) {
                Toast.makeText(this, R.string.student_country_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            setStudent.setNationality(country);
            String nationality=mNationality.getText().toString();
            // The ethnic field is required only for the default country; for any other country it
            // may be sent empty.
            if(isDefaultCountry(country)&&nationality.length()==0) {
                Toast.makeText(this, R.string.student_nationality_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            setStudent.setEthnic(nationality);
            if(mBirth.getText().toString().length()==0) {
                Toast.makeText(this, R.string.student_age_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            setStudent.setBirthday(mBirth.getText().toString());
            String mailCountry=mMailCountry.getText().toString();
            if(mailCountry.length()==0) {
                Toast.makeText(this, R.string.student_mail_country_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            // The mail country is sent as its ctid, not its display name.
            setStudent.setMailCountry(getCtidForCountry(mailCountry));
            String address=mAddress.getText().toString();
            if(address.length()==0) {
                Toast.makeText(this, R.string.student_address_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            setStudent.setAddress(address);
            setStudent.request();
            mWait.show();
        }
    }

    /**
     * Built at construction, so it already exists when mBirth is first clicked.
     */
    private DatePickerDialog.OnDateSetListener birthDateListener=new BirthDatePickerListener(this);

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes permission results on so the cropper can continue a capture or pick that was
        // waiting for them.
        if(cropper!=null)cropper.onRequestPermissionsResult(this,requestCode,permissions,grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-null Uri means the cropper finished a photo; it is shown in mPhoto and kept as the
        // file to upload.
        Uri outUri=cropper.onActivityResult(this,requestCode,resultCode,data);
        if(outUri!=null){
            try {
                ImageLoader.with(this).loadFile(outUri.getPath()).resizeDimen(R.dimen.student_photo_width,R.dimen.student_photo_height).into(mPhoto);
                setStudent.setPhoto(new File(outUri.getPath()));
            }catch (Exception e){e.printStackTrace();}
            return;
        }else if(requestCode==241||requestCode==242){
            // For request codes 241 and 242 with no cropped output, a negative cropper status
            // after RESULT_OK shows the photo-not-match toast.
            if (resultCode == RESULT_OK && cropper.getStatus() < 0) Toast.makeText(this, R.string.student_photo_not_match, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Maps the EXIF orientation tag to clockwise degrees: 90, 180 or 270. A null file, an
     * IOException or any other tag value gives 0, ORIENTATION_UNDEFINED being 0.
     */
    public static int getExifRotation(File imageFile) {
        if (imageFile == null) return 0;
        try {
            ExifInterface exif = new ExifInterface(
                    imageFile.getAbsolutePath());
            // We only recognize a subset of orientation tag values
            switch (exif
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_UNDEFINED)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return ExifInterface.ORIENTATION_UNDEFINED;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
