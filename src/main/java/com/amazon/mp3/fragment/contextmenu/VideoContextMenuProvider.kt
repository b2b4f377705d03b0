/*
 * Builds and handles the long-press menu for a single video entry (a PrimeTrack), on top of the
 * shared ContextMenuProvider base. The menu comes from the video_context layout, and
 * updateContextMenuItems titles it and drops the queue entries when the sequencer forbids queue
 * changes. Both selection overrides cast their target to PrimeTrack and funnel into the list
 * overload. That overload records the clicked item for metrics and then routes to artist
 * navigation, playback or queueing. Access checks go through the listener so callers can swap the
 * rule, and queueing runs as a PrimeTrackTask built in addToPlayQueue.
 */
package com.amazon.mp3.fragment.contextmenu

import android.app.Activity
import android.view.ContextMenu
import android.view.MenuItem
import android.widget.AdapterView

import androidx.fragment.app.FragmentActivity

import com.amazon.mp3.activity.MusicHomeActivity
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.external.api.uri.QuerySongByAsin
import com.amazon.mp3.fragment.navigation.BrushFragmentNavigation
import com.amazon.mp3.library.item.CatalogContent
import com.amazon.mp3.library.provider.source.nowplaying.SequencerHelper
import com.amazon.mp3.playback.video.VideoUtil
import com.amazon.mp3.prime.PrimePlaylistTracksTable
import com.amazon.mp3.prime.browse.metadata.PrimeTrack
import com.amazon.mp3.prime.cta.PrimeCollectionTask
import com.amazon.mp3.prime.cta.PrimeTrackTask
import com.amazon.mp3.reactnative.ReactExperienceNavigationRouteHelper
import com.amazon.mp3.util.ContentAccessUtil
import com.amazon.music.find.featuregating.FindFeatureGating
import com.amazon.music.find.model.search.SearchItem
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.platform.providers.FeatureGateProvider

class VideoContextMenuProvider(activity: FragmentActivity,
                               private val providerListener: VideoContextMenuProviderListener,
                               private val featureGateProvider: FeatureGateProvider?): ContextMenuProvider<PrimeTrack>() {

    /**
     * Passes the activity to the base class's init at construction, before any menu callback can
     * arrive.
     */
    init {
        init(activity)
    }

    override fun updateContextMenuItems(
        activity: Activity,
        menu: ContextMenu,
        tag: Any,
        position: Int,
        sourceId: String?
    ) {
        // Safe cast: a tag that is not a PrimeTrack yields a null title rather than an exception,
        // unlike the hard casts in the selection overrides.
        setStyledHeaderTitle((tag as? PrimeTrack)?.title, menu)

        // Hides both queue actions when the queue cannot be changed, so they cannot be picked from
        // this menu in that state.
        if (!SequencerHelper.canModifyQueue()) {
            menu.removeItem(R.id.MenuVideoAddToPlayqueue)
            menu.removeItem(R.id.MenuVideoPlayNext)
        }
    }

    override fun onContextMenuItemSelected(
        activity: FragmentActivity,
        item: MenuItem,
        menuInfo: AdapterView.AdapterContextMenuInfo,
        sourceId: String?
    ): Boolean {
        // Hard cast: the row view's tag must be a PrimeTrack, otherwise this throws
        // ClassCastException.
        val primeTrack = menuInfo.targetView.tag as PrimeTrack
        return onContextMenuItemSelected(activity, item, listOf(primeTrack), sourceId)
    }

    override fun onContextMenuItemSelected(
        activity: FragmentActivity,
        item: MenuItem,
        tag: Any,
        sourceId: String?): Boolean {
        // Wraps the single tag in a one-element list so every selection path shares the list
        // overload below.
        return onContextMenuItemSelected(activity, item, listOf(tag as PrimeTrack), sourceId)
    }

    fun onContextMenuItemSelected(
        activity: FragmentActivity,
        item: MenuItem,
        videos: List<PrimeTrack>,
        sourceId: String?): Boolean {
        // An empty list does nothing and reports the selection as unhandled.
        if (videos.isEmpty()) return false
        // Only the first video drives metrics, access checks and navigation; the whole list
        // matters only for play, where three videos start playback of all three from index 0.
        val primeTrack = videos[0]
        setClickedItemHolder(primeTrack)
        val id = item.itemId
        setClickedEntityIdAndType(primeTrack.asin, EntityIdType.ASIN)

        when(id) {
            // All three ids share one handler that leads to the first video's artist.
            R.id.MenuTrackShowAlbumDetail,
            R.id.MenuTrackContextGoToArtist,
            R.id.MenuVideoContextGoToArtist -> {
                sendMetricEvent(ActionType.VIEW_ARTIST_OVERFLOW)
                val artistAsin = primeTrack.artistAsin
                // With the gate on, the React artist page is used and true is returned even if
                // mActivity is null and nothing opens; otherwise the native screen opens only when
                // mActivity is a MusicHomeActivity, and control falls through to return false.
                if (featureGateProvider != null && featureGateProvider.isFeatureAvailable(FindFeatureGating.ARTIST_DETAIL_PAGE_REACT_NATIVE)) {
                    // activate feature -> navigate to artist detail view
                    mActivity?.let {
                        ReactExperienceNavigationRouteHelper.navigateToArtistDetailPageRoute(
                            artistAsin,
                            it
                        )
                    }
                    return true
                } else {
                    (mActivity as? MusicHomeActivity)?.let {
                        BrushFragmentNavigation.navigateToArtistDetails(
                            it,
                            primeTrack.artist,
                            artistAsin
                        )
                    }
                }
            }
            R.id.MenuVideoPlay -> {
                // Play checks the BROWSE operation while the queue actions below check STREAM; in
                // each case the metric is sent whether or not the check passes.
                if (providerListener.canContinueAction(activity, primeTrack, ContentAccessUtil.ContentAccessOperation.BROWSE)) {
                    VideoUtil.playVideo(activity, videos, 0)
                }
                sendMetricEvent(ActionType.PLAY_VIDEO)
            }
            R.id.MenuVideoAddToPlayqueue -> {
                if (providerListener.canContinueAction(activity, primeTrack, ContentAccessUtil.ContentAccessOperation.STREAM)) {
                    addToPlayQueue(primeTrack, false)
                }
                sendMetricEvent(ActionType.ADD_TO_PLAY_Q_OVERFLOW)
            }
            R.id.MenuVideoPlayNext -> {
                if (providerListener.canContinueAction(activity, primeTrack, ContentAccessUtil.ContentAccessOperation.STREAM)) {
                    addToPlayQueue(primeTrack, true)
                }
                sendMetricEvent(ActionType.PLAY_NEXT_OVERFLOW)
            }
        }
        // Every branch except the gated artist path ends here, so the result is false even after a
        // handled action.
        return false
    }

    /**
     * The generic bounds come from the base signature, but the value is force-cast to PrimeTrack,
     * so any other type throws.
     */
    override fun <D> addToPlayQueue(item: D, playNext: Boolean)
            where D : SearchItem?, D : CatalogContent?
    {
        val video = item as PrimeTrack

        // playNext true gives PLAY_NEXT, false gives ADD_TO_PLAYQUEUE.
        val task = if (playNext)
            PrimeCollectionTask.Task.PLAY_NEXT
        else
            PrimeCollectionTask.Task.ADD_TO_PLAYQUEUE

        val primeTrackTask = PrimeTrackTask.createPlaybackTask(
            mActivity,
            video.albumAsin,
            video.asin,
            null,
            null,
            task,
            QuerySongByAsin(mActivity),
            null
        )
        // Passes true only when the asset type is VIDEO; any other asset type, including null,
        // passes false.
        primeTrackTask.setIsVideo(PrimePlaylistTracksTable.AssetType.VIDEO == video.assetType)
        primeTrackTask.execute()
    }

    override fun getContextMenuLayoutId(): Int {
        return R.menu.video_context
    }

    /**
     * Open so a caller can replace the access rule; the default defers to
     * ContentAccessUtil.canContinueCatalogAction with the given operation.
     */
    open class VideoContextMenuProviderListener {
        open fun canContinueAction(
            activity: FragmentActivity,
            video: PrimeTrack?,
            operation: ContentAccessUtil.ContentAccessOperation
        ): Boolean {
            return ContentAccessUtil.canContinueCatalogAction(activity, video, operation)
        }
    }

}
