/*
 * Gives one row a lifecycle of its own, created on first use from the host owner's lifecycle and
 * destroyed in onRecycle; subclasses start their work in onBind.
 */
package app.list

import androidx.lifecycle.LifecycleOwner
import app.livedata.DestroyableLifecycle

abstract class HolderLifecycleOwner(lifecycleOwner: LifecycleOwner, protected val holder: ContainerViewHolder) : LifecycleOwner {
    private val lifecycleRegistry = lazy { DestroyableLifecycle(this, lifecycleOwner.lifecycle) }

    abstract fun onBind()

    open fun onRecycle() {
        lifecycleRegistry.value.destroy()
    }

    override fun getLifecycle(): DestroyableLifecycle {
        return lifecycleRegistry.value
    }
}
