package com.talrania.util.json;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

import datetime.Birthdate;

import formatting.Formatters;

/**
 * Both directions use Formatters.DATE, so a written value parses back the same. Null stays null.
 */
public final class LocalDateAdapter {
	public static final LocalDateAdapter instance = new LocalDateAdapter();

	private LocalDateAdapter() {
	}

	@ToJson
	public final String toJson(Birthdate date) {
		return date != null ? date.format(Formatters.DATE) : null;
	}


	@FromJson
	public final Birthdate fromJson(String string) {
		return string != null ? Birthdate.parse(string, Formatters.DATE) : null;
	}
}
