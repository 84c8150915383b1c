// Stand-in for Hawk 1.x (not served): sets Hawk up; values are kept in SharedPreferences, unencrypted.
package com.orhanobut.hawk;

import android.content.Context;
import android.content.SharedPreferences;

public final class HawkBuilder {
    public enum EncryptionMethod {
        NO_ENCRYPTION
    }

    private final Context context;
    private Storage storage;

    HawkBuilder(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public HawkBuilder setEncryptionMethod(EncryptionMethod method) {
        return this;
    }

    public HawkBuilder setStorage(Storage storage) {
        this.storage = storage;
        return this;
    }

    /**
     * The level is ignored, since this stub writes no log, whereas Hawk at LogLevel.FULL logs its
     * operations.
     */
    public HawkBuilder setLogLevel(LogLevel level) {
        return this;
    }

    public void build() {
        Hawk.storage = storage != null ? storage : newSharedPrefStorage(context);
    }

    public static Storage newSharedPrefStorage(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("Hawk", Context.MODE_PRIVATE);
        return new Storage() {
            @Override
            public boolean put(String key, String value) {
                return prefs.edit().putString(key, value).commit();
            }

            @Override
            public String get(String key) {
                return prefs.getString(key, null);
            }

            @Override
            public boolean remove(String key) {
                return prefs.edit().remove(key).commit();
            }
        };
    }
}
