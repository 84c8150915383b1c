// Stand-in for EaseUI (EaseGroupRemoveListener): hears that the user was removed from a group, or that a group was dissolved.
package com.easemob.easeui.ui;

public abstract class EaseGroupRemoveListener {
	public abstract void onUserRemoved(String groupId, String groupName);

	public abstract void onGroupDestroy(String groupId, String groupName);
}
