/*
 * Creates or edits a game on the shared persona-edit base, titling the screen by whether a game
 * already exists. It opens a DNA picker whenever the view model posts a type selection and sets up
 * game-name autocompletion and the cover label. When a game is saved, it moves to that game's
 * profile.
 */
package com.talrania.persona.profile.edit

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.attrs.ViewIds
import app.databinding.AutoCompleteBinding
import com.talrania.R
import com.talrania.persona.model.Game
import cydalix.startFromActivity
import app.persona.ui.GameEditViewModel
import app.persona.ui.LightGameAdapter
import app.persona2.startProfile
import app.errors.DnaSelectionInfo

class CreateEditGameActivity : PersonaEditActivity<Game, GameEditViewModel>() {

    private val layoutId = R.layout.create_edit_part_game

    override fun getTitle(persona: Game?) = when(persona) {
        null -> getString(R.string.newGame_title)
        else -> getString(R.string.create_edit_settings)
    }

    override fun createViewModel() = ViewModelProviders.of(this).get(GameEditViewModel::class.java)

    override val layoutResId get() = layoutId

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.typeSelection.observe(this, Observer { showDnaPicker(it) })
        // Each non-null Game posted on selectedGame opens that game's profile and closes this editor.
        viewModel.selectedGame.observe(this, Observer { finishWithGame(it) })

        // The adapter is attached only when the stub's binding is an AutoCompleteBinding; any
        // other binding type is skipped silently.
        val binding = databinding.emptyStub.binding
        (binding as? AutoCompleteBinding)?.inputField?.setAdapter(LightGameAdapter(this))
        findViewById<TextView>(ViewIds.label)!!.setText(R.string.newGame_cover_title)
    }

    private fun showDnaPicker(dnaData : DnaSelectionInfo?) {
        val selectedDna = dnaData?.selectedValue
        // The slot index picks the prompt and request code: 0 gives the first prompt and 11, and 1
        // gives the second and 12. Any other index, or null selection info, falls to the third
        // prompt and 13.
        val (role, requestCode) = dnaData?.index.let {
            when(it) {
                0 -> R.string.newGame_select_dna1 to 11
                1 -> R.string.newGame_select_dna2 to 12
                else -> R.string.newGame_select_dna3 to 13
            }
        }
        this.startFromActivity(2, selectedDna, role, requestCode)
    }


    private fun finishWithGame(game : Game?) {
        game?.let {
            this.startProfile(it)
            finish()
        }
    }

    companion object
}
