package yusi.util.permission;

import java.util.List;

/**
 * The answer to a permission request: all granted, or the ones refused.
 */
public interface PermissionCallback {
    void onGranted();

    void onDenied(List<String> denied);
}
