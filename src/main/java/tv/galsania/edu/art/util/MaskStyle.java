/*
 * applyBackground and the builder both end in applyTo. It builds a rounded fill, adds the stroke,
 * lays a mask shape over it when a mask colour is set, and sets the result as the view's
 * background along with any padding. The setters only store values, so the order of calls before
 * applyTo does not matter. Each applyTo makes new drawables, so one builder can style several
 * views.
 */
package tv.galsania.edu.art.util;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;

/**
 * A view's background drawn from colours: a rounded fill (its background colour while pressed) with a
 * stroke, and a mask over it whose colour follows the view's state (pressed, focused).
 */
public class MaskStyle {

    public static void applyBackground(View view, ColorStateList color, ColorStateList strokeColor,
                                       ColorStateList maskColor, int cornerRadius) {
        new MaskStyleBuilder().setColor(color).setStrokeColor(strokeColor).setMaskColor(maskColor)
                .setCornerRadius(cornerRadius).applyTo(view);
    }

    public static class MaskStyleBuilder {
        private ColorStateList color;
        private ColorStateList pressedColor;
        private ColorStateList strokeColor;
        private ColorStateList maskColor;
        private int strokeWidth;
        private int cornerRadius;
        private int[] padding;

        public MaskStyleBuilder setColor(ColorStateList color) {
            this.color = color;
            return this;
        }

        public MaskStyleBuilder setBackgroundColor(ColorStateList color) {
            this.pressedColor = color;
            return this;
        }

        public MaskStyleBuilder setStrokeColor(ColorStateList color) {
            this.strokeColor = color;
            return this;
        }

        public MaskStyleBuilder setBorderColor(ColorStateList color) {
            return setStrokeColor(color);
        }

        public MaskStyleBuilder setStrokeWidth(int width) {
            this.strokeWidth = width;
            return this;
        }

        public MaskStyleBuilder setBorderWidth(int width) {
            return setStrokeWidth(width);
        }

        public MaskStyleBuilder setMaskColor(ColorStateList color) {
            this.maskColor = color;
            return this;
        }

        public MaskStyleBuilder setRippleColor(ColorStateList color) {
            return this;
        }

        public MaskStyleBuilder setCornerRadius(int radius) {
            this.cornerRadius = radius;
            return this;
        }

        public MaskStyleBuilder setPadding(int left, int top, int right, int bottom) {
            this.padding = new int[]{left, top, right, bottom};
            return this;
        }

        public void applyTo(View view) {
            // With a pressed colour, the fill becomes a two-state list: pressedColor's default
            // while pressed, otherwise color's default, or 0 (transparent) when color is unset.
            // Without one, color is used as it is, and a null color gives a transparent fill
            // through shape.
            GradientDrawable fill = shape(pressedColor == null ? color : new ColorStateList(
                    new int[][]{{android.R.attr.state_pressed}, {}},
                    new int[]{pressedColor.getDefaultColor(), color != null ? color.getDefaultColor() : 0}));
            if (strokeColor != null) {
                // A stroke colour with no width set still draws a 1-pixel stroke.
                fill.setStroke(strokeWidth > 0 ? strokeWidth : 1, strokeColor);
            }
            Drawable background = fill;
            if (maskColor != null) {
                // The mask is drawn on top of the fill with the same corner radius, so it covers
                // exactly the same rounded area.
                background = new LayerDrawable(new Drawable[]{fill, shape(maskColor)});
            }
            view.setBackground(background);
            if (padding != null) {
                // Padding is set only when setPadding was called; otherwise the view keeps its own
                // padding.
                view.setPadding(padding[0], padding[1], padding[2], padding[3]);
            }
        }

        public void into(View view) {
            applyTo(view);
        }

        private GradientDrawable shape(ColorStateList color) {
            GradientDrawable drawable = new GradientDrawable();
            // The radius is in pixels; 0, the default, gives square corners.
            drawable.setCornerRadius(cornerRadius);
            // A null list falls back to colour 0, a transparent shape.
            drawable.setColor(color != null ? color : ColorStateList.valueOf(0));
            return drawable;
        }
    }
}
