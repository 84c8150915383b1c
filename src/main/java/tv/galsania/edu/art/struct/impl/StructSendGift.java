/*
 * Sends a gift request. setInfo stores scid, teacher_id and uid, and setWengbinum stores wengbinum
 * separately. getParams sends all four under their own names, and no bean class is declared here.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.util.ApiUrls;

public class StructSendGift extends StructBase {
	private String wengbinum;
	private String teacher_id;
	private String uid;
	private String scid;

	public StructSendGift() {
		
	}
	
	public void setWengbinum(String wengbinum) {
		this.wengbinum = wengbinum;
	}
	
	/**
	 * Does not touch wengbinum, so setWengbinum may be called before or after this.
	 */
	public void setInfo(String scid, String teacher_id, String uid) {
		this.scid = scid;
		this.teacher_id = teacher_id;
		this.uid = uid;
	}
	
	@Override
	protected String getRequestUrl() {
		return ApiUrls.SEND_GIFT;
	}
	
	@Override
	protected RequestParams getParams() {
		RequestParams params = super.getParams();
		params.put("teacher_id", teacher_id);
		params.put("uid", uid);
		params.put("scid", scid);
		params.put("wengbinum", wengbinum);
		return params;
	}

}
