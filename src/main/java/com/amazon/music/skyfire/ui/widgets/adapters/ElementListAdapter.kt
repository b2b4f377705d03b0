package com.amazon.music.skyfire.ui.widgets.adapters

import CoreInterface.v1_0.Element
import CoreInterface.v1_0.Method
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.amazon.music.skyfire.ui.ktx.dispatch
import com.amazon.music.skyfire.ui.providers.ElementBindingProvider
import com.amazon.music.skyfire.ui.widgets.binders.ItemElementBinder

/**
 * Shows a list of elements, each created and bound by the binding provider. Item binders get the
 * item width (-1 when none is set). When the last item is shown, the onEndOfList methods are
 * dispatched once through the binding provider's dispatcher (so that the next page can be asked
 * for).
 */
open class ElementListAdapter<E : Element>(
    private val bindingProvider: ElementBindingProvider
) : RecyclerView.Adapter<ElementListAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    protected val items = ArrayList<E>()

    var onEndOfList: List<Method>? = null

    protected open val itemWidth: Int
        get() = -1

    fun addItems(newItems: List<E>) {
        val start = items.size
        items.addAll(newItems)
        notifyItemRangeInserted(start, newItems.size)
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int = bindingProvider.getViewType(items[position].javaClass)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(bindingProvider.createView(viewType, parent))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        if (bindingProvider.getBinder(item) is ItemElementBinder<*, *>) {
            bindingProvider.bindItem(item, holder.itemView, itemWidth)
        } else {
            bindingProvider.bind(item, holder.itemView)
        }
        if (position == items.size - 1) {
            onEndOfList?.let { methods ->
                onEndOfList = null
                bindingProvider.dispatcherContext?.dispatch(methods)
            }
        }
    }

    override fun getItemCount(): Int = items.size
}
