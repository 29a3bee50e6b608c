/*
 * Drives the account settings screen and turns view-model events into screen actions. onCreate
 * gets a fragment-scoped ProfileViewModel, links it to the activity-scoped UserProfileViewModel
 * and starts it. It then observes the events that lead to logout, the date picker, password
 * modification and the delete confirmation. Results come back through a fragment-scoped
 * DatePickerViewModel and a ConfirmViewModel keyed "confirmDelete". onCreateView binds the layout
 * to viewModel, so it relies on onCreate having set that field first.
 */
package profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.account.startPasswordModification
import app.datepicker.DatePickerViewModel
import app.datepicker.showDatePicker
import app.dialog.BaseFragment
import app.dialog.ConfirmViewModel
import app.dialog.DialogAnswersModel
import app.dialog.showConfirm
import app.databinding.SettingsAccountBinding
import app.ext.loadFont
import app.session.UserSessionState
import app.ui.view.showIndefiniteSnackbar
import com.talrania.R
import com.talrania.user.login.LoginActivity
import org.threeten.bp.LocalDate

class AccountFragment : BaseFragment() {

    private lateinit var viewModel: ProfileViewModel
    /**
     * Assigned only in onCreateView. Reading it before the view exists throws, because it is
     * lateinit.
     */
    lateinit var binding: SettingsAccountBinding

    companion object {
        /**
         * Builds the fragment through its no-argument constructor by reflection and attaches an
         * empty arguments Bundle.
         */
        fun newInstance(): AccountFragment = AccountFragment::class.java.newInstance().apply {
            arguments = Bundle()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        val userViewModel = ViewModelProviders.of(activity).get(UserProfileViewModel::class.java)
        viewModel = ViewModelProviders.of(this).get(ProfileViewModel::class.java).apply {
            setParentViewModel(userViewModel)
            // A ViewModel from ViewModelProviders outlives configuration changes. This check keeps
            // a recreated fragment from calling onStart again on a view model that is already
            // running.
            if (!isInitialized()) {
                onStart()
            }
        }

        viewModel.logoutEvent.observe(this, Observer {
            onLoggedOut()
        })

        // This event opens the date picker, not a password screen.
        viewModel.changePasswordEvent.observe(this, Observer {
            onBirthDateRequested()
        })

        // This event starts the password modification flow with request code 111.
        viewModel.deleteAccountEvent.observe(this, Observer {
            onImagePickRequested()
        })

        // This event opens the delete-account confirmation dialog.
        viewModel.saveSuccessEvent.observe(this, Observer {
            onDeleteAccountRequested()
        })

        viewModel.errorMessage.observe(this, Observer { onFeedbackMessage(it) })

        val datePickerViewModel: DatePickerViewModel = ViewModelProviders.of(this).get(DatePickerViewModel::class.java)
        datePickerViewModel.dateChanges.observe(this, Observer {
            onBirthDateChanged(it)
        })

        // The key "confirmDelete" is the same string that onDeleteAccountRequested passes to
        // showConfirm. Answers from that dialog reach this instance.
        val confirmViewModel = ViewModelProviders.of(this).get("confirmDelete", ConfirmViewModel::class.java)
        confirmViewModel.confirmAnswers.observe(this, Observer(::onDeleteConfirmation))
    }

    private fun onDeleteConfirmation(answers: DialogAnswersModel?) {
        // A null answer or a negative one leaves the account untouched.
        if (answers?.positive == true) {
            viewModel.removeAccount2()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SettingsAccountBinding.inflate(inflater, container, false)
        // Needed so that LiveData used in the layout bindings updates while this fragment is
        // alive.
        binding.lifecycleOwner = this
        binding.setAccountModel(viewModel)
        context?.apply {
            // The font is applied only when a context is attached. The callback sets the typeface
            // on all three hint layouts.
            loadFont(R.font.exo) { typeface ->
                binding.thirdHintLayout.setTypeface(typeface)
                binding.secondHintLayout.setTypeface(typeface)
                binding.firstHintLayout.setTypeface(typeface)
            }
        }

        return binding.root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results, and request codes other than 111, are ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // 111 is the request code passed when starting the password modification
                111 -> {
                    showIndefiniteSnackbar(rootView(), R.string.updatePwd_modification_success)
                }
            }
        }
    }

    private fun onLoggedOut() {
        // Reports a null user to the session state before the login screen opens.
        context?.let { UserSessionState.reportUserChanges(it, null) }
        startActivity(Intent(context, LoginActivity::class.java).apply {
            // NEW_TASK together with CLEAR_TASK removes the existing activities, so Back cannot
            // return to this screen after logout.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        })
    }

    /**
     * Uses the activity's content view, so the snackbar does not depend on this fragment's view.
     */
    private fun rootView(): View = ActivityCompat.requireViewById(requireActivity(), android.R.id.content)
    private fun onBirthDateRequested() {
        // The current birth date is passed to the picker as its starting value.
        showDatePicker(viewModel.birthDate.get())
    }

    private fun onImagePickRequested() {
        startPasswordModification(111)
    }

    private fun onDeleteAccountRequested() {
        val title = getString(R.string.deleteAccount_confirmation_title)
        val message = getString(R.string.deleteAccount_confirmation_message)
        showConfirm(title, message, "confirmDelete")
    }

    private fun onFeedbackMessage(integer: Int?) {
        integer?.let {
            // The message is dropped if the fragment has no view.
            view?.let { v -> showIndefiniteSnackbar(v, it) }
        }
    }

    private fun onBirthDateChanged(date: LocalDate?) {
        viewModel.birthDate.set(date)
    }
}
