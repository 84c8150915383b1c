/*
 * Sends the logout request to ApiUrls.LOGOUT. Once it succeeds, it wipes the locally stored user
 * info, sets the login state to 0 and posts a LoginUtil.LoginHolder event on the default EventBus.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.AppSettings;
import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.util.LoginUtil;

public class StructLogout extends StructBase {

	@Override
    protected String getRequestUrl() 
	{
	    return ApiUrls.LOGOUT;
	}
	
	@Override
	public void request()
	{
		super.request();
	}
	
	@Override
	protected void onResponseSuccess(boolean ignoreResult, Object bean)
	{
	    // The base success handling runs first, so local login state is cleared only after it.
	    super.onResponseSuccess(ignoreResult, bean);
			
	    AppSettings.getInstance().clearUserInfo();
	    AppSettings.getInstance().setLoginState(0);

		de.greenrobot.event.EventBus.getDefault().post(new LoginUtil.LoginHolder());		
	}	
}
