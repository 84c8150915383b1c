/*
 * Lets implementers write only onRetry, since the inherited a() just forwards to it.
 */
package loadingstate;

public interface StateListener extends z.hol.loadingstate.d
{

    public abstract void onRetry();

    @Override
    default void a()
    {
        onRetry();
    }
}
