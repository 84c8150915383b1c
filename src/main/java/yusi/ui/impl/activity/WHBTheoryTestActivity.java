/*
 * Runs a timed theory test. It loads the question list for the "lid" extra and the phone kept in
 * SessionStore, shows one question at a time in the content frame, and posts each answer before
 * moving on. onResult handles both requests: a loaded list shows the first question, starts a
 * countdown in seconds and sets the progress text; a posted answer moves to the next question; any
 * failure shows its message as a toast. currentIndex, currentFragment and finished carry the
 * position between next, showNextQuestion and showFinished. After the last question, or when time
 * runs out, the lid and aid extras go on to WHBComitVideoActivity and this screen closes.
 */
package yusi.ui.impl.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import yusi.R;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestWHBComitAnswer;
import yusi.network.impl.RequestWHBTheoryList;
import yusi.ui.base.BaseActivity;
import yusi.ui.impl.fragment.WHBChoiceFragment;
import yusi.ui.widget.LoadingProgress;
import media.util.SessionStore;

public class WHBTheoryTestActivity extends BaseActivity implements BaseRequest.ResultListener {


    @BindView(R.id.content)
    FrameLayout content;
    @BindView(R.id.wait)
    LoadingProgress wait;
    @BindView(R.id.btn)
    TextView btn;
    @BindView(R.id.tip_findsh)
    View tipFinsh;
    @BindView(R.id.title)
    AppCompatTextView title;
    @BindView(R.id.time)
    AppCompatTextView timeTv;
    @BindView(R.id.number)
    AppCompatTextView number;
    @BindView(R.id.toolbar)
    Toolbar toolbar;


    /**
     * Both requests report to this activity's onResult, which tells them apart by object identity.
     */
    RequestWHBTheoryList theoryRequest = new RequestWHBTheoryList();
    RequestWHBComitAnswer answerRequest = new RequestWHBComitAnswer();
    private Fragment currentFragment;
    /**
     * -1 means no question is shown yet. showNextQuestion increments before reading, so the first
     * question is index 0, and a value equal to the list size means every question has been
     * answered.
     */
    private int currentIndex = -1;
    private AlertDialog timeUpDialog;
    private CountDownTimer timer;
    private String lessonId;
    private String answerId;
    /**
     * Becomes true only in showFinished; after that, back and up close the screen without the exit
     * dialog.
     */
    private boolean finished;
    private Dialog exitDialog;
    private FragmentManager fragmentManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        title.setText(R.string.wxb_ll_test);
        fragmentManager = getSupportFragmentManager();
        lessonId = getIntent().getStringExtra("lid");
        answerId = getIntent().getStringExtra("aid");
        theoryRequest.setIds(SessionStore.getPhone(), lessonId);
        theoryRequest.addListener(this);
        answerRequest.addListener(this);
        theoryRequest.load();
        wait.show();
        createExitDialog();
    }

    @OnClick(R.id.btn)
    public void next(View view) {
        // While currentIndex is inside the list, the button submits the shown answer; once
        // showFinished has run, currentIndex equals the list size and the button moves on to the
        // video step.
        if (theoryRequest.getData().list.size() > currentIndex) {
            RequestWHBTheoryList.ListEntity entity = theoryRequest.getData().list.get(currentIndex);
            switch (entity.type) {
                case "1":
                    WHBChoiceFragment fragment = (WHBChoiceFragment) currentFragment;
                    // Answers are sent 1-based, so a selected index of 2 is posted as "3". With no
                    // selection, a toast appears, nothing is sent, and the same question stays on
                    // screen.
                    if (fragment.getSelectedIndex() >= 0)
                        answerRequest.setAnswer(SessionStore.getUserId(), entity.qid, (fragment.getSelectedIndex() + 1) + "");
                    else {
                        Toast.makeText(this, "请选择一个答案！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    break;
            }
            // The next question appears only after this answer request succeeds and onResult calls
            // showNextQuestion.
            answerRequest.load();
            wait.show();
        } else {
            Intent intent = new Intent(this, WHBComitVideoActivity.class);
            intent.putExtra("lid",lessonId);
            intent.putExtra("aid",answerId);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_whbtheory_test;
    }


    @Override
    public void onResult(BaseRequest request, BaseRequest.ResultCode code, String message) {
        wait.hide();
        if (theoryRequest == request && code == BaseRequest.ResultCode.Success) {
            showNextQuestion();
            // time is in seconds, so a value of 1800 starts a countdown of 1,800,000 ms, shown as
            // 00:30:00.
            startCountDown(theoryRequest.getData().time * 1000L);
            updateProgress(1, theoryRequest.getData().list.size());
        } else if (answerRequest == request && code == BaseRequest.ResultCode.Success) {
            showNextQuestion();
        } else {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
    }

    private void updateProgress(int current, int total) {
        number.setText(current + "/" + total);

    }


    private void startCountDown(long time) {
        timeTv.setVisibility(View.VISIBLE);
        // Ticks once a second, each time showing the remaining time; onFinish hides the clock and
        // forces the time-up dialog.
        timer = new CountDownTimer(time, 1000) { //构造CountDownTimer对象
            public void onTick(long millisUntilFinished) {
                String str = formatTime(millisUntilFinished); //调用下面的方法
                timeTv.setText(str);
            }

            public void onFinish() {//倒计时结束
                timeTv.setVisibility(View.INVISIBLE);
                showTimeUpDialog();
            }
        };
        timer.start();
    }

    private void showTimeUpDialog() {
        // The dialog cannot be cancelled, so its button is the only way out; it moves on to
        // WHBComitVideoActivity with the same extras as a finished test.
        timeUpDialog = new AlertDialog.Builder(this).setMessage("考试时间结束,进入下一步").setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(WHBTheoryTestActivity.this, WHBComitVideoActivity.class);
                intent.putExtra("lid",lessonId);
                intent.putExtra("aid",answerId);
                startActivity(intent);
                timeUpDialog.dismiss();
                finish();
            }
        }).setCancelable(false).create();
        timeUpDialog.show();
    }

    private String formatTime(long l) {
        // Splits milliseconds into hours, minutes and seconds with integer division. For example,
        // 3,725,000 ms gives hour 1, minute (3,725,000 − 3,600,000) / 60,000 = 2 and sec (125,000
        // − 120,000) / 1000 = 5, which is formatted as "01:02:05" with each part zero-padded to
        // two digits.
        int hour = (int) (l / (1000 * 60 * 60));
        int minute = (int) (l - hour * 60 * 60 * 1000) / (60 * 1000);
        int sec = (int) (l - hour * 60 * 60 * 1000 - minute * 60 * 1000) / 1000;
        if (sec >= 60) {
            sec = sec % 60;
            minute += sec / 60;
        }
        if (minute >= 60) {
            minute = minute % 60;
            hour += minute / 60;
        }

        String hourStr, minuteStr, secStr;

        hourStr = hour < 10 ? "0" + String.valueOf(hour) : String.valueOf(hour);
        minuteStr = minute < 10 ? "0" + String.valueOf(minute) : String.valueOf(minute);
        secStr = sec < 10 ? "0" + String.valueOf(sec) : String.valueOf(sec);

        return hourStr + ":" + minuteStr + ":" + secStr;
    }

    private void showNextQuestion() {
        currentIndex++;
        // Only entities of type "1" build a WHBChoiceFragment, and next later casts
        // currentFragment back to that class.
        if (theoryRequest.getData().list.size() > currentIndex) {
            RequestWHBTheoryList.ListEntity entity = theoryRequest.getData().list.get(currentIndex);
            switch (entity.type) {
                case "1":
                    currentFragment = WHBChoiceFragment.newInstance(entity, "");
                    break;
            }
            if (currentFragment != null) {
                fragmentManager.beginTransaction().replace(R.id.content, currentFragment).commit();
                // Progress is 1-based, so index 0 of a 10-question list shows "1/10".
                updateProgress(currentIndex + 1, theoryRequest.getData().list.size());
            }
        } else {
            // Past the last question no fragment is replaced; the last question stays on screen
            // while the button becomes the next-step button.
            showFinished();
        }
    }

    private void showFinished() {
        btn.setText("下一步");
        tipFinsh.setVisibility(View.VISIBLE);
        finished = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer and removing both listeners stops a late tick, time-up dialog or
        // request result from reaching this activity after it is destroyed.
        if (timer != null)
            timer.cancel();
        theoryRequest.removeListener(this);
        answerRequest.removeListener(this);
    }

    /**
     * Built once in onCreate and shown by both back and up while the test is unfinished;
     * confirming just closes the screen without going on to the video step.
     */
    private void createExitDialog() {
        exitDialog = new AlertDialog.Builder(this).setMessage("考试尚未完成,确认退出?").setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).setNegativeButton("取消", null).create();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (finished) {
                finish();
            } else {
                exitDialog.show();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (finished) super.onBackPressed();
        else
            exitDialog.show();
    }
}
