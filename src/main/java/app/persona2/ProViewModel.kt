/*
 * View model for a pro persona's profile. It loads the pro through ProLoader and maps
 * personaLiveData into the certified flag, activity, description and website. openWebsite pushes
 * the website's Uri to uriSubject. The title, loading flag and count are fixed values and do not
 * come from the persona.
 */
package app.persona2

import android.app.Application
import android.net.Uri
import androidx.lifecycle.LiveData
import app.livedata.LiveDataFactory
import app.livedata.map
import com.talrania.api.model.IdRequest
import com.talrania.persona.model.Pro
import com.talrania.persona.model.canEdit
import io.reactivex.Single

class ProViewModel(application: Application) : PersonaViewModel<Pro>(application) {

    private val repository: ProLoader = ProLoader(application)

    /**
     * A null persona or a null flag reads as not certified.
     */
    private val isCertified = personaLiveData.map { persona -> persona?.certified ?: false }
    private val activity = personaLiveData.map { persona -> persona?.activity }

    private val description = personaLiveData.map { persona -> persona?.description }
    /**
     * Blank strings such as "  " become null, so a whitespace-only website counts as missing.
     */
    private val website = personaLiveData.map { persona ->
        persona?.website?.takeIf { website -> !website.isBlank() }
    }

    override fun getProfileType(): String = "pro"
    /**
     * Editing rights follow the current user's role on this pro, and the role's canEdit decides
     * them.
     */
    override fun canEditProfile(): LiveData<Boolean> = personaLiveData.map { persona -> persona?.currentUserRole.canEdit() }

    private val count: LiveData<Int> = LiveDataFactory.create(0)
    /** The header's title beside the certified badge: the pro's name. */
    fun getCountText(): LiveData<String?> = personaNameLive
    override fun getTitle(): LiveData<String> = LiveDataFactory.create("")
    override fun isLoading(): LiveData<Boolean> = LiveDataFactory.create(false)

    /**
     * Loading goes to ProLoader with the same request and forceRefresh flag.
     */
    public override fun loadItem(request: IdRequest, forceRefresh: Boolean): Single<Pro> =
        repository.loadData(request, forceRefresh)

    override fun clearSelection() {}

    fun getActivity() = activity

    fun isCertified() = isCertified

    fun getDescription() = description

    fun getWebsite() = website

    fun openWebsite() {
        // Only emits when the persona has a website; a blank one is emitted as null
        if (!personaLiveData.value?.website.isNullOrEmpty()) {
            // Parses the mapped value, not the raw one, so a website made only of spaces sends
            // null to uriSubject instead of a Uri.
            uriSubject.value = website.value?.let(Uri::parse)
        }
    }

}
