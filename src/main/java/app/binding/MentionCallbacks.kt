/*
 * Adapts the edit text's mention watcher to three optional listeners, one each for change, insert
 * and delete, and turns start and end offsets into a range. When a listener is null, its event is
 * dropped.
 */
package app.binding

import com.talrania.ui.widget.backport.mentions.MentionsEditText
import mentions.MentionDisplay as c_2

internal class MentionCallbacks(private val insertListener: PostClickCallback?,
                               private val deleteListener: PostTagListener?,
                               private val changeListener: PostMentionCallback?) : MentionsEditText.MentionWatcher {
    override fun onMentionChanged(mention: c_2, text: String, start: Int, end: Int) {
        // `start until end` leaves out end, so offsets 3 and 7 give the range 3..6.
        changeListener?.onMentionChanged(text, mention, start until end)
    }

    override fun onMentionInserted(mention: c_2, text: String, start: Int, end: Int) {
        insertListener?.onMentionInserted(text, mention, start until end)
    }

    override fun onMentionDeleted(mention: c_2, text: String, start: Int, end: Int) {
        deleteListener?.onMentionDeleted(text, mention, start until end)
    }
}
