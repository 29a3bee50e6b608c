/*
 * Abstract helper that styles a follow button: applyFollowStyle asks a subclass for a background,
 * a left drawable and a label, each chosen from the pending and followed flags, and sets all three
 * on a TextView. The data-binding adapter lets a layout supply the helper and both flags as
 * attributes. All three attributes are required, and a null helper leaves the view untouched.
 */
package app.persona2

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.databinding.BindingAdapter
import androidx.databinding.adapters.TextViewBindingAdapter

/**
 * Helper handling the style and text of a follow button.
 */
abstract class FollowButtonStyle {

    /**
     * TextViewBindingAdapter is a restricted library API, so its lint warning is suppressed for
     * this method.
     */
    @SuppressLint("RestrictedApi")
    fun applyFollowStyle(textView: TextView, isPending: Boolean, isFollowed: Boolean) {

        textView.background = backgroundFor(textView.context, isPending, isFollowed)
        TextViewBindingAdapter.setDrawableLeft(textView, drawableLeftFor(textView.context, isPending, isFollowed))
        textView.text = labelFor(textView.context, isPending, isFollowed)
    }

    protected abstract fun labelFor(context: Context, isPending: Boolean, isFollowed: Boolean): String?
    protected abstract fun backgroundFor(context: Context, isPending: Boolean, isFollowed: Boolean): Drawable?
    protected abstract fun drawableLeftFor(context: Context, isPending: Boolean, isFollowed: Boolean): Drawable?

    companion object {
        /**
         * AutoFills the style of the button managing its style and text.
         */
        @BindingAdapter(value = ["app:followHelper", "app:personaPending", "app:personaFollowed"], requireAll = true)
        @JvmStatic
        fun TextView.bindFollowButton(helper: FollowButtonStyle?, isPending: Boolean, isFollowed: Boolean) {
            helper?.applyFollowStyle(this, isPending, isFollowed)
        }
    }
}
