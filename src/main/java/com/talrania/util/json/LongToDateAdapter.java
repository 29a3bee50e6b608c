package com.talrania.util.json;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

import datetime.EpochTime;
import datetime.ExpandInfo;
import datetime.Zones;

/**
 * Reading uses the device's default zone, so the same number can yield different local fields on
 * different devices.
 */
public final class LongToDateAdapter {
	public static final LongToDateAdapter instance = new LongToDateAdapter();

	private LongToDateAdapter() {
	}

	@DateAsLong
	@FromJson
	public final ExpandInfo fromJson(Long seconds) {
		return seconds != null ? EpochTime.fromEpochSecond(seconds.longValue())
				.atZone(Zones.systemDefault())
				.toExpandInfo()
			: null;
	}

	@ToJson
	public final Long toJson(@DateAsLong ExpandInfo info) {
		// Writing keeps only whole epoch seconds, so any finer precision is dropped.
		return info != null ? Long.valueOf(info.toEpochSecond()) : null;
	}
}
