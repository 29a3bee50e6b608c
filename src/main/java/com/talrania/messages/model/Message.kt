/*
 * Holds one chat message, read from JSON by Moshi and passed between components as a Parcelable;
 * tempId and tempImage are transient, so Moshi skips them.
 */
package com.talrania.messages.model

import android.os.Parcelable
import com.talrania.api.model.Indexed
import com.talrania.content.post.model.Media
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import org.threeten.bp.Duration as d_2
import org.threeten.bp.OffsetDateTime as k_2
import java.io.File
import java.util.UUID

@Parcelize
@JsonClass(generateAdapter = true)
data class Message(
	override var id: Int = -1,
	@Transient val tempId : UUID? = null,
	@Json(name = "created_by_id") val senderId: Int,
	val content: String? = null,
	val medias: List<Media<*>> = emptyList(),
	@Transient val tempImage : File? = null,
	@Json(name = "created_at") var createdAt: k_2? = null)
	: Indexed<Int>, Parcelable {

	/**
	 * Returns false when other is null; otherwise compares sender ids.
	 */
	fun isFromCommonSender(other: Message?) = other?.run { senderId == this@Message.senderId } ?: false
	/**
	 * Gives null if either timestamp is missing; abs() makes the order irrelevant, so 10:00 and
	 * 10:05 give 5 minutes either way.
	 */
	fun timeBetween(other: Message) = createdAt?.let { date -> other.createdAt?.let { other -> d_2.between(date, other).abs() } }
}
