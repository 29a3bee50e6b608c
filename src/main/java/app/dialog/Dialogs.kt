/*
 * Extension functions that open ConfirmDialogFragment, passing their texts under the bundle keys
 * the fragment reads. The Fragment variants use childFragmentManager, which makes the calling
 * fragment the dialog's parent, so the view model is found on that fragment. The activity variants
 * use supportFragmentManager, so there is no parent fragment and the activity's view model is
 * used. Every dialog is shown with a null tag.
 */
package app.dialog

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Leaves out the button keys, so the dialog shows OK and Cancel and has no neutral button.
 */
private fun buildArgs(modelId: String?, title: String, message: String): Bundle =
        bundleOf(
                "title" to title,
                "message" to message,
                "modelId" to modelId)

/**
 * A null neutral is stored as null, so getString returns null and the neutral button is skipped.
 */
private fun buildArgsWithButtons(modelId: String?, title: String, message: String,
                                 accept: String, decline: String, neutral: String?): Bundle =
        bundleOf(
                "title" to title,
                "message" to message,
                "modelId" to modelId,
                "accept" to accept,
                "decline" to decline,
                "neutral" to neutral)

fun Fragment.showConfirm(title: String, message: String, modelId: String? = null) {
    val args = buildArgs(modelId, title, message)
    with(childFragmentManager) {
        // newInstance relies on the public no-argument constructor of the fragment class.
        ConfirmDialogFragment::class.java.newInstance().apply {
            arguments = args
            // this@with is the FragmentManager taken from the enclosing with block.
            show(this@with, null)
        }

    }
}

fun Fragment.showConfirmWithButtons(title: String, message: String, modelId: String? = null,
                  positiveAnswer: String, negativeAnswer: String, neutral: String? = null) {
    val args = buildArgsWithButtons(modelId, title, message, positiveAnswer, negativeAnswer, neutral)
    with(childFragmentManager) {
        ConfirmDialogFragment::class.java.newInstance().apply{
            arguments = args
            show(this@with, null)
        }
    }
}

fun FragmentActivity.showConfirmInActivity(title: String, message: String, modelId: String? = null) {
    val args = buildArgs(modelId, title, message)
    with(supportFragmentManager) {
        ConfirmDialogFragment::class.java.newInstance().apply {
            arguments = args
            show(this@with, null)
        }

    }
}

fun FragmentActivity.showConfirmWithButtonsInActivity(title: String, message: String, modelId: String? = null,
                                    positiveAnswer: String, negativeAnswer: String, neutral: String? = null) {
    val args = buildArgsWithButtons(modelId, title, message, positiveAnswer, negativeAnswer, neutral)
    with(supportFragmentManager) {
        ConfirmDialogFragment::class.java.newInstance().apply {
            arguments = args
            show(this@with, null)
        }
    }
}
