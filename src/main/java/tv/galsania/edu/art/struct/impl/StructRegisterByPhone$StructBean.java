/*
 * Response extending ResponseBean with a session string and a nested user record, both null until
 * set.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.ResponseBean;

public class StructRegisterByPhone$StructBean extends ResponseBean {

    public String PHPSESSID;

    public StructRegisterByPhone$StructBean$UserInfoBean userinfo;

}
