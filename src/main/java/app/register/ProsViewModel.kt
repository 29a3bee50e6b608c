/*
 * Paged list of the current user's pros. onStart builds a ProPagedSource for the user held in the
 * current-user LiveData, then runs the base start. While no source exists, paging reports that no
 * more items remain and loads an empty list.
 */
package app.register

import android.app.Application
import app.list.Container
import app.list.ItemTypes
import app.list.PagedListViewModel
import app.livedata.appContext
import app.livedata.map
import app.user.UserManager
import com.talrania.R
import com.talrania.persona.model.Pro
import io.reactivex.Single

class ProsViewModel(application: Application) : PagedListViewModel<Pro>(application) {
  private val userRepository: UserManager = UserManager.getInstance(application)
  private var selectedUserId: Int = -1
  private var prosSource: ProPagedSource? = null
  override val noItems = arrayOf<Container<*>>(ItemTypes.of(R.id.register_pros_header_view_type))

  override fun onStart() {
    // The pros source is bound to the current user
    userRepository.getCurrentUserLiveData().value?.let { user ->
      selectedUserId = user.id
      prosSource = ProPagedSource(appContext, selectedUserId)
    }

    super.onStart()
  }

  override fun canLoadMore(): Boolean = prosSource?.canLoadMore() ?: false

  override fun getPageLoader(loadMore: Boolean): Single<List<Pro>> = prosSource?.loadPage(loadMore)
      ?: Single.just(emptyList())

}
