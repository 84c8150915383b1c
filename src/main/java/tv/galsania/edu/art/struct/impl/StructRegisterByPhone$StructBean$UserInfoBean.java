/*
 * Minimal record with two public string fields and no behavior.
 */
package tv.galsania.edu.art.struct.impl;

public class StructRegisterByPhone$StructBean$UserInfoBean {

        public String username;
        public String userid;
    }
