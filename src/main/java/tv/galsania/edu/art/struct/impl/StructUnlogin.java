/*
 * Sends the unlogin request for the current session; only the URL is overridden, and everything
 * else is inherited from StructBase.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.struct.base.StructBase;

public class StructUnlogin extends StructBase {

    @Override
    protected String getRequestUrl() {
        return ApiUrls.getUnloginUrl(getSessionId());
    }

}
