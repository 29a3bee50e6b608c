/*
 * Maps @BooleanAsInt booleans to 1 or 0 in JSON.
 */
package com.talrania.util.json;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

public final class IntToBooleanAdapter {
	public static final IntToBooleanAdapter instance = new IntToBooleanAdapter();

	private IntToBooleanAdapter() {
	}

	@BooleanAsInt
	@FromJson
	public final boolean fromJson(int number) {
		// Only 1 reads as true; 0, 2 and -1 all read as false.
		return number == 1;
	}

	@ToJson
	public final int toJson(@BooleanAsInt boolean flag) {
		return flag ? 1 : 0;
	}
}
