/*
 * Holds integer resource identifiers for the loading-state attributes; the same values appear, in
 * a fixed order, inside the LoadingState and LoadingStateTheme arrays of R$styleable.
 */
package loadingstate;

public final class R$attr
{

    public static final int DataView = 2130772047;
    public static final int EmptyIcon = 2130772042;
    public static final int EmptyText = 2130772041;
    public static final int ErrorIcon = 2130772044;
    public static final int ErrorText = 2130772043;
    public static final int LoadingProgress = 2130772045;
    public static final int LoadingProgressDuration = 2130772046;
    public static final int loadingStateStyle = 2130772048;

    public R$attr()
    {
    }
}
