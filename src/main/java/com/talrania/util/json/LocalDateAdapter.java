package com.talrania.util.json;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

/**
 * Both directions use DateTimeFormatter.ISO_LOCAL_DATE, so a written value parses back the same. Null stays null.
 */
public final class LocalDateAdapter {
	public static final LocalDateAdapter instance = new LocalDateAdapter();

	private LocalDateAdapter() {
	}

	@ToJson
	public final String toJson(LocalDate date) {
		return date != null ? date.format(DateTimeFormatter.ISO_LOCAL_DATE) : null;
	}


	@FromJson
	public final LocalDate fromJson(String string) {
		return string != null ? LocalDate.parse(string, DateTimeFormatter.ISO_LOCAL_DATE) : null;
	}
}
