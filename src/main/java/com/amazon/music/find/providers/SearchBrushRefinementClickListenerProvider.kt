package com.amazon.music.find.providers

import android.view.View
import com.amazon.music.find.viewmodels.SearchViewModel
import com.amazon.music.views.library.models.RefinementPillModel
import com.amazon.music.views.library.providers.RefinementClickListenerProvider

/**
 * Toggles the search filter of a tapped refinement pill in the search results.
 */
class SearchBrushRefinementClickListenerProvider(
    private val searchViewModel: SearchViewModel
) : RefinementClickListenerProvider {

    override fun onClick(model: RefinementPillModel, view: View?) {
        val content = model.content ?: return
        // Collection pills hold other pills and select no filter themselves.
        if (content.isCollection) return
        content.itemModel?.browseId?.let { searchViewModel.toggleFilterSelection(it) }
    }
}
