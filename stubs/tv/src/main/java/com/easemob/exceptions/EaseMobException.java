// Stand-in for the Easemob chat 2.x SDK (EaseMobException): a chat call that failed, such as reading a missing attribute.
package com.easemob.exceptions;

public class EaseMobException extends Exception {
	public EaseMobException(String message) {
		super(message);
	}
}
