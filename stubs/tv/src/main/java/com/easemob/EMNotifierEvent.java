// Stand-in for the Easemob chat 2.x SDK (EMNotifierEvent): one chat event (a message arrived) with its message.
package com.easemob;

public class EMNotifierEvent {
	public enum Event { EventNewMessage, EventNewCMDMessage }

	private final Event event;
	private final Object data;

	public EMNotifierEvent(Event event, Object data) {
		this.event = event;
		this.data = data;
	}

	public Event getEvent() {
		return event;
	}

	public Object getData() {
		return data;
	}
}
