/*
 * Builds and handles the context menu for one artist row in the followed-artists list.
 * getContextMenuLayoutId supplies the menu resource, updateContextMenuItems prunes it for the
 * row's ArtistMetadata, and onContextMenuItemSelected turns a click into a play-queue, unfollow,
 * share, entity playlist or station action. Every click first resolves the row tag to
 * ArtistMetadata, requires a network connection and records the artist ASIN as the clicked entity.
 * Unfollow runs asynchronously and reports success through the optional listener.
 */
package com.amazon.mp3.fragment.contextmenu

import android.app.Activity
import android.text.TextUtils
import android.view.ContextMenu
import android.view.MenuItem
import android.widget.AdapterView
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.card.prime.StationUtils
import com.amazon.mp3.catalog.fragment.LibraryFollowedArtistFragment
import com.amazon.mp3.environment.url.EndpointsProvider
import com.amazon.mp3.library.adapter.ArtistListAdapter
import com.amazon.mp3.library.dialog.NetworkErrorDialog
import com.amazon.mp3.library.item.Artist
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.library.provider.source.nowplaying.NowPlayingQueueUtil
import com.amazon.mp3.library.provider.source.nowplaying.SequencerHelper
import com.amazon.mp3.library.util.ShopLinkUtil
import com.amazon.mp3.playback.state.ContentPlaybackUtils
import com.amazon.mp3.playlist.PlaylistSeedEntityType
import com.amazon.mp3.prime.upsell.nightwing.UpsellUtil
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellReason
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellSourceEntity
import com.amazon.mp3.social.MusicRelationshipProvider
import com.amazon.mp3.social.SocialFactory
import com.amazon.mp3.util.BauhausToastUtils
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.mp3.util.IdGenerator
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.mp3.service.metrics.MetricsLogger
import com.amazon.music.find.R as FindR
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.share.ArtistShareProvider
import com.amazon.music.views.library.metadata.ArtistMetadata

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Context menu provider for get bottom sheet for followed artists
 */
class FollowedArtistContextMenuProvider(
    activity: FragmentActivity,
    private val listener: FollowedArtistContextMenuListener?
) : ContextMenuProvider<ArtistListAdapter.RowViewHolder?>() {
    /**
     * controller listener for the context menu; it receives unfollow callback
     */
    interface FollowedArtistContextMenuListener {
        /**
         * invoked after the corresponding artist is removed from followed list
         */
        fun onArtistUnfollow()
    }

    /**
     * Public constants: the log tag, plus the two flex event names sent after an unfollow succeeds
     * or fails.
     */
    val TAG: String = FollowedArtistContextMenuProvider::class.java.simpleName
    val SUCCESS_ARTIST_UNFOLLOW = "successArtistUnfollow"
    val FAILED_ARTIST_UNFOLLOW = "failedArtistUnfollow"

    /**
     * constructor taking the activity provided by hosting controller
     * @param activity context for the menu operation
     */
    init {
        // Runs during construction, so the base class receives the activity before any menu
        // callback on this provider.
        init(activity)
    }

    override fun onContextMenuItemSelected(activity: FragmentActivity, item: MenuItem, menuInfo: AdapterView.AdapterContextMenuInfo, sourceID: String?): Boolean {
        super.onContextMenuItemSelected(activity, item, menuInfo, sourceID)
        // The base handler has already run by this point, so a row without a tag still goes
        // through it but then reports the click as not handled.
        val contextTag = menuInfo.targetView.tag ?: return false
        val artistMetadata: ArtistMetadata
        // Two row tag types are accepted: ArtistMetadata is used as is, and an Artist is
        // converted; any other tag returns false.
        if (contextTag is ArtistMetadata) {
            artistMetadata = contextTag
        } else if (contextTag is Artist) {
            artistMetadata = convertArtistToMetadata(contextTag)
        } else {
            return false
        }
        // Every action, including share and play next, is blocked while offline. The dialog's
        // retry re-enters this method with the same arguments, so the whole check runs again.
        if (!ConnectivityUtil.hasAnyInternetConnection(activity.applicationContext)) {
            val networkErrorHandler: LibraryFollowedArtistFragment.FollowedArtistNetworkErrorHandler = object : LibraryFollowedArtistFragment.FollowedArtistNetworkErrorHandler {
                override fun onRetryConnection() {
                    onContextMenuItemSelected(activity, item, menuInfo, sourceID)
                }
            }
            NetworkErrorDialog.create(mActivity, networkErrorHandler).show()
            return false
        }
        val entityID: String?
        val entityIDType: EntityIdType?
        entityID = artistMetadata.asin
        entityIDType = EntityIdType.ASIN
        val itemId = item.itemId
        // Records the artist ASIN as the clicked entity before any branch sends its metric event.
        setClickedEntityIdAndType(entityID, entityIDType)

        // Determine action based on the item that was clicked
        when (itemId) {
            R.id.MenuArtistPlayNext -> {
                // The metric is sent before the free-tier check, so a click that ends in the
                // upsell is still counted.
                sendMetricEvent(ActionType.PLAY_NEXT_OVERFLOW)
                if (isFreeTier(itemId, artistMetadata)) {
                    UpsellUtil.showBlockingUpsell(activity, artistMetadata.asin, UpsellReason.ADD_TO_PLAY_QUEUE, UpsellSourceEntity.ARTIST)
                    return true
                }
                // The local artist id is looked up by the id generated from the artist's name, not
                // from the ASIN, and then used to build the URI of that artist's tracks.
                val artistId = MediaProvider.Artists.getArtistId(
                        MediaProvider.Artists.getContentUri(sourceID, IdGenerator.generateArtistId(artistMetadata.name)))

                // Play Next passes true and Add to Play Queue passes false; the rest of the two
                // branches is identical.
                NowPlayingQueueUtil.getInstance().addToPlayQueue(
                        MediaProvider.Artists.Tracks.getContentUri(sourceID, artistId), true)
                return true
            }
            R.id.MenuArtistAddToPlayQueue -> {
                sendMetricEvent(ActionType.ADD_TO_PLAY_Q_OVERFLOW)
                if (isFreeTier(itemId, artistMetadata)) {
                    UpsellUtil.showBlockingUpsell(activity, artistMetadata.asin, UpsellReason.ADD_TO_PLAY_QUEUE, UpsellSourceEntity.ARTIST)
                    return true
                }
                val addToPlayQueueArtistId = MediaProvider.Artists.getArtistId(
                        MediaProvider.Artists.getContentUri(sourceID, IdGenerator.generateArtistId(artistMetadata.name)))

                NowPlayingQueueUtil.getInstance().addToPlayQueue(
                        MediaProvider.Artists.Tracks.getContentUri(sourceID, addToPlayQueueArtistId), false)
                return true
            }
            // Returns true right away; the unfollow result arrives later through the listener and
            // a toast.
            R.id.MenuArtistUnfollow -> {
                sendMetricEvent(ActionType.UNFOLLOW_ARTIST)
                unfollowArtist(artistMetadata, activity, listener)
                return true
            }
            R.id.MenuArtistContextShare -> {
                sendMetricEvent(ActionType.SHARE)
                val artistShareProvider = ArtistShareProvider(activity,
                        EndpointsProvider.get().musicDomain, artistMetadata.asin, artistMetadata.name, artistMetadata.imageUrl)
                artistShareProvider.startShare()
                return true
            }
            // This branch and the station branch below do not call sendMetricEvent; the station
            // branch sends its own SFA click metric instead.
            R.id.MenuArtistGoToEntityPlaylist -> {
                goToEntityPlaylistFragment(artistMetadata.asin, PlaylistSeedEntityType.ARTIST)
                return true
            }
            R.id.MenuArtistStationFromAnything -> {
                StationUtils.sendStartSFAUiClickMetrics(
                        artistMetadata.asin,
                        EntityIdType.SFA_ARTIST_SEED,
                        pageType)
                StationUtils.startSFA(
                        activity,
                        artistMetadata.asin,
                        "ARTIST_SEED",
                        PlaybackPageType.ARTISTS_LIST,
                        ControlSource.APP_UI)
                return true
            }
        }
        // Menu ids not listed above fall through to false.
        return false
    }

    /**
     * Builds the minimal ArtistMetadata needed by the click handler from a library Artist.
     */
    private fun convertArtistToMetadata(artist: Artist): ArtistMetadata {
        val asin = artist.asin
        val name = artist.name
        val id = artist.id
        // A null artist id becomes an empty string, so a URI is always produced.
        val artistUri = ContentPlaybackUtils.getArtistUri(id ?: "")
        // all other fields keep their defaults
        return ArtistMetadata(
                uri = artistUri,
                asin = asin,
                name = name,
                isAllOwned = true
        )
    }

    /**
     * Overrides only to delegate; all work happens in the base class.
     */
    override fun onCreateContextMenu(activity: Activity?, menu: ContextMenu?, tag: Any?, position: Int,
                                     sourceID: String?, actionType: ActionType?, pageType: PageType?, interactionType: InteractionType?,
                                     entityId: String?, entityIdType: EntityIdType?) {
        super.onCreateContextMenu(activity, menu, tag, position, sourceID, actionType, pageType, interactionType, entityId, entityIdType)
    }

    override fun getContextMenuLayoutId(): Int {
        return R.menu.library_followed_artist_context
    }

    /**
     * Tags of any other type, including Artist, leave the menu with no header title and none of
     * the items below removed.
     */
    override fun updateContextMenuItems(activity: Activity?, menu: ContextMenu, tag: Any?, position: Int, sourceID: String?) {
        if (tag !is ArtistMetadata) {
            return
        }
        setStyledHeaderTitle(tag.name, menu)

        // context menu doesn't support share action without ASIN, for
        // blacklisted artists or without sharing capability
        if (TextUtils.isEmpty(tag.asin)
                || ShopLinkUtil.isArtistBlacklisted(tag.name)
                || !AmazonApplication.getCapabilities().isSharingSupported) {
            menu.removeItem(R.id.MenuArtistContextShare)
        }

        // station and entity playlist need an artist ASIN
        if (TextUtils.isEmpty(tag.asin)) {
            menu.removeItem(R.id.MenuArtistStationFromAnything)
            menu.removeItem(R.id.MenuArtistGoToEntityPlaylist)
        }
        // At most one of station and entity playlist survives. For example, with an ASIN and
        // entity playlists supported, the station item is removed and Go To Playlist stays.
        // Without that support, Go To Playlist is removed instead.
        if (AmazonApplication.getCapabilities().isEntityPlaylistSupported) {
            menu.removeItem(R.id.MenuArtistStationFromAnything)
        } else {
            menu.removeItem(R.id.MenuArtistGoToEntityPlaylist)
        }
        // When the queue cannot be modified, both queue actions are removed, so the click handler
        // never sees them.
        if (!SequencerHelper.canModifyQueue()) {
            menu.removeItem(R.id.MenuArtistAddToPlayQueue)
            menu.removeItem(R.id.MenuArtistPlayNext)
        }

        // These two items come from the shared layout and are always removed for followed artists.
        menu.removeItem(R.id.MenuArtistContextDeleteFromCirrus)
        menu.removeItem(R.id.MenuArtistProfilePreferencesHide)
    }

    /**
     * Returns true if the clicked action is a play queue action and the user is a free tier user
     * who does not own all of the artist's content, false otherwise.
     */
    private fun isFreeTier(clickedItemId: Int, artistMetadata: ArtistMetadata): Boolean {
        // For example, with Play Next, a Nightwing-only user and isAllOwned false, this returns
        // true and the caller shows the upsell. Artists built by convertArtistToMetadata set
        // isAllOwned to true, so they never hit the upsell.
        return ((clickedItemId == R.id.MenuArtistAddToPlayQueue || clickedItemId == R.id.MenuArtistPlayNext) && UserSubscriptionUtil.isNightwingOnly() && !artistMetadata.isAllOwned)
    }

    /**
     * Unfollow the given artist and notify the listener after the operation
     */
    @Synchronized
    private fun unfollowArtist(artistMetadata: ArtistMetadata, activity: FragmentActivity, controllerListener: FollowedArtistContextMenuListener?) {
        // The base context of the activity is captured here and later used for the success and
        // failure toasts.
        val context = activity.baseContext
        val musicRelationshipProvider: MusicRelationshipProvider = SocialFactory.createMusicRelationshipProvider(context)
        val asin = artistMetadata.asin
        // If the artist has no ASIN, nothing happens: there is no request, no toast, no listener
        // call and no metric.
        if (asin != null) {
            // The request runs on the io scheduler and its callbacks run on the main thread.
            // @Synchronized covers only this setup, not the callbacks.
            musicRelationshipProvider.unFollowArtist(asin).subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object : Observer<Any?> {
                // Success is signalled by completion alone; the listener is called only here, so a
                // failed unfollow leaves the caller's list untouched.
                override fun onCompleted() {
                    BauhausToastUtils.showTextToast(context, FindR.string.dmusic_unfollow_artist_request_success_text, Toast.LENGTH_LONG)
                    controllerListener?.onArtistUnfollow()
                    // received a successful unfollow response, sending metrics
                    MetricsLogger.sendEvent(FlexEvent.builder(SUCCESS_ARTIST_UNFOLLOW).build())
                }

                // The failure metric carries the exception's localized message as its first flex
                // string.
                override fun onError(e: Throwable) {
                    Log.error(TAG, "Cannot update artist follow status " + e.localizedMessage)
                    BauhausToastUtils.showTextToast(context, FindR.string.dmusic_follow_artist_request_failed_text, Toast.LENGTH_SHORT)
                    // received a failed unfollow response, sending metrics along with reason of failure
                    MetricsLogger.sendEvent(FlexEvent.builder(FAILED_ARTIST_UNFOLLOW).withFlexStr1(e.localizedMessage).build())
                }

                // Emitted items are ignored.
                override fun onNext(artist: Any?) {}
            })
        }
    }
}
