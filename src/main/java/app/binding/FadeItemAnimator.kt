/*
 * Animates RecyclerView items by fading added ones in, sliding removed ones off to the left, and
 * skipping change animations unless the item moved. preAnimateAddImpl sets alpha to 0 as the start
 * point that the add fade climbs back from. The Default listeners passed to each animation report
 * its end to the base animator.
 */
package app.binding

import androidx.recyclerview.widget.RecyclerView
import jp.wasabeef.recyclerview.animators.BaseItemAnimator

class FadeItemAnimator : BaseItemAnimator() {

    override fun animateAddImpl(holder: RecyclerView.ViewHolder) {
        holder.itemView.animate()
                .alpha(1f)
                .setDuration(addDuration)
                .setInterpolator(interpolator)
                .setListener(DefaultAddAnimatorListener(holder))
                .setStartDelay(addDuration / 4)
                .start()
    }

    override fun preAnimateAddImpl(holder: RecyclerView.ViewHolder) {
        holder.itemView.alpha = 0f
    }

    override fun animateChange(oldHolder: RecyclerView.ViewHolder,
                               newHolder: RecyclerView.ViewHolder,
                               fromLeft: Int, fromTop: Int, toLeft: Int, toTop: Int): Boolean {
        // Only moved items are animated; an in-place change is reported finished at once and
        // returns false, so no change animation runs.
        if (fromLeft != toLeft || fromTop != toTop) {
            return super.animateChange(oldHolder, newHolder, fromLeft, fromTop, toLeft, toTop)
        }
        dispatchChangeFinished(oldHolder, true)
        // When the same holder is reused for old and new, only one finish is dispatched, so it is
        // not reported twice.
        if (newHolder !== oldHolder) dispatchChangeFinished(newHolder, false)
        return false
    }

    override fun animateRemoveImpl(holder: RecyclerView.ViewHolder) {
        val view = holder.itemView
        view.animate()
                .translationX(-view.rootView.width.toFloat())
                .setDuration(removeDuration)
                .setInterpolator(interpolator)
                .setListener(DefaultRemoveAnimatorListener(holder))
                .setStartDelay(removeDuration / 4)
                .start()
    }
}
