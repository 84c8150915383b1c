/*
 * Holds integer resource identifiers for drawables: an error image, a loading image plus five
 * numbered loading variants, and the state-view background.
 */
package loadingstate;

public final class R$drawable
{

    public static final int error = 2130837571;
    public static final int loading = 2130837651;
    public static final int loading_1 = 2130837652;
    public static final int loading_2 = 2130837653;
    public static final int loading_3 = 2130837654;
    public static final int loading_4 = 2130837655;
    public static final int loading_5 = 2130837656;
    public static final int ls__bg_state_view = 2130837670;

    public R$drawable()
    {
    }
}
