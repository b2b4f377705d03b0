/*
 * Drives two now-playing UI elements for augmented-shuffle playback: a toolbar header whose title
 * and subtitle name the seed collection, and a dismissible ribbon that announces the seed
 * container with artwork. Callers pass each media item and its NpsContextualClarityItem to
 * updateStageContextualHeader and updateStageContextualRibbon. Both skip ads, interludes and any
 * queue whose first seed's play mode is not AUGMENTED. Views are looked up lazily, and the ribbon
 * is bound once, on its first eligible update. Shared preferences keep the last header text, last
 * media item id and last seed container name, so these checks carry over to new presenter
 * instances.
 */
package com.amazon.mp3.playback

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView

import androidx.annotation.NonNull
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity

import com.amazon.digitalmusicxp.enums.PlayModeEnum
import com.amazon.mp3.activity.settings.SettingsUtil
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.cloudqueue.sequencer.AdMediaItem
import com.amazon.mp3.cloudqueue.sequencer.CloudQueueSequencer
import com.amazon.mp3.library.provider.source.nowplaying.MediaItemHelper
import com.amazon.mp3.prime.CTAPrimeCache
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.NpsContextualClarityItem
import com.amazon.mp3.util.extensions.isAvailable
import com.amazon.mp3.view.StageContextualRibbon
import com.amazon.music.media.playback.MediaCollectionId
import com.amazon.music.media.playback.MediaCollectionType
import com.amazon.music.media.playback.MediaItem
import com.amazon.music.platform.data.entity.CollectionType
import com.amazon.music.platform.data.image.ImageUrlRepository
import com.amazon.music.views.library.styles.StyleSheet
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

/**
 * Handles the stage contextual clarity header and ribbon
 */
@SuppressLint("RestrictedApi")
class StageContextualPresenter(
    viewRoot: WeakReference<View?>,
    activity: WeakReference<FragmentActivity?>
) {
    /**
     * Null until setUpStageContextualHeader finds the views in the toolbar; every later write uses
     * ?. so a missing view is silently skipped.
     */
    private var stageHeaderTitle: TextView? = null
    private var stageHeaderSubtitle: TextView? = null
    /**
     * Preference keys for the last shown header text, read back by
     * restoreStageContextualHeaderPref when an item has no clarity data.
     */
    private val SAVE_STAGE_CONTEXTUAL_HEADER_TITLE = "SAVE_STAGE_CONTEXTUAL_HEADER_TITLE"
    private val SAVE_STAGE_CONTEXTUAL_HEADER_SUBTITLE = "SAVE_STAGE_CONTEXTUAL_HEADER_SUBTITLE"
    /**
     * Last item the header was evaluated for; an equal item on a later call returns early so the
     * header is not recomputed or re-saved.
     */
    private var lastPlayedMediaItemHeader: MediaItem? = null

    private var stageContextualRibbon: StageContextualRibbon? = null
    /**
     * Ribbon preference keys; because they live in shared preferences, a repeat of the same item
     * id or container name is still ignored by a new presenter instance.
     */
    private val STAGE_CONTEXTUAL_RIBBON_LAST_MEDIA_ITEM = "STAGE_CONTEXTUAL_RIBBON_LAST_MEDIA_ITEM"
    private val STAGE_CONTEXTUAL_RIBBON_LAST_PLAYED_MEDIA_CONTAINER = "STAGE_CONTEXTUAL_RIBBON_LAST_PLAYED_MEDIA_CONTAINER"
    private val activity: WeakReference<FragmentActivity?>
    /**
     * Taken once from the view root at construction; a cleared reference leaves it null, which
     * also leaves the header strings below null.
     */
    var context: Context? = viewRoot.get()?.context
        private set
    /**
     * Lazy values are cached after first access, so if the activity was unavailable on that first
     * read, null is kept for the presenter's lifetime.
     */
    private val toolbarLayout: View? by lazy { getNPSToolbarLayout() }
    private val toolbar: Toolbar? by lazy { getNPSToolbar() }
    private var contextualRibbonArtDrawable: Drawable? = null
    internal lateinit var imageUrlRepository: ImageUrlRepository
    /**
     * Must stay declared after context, since property initializers run in declaration order and
     * would otherwise see a null context.
     */
    private val sHeaderBasedOn = context?.getString(R.string.dmusic_nps_stage_contextual_clarity_header_title_1)
    private val sHeaderFrom = context?.getString(R.string.dmusic_nps_stage_contextual_clarity_header_title_2)

    init {
        this.activity = activity
        contextualRibbonArtDrawable = BitmapDrawable()
    }

    /**
     * sets all of the necessary views to show text on the header
     */
    fun setUpStageContextualHeader() {
        // Both views are searched inside the toolbar, which resolves through toolbarLayout from
        // the activity's R.id.toolbar_layout.
        stageHeaderTitle = toolbar?.findViewById(R.id.stage_header_title)
        stageHeaderSubtitle = toolbar?.findViewById(R.id.stage_header_subtitle)
    }

    /**
     * @param npsContextualClarity info from metadata
     * @param mediaItem metadata from mediaItem
     * updates the text on the header to what is passed in the response from entity metadata
     */
    fun updateStageContextualHeader(npsContextualClarity: NpsContextualClarityItem?, @NonNull mediaItem: MediaItem) {
        // Lazily binds the views on first use; if the lookup found neither view, it is retried on
        // every call.
        if (stageHeaderTitle == null && stageHeaderSubtitle == null) {
            setUpStageContextualHeader()
        }

        // Ad and interlude items always hide the header, before the dedupe check, so returning to
        // the same music item still re-evaluates it.
        if (mediaItem is AdMediaItem || MediaItemHelper.isInterludeMediaItem(mediaItem)) {
            hideStageContextualHeader()
            Log.debug(TAG, "Hide Stage Contextual Header when Ad is playing")
            return
        }

        // Only the first queue seed's play mode is checked; a missing queue or seed yields null,
        // which also hides the header.
        val playMode = CloudQueueSequencer.getCurrentPlayingQueueObject()?.queueSeeds?.firstOrNull()?.playMode
        if (playMode != PlayModeEnum.AUGMENTED) {
            hideStageContextualHeader()
            Log.debug(TAG, "Hide Stage Contextual Header when play mode is not augmented shuffle")
            return
        }

        if (lastPlayedMediaItemHeader == mediaItem) {
            return
        }

        // Recorded before the null check, so an item without clarity data is also remembered and
        // skipped if passed again.
        lastPlayedMediaItemHeader = mediaItem

        // With no clarity data the header is hidden, then the last saved text is written back into
        // the views; visibility is not changed by the restore.
        if (npsContextualClarity == null) {
            hideStageContextualHeader()
            restoreStageContextualHeaderPref()
            return
        }

        stageHeaderTitle?.visibility = View.VISIBLE
        stageHeaderSubtitle?.visibility = View.VISIBLE

        // Example: an album-sourced item whose album ASIN differs from seedContainerASIN counts as
        // augmented and gets the "based on" title; a matching ASIN gets the "from" title.
        if (isAugmentedTrack(npsContextualClarity, mediaItem)) {
            stageHeaderTitle?.text = (sHeaderBasedOn)
        } else {
            stageHeaderTitle?.text = (sHeaderFrom)
        }
        stageHeaderSubtitle?.text = (npsContextualClarity.seedContainerName)

        // Saves whatever text the views now hold, so a later item with no clarity data can restore
        // it.
        saveStageContextualHeaderPref()
    }

    private fun hideStageContextualHeader() {
        stageHeaderTitle?.visibility = View.GONE
        stageHeaderSubtitle?.visibility = View.GONE
    }

    /**
     * saves the title and subtitle of the stage contextual header to prefs when updateStageContextualHeader triggers
     */
    private fun saveStageContextualHeaderPref() {
        SettingsUtil.getPrefs(context)
            .edit()
            .putString(SAVE_STAGE_CONTEXTUAL_HEADER_TITLE, stageHeaderTitle?.text?.toString())
            .putString(SAVE_STAGE_CONTEXTUAL_HEADER_SUBTITLE, stageHeaderSubtitle?.text?.toString())
            .apply()
    }

    /**
     * restores stage contextual header title and subtitle when not available for nps track
     */
    private fun restoreStageContextualHeaderPref() {
        val prefs = SettingsUtil.getPrefs(context)
        val lastTitle = prefs.getString(SAVE_STAGE_CONTEXTUAL_HEADER_TITLE, null)
        val lastSubTitle = prefs.getString(SAVE_STAGE_CONTEXTUAL_HEADER_SUBTITLE, null)

        // Both values must be present; saving with a null view stores null, which leads here to
        // hiding instead of restoring.
        if (lastTitle == null || lastSubTitle == null) {
            hideStageContextualHeader()
        } else {
            stageHeaderTitle?.text = lastTitle
            stageHeaderSubtitle?.text = lastSubTitle
        }
    }

    private fun getNPSToolbar(): Toolbar? {
        return toolbarLayout?.findViewById(com.amazon.music.find.R.id.toolbar)
    }

    private fun getNPSToolbarLayout() : View? {
        // Only works when the view root's context is itself an Activity that isAvailable reports
        // usable.
        val nowPlaying = context as? Activity
        if (nowPlaying != null && nowPlaying.isAvailable()) {
            return nowPlaying.findViewById(R.id.toolbar_layout)
        }

        return null
    }

    /**
     * initialize Stage Contextual Ribbon
     */
    private fun setUpStageContextualRibbon(clickListener: View.OnClickListener, view: View?, styleSheet: StyleSheet) {
        // Called only while stageContextualRibbon is null; a failed lookup leaves it null, so
        // setup is retried on the next eligible update.
        stageContextualRibbon = view?.findViewById(R.id.stage_contextual_bauhaus_ribbon)

        if (stageContextualRibbon != null) {
            stageContextualRibbon?.initViewStyling(styleSheet)
            stageContextualRibbon?.setRibbonClickListener(clickListener)
            stageContextualRibbon?.setRibbonTextAlignment(2)
            stageContextualRibbon?.setRoundedBackground()
            // Dismissing only sets GONE; the next eligible update makes the ribbon visible again.
            stageContextualRibbon?.setDismissButtonClickListener(View.OnClickListener {
                stageContextualRibbon?.visibility = View.GONE
            })
        } else {
            Log.error(TAG, "Cannot setup Stage Contextual Ribbon")
        }
    }

    /**
     * Updates data in Stage Contextual Ribbon when media item changes
     */
    fun updateStageContextualRibbon(npsContextualClarity: NpsContextualClarityItem?, @NonNull mediaItem: MediaItem,  clickListener: View.OnClickListener, view: View?, styleSheet: StyleSheet) {
        // Runs first and records the item id even if the ribbon is then judged ineligible, so the
        // same item never gets a second attempt.
        if (!isMediaItemNextSong(mediaItem)) {
            return
        }

        if (!shouldShowContextualRibbon(npsContextualClarity, mediaItem)) {
            Log.debug(TAG, "Not eligible to show Stage Contextual Ribbon")
            return
        }

        // Listener and style sheet take effect only on this first bind; later calls pass new ones
        // only to setRibbonText.
        if (stageContextualRibbon == null) {
            setUpStageContextualRibbon(clickListener, view, styleSheet)
        }

        // The seed container name is formatted into the ribbon string; a null context yields null
        // text and stops here.
        val text = context?.getString(R.string.dmusic_nps_stage_contextual_clarity_ribbon, npsContextualClarity?.seedContainerName)
        if (text == null) {
            Log.error(TAG, "Stage Contextual Ribbon unable to load ribbon message string.")
            return
        }
        stageContextualRibbon?.setRibbonText(text, clickListener)

        // Only synchronous failures are caught: the artist path loads in a coroutine, so the
        // ribbon becomes visible before its artwork arrives.
        try {
            getRibbonArtwork(mediaItem.sourceMediaCollectionInfo?.type == MediaCollectionType.ARTIST, npsContextualClarity?.ribbonArtworkUrl, npsContextualClarity?.ribbonArtworkASIN)
            stageContextualRibbon?.visibility = View.VISIBLE
        } catch (ex: Exception){
            Log.error(TAG, "Stage Contextual Ribbon image loading failed: $ex")
        }
    }

    /**
     * Checks if it is necessary to show stage contextual ribbon
     */
    private fun shouldShowContextualRibbon(npsContextualClarity: NpsContextualClarityItem?, @NonNull mediaItem: MediaItem): Boolean {
        // isNewQueue writes the container name as a side effect, and is reached only when clarity
        // data is present; if a later check here fails, that container is already recorded and
        // will not pass again.
        if (npsContextualClarity == null || !isNewQueue(npsContextualClarity) || mediaItem is AdMediaItem || MediaItemHelper.isInterludeMediaItem(mediaItem)) {
            return false
        }

        val playMode = CloudQueueSequencer.getCurrentPlayingQueueObject()?.queueSeeds?.firstOrNull()?.playMode

        if (playMode != PlayModeEnum.AUGMENTED) {
            return false
        }

        // For a customer-picked entity the ribbon shows for every item except the seed track
        // itself, whatever isAugmentedTrack would say.
        if (npsContextualClarity.isCustomerSelectedEntity) {
            return mediaItem.mediaItemId?.id != npsContextualClarity.seedTrackASIN
        }

        return isAugmentedTrack(npsContextualClarity, mediaItem)
    }

    /**
     * Checks if next media item is about to play (get triggered when user moves to the next item)
     */
    private fun isMediaItemNextSong(@NonNull mediaItem: MediaItem) : Boolean {
        val prefs = SettingsUtil.getPrefs(context)
        val lastMediaItem = prefs.getString(STAGE_CONTEXTUAL_RIBBON_LAST_MEDIA_ITEM, null)
        // Compared against the id stored by the previous call; a null stored value (first run)
        // always counts as a new song.
        val currentMediaItem = mediaItem.mediaItemId.id

        if (lastMediaItem == currentMediaItem) {
            return false
        }

        // apply writes asynchronously, but the in-memory preferences update at once, so an
        // immediate second call already sees this id.
        prefs.edit()
            .putString(STAGE_CONTEXTUAL_RIBBON_LAST_MEDIA_ITEM, currentMediaItem)
            .apply()
        return true
    }

    /**
     * Checks if current media item container is different from the last to show the text
     */
    private fun isNewQueue(npsContextualClarity: NpsContextualClarityItem) : Boolean {
        val prefs = SettingsUtil.getPrefs(context)
        val lastMediaContainerName = prefs.getString(STAGE_CONTEXTUAL_RIBBON_LAST_PLAYED_MEDIA_CONTAINER, null)

        // A null container name never counts as new and is never stored; the same non-null name
        // twice returns true only the first time.
        if (npsContextualClarity.seedContainerName != null && lastMediaContainerName != npsContextualClarity.seedContainerName) {
            prefs.edit()
                .putString(
                    STAGE_CONTEXTUAL_RIBBON_LAST_PLAYED_MEDIA_CONTAINER,
                    npsContextualClarity.seedContainerName
                )
                .apply()
            return true
        }

        return false
    }

    /**
     * loads the image url into the ribbon bitmap drawable
     */
    private fun getRibbonArtwork(isArtist: Boolean,imageURL: String?, artworkASIN: String?) {
        if (isArtist) {
            // The artist path runs on a fresh scope that is not tied to any lifecycle, so it can
            // finish after the views are gone.
            CoroutineScope(Dispatchers.Default).launch {
                try {
                    // The one-second limit covers both the URL lookup and the Main-thread hop; on
                    // expiry any pending Picasso request on the shared target is cancelled.
                    withTimeout(1000L) {
                        withContext(Dispatchers.IO) {
                            // A new repository is created on each artist load and stored in the
                            // lateinit field, which is first set here.
                            imageUrlRepository = ImageUrlRepository()
                            val url = imageUrlRepository.getImageUrl(artworkASIN, CollectionType.Artist)

                                withContext(Dispatchers.Main) {
                                    // Cancelling first stops an older load from finishing after
                                    // this one and overwriting the artwork.
                                    Picasso.get().cancelRequest(contextualRibbonArtworkTarget)
                                    url?.let { loadRibbonArtwork(it) }
                                }
                        }
                    }
                } catch (e : TimeoutCancellationException) {
                    // Picasso calls are made here from a Default dispatcher thread, not from Main.
                    Picasso.get().cancelRequest(contextualRibbonArtworkTarget)
                    Log.error(TAG, "Stage Contextual Ribbon image load timed out")
                } catch (e : Exception) {
                    Log.error(TAG, "Stage Contextual Ribbon artist image loading failed", e)
                }
            }
        } else {
            // A direct URL wins; otherwise the ASIN is resolved through CTAPrimeCache; with
            // neither, only an error is logged.
            val artworkUrlToLoad = imageURL
                ?: artworkASIN?.let {
                    CTAPrimeCache(context).getArtworkUrlForAsin(it)
                }
            if (artworkUrlToLoad != null) {
                loadRibbonArtwork(artworkUrlToLoad)
            } else {
                Log.error(TAG, "Image URL is null. Unable to load Stage Contextual Ribbon artwork")
            }
        }
    }

    /**
     * loads stage contextual ribbon item artwork
     */
    private fun loadRibbonArtwork(artworkURL: String, artSize: Int = 40) {
        // Scales to a square of artSize pixels per side (40 by default) and shows the placeholder
        // until the bitmap arrives.
        Picasso.get()
            .load(artworkURL)
            .noFade()
            .resize(artSize, artSize)
            .placeholder(com.amazon.music.find.R.drawable.placeholder_large)
            .into(contextualRibbonArtworkTarget)
    }

    /**
     * Updates artwork bitmap for stage contextual ribbon
     */
    private val contextualRibbonArtworkTarget: Target = object : Target {
        // Picasso holds targets only weakly; as a field, this one stays reachable for as long as
        // the presenter does.
        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
            val res = context?.resources
            // Wrapping with the context's resources applies display density; a null context passes
            // null resources.
            val drawable = BitmapDrawable(res, bitmap)
            contextualRibbonArtDrawable = drawable
            stageContextualRibbon?.setAlbumArtwork(drawable)
        }

        override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {
            Log.error(TAG, " Error loading Stage Contextual Ribbon album art bitmap", e)
        }

        override fun onPrepareLoad(placeHolderDrawable: Drawable) {

        }
    }

    /**
     * Hides the ribbon only if it is bound and currently visible; nothing in this class schedules
     * it.
     */
    val contextualRibbonTimeOutRunnable = Runnable {
        if (stageContextualRibbon != null && stageContextualRibbon?.visibility == View.VISIBLE) {
            stageContextualRibbon?.visibility = View.GONE
        }
    }

    /**
     * True means the item was added by augmentation rather than coming from the seed container,
     * despite the local name isSeed.
     */
    private fun isAugmentedTrack(npsContextualClarity: NpsContextualClarityItem?, @NonNull mediaItem: MediaItem): Boolean {
        val mediaCollectionType = mediaItem.sourceMediaCollectionInfo?.type
        val isAlbum = mediaCollectionType == MediaCollectionType.ALBUM
        val isArtist = mediaCollectionType == MediaCollectionType.ARTIST
        // For album or artist sources, the item counts as augmented when its collection ASIN
        // differs from seedContainerASIN, including when either side is null.
        val isSeed = if (isAlbum || isArtist) {
            npsContextualClarity?.seedContainerASIN != mediaItem.getMediaCollectionInfo(mediaCollectionType, MediaCollectionId.Type.ASIN)?.id?.id
        } else {
            // Otherwise only a non-null track list that lacks this item's id gives true; a null
            // list or null clarity gives false, so the item is treated as a seed track.
            npsContextualClarity?.playlistTrackListASINs?.contains(mediaItem.mediaItemId.id) == false
        }

        return isSeed
    }

    companion object {
        private val TAG: String = StageContextualPresenter::class.java.simpleName
    }
}
