/*
 * Registration step for picking groups, built the same way as the games step but without fragment
 * arguments. Its list and search view models are scoped to this activity. The flow continues to
 * RegisterStartingProsActivity, and each resume is logged as "register_Step4".
 */
package com.talrania.user.register.personas

import androidx.lifecycle.ViewModelProviders
import app.core.TagManager
import app.register.GroupListFragment
import app.register.GroupSearchViewModel
import app.register.GroupsRegisterViewModel
import app.register.RegisterActivity
import com.talrania.persona.model.Group

class RegisterGroupsActivity : RegisterActivity<Group, GroupsRegisterViewModel>() {

    override val nextActivity = RegisterStartingProsActivity::class

    override fun createListFragment(): GroupListFragment = GroupListFragment()

    override fun getPersonaViewModel(): GroupSearchViewModel =
        ViewModelProviders.of(this).get(GroupSearchViewModel::class.java)

    override fun createViewModel(): GroupsRegisterViewModel =
            ViewModelProviders.of(this).get(GroupsRegisterViewModel::class.java)

    override fun onResume() {
        super.onResume()
        // Logged on every resume, not only on the first display.
        TagManager.newDataLayer().trackScreen(this, "register_Step4", this.localClassName);
    }
}
