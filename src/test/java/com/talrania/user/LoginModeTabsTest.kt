package com.talrania.user

import android.view.LayoutInflater
import android.view.ContextThemeWrapper
import app.databinding.LoginFormBinding
import app.login.LoginViewModel
import com.talrania.AppStart
import com.talrania.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The sign-in screen's form (activity_login bound by LoginFormBinding, as
 * LoginActivity binds it) opens on the sign-in tab; its sign-up tab switches the model to sign-up
 * (the button then reads "Next"), and the sign-in tab switches back.
 */
@RunWith(RobolectricTestRunner::class)
class LoginModeTabsTest {

    @Before
    fun setUp() {
        AppStart.resetAppSingletons()
    }

    @Test
    fun tabsSwitchBetweenSignInAndSignUp() {
        val app = RuntimeEnvironment.getApplication()
        val view = LayoutInflater.from(ContextThemeWrapper(app, R.style.AppTheme)).inflate(R.layout.activity_login, null)
        val login = LoginViewModel(app).apply { onStart() }
        val form = LoginFormBinding(null, view).apply {
            setFormModel(login)
            executePendingBindings()
        }
        assertEquals(LoginViewModel.LOGIN, form.modeTabs.selectedTabPosition)
        assertEquals(app.getString(R.string.general_button_validate), form.facebookButtonText.text.toString())

        form.modeTabs.getTabAt(0)!!.select()
        form.executePendingBindings()
        assertEquals(0, login.getButtonText().get())
        assertEquals(app.getString(R.string.general_button_next), form.facebookButtonText.text.toString())

        form.modeTabs.getTabAt(LoginViewModel.LOGIN)!!.select()
        assertEquals(LoginViewModel.LOGIN, login.getButtonText().get())
    }
}
