/*
 * Creates or edits a group on the shared persona-edit base. On creation it copies the view model's
 * current privacy flag into the switch and launches the change-owner screen when the view model
 * asks to close. It submits the form whenever the activity-scoped gamemaster manager reports an
 * added gamemaster.
 */
package com.talrania.persona.profile.edit

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.attrs.ViewIds
import com.talrania.R
import com.talrania.persona.model.Group
import app.callback3.GamemasterManageViewModel
import app.persona.ui.GroupEditViewModel
import app.persona.ui.launchChangeOwner

class CreateEditGroupActivity : PersonaEditActivity<Group, GroupEditViewModel>() {

    private val layoutId = R.layout.create_edit_part_group

    override fun getTitle(persona: Group?) = when(persona) {
        null -> getString(R.string.newGroup_title)
        else -> getString(R.string.create_edit_settings)
    }

    override fun createViewModel() = ViewModelProviders.of(this).get(GroupEditViewModel::class.java)

    override val layoutResId get() = layoutId

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val observable = viewModel.isPrivate
        // The flag is read once here. A null value leaves the switch at its layout default, and
        // this code does not push later changes to the observable into the switch.
        val isPrivateValue = observable.get()
        if (isPrivateValue != null){
            findViewById<SwitchCompat>(ViewIds.switchPrivate)!!.isChecked = isPrivateValue
        }

        viewModel.closeRequest.observe(this, Observer {
            openGroupEditor()
        })

        ViewModelProviders.of(this).get(GamemasterManageViewModel::class.java).gamemasterAddedEvent.observe(this, Observer {
            requestSave()
        })
        findViewById<TextView>(ViewIds.label)!!.setText(R.string.newGroup_cover_title)
    }

    /**
     * Does nothing while the view model holds no persona.
     */
    private fun openGroupEditor() {
        (viewModel).person.get()?.let {
            this.launchChangeOwner(it, requestCode = 102)
        }
    }

    private fun requestSave(){
        (viewModel).requestSubmit()

    }

}
