package com.a.b.b;

/**
 * Stand-in for ZXing's renamed BitMatrix: a(x, y) tells whether a module is set.
 */
public final class b {
	private final com.google.zxing.common.BitMatrix matrix;

	public b(com.google.zxing.common.BitMatrix matrix) {
		this.matrix = matrix;
	}

	public boolean a(int x, int y) {
		return matrix.get(x, y);
	}
}
