package captcha.callback;

/**
 * Told by the captcha dialog whether the slide puzzle was solved, or failed too often.
 */
public interface CaptchaCallback {
    void onCaptchaSuccess();

    void onCaptchaFailed();
}
