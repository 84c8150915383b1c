/* Stand-in for the sign-in SDK's AuthConfig (com.sns.auth.model): the settings its login helper is given. */
package com.sns.auth.model;

public class AuthConfig {
}
