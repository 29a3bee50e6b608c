/*
 * Ties a persona row to a confirmation dialog for the row's lifetime. When the row model emits a
 * pair of string resources, the holder shows a confirm dialog built from them. The answer comes
 * back through a ConfirmViewModel fetched from the activity under the same tag, and a positive
 * answer retries the row's pending follow once.
 */
package app.persona

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.dialog.ConfirmViewModel
import app.dialog.showConfirmInActivity
import app.ext.getAppCompatActivity
import app.list.ContainerViewHolder
import app.list.HolderLifecycleOwner
import app.ref.weakReference
import com.talrania.persona.model.Persona

class PersonaItemViewHolder<T : Persona>(
        lifecycleOwner: LifecycleOwner,
        private val holderInternal: ContainerViewHolder,
        private val itemViewModel: PersonaItemViewModel<out T>
) : HolderLifecycleOwner(lifecycleOwner, holderInternal) {

    companion object {
        private const val CONFIRM_TAG = "persona"
    }

    /**
     * Read through a weak reference: when it yields null, no dialog is shown and no answer is
     * observed.
     */
    private val activityRef: AppCompatActivity? by weakReference(holderInternal.itemView.getAppCompatActivity())

    /**
     * The activity-scoped ConfirmViewModel is shared by every row under CONFIRM_TAG, so this flag
     * makes only the row that opened the dialog act on the answer, and only once.
     */
    private var awaitingConfirm = false

    override fun onBind() {
        itemViewModel.countsLive.observe(this, Observer {
            if (it != null) {
                val activity = activityRef
                activity?.apply {
                    val titleText = holderInternal.itemView.context.getString(it.first)
                    val messageText = holderInternal.itemView.context.getString(it.second)
                    awaitingConfirm = true
                    activity.showConfirmInActivity(titleText, messageText, CONFIRM_TAG)
                }
            }
        })

        activityRef?.let { ViewModelProviders.of(it).get(CONFIRM_TAG, ConfirmViewModel::class.java) }
            ?.confirmAnswers?.observe(this@PersonaItemViewHolder, Observer {
                if (it != null && awaitingConfirm) {
                    awaitingConfirm = false
                    if (it.positive) {
                        itemViewModel.retryPendingFollowOnce()
                    }
                }
            })
    }
}
