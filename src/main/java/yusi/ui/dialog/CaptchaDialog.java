/*
 * Shows a slider captcha: an image loaded from imageUrl goes to SwipeCaptchaView, and dragging the
 * SeekBar moves the captcha by the same amount. Releasing the bar asks the view to match, and its
 * success or failure callback resets the bar, retries, or reports to the CaptchaCallback. Each
 * call to show() starts a new round by zeroing the failure count and clicking btnChange, which
 * regenerates the puzzle and enables the bar again.
 */
package yusi.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;

import captcha.SwipeCaptchaView;
import captcha.callback.CaptchaCallback;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;

import yusi.R;

public class CaptchaDialog extends Dialog {

    SwipeCaptchaView captchaView;
    SeekBar swipeBar;
    Context context;
    /**
     * Counts failed matches in the current round. Only show() resets it, so once it passes 4 it
     * keeps growing and every later failure is reported again.
     */
    private int failCount = 0;
    private CaptchaCallback listener;
    private String imageUrl;

    public CaptchaDialog(Context context) {
        super(context );
        this.context = context;
    }

    public CaptchaDialog(Context context, int style, CaptchaCallback listener, String imageUrl) {
        super(context, style);
        this.context = context;
        this.listener = listener;
        this.imageUrl = imageUrl;
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first show, so btnChange and its listener exist before
        // the click below is simulated.
        super.show();
        failCount = 0;
        findViewById(R.id.btnChange).performClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_gift_bottom_sheet);
        captchaView = (SwipeCaptchaView) findViewById(R.id.swipeCaptchaView);
        swipeBar = (SeekBar) findViewById(R.id.dragBar);
        findViewById(R.id.btnChange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Regenerates the puzzle and unlocks the bar at 0, which undoes the lock left by a
                // success.
                captchaView.createCaptcha();
                swipeBar.setEnabled(true);
                swipeBar.setProgress(0);
            }
        });
        captchaView.setOnCaptchaMatchCallback(new SwipeCaptchaView.OnCaptchaMatchCallback() {
                          @Override
                          public void onMatchSuccess(SwipeCaptchaView v) {
                              Log.e("TTT", "验证成功");
                              // Resets the bar to 0 and leaves it disabled, so no further drag
                              // reaches the captcha until btnChange enables it again.
                              swipeBar.setEnabled(true);
                              swipeBar.setProgress(0);
                              swipeBar.setEnabled(false);
                              if (listener != null) {
                                  listener.onCaptchaSuccess();
                              }
                          }

                          @Override
                          public void onMatchFailed(SwipeCaptchaView v) {
                              failCount++;
                              // 失败超过4次后不再重置，交给回调处理
                              if (failCount > 4) {
                                  if (listener != null) {
                                      listener.onCaptchaFailed();
                                  }
                              } else {
                                  // Below the limit, the piece is reset on the same image and the
                                  // bar returns to 0 for another try. For example, the fourth
                                  // failure still resets, while the fifth goes to onCaptchaFailed.
                                  v.resetCaptcha();
                                  swipeBar.setProgress(0);
                              }
                          }
                      }
        );
        swipeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, final int progress, boolean fromUser) {

                // Progress is passed through unchanged as the swipe value, so one bar step moves
                // the captcha one swipe unit.
                captchaView.setCurrentSwipeValue(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                //拖动条的最大值取验证码的最大滑动值
                swipeBar.setMax(captchaView.getMaxSwipeValue());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.d("zxt", "onStopTrackingTouch() called with: seekBar = [" + seekBar + "]");
                // Checks the released position; the match callbacks registered above handle the
                // outcome.
                captchaView.matchCaptcha();
            }
        });

        // Both disk and memory caches are skipped, so every creation of the dialog downloads the
        // image again. Once the bitmap arrives, it becomes the captcha image and a new puzzle is
        // created on it.
        Glide.with(context).load(imageUrl).asBitmap().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).skipMemoryCache(true).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
                captchaView.setImageBitmap(resource);
                captchaView.createCaptcha();
            }
        });
    }
}
