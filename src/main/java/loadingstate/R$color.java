/*
 * Holds the integer resource identifier for the single text color.
 */
package loadingstate;

public final class R$color
{

    public static final int text = 2131165221;

    public R$color()
    {
    }
}
