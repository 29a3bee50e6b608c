/*
 * Applies TextEscaper to strings marked @EscapedText, escaping them on write and unescaping them
 * on read. A null value passes through unchanged in both directions.
 */
package com.talrania.util.json;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

import escaping.TextEscaper;

public final class EscapedTextAdapter {
	public static final EscapedTextAdapter instance = new EscapedTextAdapter();

	private EscapedTextAdapter() {
	}

	@ToJson
	public final String toJson(@EscapedText String string) {
		return string != null ? TextEscaper.escape(string) : null;
	}

	@EscapedText
	@FromJson
	public final String fromJson(String string) {
		return string != null ? TextEscaper.unescape(string) : null;
	}
}
