/*
 * Shows one quiz question from a RequestExercise passed in the intent, lists its answers in a
 * random order, and grades the first tap. List row 0 is the question, and row i shows answer
 * order[i-1]; selectedIndex and answeredIndex hold slots in that shuffled order. A tap records the
 * result through ExerciseAnswerDao and plays a mascot animation and a fading tip. In single mode
 * the screen then closes after four seconds; otherwise a menu item steps to the next question with
 * a fresh shuffle.
 */
package yusi.ui.impl.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.nineoldandroids.animation.ObjectAnimator;

import java.util.Random;

import yusi.R;
import yusi.data.db.exercise.ExerciseAnswerDao;
import yusi.network.impl.RequestExercise;
import yusi.statistics.StatisticHelper;
import yusi.ui.base.BaseActivity;
import yusi.ui.widget.StrokeTextView;

public class ExerciseActivity extends BaseActivity {
    /**
     * Labels for answer rows: row p takes the letter at p-1, so row 1 is A.
     */
    private static String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    @BindView(R.id.list)
    RecyclerView mList;
    @BindView(R.id.wengweng)
    ImageView mWengweng;
    @BindView(R.id.tip)
    StrokeTextView mTip;
    AnswerAdapter answerAdapter;
    private RequestExercise exercise;
    /**
     * Shuffled slot of the tapped answer, or -1 until a tap on the current question.
     */
    private int selectedIndex = -1;
    /**
     * Shuffled slot of the right answer once a tap is graded, or -1 before that or when the right
     * answer cannot be found.
     */
    private int answeredIndex = -1;
    /**
     * order[slot] is the original answer index shown in that slot.
     */
    private int[] order;
    private com.nineoldandroids.animation.AnimatorSet animatorSet;

    /**
     * Set by a graded tap and reported in onDestroy in single mode.
     */
    private boolean answered = false;
    private boolean singleExercise;
    private int startIndex;
    /**
     * Must run before the adapter binds, because bindHolder reads order for the current
     * startIndex.
     */
    void loadOrder() {
        order = shuffle(exercise.response.list.get(startIndex).answer.size());
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_exercise;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setTitleRes(R.string.exercise_title);
        // The intent extras give the exercise set, the question to show (default 0), and whether
        // only that one question is shown (default true).
        exercise = (RequestExercise) getIntent().getSerializableExtra("exercise");
        startIndex = getIntent().getIntExtra("start_index", 0);
        singleExercise = getIntent().getBooleanExtra("single_exercise", true);
        loadOrder();
        answerAdapter = new AnswerAdapter();
        mList.setHasFixedSize(true);
        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.setAdapter(answerAdapter);
        // Only builds the animator set. showWengweng starts it on each tap and needs it built
        // first.
        startWengwengAnimation();
    }

    private Handler handler = new Handler();

    @Override
    protected void onDestroy() {
        // Drops the pending delayed finish so it cannot run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        // Single mode reports whether a tap happened; list mode only reports the visit.
        if (singleExercise)
            StatisticHelper.doExercisePassive(this, answered);
        else
            StatisticHelper.doExerciseInitiative(this);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The next item appears only in list mode while a question remains. For example, with 3
        // questions and startIndex 1, 2 < 3, so it shows; at startIndex 2 it does not.
        if (hasNextExercise()) {
            MenuItem next = menu.add(0, 0, 1, R.string.exercise_next);
            MenuItemCompat.setShowAsAction(next, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == 0 && item.getGroupId() == 0) {
            // Advancing clears both indices so the new question accepts a tap. It then reshuffles,
            // rebinds all rows, and rebuilds the menu so the next item disappears at the last
            // question.
            startIndex++;
            selectedIndex = -1;
            answeredIndex = -1;
            loadOrder();
            answerAdapter.notifyDataSetChanged();
            supportInvalidateOptionsMenu();
        }
        return true;
    }

    boolean hasNextExercise() {
        return !singleExercise && exercise.hasData() && startIndex + 1 < exercise.response.list.size();
    }

    /**
     * Returns a random order of the indices 0..length-1; for example, length 3 might give {2, 0,
     * 1}. Length 0 gives an empty array.
     */
    public static int[] shuffle(int length) {
        int[] shuffleArray = new int[length];
        for (int i = 0; i < shuffleArray.length; i++) shuffleArray[i] = i;
        Random random = new Random();
        // Each slot swaps with a slot at or before it, so the result is always a permutation of 0..length-1.
        for (int i = shuffleArray.length - 1; i > 0; i--) {
            int swapTarget = random.nextInt(i + 1);
            int temp = shuffleArray[i];
            shuffleArray[i] = shuffleArray[swapTarget];
            shuffleArray[swapTarget] = temp;
        }
        return shuffleArray;
    }

    private int findRightAnswerPosition(int index) {
        try {
            // The first right_answer entry is a 1-based answer number, and the loop finds the slot
            // that shows it. For example, with answer 1 and order {2, 0, 1}, index 0 sits in slot
            // 1, which is row 2, letter B.
            int rightAnswerIndex = Integer.valueOf(exercise.response.list.get(index).right_answer.get(0)) - 1;
            for (int i = 0; i < order.length; i++) {
                if (order[i] == rightAnswerIndex) {
                    return i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    private void showTip(boolean right) {
        String text = right ? getString(R.string.exercise_corrent) : getString(R.string.exercise_wrong);
        mTip.setVisibility(View.VISIBLE);
        mTip.setTextColorStroke(
                right ?
                        0xffcd6e00 :
                        0xff0fa0a5);
        mTip.setSolidColor(
                right ?
                        0xfffff500 :
                        0xffffffff);
        mTip.setText(text);
        // Resetting offset and alpha and cancelling any running animation lets a repeat call
        // restart from the start. The tip then rises three times its measured height while fading
        // out over three seconds.
        ViewCompat.setTranslationY(mTip, 0);
        ViewCompat.setAlpha(mTip, 1);
        ViewCompat.animate(mTip).cancel();
        ViewCompat.animate(mTip).translationY(-3 * mTip.getMeasuredHeight()).alpha(0).
                setInterpolator(new DecelerateInterpolator()).
                setDuration(3000).start();
    }

    private void showWengweng(boolean right) {
        mWengweng.setImageResource(right ? R.drawable.answer_correct : R.drawable.answer_wrong);
        mWengweng.setVisibility(View.VISIBLE);
        // The previous run ends fully transparent, so alpha and offset are reset before
        // restarting.
        animatorSet.cancel();
        com.nineoldandroids.view.ViewHelper.setAlpha(mWengweng, 1);
        com.nineoldandroids.view.ViewHelper.setTranslationY(mWengweng, 0);
        animatorSet.start();
    }

    private void startWengwengAnimation() {
        int gap = getResources().getDimensionPixelOffset(R.dimen.gap_large);
        // The mascot bobs up by the large gap and back over three seconds with overshoot, and the
        // fade to alpha 0 runs only after that.
        ObjectAnimator animShow = ObjectAnimator.ofFloat(mWengweng, "translationY", 0, -gap, 0);
        animShow.setDuration(3000);
        animShow.setInterpolator(new OvershootInterpolator(3));
        ObjectAnimator animHide = ObjectAnimator.ofFloat(mWengweng, "alpha", 0);
        animatorSet = new com.nineoldandroids.animation.AnimatorSet();
        animatorSet.play(animHide).after(animShow);
    }

    class AnswerAdapter extends RecyclerView.Adapter {
        AnswerAdapter() {
            // Stable ids are the row positions, as getItemId returns.
            setHasStableIds(true);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((AnswerViewHolder) holder, position);
        }

        @Override
        public int getItemViewType(int position) {
            // Row 0 is the question title; every other row is an answer.
            return position == 0 ? 0 : 1;
        }

        public AnswerViewHolder createHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                return new AnswerViewHolder(LayoutInflater.from(ExerciseActivity.this)
                        .inflate(R.layout.item_exercise_title, parent, false));
            } else {
                return new AnswerViewHolder(LayoutInflater.from(ExerciseActivity.this)
                        .inflate(R.layout.item_exercise_answer, parent, false));
            }
        }

        public void bindHolder(AnswerViewHolder holder, int position) {
            RequestExercise.StructBean.ItemBean itemData = exercise.response.list.get(startIndex);
            if (position == 0) {
                holder.titleView.setText(itemData.question);
            } else {
                // Row p shows letter p-1 and the answer at order[p-1]. With order {2, 0, 1}, row 1
                // reads "A. " followed by answer 2.
                holder.answerView.setText(ALPHABET.substring(position - 1, position) + ". " + itemData.answer.get(order[position - 1]));
                // The highlight goes to the tapped slot and the indicator to the right slot, so
                // after a wrong tap both rows are marked.
                holder.answerView.setSelected(selectedIndex == position - 1);
                holder.indicator.setVisibility(answeredIndex == position - 1 ? View.VISIBLE : View.INVISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            // One title row plus one row per answer.
            return exercise.response.list.get(startIndex).answer.size() + 1;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    class AnswerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView indicator;
        TextView answerView;
        TextView titleView;

        public AnswerViewHolder(View itemView) {
            super(itemView);
            indicator = (TextView) itemView.findViewById(R.id.indicator);
            answerView = (TextView) itemView.findViewById(R.id.answer);
            titleView = (TextView) itemView.findViewById(R.id.title);
            // Only answer rows lack a title view, so only they take clicks.
            if (titleView == null) itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Only the first tap on a question is graded; later taps are ignored until the next
            // question resets both indices.
            if (answeredIndex != -1 || selectedIndex != -1) {
                return;
            }
            selectedIndex = getAdapterPosition() - 1;
            answerAdapter.notifyDataSetChanged();
            answeredIndex = findRightAnswerPosition(startIndex);
            // Stores 1 for a correct tap and 0 otherwise, keyed by the set's tvid and vid and the
            // question id.
            ExerciseAnswerDao.getInstance(ExerciseActivity.this).
                    saveAnswer(exercise.tvid, exercise.vid, exercise.response.list.get(startIndex).id,
                            answeredIndex == selectedIndex ? 1 : 0);
            if (answeredIndex == selectedIndex) {
                showWengweng(true);
                showTip(true);
            } else {
                showWengweng(false);
                showTip(false);
            }
            answered = true;
            // In single mode the screen closes four seconds after the tap, after the three-second
            // animations. onDestroy cancels this if the screen closes first.
            if (singleExercise) handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 4000);
        }
    }
}
