/*
 * Sends a nickname update for the current session; setNick must be called first, or null is passed
 * as the nick.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.struct.base.StructBase;

public class StructModifyUserinfo extends StructBase {

    private String mNick;

    @Override
    protected String getRequestUrl() {
        return ApiUrls.getUpdateUserInfoUrl(mNick, getSessionId());
    }

    public void setNick(String nick) {
        mNick = nick;
    }
}
