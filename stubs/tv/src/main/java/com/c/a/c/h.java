package com.c.a.c;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the renamed Universal Image Loader (StorageUtils): a(context) tells whether the app may
 * write to external storage, a check the served StorageUtils keeps private.
 */
public final class h {
	public static boolean a(Context context) {
		return context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE")
				== PackageManager.PERMISSION_GRANTED;
	}
}
