/*
 * Turns post text containing user-tag and media-link markers into clickable styled text, and picks
 * a sender icon. parseSpans finds each marker, resolves it against the post's media list, and
 * returns the hits ordered by position. setPostContent then copies the plain text between hits and
 * replaces each resolved marker with a label carrying a click span. Markers that resolve to
 * nothing stay as plain text.
 */
package app.post.ui

import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import app.ext.isSecureUrl
import com.talrania.R
import com.talrania.content.post.model.Link
import com.talrania.content.post.model.Media
import com.talrania.content.post.model.TagMedia
import com.talrania.content.post.model.UserMedia
import com.talrania.content.post.model.ViewableMedia
import com.talrania.persona.model.Persona
import app.text.appendSpan
import java.util.TreeMap

object PostBindings {
	/**
	 * Matches "[tag:user:42]", "[tagprofile:42]" and the like; the last group holds the numeric
	 * id.
	 */
	private val USER_TAG_PATTERN = Regex("\\[tag:?(user|profile):([0-9]+)]")
	/**
	 * Matches "[media:link:7]", with the link id in the only group.
	 */
	private val MEDIA_LINK_PATTERN = Regex("\\[media:link:([0-9]+)]")

	val mediaLinkPattern: Regex
		get() = MEDIA_LINK_PATTERN
	val userTagPattern: Regex
		get() = USER_TAG_PATTERN

	// Maps the range of each tag or link marker in the content to the object it refers to, ordered by position
	@JvmStatic
	fun parseSpans(content: String, postMedias: List<Any>?): TreeMap<IntRange, Any?> {
		// Ranges are ordered only by their start, so two hits with the same start would share one
		// entry.
		val res = TreeMap<IntRange, Any?>(Comparator { o1: IntRange, o2: IntRange -> compareValues(o1.first, o2.first) })
		for (tag in USER_TAG_PATTERN.findAll(content)) {
			// The last group is the digit run; toInt on digits beyond the Int range throws.
			val tagId = tag.groupValues.lastOrNull()
			// The first element whose id matches wins, and the first matching branch of the when
			// decides how a candidate is compared.
			val postMedia = tagId?.let { id: String ->
				postMedias?.asSequence()?.firstOrNull { data ->
					when (data) {
						is Persona -> return@firstOrNull data.id == id.toInt()
						is ViewableMedia<*> -> return@firstOrNull data.image.let { image -> image != null && image.id == id.toInt() }
						is UserMedia -> return@firstOrNull data.media.let { user -> user != null && user.id == id.toInt() }
						is Media<*> -> return@firstOrNull data.id == id.toInt()
						else -> return@firstOrNull false
					}
				}
			}
			// A tag with no matching media is skipped, so its marker stays as plain text.
			if (postMedia == null) continue
			// A TagMedia is unwrapped to its Persona and stored via asCopy, and is dropped if its
			// media is null.
			if (postMedia is TagMedia<*>) {
				val media = postMedia.media as Persona?
				if (media != null) {
					res[tag.range] = media.asCopy()
				}
			} else {
				res[tag.range] = postMedia
			}
		}
		// Link markers resolve only to Link elements; the target is parsed as a Uri, and the match
		// is kept only when that Uri has a scheme, so a bare path is left as plain text.
		for (match in MEDIA_LINK_PATTERN.findAll(content)) {
			val mediaIds = match.groupValues.lastOrNull()
			val linkItem = mediaIds?.let { id1: String ->
				(postMedias?.asSequence()?.filter(LinkFilter) as Sequence<Link>?)?.firstOrNull { link: Link -> link.id == id1.toInt() }
			}
			val target = linkItem?.target
			val url = if (target != null) Uri.parse(target) else null
			if (url?.getScheme() != null) {
				res[match.range] = url
			}
		}
		return res
	}

	@BindingAdapter(
		value = ["app:postContent", "app:postMedias", "app:onPostMentionClick", "app:onPostLinkClick"], requireAll = false
	)
	@JvmStatic
	fun setPostContent(
			textView: TextView,
			content: String?,
			postMedias: List<Any>?,
			callback: PersonaCallback?,
			onUri: UriCallback?
	) {
		// Null content is passed straight through, which sets the text to null.
		if (content == null) {
			textView.text = content
		} else {
			// end holds the inclusive end of the previous hit, so the next plain segment starts at
			// end + 1.
			var end: Int? = null
			var item: Map.Entry<IntRange, Any?>?
			var start: Int
			var link: Any?
			val itemIterator: MutableIterator<MutableMap.MutableEntry<IntRange, Any?>>
			var spannable: CharSequence = content
			val spans = parseSpans(content, postMedias)
			if (spans.isNotEmpty()) {
				val builder = SpannableStringBuilder()
				itemIterator = spans.entries.iterator()
				while (itemIterator.hasNext()) {
					item = itemIterator.next()
					val span = item.key
					link = item.value
					start = if (end == null) 0 else end + 1
					// Example: in "Hi [media:link:5] ok" the hit covers 3..16, so "Hi " is copied,
					// then the label, then text from 17.
					builder.append(content, start, span.first)
					var spanToApply: TypefaceClickableSpan? = null
					var text: String? = null
					// Only Persona and Uri values get a span; any other resolved value leaves text
					// null, so its marker is removed with no replacement.
					when (link) {
					is Persona -> {
						spanToApply = PersonaClickSpan(textView.context, link, callback)
						text = link.name
					}
					is Uri -> {
						spanToApply = UriClickSpan(textView.context, link, onUri)
						text = link.toString()
						// The raw URI text is replaced by one of two fixed labels, chosen by
						// isSecureUrl.
						text = textView.context.getString(if (text.isSecureUrl()) R.string.post_video_link else R.string.post_web_link)
					}
					}
					if (spanToApply != null && text != null) {
						builder.appendSpan(text, spanToApply, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
						if (spanToApply is UriClickSpan) {
							// A NUL character follows each link label, outside the span.
							builder.append(0.toChar())
						}
					}
					// After the last hit, the rest of the content is appended.
					if (!itemIterator.hasNext()) {
						builder.append(content, span.last + 1, content.length)
					}
					end = span.endInclusive
				}
				spannable = builder
			}
			// With no hits, the original string is set unchanged.
			textView.setText(spannable, TextView.BufferType.SPANNABLE)
		}
	}

	@BindingAdapter("app:senderType")
	@JvmStatic
	fun setSenderType(imageView: ImageView, type: String?) {
		// A null type and any unknown value both fall back to ic_pro.
		val drawableId = when (type) {
			null -> R.drawable.ic_pro
			"user" -> R.drawable.ic_user
			"game" -> R.drawable.ic_game
			"group" -> R.drawable.ic_group
			else -> R.drawable.ic_pro
		}
		imageView.setImageResource(drawableId)
	}
}
