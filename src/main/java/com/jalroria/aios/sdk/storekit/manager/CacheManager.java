/*
 * Singleton that holds the device identity used by requests: a hashed box GUID, the OS build
 * string and a box id. init reads the GUID and version and registers this object as
 * BaseAsyncTask.box. After that, the getters supply the request headers and the key used by the
 * payment task.
 */
package com.jalroria.aios.sdk.storekit.manager;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.jalroria.aios.c.BoxGuidReader;
import com.jalroria.aios.b.BaseAsyncTask;
import com.jalroria.aios.c.BoxInfo;
import com.jalroria.aios.c.Hasher;

/**
 * [功能描述]：cache缓存管理类
 */
public class CacheManager extends BaseManager implements BoxInfo {
    private static CacheManager uniqueInstance = null;
    /**
     * Static, so the value from setBoxID is shared by every caller; it is empty until setBoxID
     * runs.
     */
    public static String BOX_ID = "";
    public String boxGUID;
    public String boxVersion;

    public static CacheManager instance() {
        if (uniqueInstance == null) {
            uniqueInstance = new CacheManager();
        }
        return uniqueInstance;
    }

    private void initBox() {
        long t = System.currentTimeMillis();
        BoxGuidReader boxReader = new BoxGuidReader(mContext);
        boxGUID = boxReader.readGuid();
        if (boxGUID != null) {
            // The raw GUID is only kept hashed; when the reader yields null, the fixed constant
            // below is used instead.
            boxGUID = Hasher.hash(boxGUID);
        } else {
            boxGUID = "12345678901234567890123456789012";
        }
        // For example, RELEASE "9" and INCREMENTAL "V1.0" give "9 V1.0", which is sent as the
        // TF_BOX_ROM header.
        boxVersion = Build.VERSION.RELEASE + " " + Build.VERSION.INCREMENTAL;
        Log.i("TF-STB", "initBox: " + (System.currentTimeMillis() - t));
    }

    public String getBOXGUID() {
        // Empty and null both come back as null, so callers need only a null check.
        if ("".equals(boxGUID) || boxGUID == null) {
            return null;
        }
        return boxGUID;
    }

    public String getBOXROM() {

        return boxVersion;
    }

    public String getBoxID() {
        return BOX_ID;
    }

    public void setBoxID(String boxID) {
        BOX_ID = boxID;
    }

    public String getEncode() {
        return "";
    }

    public String getOSVersion() {
        return "android " + Build.VERSION.RELEASE;
    }

    @Override
    public boolean init(Context context) {
        mContext = context;
        initBox();
        BaseAsyncTask.box = this;

        return true;
    }
}
