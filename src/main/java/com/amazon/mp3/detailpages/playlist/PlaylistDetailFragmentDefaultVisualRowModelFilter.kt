/*
 * Predicate that keeps a view model only when it is a VisualRowItemModel; every other
 * BaseViewModel subtype yields false.
 */
package com.amazon.mp3.detailpages.playlist

import com.amazon.music.views.library.models.VisualRowItemModel
import com.amazon.music.views.library.models.base.BaseViewModel

internal object PlaylistDetailFragmentDefaultVisualRowModelFilter : (BaseViewModel) -> Boolean {
    override fun invoke(model: BaseViewModel): Boolean {
        return model is VisualRowItemModel
    }
}
