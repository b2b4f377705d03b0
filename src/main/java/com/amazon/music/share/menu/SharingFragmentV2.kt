/*
 * Shows a bottom-sheet share menu for one ShareableContent read from the fragment arguments.
 * onCreate reads the content and starts latency tracking. onCreateView inflates the layout and
 * waits for the first real layout before collapsing the sheet to a computed peek height.
 * onViewCreated hides the root view, binds the header, and then takes one of three paths: fetch
 * personal insight metadata, fetch a missing image URL, or bind at once. Each path ends by adding
 * the default share view, plus a lyrics view when one applies, and making the root visible. The
 * background fetches write into the shared shareableContent object before the views read it.
 */
package com.amazon.music.share.menu

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope

import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType
import com.amazon.music.picassoimageloader.CircleTransformation
import com.amazon.music.picassoimageloader.ImageRoundCornerTransformation
import com.amazon.music.platform.Outcome
import com.amazon.music.platform.data.image.ImageUrlRepository
import com.amazon.music.platform.providers.FireFlyServiceProvider
import com.amazon.music.platform.providers.LoggingProvider
import com.amazon.music.share.R
import com.amazon.music.share.ShareHelper
import com.amazon.music.share.featuregaing.ShareFeatureGating
import com.amazon.music.share.menu.providers.EnvironmentProvider
import com.amazon.music.share.menu.providers.SocialMetadataProvider
import com.amazon.music.share.menu.providers.StyleSheetProvider
import com.amazon.music.share.menu.ui.LyricsShareView
import com.amazon.music.share.menu.ui.PersonalInsightsCardView
import com.amazon.music.share.menu.util.PersonalInsightsDeeplinkGenerator
import com.amazon.music.share.menu.util.ShareableContentUtil
import com.amazon.music.share.menu.viewmodel.LyricsShareViewModel
import com.amazon.music.share.metric.SharingLatencyOperation
import com.amazon.music.share.metric.SharingLatencyTracker
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.AlphaKey
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.CornerSizeKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.ui.foundations.utils.applyFontStyle
import com.amazon.ui.foundations.views.BaseButton
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import dagger.android.support.AndroidSupportInjection

import io.reactivex.rxjava3.subjects.PublishSubject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

import org.slf4j.Logger
import org.slf4j.LoggerFactory

import unnamed.PersonalInsightMetadata
import unnamed.PersonalInsightService

/**
 * Sharing fragment that appears from the bottom of the screen
 */
class SharingFragmentV2 : BottomSheetDialogFragment() {

    /**
     * Injected by AndroidSupportInjection.inject in onCreate, so none of these may be read before
     * that call.
     */
    lateinit var styleSheetProvider: StyleSheetProvider
    lateinit var shareHelper: ShareHelper
    lateinit var socialMetadataProvider: SocialMetadataProvider
    lateinit var environmentProvider: EnvironmentProvider
    lateinit var imageUrlRepository: ImageUrlRepository
    lateinit var fireFlyServiceProvider: FireFlyServiceProvider
    lateinit var loggingProvider: LoggingProvider

    private val logger: Logger = LoggerFactory.getLogger(this::class.java.simpleName)

    /**
     * Stays null unless the content carries a metricSubtype; every use is null-safe, so tracking
     * is simply skipped otherwise.
     */
    private var latencyTracker: SharingLatencyTracker? = null
    /**
     * Assigned in onCreateView; every view getter below reads through it, so they fail if used
     * before the view is inflated.
     */
    private lateinit var rootView: View
    /**
     * Passed into LyricsShareViewModel when the lyrics view is built, so it must be set before
     * binding; cleared again in onDismiss.
     */
    private var openLyricsCardSelectionFragmentSubject: PublishSubject<Int>? = null
    /**
     * Mutable shared state: the fetch coroutines overwrite title, image and url, and the personal
     * insights card writes imageBitmap.
     */
    private var shareableContent: ShareableContent? = null

    /**
     * Becomes true only after the personal insights card reports its image loaded and its bitmap
     * has been captured.
     */
    internal var personalInsightsCardInitialized: Boolean = false
    private var personalInsightsCardView: PersonalInsightsCardView? = null

    /**
     * Each access performs a fresh findViewById on rootView; nothing is cached.
     */
    private val thumbnail: ImageView
        get() = rootView.findViewById(R.id.thumbnail)

    private val title: TextView
        get() = rootView.findViewById(R.id.title)

    private val songTag: BaseButton
        get() = rootView.findViewById(R.id.song_tag)

    private val subtitle: TextView
        get() = rootView.findViewById(R.id.subtitle)

    private val shareItemsContainer: LinearLayout
        get() = rootView.findViewById<NestedScrollView>(R.id.nested_scroll_view).findViewById(R.id.share_items_container)

    private val barView: CardView
        get() = rootView.findViewById(R.id.bar_view)

    /**
     * Asserted non-null, so this throws if the provider has no style sheet when a view is styled.
     */
    private val styleSheet: StyleSheet
        get() = styleSheetProvider.styleSheet!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any injected field is touched; the argument parsing and tracker setup below
        // depend on nothing injected.
        AndroidSupportInjection.inject(this)

        arguments?.getParcelable<ShareableContent>("com.amazon.music.share.menu.ShareableContent")?.let {
            shareableContent = it
            it.metricSubtype?.let { subType ->
                latencyTracker = SharingLatencyTracker(
                    SharingLatencyOperation.SHARE_ACTION_SHEET_LOAD,
                    subType
                )
            }
        }

        // Starts the INITIALIZING leg; onCreateView starts RENDERING, and bindDefaultShareView
        // stops tracking.
        latencyTracker?.startTracking(LatencyTrackingLeg.INITIALIZING)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        latencyTracker?.startTracking(LatencyTrackingLeg.RENDERING)
        rootView = inflater.inflate(
            R.layout.fragment_sharing_v2,
            container,
            false
        )

        // Height is 0 until the first layout pass, so the listener ignores those calls. It removes
        // itself so the sheet is collapsed only once, and defers the work until the fragment is
        // started so the dialog exists.
        rootView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (rootView.height == 0) return
                rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                lifecycleScope.launchWhenStarted { showCollapsedSheet() }
            }
        })

        // A tap anywhere on the root expands the sheet fully, using the same peek height as the
        // collapsed state.
        rootView.setOnClickListener {
            expandSheet()
        }

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initStyles sets the root to GONE, so each branch below must end by setting it VISIBLE.
        initStyles()
        bindHeader()
        // This uses the same condition as bindHeader, so the header is hidden exactly when the
        // personal insight metadata path is taken.
        if (shareableContent?.entityType == EntityType.PERSONAL_INSIGHT && ShareFeatureGating.PERSONAL_INSIGHTS.isEnabled()) {
            fetchMetadataAndBindViews()
        } else {
            if (shareableContent?.image == null) {
                fetchImageUrlAndBindSharingViews()
            } else {
                bindSharingViews()
                rootView.visibility = View.VISIBLE
            }
        }
    }

    private fun fetchMetadataAndBindViews() {

        val personalInsightService =
            PersonalInsightService(fireFlyServiceProvider, loggingProvider)

        // lifecycleScope ties the coroutine to the fragment's lifecycle; the network call runs on
        // IO, and binding is switched back to Main.
        lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    val entityId = shareableContent?.entityId ?: ""
                    // contentType is compared with the string form of EntityType values; for
                    // example, the string form of ALBUM selects getAlbumMetadata.
                    val result = when {
                        shareableContent?.contentType == EntityType.ALBUM.toString() ->
                            personalInsightService.getAlbumMetadata(entityId)

                        shareableContent?.contentType == EntityType.ARTIST.toString() ->
                            personalInsightService.getArtistMetadata(entityId)

                        shareableContent?.contentType == EntityType.PODCAST.toString() ->
                            personalInsightService.getPodcastMetadata(entityId)

                        else -> {
                            // An unsupported content type becomes a Failure; it is thrown below,
                            // logged by the catch, and the sheet is still bound in finally.
                            logger.error("Can't fetch metadata : content type not available")
                            Outcome.Failure(RuntimeException("Error fetching metadata from personalInsightService"))
                        }
                    }

                    // The url is rebuilt after title is overwritten because getLink receives the
                    // new title.
                    if (result is Outcome.Success<*>) {
                        val data = result.value as PersonalInsightMetadata?
                        shareableContent?.title = data?.title
                        shareableContent?.image = data?.imageUrl
                        shareableContent?.url = PersonalInsightsDeeplinkGenerator.getLink(
                            shareableContent?.contentType,
                            shareableContent?.domain,
                            shareableContent?.entityId,
                            shareableContent?.title
                        )
                    }
                    // Rethrowing routes every failure into the single catch that logs it.
                    if (result is Outcome.Failure<*>) {
                        throw result.cause
                    }
                }
            } catch (e: Exception) {
                logger.error("Error fetching metadata from personalInsightService : $e")
            } finally {
                // The sheet is bound and shown whether the fetch succeeded or failed, using
                // whatever fields the content holds by then.
                withContext(Dispatchers.Main) {
                    bindSharingViews()
                    rootView.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun fetchImageUrlAndBindSharingViews() {
        lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    // A timeout makes fetchImageUrl return null, so image stays null and the sheet
                    // is still bound.
                    shareableContent?.image = fetchImageUrl()
                }
            } catch (e: Exception) {
                logger.error("Error fetching imageUrl - $e")
            } finally {
                withContext(Dispatchers.Main) {
                    bindSharingViews()
                    rootView.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * withTimeoutOrNull cancels the repository lookup after TIMEOUT milliseconds (10 seconds) and
     * yields null instead of throwing.
     */
    private suspend fun fetchImageUrl(): String? = withTimeoutOrNull(TIMEOUT) {
        imageUrlRepository.getImageUrl(
            shareableContent?.entityId,
            SharingUtil.toPlatformEntityItemType(shareableContent?.entityType)
        )
    }

    /**
     * For personal insights the card is built first. The default share view is always added. The
     * lyrics view is added after a spacer only when lyrics exist and a destination is available.
     */
    private fun bindSharingViews() {
        shareableContent?.let { content ->
            if (content.entityType == EntityType.PERSONAL_INSIGHT) {
                initPersonalInsightsCard()
            }
            bindDefaultShareView(content)
            if (hasLyricsAndSharingDestinations()) {
                addSpace()
                bindLyricsShareView()
            }
        }
    }

    /**
     * getPeekHeight also uses this check, so the collapsed height matches whether the lyrics view
     * was added.
     */
    private fun hasLyricsAndSharingDestinations(): Boolean {
        val hasLyrics = shareableContent?.lyrics != null
        val anyLyricsSharingDestinationAvailable = SharingUtil.isAnyLyricsSharingDestinationAvailable(
            context
        )
        return hasLyrics && anyLyricsSharingDestinationAvailable
    }

    /**
     * The card is built with the current content. Once its image loads, the whole card is rendered
     * to a bitmap and stored on shareableContent, and the initialized flag is set.
     */
    private fun initPersonalInsightsCard() {
        context?.let { context ->
            personalInsightsCardView = PersonalInsightsCardView(
                context,
                styleSheet
            ).apply {
                addStylingAndBindData(shareableContent, object : PersonalInsightsCardView.PICardViewImageLoad {
                    override fun imageLoaded() {
                        shareableContent?.imageBitmap =
                            ShareableContentUtil.createBitmapFromView(this@apply)
                        personalInsightsCardInitialized = true
                    }
                })
            }
        }
    }

    /**
     * Vertical gap between the default share view and the lyrics view, sized from
     * share_views_margin.
     */
    private fun addSpace() {
        Space(context).apply {
            minimumHeight = this@SharingFragmentV2.resources.getDimension(R.dimen.share_views_margin).toInt()
            shareItemsContainer.addView(this)
        }
    }

    /**
     * The view model reads the subject when it is constructed, so a subject set after this point
     * never reaches it.
     */
    private fun bindLyricsShareView() {
        val lyricsShareModel = LyricsShareViewModel(
            shareableContent,
            openLyricsCardSelectionFragmentSubject
        )

        // The callback unregisters itself before dismissing the sheet.
        lyricsShareModel.setCloseCallback(object : LyricsShareViewModel.CloseCallback {
            override fun close() {
                lyricsShareModel.removeCloseCallback()
                dismiss()
            }
        })

        val lyricsShareView = LyricsShareView(requireContext(), styleSheet, this, lyricsShareModel)
        shareItemsContainer.addView(lyricsShareView)
    }

    private fun bindDefaultShareView(content: ShareableContent) {
        shareItemsContainer.addView(getDefaultShareView(content))
        // Stopping here means the measured load time ends once the default share view is in the
        // container, before any lyrics view is added.
        latencyTracker?.stopTracking()
    }

    /**
     * Each call creates a new view model with its own close callback, which unregisters itself and
     * then dismisses the sheet.
     */
    private fun getDefaultShareView(content: ShareableContent): View {
        val defaultSharingViewModel =
            DefaultSharingViewModel(socialMetadataProvider, environmentProvider, imageUrlRepository)

        defaultSharingViewModel.setCloseCallback(object : DefaultSharingViewModel.CloseCallback {
            override fun close() {
                defaultSharingViewModel.removeCloseCallback()
                dismiss()
            }
        })

        return DefaultSharingView(
            requireContext(),
            this,
            content,
            styleSheet,
            defaultSharingViewModel
        )
    }

    private fun initStyles() {
        // Stays hidden until one of the binding paths in onViewCreated makes it visible.
        rootView.visibility = View.GONE
        // Each style is applied only when the style sheet returns a value; a missing key leaves
        // the layout default in place.
        styleSheet.getColor(ColorKey.COLOR_PRIMARY, AlphaKey.GLASS_4)
            ?.toInt()
            ?.let { barView.setCardBackgroundColor(it) }
        styleSheet.getFontStyle(FontStyleKey.PRIMARY)?.let { title.applyFontStyle(it) }
        styleSheet.getFontStyle(FontStyleKey.SECONDARY)
            ?.let { subtitle.applyFontStyle(it) }
        thumbnail.setImageResource(R.drawable.placeholder)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // super runs first. With no content nothing else happens, including clearing the lyrics
        // subject.
        shareableContent ?: return

        val entityType = shareableContent?.entityType

        // Only user playlists that carry a privateEntityId trigger a playlist data sync.
        if (entityType == EntityType.USER_PLAYLIST) {
            shareableContent?.privateEntityId?.let { shareHelper.syncUserPlaylistData(requireContext(), it) }
        }

        openLyricsCardSelectionFragmentSubject = null
    }

    private fun bindHeader() {
        shareableContent ?: return
        shareableContent?.let { content ->
            if (content.ref == null) {
                content.ref = RefMarkerUtils.generateRefMarker()
            }
            if (content.entityType == EntityType.PERSONAL_INSIGHT && ShareFeatureGating.PERSONAL_INSIGHTS.isEnabled()) {
                hideHeaderItems()
            } else {
                bindTitleAndSubtitle(content)
                bindThumbnail(content)
            }
        }
    }

    private fun hideHeaderItems() {
        title.visibility = View.GONE
        subtitle.visibility = View.GONE
        thumbnail.visibility = View.GONE
        songTag.visibility = View.GONE
    }

    /**
     * When no image is known, the URL is fetched on IO with no timeout and stored on the content,
     * and loading moves back to Main. Otherwise the known URL is loaded directly.
     */
    private fun bindThumbnail(content: ShareableContent) {
        if (content.image == null) {
            lifecycleScope.launch(Dispatchers.IO) {
                val imageUrl = imageUrlRepository.getImageUrl(
                    content.entityId,
                    SharingUtil.toPlatformEntityItemType(content.entityType)
                )

                content.image = imageUrl

                withContext(Dispatchers.Main) {
                    loadThumbnailAndRebind(content, imageUrl)
                }
            }
        } else {
            loadThumbnailAndRebind(content, content.image)
        }
    }

    /**
     * A title containing "[Explicit]" keeps the badge visible and has every occurrence removed, so
     * "Song [Explicit]" shows as "Song " with the space kept. Any other title hides the badge.
     */
    private fun bindTitleAndSubtitle(content: ShareableContent) {

        val contentTitle: String?

        if (content.title != null && content.title!!.contains("[Explicit]")) {
            contentTitle = content.title?.replace("[Explicit]", "")
        } else {
            contentTitle = content.title
            songTag.visibility = View.GONE
        }

        // The SMALL button size is copied with the margins and text size replaced. If the style
        // sheet has no such size, the method returns before title and subtitle text are set.
        val size = styleSheet.getButtonSize(ButtonSizeKey.SMALL)?.copy(
            marginHorizontal = resources.getDimension(R.dimen.spacer_16).toInt(),
            marginVertical = resources.getDimension(R.dimen.spacer_4).toInt(),
            textSize = resources.getDimension(R.dimen.text_size_12).toInt()
        ) ?: return

        BaseButton.StyleBuilder()
            .withSize(size)
            .withText(resources.getString(R.string.explicit_badge))
            .applyStyle(songTag)

        title.text = contentTitle
        subtitle.text = content.subtitle
    }

    private fun loadThumbnailAndRebind(content: ShareableContent, imageUrl: String?) {

        // A null URL leaves the placeholder from initStyles. The thumbnail is made visible only
        // when Picasso reports success; on error it is only logged.
        imageUrl?.let {
            // Artists and customer profiles get a circular crop; everything else gets rounded
            // corners.
            val isProfileOrArtist = content.entityType == EntityType.ARTIST ||
                content.entityType == EntityType.CUSTOMER_PROFILE

            loadThumbnailImage(
                it,
                content.imageAspectRatio,
                isProfileOrArtist,
                object : Callback {
                    override fun onSuccess() {
                        logger.info("Image load for share menu thumbnail successful. Loading menu with thumbnail")
                        thumbnail.visibility = View.VISIBLE
                    }

                    override fun onError(e: Exception) {
                        logger.error("Image load for share menu thumbnail failed. Loading menu without thumbnail")
                    }
                }
            )
        }
    }

    private fun loadThumbnailImage(
        imageUrl: String,
        aspectRatio: Float,
        isProfileOrArtist: Boolean,
        callback: Callback?
    ) {

        // The request is resized to a width of size times aspectRatio and a height of size; for
        // example, size 64 px and ratio 1.5 gives 96 × 64.
        val imageSize =
            resources.getDimension(R.dimen.share_sheet2_header_thumbnail_size)
                .toInt()

        thumbnail
            .apply {
                // The view width is set to the square thumbnail size whatever the aspect ratio,
                // and centerCrop fills it.
                layoutParams = layoutParams.apply {
                    width = this@SharingFragmentV2.resources
                        .getDimension(R.dimen.share_sheet2_header_thumbnail_size)
                        .toInt()
                }
            }

        val request =
            Picasso
                .get()
                .load(imageUrl)
                .resize((imageSize * aspectRatio).toInt(), imageSize)

        if (isProfileOrArtist) {
            request
                .transform(CircleTransformation())
                .centerCrop()
                .into(thumbnail, callback)
        } else {
            val transformation = ImageRoundCornerTransformation()
            // Uses the MEDIUM corner size, or 0 (square corners) when the style sheet has none.
            transformation.setCornerRadius(
                (styleSheet.getCornerSize(CornerSizeKey.MEDIUM)
                    ?.toFloat()
                    ?: 0f)
            )
            request
                .transform(transformation)
                .centerCrop()
                .into(thumbnail, callback)
        }
    }

    /**
     * Stores the subject handed to the lyrics view model; it only takes effect if called before
     * bindLyricsShareView.
     */
    fun openLyricsCardSelectionFragmentSubject(
        openLyricsCardSelectionFragmentSubject: PublishSubject<Int>?
    ) {
        this.openLyricsCardSelectionFragmentSubject = openLyricsCardSelectionFragmentSubject
    }

    private fun showCollapsedSheet() {
        // Does nothing unless the dialog is a BottomSheetDialog whose sheet view exists. The
        // background and peek height are applied before the state is set to collapsed.
        val d = dialog as? BottomSheetDialog ?: return
        val sheet = d.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        sheet.setBackgroundResource(R.drawable.sharing_fragment_v2_background)
        val bsBehavior = BottomSheetBehavior.from(sheet)
        bsBehavior.peekHeight = getPeekHeight()
        bsBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    private fun expandSheet() {
        // Same steps as showCollapsedSheet but ends in the expanded state; tapping the root calls
        // this.
        val d = dialog as? BottomSheetDialog ?: return
        val sheet = d.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        sheet.setBackgroundResource(R.drawable.sharing_fragment_v2_background)
        val bsBehavior = BottomSheetBehavior.from(sheet)
        bsBehavior.peekHeight = getPeekHeight()
        bsBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun getPeekHeight(): Int {
        // With a lyrics card shown and the engagement flag off, the peek hides 40% of the card
        // height plus the bottom container margin. Example: width 300 px and ratio 1.25 give a
        // height of 375; 40% is 150; with a margin of 16 the peek is rootView.height minus 166.
        if (hasLyricsAndSharingDestinations() && !ShareFeatureGating.IS_LYRICS_SHARING_ENGAGEMENT_ENABLED.isEnabled()) {
            val lyricsShareCardWidth =
                resources.getDimension(R.dimen.lyrics_share_card_width).toInt()
            val cardHeightRatio = ResourcesCompat.getFloat(requireContext().resources, R.dimen.lyrics_share_card_dimen_ratio)
            val lyricsShareCardHeight = lyricsShareCardWidth * cardHeightRatio
            val peekHeight = resources.getDimension(R.dimen.share_items_container_margin_bottom).toInt()
            return rootView.height - ((lyricsShareCardHeight * 0.40).toInt() + peekHeight)
        }
        // Otherwise the peek equals the full root height, so the whole content is visible when
        // collapsed.
        return rootView.height
    }

    companion object {
        /**
         * Milliseconds for the image URL lookup in fetchImageUrl.
         */
        private const val TIMEOUT = 10000L
    }
}
