package com.talrania.ui.widget.backport.mentions

import android.content.Context
import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import app.ui.mentions.MentionSpanFactory
import mentions.MentionDisplay
import mentions.MentionSpan
import mentions.MentionTokenizer

/**
 * Text field holding mentions: each mention is a [MentionSpan] over its display text. Watchers hear of mentions
 * inserted, deleted (a mention whose text is edited is removed whole) and changed (its span moved).
 */
open class MentionsEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /** Mention events; start and end are the mention's range in the text, end exclusive. */
    interface MentionWatcher {
        fun onMentionInserted(mention: MentionDisplay, text: String, start: Int, end: Int)
        fun onMentionDeleted(mention: MentionDisplay, text: String, start: Int, end: Int)
        fun onMentionChanged(mention: MentionDisplay, text: String, start: Int, end: Int)
    }

    /** Builds the span drawn over a mention. */
    fun interface SpanFactory {
        fun createSpan(mentionable: MentionDisplay): MentionSpan
    }

    var spanFactory: SpanFactory = MentionSpanFactory(context, attrs, defStyleAttr)

    private val mentionWatchers = mutableListOf<MentionWatcher>()

    // spans touched by the running edit, with their range before it
    private val touchedSpans = mutableListOf<Triple<MentionSpan, Int, Int>>()
    private var isEditingMentions = false

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                if (isEditingMentions) return
                touchedSpans.clear()
                val spanned = s as? Spanned ?: return
                spanned.getSpans(0, spanned.length, MentionSpan::class.java).forEach { span ->
                    val spanStart = spanned.getSpanStart(span)
                    val spanEnd = spanned.getSpanEnd(span)
                    // an edit inside a mention, or one that reaches into it, or text inserted before it
                    if (start < spanEnd && start + count > spanStart || start in (spanStart + 1) until spanEnd
                        || start <= spanStart && count != after) {
                        touchedSpans.add(Triple(span, spanStart, spanEnd))
                    }
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (isEditingMentions || s == null) return
                val touched = touchedSpans.toList()
                touchedSpans.clear()
                touched.forEach { (span, oldStart, oldEnd) ->
                    val spanStart = s.getSpanStart(span)
                    val spanEnd = s.getSpanEnd(span)
                    val mention = span.mention
                    if (spanStart < 0 || s.subSequence(spanStart, spanEnd).toString() != span.displayText) {
                        // the mention's text was edited: the whole mention goes
                        s.removeSpan(span)
                        if (spanStart in 0 until spanEnd) {
                            isEditingMentions = true
                            s.delete(spanStart, spanEnd)
                            isEditingMentions = false
                        }
                        mentionWatchers.toList().forEach { it.onMentionDeleted(mention, s.toString(), oldStart, oldEnd) }
                    } else if (spanStart != oldStart || spanEnd != oldEnd) {
                        mentionWatchers.toList().forEach { it.onMentionChanged(mention, s.toString(), spanStart, spanEnd) }
                    }
                }
            }
        })
    }

    fun addMentionWatcher(watcher: MentionWatcher) {
        if (watcher !in mentionWatchers) mentionWatchers.add(watcher)
    }

    fun removeMentionWatcher(watcher: MentionWatcher) {
        mentionWatchers.remove(watcher)
    }

    /** The mentions in the text, in text order. */
    val mentionSpans: List<MentionSpan>
        get() = text?.let { editable ->
            editable.getSpans(0, editable.length, MentionSpan::class.java).sortedBy { editable.getSpanStart(it) }
        }.orEmpty()

    /**
     * Replaces start until end of [editable] by the mention's display text, marked by a mention span.
     */
    fun addMention(mention: MentionDisplay, editable: Editable, start: Int, end: Int) {
        val span = spanFactory.createSpan(mention)
        val displayText = span.displayText
        isEditingMentions = true
        editable.replace(start, end, displayText)
        val mentionEnd = start + displayText.length
        editable.setSpan(span, start, mentionEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        isEditingMentions = false
        mentionWatchers.toList().forEach { it.onMentionInserted(mention, editable.toString(), start, mentionEnd) }
    }

    /**
     * Inserts the mention at the cursor, in place of the word being typed there (the query it was picked for),
     * followed by a space.
     */
    fun insertMention(mention: MentionDisplay) {
        val editable = text ?: return
        val cursor = selectionStart.coerceAtLeast(0)
        var wordStart = tokenizer?.findTokenStart(editable, cursor)?.takeIf { it >= 0 } ?: cursor
        if (wordStart == cursor) while (wordStart > 0 && !editable[wordStart - 1].isWhitespace()) wordStart--
        addMention(mention, editable, wordStart, cursor)
        val mentionEnd = wordStart + spanFactory.createSpan(mention).displayText.length
        editable.insert(mentionEnd, " ")
        setSelection((mentionEnd + 1).coerceAtMost(editable.length))
    }

    private var tokenizer: MentionTokenizer? = null

    /** The tokenizer that finds the mention being typed, which [insertMention] replaces. */
    fun setTokenizer(tokenizer: MentionTokenizer) {
        this.tokenizer = tokenizer
    }

    /** Collapses every expanded mention. */
    fun deselectAllSpans() {
        mentionSpans.forEach { span ->
            if (span.isExpanded) {
                span.isExpanded = false
                updateSpan(span)
            }
        }
    }

    /** Redraws a mention after its state changed. */
    fun updateSpan(span: MentionSpan) {
        val editable = text ?: return
        val start = editable.getSpanStart(span)
        val end = editable.getSpanEnd(span)
        if (start >= 0) {
            isEditingMentions = true
            editable.removeSpan(span)
            editable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            isEditingMentions = false
        }
    }
}
