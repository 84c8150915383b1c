/*
 * Exam controller variant whose only difference is its portrait layout; landscape reuses the exam
 * landscape layout.
 */
package tv.galsania.edu.art.player;

import android.content.Context;
import android.util.AttributeSet;

import tv.galsania.edu.art.R;

public class MediaControllerUserWorks extends MediaControllerExam {

    public MediaControllerUserWorks(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaControllerUserWorks(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutRes(boolean landscape) {
        return landscape ? R.layout.player_controller_exam_landscape : R.layout.player_controller_user_works_portrait;
    }
}
