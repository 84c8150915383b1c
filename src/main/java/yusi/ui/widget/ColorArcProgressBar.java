/*
 * Draws a circular progress ring: a thin full-circle track, then a thicker arc painted with a
 * rotated sweep gradient, with optional center and bottom text. The constructors load styled
 * attributes first, then initPaints fixes the geometry, paints and shader from those fields and
 * the screen width. The view measures itself to a fixed square around the ring and does not
 * consult the parent's measure specs. setProgress converts a value into sweepAngle against
 * maxValue and redraws, while setCenterString only stores its string until the next draw.
 */
package yusi.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import yusi.R;

public class ColorArcProgressBar extends View {

    /**
     * 圆弧的宽度
     */
    private float arcStrokeWidth = dpToPx(2);

    /**
     * 进度的宽度
     */
    private float progressStrokeWidth = dpToPx(5);

    /**
     * 控件大小
     */
    private int arcSize = 500;

    /**
     * 绘制开始的位置
     */
    private float startAngle = -90;

    /**
     * 圆弧所占的角度
     */
    private float sweepAngle = 0;

    /**
     * 绘制的进度颜色
     */
    private int[] gradientColors = new int[]{0xFF00FF00, 0xFFFFFF00, 0xFFFF0000, 0xFFFF0000};

    /**
     * 最大值
     */
    private float maxValue = 100;

    /**
     * 是否绘制中心文字
     */
    private boolean showCenterText;

    /**
     * 是否绘制尾巴文字
     */
    private boolean showBottomText;

    /**
     * 大圆弧的画笔
     */
    private Paint arcPaint;

    /**
     * 进度画笔
     */
    private Paint progressPaint;

    private Paint centerTextPaint;

    private Paint titlePaint;

    private Paint bottomTextPaint;

    private String centerText;

    private String bottomText;

    private float centerTextSize = dpToPx(30);

    private float bottomTextSize = dpToPx(12);

    //取到控件的中心位置
    private float centerX;

    private float centerY;

    /**
     * Square bounds of the ring, inset on every side by edgePadding, arcPadding and half the
     * progress stroke so the stroked ring stays inside the measured size.
     */
    private RectF arcRect;

    private PaintFlagsDrawFilter drawFilter;

    private Matrix shaderMatrix;

    private SweepGradient gradientShader;

    private Paint innerPaint;

    private float titleTextSize = dpToPx(13);

    //圆弧和圆之间的padding
    private float arcPadding = dpToPx(13);

    private final int edgePadding = dpToPx(8);

    private String colorTextGray = "#999999";

    private String colorDark = "#111111";

    private String colorLight = "#f7f7f7";

    /**
     * Without attributes, loadAttributes is skipped, so the field defaults hold: the initial
     * gradientColors, no center or bottom text, and a maximum of 100.
     */
    public ColorArcProgressBar(Context context) {
        super(context, null);
        initPaints();
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Attributes must be loaded before initPaints, which builds the ring rectangle, stroke
        // widths and shader from these fields.
        loadAttributes(context, attrs);
        initPaints();
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
        initPaints();
    }

    public void setCenterString(String text) {
        this.centerText = text;
    }

    /**
     * 加载自定义属性
     *
     * @param context {@link Context}
     * @param attrs   {@link AttributeSet}
     */
    private void loadAttributes(Context context, AttributeSet attrs) {
        // Values are read by index within the ColorArcProgressBar styleable, so each index must
        // match that styleable's declared order.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ColorArcProgressBar);
        int startColor = typedArray.getColor(3, 0xFF00FF00);
        // Center and stop colors fall back to the start color, so setting only the start color
        // gives a single-color arc.
        int centerColor = typedArray.getColor(4, startColor);
        int stopColor = typedArray.getColor(5, startColor);
        // The stop color appears twice because SweepGradient spreads colors evenly when positions
        // are null: the four stops sit at 0, 1/3, 2/3 and 1 of the circle, so the last third keeps
        // the stop color.
        gradientColors = new int[]{startColor, centerColor, stopColor, stopColor};
        arcStrokeWidth = typedArray.getDimension(1, dpToPx(2));
        progressStrokeWidth = typedArray.getDimension(6, dpToPx(5));
        showCenterText = typedArray.getBoolean(7, false);
        showBottomText = typedArray.getBoolean(10, false);
        bottomText = typedArray.getString(13);
        // The attribute default is 100, as the field's: the callers pass percentages.
        maxValue = typedArray.getFloat(11, 100);
        centerText = typedArray.getString(2);
        setMaxValues(maxValue);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //圆弧的宽度+两边的padding+两边paint的1/2
        int width = (int) (arcPadding * 2 + progressStrokeWidth + arcSize + edgePadding * 2);
        int height = (int) (arcPadding * 2 + progressStrokeWidth + arcSize + edgePadding * 2);
        // Example at density 3 on a 1080 px wide screen with default widths: arcSize 360,
        // arcPadding 39, stroke 15 and edgePadding 24 give 78 + 15 + 360 + 48 = 501 px each way.
        setMeasuredDimension(width, height);
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        // The ring's diameter is a third of the screen width in pixels, whatever size the parent
        // offers.
        arcSize = getScreenWidth() / 3;
        arcRect = new RectF();
        // A stroke straddles its path, so each edge also moves in by half the stroke; in the
        // example, left and top are 39 + 7.5 + 24 = 70.5 and right and bottom are 430.5.
        arcRect.top = arcPadding + progressStrokeWidth / 2 + edgePadding;
        arcRect.left = arcPadding + progressStrokeWidth / 2 + edgePadding;
        arcRect.right = arcSize + (arcPadding + progressStrokeWidth / 2 + edgePadding);
        arcRect.bottom = arcSize + (arcPadding + progressStrokeWidth / 2 + edgePadding);
        // Half the measured size, 250.5 in the example, which is also the middle of arcRect; the
        // shader and both texts are placed on it.
        centerX = ((arcPadding * 2 + progressStrokeWidth + arcSize + edgePadding * 2) / 2);
        centerY = ((arcPadding * 2 + progressStrokeWidth + arcSize + edgePadding * 2) / 2);

        innerPaint = new Paint();
        innerPaint.setColor(Color.parseColor(colorDark));

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(arcStrokeWidth);
        arcPaint.setColor(Color.parseColor(colorLight));
        arcPaint.setStrokeCap(Paint.Cap.ROUND);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(progressStrokeWidth);
        progressPaint.setColor(Color.GREEN);

        centerTextPaint = new Paint();
        centerTextPaint.setTextSize(centerTextSize);
        centerTextPaint.setColor(Color.parseColor("#47d9bf"));
        centerTextPaint.setTextAlign(Paint.Align.CENTER);

        bottomTextPaint = new Paint();
        bottomTextPaint.setTextSize(bottomTextSize);
        bottomTextPaint.setColor(Color.parseColor(colorTextGray));
        bottomTextPaint.setTextAlign(Paint.Align.CENTER);

        titlePaint = new Paint();
        titlePaint.setTextSize(titleTextSize);
        titlePaint.setColor(Color.parseColor(colorTextGray));
        titlePaint.setTextAlign(Paint.Align.CENTER);

        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        gradientShader = new SweepGradient(centerX, centerY, gradientColors, null);
        shaderMatrix = new Matrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.setDrawFilter(drawFilter);
        canvas.drawArc(arcRect, 0, 360, false, arcPaint);
        // Rotating the shader's local matrix about the center shifts where the gradient's first
        // color falls relative to the arc start.
        shaderMatrix.setRotate(130, centerX, centerY);
        gradientShader.setLocalMatrix(shaderMatrix);
        progressPaint.setShader(gradientShader);
        // Canvas angles run clockwise from 3 o'clock, so startAngle -90 starts at 12 o'clock; a
        // sweepAngle of 90 fills the top-right quarter.
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, progressPaint);
        if (showCenterText) {
            // Adding a third of the text size lowers the baseline so the glyphs sit roughly
            // centered on centerY.
            canvas.drawText(centerText, centerX, centerY + centerTextSize / 3, centerTextPaint);
        }
        if (showBottomText) {
            canvas.drawText(bottomText, centerX, centerY + centerTextSize, bottomTextPaint);
        }
    }

    /**
     * 设置最大值
     *
     * @param maxValues 要设置的最大值
     */
    public void setMaxValues(float maxValues) {
        // Only stores the maximum; sweepAngle is recomputed in setProgress, so call this before
        // setProgress for it to apply.
        this.maxValue = maxValues;
    }

    /**
     * 设置当前值
     *
     * @param currentValues 要设置的当前值，该值最大不能超过maxValues
     */
    public void setProgress(float currentValues, String centerString) {
        // The string argument replaces bottomText, which is drawn under the center when
        // showBottomText is set.
        this.bottomText = centerString;
        currentValues = (currentValues > maxValue) ? maxValue : currentValues;
        // Values are clamped to 0..maxValue first: with maxValue 100, 25 gives a 90-degree sweep
        // and 130 is drawn as 100.
        currentValues = (currentValues < 0) ? 0 : currentValues;
        // The sweep scales by maxValue, so a value equal to maxValue gives a full circle.
        sweepAngle = currentValues * 360 / maxValue;
        invalidate();
    }

    /**
     * 设置文字大小
     *
     * @param textSize 要设置的文字大小
     */
    public void setTextSize(int textSize) {
        // Stores the size and applies it to the center text paint, so both size and placement change.
        this.centerTextSize = textSize;
        centerTextPaint.setTextSize(textSize);
        invalidate();
    }

    private int dpToPx(float dp) {
        // Adding 0.5, or subtracting it for negative input, before the int cast rounds to the
        // nearest pixel: 5 dp at density 2.75 is 13.75, plus 0.5 is 14.25, giving 14.
        return (int) ((getContext().getResources().getDisplayMetrics().density * dp) + ((dp >= 0) ? .5f : -.5f));
    }

    //获取屏幕的宽度
    private int getScreenWidth() {
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
}
