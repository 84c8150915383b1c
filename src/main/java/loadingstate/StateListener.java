package loadingstate;

/**
 * Callback for the user asking to reload after a failed state.
 */
public interface StateListener
{

    public abstract void onRetry();
}
