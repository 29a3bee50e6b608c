/*
 * Runs the second registration step, collecting a gamer type, a gamer level, three game-type slots
 * and a platform list. Each of the view model's LiveData emissions opens a picker activity for a
 * result under its own request code. onActivityResult maps that code back to the matching
 * view-model setter. The view model is seeded from the "registerInfo" extra only when it is not
 * yet initialized. The flow then continues to RegisterGamesActivity.
 */
package com.talrania.user.register

import app.core.TagManager
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.talrania.R
import com.talrania.user.model.GameType
import com.talrania.user.model.GamerLevel
import com.talrania.user.model.GamerType
import com.talrania.user.model.RegisterUser
import com.talrania.user.model.User
import com.talrania.user.register.personas.RegisterGamesActivity
import cydalix.startFromActivity
import kotlin.reflect.KClass
import com.talrania.user.model.Platform
import app.platform.launchPlatformListFromActivity
import app.errors.DnaSelectionInfo
import app.errors.RegisterBaseActivity
import app.errors.RegisterProfileViewModel

class RegisterProfileActivity : RegisterBaseActivity<User, RegisterProfileViewModel>() {

    override val nextActivity: KClass<out RegisterBaseActivity<*, *>> = RegisterGamesActivity::class


    override val layoutId = R.layout.activity_register_profile

    override fun createViewModel() = ViewModelProviders.of(this).get(RegisterProfileViewModel::class.java)

    // list type 0: gamer types
    private fun showProfileTypePicker(gamerType: GamerType?) {
        // REQUEST_CODE_GAMER_TYPE routes the picked item back to setGamerType in onActivityResult.
        startFromActivity(0, gamerType, R.string.registerDetail_select_profileType, REQUEST_CODE_GAMER_TYPE)
    }

    // list type 1: gamer levels
    private fun showGamerLevelPicker(gamerLevel: GamerLevel?) {
        startFromActivity(1, gamerLevel, R.string.registerDetail_select_gamerType, REQUEST_CODE_GAMER_LEVEL)
    }

    // list type 2: game types, title and request code follow the selection slot
    private fun showDnaPicker(dnaSelectionInfo: DnaSelectionInfo?) {
        // A null dnaSelectionInfo gives a null index, which falls into both else branches. For
        // example, index 1 picks the dna2 title and REQUEST_CODE_DNA_2 (3), and the result is
        // stored by setGameType(1, …). Any index other than 0 or 1, including null, targets the
        // third slot.
        val index = dnaSelectionInfo?.run { index }
        val currentSelection: GameType? = dnaSelectionInfo?.run { selectedValue }
        startFromActivity(
                2,
                currentSelection, when (index) {
            0 -> R.string.registerDetail_select_dna1
            1 -> R.string.registerDetail_select_dna2
            else -> R.string.registerDetail_select_dna3 },
                when (index) {
            0 -> REQUEST_CODE_DNA_1
            1 -> REQUEST_CODE_DNA_2
            else -> REQUEST_CODE_DNA_3
        })
    }

    private fun showPlatformPicker(list: List<Platform>?) {
        launchPlatformListFromActivity(list, REQUEST_CODE_PLATFORMS)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker or a missing intent leaves the view model unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            REQUEST_CODE_PLATFORMS -> {
                // A missing "selectedPlatforms" extra becomes an empty list rather than null.
                viewModel.setSelectedPlatforms(data.getParcelableArrayListExtra<Platform>("selectedPlatforms").orEmpty())
            }
            // "selectedItem" is the key that DnaItemListActivity puts its choice under. A null
            // item is passed straight to the setter.
            REQUEST_CODE_GAMER_LEVEL -> viewModel.setGamerLevel(data.getParcelableExtra<GamerLevel>("selectedItem"))
            REQUEST_CODE_GAMER_TYPE -> viewModel.setGamerType(data.getParcelableExtra<GamerType>("selectedItem"))
            REQUEST_CODE_DNA_1 -> viewModel.setGameType(0, data.getParcelableExtra<GameType>("selectedItem"))
            REQUEST_CODE_DNA_2 -> viewModel.setGameType(1, data.getParcelableExtra<GameType>("selectedItem"))
            REQUEST_CODE_DNA_3 -> viewModel.setGameType(2, data.getParcelableExtra<GameType>("selectedItem"))
        }
    }

    /**
     * The codes 0 to 5 are all distinct, and the when in onActivityResult depends on that. The
     * request codes for gamer type (1) and gamer level (0) are not the list-type numbers those
     * pickers are opened with (0 and 1).
     */
    companion object {
        private const val REQUEST_CODE_GAMER_TYPE = 1
        private const val REQUEST_CODE_GAMER_LEVEL = 0
        private const val REQUEST_CODE_DNA_1 = 2
        private const val REQUEST_CODE_DNA_2 = 3
        private const val REQUEST_CODE_DNA_3 = 4
        private const val REQUEST_CODE_PLATFORMS = 5
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each emission of these LiveData opens a picker, so a value already held when observing
        // starts will open one as soon as the activity is started.
        viewModel.gamerType.observe(this, Observer<GamerType> { showProfileTypePicker(it) })
        viewModel.gamerLevel.observe(this, Observer<GamerLevel> { showGamerLevelPicker(it) })
        viewModel.dnaSelection.observe(this, Observer<DnaSelectionInfo> { showDnaPicker(it) })
        viewModel.platformSelection.observe(this, Observer<List<Platform>> { showPlatformPicker(it) })
        // On recreation the restored view model is kept as is, and the intent is not reapplied.
        if (!viewModel.isInitialized()) {
            val registerUser = intent.getParcelableExtra<RegisterUser>("registerInfo")
            if (registerUser != null) {
                viewModel.setRegisterUser(registerUser)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The screen is reported as "register_Step2" on every resume.
        TagManager.newDataLayer()
                .trackScreen(this, "register_Step2", localClassName)
    }

}
