/*
 * Reports whether the channel name stored in Hawk settings equals one fixed name, ignoring case.
 */
package media.util;

import com.orhanobut.hawk.Hawk;

public class ChannelUtil {
    public interface ProgressListener {
        void onProgress(float progress);
    }

    public static boolean isDangbeiChannel() {
        return Hawk.get(AppSettings.SettingKey.ConfigChannel.name(), "").compareToIgnoreCase("dangbei") == 0;
    }
}
