/*
 * Base screen for a persona registration step. It seeds the register model from the "registerInfo"
 * intent extra and mirrors every selection change from the persona list into that model. It adds
 * the list fragment to the container on first creation only.
 */
package app.register

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.Observer
import app.errors.RegisterBaseActivity
import com.talrania.R
import com.talrania.persona.model.FollowedProfiles
import com.talrania.persona.model.Persona

abstract class RegisterActivity<T : Persona, VM : RegisterViewModel<T>> : RegisterBaseActivity<FollowedProfiles, VM>() {

    override val layoutId: Int = R.layout.activity_register_persona

    protected abstract fun getPersonaViewModel(): PersonaListViewModel<T>

    protected abstract fun createListFragment(): BaseListFragment<T, *>

    // <editor-fold desc="LISTENERS">
    private fun onSelectionChanged(n: Pair<T, Boolean>?) {
        // Null events are ignored; added selects the persona and removed deselects it.
        if (n != null) {
            val (persona, added) = n
            if (added) viewModel.addSelected(persona) else viewModel.removeSelected(persona)
        }
    }
    // </editor-fold>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Seeds only an uninitialized model. A parcelable that is not FollowedProfiles becomes
        // null, and setFollowedProfiles then uses a new empty FollowedProfiles.
        intent.getParcelableExtra<Parcelable>("registerInfo")?.let { parcelable ->
            if (!viewModel.isInitialized()) viewModel.setFollowedProfiles(parcelable as? FollowedProfiles ?: null)
        }
        getPersonaViewModel().getSelectionChanges().observe(this, Observer(::onSelectionChanged))
        // On recreation the fragment manager restores the existing fragment, so adding another
        // here would duplicate it.
        if (savedInstanceState == null) {
            val fragment = createListFragment()
            supportFragmentManager.beginTransaction().also {
                it.add(R.id.fragment_container, fragment, null)
            }.commit()
        }
    }
}
