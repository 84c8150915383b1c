/*
 * Feeds a vertical list of gift-effect rows: each appended GiftEffect gets a row with the sender's
 * name and avatar, and a MagicTextView counts up to the effect's count. When the count ends on a
 * visible row, the row slides off to the left and its effect is flagged as shown. Later binds of
 * that position then hide the row. The shown flag on each GiftEffect is the state that binding and
 * the animation callback share.
 */
package yusi.live.other;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import yusi.R;
import yusi.live.model.GiftEffect;
import yusi.ui.widget.MagicTextView;
import media.util.ImageLoader;
import media.util.Logger;

public class EffectsAdapter extends RecyclerView.Adapter{
    private final String TAG = "EffectsAdapter";
    ArrayList<GiftEffect> effects = new ArrayList<>();
    ArrayList<Integer> positions = new ArrayList<>();
    private Context context;

    public EffectsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends at the end and notifies only that slot: with two effects already held, the new one
     * lands at index 2 and only index 2 is reported as inserted.
     */
    public void addEffect(GiftEffect effect){
        effects.add(effect);
        notifyItemInserted(getItemCount() - 1);
    }

    class EffectViewHolder extends RecyclerView.ViewHolder{
        ImageView headImage;
        ImageView wbImage;
        TextView nameText;
        TextView descText;
        MagicTextView numberText;

        public EffectViewHolder(final View itemView) {
            super(itemView);
            headImage = (ImageView) itemView.findViewById(R.id.living_effect_head_iv);
            wbImage = (ImageView) itemView.findViewById(R.id.living_effect_wb_iv);
            nameText = (TextView) itemView.findViewById(R.id.living_effect_iv_name);
            descText = (TextView) itemView.findViewById(R.id.living_effect_iv_desc);
            numberText = (MagicTextView) itemView.findViewById(R.id.living_effect_wb_number);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.living_effect_gift_item,parent,false);
        return new EffectViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final EffectViewHolder viewHolder = (EffectViewHolder) holder;
        GiftEffect effect = effects.get(position);
        viewHolder.nameText.setText(effect.getName() + ": ");
        ImageLoader.with(context).load(effect.getAvatar()).into(viewHolder.headImage);
        viewHolder.descText.setText("送给老师");

        Logger.log(TAG, "position: " + position);
        // Effects that have already played collapse with GONE, so they take no space in the list.
        if (effect.isShown()) {
            viewHolder.itemView.setVisibility(View.GONE);
            Logger.log(TAG, "position:" + position + " :setVisibility(View.INVISIBLE)");
        } else {
            // A recycled row may still hold the negative translationX left by an earlier
            // slide-out, so an unplayed effect resets it to 0 as well as becoming visible.
            viewHolder.itemView.setVisibility(View.VISIBLE);
            viewHolder.itemView.setTranslationX(0);
        }
        // The listener is replaced on every bind and is registered before startCount below, so it
        // is in place when this count finishes.
        viewHolder.numberText.setAnimEndInterface(new MagicTextView.AnimEndListener() {
            @Override
            public void onAnimEnd() {
                // isShown is false for a GONE row or one under a hidden ancestor, so rows already
                // played do not slide again.
                if (!viewHolder.itemView.isShown()) return;
                // Moves the row from 0 to one width plus 100 pixels past the left edge in 500 ms;
                // a 600-pixel row ends at -700.
                ObjectAnimator.ofFloat(holder.itemView, "translationX", 0, -viewHolder.itemView.getWidth() - 100).setDuration(500).start();
                effects.get(position).setShown(true);
                Logger.log(TAG, " showed position:" + position + "--count:" + getItemCount());
            }
        });
        viewHolder.numberText.startCount(effect.getCount());
    }

    @Override
    public int getItemCount() {
        return effects == null?0: effects.size();
    }
}
