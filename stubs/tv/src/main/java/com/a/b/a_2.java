package com.a.b;

/**
 * Stand-in for ZXing's renamed BarcodeFormat: the formats the app encodes, handed on to ZXing's own.
 */
public enum a_2 {
	QR_CODE(com.google.zxing.BarcodeFormat.QR_CODE);

	final com.google.zxing.BarcodeFormat format;

	a_2(com.google.zxing.BarcodeFormat format) {
		this.format = format;
	}
}
