package tv.galsania.edu.art.util;

import android.app.Activity;
import android.content.Intent;

import com.easemob.chat.EMChatManager;

import tv.galsania.edu.art.chat.SingleChatActivity;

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

	/** Opens the chat that params name. */
	public static void demoLink(Activity activity, ChatParams params) {
		Intent intent = new Intent(activity, SingleChatActivity.class);
		intent.putExtra("userId", params.userId);
		intent.putExtra("chatType", 1);
		intent.putExtra("title", params.title);
		activity.startActivity(intent);
	}

	/** Whom a chat is with, and its title. */
	public static class ChatParams {
		final String userId;
		final String title;

		ChatParams(String userId, String title) {
			this.userId = userId;
			this.title = title;
		}

		/** A talk with userId about the work worksId. */
		public static ChatParams buildWorksParams(String worksId, String userId) {
			return new ChatParams(userId, worksId);
		}
	}

	/** A guide's last page was passed; key names the guide. */
	public static class GuideFinishEvent {
		public final String key;

		public GuideFinishEvent(String key) {
			this.key = key;
		}
	}
}
