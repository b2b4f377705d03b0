/*
 * Base fragment whose page model comes from an editable provider, so deletions and clears are
 * routed through that provider. Reorders are set to use diff-based updates, and the adapter is
 * built around the provider.
 */
package com.amazon.mp3.catalog.fragment

import androidx.lifecycle.lifecycleScope
import com.amazon.mp3.catalog.fragment.viewmodel.EditableViewModelProvider
import com.amazon.mp3.featuregate.Feature
import com.amazon.music.views.library.recyclerview.BaseViewModelAdapterProvider

abstract class EditableBaseViewsFragment : AbstractBaseViewsFragment() {

    @JvmField
    protected var pageModelProvider: EditableViewModelProvider? = null

    init {
        // Set in the initializer, so the flag is in place before any adapter is created.
        shouldUseDiffUtilForReorders = true
    }

    override fun getAdapterProvider(): BaseViewModelAdapterProvider {
        val isConsumptionEnabled = Feature.use_optimized_observable_browse_views_factory.isEnabled()
        return BaseViewModelAdapterProvider(
            this,
            getPageModelProvider(),
            lifecycleScope,
            isConsumptionEnabled
        )
    }

    override fun getPageModelProvider(): EditableViewModelProvider? {
        return pageModelProvider
    }

    open fun setPageModelProvider(pageModelProvider: EditableViewModelProvider?) {
        this.pageModelProvider = pageModelProvider
    }

    /**
     * Does nothing when there is no page model or no provider; bounds checks on the index are left
     * to the provider.
     */
    protected fun deleteModel(index: Int) {
        if (pageModel != null) {
            getPageModelProvider()?.deleteModel(index)
        }
    }

    protected fun clearModels() {
        if (pageModel != null) {
            getPageModelProvider()?.clearModels()
        }
    }
}
