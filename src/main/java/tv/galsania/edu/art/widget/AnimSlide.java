/*
 * Lays out a row of SlideItemView cards by animating each card's translationX in steps of
 * itemSpacing. setData rebuilds the cards through setCounts and binds one course per card. The row
 * itself holds focus, so D-pad left and right only move selectedIndex, mark cards selected and
 * reposition them. A click expands or collapses the selected card and reports it to the listener;
 * losing focus collapses and deselects that card but keeps the index.
 */
package tv.galsania.edu.art.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.FrameLayout;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.impl.StructForcast;

/**
 * Row of course cards that slides as the selection changes. A click expands or collapses the
 * selected card. The 5 colours repeat for longer rows.
 */
public class AnimSlide extends FrameLayout implements View.OnClickListener, View.OnFocusChangeListener {
	/**
	 * The three colour tables are read in parallel: index n gives the overlay and the gradient
	 * start and end for the same card.
	 */
	private static final int[] overlayColors = new int[] { 0xcc790e2c, 0xcc002422, 0xcc492800, 0xcc4b1700, 0xcc001f48 };
    private static final int[] gradientStartColors = new int[] { 0xffff8b93, 0xff00968b, 0xffffd800, 0xfffa9900, 0xff1b7bff };
    private static final int[] gradientEndColors = new int[] { 0xffc2315a, 0xff007871, 0xffc28000, 0xffb74b04, 0xff013c8c };
    // 缓存背景对象
    private Drawable[] gradientDrawables;
    private Drawable[] overlayDrawables;
    private int itemSpacing;
    private boolean soundEnabled = true;
    private int selectedIndex = -1;
    /**
     * Cards in child order; null when the row is empty.
     */
    private SlideItemView[] items;
    private boolean expanded = false;
    private ItemSelectListener itemSelectListener;

    public AnimSlide(Context context) {
        super(context);
        init();
    }

    public AnimSlide(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public AnimSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

	/**
	 * Places card n at n * itemSpacing plus offset, so the selected card sits at slot 0 when
	 * first, slot 2 when last and slot 1 otherwise: with 5 cards and spacing 100, position 2 gives
	 * offset -100 and cards at -100, 0, 100, 200, 300, while position 4 gives -200, -100, 0, 100,
	 * 200.
	 */
	private void shiftItems(int position) {
		int offset = 0;
		int count = getChildCount();
        if (position == 0) {
            // 第1项被选中
            offset = 0;
        } else if (position == count - 1) {
            // 最后一项被选中
            offset = (2 - position) * itemSpacing;
        } else {
            // 其他项被选中
            offset = (1 - position) * itemSpacing;
        }
		for (int n = 0; n < count; n++) {
			View view = getChildAt(n);
			view.animate().translationX(n * itemSpacing + offset).start();
        }
	}

	private void init() {
        itemSpacing = getContext().getResources().getDimensionPixelSize(R.dimen.item_spacing);
        setFocusable(true);
        setOnFocusChangeListener(this);
        setOnClickListener(this);
        // 初始化背景
        if (gradientDrawables == null) {
            // Only 5 colour entries exist; setData reuses them when there are more than 5
            // courses.
            gradientDrawables = new Drawable[5];
            // Radial gradients spread over half the background size and have rounded corners; they
            // are built once per view and handed to every card with the same colour index.
            int bgSize = getContext().getResources().getDimensionPixelSize(R.dimen.slide_bg_size);
            int radius = getContext().getResources().getDimensionPixelSize(R.dimen.slide_rect_radius);
            for (int n = 0; n < 5; n++) {
                GradientDrawable shader = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[] { gradientStartColors[n],
                        gradientEndColors[n] });
                shader.setGradientType(GradientDrawable.RADIAL_GRADIENT);
                shader.setShape(GradientDrawable.RECTANGLE);
                shader.setGradientRadius(bgSize / 2);
                shader.setCornerRadius(radius);
                gradientDrawables[n] = shader;
            }
        }
		initOverlays();
	}

    private void updateSelection() {
		int count = getChildCount();
		if (expanded == false)
			shiftItems(selectedIndex);
        else {
			// When expanded, the selected card sits at 0, earlier cards step left from
			// -itemSpacing, and later cards start at 3 * itemSpacing, leaving two empty slots
			// after it: selecting card 1 of 4 with spacing 100 gives -100, 0, 300, 400.
			for (int n = 0; n < count; n++) {
				int offset = 0;
                if (selectedIndex > n)
                    offset = (n - selectedIndex) * itemSpacing;
                else if (selectedIndex < n)
                    offset = (n - selectedIndex + 2) * itemSpacing;
				SlideItemView item = items[n];
                item.animate().translationX(offset).start();
            }
        }
	}

    private void initOverlays() {
		if (overlayDrawables == null) {
			overlayDrawables = new Drawable[5];
            for (int n = 0; n < 5; n++) {
                GradientDrawable shader = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { overlayColors[n],
                        overlayColors[n] });
                int roundedRect = getContext().getResources().getDimensionPixelSize(R.dimen.slide_rect_radius);
                // Radii go top-left, top-right, bottom-right, bottom-left, so the flat-coloured
                // overlay keeps square top corners and rounds only the bottom ones.
                shader.setCornerRadii(new float[] { 0, 0, 0, 0, roundedRect, roundedRect, roundedRect, roundedRect });
                overlayDrawables[n] = shader;
            }
        }
    }

    public final void setData(StructForcast bean) {
        // Without a course list, the current cards stay as they are.
        if (bean.mBean == null)
            return;
        int bgLength = bean.mBean.courses.size();
        setCounts(bgLength);
        for (int n = 0; n < bgLength; n++) {
            items[n].setBackgrounds(gradientDrawables[n % gradientDrawables.length], overlayDrawables[n % overlayDrawables.length]);
            items[n].bindCourse(bean.mBean.courses.get(n));
        }
        if (hasFocus())
            selectedIndex = (getChildCount() - 3) / 2 + 1;
    }

    public final boolean isExpanded() {
        return expanded;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Down presses of left and right are always consumed, even at either end, so focus
            // never leaves the row sideways; the sound plays before the edge check.
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (soundEnabled)
                    playSoundEffect(SoundEffectConstants.NAVIGATION_RIGHT);
                if (selectedIndex + 1 >= getChildCount())
                    return true;
                // From -1, the first right press selects card 0 with no previous card to clear.
                if (selectedIndex >= 0) {
                    items[selectedIndex].setExpanded(false);
                    items[selectedIndex].setSelected(false);
                }
                selectedIndex = selectedIndex + 1;
                // Moving always collapses: the old card is unexpanded, and the row returns to the
                // collapsed layout around the new card.
                expanded = false;
                items[selectedIndex].setSelected(true);
                updateSelection();
                shiftItems(selectedIndex);
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (soundEnabled)
                    playSoundEffect(SoundEffectConstants.NAVIGATION_LEFT);
                if (selectedIndex <= 0) {
                    return true;
                }
                items[selectedIndex].setExpanded(false);
                items[selectedIndex].setSelected(false);
                selectedIndex = selectedIndex - 1;
                expanded = false;
                items[selectedIndex].setSelected(true);
                updateSelection();
                shiftItems(selectedIndex);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

	@Override
	public void onClick(View view) {
		// Clicks before any card is selected are ignored.
		if (selectedIndex == -1) {
		} else {
			expanded = !expanded;
			items[selectedIndex].setExpanded(expanded);
			updateSelection();
			if (itemSelectListener != null)
                itemSelectListener.onItemSelected(selectedIndex, expanded);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
		if (getChildCount() == 0)
			return;
		// Gaining focus picks the middle card if none is chosen yet and marks it selected without
		// moving cards; losing focus unexpands and deselects it and slides the row back to the
		// collapsed layout, but keeps selectedIndex so focus returns to the same card.
		if (hasFocus) {
            if (selectedIndex == -1)
                selectedIndex = (getChildCount() - 3) / 2 + 1;
            items[selectedIndex].setSelected(true);
            expanded = false;
        } else {
            if (selectedIndex != -1) {
                if (expanded)
                    items[selectedIndex].setExpanded(false);
                items[selectedIndex].setSelected(false);
                expanded = false;
                updateSelection();
            }
        }
    }

    public void setCounts(int count) {
        removeAllViews();
        selectedIndex = -1;
        expanded = false;
        items = null;
        if (count > 0)
            items = new SlideItemView[count];
        // Positions are relative to the horizontal centre: offset (count-3)/2 puts card n at (n -
        // offset) * itemSpacing, so 5 cards start at -1, 0, 1, 2 and 3 spacings, the layout
        // shiftItems gives for the middle card.
        int offset = (count - 3) / 2;
        for (int n = 0; n < count; n++) {
            SlideItemView itemView = new SlideItemView(getContext());
            FrameLayout.LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER_HORIZONTAL);
            itemView.setLayoutParams(lp);
            itemView.setTranslationX(itemSpacing * (n - offset));
            addView(itemView);
            items[n] = itemView;
        }
    }

    public void setOnItemSelectListener(ItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }
}
