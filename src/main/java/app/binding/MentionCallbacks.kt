package app.binding

import com.talrania.ui.widget.backport.mentions.MentionsEditText
import mentions.c_2

/**
 * Forwards mention events to optional listeners; a null listener drops that event. Ranges are
 * start until end, so end is exclusive.
 */
private class MentionCallbacks(private val insertListener: PostClickCallback?,
                               private val deleteListener: PostTagListener?,
                               private val changeListener: PostMentionCallback?) : MentionsEditText.e_2 {
    override fun a(mention: c_2, text: String, start: Int, end: Int) {
        changeListener?.onMentionChanged(text, mention, start until end)
    }

    override fun c(mention: c_2, text: String, start: Int, end: Int) {
        insertListener?.onMentionInserted(text, mention, start until end)
    }

    override fun b(mention: c_2, text: String, start: Int, end: Int) {
        deleteListener?.onMentionDeleted(text, mention, start until end)
    }
}
