package com.talrania.content.post.details

import app.post.PostDetailViewModel

internal class ReportOutcomeAction(
        private val integer: Int?,
        private val postViewModel: PostDetailViewModel
) : () -> Unit {

    override fun invoke() {
        // 0 deletes the reply; any other value, null included, reposts.
        when (integer) {
            0 ->
                postViewModel.deleteReply()
            else ->
                postViewModel.repostPost()
        }
    }
}
