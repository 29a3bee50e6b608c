package com.talrania.util.json;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

import datetime.ExpandInfo;

import formatting.Formatters;

/**
 * Both directions use Formatters.TIME, so a written value parses back the same. Null stays null.
 */
public final class TimeAdapter {
	public static final TimeAdapter instance = new TimeAdapter();

	private TimeAdapter() {
	}

	@ToJson
	public final String toJson(ExpandInfo time) {
		return time != null ? time.format(Formatters.TIME) : null;
	}


	@FromJson
	public final ExpandInfo fromJson(String string) {
		return string != null ? ExpandInfo.parse(string, Formatters.TIME) : null;
	}
}
