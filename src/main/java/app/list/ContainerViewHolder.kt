/*
 * Holds one row view, with its data binding and a lifecycle owner when the row has one. bind
 * stores the item, pushes the item and the config into the binding and then starts
 * lifecycleHolder. recycle stops that holder, detaches the binding's lifecycle and tells content
 * that is an ItemViewModel to release itself, unbinding a NativeAdItem's ad from the view.
 */
package app.list

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.ads2.NativeAdItem

class ContainerViewHolder : RecyclerView.ViewHolder {
    private var dataBinding: ViewDataBinding? = null
    private var lifecycleOwner: LifecycleOwner? = null
    private var content: Any? = null

    var lifecycleHolder: HolderLifecycleOwner? = null

    constructor(itemView: View) : super(itemView)

    constructor(dataBinding: ViewDataBinding, lifecycleOwner: LifecycleOwner? = null) : this(
        dataBinding.root
    ) {
        this.dataBinding = dataBinding
        this.lifecycleOwner = lifecycleOwner
    }

    /**
     * Without a binding the item is only stored, and lifecycleHolder.onBind runs only after
     * pending bindings have been executed.
     */
    fun bind(item: Any?, uiConfig: ListSetup? = null) {
        content = item
        dataBinding?.setLifecycleOwner(lifecycleOwner)
        dataBinding?.run {
            // binding variable ids for the item and the list config
            setVariable(21, content)
            setVariable(1, uiConfig)
            executePendingBindings()
            lifecycleHolder?.onBind()
        }
    }

    fun recycle() {
        lifecycleHolder?.onRecycle()
        lifecycleHolder = null
        dataBinding?.setLifecycleOwner(null)
        (content as? ItemViewModel<*>)?.run {
            onRecycle()
            if (this is NativeAdItem) {
                nativeAd?.unbind(itemView)
            }
        }
    }
}
