/*
 * Shows a group's profile on the shared persona-profile base. In onCreate it listens to the view
 * model for a selected owner, which it opens as a profile unless the account is disabled or
 * blocked. It also listens for analytics scope ids, which it logs through TagManager, and it marks
 * the activity's result as OK.
 */
package com.talrania.persona.profile

import app.core.TagManager
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.talrania.R
import com.talrania.persona.model.Group
import com.talrania.user.model.User
import logging.Logger2
import app.persona2.GroupFollowButtonStyle
import app.persona2.GroupProfileViewModel
import app.persona2.PersonaProfileActivity
import app.ui.view.showIndefiniteSnackbar
import app.profile.startProfile

class GroupProfileActivity : PersonaProfileActivity<Group, GroupProfileViewModel>() {

    private val layoutId = R.layout.profile_part_specific_group
    private val styleConfig = GroupFollowButtonStyle.INSTANCE

    override fun getLayoutId() = layoutId

    override fun getEventHandler() = styleConfig

    override fun createViewModel() =
        ViewModelProviders.of(this).get(GroupProfileViewModel::class.java)
    
    private fun findContentView() = ActivityCompat.requireViewById<View>(this, android.R.id.content)

    /**
     * A null user does nothing. The checks run in order, so a user who is both disabled and
     * blocked gets the deleted-profile message. A null flag counts as false because of the == true
     * comparison.
     */
    private fun showUserResult(user : User?) {
        Logger2.log("======> openUserEvent user=$user ")
        if (user != null){
            if (user.isDisabled == true) {
                showIndefiniteSnackbar(findContentView(), R.string.profile_deleted_message)
            }
            else if (user.isBlocked == true) {
                showIndefiniteSnackbar(findContentView(), R.string.generic_error)
            }

            else {
                this.startProfile(user)
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.ownerSelection
            .observe(this, Observer { showUserResult(it) })

        viewModel.analyticsEvent()
            .observe(this, Observer { scopeId ->
                scopeId?.let {
                    TagManager.newDataLayer().logEvent(this, it)
                }
            })
        // This is set at creation, so the caller receives RESULT_OK when this screen closes unless
        // the result is set again later.
        setResult(RESULT_OK)
    }
}
