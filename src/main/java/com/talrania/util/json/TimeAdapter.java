package com.talrania.util.json;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.format.DateTimeFormatter;

/**
 * Both directions use DateTimeFormatter.ISO_OFFSET_DATE_TIME, so a written value parses back the same. Null stays null.
 */
public final class TimeAdapter {
	public static final TimeAdapter instance = new TimeAdapter();

	private TimeAdapter() {
	}

	@ToJson
	public final String toJson(OffsetDateTime time) {
		return time != null ? time.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME) : null;
	}


	@FromJson
	public final OffsetDateTime fromJson(String string) {
		return string != null ? OffsetDateTime.parse(string, DateTimeFormatter.ISO_OFFSET_DATE_TIME) : null;
	}
}
