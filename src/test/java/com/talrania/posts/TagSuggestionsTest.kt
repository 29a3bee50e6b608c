package com.talrania.posts

import android.os.Looper
import app.tag.suggest.TagViewModel
import com.talrania.user.model.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The suggestions list the mention adapter reads is changed only on the main thread. */
@RunWith(RobolectricTestRunner::class)
class TagSuggestionsTest {

    /** After the debounce the list is left alone until the main looper runs, which then clears it for the new query. */
    @Test
    fun debouncedQueryClearsTheSuggestionsOnTheMainThread() {
        val draft = TagViewModel(RuntimeEnvironment.getApplication())
        draft.suggestions += User(1)
        draft.start()

        draft.onCursorMoved(6, "hi @bo")
        Thread.sleep(1_500)
        assertEquals(1, draft.suggestions.size)

        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(draft.suggestions.isEmpty())
        draft.disposeAll()
    }
}
