/*
 * Holds integer resource identifiers for four dimensions: two activity margins, a left margin and
 * a text dimension.
 */
package loadingstate;

public final class R$dimen
{

    public static final int activity_horizontal_margin = 2131230856;
    public static final int activity_vertical_margin = 2131230857;
    public static final int margin_left = 2131230858;
    public static final int text = 2131230859;

    public R$dimen()
    {
    }
}
