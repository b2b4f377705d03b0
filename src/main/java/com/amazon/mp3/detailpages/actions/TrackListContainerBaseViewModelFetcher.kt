/*
 * Selects track models from a page grid. It uses the models of the container tagged TRACK_LIST_TAG
 * when found, and otherwise uses the top-level models tagged TRACK_TAG.
 */
package com.amazon.mp3.detailpages.actions

import com.amazon.music.views.library.ktx.findContainerByTag
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.base.BaseViewModel

/**
 * A BaseViewModelFetcher for Track Lists within containers.
 */
class TrackListContainerBaseViewModelFetcher : BaseViewModelFetcher {

    override fun fetchModels(pageGridViewModel: PageGridViewModel?): List<BaseViewModel?>? {
        // A null page gives null. A missing container, or one whose models are null, falls back to
        // filtering by tag.
        return pageGridViewModel?.findContainerByTag("TRACK_LIST_TAG")?.models ?: pageGridViewModel?.models?.filter { models ->
            models.tags?.contains("TRACK_TAG") == true
        }
    }
}
