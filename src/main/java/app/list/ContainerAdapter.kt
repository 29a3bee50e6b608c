/*
 * Turns Container rows into RecyclerView views. In onCreateViewHolder the row's type chooses the
 * view: a Space sized by headerSize or footerSize for the padding types, the config's banner view
 * for an ad list's banner header, the progress and error layouts, and getLayoutRes for every other
 * type. onBindViewHolder then chooses what the holder binds. Types in the view model's viewTypes
 * get content made by createItemContent, ad types get a NativeAdItem, and the error row gets the
 * list view model. Any other type binds nothing.
 */
package app.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import app.ads2.AdListViewModel
import app.ads2.AdWrapper
import app.ads2.LiveEvent
import app.ads2.NativeAdItem
import com.talrania.R

abstract class ContainerAdapter<T, LVM : BaseListViewModel<T>>(
    context: Context,
    private val lifecycleOwner: LifecycleOwner,
    protected val viewModel: LVM,
    private val uiConfig: ListSetup
) : ListAdapter<Container<*>, ContainerViewHolder>(ViewModelDiffCallback(viewModel)) {
    private val layoutInflater = LayoutInflater.from(context)

    @LayoutRes
    private val progressLayout = if (uiConfig.orientation == LinearLayout.VERTICAL) {
        R.layout.item_progress
    } else {
        R.layout.item_progress_horizontal
    }

    @LayoutRes
    private val errorLayout = R.layout.item_list_error

    protected open val footerSize
        get() = 0

    protected open val headerSize
        get() = 0

    /**
     * The Container's type is also the view type, so onCreateViewHolder receives it unchanged.
     */
    override fun getItemViewType(position: Int) = getItem(position).type

    protected val inflater get() = layoutInflater

    protected open fun getProgressLayoutId() = progressLayout

    protected open fun getErrorLayoutId() = errorLayout

    @LayoutRes
    abstract fun getLayoutRes(viewType: Int): Int

    /**
     * The caller chooses E, and a wrong choice fails only where the content is used.
     */
    fun <E> getContainer(position: Int): Container<E> {
        @Suppress("UNCHECKED_CAST")
        return getItem(position) as Container<E>
    }

    override fun onBindViewHolder(holder: ContainerViewHolder, position: Int) {
        // Ends the previous row's lifecycle before the holder is reused for a new position.
        holder.lifecycleHolder?.onRecycle()
        val viewType = holder.itemViewType
        val item = if (viewType in viewModel.viewTypes) {
            // Null content binds null and no onBind runs; content that is an ItemViewModel is told
            // it is bound before the holder binds it.
            val itemContent = getContainer<Any?>(position).content?.let { c ->
                @Suppress("UNCHECKED_CAST")
                val content = createItemContent(c as T, position)
                (content as? ItemViewModel<*>)?.onBind()
                content
            }
            holder.lifecycleHolder = createLifecycleHolder(lifecycleOwner, holder, itemContent)
            itemContent
        } else if (viewModel is AdListViewModel<*> && viewType in viewModel.viewTypes2) {
            (getItem(position).content as? AdWrapper)?.let {
                // Rows whose content is not an AdWrapper bind null.
                NativeAdItem(it, position, viewModel as LiveEvent)
            }
        } else {
            // The error row binds the list view model so that its layout can reach it; progress,
            // padding and banner rows keep the view they were built with.
            if (viewType == R.id.error_view_type) {
                holder.bind(viewModel, uiConfig)
            }
            return
        }
        holder.bind(item, uiConfig)
    }

    /**
     * The bindable object of one row of T. [createItem] is another name of it: an adapter overrides one of
     * the two.
     */
    open fun createItemContent(item: T, position: Int): Any? = createItem(item, position)

    open fun createItem(item: T, position: Int): Any? = createItemContent(item, position)

    open fun createLifecycleHolder(
        lifecycleOwner: LifecycleOwner,
        holder: ContainerViewHolder,
        content: Any?
    ): HolderLifecycleOwner? {
        // With the default null a row has no lifecycle of its own; an override returns one that
        // ends on rebind or recycle.
        return null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContainerViewHolder {
        when (viewType) {
            R.id.padding_header_view_type, R.id.padding_footer_view_type -> {
                // In a vertical list the size in pixels sets the height, in a horizontal list the
                // width; the default 0 makes the space take no room.
                val size = if (viewType == R.id.padding_header_view_type) headerSize else footerSize
                return with(parent.context) {
                    val view = Space(this)
                    view.layoutParams = if (uiConfig.orientation == LinearLayout.VERTICAL) {
                        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size)
                    } else {
                        ViewGroup.LayoutParams(size, ViewGroup.LayoutParams.MATCH_PARENT)
                    }
                    ContainerViewHolder(view)
                }
            }
            else -> {}
        }
        if (viewModel is AdListViewModel<*> && viewType == R.id.banner_header_view_type) {
            // Without a banner view the type falls through and is inflated like any other type.
            uiConfig.bannerView?.let {
                return ContainerViewHolder(it)
            }
        }
        val layoutId = when (viewType) {
            R.id.progress_view_type -> getProgressLayoutId()
            R.id.error_view_type -> getErrorLayoutId()
            else -> getLayoutRes(viewType)
        }
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layoutId, parent, false)
        // A layout without data binding gives null here and gets a plain holder, which bind then
        // only stores the item in.
        return if (binding == null) {
            val layoutView = inflater.inflate(layoutId, parent, false)
            ContainerViewHolder(layoutView)
        } else {
            ContainerViewHolder(binding, lifecycleOwner)
        }
    }

    override fun onViewRecycled(holder: ContainerViewHolder) {
        holder.recycle()
    }
}
