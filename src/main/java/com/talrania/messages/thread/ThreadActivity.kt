/*
 * Shows one message thread as a list and turns the chat view model's events into Android actions:
 * snackbars, opening videos, links and images, permission requests, the camera-options dialog,
 * activity starts and image cropping. The launching intent decides how the thread starts. Activity
 * and permission results go back to the view model's photo picker, and a cropped image comes back
 * as a pending image before the pager refreshes. A broadcast receiver is registered in onCreate
 * and unregistered in onDestroy, and while registered it loads messages after a given id. The
 * result is set to OK at creation and again on each new message.
 */
package com.talrania.messages.thread

import app.core.TagManager
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProviders
import app.chat.ChatViewModel
import app.chat.MessageItem
import com.talrania.R
import com.talrania.messages.model.Message
import com.talrania.user.model.User
import app.databinding.ListScreenBinding
import app.dialog.showConfirmInActivity
import app.list.BaseListActivity
import logging.Logger2 as Logger
import messaging.MessageUtils
import pub.devrel.easypermissions.EasyPermissions as PermissionRequester
import app.share.CameraOptionsDialog
import app.share.ImageBaseActivity
import app.share.getCroppedUri
import app.share.startCrop
import app.share.ImagePickerViewModel
import app.singleimage.startSingleImage
import app.ui.view.showIndefiniteSnackbar
import app.util2.hideSoftInput

class ThreadActivity : ImageBaseActivity<Message, ChatViewModel>() {

    /**
     * Looked up again on every access, and used only as the anchor for the send-error snackbar.
     */
    private val contentView: View
        get() = ActivityCompat.requireViewById<View>(this, android.R.id.content)

    override fun createAdapter() = object : BaseListActivity<Message, ChatViewModel>.ListAdapterBase() {
        override fun getLayoutRes(viewType: Int): Int {
            return R.layout.item_message
        }

        override fun createItem(item: Message, position: Int): MessageItem {
            return viewModel.createItemViewModel(item, position)
        }
    }

    override fun createViewModel(): ChatViewModel {
        return ViewModelProviders.of(this).get(ChatViewModel::class.java)
    }

    /**
     * Swipe is turned off and a reversed layout is requested from the base list helper.
     */
    override fun createContentHelper() = object : BaseListActivity<Message, ChatViewModel>.ActivityContent() {
        override val isSwipeEnabled: Boolean
            get() = false

        override fun getLayoutRes(): Int {
            return R.layout.activity_thread
        }

        override val isReverseLayout: Boolean
            get() = true
    }

    /**
     * Checks the extras in order: a full thread, then a recipient, then a numeric id. For example,
     * an intent with both a recipient and threadId 5 only calls startWithRecipient. The -1 default
     * means the id is absent, so an intent with none of the three starts nothing.
     */
    override fun loadInitialData() {
        val thread = intent.getParcelableExtra<com.talrania.messages.model.Thread>("thread")
        val recipient: User? = intent.getParcelableExtra("recipient")
        val threadId = intent.getIntExtra("threadId", -1)
        if (thread != null) {
            viewModel.startWithThread(thread)
        } else if (recipient != null) {
            viewModel.startWithRecipient(recipient)
        } else if (threadId > -1) {
            viewModel.startWithThreadId(threadId)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Result of the image crop screen
        if (requestCode == 203) {
            if (data == null) return

            viewModel.photoPicker.onImageCropped(getCroppedUri(resultCode, data))
        } else {
            // Every other request code goes to the picker, even when the data is null.
            viewModel.photoPicker.onActivityResult(requestCode, data)
        }

    }

    /**
     * Finishes directly instead of using the superclass back handling.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // Only a non-null message fades and reloads the list and marks the result OK.
        viewModel.newMessageEvent.observe(this) {
            if (it != null) {
                animateListRefresh()
                setResult(Activity.RESULT_OK)
            }
        }
        viewModel.sendErrorEvent.observe(this) {
            showIndefiniteSnackbar(contentView, R.string.message_error)
        }

        // A refresh event closes the screen rather than reloading it.
        viewModel.refreshEvent.observe(this) {
            finish()
        }
        viewModel.pager.hideKeyboardEvent.observe(this) {
            hideSoftInput()
        }
        viewModel.videoEvent.observe(this) {
            if (it != null) {
                MessageUtils.openVideo(this, it)
            }
        }
        viewModel.uriEvent.observe(this) {
            if (it != null) {
                openCustomTab(it)
            }
        }
        viewModel.imageEvent.observe(this) {
            if (it != null) {
                startSingleImage(it)
            }
        }

        viewModel.photoPicker.askPermissionEvent.observe(this) {
            Logger.log("=====> askPermissionEvent")

            if (it != null) {
                // Uses request code 0 and spreads the permission array from the event as varargs.
                PermissionRequester.requestPermissions(
                    this,
                    getString(R.string.post_image_permissions_rationale),
                    0,
                    *it
                )
            }
        }
        viewModel.photoPicker.showCameraOptionsEvent.observe(this) {
            val bundle = Bundle()
            val fragmentManager = supportFragmentManager
            // Created by reflection with an empty arguments bundle.
            val fragment = CameraOptionsDialog::class.java.newInstance()
            fragment.arguments = bundle
            fragment.show(fragmentManager, null)
        }
        viewModel.photoPicker.startActivityForResultEvent.observe(this) {
            it?.also {
                // In the pair, the second value is the intent and the first is the request code.
                startActivityForResult(it.second, it.first)
            }
        }
        viewModel.photoPicker.cropImageEvent.observe(this) {
            it?.also {
                startCrop(this, it, "post")
            }
        }
        viewModel.photoPicker.croppedImageEvent.observe(this) {
            it?.also {
                // The image is stored as pending first, so the pager update that follows can show
                // it.
                viewModel.setPendingImage(it)
                viewModel.pager.update()
            }
        }
        viewModel.pickPhotoEvent.observe(this) {
            showConfirmInActivity(
                getString(R.string.general_error_title),
                getString(R.string.comments_answer_media_unique_error)
            )
        }
        // Activity-scoped, so this sees the same ImagePickerViewModel instance as other callers
        // that request it for this activity.
        ViewModelProviders.of(this).get(ImagePickerViewModel::class.java).imageSourceEvent.observe(this) {
            if (it != null) {
                viewModel.photoPicker.onImageSourceSelected(it)
            }
        }

        refreshReceiver.also {
            // API 33 and later needs an export flag. RECEIVER_NOT_EXPORTED keeps broadcasts from
            // other apps out.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver( it, IntentFilter(
                    "com.talrania.MESSAGE_REFRESH_EVENT"
                ), Context.RECEIVER_NOT_EXPORTED)
            } else {
                registerReceiver(it, IntentFilter(
                    "com.talrania.MESSAGE_REFRESH_EVENT"
                ))
            }
        }

        setResult(Activity.RESULT_OK)
    }

    override fun onDestroy() {
        // Pairs with the registration in onCreate and runs before super.onDestroy.
        unregisterReceiver(refreshReceiver)
        viewModel.refreshThread()

        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the permissions and their grants are forwarded. The request code is dropped.
        viewModel.photoPicker.onRequestPermissionsResult(permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()

        TagManager.newDataLayer().trackScreen(this, "messages_thread", localClassName)
    }

    /**
     * Fades the list to 0.2 alpha over 150 ms, then refreshes the adapter, calls reload2 and fades
     * back to full alpha over another 150 ms, so the whole effect takes 300 ms.
     */
    private fun animateListRefresh() {
        val listView = (binding as ListScreenBinding).listView
        listView
            .animate()
            .setInterpolator(LinearInterpolator())
            .alpha(0.2f).setDuration(150)
            .withEndAction {
                listView.adapter?.notifyDataSetChanged()
                viewModel.reload2()
                listView
                    .animate()
                    .alpha(1f)
                    .setDuration(150)
                    .start() }
            .start()
    }

    /**
     * A missing threadId or messageId extra arrives as -1 and is passed on unchanged.
     */
    private val refreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            viewModel.loadMessagesAfter(
                intent.getIntExtra("threadId", -1),
                intent.getIntExtra("messageId", -1)
            )
        }
    }

    companion object
}
