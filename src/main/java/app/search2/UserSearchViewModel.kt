/*
 * Runs a user search. search builds a UserSearchLoader for the query and then calls the parent's
 * onStart, while the paging calls forward to that loader.
 */
package app.search2

import android.app.Application
import app.list.DataLoader
import app.livedata.appContext
import app.persona.UserRelationViewModel
import com.talrania.user.model.User
import io.reactivex.Single

class UserSearchViewModel(application: Application) : UserRelationViewModel(application) {

    /**
     * Set only by search(), so calling getPageLoader or hasMore earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dataLoader: DataLoader<User>

    override fun getPageLoader(clear: Boolean): Single<List<User>> {
        return dataLoader.getPageLoader(clear)
    }

    override fun hasMore(): Boolean {
        return dataLoader.hasMore()
    }

    fun search(query: String) {
        dataLoader = UserSearchLoader(appContext, query)

        super.onStart()
    }
}
