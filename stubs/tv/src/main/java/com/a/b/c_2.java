package com.a.b;

/**
 * Stand-in for ZXing's renamed EncodeHintType: the hints the app passes, handed on to ZXing's own.
 */
public enum c_2 {
	CHARACTER_SET(com.google.zxing.EncodeHintType.CHARACTER_SET),
	MARGIN(com.google.zxing.EncodeHintType.MARGIN);

	final com.google.zxing.EncodeHintType type;

	c_2(com.google.zxing.EncodeHintType type) {
		this.type = type;
	}
}
