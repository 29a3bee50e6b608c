/*
 * Picks the follow button's background, left icon and label from the pending and following flags.
 * Background and icon check pending before following, but the label checks following first, so a
 * request that is both pending and following gets the pending fill and icon with the following
 * label. Each call builds a new GradientDrawable with a fixed corner radius and a half-white
 * stroke.
 */
package app.profile

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.talrania.R

object FollowButtonStyle : app.persona2.FollowButtonStyle() {
    override fun backgroundFor(context: Context, pending: Boolean, following: Boolean) =
        GradientDrawable().apply {
            cornerRadius =
                context.resources.getDimension(R.dimen.default_corner_radius)
            setStroke(
                context.resources.getDimensionPixelSize(R.dimen.profile_button_stroke_width),
                ContextCompat.getColor(context, R.color.white_50)
            )
            // Only the fill changes with state; with neither flag set it is transparent and only
            // the stroke shows.
            setColor(
                when {
                    pending -> ContextCompat.getColor(context, R.color.white_20)
                    following -> ContextCompat.getColor(context, R.color.royal_purple)
                    else -> Color.TRANSPARENT
                }
            )
        }

    override fun drawableLeftFor(context: Context, pending: Boolean, following: Boolean) =
        AppCompatResources.getDrawable(
            context,
            when {
                pending -> R.drawable.ic_user_pending
                following -> R.drawable.ic_user_added
                else -> R.drawable.ic_user_add
            }
        )


    /**
     * With following true the label is profile_friendOn_button whatever pending is;
     * generic_user_unfollow shows only when pending and not following.
     */
    override fun labelFor(context: Context, pending: Boolean, following: Boolean): String =
        context.getString(
            when {
                following -> R.string.profile_friendOn_button
                pending -> R.string.generic_user_unfollow
                else -> R.string.profile_friendOff_button
            }
        )
}
