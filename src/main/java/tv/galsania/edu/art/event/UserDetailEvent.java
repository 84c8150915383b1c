package tv.galsania.edu.art.event;

import tv.galsania.edu.art.struct.impl.StructUserDetail;

/**
 * Posted on the bus when the user's details have changed (such as the VIP state), with the details
 * as they now stand.
 */
public class UserDetailEvent {
	public final StructUserDetail userDetail;

	public UserDetailEvent(StructUserDetail userDetail) {
		this.userDetail = userDetail;
	}
}
