/* Stand-in for Umeng social's SocializeEntity: the share target a post result refers to. */
package com.umeng.socialize.bean;

public class SocializeEntity {
    public final String descriptor;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }
}
