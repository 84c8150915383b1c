/*
 * Reports what happened to one push message. setInfo stores the message id and an action code and
 * returns this for chaining. getParams sends both as "id" and "action".
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.util.ApiUrls;

public class StructPushAction extends StructBase {
	
	/**
	 * Action codes passed as the ac argument of setInfo.
	 */
	public static final int ACTION_RECEIEVE = 1;
	public static final int ACTION_OPEN = 2;
	public static final int ACTION_DELETE = 4;
	
	public int mId;
	public int mAction;
	
	public StructPushAction setInfo(int id, int ac) {
		this.mId = id;
		this.mAction = ac;
		return this;
	}

	@Override
	protected String getRequestUrl() {
		return ApiUrls.PUSH_ACTION;
	}
	
	@Override
	protected RequestParams getParams() {
		RequestParams params = super.getParams();
		params.put("id", mId);
		params.put("action", mAction);
		return params;
	}
	
}
