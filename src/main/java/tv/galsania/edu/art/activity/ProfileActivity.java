/*
 * Loads the user's profile into a form and lets the user change the photo, birthday, address, sex,
 * nick and email before sending an update. onClick opens a date dialog, an address picker or a
 * media chooser, or builds and submits the update. Picker and chooser results come back as
 * EventBus events on the main thread. The cropped photo arrives through onActivityResult, which
 * stores its path as the face view's tag for the save step to read. One listener is registered on
 * both the load request and the update request, and refreshView and submitUpdate turn each
 * request's state into the spinner, the form or a toast.
 */
package tv.galsania.edu.art.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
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
import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import tv.galsania.common.imagecropper.Crop;
import tv.galsania.edu.art.R;
import tv.galsania.edu.art.dialog.AddressPickerDialog;
import tv.galsania.edu.art.dialog.ObtainMediaDialog;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.impl.StructUpdateUserInfo;
import tv.galsania.edu.art.struct.impl.StructUserInfo;
import tv.galsania.edu.art.util.ColorUtil;
import tv.galsania.edu.art.util.ImageLoader;
import tv.galsania.edu.art.widget.LoadingProgress;

public class ProfileActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.face)
    ImageView mFace;
    @Bind(R.id.change_face)
    ImageView mChangeFace;
    @Bind(R.id.username)
    TextView mUsername;
    @Bind(R.id.email)
    EditText mEmail;
    @Bind(R.id.nick)
    EditText mNick;
    @Bind(R.id.address)
    TextView mAddress;
    @Bind(R.id.sex)
    RadioGroup mSex;
    @Bind(R.id.birth)
    TextView mBirth;
    @Bind(R.id.save)
    TextView mSave;
    @Bind(R.id.wait)
    LoadingProgress mWait;

    /**
     * Shared instance, so its state and data can outlive this screen; updateInfo, by contrast, is
     * created fresh for each activity.
     */
    StructUserInfo userInfo = StructUserInfo.getInstance();
    StructUpdateUserInfo updateInfo = new StructUpdateUserInfo();

    /**
     * The cropper is written to the bundle in onSaveInstanceState and replaced from it in
     * onCreate, so the one used in onActivityResult survives recreation.
     */
    private Crop cropper = new Crop().setAspectSquare();
    /**
     * The same listener is added to both userInfo and updateInfo in onCreate and removed from both
     * in onDestroy.
     */
    private StructBase.OnResultListener userInfoListener = new ProfileResultListener(this);

    private DatePickerDialog.OnDateSetListener dateListener = new DateSetHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.profile_title);

        // Registering lets the two onEventMainThread methods receive MediaResult and
        // AddressPickedEvent posts; onDestroy unregisters.
        EventBus.getDefault().register(this);

        if (savedInstanceState != null) {
            cropper = savedInstanceState.getParcelable("crop");
        }

        mChangeFace.setOnClickListener(this);
        mFace.setOnClickListener(this);
        mAddress.setOnClickListener(this);
        mBirth.setOnClickListener(this);
        mSave.setOnClickListener(this);

        userInfo.addOnResultListener(userInfoListener);
        updateInfo.addOnResultListener(userInfoListener);

        // The shared instance may be left in a state from another screen, so anything other than
        // new is reset before the first refreshView.
        if (!userInfo.isNew()) {
            userInfo.reset();
        }
        refreshView(null);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_profile);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        userInfo.removeOnResultListener(userInfoListener);
        updateInfo.removeOnResultListener(userInfoListener);

        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("crop", cropper);
    }

    @Override
    public void onClick(View v) {
        if (v == mSave) {
            String email = mEmail.getText().toString();
            // An empty email is allowed and sent as empty. A non-empty one must pass isEmail;
            // otherwise the save stops, shows a toast and moves focus to the field.
            if (email.length() > 0 && !ColorUtil.isEmail(email)) {
                Toast.makeText(this, R.string.profile_email_wrong, Toast.LENGTH_SHORT).show();
                mEmail.requestFocus();
                return;
            }
            int radioId = mSex.getCheckedRadioButtonId();
            this.updateInfo.setNick(mNick.getText().toString());
            // The male button gives 4, the female button gives 2, and no selection gives 0.
            this.updateInfo.setSex(radioId == R.id.sex_male ? 4 : radioId == R.id.sex_female ? 2 : 0);
            this.updateInfo.setArea(mAddress.getText().toString());
            this.updateInfo.setBirthday(mBirth.getText().toString());

            // The tag holds the encoded path that onActivityResult set for a cropped image; with
            // no new photo it stays null and no photo is attached.
            String path = (String) mFace.getTag();
            if (path != null) {
                this.updateInfo.setPhoto(new File(path));
            }
            this.updateInfo.setEmail(email);

            submitUpdate(null);
        } else if (v == mBirth) {
            Date signDate = null;
            try {
                // The initial date comes from the loaded bean's birthday, not from the text shown.
                // Any parse failure or missing data leaves signDate null, so the dialog opens on
                // today. For example, 1990-05-12 opens on year 1990, month index 4, day 12,
                // because Calendar months count from 0.
                String date_text = userInfo.mBean.data.birthday;
                signDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date_text);
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Calendar cal = Calendar.getInstance();
            if(signDate != null) cal.setTime(signDate);
            DatePickerDialog dialog = new DatePickerDialog(this, dateListener, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } else if (v == mAddress) {
            String area = mAddress.getText().toString();
            // The text is split on single spaces into at most three presets. For example, "A B"
            // passes A, B and null. Empty text still yields one empty part, so the first argument
            // is "" rather than null.
            String[] tags = area.split(" ");
            AddressPickerDialog dialog = new AddressPickerDialog(
                    this,
                    tags.length > 0 ? tags[0] : null,
                    tags.length > 1 ? tags[1] : null,
                    tags.length > 2 ? tags[2] : null
            );
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } else if (v == mChangeFace || v == mFace) {
            new ObtainMediaDialog().show(getSupportFragmentManager(), "pick_image_dialog");
        }
    }

    public void onEventMainThread(ObtainMediaDialog.MediaResult result) {
        // Action 1 starts a capture and action 2 starts a pick through the cropper; any other
        // value is ignored.
        if (result.action == 1) {
            cropper.captureImage(this);
        } else if (result.action == 2) {
            cropper.pickImage(this);
        }
    }

    public void onEventMainThread(AddressPickerDialog.AddressPickedEvent event) {
        // Joins the parts with single spaces, the same format the address click splits apart. The
        // district is left off when it is null.
        String address = event.province + " " + event.city;
        if(event.district != null) {
            address = address + " " + event.district;
        }
        mAddress.setText(address);
    }

    final void refreshView(String error) {
        // Only these three states act; any other leaves the view as it is. The toast falls back to
        // the generic network message when error is null.
        if (userInfo.isLazy()) {
            mWait.show();
            userInfo.request();
        } else if (userInfo.isNew()) {
            mWait.hide();
            fillForm();
        } else if (userInfo.isError()) {
            mWait.hide();
            Toast.makeText(this, error == null ? getString(R.string.error_network) : error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Any missing field in the bean other than sex aborts the rest of the fill silently, so the later fields are
     * left unset.
     */
    private void fillForm() {
        try {
            //填写表单
            mNick.setText(userInfo.mBean.data.nick);
            // An invalid stored email is not shown, and the field keeps its current text.
            if (ColorUtil.isEmail(userInfo.mBean.data.email)) {
                mEmail.setText(userInfo.mBean.data.email);
            }
            mUsername.setText(userInfo.mBean.data.username);
            mAddress.setText(userInfo.mBean.data.area);
            // Sex is matched by whether the stored text contains the localized male or female
            // label. If it contains neither, the radio group is left unchanged.
            String sex = userInfo.mBean.data.sex == null ? "" : userInfo.mBean.data.sex;
            String male = getString(R.string.profile_sex_male);
            String female = getString(R.string.profile_sex_female);
            if(sex.contains(male)) {
                mSex.check(R.id.sex_male);
            } else if (sex.contains(female)) {
                mSex.check(R.id.sex_female);
            }
            mBirth.setText(userInfo.mBean.data.birthday);

            ImageLoader
                    .with(this)
                    .load(userInfo.mBean.data.picture)
                    .placeholder(R.drawable.face_default)
                    .into(mFace);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void submitUpdate(String error) {
        // Unlike refreshView, error is checked before new. Once the update reaches new, the
        // spinner stays up and the shared user info is requested again.
        if (updateInfo.isLazy()) {
            updateInfo.request();
            mWait.show();
        } else if (updateInfo.isError()) {
            Toast.makeText(this, error == null ? getString(R.string.error_network) : error, Toast.LENGTH_SHORT).show();
        } else if (updateInfo.isNew()) {
            mWait.show();
            userInfo.request();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After the base class sees the results, they are passed on to the cropper.
        if(cropper != null) cropper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        // A null Uri leaves both the face image and its tag unchanged.
        Uri output = cropper.onActivityResult(this, requestCode, resultCode, result);
        if (output != null) {
            mFace.setImageURI(output);
            mFace.setTag(output.getEncodedPath());
        }
    }
}
