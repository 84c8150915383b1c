/*
 * Collects free-text feedback and sends it, together with the stored username, when the submit
 * view is clicked.
 */
package tv.galsania.edu.art.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.impl.StructFeedback;
import tv.galsania.edu.art.util.AppSettings;

/**
 * 意见反馈
 *
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.set_feedback);

        mSubmit.setOnClickListener(this);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_feedback);
    }

    @Bind(R.id.content)
    EditText mContent;
    @Bind(R.id.submit)
    TextView mSubmit;

    @Override
    public void onClick(View v) {
        if (v == mSubmit) {
            String content = mContent.getText().toString();
            // Blank or whitespace-only text is ignored silently, with no message to the user.
            if (content.trim().length() == 0) {
                return;
            }
            // The request is sent but its result is not awaited: the success toast shows and the
            // screen closes at once, whatever the server answers.
            new StructFeedback(content, AppSettings.getInstance().getUsername()).request();

            Toast.makeText(this, R.string.set_feedback_success, Toast.LENGTH_SHORT).show();
            finish();
        }

    }
}
