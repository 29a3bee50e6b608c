/*
 * Fragment showing one profile list as a horizontal row with a title. startLoad reads the "user"
 * parcelable from the parent fragment's arguments and hands its id and friend status to the view
 * model. It reloads on the refresh event of the activity-wide UserProfileViewModel, and on its own
 * view model's refreshSignals it reports the list key and item count to that model.
 */
package app.profile

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import app.list.ListSetup
import app.share.ImageBaseFragment
import com.talrania.R
import com.talrania.user.model.User
import java.util.LinkedHashMap

abstract class ViewModelListFragment<T : Any, LVM: BaseProfileViewModel<T>>: ImageBaseFragment<T, LVM>() {
    private val viewCache7 = LinkedHashMap<Int, View>()
    /**
     * Assigned in onCreate, before either observer can call back.
     */
    private lateinit var globalViewModel: UserProfileViewModel

    private fun onUserChanged(v: Unit) {
        viewModel.reload2()
    }
    private fun onCountChanged(v: Unit) {
        // The count may still be null if the list has not loaded.
        globalViewModel.trackProfilePart(viewModel.listKey, viewModel.getCount().value)
    }

    override fun startLoad() {
        val user = parentFragment?.arguments?.getParcelable<User>("user")
        // Without a user the id is -1, which the list view models read as the signed-in user.
        viewModel.reloadForUser(user?.id ?: -1, user?.friendStatus)
    }

    override fun clearViews() {
        viewCache7.clear()
    }

    /**
     * Only hits are cached, so a lookup that misses is retried next time; clearing in
     * onDestroyView keeps views from an old hierarchy from being returned.
     */
    override fun getCachedView(i: Int): View? {
        var v = viewCache7[i]
        if (v != null) return v
        
        v = view?.findViewById(i)
        if (v != null) {
            viewCache7[i] = v
        }
        return v
    }

    override fun createConfig(): ListSetup {
        return TitledListLayout(requireContext())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so every list fragment on the profile shares this instance and
        // its refresh event.
        globalViewModel = ViewModelProviders.of(requireActivity()).get<UserProfileViewModel>(UserProfileViewModel::class.java).also {
            it.refreshEvent.observe(this, ::onUserChanged)
        }
        viewModel.refreshSignals.observe(this, ::onCountChanged)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    class TitledListLayout(context: Context) : ListSetup(context) {
        /**
         * 0 is LinearLayoutManager's horizontal orientation, matching the horizontal list layout.
         */
        override val orientation = 0
        override val isReverseLayout = false
        override fun getLayoutRes() = R.layout.horizontal_list_with_title
    }
}
