package com.amazon.music.views.library.providers

import com.amazon.music.views.library.models.base.BaseViewModel

/**
 * Backs the download button of track rows and tiles.
 */
interface TrackDownloadButtonProvider {
    fun onDownload(model: BaseViewModel)
    fun shouldShowDownloadIcon(model: BaseViewModel): Boolean
    fun isFeatureEnabled(model: BaseViewModel): Boolean
}
