package tv.galsania.edu.art.player;

import android.app.Activity;
import android.util.SparseArray;

import tv.galsania.edu.art.struct.impl.StructExercise;

/**
 * The exercises of the part that plays, over the player, as "1. question"; picking one tells the
 * listener its index.
 */
public class ExercisePopup extends MorePopup {

    public ExercisePopup(Activity activity) {
        super(activity);
    }

    public void show(StructExercise exercise) {
        SparseArray<String> questions = new SparseArray<String>();
        for (int i = 0; i < exercise.mBean.list.size(); i++) {
            questions.put(i, (i + 1) + ". " + exercise.mBean.list.get(i).question);
        }
        show(questions, -1);
    }
}
