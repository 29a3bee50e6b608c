/*
 * Hosts a CommonFriendsFragment, passing on the userId extra it was started with.
 */
package com.talrania.user.commonfriends

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.dialog.ToolbarFragmentActivity
import commonfriends.CommonFriendsFragment

class CommonFriendsActivity : ToolbarFragmentActivity() {
  override fun getToolbarTitle(): String? {
    return null
  }

  override fun createContentFragment(): Fragment {
    // A missing extra yields 0, which is forwarded unchanged.
    val userId = intent.getIntExtra("userId", 0)
    return CommonFriendsFragment::class.java.newInstance().apply { arguments = bundleOf("userId" to userId) }
  }
}
