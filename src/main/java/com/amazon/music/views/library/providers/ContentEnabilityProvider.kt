/*
 * Decides whether content views are enabled and whether they look available, using two checks that
 * implementers supply: shouldEnableContent as a gate and isContentAccessAvailable.
 * getAvailabilityState and isContentAvailable combine the two, and the gate takes priority.
 * setContentEnabled sets the enabled flag at once. Only for enabled views that are ScopedViews
 * does it run the access check in the view's scope. It then applies dimming on the main dispatcher
 * through updateViewEnability.
 */
package com.amazon.music.views.library.providers

import android.view.View
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.models.base.BaseViewContentModel
import com.amazon.music.views.library.views.ScopedView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

interface ContentEnabilityProvider {
    fun isContentAccessAvailable(metadata: ContentMetadata): Boolean
    suspend fun isContentAvailable(contentMetadata: ContentMetadata): Boolean {
        return shouldEnableContent(contentMetadata) && isContentAccessAvailable(contentMetadata)
    }
    fun shouldEnableContent(metadata: ContentMetadata): Boolean
    fun handleContentAccessUnavailable(metadata: ContentMetadata)
    /**
     * Example: a gate of false gives DISABLED whatever access says; a gate of true with no access
     * gives UNAVAILABLE.
     */
    fun getAvailabilityState(metadata: ContentMetadata): AvailabilityState {
        return when {
            !shouldEnableContent(metadata) -> AvailabilityState.DISABLED
            isContentAccessAvailable(metadata) -> AvailabilityState.AVAILABLE
            else -> AvailabilityState.UNAVAILABLE
        }
    }

    fun setContentEnabled(view: View, viewModel: BaseViewContentModel) {
        val metadata = viewModel.metadata
        val isEnabled = shouldEnableContent(metadata)
        view.isEnabled = isEnabled

        // Disabled views skip the access check, so their alpha and layer type stay as they were
        // before.
        if (isEnabled) {
            (view as? ScopedView)?.limitedScope?.launch {
                val available = isContentAccessAvailable(metadata)
                withContext(Dispatchers.Main) {
                    updateViewEnability(view, available)
                }
            }
        }
    }

    fun updateViewEnability(view: View, isAvailable: Boolean) {
        // Dims the (nested) content view when the content is unavailable.
        val v = (view as? NestedContentView)?.contentView ?: view
        // A hardware layer is used only while the view is dimmed to 0.3 alpha, and it is cleared
        // again when the view is fully opaque.
        val layerType = if (isAvailable) View.LAYER_TYPE_NONE else View.LAYER_TYPE_HARDWARE
        v.setLayerType(layerType, null)
        v.alpha = if (isAvailable) 1f else 0.3f
    }
}
