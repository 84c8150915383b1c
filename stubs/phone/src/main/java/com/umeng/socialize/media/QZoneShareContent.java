/* Stand-in for Umeng social's QZoneShareContent. */
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}
