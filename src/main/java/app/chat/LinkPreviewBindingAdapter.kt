package app.chat

import org.threeten.bp.format.DateTimeFormatter as c_2
import org.threeten.bp.format.DateTimeFormatterBuilder as d_2
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.format.DateFormat
import android.widget.TextView
import androidx.databinding.BindingAdapter
import app.ext.primaryLocale
import app.post.ui.PostBindings
import app.post.ui.UriCallback
import app.post.ui.UriClickSpan
import app.text.appendSpan
import app.util.KeyedCache
import com.talrania.R
import com.talrania.content.post.model.Link
import java.util.Locale
import java.util.TreeMap
import org.threeten.bp.LocalDate as f_2
import org.threeten.bp.OffsetDateTime as k_2

object LinkPreviewBindingAdapter {

    private val timeFormat = c_2.ofPattern("HH:mm")
    /**
     * One formatter per locale, built on first use. getBestDateTimePattern orders month, day and
     * weekday for that locale. If it returns null, a fixed weekday-day-month pattern is used
     * instead.
     */
    private val formatterCache = KeyedCache<Locale, c_2>(
            creator = {
                val patternDay: String? = DateFormat.getBestDateTimePattern(it, "MMMdE")

                d_2()
                        .appendPattern((patternDay?.let { "$it - HH:mm" } ?: "EEE dd MMM - HH:mm"))
                        .toFormatter(it)
            }
    )

    @JvmStatic
    @BindingAdapter("app:messageTimestamp")
    fun bindMessageTimestamp(view: TextView, item: k_2?) {
        // Messages from today show only the time, older ones also the day.
        val text: String? = if (item?.toLocalDate() == f_2.now()) {
            item?.format(timeFormat)
        } else {
            // The locale is read from the view's current configuration, so a locale change picks a
            // different cached formatter.
            item?.format(formatterCache.getValue(view.context.resources.configuration.primaryLocale))
        }
        view.text = text
    }

    @JvmStatic
    @BindingAdapter(
            value = ["app:msgContent", "app:msgIsImage", "app:msgLinks", "app:onMsgLinkClick"],
            requireAll = false
    )
    /**
     * With requireAll = false, unset attributes arrive as null or false. An image message ignores
     * content and links.
     */
    fun bindMessageContent(
            view: TextView,
            content: String?,
            isImage: Boolean,
            links: List<Link>?,
            listener: UriCallback?,
    ) {
        if (isImage) {
            view.setText(R.string.message_image)
        } else if (content == null) {
            view.text = null
        } else {
            // Keyed by match start, so entries iterate in text order.
            val mediaSpans = TreeMap<IntRange, Uri>(compareBy { it.start })

            for (mediaLink in PostBindings.getMediaLinkPattern().findAll(content)) {
                val match = mediaLink.groupValues.firstOrNull()
                // The whole match must be a decimal number, or toInt throws. It is compared with
                // Link.id.
                val link = links?.firstOrNull { match != null && (it.id == match.toInt()) }
                val uri = link?.target?.let { Uri.parse(it) }
                // A placeholder with no matching link, or whose target has no scheme, stays in the
                // text unchanged.
                if (uri != null && uri.scheme != null) mediaSpans[mediaLink.range] = uri
            }

            if (mediaSpans.isEmpty()) {
                view.text = content
            } else {
                val textBuilder = SpannableStringBuilder()
                var lastGroup: Map.Entry<IntRange, Uri>? = null

                // Each placeholder is replaced by its link on a line of its own.
                val iterator = mediaSpans.entries.iterator()
                while (iterator.hasNext()) {
                    val entry = iterator.next()
                    val linkMatch = entry.key
                    val linkUri = entry.value

                    // Copies the text between the previous placeholder and this one. Copying
                    // starts at 0 before the first placeholder.
                    val lastEnd = lastGroup?.key?.endInclusive?.plus(1) ?: 0
                    textBuilder.append(content, lastEnd, linkMatch.start)

                    val linkSpan = listener?.let { l -> UriClickSpan(view.context, linkUri, l) }

                    // For example, "see 12 and 34" with matches 4..5 and 11..12 gives "see U1\n
                    // and \nU2", where U1 and U2 are the link targets.
                    var action = linkUri.toString()
                    if (lastGroup != null) action = "\n$action"

                    if (iterator.hasNext()) action += '\n'

                    // Without a listener the link is appended as plain, unclickable text.
                    linkSpan?.let {
                        textBuilder.appendSpan(action, it, 17)
                        textBuilder.append(0.toChar())
                    } ?: textBuilder.append(action)

                    if (!iterator.hasNext()) {
                        val remainingStart = linkMatch.endInclusive + 1
                        textBuilder.append(content, remainingStart, content.length)
                    }

                    lastGroup = entry
                }

                view.setText(
                        textBuilder,
                        TextView.BufferType.SPANNABLE
                )
            }
        }
    }
}
