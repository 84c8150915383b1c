/*
 * Shown after payment succeeds. Its single button starts a UserWorksUpload with the order id, an
 * upload source and two ids taken from the intent. Back and the home arrow do not leave directly;
 * both open an exit confirmation dialog whose positive button is handled by ExitDialogListener. A
 * result for request code 99 with RESULT_OK is passed on as RESULT_OK and closes this screen.
 */
package tv.galsania.edu.art.activity;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.helper.ActivityHelper;
import tv.galsania.edu.art.util.UserWorksUpload;
import yusi.ui.widget.MaskTextView;

public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {
    private MaskTextView submitButton;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_paysuccess);
        // Views are looked up and listeners attached right after setContentView inside
        // initContentView, so they are ready before any click can arrive.
        initViews();
        bindListeners();
    }

    private void initViews() {
        setHeaderTitle(R.string.payed_success);
        submitButton = (MaskTextView) findViewById(R.id.submit_compositions);
    }

    private void bindListeners() {
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The "from" int indexes UploadSource.values(); the default 0 picks the first constant and
        // an out-of-range index throws. A new UserWorksUpload is built on each tap and is not
        // kept.
        new UserWorksUpload(this, false, getIntent().getStringExtra("oid"), ActivityHelper.UploadSource.values()[getIntent().getIntExtra("from", 0)],
                getIntent().getLongExtra("tid", 0), getIntent().getLongExtra("tvid", 0));
    }

    private void showExitDialog() {
        new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                .setMessage(R.string.dialog_sub_desc)
                .setPositiveButton(R.string.text_sure, new ExitDialogListener(this))
                .setNeutralButton(R.string.text_cancel, null).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a result other than RESULT_OK, leaves this screen open.
        if (requestCode == 99 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            supportFinishAfterTransition();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        // The home arrow is handled like back, showing the exit dialog instead of navigating up.
        if (item.getItemId() == android.R.id.home) {
            showExitDialog();
            ret = true;
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }
}
