/*
 * Converts @DateAsLong epoch seconds to OffsetDateTime and back, passing null through.
 */
package com.talrania.util.json;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

import org.threeten.bp.Instant;
import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.ZoneId;

public final class LongToDateAdapter {
	public static final LongToDateAdapter instance = new LongToDateAdapter();

	private LongToDateAdapter() {
	}

	@DateAsLong
	@FromJson
	public final OffsetDateTime fromJson(Long seconds) {
		// The offset comes from the device's default zone, and toEpochSecond drops both the offset
		// and any fraction of a second. A round trip therefore keeps the whole-second instant but
		// not the original offset.
		return seconds != null ? Instant.ofEpochSecond(seconds.longValue())
				.atZone(ZoneId.systemDefault())
				.toOffsetDateTime()
			: null;
	}

	@ToJson
	public final Long toJson(@DateAsLong OffsetDateTime info) {
		return info != null ? Long.valueOf(info.toEpochSecond()) : null;
	}
}
