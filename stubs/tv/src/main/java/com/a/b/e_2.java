package com.a.b;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for ZXing's renamed MultiFormatWriter: a(contents, format, width, height, hints) encodes
 * with ZXing's MultiFormatWriter.
 */
public final class e_2 {
	public com.a.b.b.b a(String contents, a_2 format, int width, int height, Map<c_2, ?> hints) throws i {
		Map<com.google.zxing.EncodeHintType, Object> zxingHints = new EnumMap<>(com.google.zxing.EncodeHintType.class);
		if (hints != null) {
			for (Map.Entry<c_2, ?> hint : hints.entrySet()) {
				zxingHints.put(hint.getKey().type, hint.getValue());
			}
		}
		try {
			return new com.a.b.b.b(new com.google.zxing.MultiFormatWriter().encode(contents, format.format, width, height, zxingHints));
		} catch (com.google.zxing.WriterException e) {
			throw new i(e);
		}
	}
}
