/*
 * Shows one-time onboarding overlays. Each method reads a boolean key in the "use_guide"
 * preferences; if the key is unset, it shows a full-screen dialog, plus highlight overlays on the
 * mine page, and then sets the key so later calls do nothing. All three methods share one static
 * preferences handle, which is created lazily from the Activity of whichever method runs first.
 * Each guide closes when the user taps its image.
 */
package media.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import yusi.R;
import yusi.live.session.UserSession;

public class GuideHelper {

    /**
     * Created on the first call to any show method and reused after that, so every guide reads and
     * writes the same "use_guide" file.
     */
    static SharedPreferences useGuidePrefs;

    public static void showImageGuide(final Activity context, String flag, int imageRes){
        if (null == useGuidePrefs) {
            useGuidePrefs = context.getSharedPreferences("use_guide", context.MODE_PRIVATE);
        }
        // The caller's flag is the preference key. A missing key reads as false, so a fresh
        // install shows the guide once.
        boolean value = useGuidePrefs.getBoolean(flag, false);
        if (!value) {
            // The window background is made transparent so that only the inflated guide image is
            // visible.
            final Dialog dialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Light_DialogWhenLarge_NoActionBar);
            View v = LayoutInflater.from(context).inflate(R.layout.guide, null);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(v);
            // On API 19 and later, the translucent-status and layout-in-screen flags let the
            // dialog draw under the status bar and cover the whole screen.
            if (Build.VERSION.SDK_INT >= 19) {
                WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attributes.flags |= WindowManager.LayoutParams
                        .FLAG_LAYOUT_IN_SCREEN
                        ;
            }
            // Stretches the dialog window to the full screen size after the content is set, so the
            // image can fill the screen.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.show();
            // FIT_XY stretches the image to the view's bounds without keeping its aspect ratio.
            ImageView guide_image = (ImageView) v.findViewById(R.id.guide_image);
            guide_image.setImageResource(imageRes);
            guide_image.setScaleType(ImageView.ScaleType.FIT_XY);
            guide_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            // The key is set as soon as the guide is shown, not when it is dismissed. If the user
            // leaves without tapping, the guide still never appears again. apply() writes
            // asynchronously.
            useGuidePrefs.edit().putBoolean(flag, true).apply();
        }
    }

    public static void showLiveGuide(final Activity context, int imageRes){
        if (null == useGuidePrefs) {
            useGuidePrefs = context.getSharedPreferences("use_guide", context.MODE_PRIVATE);
        }
        // Uses the fixed key "live" and a fullscreen no-title theme, and applies no status-bar
        // flags, unlike showImageGuide.
        boolean value = useGuidePrefs.getBoolean("live", false);
        if (!value) {
            final Dialog dialog = new Dialog(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
            View v = LayoutInflater.from(context).inflate(R.layout.guide, null);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(v);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.show();
            ImageView guide_image = (ImageView) v.findViewById(R.id.guide_image);
            guide_image.setImageResource(imageRes);
            guide_image.setScaleType(ImageView.ScaleType.FIT_XY);
            guide_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            useGuidePrefs.edit().putBoolean("live", true).apply();
        }
    }

    /**
     * Guards on the fixed key "mine". views must hold at least four entries (indices 0–3), and a
     * fifth when the user type is "4"; otherwise indexing throws ArrayIndexOutOfBoundsException.
     */
    public static void showMineGuide(final Activity activity, String flag, View... views){
        if (null == useGuidePrefs) {
            useGuidePrefs = activity.getSharedPreferences("use_guide", activity.MODE_PRIVATE);
        }
        boolean value = useGuidePrefs.getBoolean("mine", false);
        if (!value) {
            final zhy.com.highlight.HighLight highLight = new zhy.com.highlight.HighLight(activity);
            // On Lollipop and later, the status bar is recoloured while the overlay is up. The
            // click handler below restores it to a different fixed colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                activity.getWindow().setStatusBarColor(Color.parseColor("#08192b"));
            }
            // Registers four highlights in chain order views[0], views[1], views[3], views[2].
            // Each has its own layout, a top or bottom position callback with an offset, and a
            // circular or rectangular shape.
            highLight.addHighLight(views[0],R.layout.guide_mine_sign,new zhy.com.highlight.b.OnBottomPosCallback(80.0F),new zhy.com.highlight.c.CircleLightShape())
                    .addHighLight(views[1],R.layout.guide_mine_qrcode, new zhy.com.highlight.b.OnBottomPosCallback(10.0F),new zhy.com.highlight.c.CircleLightShape())
                    .addHighLight(views[3],R.layout.guide_mine_wallet, new zhy.com.highlight.b.OnTopPosCallback(10.0F),new zhy.com.highlight.c.RectLightShape())
                    .addHighLight(views[2],R.layout.guide_mine_extends, new zhy.com.highlight.b.OnTopPosCallback(10.0F),new zhy.com.highlight.c.RectLightShape());
            // A fifth highlight, on views[4], is added only for a non-null user type equal to "4".
            // The null check comes first so equals() is never called on null.
            if(UserSession.getInstance().getUserType() != null && UserSession.getInstance().getUserType().equals("4")) {
                highLight.addHighLight(views[4], R.layout.guide_mine_teacher_define, new zhy.com.highlight.b.OnTopPosCallback(10.0F), new zhy.com.highlight.c.RectLightShape());
            }
            // The highlight overlay is shown first. The translucent guide_bg dialog built below is
            // then shown over it, and tapping that dialog is what removes both.
            highLight.show();
            final Dialog guideHintDialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_Light_DialogWhenLarge_NoActionBar);
            guideHintDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View v2 = LayoutInflater.from(activity).inflate(R.layout.guide, null);
            guideHintDialog.setContentView(v2);
            if (Build.VERSION.SDK_INT >= 19) {
                WindowManager.LayoutParams attributes = guideHintDialog.getWindow().getAttributes();
                attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attributes.flags |= WindowManager.LayoutParams
                        .FLAG_LAYOUT_IN_SCREEN
                ;
            }
            guideHintDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            ImageView guide_image2 = (ImageView) v2.findViewById(R.id.guide_image);
            guide_image2.setImageResource(R.drawable.guide_bg);
            guide_image2.setScaleType(ImageView.ScaleType.FIT_XY);
            // This is the only place the mine guide is torn down. It dismisses the hint dialog,
            // removes the highlight and restores the status bar colour together, and only while
            // the dialog is still showing.
            guide_image2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (guideHintDialog.isShowing()) {
                        guideHintDialog.dismiss();
                        highLight.remove();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            activity.getWindow().setStatusBarColor(Color.parseColor("#FF277CDA"));
                        }
                    }
                }
            });
            guideHintDialog.show();
            // As with the other guides, the "mine" key is recorded immediately after display
            // rather than on dismissal.
            useGuidePrefs.edit().putBoolean("mine", true).apply();
        }
    }


}
