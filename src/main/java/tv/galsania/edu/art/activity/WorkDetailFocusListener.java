/*
 * Switches the work detail screen between two looks as focus changes. On gain it spins the
 * backdrop, runs its frame animation and the firefly view, and animates the header, main view and
 * blur image back to full size, no offset and full opacity. On loss it stops those animations and
 * shrinks the header to half size while shifting it. It also shrinks and lowers the main view and
 * fades the blur image out.
 */
package tv.galsania.edu.art.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.LinearInterpolator;

import tv.galsania.edu.art.R;

final class WorkDetailFocusListener implements View.OnFocusChangeListener {
    final WorkDetailActivity activity;

    /**
     * Created lazily on the first focus gain and reused; cancel on focus loss leaves it ready to
     * start again.
     */
    private ObjectAnimator animator;

    WorkDetailFocusListener(WorkDetailActivity workdetailactivity) {
        activity = workdetailactivity;
    }

    @Override
    public final void onFocusChange(View view, boolean flag) {
        //焦点激活时的演示
        if (flag) {
            if (animator == null) {
                // Rotates from 0 to -360 degrees, one full counterclockwise turn every 2000 ms,
                // repeating forever (-1 is ValueAnimator.INFINITE) at linear speed so there is no
                // easing at each restart.
                animator = ObjectAnimator.ofFloat(activity.backdropImage, "rotation", new float[]{
                        0.0F, -360F
                });
                animator.setInterpolator(new LinearInterpolator());
                animator.setRepeatMode(ValueAnimator.RESTART);
                animator.setRepeatCount(-1);
                animator.setDuration(2000L);
            }
            // The backdrop drawable must be an AnimationDrawable, or the cast that follows throws
            // ClassCastException.
            animator.start();
            ((AnimationDrawable) (activity.backdropImage.getDrawable())).start();//开始播放逐帧动画
            activity.fireFlyView.start();//开始动画
            // Cancelling first stops a running shrink, so the grow animation starts from the
            // current values.
            activity.headerView.animate().cancel();//取消所有的动画和监听
            activity.headerView.animate().scaleX(1.0F).scaleY(1.0F).translationX(0.0F).translationY(0.0F).start();
            activity.mainView.animate().scaleX(1.0F).scaleY(1.0F).translationY(0.0F).start();
            activity.blurImage.animate().alpha(1.0F).start();

        } else {
            if (animator != null)
                animator.cancel();//取消
            ((AnimationDrawable) activity.backdropImage.getDrawable()).stop();//停止播放逐帧动画
            //不激活时候的演示
            activity.fireFlyView.stop();
            activity.headerView.animate().cancel();
            // Half size; translating by -left and +top moves the header left by its left offset
            // and down by its top offset, e.g. left 100 and top 40 give a translation of (-100,
            // 40).
            activity.headerView.animate().scaleX(0.5F).scaleY(0.5F).translationX((float) (-activity.headerView.getLeft())).translationY((float) activity.headerView.getTop()).start();
            // 95% scale plus a downward shift taken from a dimension resource.
            activity.mainView.animate().scaleX(0.95F).scaleY(0.95F).translationY((float) activity.getResources().getDimensionPixelSize(R.dimen.home_workdetail_button_focus_down)).start();
            activity.blurImage.animate().alpha(0.0F).start();
        }

    }
}
