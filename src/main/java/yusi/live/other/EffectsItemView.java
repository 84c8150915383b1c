/*
 * Plays one gift effect at a time in a single reusable view: the row slides in from the left, a
 * MagicTextView counts up to the gift count, and the row slides back out. Each step is started
 * from the end callback of the step before, so the order is always slide-in, count, slide-out. The
 * animating flag is true from the start of showEffect until the slide-out ends, so callers can
 * check isAnimating before reusing the view.
 */
package yusi.live.other;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import yusi.R;
import yusi.ui.widget.MagicTextView;
import media.util.ImageLoader;

public class EffectsItemView extends RelativeLayout {

    private final String TAG = "EffectsItemView";

    private ImageView headImage;
    private ImageView wbImage;
    private TextView nameText;
    private TextView descText;
    private MagicTextView numberText;
    /**
     * Set at the top of showEffect and cleared only in the slide-out animator's onAnimationEnd.
     */
    private boolean animating = false;

    private Context context;

    private View contentView;

    public boolean isAnimating() {
        return animating;
    }

    public EffectsItemView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public EffectsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews(){
        // Inflated with attachToRoot false and then added with addView, so contentView is the
        // layout's own root, which is the view both animations move.
        contentView = LayoutInflater.from(context).inflate(R.layout.living_effect_gift_item,this,false);
        headImage = (ImageView) contentView.findViewById(R.id.living_effect_head_iv);
        wbImage = (ImageView) contentView.findViewById(R.id.living_effect_wb_iv);
        nameText = (TextView) contentView.findViewById(R.id.living_effect_iv_name);
        descText = (TextView) contentView.findViewById(R.id.living_effect_iv_desc);
        numberText = (MagicTextView) contentView.findViewById(R.id.living_effect_wb_number);
        addView(contentView);
    }

    /**
     * icon goes to ImageLoader for the head image, id picks the gift drawable, and count is the
     * number the counter reaches.
     */
    public void showEffect(String name,String icon,int id,final int count){
        animating = true;
        ImageLoader.with(context).load(icon).into(headImage);
        // Clears whatever the counter showed for the previous effect before the new one is set up.
        numberText.reset();
        nameText.setText(name);
        descText.setText("：送给老师");
        wbImage.setImageResource(getGiftIconRes(id));
        numberText.setAnimEndInterface(new MagicTextView.AnimEndListener() {
            @Override
            public void onAnimEnd() {
                // Mirror of the slide-in below: from 0 out to one width plus 100 pixels past the
                // left edge.
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(contentView, "translationX",0, - contentView.getWidth() - 100);
                animator2.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        animating = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                animator2.setDuration(500).start();
            }
        });

        // Starts one width plus 100 pixels left of its place and moves to 0 over 500 ms; a
        // 300-pixel row starts at -400, and before the first layout the width is 0, so it starts
        // at -100.
        ObjectAnimator animator = ObjectAnimator.ofFloat(contentView, "translationX", - contentView.getWidth() - 100 , 0);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Counting begins only after the row has fully slid in.
                numberText.startCount(count);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.setDuration(500).start();
    }

    /**
     * Maps the twelve gift ids 10006 through 10017 to their drawables; any other id returns 0.
     */
    private int getGiftIconRes(int gift_id) {
        switch (gift_id) {
            case 10006:
                return R.drawable.ic_gift_10006;
            case 10007:
                return R.drawable.ic_gift_10007;
            case 10008:
                return R.drawable.ic_gift_10008;
            case 10009:
                return R.drawable.ic_gift_10009;
            case 10010:
                return R.drawable.ic_gift_10010;
            case 10011:
                return R.drawable.ic_gift_10011;
            case 10012:
                return R.drawable.ic_gift_10012;
            case 10013:
                return R.drawable.ic_gift_10013;
            case 10014:
                return R.drawable.ic_gift_10014;
            case 10015:
                return R.drawable.ic_gift_10015;
            case 10016:
                return R.drawable.ic_gift_10016;
            case 10017:
                return R.drawable.ic_gift_10017;
            default:
                return 0;
        }
    }
}
