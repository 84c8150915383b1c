package yusi.live.manager.listener;

/**
 * Told how an IM sign-in for the live rooms ended: cancelled (it failed) or dismissed (done).
 */
public interface AuthListener {
    void onAuthCancelled();

    void onAuthDismissed();
}
