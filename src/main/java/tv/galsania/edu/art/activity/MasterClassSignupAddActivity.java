/*
 * Edits one attendee for the signup screen and returns it as a result. It opens prefilled from the
 * "name" and "phone" extras when editing and checks that both trimmed fields are non-empty. It
 * sends back name, phone and the original "index" extra, which lets the caller tell an edit from a
 * new entry.
 */
package tv.galsania.edu.art.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.util.ToastUtil;

public class MasterClassSignupAddActivity extends BaseActivity {

    @Bind(R.id.root)
    View mRoot;
    @Bind(R.id.name)
    EditText mName;
    @Bind(R.id.phone)
    EditText mPhone;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_master_class_signup_add);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.master_class_signup_add_title);

        // Missing extras leave the fields empty, which is the add case.
        mName.setText(getIntent().getStringExtra("name"));
        mPhone.setText(getIntent().getStringExtra("phone"));
    }

    @OnClick(R.id.ok)
    public void onClickOk() {
        InputMethodManager imm = (InputMethodManager)
                getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden before validation, whether or not the input is then accepted.
        imm.hideSoftInputFromWindow(mName.getWindowToken(), 0);
        String name = mName.getText().toString().trim();
        String phone = mPhone.getText().toString().trim();
        // Whitespace-only input counts as empty because of the trim above.
        if (name.length() == 0) {
            ToastUtil.show(mRoot, R.string.master_class_signup_empty_name);
        } else if (phone.length() == 0) {
            ToastUtil.show(mRoot, R.string.master_class_signup_empty_phone);
        } else {
            // When no index was passed, -1 is echoed back, and the caller treats that as adding a
            // new attendee.
            setResult(RESULT_OK, new Intent()
                    .putExtra("name", name)
                    .putExtra("phone", phone)
                    .putExtra("index", getIntent().getIntExtra("index", -1)));
            supportFinishAfterTransition();
        }
    }
}
