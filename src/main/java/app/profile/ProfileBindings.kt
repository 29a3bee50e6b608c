/*
 * Provides a data-binding adapter that reports to an IndexListener, on each scroll, how far the
 * bottom of the R.id.name view sits below the top of the visible area. It also provides a factory
 * for ProfileFragment that carries an optional user argument.
 */
@file:JvmName("ProfileBindings")

package app.profile

import android.view.View
import android.view.ViewTreeObserver
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.databinding.BindingAdapter
import androidx.databinding.adapters.ListenerUtil
import com.talrania.R
import com.talrania.user.model.User

@BindingAdapter("app:onNamePositionChanged")
fun NestedScrollView.bindScrollPositionListener(listener: IndexListener?) {
    val scrollListener = object : ViewTreeObserver.OnScrollChangedListener {
        private val nameSupplier =
            lazy { findViewById<View>(R.id.name)!! }
        private val nameView: View get() = nameSupplier.value
        override fun onScrollChanged() {
            // For example, top 200, height 50 and scrollY 180 report 70; a negative value means
            // the name has scrolled above view.
            listener?.onIndexSelected(nameView.top + nameView.height - scrollY)
        }
    }
    // trackListener stores the new listener under the tag id and returns the one stored before, so
    // rebinding removes the old listener before adding the new one.
    ListenerUtil.trackListener(
        this,
        scrollListener,
        R.id.scroll_change_listener
    )?.let {
        viewTreeObserver.removeOnScrollChangedListener(it)
    }
    viewTreeObserver.addOnScrollChangedListener(scrollListener)
    // When listener is null, this passes null and clears any scroll change listener set earlier.
    setOnScrollChangeListener(listener?.let {
        NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            val name = findViewById<View>(R.id.name)!!
            it.onIndexSelected(
                name.top + name.height - scrollY
            )
        }
    } as NestedScrollView.OnScrollChangeListener?)
}

fun newProfileFragment(user: User? = null): ProfileFragment = ProfileFragment().apply {
    // A null user is stored under the "user" key as a null value.
    arguments = bundleOf("user" to user)
}
