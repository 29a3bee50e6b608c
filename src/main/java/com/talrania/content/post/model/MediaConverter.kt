/*
 * Room type converters that store a MediaList as a JSON array of Media, using a Moshi adapter
 * built lazily from MoshiProvider on first use.
 */
package com.talrania.content.post.model

import androidx.room.TypeConverter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import json.MoshiProvider
import java.lang.reflect.Type

object MediaConverter {

	private val mediaListType: Type = Types.newParameterizedType(List::class.java, Media::class.java)

	private val mediaListAdapter: JsonAdapter<List<Media<*>>> by lazy {
		MoshiProvider.get().adapter<List<Media<*>>>(mediaListType)
	}

	@JvmStatic
	@TypeConverter
	fun fromJson(json: String?): MediaList {
		// A null column becomes an empty MediaList rather than null.
		val medias = json?.let { mediaListAdapter.fromJson(it) } ?: emptyList()
		return MediaList(medias)
	}

	@JvmStatic
	@TypeConverter
	fun toJson(mediaList: MediaList?): String? {
		// A null MediaList is stored as a null column.
		return mediaList?.let { mediaListAdapter.toJson(it.medias) }
	}
}
