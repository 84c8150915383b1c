/*
 * Sends a mute or unmute request for a course chat and, on success, posts a ChatBannedTopost event
 * on the default EventBus. setRequestValue must be called first to set csid, the mute flag and
 * crid.
 */
package tv.galsania.edu.art.struct.impl;

import de.greenrobot.event.EventBus;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.util.ApiUrls;

public class StructChatBannedToPost  extends StructBase {
	
	public String csid;
	/**
	 * Defaults to false, so without setRequestValue the request sends muzzled as "0".
	 */
	public boolean bannedState = false;//禁言状态
	public String crid;//课程id

	public void setRequestValue(String csid, boolean bannedState, String crid) {
		this.csid = csid;
		this.bannedState = bannedState;
		this.crid = crid;
	}

	@Override
	protected String getRequestUrl() {
		return ApiUrls.URL_CHAT_BANNED_TO_POST;
	}


	@Override
	protected RequestParams getParams() {
		RequestParams params = super.getParams();
		// crid is always sent, and muzzled is "1" when bannedState is true and "0" otherwise; csid
		// is added only when it is non-null, so a null csid sends just crid and muzzled.
		if(csid != null){
			if(bannedState){
				params.put("crid", crid);
				params.put("muzzled", "1");
				params.put("csid", csid);
			} else {
				params.put("crid", crid);
				params.put("muzzled", "0");
				params.put("csid", csid);
			}
		} else {
			if(bannedState){
				params.put("crid", crid);
				params.put("muzzled", "1");
			} else {
				params.put("crid", crid);
				params.put("muzzled", "0");
			}
		}
		return params;
	}



	@Override
	protected void onResultSuccess(String strResult) {

		// After the base handling, a ChatBannedTopost marker object is sent through EventBus so
		// listeners can react.
		super.onResultSuccess(strResult);
		EventBus.getDefault().post(new ChatBannedTopost());
	}
	
	/**
	 * Empty marker class; receivers tell the event apart only by its type.
	 */
	public static class ChatBannedTopost {
		
	}

}
