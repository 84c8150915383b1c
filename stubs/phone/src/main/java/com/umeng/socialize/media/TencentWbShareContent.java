/* Stand-in for Umeng social's TencentWbShareContent. */
package com.umeng.socialize.media;

public class TencentWbShareContent extends BaseShareContent {
}
