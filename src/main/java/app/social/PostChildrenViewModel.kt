package app.social

import android.app.Application
import app.list.DataLoader
import app.list.mapBatches
import app.livedata.getAppContext
import app.persona.BasePersonaViewModel
import com.talrania.persona.model.Persona

/**
 * ViewModel handling flow of users who replied to a post.
 */
class PostChildrenViewModel(application: Application) : BasePersonaViewModel<Persona>(application) {
    /**
     * Set by loadChildren; calling loadPage or canLoadMore first throws.
     */
    private lateinit var dataloader: DataLoader<Persona>

    override fun loadPage(refresh: Boolean) = dataloader.loadPage(refresh)

    override fun canLoadMore() = dataloader.canLoadMore()

    fun loadChildren(postId: Int) {
        // Keeps only replies whose publisher, or creator when that is null, is not yet in
        // innerData, and emits that persona once.
        this.dataloader = PostChildrenLoader(getAppContext(), postId).mapBatches { children ->
            children.asSequence()
                    .filter { (it.publishedBy ?: it.createdBy) !in innerData }
                    .mapNotNull { it.publishedBy ?: it.createdBy }
                    .distinct()
                    .toList()
        }
        // Started only after the loader is assigned.
        super.onStart()
    }
}
