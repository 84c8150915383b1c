/*
 * Paints a left and a right background panel by skin type and frees them when the theme is
 * refreshed. A subclass passes its two views to setBackgroundViews, which stores them and applies
 * the skin from AppSettings at once. Later onThemeChanged calls reuse the stored views. Finishing
 * also plays a custom exit animation.
 */
package tv.galsania.edu.art.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.util.AppSettings;
import tv.galsania.edu.art.util.BitmapUtils;

public class BackgroundActivity extends StatisticsActivity {

	private View leftBackgroundView;
	private View rightBackgroundView;

	@Override
	@SuppressWarnings("deprecation")
	protected void onThemeChanged(int skin) {
		// Nothing is drawn until setBackgroundViews has supplied both views; if either is null,
		// the call does nothing.
		if (leftBackgroundView != null && rightBackgroundView != null) {
			// Skin 2 decodes a full bitmap for each side and skin 1 uses a gradient plus a plain
			// colour. Any other value leaves the current backgrounds in place.
			if (2 == skin) {
				try {
					BitmapFactory.Options opt = new BitmapFactory.Options();
					opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
					opt.inPurgeable = true;
					opt.inInputShareable = true;

					InputStream is = getResources().openRawResource(R.drawable.background_square_left);
					Bitmap btp = BitmapFactory.decodeStream(is, null, opt);
					Drawable drawable = new BitmapDrawable(getResources(), btp);
					leftBackgroundView.setBackgroundDrawable(drawable);
					is.close();

					InputStream ir = getResources().openRawResource(R.drawable.background_square_right);
					Bitmap btpr = BitmapFactory.decodeStream(ir, null, opt);
					Drawable drawabler = new BitmapDrawable(getResources(), btpr);
					rightBackgroundView.setBackgroundDrawable(drawabler);
					ir.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			else if (1 == skin) {
				leftBackgroundView.setBackgroundDrawable(createGradientBackground());
				rightBackgroundView.setBackgroundColor(getResources().getColor(R.color.background_right));
			}
		}
	}

	/**
	 * @param leftView 左侧背景
	 * @param rightView 右侧背景
	 */
	protected final void setBackgroundViews(View leftView, View rightView) {
		leftBackgroundView = leftView;
		rightBackgroundView = rightView;
		// Applies the stored skin right away, so the views get their backgrounds without waiting
		// for a theme change.
		onThemeChanged(AppSettings.getInstance().getSkinType());
	}

	@Override
	protected final void onThemeRefreshed() {
		// Each view is released on its own, so one null view does not stop the other from being
		// recycled.
		if (leftBackgroundView != null)
			BitmapUtils.recycleBackground(leftBackgroundView);
		if (rightBackgroundView != null)
			BitmapUtils.recycleBackground(rightBackgroundView);
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(
				R.anim.finish_enter_animation,
				R.anim.finish_exit_animation);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
