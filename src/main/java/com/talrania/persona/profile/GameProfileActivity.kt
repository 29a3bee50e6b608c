/*
 * Shows a game's profile screen on the shared persona-profile base, supplying its layout,
 * follow-button style and view model. When the view model's game filter posts a DNA result, the
 * activity opens a bottom sheet for it.
 */
package com.talrania.persona.profile

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.talrania.R
import com.talrania.persona.model.Game
import com.talrania.user.model.Dna
import app.dna.DnaSheetFragment
import app.persona2.GameFollowButtonStyle
import app.persona2.GameProfileViewModel
import app.persona2.PersonaProfileActivity

class GameProfileActivity : PersonaProfileActivity<Game, GameProfileViewModel>() {

    private val layoutId = R.layout.profile_part_specific_game
    private val styleConfig = GameFollowButtonStyle.INSTANCE

    override fun getLayoutId() = layoutId

    override fun getEventHandler() = styleConfig

    override fun createViewModel() = ViewModelProviders.of(this).get(GameProfileViewModel::class.java)
        .also { viewModel ->
            viewModel.gameFilter
                .dnaResult
                .observe(this, Observer { showDnaSheet(it) })
        }


    /**
     * A null value is ignored; each non-null Dna opens a new sheet instance shown with no fragment
     * tag.
     */
    private fun showDnaSheet(dna : Dna?){
        dna?.let {
            DnaSheetFragment.newInstance(it).show(supportFragmentManager, null)
        }
    }
}
