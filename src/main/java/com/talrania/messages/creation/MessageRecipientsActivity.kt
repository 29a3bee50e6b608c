package com.talrania.messages.creation

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import app.chat.openThreadWithRecipient
import com.talrania.R
import com.talrania.user.model.User
import app.feed.FriendUserItem
import app.feed.FriendsViewModel
import app.feed.UserActionListener
import app.list.BaseListActivity

class MessageRecipientsActivity : BaseListActivity<User, FriendsViewModel>() {

	/**
	 * Lists users from FriendsViewModel; choosing one opens a conversation thread with that user,
	 * and the thread's result is handed back to this activity's caller before it closes. The
	 * result starts as cancelled, so leaving without a pick reports RESULT_CANCELED.
	 */
	override fun onCreate(savedInstanceState: Bundle?) =
			super.onCreate(savedInstanceState).also {
				viewModel.selectedUser.observe(this) { openRecipientConversation(it) }
				setResult(RESULT_CANCELED)
			}

	private fun openRecipientConversation(user: User?) {
		// A null selection is ignored. The 0 passed here is the request code onActivityResult
		// checks, so results for any other request code are not forwarded.
		openThreadWithRecipient(user ?: return, 0)
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		if (requestCode != 0) return
		setResult(resultCode, data)
		finish()
	}

	override fun createContentHelper() = object : ActivityContent() {
		override fun getLayoutRes() = R.layout.activity_select_message_recipient
		// A null animator turns off RecyclerView item animations for this list.
		override val itemAnimator: RecyclerView.ItemAnimator? = null
	}

	override fun createAdapter() = object : ListAdapterBase() {
		override fun getLayoutRes(viewType: Int) = R.layout.item_recipient_suggestion
		// Each row gets the view model as its UserActionListener, so FriendsViewModel must
		// implement that interface or this cast throws.
		override fun createItem(item: User, position: Int): Any = FriendUserItem(item, position, viewModel as UserActionListener)
	}

	override fun createViewModel(): FriendsViewModel = ViewModelProviders.of(this).get(FriendsViewModel::class.java)

	companion object
}
