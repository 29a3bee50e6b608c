/*
 * A data-binding adapter for app:smartNativeAd. When a PostInfo is set, it collects the children
 * of post_root that match AdViewFilter and passes them, together with the bound view, to the ad's
 * bindViews.
 */
package app.ads2

import android.view.View
import android.view.ViewGroup
import androidx.databinding.BindingAdapter
import app.ads4.PostInfo
import app.ui.view.children
import com.talrania.R
import com.smartadserver.android.library.ui.a_2
import com.smartadserver.android.library.ui.h_2

object SmartAdBindings {

    @JvmStatic
    @BindingAdapter(value = ["app:smartNativeAd"])
    fun bindSmartNativeAd(view: View, ad: PostInfo?){
        // A null ad leaves the view untouched.
        ad?.also {
            val root = view.findViewById<ViewGroup>(R.id.post_root)
            // The !! throws if the bound view contains no post_root.
            val excluded = root!!.children
                    .filter(AdViewFilter::invoke)
                    .toList()
                    .toTypedArray()
            it.bindViews(view, *excluded)
        }
    }

    private object AdViewFilter: (View) -> Boolean {
        override fun invoke(view: View): Boolean {
            return view is h_2 || view is a_2
        }
    }
}
