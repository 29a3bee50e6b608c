/*
 * A data-binding adapter that sets a TextView's follow or unfollow label from a persona type and
 * its follow status.
 */
package app.persona.search

import android.content.res.Resources
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.talrania.R

@Suppress("UNUSED")
object SuggestedPersonaBindings {

    @JvmStatic
    @BindingAdapter("app:suggestedPersonaType", "app:suggestedPersonaFollowStatus")
    fun TextView.setSuggestedPersonaText(type: String?, followed: Boolean) {
        try {
            // A followed persona gets the unfollow string for its type, and any other persona gets
            // the follow string. An unknown or null type gives 0.
            val textRes = if (followed) when (type) {
                "user" -> R.string.generic_user_unfollow
                "pro" -> R.string.generic_pro_unfollow
                "group" -> R.string.generic_group_unfollow
                "game" -> R.string.generic_game_unfollow
                else -> 0
            } else when (type) {
                "user" -> R.string.generic_user_follow
                "pro" -> R.string.generic_pro_follow
                "group" -> R.string.generic_group_follow
                "game" -> R.string.generic_game_follow
                else -> 0
            }
            // setText(0) throws Resources.NotFoundException, which the catch turns into cleared
            // text. For example, type "event" leaves the label empty.
            setText(textRes)
        } catch (e: Resources.NotFoundException) {
            setText(null)
        }
    }

}
