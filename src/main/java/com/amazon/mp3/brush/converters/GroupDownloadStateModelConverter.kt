package com.amazon.mp3.brush.converters

import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.models.DownloadStateModel
import com.amazon.music.views.library.models.DownloadStateModel.DownloadState

/**
 * Converts the download state code of a group (album, playlist) to a [DownloadStateModel].
 * Codes: 0 downloaded, 1 queued, 2 error, 3 paused and 4 downloading, 5 not downloaded. A group
 * that is not downloaded offers its download only when [isDownloadable].
 */
class GroupDownloadStateModelConverter(private val isDownloadable: Boolean) :
    SingleBaseModelConverter<Int?> {

    override fun convert(data: Int?): DownloadStateModel {
        val state = when (data) {
            0 -> DownloadState.DOWNLOADED
            1 -> DownloadState.QUEUING
            2 -> DownloadState.ERROR_DOWNLOADING
            3, 4 -> DownloadState.DOWNLOADING
            5 -> if (isDownloadable) DownloadState.AVAILABLE_FOR_DOWNLOAD else DownloadState.NO_STATE
            else -> DownloadState.NO_STATE
        }
        return DownloadStateModel(state, 0)
    }
}
