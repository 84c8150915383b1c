/*
 * Checks a phone number as a username for the current session.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.struct.base.StructBase;

public class StructCheckUsername extends StructBase {

    private String mPhone;

    @Override
    protected String getRequestUrl() {
        return ApiUrls.getCheckUsernameUrl(mPhone, getSessionId());
    }

    public void setPhone(String phone) {
        // setPhone calls the base reset() first, then stores the number the next URL will use.
        reset();
        mPhone = phone;
    }
}
