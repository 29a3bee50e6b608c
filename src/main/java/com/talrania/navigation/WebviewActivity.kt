/*
 * Shows one web page in a full-screen WebView under a toolbar with an up button, loading whatever
 * address arrives in the "url" extra. Callers launch it through the companion's createIntent,
 * which picks the privacy policy page by checking one localized string resource. The extra is read
 * only once, in onCreate.
 */
package com.talrania.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import app.dialog.BaseActivity
import com.talrania.R
import app.databinding.WebBinding as ActivityWebviewBinding

class WebviewActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActivityWebviewBinding>(this, R.layout.activity_webview)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        binding.webView.apply {
            // A plain WebViewClient makes links open inside this WebView instead of being handed
            // to an external browser.
            webViewClient = WebViewClient()
            settings.loadsImagesAutomatically = true
            // With useWideViewPort below, this zooms out so that a page built for a wide viewport
            // fits the screen width.
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
            // If the extra is absent, nothing is loaded and the WebView stays blank.
            intent.getStringExtra(EXTRA_URL)?.let { loadUrl(it) }
        }

    }

    companion object {

        const val EXTRA_URL = "url"

        /**
         * Opens the privacy policy page of the user's language.
         */
        fun createIntent(context: Context): Intent =
            Intent(context, WebviewActivity::class.java).putExtra(EXTRA_URL, privacyPolicyUrl(context))

        // French strings in use mean the French policy page, otherwise the English one
        fun privacyPolicyUrl(context: Context): String {
            // The match is exact, so any other translation of that resource, or any other locale,
            // yields the English page.
            return if (context.getString(R.string.profileEdit_privacy_placeholder) == "Politique de confidentialité")
                "https://apiv2.app.example/privacy-policy-fr.html" else "https://apiv2.app.example/privacy-policy-en.html"
        }
    }
}
