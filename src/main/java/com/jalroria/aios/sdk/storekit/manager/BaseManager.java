/*
 * Base state shared by the manager classes: a static first-run flag and data path, plus a
 * per-instance context and init flag. checkFirstrun sets the first-run state from whether
 * sysconfig.json exists in the app's files directory.
 */
package com.jalroria.aios.sdk.storekit.manager;

import android.content.Context;

import java.io.File;

public class BaseManager {

    /**
     * 数据文件所存放的路径
     */
    protected static String dataFilesPath;

    /**
     * 是否是第一次运行
     */
    public static boolean isFirstRun = true;
    /**
     * 上下文
     */
    protected Context mContext;

    public boolean isInit = false;//是否已经初始化过了

    public int assetsConfigVersion = -1;//assets中的配置文件版本

    /**
     * Returns true only when sysconfig.json is missing. The static flag is cleared when the file
     * exists but never set back to true here.
     */
    public static boolean checkFirstrun(Context context) {
        boolean firstRun = false;
        String filesPath = context.getFilesDir().getAbsolutePath();
        File cfgFile = new File(filesPath, "sysconfig.json");
        if (cfgFile.exists()) {
            isFirstRun = false;
        } else {
            firstRun = true;
        }

        return firstRun;

    }

    /**
     * Returns false on the first call and true afterwards, so a subclass can tell whether it was
     * already initialized; the context is replaced every time.
     */
    protected boolean init(Context context) {
        mContext = context;
        if (!isInit) {
            isInit = true;
            return false;
        } else {
            return true;
        }
    }

    public boolean isFirstRun() {
        return isFirstRun;
    }

    public void setFirstRun(boolean isFirstRun) {
        // Writes the static field, so the change is seen through every instance.
        BaseManager.isFirstRun = isFirstRun;
    }

}
