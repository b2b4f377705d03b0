package com.amazon.music.skyfire.ui.widgets.adapters

import CoreInterface.v1_0.Method
import Touch.WidgetsInterface.v1_0.VerticalItemElement
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.amazon.music.skyfire.platform.MethodsDispatcher
import com.amazon.music.skyfire.ui.providers.ElementBindingProvider

/**
 * Shows vertical items, each created and bound by the binding provider at the adapter's tile width.
 * When the last item is shown, the onEndOfList methods are dispatched once (so that the next page
 * can be asked for).
 */
open class VerticalItemAdapter(
    private val ownerId: String,
    private val methodsDispatcher: MethodsDispatcher<Method>,
    private val bindingProvider: ElementBindingProvider
) : AbstractVerticalItemAdapter<VerticalItemAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    private val items = ArrayList<VerticalItemElement>()

    var onEndOfList: List<Method>? = null

    override fun addItems(newItems: List<VerticalItemElement>) {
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
        bindingProvider.bindItem(items[position], holder.itemView, tileWidth)
        if (position == items.size - 1) {
            onEndOfList?.let { methods ->
                onEndOfList = null
                methodsDispatcher.dispatchMethods(ownerId, methods)
            }
        }
    }

    override fun getItemCount(): Int = items.size
}
