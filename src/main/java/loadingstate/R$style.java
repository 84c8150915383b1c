/*
 * Holds integer resource identifiers for the Loading and Loading_Text styles.
 */
package loadingstate;

public final class R$style
{

    public static final int Loading = 2131558446;
    public static final int Loading_Text = 2131558447;

    public R$style()
    {
    }
}
