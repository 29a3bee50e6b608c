package com.talrania.persona.profile

import androidx.lifecycle.ViewModelProviders
import com.talrania.R
import com.talrania.persona.model.Pro
import app.persona2.PersonaProfileActivity
import app.persona2.ProFollowButtonStyle
import app.persona2.ProViewModel

/**
 * Profile of a pro page; opened by PersonaNavigator for a persona of profileType "pro".
 */
class ProProfileActivity : PersonaProfileActivity<Pro, ProViewModel>() {

    private val layoutId = R.layout.profile_part_specific_pro
    private val styleConfig = ProFollowButtonStyle.INSTANCE

    override fun getLayoutId() = layoutId

    override fun getEventHandler() = styleConfig

    override fun createViewModel() = ViewModelProviders.of(this).get(ProViewModel::class.java)
}
