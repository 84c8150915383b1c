/*
 * Holds integer resource identifiers for strings: the loading_ entries give empty, loading and two
 * error messages, next to app name, settings and greeting entries.
 */
package loadingstate;

public final class R$string
{

    public static final int action_settings = 2131492890;
    public static final int app_name = 2131492889;
    public static final int hello_world = 2131492891;
    public static final int loading_empty = 2131492893;
    public static final int loading_error = 2131492894;
    public static final int loading_error2 = 2131492895;
    public static final int loading_loading = 2131492892;

    public R$string()
    {
    }
}
