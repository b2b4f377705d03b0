/*
 * Starts an artist download the same way as the album action, with the notification built from the
 * artist name, image url and a track count that the caller passes in, since ArtistMetadata is not
 * read for a count.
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
import com.amazon.music.views.library.metadata.ArtistMetadata
import com.amazon.music.views.library.models.DownloadStateModel

class ArtistDownloadAction(activity: FragmentActivity, pageType: PageType, contentUri: Uri) : BaseDownloadAction(activity, pageType, contentUri) {

    fun downloadArtist(metadata: ArtistMetadata,
                       downloadState: DownloadStateModel.DownloadState,
                       shouldBlockDownload: Boolean,
                       trackCount: Int) {
        // trackCount serves as both the plural quantity and the format argument, so 30 selects the
        // plural form for 30 and inserts 30 into the text.
        val body = activity.resources.getQuantityString(R.plurals.dmusic_download_str_to_download, trackCount, trackCount)
        // Upsell info is looked up only when the download is blocked, using the artist asin and
        // ARTIST as the source; otherwise null is passed.
        handleDownloadBtnClick(downloadState,
                NotificationInfo(metadata.name, body, metadata.imageUrl),
                downloadNonAddedPrimeTracks = true,
                shouldBlockDownload = shouldBlockDownload,
                upsellInfo =  if(shouldBlockDownload) UpsellUtil.getUpsellInformation(metadata.asin, UpsellReason.DOWNLOAD_CONTENT, UpsellSourceEntity.ARTIST) else null,
                asin = metadata.asin)
    }
}
