/*
 * Shows a student's progress through a six-step exam process and opens the screen behind each
 * reachable step. onCreate reads the student, lesson and exam ids from the intent, disables every
 * step, registers for results and asks StructExamProcess to fetch the status while a loading
 * indicator covers the content. onResult then enables steps in order, up to the furthest one the
 * fetched data allows, and marks the current one as selected. Returning from the submission screen
 * sends a new request, so the steps refresh after a submit.
 */
package tv.galsania.edu.art.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.impl.StructExamProcess;
import tv.galsania.edu.art.widget.LoadingProgress;

public class ExamProcessActivity extends BaseActivity implements View.OnClickListener, StructBase2.OnResultListener {
    private static final int REQUEST_CODE_SUBMIT = 1;
    @Bind(R.id.step1)
    View mStep1;
    @Bind(R.id.step2)
    View mStep2;
    @Bind(R.id.step3)
    View mStep3;
    @Bind(R.id.step4)
    View mStep4;
    @Bind(R.id.step5)
    View mStep5;
    @Bind(R.id.step6)
    View mStep6;
    @Bind(R.id.status_1)
    TextView mStatus1;
    @Bind(R.id.status_2)
    TextView mStatus2;
    @Bind(R.id.wait)
    LoadingProgress mWait;
    @Bind(R.id.content)
    View mContent;
    @Bind(R.id.info)
    TextView mInfo;
    /**
     * Fetches and holds the status data read in onResult as mBean.datas. This activity registers
     * as its listener in onCreate and unregisters in onDestroy.
     */
    StructExamProcess process = new StructExamProcess();
    private String lessonId, studentId, examId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.process_title);

        // Only steps 1, 2, 5 and 6 open another screen. Steps 3 and 4 only show status and get no
        // click listener.
        mStep1.setOnClickListener(this);
        mStep2.setOnClickListener(this);
        mStep5.setOnClickListener(this);
        mStep6.setOnClickListener(this);

        studentId = getIntent().getStringExtra("sid");
        lessonId = getIntent().getStringExtra("lid");
        examId = getIntent().getStringExtra("eid");

        // Every step starts disabled, so none can be tapped before the status arrives.
        setStepEnabled(mStep1, false);
        setStepEnabled(mStep2, false);
        setStepEnabled(mStep3, false);
        setStepEnabled(mStep4, false);
        setStepEnabled(mStep5, false);
        setStepEnabled(mStep6, false);

        process.addOnResultListener(this);
        process.setInfo(studentId, lessonId, examId);
        process.request();

        // If the request fails, onResult only hides the loader, so the content stays hidden.
        mContent.setVisibility(View.GONE);
        mWait.show();
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_exam_process);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy keeps a late result from reaching a destroyed
        // activity.
        process.removeOnResultListener(this);
        super.onDestroy();
    }

    /**
     * Sets the enabled state on the step and on its direct children so they draw alike, and always
     * clears selection. Descendants deeper than one level keep their state.
     */
    private void setStepEnabled(View step, boolean enabled) {
        step.setEnabled(enabled);
        if (step instanceof ViewGroup) {
            ViewGroup stepContent = (ViewGroup) step;
            for (int i = 0; i < stepContent.getChildCount(); i++) {
                stepContent.getChildAt(i).setEnabled(enabled);
            }
        }
        step.setSelected(false);
    }

    @Override
    public void onClick(View v) {
        if (v == mStep1) {
            Intent intent = new Intent(this, ExamDataActivity.class);
            intent.putExtra("sid", studentId);
            intent.putExtra("lid", lessonId);
            startActivity(intent);
        } else if (v == mStep2) {
            Intent intent = new Intent(this, SubmitActivity.class);
            intent.putExtra("sid", studentId);
            intent.putExtra("lid", lessonId);
            intent.putExtra("eid", examId);
            // Launched for a result so that onActivityResult can refresh the status when the
            // submission screen returns.
            startActivityForResult(intent, REQUEST_CODE_SUBMIT);
        } else if (v == mStep5) {
            Intent intent = new Intent(this, ScoreActivity.class);
            intent.putExtra("sid", studentId);
            intent.putExtra("lid", lessonId);
            intent.putExtra("eid", examId);
            startActivity(intent);
        } else if (v == mStep6) {
            Intent intent = new Intent(this, ExpressProgressActivity.class);
            intent.putExtra("sid", studentId);
            intent.putExtra("lid", lessonId);
            intent.putExtra("eid", examId);
            startActivity(intent);
        }
    }

    @Override
    public void onResult(StructBase2 data, StructBase2.ResultCode code, String message) {
        mWait.hide();
        if (code == StructBase2.ResultCode.Success) {
            // Every step is reset first because request() also runs again after a submit, and the
            // previous result's enabled and selected states must not linger.
            setStepEnabled(mStep1, false);
            setStepEnabled(mStep2, false);
            setStepEnabled(mStep3, false);
            setStepEnabled(mStep4, false);
            setStepEnabled(mStep5, false);
            setStepEnabled(mStep6, false);
            mContent.setVisibility(View.VISIBLE);

            mInfo.setText(getString(R.string.process_info, process.mBean.datas.truename, process.mBean.datas.tnum));
            // Each gate enables the next step only when the previous condition holds. When
            // look_info is true, exactly one step ends up selected; when it is false, all steps
            // stay disabled. For example, trial 5 with check_score 2 and check_express 1 enables
            // steps 1 to 6 and selects step 6.
            if (process.mBean.datas.look_info) {
                setStepEnabled(mStep1, true);
                if (!process.mBean.datas.sub_video) {
                    mStep1.setSelected(true);
                } else {
                    setStepEnabled(mStep2, true);
                    // Trial values below 2 leave step 2 as the current step. Values of 2 and above
                    // also enable step 3 and pick its status.
                    if (process.mBean.datas.trial < 2) {
                        mStep2.setSelected(true);
                    } else {
                        setStepEnabled(mStep3, true);
                        if (process.mBean.datas.trial == 2) {
                            mStatus1.setText(R.string.process_first_wait);
                            mStep3.setSelected(true);
                        } else if (process.mBean.datas.trial == 4) {
                            String text = getString(R.string.process_first_unpass);
                            SpannableString span = new SpannableString(text);
                            // The span runs from 0 to the text's length, so the whole status line
                            // is red. Trial 4 sends the user back to step 2.
                            span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mStatus1.setText(span);
                            mStep2.setSelected(true);
                        } else {
                            if (process.mBean.datas.trial == 3) {
                                mStatus1.setText(R.string.process_first_pass);
                            }
                            setStepEnabled(mStep4, true);
                            if (process.mBean.datas.trial == 3) {
                                mStatus2.setText(R.string.process_final_wait);
                                mStep4.setSelected(true);
                            } else if (process.mBean.datas.trial == 5) {
                                // With trial 5, check_score 2 opens step 5. Any other check_score
                                // keeps step 4 current with a finished-and-waiting status.
                                if (process.mBean.datas.check_score == 2) {
                                    mStatus2.setText(R.string.process_final_finish);
                                    setStepEnabled(mStep5, true);
                                    // check_express 1 also enables step 6 and makes it current.
                                    // Any other value leaves step 5 current.
                                    if (process.mBean.datas.check_express != 1) {
                                        mStep5.setSelected(true);
                                    } else {
                                        setStepEnabled(mStep6, true);
                                        mStep6.setSelected(true);
                                    }
                                } else {
                                    mStatus2.setText(R.string.process_final_finish_and_wait);
                                    mStep4.setSelected(true);
                                }
                            } else {
                                // Reached for trial 6 and above. Step 4 is selected, and neither
                                // status text is changed.
                                mStep4.setSelected(true);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the submission screen fetches the status again, whatever its result
        // code. The loader is not shown for this request, though onResult still hides it.
        if (requestCode == REQUEST_CODE_SUBMIT) {
            process.request();
        }
    }
}
