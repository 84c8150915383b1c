// Stand-in for the Easemob chat 2.x SDK (EMEventListener): hears the chat's events it registered for.
package com.easemob;

public interface EMEventListener {
	void onEvent(EMNotifierEvent event);
}
