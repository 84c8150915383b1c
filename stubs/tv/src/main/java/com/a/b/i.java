package com.a.b;

/**
 * Stand-in for ZXing's renamed WriterException: thrown when a code cannot be encoded.
 */
public class i extends Exception {
	public i(Throwable cause) {
		super(cause);
	}
}
