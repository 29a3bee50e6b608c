/*
 * Hosts a fan list fragment, handed this activity's intent extras unchanged as arguments, under a
 * title counting the persona's users.
 */
package com.talrania.persona.profile.edit.members

import app.dialog.ToolbarFragmentActivity
import app.ext.extra
import app.persona.fans.PersonaFansFragment
import com.talrania.R
import com.talrania.persona.model.Game
import com.talrania.persona.model.Persona

class MembersListActivity : ToolbarFragmentActivity() {

    private val persona: Persona? by extra("persona")

    override fun getToolbarTitle(): String {
        val resId = if (persona is Game) R.plurals.profile_fans_label else R.plurals.profile_membersCount_label
        // With no persona the plural form is picked for quantity 0, though the format argument
        // stays null.
        return resources.getQuantityString(resId, persona?.userCount ?: 0, persona?.userCount)
    }

    override fun createContentFragment(): PersonaFansFragment {
        return PersonaFansFragment::class.java.newInstance().apply {
            arguments = intent.extras
        }
    }
}
