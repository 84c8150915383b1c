/*
 * Pairs attribute arrays with index constants: each LoadingState_ constant is a position in the
 * LoadingState array, so LoadingState_DataView = 6 selects 2130772047, which equals
 * R$attr.DataView, and index 0 gives R$attr.EmptyText. Reordering the array without updating the
 * constants breaks lookups.
 */
package loadingstate;

public final class R$styleable
{

    public static final int LoadingStateTheme_loadingStateStyle = 0;
    public static final int LoadingState_DataView = 6;
    public static final int LoadingState_EmptyIcon = 1;
    public static final int LoadingState_EmptyText = 0;
    public static final int LoadingState_ErrorIcon = 3;
    public static final int LoadingState_ErrorText = 2;
    public static final int LoadingState_LoadingProgress = 4;
    public static final int LoadingState_LoadingProgressDuration = 5;
    public static final int LoadingState[] = {
        2130772041, 2130772042, 2130772043, 2130772044, 2130772045, 2130772046, 2130772047
    };
    public static final int LoadingStateTheme[] = {
        2130772048
    };

    public R$styleable()
    {
    }
}
