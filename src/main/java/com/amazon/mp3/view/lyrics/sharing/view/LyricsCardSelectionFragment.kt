/*
 * Lets the user swipe between styled cards showing the selected lyrics and share the centered card
 * to story destinations. After injection, onViewCreated builds the destination list and then
 * observes the repository's background bitmaps. On each emission it asks the view model for card
 * styles, fills the pager, styles the back button and adds one button per available destination.
 * While the user swipes, the full-screen background follows the page under the scroll. A share
 * click renders the centered card and the background into bitmaps, attaches them to shareable
 * content and passes that to the chosen destination.
 */
package com.amazon.mp3.view.lyrics.sharing.view

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.playback.activity.NowPlayingFragmentActivity
import com.amazon.mp3.view.lyrics.sharing.data.LyricsShareCardStyle
import com.amazon.mp3.view.lyrics.sharing.data.LyricsSharingDataModel
import com.amazon.mp3.view.lyrics.sharing.utils.LyricsCardAdapter
import com.amazon.mp3.view.lyrics.sharing.utils.LyricsSharingDataRepository
import com.amazon.mp3.view.lyrics.sharing.utils.LyricsSharingDeeplinkGenerator
import com.amazon.mp3.view.lyrics.sharing.utils.LyricsSharingMetricsSender
import com.amazon.mp3.view.lyrics.sharing.viewModel.LyricsCardSelectionViewModel
import com.amazon.mp3.view.lyrics.sharing.viewModel.LyricsCardSelectionViewModelFactory
import com.amazon.music.media.playback.MediaItem
import com.amazon.music.media.playback.MediaItemId
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.share.menu.ShareableContent
import com.amazon.music.share.menu.destinations.FacebookStoryShareDestination
import com.amazon.music.share.menu.destinations.InstagramStoryShareDestination
import com.amazon.music.share.menu.destinations.ShareDestination
import com.amazon.music.share.menu.providers.EnvironmentProvider
import com.amazon.music.share.menu.providers.SocialMetadataProvider
import com.amazon.music.share.menu.providers.StyleSheetProvider
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.ui.foundations.utils.LayoutParamUtils
import com.amazon.ui.foundations.views.BaseButton
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlin.math.abs

/**
 * Shows the selected lyrics on swipeable styled cards and shares the centered card to story
 * destinations. The defaults give the no-argument constructor the system uses to recreate it; a
 * recreated fragment starts from an empty model, since the model cannot be saved.
 */
class LyricsCardSelectionFragment(
    val lyricsSharingDataModel: LyricsSharingDataModel = LyricsSharingDataModel(),
    val initialPosition: Int = 0,
) : Fragment() {
    /**
     * The factory hands the data model to the view model. The provider returns the instance
     * already held for this fragment, so a rotation keeps the same view model.
     */
    private val lyricsCardSelectionViewModel by lazy {
        ViewModelProvider(
            this,
            LyricsCardSelectionViewModelFactory(lyricsSharingDataModel)
        ).get(
            LyricsCardSelectionViewModel::class.java
        )
    }

    /**
     * Assigned in initLyricsCards, so it is unset until the first bitmap emission arrives.
     */
    private lateinit var adapter: LyricsCardAdapter

    /**
     * Set in onCreateView. The view getters below read it on every access, so none of them may be
     * used before the view exists.
     */
    private lateinit var rootView: View

    /**
     * Cleared and refilled by initDestinations. Only entries whose isAvailable is true get a
     * button.
     */
    private val destinations: MutableList<ShareDestination> = mutableListOf()

    @Inject
    lateinit var environmentProvider: EnvironmentProvider

    @Inject
    lateinit var socialMetadataProvider: SocialMetadataProvider

    @Inject
    lateinit var styleSheetProvider: StyleSheetProvider

    /**
     * Each getter runs findViewById on every call rather than caching the view.
     */
    private val cancelBtn: BaseButton get() = rootView.findViewById(R.id.lyrics_cancel_button)
    private val lyricsCardSelectionViewpager: ViewPager2 get() = rootView.findViewById(R.id.card_slider)
    internal val fragmentBackground: ImageView get() = rootView.findViewById(R.id.fragment_background)
    private val horizontalShareDestinationView: LinearLayout get() = rootView.findViewById(R.id.bottom_bar)
    private val stylesheet get() = styleSheetProvider.styleSheet!!

    private val mediaItem: MediaItem?
        get() = lyricsSharingDataModel.mediaItem
    /**
     * Inclusive range: with start 3 and end 5, numLyricsLines is 5 - 3 + 1 = 3.
     */
    private val firstLyricsLineIndex get() = lyricsSharingDataModel.startIndexOfLyricsSelected
    private val numLyricsLines get() = lyricsSharingDataModel.endIndexOfLyricsSelected - firstLyricsLineIndex + 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to run first, because initDestinations and the stylesheet getter read the
        // injected providers.
        AndroidSupportInjection.inject(this)
        // Locks the activity to its current orientation while this fragment exists. The check
        // avoids requesting an orientation that is already set.
        if (activity?.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_NOSENSOR) {
            activity?.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR)
        }
    }

    override fun onResume() {
        super.onResume()
        hideActionBar()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the activity follow the sensor again once the fragment is gone.
        activity?.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        rootView =
            inflater.inflate(R.layout.fragment_lyrics_card_selection, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The destinations must be built before loadDataAndBindViews, whose observer adds their
        // buttons.
        context?.let(::initDestinations)
        loadDataAndBindViews()
        // Page-view metrics are sent only when a media item exists.
        mediaItem?.let {
            LyricsSharingMetricsSender.sendLyricsPresetSelectorPageViewMetrics(
                it,
                firstLyricsLineIndex,
                numLyricsLines
            )
            LyricsSharingMetricsSender.sendUIPageViewMetrics(PageType.LYRICS_PRESET_SELECTOR)
        }
    }

    private fun hideActionBar() {
        if (activity is NowPlayingFragmentActivity) {
            (activity as NowPlayingFragmentActivity).hideActionBar()
        }
    }

    private fun loadDataAndBindViews() {
        // The observer is tied to the view lifecycle, so it stops when the view is destroyed.
        // Every emission rebuilds the cards and binds the button and destinations again.
        LyricsSharingDataRepository.getBackgroundBitmapsLiveData().observe(viewLifecycleOwner) { bitmaps ->

            val backgroundStyles =
                lyricsCardSelectionViewModel.getBackgroundStyles(bitmaps)
            initLyricsCards(backgroundStyles.filterNotNull())

            initCancelButton()

            bindDestinationViewItems()
        }
    }

    private fun initLyricsCards(lyricsShareCardStyles: List<LyricsShareCardStyle>) {
        // Keeps three pages on each side attached, so the neighbours drawn by the transformer
        // below stay laid out.
        lyricsCardSelectionViewpager.setOffscreenPageLimit(3)
        val middlePadding = resources.getDimensionPixelOffset(com.amazon.music.find.R.dimen.spacing_16)
        // The translation one page offset moves a card, made of two spacer_32 values plus
        // spacing_16.
        val nextItemVisibleOffset =
            resources.getDimensionPixelOffset(com.amazon.music.find.R.dimen.spacer_32) * 2 + middlePadding

        val pageMargin = resources.getDimension(com.amazon.music.find.R.dimen.spacer_8)
        val pageElevation = resources.getDimension(com.amazon.music.find.R.dimen.spacer_12)

        // Pull neighbouring cards in toward the center, lowering and shrinking them with distance
        lyricsCardSelectionViewpager.setPageTransformer { page: View, position: Float ->
            page.translationX = -nextItemVisibleOffset * position
            page.elevation =
                pageMargin + (if (abs(position) >= 1) 0f else (1 - abs(position)) * pageElevation)
            // Scale falls linearly from 1 at the center to 0.8 one page away. At position 0.5 it
            // is 1 - 0.2 * 0.5 = 0.9, and the elevation there is pageMargin + 0.5 * pageElevation.
            page.scaleY = if (abs(position) >= 1) 8f / 10 else 1 + (8f / 10 - 1) * abs(position)
        }


        adapter =
            LyricsCardAdapter(
                lyricsSharingDataModel,
                lyricsShareCardStyles,
                lyricsCardSelectionViewpager,
                stylesheet
            )
        lyricsCardSelectionViewpager.adapter = adapter
        // Jumps straight to the requested card without animating.
        lyricsCardSelectionViewpager.setCurrentItem(initialPosition, false)

        lyricsCardSelectionViewpager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // The position given is the page at the left edge of the scroll, so the background
            // switches once that page changes.
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                lyricsShareCardStyles[position].lyricsShareCardBackground.backgroundDrawable?.let {
                    fragmentBackground.setImageResource(it)
                }
                // Runs after the drawable branch, so when a style has both a drawable and a
                // bitmap, the bitmap is what stays shown.
                lyricsShareCardStyles[position].lyricsShareCardBackground.backgroundBitmap?.let {
                    fragmentBackground.setImageBitmap(it)
                }

                // Only album-art blur backgrounds get the gradient overlay. Every other style
                // clears it, so an old overlay is not left behind.
                if (lyricsShareCardStyles[position].lyricsShareCardBackground.isBlurAlbumArtBackground) {
                    fragmentBackground.foreground = ResourcesCompat.getDrawable(
                        requireContext().getResources(),
                        R.drawable.stage_background_art_gradient,
                        null
                    )
                } else {
                    fragmentBackground.foreground = null
                }
            }
        })

        val metrics = DisplayMetrics()
        (context as Activity).windowManager.defaultDisplay.getMetrics(metrics)
        val screenWidth = metrics.widthPixels

        // Card height at 16:9 of the padded screen width, plus the bar spacing
        val playback_bar_height = 2 * resources.getDimension(com.amazon.music.find.R.dimen.spacer_40)
        // Example: on a 1080 px wide screen with spacer_48 at 48 px, the card part is (1080 - 96)
        // * 16 / 9 = 1749 px with integer division, and playback_bar_height is then added.
        LayoutParamUtils.setLayoutMargins(
            lyricsCardSelectionViewpager,
            -1,
            (screenWidth - resources.getDimensionPixelSize(com.amazon.music.curate.R.dimen.spacer_48) * 2) * 16 / 9 + playback_bar_height.toInt()
        )
    }

    private fun bindDestinationViewItems() {
        val inflater = LayoutInflater.from(context)
        // Each button's view is inflated without being attached, so its layout params come from
        // the bar; addView then attaches it.
        destinations.filter { it.isAvailable }.forEach { destination ->
            val view = inflater.inflate(
                R.layout.horizontal_share_sheet,
                horizontalShareDestinationView,
                false
            ).run { DestinationItemViewHolder(this) }
            view.view.setOnClickListener { onShareDestinationClickListener(destination) }
            view.icon.setImageResource(destination.iconResId)
            view.text.setText(destination.nameResId)
            horizontalShareDestinationView.addView(view.view)
        }
    }

    /**
     * Holds the inflated row together with its icon and label, looked up once.
     */
    private class DestinationItemViewHolder(val view: View) {
        val icon: ImageView = view.findViewById(com.amazon.music.find.R.id.share_icon)
        val text: TextView = view.findViewById(R.id.share_destination_name)
    }

    private fun initCancelButton() {
        val scaledPadding = resources.getDimension(com.amazon.music.find.R.dimen.spacer_8).toInt()
        // If the stylesheet has no small icon size, or the arrow drawable is missing, the method
        // returns early. In that case the button gets neither its style nor its click listener.
        val buttonSize = stylesheet.getIconSize(IconSizeKey.SMALL)?.copy(
            paddingHorizontal = scaledPadding,
            paddingVertical = scaledPadding
        ) ?: return
        val icon = ResourcesCompat.getDrawable(resources, R.drawable.back_arrow, null) ?: return
        stylesheet.getIconStyle(IconStyleKey.GLASS)?.let { buttonStyle ->
            BaseButton.StyleBuilder()
                .withSize(buttonSize)
                .withStyle(buttonStyle)
                .withIcon(icon)
                .applyStyle(
                    cancelBtn
                )
        }
        cancelBtn.setOnClickListener {
            mediaItem?.let {
                LyricsSharingMetricsSender.sendUIClickMetrics(
                    it,
                    ActionType.GO_BACK,
                    PageType.LYRICS_PRESET_SELECTOR
                )
            }
            // Back is routed through the activity, so it pops this fragment the same way the
            // system back key does.
            activity?.onBackPressed()
        }
    }

    private fun onShareDestinationClickListener(destination: ShareDestination) {
        // The metric is sent before the card lookup, so a click is counted even when no card is
        // found and nothing is shared.
        sendLyricsPresetShareMetrics(destination)
        val cardView = currentlyFocusedView ?: return
        createShareableContent()?.apply {
            val cardBitmap = createBitmapFromView(cardView)
            // The background is rendered separately and shared square. Only the card itself gets
            // rounded corners.
            val cardBitmapRounded = addRoundedCorners(cardBitmap)
            imageBitmap = cardBitmapRounded
            val backgroundBitmap = createBitmapFromView(fragmentBackground)
            this.backgroundBitmap = backgroundBitmap
            destination.share(this)
        }
    }

    /**
     * ViewPager2 keeps its pages in an inner RecyclerView as child 0. The current item's view
     * holder is found there, and the result is null when that page is not bound.
     */
    private val currentlyFocusedView: View?
        get() {
            val currentPosition = lyricsCardSelectionViewpager.currentItem
            (lyricsCardSelectionViewpager.getChildAt(0) as RecyclerView?)?.run {
                findViewHolderForAdapterPosition(currentPosition)?.run {
                    return this.itemView
                }
            }
            return null
        }

    private fun createBitmapFromView(view: View): Bitmap {
        // Bitmap.createBitmap rejects a zero width or height, so the view must already be laid
        // out.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

    /**
     * The new ARGB_8888 bitmap starts transparent. Clipping to the rounded rectangle before
     * drawing keeps the four corners transparent, while the cover bitmap is scaled into the full
     * rect.
     */
    private fun addRoundedCorners(coverBitmap: Bitmap): Bitmap {
        val roundedBitmap =
            Bitmap.createBitmap(coverBitmap.width, coverBitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(roundedBitmap)
        val cornerRadius = resources.getDimension(R.dimen.lyrics_card_corner_radius_20)
        val rect = RectF(0f, 0f, coverBitmap.width.toFloat(), coverBitmap.height.toFloat())

        val path = Path().apply {
            addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW)
        }
        canvas.clipPath(path)
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, Paint(0))
        canvas.drawBitmap(coverBitmap, null, rect, null)
        return roundedBitmap
    }

    private fun createShareableContent(): ShareableContent? {
        val context = context
        // Without a media item there is nothing to link to, so nothing is shared.
        val mediaItem = lyricsSharingDataModel.mediaItem ?: return null
        val deeplink =
            LyricsSharingDeeplinkGenerator.generateDeeplink(context, mediaItem)
        return ShareableContent().apply {
            title = lyricsSharingDataModel.title
            // The text message is added only when the lyrics-sharing engagement capability is on.
            // The deeplink is always set as the url either way.
            if (AmazonApplication.getCapabilities().isLyricsSharingEngagementEnabled) {
                message = getDeeplinkWithMessage(deeplink)
            }
            entityId =
                lyricsSharingDataModel.mediaItem?.getMediaItemId(MediaItemId.Type.ASIN)?.id
            entityIdType = EntityIdType.ASIN
            entityType = EntityType.LYRICS
            url = deeplink
        }
    }

    private fun sendLyricsPresetShareMetrics(destination: ShareDestination) {
        mediaItem?.let {
            LyricsSharingMetricsSender.sendLyricsPresetShareMetrics(
                it,
                destination.actionType.metricValue,
                firstLyricsLineIndex,
                numLyricsLines,
                lyricsCardSelectionViewpager.currentItem
            )
        }
    }

    private fun initDestinations(context: Context) {
        // Clearing first keeps the list from growing when the view is created again, for example
        // after coming back from the back stack.
        destinations.clear()
        destinations.addAll(
            arrayOf(
                InstagramStoryShareDestination(
                    context,
                    socialMetadataProvider,
                    environmentProvider,
                    stylesheet
                ),
                FacebookStoryShareDestination(
                    context,
                    socialMetadataProvider,
                    environmentProvider,
                    stylesheet
                )
            )
        )
    }

    private fun getDeeplinkWithMessage(deeplink: String): String {
        val title = lyricsSharingDataModel.title
        val artistName = lyricsSharingDataModel.artistName

        // The title and artist come straight from the data model, and the deeplink goes on its own
        // line after the sentence.
        return "Check out the lyrics for \"$title\" by $artistName on Amazon Music.\n$deeplink \n"
    }
}
