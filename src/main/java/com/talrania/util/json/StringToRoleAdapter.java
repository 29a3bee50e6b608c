/*
 * Wraps a @RoleAsString JSON string in a UserRole on read and writes back its getRole value on
 * write. Null stays null in both directions.
 */
package com.talrania.util.json;

import com.talrania.persona.model.UserRole;
import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

public final class StringToRoleAdapter {
	public static final StringToRoleAdapter instance = new StringToRoleAdapter();

	private StringToRoleAdapter() {
	}

	@RoleAsString
	@FromJson
	public final UserRole fromJson(String name) {
		return name != null ? new UserRole(name) : null;
	}

	@ToJson
	public final String toJson(@RoleAsString UserRole role) {
		return role != null ? role.getRole() : null;
	}
}
