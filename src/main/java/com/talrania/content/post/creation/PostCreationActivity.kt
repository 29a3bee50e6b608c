/*
 * Hosts the post compose screen and hands its outcome back to the caller as an activity result. On
 * creation it subscribes to the sent and discard events of the activity-scoped compose view model
 * and sets the result to canceled by default. It then builds optional content from a share intent.
 * The compose fragment is added only on first creation; it receives a copy of the launch extras
 * plus any shared content under "postContent". A sent event sets RESULT_OK with the post, repost
 * and edit extras, while a discard event finishes and leaves the canceled result in place.
 */
package com.talrania.content.post.creation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import app.dialog.BaseActivity
import com.talrania.R
import com.talrania.content.post.model.PostContent
import app.compose.ComposeViewModel
import app.compose.PostCreateFragment
import app.compose.PostCreatedInfo
import preferences.ViewModelPropertyFactory

class PostCreationActivity : BaseActivity() {

    @Suppress("PrivatePropertyName")
    private val token: String? by ViewModelPropertyFactory.preference(this, "token", fileName = "user")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_post_creation)

        with(ViewModelProviders.of(this).get(ComposeViewModel::class.java)) {
            getSentEvent().observe(this@PostCreationActivity) { onPostCreated(this@PostCreationActivity, it) }
            getDiscardEvent().observe(this@PostCreationActivity) { onCancel(this@PostCreationActivity, it) }
        }
        // Canceled is the default, so pressing back or discarding reports cancellation unless a
        // sent event later replaces it with RESULT_OK.
        setResult(Activity.RESULT_CANCELED)

        // Content shared from another app: plain text, or the first shared URI
        val deepLinkContent: PostContent? = if (intent.action == Intent.ACTION_SEND) {
            if (intent.type == "text/plain") {
                PostContent(intent.getStringExtra(Intent.EXTRA_TEXT))
            } else {
                // Only the first clip data item is read; if that item's URI is null, or there is
                // no clip data, the value falls back to the EXTRA_STREAM extra.
                val uri: Uri? = intent.clipData?.run {
                    (0 until itemCount).asSequence()
                        .map { getItemAt(it).uri }
                        .firstOrNull()
                } ?: intent.getParcelableExtra(Intent.EXTRA_STREAM)
                uri?.let { PostContent(uri = it) }
            }
        } else null

        // Shared content with no stored "token" preference ends the screen with result code 1
        // (RESULT_FIRST_USER), which the caller can tell apart from RESULT_CANCELED.
        if (deepLinkContent != null && token == null) {
            setResult(1)
            finish()
        }

        // After recreation the fragment manager restores the existing fragment, so adding it again
        // here would stack a duplicate.
        if (savedInstanceState == null) {
            val composeFragment = PostCreateFragment()
            // Copying the extras keeps putParcelable from changing the intent's own bundle.
            val args = intent.extras?.let { Bundle(it) } ?: Bundle()
            deepLinkContent?.let { args.putParcelable("postContent", it) }
            composeFragment.arguments = args
            with(supportFragmentManager.beginTransaction()) {
                add(R.id.fragment_container, composeFragment, null)
                commit()
            }
        }
    }

    private fun onPostCreated(activity: PostCreationActivity, postInfo: PostCreatedInfo?) {
        // A null info is ignored, so the activity stays open.
        postInfo?.let { info ->
            activity.setResult(Activity.RESULT_OK, Intent()
                .putExtra("post", info.post)
                .putExtra("repost", info.repost)
                .putExtra("edit", info.edit)
            )
            activity.finish()
        }
    }

    private fun onCancel(activity: PostCreationActivity, @Suppress("UNUSED_PARAMETER") event: Unit) {
        activity.finish()
    }

    companion object
}
