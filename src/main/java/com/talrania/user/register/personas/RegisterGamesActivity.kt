/*
 * Registration step for picking games, followed by RegisterGroupsActivity. The list fragment
 * receives the registering user's dna game types under "dnas", and the activity and search view
 * models are scoped to this activity. Each resume is logged as "register_Step3".
 */
package com.talrania.user.register.personas

import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import app.register.RegisterActivity
import com.talrania.persona.model.Game
import com.talrania.user.model.User
import app.register.GamesRegisterViewModel
import app.register.GameListFragment
import app.register.GameSearchViewModel
import app.core.TagManager

class RegisterGamesActivity : RegisterActivity<Game, GamesRegisterViewModel>() {

    override val nextActivity = RegisterGroupsActivity::class

    override fun createListFragment(): GameListFragment = GameListFragment().apply {
        val user = intent.getParcelableExtra<User>("registerInfo")
        // If the extra, dna or gameTypes is missing, this is null and a null list is stored.
        val gameTypes = user?.dna?.gameTypes?.toCollection(ArrayList())
        arguments = Bundle().apply { putParcelableArrayList("dnas", gameTypes)}
    }

    override fun getPersonaViewModel(): GameSearchViewModel =
            ViewModelProviders.of(this).get(GameSearchViewModel::class.java)

    override fun createViewModel(): GamesRegisterViewModel =
            ViewModelProviders.of(this).get(GamesRegisterViewModel::class.java)

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from the next step, so the screen can be logged
        // more than once.
        TagManager.newDataLayer().trackScreen(this, "register_Step3", this.localClassName);
    }
}
