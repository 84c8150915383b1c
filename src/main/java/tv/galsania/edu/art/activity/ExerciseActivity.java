/*
 * Presents one multiple-choice question at a time from a serialized StructExercise, showing its
 * answers in random order. The adapter draws the question as row 0 and the shuffled answers as
 * lettered rows. The first tap on an answer locks the question, finds the row where the right
 * answer landed after shuffling, saves the outcome to ExerciseDb, and plays a correct or wrong
 * animation and tip. In single-exercise mode the screen closes four seconds after answering;
 * otherwise a menu item moves on to the next question and reshuffles. The selection fields are
 * shared by the adapter, the view holder and the menu handler.
 */
package tv.galsania.edu.art.activity;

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

import butterknife.Bind;

import java.util.Random;

import tv.galsania.edu.art.widget.StrokeTextView;
import tv.galsania.edu.art.R;
import tv.galsania.edu.art.db.exercise.ExerciseDb;
import tv.galsania.edu.art.helper.ActivityHelper;
import tv.galsania.edu.art.struct.impl.StructExercise;

public class ExerciseActivity extends BaseActivity {
    /**
     * Answer rows take their letter label from this string by row index, so the first answer is
     * labeled A.
     */
    private static String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    @Bind(R.id.list)
    RecyclerView mList;
    @Bind(R.id.wengweng)
    ImageView mWengweng;
    @Bind(R.id.tip)
    StrokeTextView mTip;
    ExerciseAdapter adapter;
    private StructExercise exercise;
    private int startIndex;
    /**
     * -1 means no answer has been tapped yet; otherwise this is the 0-based shuffled row the user
     * picked.
     */
    private int selectedIndex = -1;
    /**
     * Holds the shuffled row of the right answer once the question is answered. It is -1 before
     * that, or when the right answer can't be found, and it drives the indicator.
     */
    private int answeredIndex = -1;
    /**
     * answerOrder[row] is the index in the original answer list that is shown at that row.
     */
    private int[] answerOrder;
    /**
     * Becomes true once any question here is answered, and is passed on when a single exercise
     * closes.
     */
    private boolean answered = false;
    private Handler handler = new Handler();
    private boolean singleExercise;
    private com.nineoldandroids.animation.AnimatorSet animatorSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.exercise_title);

        exercise = (StructExercise) getIntent().getSerializableExtra("exercise");
        startIndex = getIntent().getIntExtra("start_index", 0);
        // When the single_exercise extra is absent, the screen defaults to single mode.
        singleExercise = getIntent().getBooleanExtra("single_exercise", true);
        // The shuffle reads exercise and startIndex, and it must exist before the adapter binds
        // any answer row.
        initAnswerOrder();

        adapter = new ExerciseAdapter();
        mList.setHasFixedSize(true);
        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.setAdapter(adapter);

        initWengwengAnimation();
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_exercise);
    }

    @Override
    int getLayoutMode() {
        return 6;
    }

    void initAnswerOrder() {
        answerOrder = shuffleOrder(exercise.mBean.list.get(startIndex).answer.size());
    }

    @Override
    protected void onDestroy() {
        // Removing pending callbacks keeps the delayed finish from running after destruction.
        handler.removeCallbacksAndMessages(null);
        if (singleExercise) {
            ActivityHelper.onSingleExerciseDestroyed(this, answered);
        } else {
            ActivityHelper.onExerciseListDestroyed(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The next item is added only while hasNextExercise holds. supportInvalidateOptionsMenu
        // after each advance rebuilds the menu, so the item disappears on the last question.
        if (hasNextExercise()) {
            MenuItemCompat.setShowAsAction(menu.add(Menu.NONE, 0, 1, R.string.exercise_next),
                    MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == Menu.NONE && item.getGroupId() == Menu.NONE) {
            // Both selection markers are cleared so the new question can be answered, then its
            // answers are reshuffled before the list redraws.
            startIndex++;
            selectedIndex = -1;
            answeredIndex = -1;
            initAnswerOrder();
            adapter.notifyDataSetChanged();
            supportInvalidateOptionsMenu();
        }

        return true;
    }

    boolean hasNextExercise() {
        // True only in list mode, for a new exercise, when another question follows. With 5
        // questions, startIndex 3 has a next question and startIndex 4 does not.
        return !singleExercise && exercise.isNew() && startIndex + 1 < exercise.mBean.list.size();
    }

    /**
     * Builds a permutation of 0..amount-1 by swapping each position with a random position
     * anywhere in the array; amount 0 gives an empty array. For amount 3, swapping 0 with 2, then
     * 1 with 1, then 2 with 0 turns {0,1,2} into {2,1,0} and back to {0,1,2}.
     */
    public static int[] shuffleOrder(int amount) {
        int[] order = new int[amount];
        for (int i = 0; i < amount; i++) {
            order[i] = i;
        }
        Random random = new Random();
        for (int i = 0; i < amount; i++) {
            int change = random.nextInt(amount);
            int temp = order[i];
            order[i] = order[change];
            order[change] = temp;
        }
        return order;
    }

    /**
     * Maps the right answer to its row after shuffling. With right_answer "3", answer becomes 2,
     * and with answerOrder {2,0,1} it is found at row 0. A parse failure or missing entry is
     * caught and returns -1, which no tapped row matches, so the pick is saved and shown as wrong.
     */
    private int findShuffledAnswerIndex(int index) {
        try {
            // the right answer is stored as a 1-based index into the unshuffled answers
            int answer = Integer.valueOf(exercise.mBean.list.get(index).right_answer.get(0));
            answer--;
            for (int i = 0; i < answerOrder.length; i++) {
                if (answerOrder[i] == answer) {
                    return i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    private void showTip(boolean correct) {
        String tipText = getString(correct ? R.string.exercise_corrent : R.string.exercise_wrong);
        mTip.setVisibility(View.VISIBLE);
        mTip.setTextColorStroke(correct ? 0xffcd6e00 : 0xff0fa0a5);
        mTip.setSolidColor(correct ? 0xfffff500 : 0xffffffff);
        mTip.setText(tipText);
        ViewCompat.setTranslationY(mTip, 0);
        ViewCompat.setAlpha(mTip, 1);
        ViewCompat.animate(mTip).cancel();
        // The tip rises three times its measured height and fades out over three seconds. Position
        // and alpha are reset and any running animation is cancelled first, so repeated taps
        // restart it from the bottom.
        ViewCompat.animate(mTip).translationY(-mTip.getMeasuredHeight() * 3).alpha(0).setInterpolator(new
                DecelerateInterpolator()).setDuration(3000).start();
    }

    private void showWengweng(boolean correct) {
        mWengweng.setImageResource(correct ? R.drawable.answer_correct : R.drawable.answer_wrong);
        mWengweng.setVisibility(View.VISIBLE);
        // Cancelling, then resetting alpha and translation, lets the set replay from a visible,
        // unmoved image.
        animatorSet.cancel();
        com.nineoldandroids.view.ViewHelper.setAlpha(mWengweng, 1);
        com.nineoldandroids.view.ViewHelper.setTranslationY(mWengweng, 0);
        animatorSet.start();
    }

    private void initWengwengAnimation() {
        final int controlHeight = getResources().getDimensionPixelOffset(R.dimen.gap_large);
        // The image rises by the gap_large dimension and drops back with an overshoot over three
        // seconds. Once that move ends, the alpha animator fades it to 0.
        com.nineoldandroids.animation.ObjectAnimator wengwengMove = com.nineoldandroids.animation.ObjectAnimator.ofFloat(mWengweng,
                "translationY", 0, -controlHeight, 0);
        wengwengMove.setDuration(3000);
        wengwengMove.setInterpolator(new OvershootInterpolator(3));
        com.nineoldandroids.animation.ObjectAnimator wengwengAlpha = com.nineoldandroids.animation.ObjectAnimator.ofFloat(mWengweng,
                "alpha", 0);

        animatorSet = new com.nineoldandroids.animation.AnimatorSet();
        animatorSet.play(wengwengAlpha).after(wengwengMove);
    }

    class ExerciseAdapter extends RecyclerView.Adapter<ExerciseViewHolder> {
        ExerciseAdapter() {
            setHasStableIds(true);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public ExerciseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Type 0 is the question row and type 1 is an answer row, as set by getItemViewType.
            if (viewType == 0) {
                return new ExerciseViewHolder(LayoutInflater.from(ExerciseActivity.this).inflate(R
                        .layout.item_exercise_title, parent, false));
            } else {
                return new ExerciseViewHolder(LayoutInflater.from(ExerciseActivity.this).inflate(R
                        .layout.item_exercise_answer, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(ExerciseViewHolder holder, int position) {
            StructExercise.StructBean.ItemBean exerciseItem = exercise.mBean.list.get(startIndex);
            if (position == 0) {
                holder.title.setText(exerciseItem.question);
            } else {
                // Row n shows letter n-1 and original answer answerOrder[n-1]. For example, row 1
                // with answerOrder {2,0,1} shows "A. " followed by the third answer.
                holder.answer.setText(LETTERS.substring(position - 1, position) + ". " + exerciseItem.answer.get
                        (answerOrder[position - 1]));
                // Selection marks the row the user tapped, and the indicator marks the row holding
                // the right answer.
                holder.answer.setSelected(selectedIndex == position - 1);
                holder.indicator.setVisibility(answeredIndex == position - 1 ? View.VISIBLE : View.INVISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            int count = exercise.mBean.list.get(startIndex).answer.size();
            // One extra row holds the question, so 4 answers give 5 rows.
            return count + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? 0 : 1;
        }
    }

    class ExerciseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title;
        TextView answer;
        TextView indicator;

        public ExerciseViewHolder(View itemView) {
            super(itemView);
            indicator = (TextView) itemView.findViewById(R.id.indicator);
            answer = (TextView) itemView.findViewById(R.id.answer);
            title = (TextView) itemView.findViewById(R.id.title);
            // Only answer rows, whose layout has no title view, respond to taps.
            if (title == null) itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Only the first tap on a question counts. Later taps do nothing until the next item
            // resets both fields.
            if (answeredIndex == -1 && selectedIndex == -1) {
                // Subtracting 1 from the adapter position removes the question row's offset,
                // matching the offset used in binding.
                selectedIndex = getAdapterPosition() - 1;
                adapter.notifyDataSetChanged();
                answeredIndex = findShuffledAnswerIndex(startIndex);

                // Saves 1 for a correct pick and 0 otherwise, keyed by the exercise's two ids and
                // the question id.
                ExerciseDb.getInstance(ExerciseActivity.this).saveResult(exercise.mTvid, exercise.mVid,
                        exercise.mBean.list.get(startIndex).id, answeredIndex == selectedIndex ? 1 : 0);

                if (answeredIndex == selectedIndex) {
                    showWengweng(true);
                    showTip(true);
                } else {
                    showWengweng(false);
                    showTip(false);
                }
                answered = true;

                // The 4000 ms delay gives the 3-second tip and image animations time to play
                // before the screen closes.
                if (singleExercise) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 4000);
                }
            }
        }
    }
}
