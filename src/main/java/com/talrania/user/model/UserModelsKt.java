/*
 * Holds one constant, the preference file name "user".
 */
package com.talrania.user.model;

public final class UserModelsKt {
	public static final String
		USER_PREF_FILE_NAME = "user";
}
