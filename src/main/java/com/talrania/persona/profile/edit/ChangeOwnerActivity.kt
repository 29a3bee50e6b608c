/*
 * Lists user relations so a new owner can be picked for a group or a pro persona, with the wording
 * chosen by the personaType extra. When the view model posts a candidate user, a confirmation
 * dialog is shown. The answer comes back through the activity-scoped ConfirmViewModel, and only a
 * positive answer makes the view model flush the pending user.
 */
package com.talrania.persona.profile.edit

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.talrania.R
import com.talrania.persona.model.UserRelation
import com.talrania.user.model.User
import app.dialog.ConfirmViewModel
import app.dialog.DialogAnswersModel as DialogAnswers
import app.dialog.showConfirmInActivity
import app.ext.extra
import app.list.BaseListActivity
import app.persona.ui.GameMasterViewModel

class ChangeOwnerActivity : UserRelationActivity<GameMasterViewModel>() {

    private val personaType by extra<String>("personaType")

    inner class OwnerPage : BaseListActivity<UserRelation, GameMasterViewModel>.ActivityContent() {
        override fun getLayoutRes() = R.layout.activity_change_owner
        // Only the exact string "group" selects the group wording; any other value, including a
        // missing extra, falls back to the pro strings.
        override fun getTitleRes() = if (personaType == "group") R.string.newGroup_owner_title else R.string.newPro_owner_title
        override val isSwipeEnabled = false

    }

    override fun createContentHelper() = OwnerPage()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.confirmRequest.observe(this, Observer {
            showOwnerDialog(it)
        })
        // This is fetched from this activity's ViewModel scope, so anything that gets
        // ConfirmViewModel from the same activity shares this instance and its answers.
        ViewModelProviders.of(this).get(ConfirmViewModel::class.java)
                .confirmAnswers.observe(this, Observer {
            onOwnerStateChanged(it)
        })

    }

    override fun createViewModel() = ViewModelProviders.of(this).get(GameMasterViewModel::class.java)


    private fun showOwnerDialog(user: User?) {
        user?.let { owner ->
            val title = if(personaType == "group") R.string.newGroup_owner_title else R.string.newPro_changeOwner_alertTitle
            val message = if(personaType == "group") R.string.newGroup_changeOwner_alertMessage else R.string.newPro_changeOwner_alertMessage
            this.showConfirmInActivity(getString(title),
                    getString(message, owner.name)
            )
        }
    }

    private fun onOwnerStateChanged(acceptData: DialogAnswers?) {
        acceptData?.let { answer ->
            if (answer.positive) {
                viewModel.flushPendingUser()
            }
        }
    }
}
