// Stand-in for the Easemob chat 2.x SDK (EMGroupManager): keeps the listeners of group changes. No chat server can be
// had, so no group change is ever heard.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

import com.easemob.easeui.ui.EaseGroupRemoveListener;

public class EMGroupManager {
	private static final EMGroupManager instance = new EMGroupManager();

	private final List<EaseGroupRemoveListener> listeners = new ArrayList<EaseGroupRemoveListener>();

	public static EMGroupManager getInstance() {
		return instance;
	}

	public synchronized void addGroupChangeListener(EaseGroupRemoveListener listener) {
		listeners.add(listener);
	}

	public synchronized void removeGroupChangeListener(EaseGroupRemoveListener listener) {
		listeners.remove(listener);
	}
}
