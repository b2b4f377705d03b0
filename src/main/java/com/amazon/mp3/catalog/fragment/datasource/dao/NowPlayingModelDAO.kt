/*
 * Builds paged list models for the now playing queue from a read-only local database and applies
 * queue edits through the play queue sequencer. A fetch reads the sequencer's shuffle flag once,
 * queries the queue sorted by the shuffle or udo column, turns up to 20 rows into car-mode tiles
 * or full rows, and then, outside car mode, batches a likes lookup and copies cached like states
 * onto the rows. Reorder, delete and clear each call the sequencer on the io scheduler and report
 * on the main thread. Failed reorders and deletes broadcast a refresh intent for the queue screen,
 * while a failed clear is only logged.
 */
package com.amazon.mp3.catalog.fragment.datasource.dao

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.text.TextUtils
import android.view.View

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.catalog.fragment.viewmodel.FetchType
import com.amazon.mp3.library.cache.likes.LikesStateCacheManager
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.item.factory.CirrusSourceLibraryItemFactory
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase
import com.amazon.mp3.library.provider.source.nowplaying.NowPlayingQueueTables
import com.amazon.mp3.likes.LikesServiceProxy
import com.amazon.mp3.lyrics.item.LyricsStatus
import com.amazon.mp3.playback.harley.PlayQueueSequencer
import com.amazon.mp3.playback.state.ContentPlaybackUtils
import com.amazon.mp3.prime.CTAPrimeCache
import com.amazon.mp3.util.ChildUserUtil
import com.amazon.mp3.util.ContentEncodingDecoder
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.StringUtil
import com.amazon.mp3.view.model.BadgeModel
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.models.ArtworkFrameModel
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.SimpleHorizontalTileModel
import com.amazon.music.views.library.models.VisualRowItemModel
import com.amazon.music.views.library.models.base.BaseViewContentModel
import com.amazon.music.views.library.models.base.LibraryAddableModel

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Page data source backed by the now playing play queue.
 * Supports reordering, deleting and clearing queue items.
 */
class NowPlayingModelDAO(
    val context: Context,
    private val isCarModePage: Boolean
) : EditablePageViewModelDao {
    companion object {
        private val TAG = NowPlayingModelDAO::class.java.simpleName
    }

    /**
     * Created on first use, which is the first row with an empty thumbnail, and then shared by
     * every later fetch on this instance.
     */
    val ctaPrimeCache: CTAPrimeCache by lazy {
        CTAPrimeCache(context)
    }

    override fun fetchViewModelItems(
        pageIndex: Int,
        pageSize: Int,
        fetchType: FetchType,
        nextPageToken: String?
    ): Single<PageGridViewModel> = Single.create<PageGridViewModel> { emitter ->
        val isShuffled = PlayQueueSequencer.getInstance().isShuffled
        // The flag is read once per fetch so the sort column and the column used as each row's
        // number always match, even if shuffle changes during the fetch.
        val cursor = getPlayQueueCursor(isShuffled)
        val items = ArrayList<BaseViewContentModel>()
        if (cursor != null) {
            // Pages are always read in blocks of 20 rows
            if (cursor.moveToPosition(pageIndex * 20)) {
                // Offsets come from the fixed block size of 20, so page 2 starts at row 40 and
                // reads at most rows 40 to 59. If moveToPosition fails past the end, the page is
                // empty.
                var count = 20
                // The do-while converts the current row before advancing, and stops when the
                // cursor runs out or 20 rows have been taken.
                do {
                    val item = convertPlayQueueRowToBaseViewModel(cursor, isShuffled)
                    items.add(item)
                    count--
                } while (cursor.moveToNext() && count != 0)
            }
        }
        // A null cursor yields an empty page. The cursor is closed before the likes lookup, so all
        // rows must already be converted.
        cursor?.close()
        // Car-mode tiles skip the likes lookup.
        if (!isCarModePage) {
            // cache like states
            try {
                val likesStateCacheManager = LikesStateCacheManager.getInstance()
                val likesStateBatchRequestInputs = ArrayList<String>()
                // Rows without an ASIN are left out of the batch. Any exception in this block,
                // including a failed cast of row metadata, is caught below.
                items.forEach { item ->
                    val metadata = item.metadata as TrackMetadata?
                    if (metadata != null && !metadata.asin.isNullOrEmpty()) {
                        likesStateBatchRequestInputs.add(metadata.asin!!)
                    }
                }
                // The page's ASINs go out as one batch request, and the cache is read per row
                // afterwards. A row with no cached state keeps the isLiked value it was built
                // with.
                LikesServiceProxy.getLikesStateForTrackAsinsAndCache(context, likesStateBatchRequestInputs)
                items.forEach { item ->
                    val trackAsin = ((item as? LibraryAddableModel)?.metadata as? TrackMetadata)?.asin
                    val likeState = if (trackAsin == null) null else likesStateCacheManager?.get(trackAsin)
                    if (likeState != null) {
                        (item as LibraryAddableModel).isLiked = likeState
                    }
                }
            } catch (e: Exception) {
                // A failure here is only logged. The page is still emitted, with like states as
                // built from the track items.
                Log.error(NowPlayingModelDAO.javaClass.name, e.message)
            }
        }
        // The next-page token is always null, so callers page by pageIndex alone.
        emitter.onSuccess(
            PageGridViewModel(
                models = items,
                tileType = 2,
                pageIndex = pageIndex,
                nextPageToken = null
            )
        )
    }.subscribeOn(Schedulers.io())

    /**
     * Both positions go unchanged to the sequencer, which owns the queue order. This DAO keeps no
     * copy of its own.
     */
    override fun reorderItem(from: Int, to: Int) {
        Completable.create {
            PlayQueueSequencer.getInstance().move(from, to)
            it.onComplete()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
        }, {
            Log.error(TAG, "Error happens when reordering items $it")
            // On failure the screen is asked to reload so it shows the queue's real state rather
            // than the optimistic edit.
            context.sendBroadcast(Intent("com.amazon.mp3.playback.video.actionRefreshNowPlayingQueueScreen"))
        })
    }

    override fun deleteItem(index: Int) {
        Completable.create {
            PlayQueueSequencer.getInstance().removeFromPlayQueue(index)
            it.onComplete()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
        }, {
            Log.error(TAG, "Error happens when deleting items $it")
            context.sendBroadcast(Intent("com.amazon.mp3.playback.video.actionRefreshNowPlayingQueueScreen"))
        })
    }

    /**
     * Unlike reorder and delete, a failed clear sends no refresh broadcast.
     */
    override fun clearItems() {
        Completable.create {
            PlayQueueSequencer.getInstance().clear()
            it.onComplete()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
        }, {
            Log.error(TAG, "Error happens when clearing items $it")
        })
    }

    private fun getPlayQueueCursor(isShuffled: Boolean): Cursor? {
        val db = CirrusDatabase.getReadOnlyDatabase(context)
        // The leading space is needed because the clause is appended directly to the base query
        // string.
        val sortOrder = if (isShuffled) {
            " ORDER BY shuffle"
        } else {
            " ORDER BY udo"
        }
        val queryString = NowPlayingQueueTables.PLAYQUEUE_QUERY + sortOrder
        return db.rawQuery(queryString, null)
    }

    private fun convertPlayQueueRowToBaseViewModel(cursor: Cursor, isShuffled: Boolean): BaseViewContentModel {
        // The value of the active sort column becomes the row number. In shuffled order, that is
        // the shuffle position, not the user-defined position.
        val udo = cursor.getInt(cursor.getColumnIndex(if (isShuffled) "shuffle" else "udo"))

        val thumbColumn = cursor.getColumnIndex("album_art_url_thumbnail")
        val thumbData = cursor.getString(thumbColumn)
        val titleId = cursor.getString(cursor.getColumnIndex("asin")) ?: ""
        val albumAsin = cursor.getString(cursor.getColumnIndex("album_asin"))

        // A null or empty thumbnail falls back to the prime cache lookup by album ASIN.
        val artworkUrl =
            if (TextUtils.isEmpty(thumbData)) ctaPrimeCache.getArtworkUrlForAsin(albumAsin) else thumbData
        val artwork = ArtworkFrameModel("", artworkUrl, 2)
        val title = cursor.getString(cursor.getColumnIndex("title"))
        val artist = cursor.getString(cursor.getColumnIndex("artist"))
        // For child users the explicit label is removed from the album string only. The track
        // title is passed on unchanged.
        val album = cursor.getString(cursor.getColumnIndex("album")).let {
            if (ChildUserUtil.isChildUser(context)) {
                StringUtil.removeExplicitLabelFromAlbumOrTrackTitle(it)
            } else {
                it
            }
        }
        val subtitle = cursor.getString(cursor.getColumnIndex("date_updated")) ?: ""
        val duration = cursor.getString(cursor.getColumnIndex("duration")) ?: ""
        val downloadState = cursor.getInt(cursor.getColumnIndex("download_state"))

        val hasLyrics =
            LyricsStatus.AVAILABLE.toString() == cursor.getString(cursor.getColumnIndex("lyrics_state"))

        // A missing asset type is treated as AUDIO. Only the exact value VIDEO later selects a
        // 16x9 tile.
        var assetType = cursor.getString(cursor.getColumnIndex("asset_type"))
        if (assetType == null) {
            assetType = "AUDIO"
        }

        // Fall back to the prime playlist track URI when no track URI is known.
        val trackUri = ContentPlaybackUtils.getTrackUri(titleId)
        var trackItemUri = trackUri

        // If no track URI is known and the thumbnail column exists, the row is looked up as a
        // prime playlist track built from the ASIN.
        if (trackUri == ContentPlaybackUtils.DEFAULT_URI && thumbColumn >= 0) {
            trackItemUri = MediaProvider.Tracks.getPrimeAdditionalTrackContentUri(
                "cirrus-local",
                "primeplaylist",
                titleId
            )
        }

        // The lookup may return null. In that case every field copied from it below is null, and
        // the ownership and like flags default to false.
        val trackItem: MusicTrack? =
            CirrusSourceLibraryItemFactory(
                context
            ).getTrackIncludingPrimePlaylistTrack(
                trackItemUri
            )

        val encodingBadgeModel =
            ContentEncodingDecoder.getEncodingBadgeModel(trackItem?.contentEncodings, context, View.GONE)
        // The immersive badge is computed only when spatial audio is enabled. Otherwise a hidden
        // badge with empty text is used.
        val immersiveAudioBadgeModel =
            if (AmazonApplication.getCapabilities().isSpatialAudioEnabled(context)) {
                ContentEncodingDecoder.getImmersiveContentBadgeModel(trackItem?.contentEncodings, context, View.GONE)
            } else {
                BadgeModel("", "", View.GONE)
            }

        val trackMetadata = TrackMetadata(
            uri = trackItemUri,
            asin = titleId,
            title = title,
            imageUrl = artworkUrl,
            albumAsin = trackItem?.albumAsin,
            albumTitle = trackItem?.albumName,
            albumArtistTitle = trackItem?.albumArtistName,
            artistAsin = trackItem?.artistAsin,
            source = trackItem?.source,
            isInLibrary = trackItem?.isInLibrary,
            isOwned = trackItem?.isAllOwned,
            downloadState = trackItem?.downloadState,
            isExplicit = trackItem?.isExplicit,
            rowNumber = udo,
            supportedTiers = trackItem?.supportedTiers,
            assetType = assetType,
            assetQuality = trackItem?.assetQualities,
            playmodeEligibility = trackItem?.playmodeEligibility,
            onDemandTiers = trackItem?.onDemandTiers
        )

        // Despite its name, isOwned holds the track's in-library flag, not the all-owned flag
        // stored in the metadata.
        val isOwned = trackItem?.isInLibrary ?: false
        val isVideo = assetType == "VIDEO"
        val isLiked = trackItem?.isLiked ?: false
        // Car-mode tiles carry only title, artist, artwork and metadata. Album, duration, lyrics
        // and badges are not shown.
        return if (isCarModePage) {
            SimpleHorizontalTileModel(
                viewId = null,
                title = title,
                subTitle = artist,
                artworkFrameModel = artwork,
                contentType = 2,
                metadata = trackMetadata
            )
        } else {
            // Both badge texts come from models created with View.GONE as their default
            // visibility.
            VisualRowItemModel(
                udo,
                title,
                artist,
                album,
                subtitle,
                duration,
                hasLyrics,
                true,
                encodingBadgeModel.badgeText,
                immersiveAudioBadgeModel.badgeText,
                false,
                rowImage = artwork,
                showOverflow = true,
                is16x9Tile = isVideo,
                contentType = 2,
                metadata = trackMetadata,
                isInLibrary = isOwned,
                isLiked = isLiked
            )
        }
    }
}
