/*
 * Builds a follow button's background, left icon and label for subclasses that only supply
 * resource ids for the follow and following states. Each of the three overrides chooses by
 * isFollowing alone, and isActive does not change the result.
 */
package app.persona2

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.talrania.R

abstract class FollowButtonStyle2 : FollowButtonStyle() {

    /**
     * Drawable resource ids, resolved by drawableLeftFor through AppCompatResources.
     */
    protected abstract fun getFollowIconRes(): Int
    protected abstract fun getFollowingIconRes(): Int

    /**
     * String resource ids, resolved by labelFor through context.getString.
     */
    protected abstract fun getFollowTextId(): Int
    protected abstract fun getFollowingTextId(): Int

    // Outlined button, filled only while following
    override fun backgroundFor(context: Context, isActive: Boolean, isFollowing: Boolean): Drawable =
        GradientDrawable().apply {
            // cornerRadius takes the float from getDimension, while the stroke width below uses
            // getDimensionPixelSize because setStroke takes a whole number of pixels.
            cornerRadius = context.resources.getDimension(R.dimen.default_corner_radius)
            setStroke(context.resources.getDimensionPixelSize(R.dimen.profile_button_stroke_width),
                ContextCompat.getColor(context, R.color.white_50))
            // For example, isFollowing true fills the shape with royal_purple; false leaves only
            // the white_50 outline visible over whatever lies behind it.
            setColor(if (isFollowing)
                ContextCompat.getColor(context, R.color.royal_purple)
            else
                Color.TRANSPARENT)
        }

    override fun drawableLeftFor(context: Context, isActive: Boolean, isFollowing: Boolean): Drawable? =
        AppCompatResources.getDrawable(context, if (isFollowing)
            getFollowingIconRes()
        else
            getFollowIconRes())

    /**
     * For example, isFollowing false shows the string from getFollowTextId(), and true shows the
     * one from getFollowingTextId().
     */
    override fun labelFor(context: Context, isActive: Boolean, isFollowing: Boolean): String =
        context.getString(if (isFollowing)
            getFollowingTextId()
        else
            getFollowTextId())

}
