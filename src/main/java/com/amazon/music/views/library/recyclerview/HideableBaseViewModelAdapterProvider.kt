/*
 * Drops hidden Hideable models before the list reaches BaseViewModelAdapterProvider, so those
 * items never get added to or updated in a UniversalAdapter. Both overrides filter the list and
 * then hand it to the superclass.
 */
package com.amazon.music.views.library.recyclerview

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil

import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.models.base.Hideable
import com.amazon.music.views.library.recyclerview.adapters.UniversalAdapter

import kotlinx.coroutines.CoroutineScope

/**
 * A view model provider for [UniversalAdapter] that leaves out <code>Hideable</code> items that are hidden.
 */
class HideableBaseViewModelAdapterProvider(
    private var lifecycleOwner: LifecycleOwner?,
    private var itemMovedListener: UniversalAdapter.ItemMovedListener? = null,
    lifecycleScope: CoroutineScope? = null,
    private val useOptimizedObservable: Boolean = false,
) : BaseViewModelAdapterProvider(lifecycleOwner,
                                 itemMovedListener,
                                 lifecycleScope,
                                 useOptimizedObservable) {

    /**
     * Keeps models that are not Hideable and Hideable ones whose hidden is not true, in their
     * original order. For example, [A, hidden B, visible C] becomes [A, C].
     */
    private fun getVisibleModels(models: List<BaseViewModel>) =
        models.filter { (it as? Hideable)?.hidden != true }

    /**
     * Locks on this provider, so an add and a range update never run at the same time.
     */
    @Synchronized
    override fun addItems(adapter: UniversalAdapter,
                          models: List<BaseViewModel>,
                          diffResult: DiffUtil.DiffResult?) {
        super.addItems(adapter, getVisibleModels(models), diffResult)
    }

    @Synchronized
    override fun updateItemsInRange(adapter: UniversalAdapter,
                                    models: List<BaseViewModel>,
                                    positionStart: Int,
                                    itemCount: Int) {
        // Only the models are filtered; positionStart and itemCount are passed through unchanged.
        super.updateItemsInRange(adapter, getVisibleModels(models), positionStart, itemCount)
    }
}
