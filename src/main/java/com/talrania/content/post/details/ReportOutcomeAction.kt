package com.talrania.content.post.details

import app.post.PostDetailViewModel

internal class ReportOutcomeAction(
        private val integer: Int?,
        private val postViewModel: PostDetailViewModel
) : () -> Unit {

    override fun invoke() {
        // 0 (the post's report, from onErrorCode) reports the post; any other value, null
        // included, reports the comment chosen in onCommentClicked.
        when (integer) {
            0 ->
                postViewModel.repostPost()
            else ->
                postViewModel.deleteReply()
        }
    }
}
