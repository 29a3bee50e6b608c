/*
 * Binds a post item holder. When the post has a parent view model, it inflates or reuses an extra
 * stub and binds it to that parent so the reposted post is shown. onBind registers an observer on
 * the shared indexLive that calls refreshPressed when the emitted value equals this item's
 * upvotesCount. onRecycle removes that observer, so each bind should be paired with a recycle.
 */
package app.post.ui

import android.text.method.LinkMovementMethod
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewStubProxy
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.databinding.PostItemBinding2 as PostItemBinding
import app.list.ContainerViewHolder
import app.list.HolderLifecycleOwner

internal class RepostedPostHolder(
        private val lifecycleOwner: LifecycleOwner,
        holder: ContainerViewHolder,
        private val itemViewModel: PostViewModel
) : HolderLifecycleOwner(lifecycleOwner, holder) {

    private val binding: PostItemBinding? = DataBindingUtil.getBinding(holder.itemView)

    private val indexObserver = Observer<Any?> {
        if (it == itemViewModel.upvotesCount)
            itemViewModel.refreshPressed()
    }

    override fun onBind() {
        val self = this
        binding?.bodyText?.movementMethod = LinkMovementMethod.getInstance()
        PostViewModel.indexLive.observe(lifecycleOwner, indexObserver)
        // Both checks are required: a parent flag without a parent view model binds nothing.
        if (itemViewModel.hasParent && itemViewModel.parentViewModel != null) {
            // On first bind the stub is inflated and bound from its inflate listener, because the
            // stub's binding only exists after inflation. When the stub is already inflated, or
            // the chain yields null, the elvis branch binds it directly.
            binding?.extraStub?.takeIf { !it.isInflated }?.let { repostedPostStub ->
                repostedPostStub.setOnInflateListener { stub, view ->
                    self.bindRepostedPost(repostedPostStub, self.lifecycleOwner, self.itemViewModel.parentViewModel)
                }
                repostedPostStub.viewStub?.inflate()
            } ?: binding?.extraStub?.run {
                bindRepostedPost(this, self.lifecycleOwner, self.itemViewModel.parentViewModel)
            }
        }
    }

    private fun bindRepostedPost(proxy: ViewStubProxy, owner: LifecycleOwner, viewModel: PostViewModel?) {
        proxy.binding?.lifecycleOwner = owner
        // 21 is the generated binding id of the view model variable
        proxy.binding?.setVariable(21, viewModel)
    }

    /**
     * Removes the observer before base recycling so a recycled holder no longer reacts to
     * indexLive.
     */
    override fun onRecycle() {
        PostViewModel.indexLive.removeObserver(indexObserver)
        super.onRecycle()
    }

}
