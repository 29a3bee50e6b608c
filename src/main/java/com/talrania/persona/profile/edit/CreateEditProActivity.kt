/*
 * Creates or edits a pro persona on the shared persona-edit base. A name posted by the view model
 * starts a certification email to the contact address, and a close request launches the
 * change-owner screen for the current persona. An added gamemaster only flags the view model for a
 * forced update rather than submitting the form.
 */
package com.talrania.persona.profile.edit

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.attrs.ViewIds
import com.talrania.R
import com.talrania.persona.model.Pro
import app.callback3.GamemasterManageViewModel
import app.persona.ui.ProEditViewModel
import app.persona.ui.launchChangeOwner

class CreateEditProActivity : PersonaEditActivity<Pro, ProEditViewModel>() {

    private val layoutId = R.layout.create_edit_part_pro

    override fun getTitle(persona: Pro?) = when(persona) {
        null -> getString(R.string.newPro_title)
        else -> getString(R.string.create_edit_settings)
    }

    override fun createViewModel() = ViewModelProviders.of(this).get(ProEditViewModel::class.java)

    override val layoutResId get() = layoutId

    @SuppressLint("StringFormatInvalid")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.nameEvent.observe(this, Observer {
            sendCertificationMail(it)
        })
        viewModel.closeRequest.observe(this, Observer {
            openProEditor()
        })

        ViewModelProviders.of(this).get(GamemasterManageViewModel::class.java).gamemasterAddedEvent.observe(this, Observer {
            markForceUpdate()
        })
        findViewById<TextView>(ViewIds.label)!!.setText(R.string.newPro_cover_title)
    }

    private fun sendCertificationMail(proName : String?){
        proName?.let {
            val to = getString(R.string.contact_mail)
            // SENDTO with a bare mailto: URI limits handlers to email apps. The recipient, subject
            // and body travel as extras, and the subject and body are formatted with the pro name.
            val mail = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:")
                putExtra(Intent.EXTRA_EMAIL, arrayOf(to))
                putExtra(Intent.EXTRA_SUBJECT, getString(R.string.certification_mail_object, it))
                putExtra(Intent.EXTRA_TEXT, getString(R.string.certification_mail_body, it))
            }
            // Without a matching app, startActivity would throw ActivityNotFoundException, so the
            // mail is skipped instead.
            if (mail.resolveActivity(packageManager) != null) {
                startActivity(mail)
            }
        }

    }

    /**
     * Nothing is launched while the view model holds no persona.
     */
    private fun openProEditor() {
        (viewModel).person.get()?.let {
            this.launchChangeOwner(it, requestCode = 102)
        }
    }

    private fun markForceUpdate(){
        viewModel.markForceUpdate()

    }

}
