/*
 * Builds a view background from a corner radius, fill and stroke colours. ViewBackgroundBuilder
 * collects settings through chained setters. applyTo makes a pressed-state shape when a pressed
 * fill is set, plus a default shape, then sets both and any padding on the view.
 */
package media.util;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

/**
 * Rounded, filled and outlined backgrounds made in code for tags and labels.
 */
public class ViewBackgroundHelper {

    public static class ViewBackgroundBuilder {
        private float radius;
        private ColorStateList fillColor;
        private ColorStateList pressedFillColor;
        private ColorStateList strokeColor;
        /**
         * Stroke width in pixels, kept at 1 since no setter changes it.
         */
        private int strokeWidth = 1;
        private int[] paddings;

        public ViewBackgroundBuilder setRadius(float radius) {
            this.radius = radius;
            return this;
        }

        public ViewBackgroundBuilder setFillColor(ColorStateList color) {
            this.fillColor = color;
            return this;
        }

        public ViewBackgroundBuilder setPressedFillColor(ColorStateList color) {
            this.pressedFillColor = color;
            return this;
        }

        public ViewBackgroundBuilder setStrokeColor(ColorStateList color) {
            this.strokeColor = color;
            return this;
        }

        public ViewBackgroundBuilder setPaddings(int left, int top, int right, int bottom) {
            this.paddings = new int[]{left, top, right, bottom};
            return this;
        }

        /**
         * Each ColorStateList gives only its default colour, so per-state entries inside a list
         * are not used; a null fill leaves the shape unfilled and a null stroke colour draws no
         * outline.
         */
        private GradientDrawable shape(ColorStateList fill) {
            GradientDrawable d = new GradientDrawable();
            d.setCornerRadius(radius);
            if (fill != null) {
                d.setColor(fill.getDefaultColor());
            }
            if (strokeColor != null) {
                d.setStroke(strokeWidth, strokeColor.getDefaultColor());
            }
            return d;
        }

        public void applyTo(View view) {
            StateListDrawable background = new StateListDrawable();
            if (pressedFillColor != null) {
                background.addState(new int[]{android.R.attr.state_pressed}, shape(pressedFillColor));
            }
            // The empty state set matches every state, so it goes after the pressed entry; a
            // StateListDrawable picks the first entry that matches.
            background.addState(new int[0], shape(fillColor));
            view.setBackground(background);
            if (paddings != null) {
                view.setPadding(paddings[0], paddings[1], paddings[2], paddings[3]);
            }
        }
    }
}
