/*
 * Starts an album download by building the notification text and handing it to
 * BaseDownloadAction.handleDownloadBtnClick. The notification shows the album title, image url and
 * a plural string built from the track count.
 */
package com.amazon.mp3.detailpages.album.actions

import android.net.Uri

import androidx.fragment.app.FragmentActivity

import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.detailpages.actions.BaseDownloadAction
import com.amazon.mp3.prime.upsell.nightwing.UpsellUtil
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellReason
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellSourceEntity
import com.amazon.music.downloads.notification.NotificationInfo
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.metadata.AlbumMetadata
import com.amazon.music.views.library.models.DownloadStateModel

class AlbumDownloadAction(activity: FragmentActivity, pageType: PageType, contentUri: Uri) : BaseDownloadAction(activity, pageType, contentUri) {

    fun downloadAlbum(metadata: AlbumMetadata,
                      downloadState: DownloadStateModel.DownloadState,
                      shouldBlockDownload: Boolean) {
        // A missing track count becomes 0, which still picks a plural form; with trackCount 12 the
        // value 12 is passed both as the quantity and as the format argument.
        val numberOfTracks: Int = metadata.trackCount ?: 0
        val body = activity.resources.getQuantityString(R.plurals.dmusic_download_str_to_download, numberOfTracks, numberOfTracks)
        // Upsell info is looked up only when the download is blocked, using the album asin and
        // ALBUM as the source, and is null otherwise; downloadNonAddedPrimeTracks is always true
        // here.
        handleDownloadBtnClick(
                downloadState,
                NotificationInfo(metadata.title, body, metadata.imageUrl),
                downloadNonAddedPrimeTracks = true,
                shouldBlockDownload = shouldBlockDownload,
                upsellInfo =  if(shouldBlockDownload) UpsellUtil.getUpsellInformation(metadata.asin, UpsellReason.DOWNLOAD_CONTENT, UpsellSourceEntity.ALBUM) else null,
                asin = metadata.asin)
    }
}
