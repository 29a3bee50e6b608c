package app.binding

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import yi.a_2

class FadeItemAnimator : a_2() {

    /**
     * Fades added items in after a quarter of addDuration; for example, 120 ms gives a 30 ms
     * delay.
     */
    override fun animateAddImpl(holder: RecyclerView.ViewHolder) {
        ViewCompat.animate(holder.itemView)
                .alpha(1f)
                .setDuration(addDuration)
                .setInterpolator(l)
                .setListener(a_2.h_2(holder))
                .setStartDelay(addDuration / 4)
                .start()
    }

    override fun r(holder: RecyclerView.ViewHolder) {
        holder.itemView.alpha = 0f
    }

    override fun animateChange(oldHolder: RecyclerView.ViewHolder?,
                               newHolder: RecyclerView.ViewHolder?,
                               fromLeft: Int, fromTop: Int, toLeft: Int, toTop: Int): Boolean {
        // Only moved items are animated; an in-place change returns false, so no change animation
        // runs.
        if (fromLeft != toLeft || fromTop != toTop) {
            return super.animateChange(oldHolder, newHolder, fromLeft, fromTop, toLeft, toTop)
        }
        return false
    }

    /**
     * Removed items slide left by the full root view width, after a delay of a quarter of
     * removeDuration.
     */
    override fun animateRemoveImpl(holder: RecyclerView.ViewHolder) {
        val view = holder.itemView
        ViewCompat.animate(view)
                .translationX(-view.rootView.width.toFloat())
                .setDuration(removeDuration)
                .setInterpolator(l)
                .setListener(a_2.i_2(holder))
                .setStartDelay(removeDuration / 4)
                .start()
    }
}
