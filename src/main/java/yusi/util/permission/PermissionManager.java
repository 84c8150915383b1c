/*
 * Checks each permission of a request with ContextCompat, and calls onGranted at once when all are
 * held. Otherwise it adds a headless RequestFragment to the FragmentActivity, carrying only the
 * missing permissions. The fragment asks the system for them in onCreate, reports granted or the
 * refused names in onRequestPermissionsResult, and then removes itself. A context that is not a
 * FragmentActivity cannot host the fragment, so it gets onDenied with every missing permission.
 */
package yusi.util.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions on behalf of any screen: permissions already held are not asked
 * for again; the rest are asked through a small headless fragment on the activity, which hands
 * the user's answer to the callback.
 */
public class PermissionManager {
    private static final String TAG = "yusi.permission";

    private final Context context;

    private PermissionManager(Context context) {
        this.context = context;
    }

    public static PermissionManager with(Context context) {
        return new PermissionManager(context);
    }

    public void request(PermissionRequest request, PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String p : request.permissions) {
            // Held permissions are dropped here. For example, a request for camera and location
            // with the camera already granted asks only for location.
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        if (!(context instanceof FragmentActivity)) {
            callback.onDenied(missing);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        // Both fields are set before the transaction commits, so they are already in place when
        // onCreate runs.
        fragment.permissions = missing.toArray(new String[0]);
        fragment.callback = callback;
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(fragment, TAG).commitAllowingStateLoss();
    }

    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 0x70;
        String[] permissions;
        PermissionCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // re-created by the system without its request: nothing to ask
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] asked, @NonNull int[] results) {
            // A null callback means the result was already reported, so a second call does
            // nothing.
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            List<String> denied = new ArrayList<>();
            // An empty answer, as from a cancelled request, falls back to the asked names. With no
            // results, every one of them counts as denied.
            String[] names = asked.length == 0 ? permissions : asked;
            for (int i = 0; i < names.length; i++) {
                if (i >= results.length || results[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(names[i]);
                }
            }
            if (denied.isEmpty()) {
                callback.onGranted();
            } else {
                callback.onDenied(denied);
            }
            // Cleared so that no later result can call back twice.
            callback = null;
            // Once the fragment is detached there is no manager to remove it from.
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
