/*
 * Each time the holder is bound, makes the name text in a list item's data-binding layout respond
 * to link taps.
 */
package app.comment

import android.text.method.LinkMovementMethod
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import app.databinding.ProfileCardBinding2
import app.list.ContainerViewHolder
import app.list.HolderLifecycleOwner
import app.post.CommentItemViewModel

class CommentTextBinder(private val lifecycleOwner : LifecycleOwner,
                        holder: ContainerViewHolder,
                        private val itemViewModel: CommentItemViewModel)
    : HolderLifecycleOwner(lifecycleOwner, holder) {

    private val binding : ProfileCardBinding2?

    init {
        // getBinding returns null if the item view was not inflated through data binding, and
        // onBind then does nothing.
        binding = DataBindingUtil.getBinding(holder.itemView)
    }

    override fun onBind() {
        binding?.nameText?.movementMethod = LinkMovementMethod.getInstance()
    }

}
