/*
 * Shows a form for one examinee and sends it to the server. When it opens on an existing examinee,
 * it first loads that examinee through the find request and fills the form, and a later save goes
 * through the update request. Otherwise a save goes through the add request. All three requests
 * report to the single onResult, which tells them apart by reference. The activity registers as
 * their listener in onCreate and removes itself in onDestroy, and a successful add or update ends
 * it with RESULT_OK.
 */
package yusi.ui.impl.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import yusi.R;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestAddExaminee;
import yusi.network.impl.RequestFindExaminee;
import yusi.network.impl.RequestUpdateExaminee;
import yusi.ui.base.BaseActivity;
import yusi.ui.widget.LoadingProgress;

/**
 * 考生信息: adds an examinee ("action" 1) or shows one ("action" 2, with its "eid" and "name"),
 * which can be edited when "can_edit" is set.
 */
public class AddExamineeActivity extends BaseActivity implements BaseRequest.ResultListener {
    private final RequestAddExaminee addRequest = new RequestAddExaminee();
    private final RequestFindExaminee findRequest = new RequestFindExaminee();
    private final RequestUpdateExaminee updateRequest = new RequestUpdateExaminee();

    private EditText name;
    private EditText phone;
    private EditText idCard;
    private RadioButton male;
    private RadioButton female;
    private EditText birthday;
    private EditText nationality;
    private EditText ethnic;
    private EditText address;
    private EditText postcode;
    private TextView save;
    private LoadingProgress wait;
    /**
     * Stays null on the add form, and save() uses that null to choose the add request over the
     * update request.
     */
    private String eid;
    /**
     * Set only from a loaded examinee's ctid string and sent back as it is on save; on the add
     * form it stays 0.
     */
    private int ctid;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_add_examinee;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        name = (EditText) findViewById(R.id.name);
        phone = (EditText) findViewById(R.id.phone);
        idCard = (EditText) findViewById(R.id.idcard);
        male = (RadioButton) findViewById(R.id.male);
        female = (RadioButton) findViewById(R.id.female);
        birthday = (EditText) findViewById(R.id.birthday);
        nationality = (EditText) findViewById(R.id.nationality);
        ethnic = (EditText) findViewById(R.id.ethnic);
        address = (EditText) findViewById(R.id.address);
        postcode = (EditText) findViewById(R.id.postcode);
        save = (TextView) findViewById(R.id.save);
        wait = (LoadingProgress) findViewById(R.id.wait);

        addRequest.addListener(this);
        findRequest.addListener(this);
        updateRequest.addListener(this);

        // Any action other than 2, including a missing extra (default 1), opens the empty add
        // form.
        boolean editing = getIntent().getIntExtra("action", 1) == 2;
        if (editing) {
            setTitleText(getIntent().getStringExtra("name"));
            eid = getIntent().getStringExtra("eid");
            findRequest.setEid(eid);
            findRequest.load();
            wait.show();
            // can_edit defaults to false, so a shown examinee is read-only unless the caller
            // passes true.
            setEditable(getIntent().getBooleanExtra("can_edit", false));
        } else {
            setTitleRes(R.string.examinee_add);
        }
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void setEditable(boolean editable) {
        // Disabling keeps the loaded text visible but blocks input. Hiding save means a read-only
        // form can send no request.
        for (View v : new View[]{name, phone, idCard, male, female, birthday, nationality, ethnic, address, postcode}) {
            v.setEnabled(editable);
        }
        save.setVisibility(editable ? View.VISIBLE : View.GONE);
    }

    private void save() {
        // Only name, phone and ID card are required. The other fields may be empty and are sent as
        // trimmed, possibly empty strings.
        if (TextUtils.isEmpty(name.getText()) || TextUtils.isEmpty(phone.getText()) || TextUtils.isEmpty(idCard.getText())) {
            Toast.makeText(this, R.string.examinee_incomplete, Toast.LENGTH_SHORT).show();
            return;
        }
        // Sex is encoded as 1 for male, 2 for female and 0 when neither is checked, matching how
        // onResult reads d.sex as "1" and "2".
        int sex = male.isChecked() ? 1 : female.isChecked() ? 2 : 0;
        if (eid == null) {
            addRequest.setExaminee(text(name), text(phone), text(idCard), sex, text(nationality), text(ethnic),
                    null, null, text(birthday), text(address), ctid, text(postcode));
            addRequest.load();
        } else {
            updateRequest.setExamineeInfo(eid, text(name), text(phone), text(idCard), sex, text(nationality), text(ethnic),
                    null, null, text(birthday), text(address), ctid, text(postcode));
            updateRequest.load();
        }
        // The spinner stays up until onResult, which hides it for every request whatever the
        // outcome.
        wait.show();
    }

    private static String text(EditText e) {
        return e.getText().toString().trim();
    }

    @Override
    protected void onDestroy() {
        // Unregisters from all three requests, so a reply arriving after destruction no longer
        // reaches these views.
        addRequest.removeListener(this);
        findRequest.removeListener(this);
        updateRequest.removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onResult(BaseRequest request, BaseRequest.ResultCode code, String msg) {
        wait.hide();
        if (code != BaseRequest.ResultCode.Success) {
            // A failure that carries no message falls back to the generic network error text.
            Toast.makeText(this, msg == null ? getString(R.string.error_network) : msg, Toast.LENGTH_SHORT).show();
            return;
        }
        // Requests are matched by reference, so any successful reply other than the find request
        // is taken as a finished add or update.
        if (request == findRequest) {
            RequestFindExaminee.StructBean.DataBean d = findRequest.getData().datas;
            name.setText(d.truename);
            phone.setText(d.phone);
            idCard.setText(d.idcard);
            male.setChecked("1".equals(d.sex));
            female.setChecked("2".equals(d.sex));
            birthday.setText(d.birthday);
            nationality.setText(d.nationality);
            ethnic.setText(d.ethnic);
            address.setText(d.address);
            postcode.setText(d.postcode);
            // For example, "12" gives 12, and a missing or empty value gives 0.
            ctid = d.ctid == null || d.ctid.isEmpty() ? 0 : Integer.parseInt(d.ctid);
        } else {
            Toast.makeText(this, R.string.examinee_saved, Toast.LENGTH_SHORT).show();
            // RESULT_OK tells the starting activity that a save succeeded before this one closes.
            setResult(RESULT_OK);
            finish();
        }
    }
}
