/*
 * Checked exception for auth failures that carries an integer code, a message and a longer
 * description. The negative constants cover unknown, parameter, network and server errors, and the
 * positive ones cover token expiry, denial, cancellation and timeout.
 */
package com.h.oauth;

public class AuthException extends Exception{
	private static final long serialVersionUID = 1L;
	public static final int ERROR_UNKNOWN = -1;
	public static final int ERROR_INVALID_PARAM = -2;
	public static final int ERROR_NETWORK = -3;
	public static final int ERROR_SERVER = -4;
	public static final int ERROR_TOKEN_EXPIRED = 102;
	public static final int ERROR_ACCESS_DENIED = 10003;
	public static final int ERROR_CANCELLED = 10004;
	public static final int ERROR_TIMEOUT = 10005;
	
	private int errorCode;
	private String errorDescription;
	private String errorMessage;
	
	/**
	 * errorCode stays 0, which matches none of the constants, and errorDescription stays null.
	 */
	public AuthException(String error) {
		super(error);
		this.errorMessage = error;
	}
	
	/**
	 * The message is passed to the superclass and also stored, so getMessage and getErrorMessage
	 * return the same text.
	 */
	public AuthException(int code,String error,String description) {
		super(error);
		this.errorCode = code;
		this.errorMessage = error;
		this.errorDescription = description;
	}
	
	public int getErrorCode() {
		return errorCode;
	}
	
	public String getErrorMessage() {
		return errorMessage;
	}
	
	public String getErrorDescription() {
		return errorDescription;
	}
	
	@Override
	public String toString() {
		return "RRException [mExceptionCode=" + errorCode
				+ ", mExceptionMsg=" + errorMessage
				+ ", mExceptionDescription=" + errorDescription + "]";
	}
}
