package tv.galsania.edu.art.util;

import android.app.Activity;

import com.easemob.chat.EMChatManager;

/**
 * The chat's part in the screens' life: a screen coming to the front tells the chat SDK, which then
 * holds back its message notifications.
 */
public final class ChatUtil {
	private ChatUtil() {
	}

	public static void onPageResume(Activity activity) {
		EMChatManager.getInstance().activityResumed();
	}

	/** A guide's last page was passed; key names the guide. */
	public static class GuideFinishEvent {
		public final String key;

		public GuideFinishEvent(String key) {
			this.key = key;
		}
	}
}
