/*
 * Predicate for the enhanced view that passes only VisualRowItemModel instances, the same test the
 * default filter applies.
 */
package com.amazon.mp3.detailpages.playlist

import com.amazon.music.views.library.models.VisualRowItemModel
import com.amazon.music.views.library.models.base.BaseViewModel

internal object PlaylistDetailFragmentEnhancedVisualRowModelFilter : (BaseViewModel) -> Boolean {
    override fun invoke(model: BaseViewModel): Boolean {
        return model is VisualRowItemModel
    }
}
