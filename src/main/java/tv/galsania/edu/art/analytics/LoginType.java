/*
 * Labels login, registration, verification-code and password-reset analytics events by input
 * method.
 */
package tv.galsania.edu.art.analytics;

/**
 * 登陆、注册方式
 */
public enum LoginType {
    BySwipe,
    ByKeybord; // 键盘输入
}
