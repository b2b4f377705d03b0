/*
 * Maps between integer track download codes and DownloadStateModel states, in both directions.
 */
package com.amazon.mp3.brush.converters

import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.models.DownloadStateModel
import com.amazon.music.views.library.models.DownloadStateModel.DownloadState

/** Converts [Int] to [DownloadStateModel].  */
class TrackDownloadStateModelConverter :
    SingleBaseModelConverter<Int?> {
    // Track download codes: 0 downloaded, 1 queued, 2 error, 3 and 4 downloading, 5 not downloaded
    public override fun convert(data: Int?): DownloadStateModel {
        // Null and any code outside 0 to 5 become NO_STATE. The second argument is always 0.
        return DownloadStateModel(
            if (data == 1) DownloadStateModel.DownloadState.QUEUING else if (data == 4 || data == 3) DownloadStateModel.DownloadState.DOWNLOADING else if (data == 0) DownloadStateModel.DownloadState.DOWNLOADED else if (data == 5) DownloadStateModel.DownloadState.AVAILABLE_FOR_DOWNLOAD else if (data == 2) DownloadStateModel.DownloadState.ERROR_DOWNLOADING else DownloadStateModel.DownloadState.NO_STATE,
            0
        )
    }

    /** Converts [DownloadStateModel] to [Int]  */
    fun convert(downloadStateModel: DownloadStateModel?): Int {
        val state = downloadStateModel?.downloadState
        // The reverse map is lossy. Both error states give 2, and code 3 becomes DOWNLOADING,
        // which converts back to 4, not 3. A null model or any unlisted state gives -1.
        return when (state) {
            DownloadState.DOWNLOADING -> {
                4
            }
            DownloadState.DOWNLOADED -> {
                0
            }
            DownloadState.ERROR_DOWNLOAD_RETURN,
            DownloadState.ERROR_DOWNLOADING -> {
                2
            }
            DownloadState.QUEUING -> {
                1
            }
            DownloadState.AVAILABLE_FOR_DOWNLOAD -> {
                5
            }
            else -> {
                -1
            }
        }
    }
}
