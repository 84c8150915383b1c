package media.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public class WidthAnimator {

	private ValueAnimator widthAnimator;
	
	private boolean cancelled = false;

	private static final String TAG = "";

	public void cancelAnimation() {
		if (widthAnimator != null) {
			cancelled = true;
			widthAnimator.cancel();
		}
		cancelled = false;
	}

	public ValueAnimator startWidthAnimation(final View view, long duration) {
		final int startWidth = view.getWidth();
		widthAnimator = ObjectAnimator.ofInt(new int[] { startWidth, 0 });
		widthAnimator.setDuration(duration);
		widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int curWidth = (Integer) animation.getAnimatedValue();
					ViewGroup.LayoutParams lp = view.getLayoutParams();
					lp.width = curWidth;
					view.setLayoutParams(lp);
					view.requestLayout();
			}
		});
		final int layoutWidth = view.getLayoutParams().width;
		final int layoutHeight = view.getLayoutParams().height;
		widthAnimator.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animation) {
				Logger.d(TAG, "onAnimationStart");
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {
				Logger.d(TAG, "onAnimationRepeat");
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				Logger.d(TAG, "onAnimationEnd");
				restoreLayoutSize(view, layoutWidth, layoutHeight);
				if (!cancelled) {
					de.greenrobot.event.EventBus.getDefault().post(new AnimationEndEvent());
				}
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
				Logger.d(TAG, "onAnimationCancel");
				restoreLayoutSize(view, layoutWidth, layoutHeight);
			}
		});
		widthAnimator.start();
		return widthAnimator;
	}
	
	public static void restoreLayoutSize(View v, int width, int height) {
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		lp.width = width;
		lp.height = height;
		v.setLayoutParams(lp);
		v.requestLayout();
	}
	
	public static class AnimationEndEvent {

    }

}
