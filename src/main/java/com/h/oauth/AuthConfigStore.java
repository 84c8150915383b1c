/*
 * Keeps one lazily created store for the whole process, and its single AuthConfig is built with
 * the store and returned by reference.
 */
package com.h.oauth;

import android.content.Context;

import com.sns.auth.model.AuthConfig;

/**
 * Keeps the one sign-in configuration of the application.
 */
public class AuthConfigStore {

	private static AuthConfigStore instance;

	private final AuthConfig config = new AuthConfig();

	/**
	 * Synchronized so concurrent first calls create only one instance; the context argument is not
	 * used.
	 */
	public static synchronized AuthConfigStore getInstance(Context context) {
		if (instance == null) instance = new AuthConfigStore();
		return instance;
	}

	public AuthConfig getConfig() {
		return config;
	}
}
