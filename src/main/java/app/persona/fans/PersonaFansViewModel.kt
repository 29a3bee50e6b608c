package app.persona.fans

import android.app.Application
import app.list.DataLoader
import app.list.mapBatches
import app.livedata.appContext
import app.persona.UserRelationViewModel
import app.persona.ui.PersonaRelationsPager
import com.talrania.user.model.User
import io.reactivex.Single

/**
 * A view model for a persona's fans
 */
class PersonaFansViewModel(
    application: Application
) : UserRelationViewModel(application) {

    // the backing data loader
    private lateinit var dataloader: DataLoader<User>

    /**
     * initForPersona must run first, because the lateinit dataloader otherwise throws
     * UninitializedPropertyAccessException. The reload flag passes straight to the pager.
     */
    override fun loadPage(reload: Boolean): Single<List<User>> {
        return dataloader.loadPage(reload)
    }

    /**
     * Same precondition as loadUsers.
     */
    override fun hasMore(): Boolean {
        return dataloader.hasMore()
    }

    /**
     * Initialise for a specific persona id
     */
    fun initForPersona(personaId: Int) {
        // map the persona's relations to their users, skipping relations without one
        dataloader = PersonaRelationsPager(appContext,
                personaId, null)
                .mapBatches { relations ->
                    relations.mapNotNull { it.user }
                }

        // initialise the superclass
        super.onStart()
    }
}
