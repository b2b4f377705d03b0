/*
 * Binds a PodcastFeaturePlayModel onto a FeaturePlayV2PodcastView in the same order: create, size,
 * text, click, play state, then a single-item content report. Clicks go on the background image
 * view and always use the factory-built listener rather than direct playback. After the first
 * pre-draw pass, the background image is bound with measured sizes, and the image sequence is
 * animated only when imageUrls has entries. The view field, typed as the base view, is the target
 * of the image and playback helpers.
 */
package com.amazon.music.views.library.binders

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import com.amazon.music.uicontentview.ContentViewedListener
import com.amazon.music.views.library.R
import com.amazon.music.views.library.click.ClickListenerFactory
import com.amazon.music.views.library.models.PodcastFeaturePlayModel
import com.amazon.music.views.library.providers.FeaturedPlayMusicProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.views.FeaturePlayV2BaseView
import com.amazon.music.views.library.views.FeaturePlayV2PodcastView

import kotlin.math.roundToInt
import kotlin.reflect.KClass

open class FeaturePlayV2PodcastBinder(private val styleSheet: StyleSheet,
                                      private val playIconOnClickMusicProvider: FeaturedPlayMusicProvider,
                                      private val clickListenerFactory: ClickListenerFactory,
                                      private val contentViewedListener: ContentViewedListener,
                                      private val isSonicRushEnabled: Boolean,
)
    : BaseStateChangeBinder<FeaturePlayV2PodcastView, PodcastFeaturePlayModel> {

    /**
     * createView must run first, because bind and every width check read this context.
     */
    protected lateinit var context: Context
    var view: FeaturePlayV2BaseView? = null

    private val MD_WIDTH = 480
    private val ITEMS_IN_WIDGET = 1
    private val ZERO_INDEX = "0"
    private val DEFAULT_IMAGE_URL = "https://m.media-amazon.com/images/G/01/dmpexperience/emptyStateImage3x.png"

    override fun getModelClass(): KClass<PodcastFeaturePlayModel> =
            PodcastFeaturePlayModel::class

    override fun createView(context: Context): FeaturePlayV2PodcastView {
        this.context = context
        // The view receives a wide-or-narrow flag fixed at creation time.
        val view = FeaturePlayV2PodcastView(context, styleSheet, null, isScreenSizeGreaterThanMD(), playIconOnClickMusicProvider,
            isSonicRushEnabled = isSonicRushEnabled)
        view.init()
        return view
    }

    /**
     * A state change applies only for payload 1 when playState is present; other payloads are
     * ignored.
     */
    override fun handleStateChange(view: FeaturePlayV2PodcastView, model: PodcastFeaturePlayModel, payload: Any) {
        if (payload == 1) {
            if (model.playState != null) {
                view.setPlayState(model)
            }
        }
    }

    override fun bind(view: FeaturePlayV2PodcastView, model: PodcastFeaturePlayModel) {
        this.view = view
        // This reuses margin params when present and otherwise creates them; a non-margin params
        // type fails the cast.
        val layoutParams = (view.layoutParams as ViewGroup.MarginLayoutParams?)?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        } ?: ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // Apply margins if the screen size is less than MD
        if (!isScreenSizeGreaterThanMD()) {
            // Define margin values
            val marginStart =
                context.resources.getDimension(R.dimen.spacer_medium).roundToInt()  // Horizontal margin on both sides
            // The epic and huge spacers are rounded and added together, and the sum fills the top
            // position of setMargins below.
            val marginEnd =
                context.resources.getDimension(R.dimen.spacer_epic).roundToInt() + context.resources.getDimension(
                    R.dimen.spacer_huge).roundToInt()   // Top margin
            val marginBottom =
                context.resources.getDimension(R.dimen.spacer_large).roundToInt()
            // Apply margins
            layoutParams.setMargins(marginStart, marginEnd, marginStart, marginBottom)
        }
        // Apply the updated LayoutParams to the view
        view.layoutParams = layoutParams

        bindText(model, view)

        bindBackGroundClickListener(model, view)
        bindPlayback(model)
        // The rendered-item report needs a viewReferenceId; without one, bind ends after the play
        // state.
        model.viewReferenceId?.let {
            reportContentView(it, ITEMS_IN_WIDGET)
        }
    }

    private fun reportContentView(identifier: String, numItemsAccessible: Int) {
        // With one item in the widget, first and last viewable indexes are both "0" and
        // numItemsAccessible is "1", keyed by the identifier.
        val metrics = HashMap<String, String>()
        metrics["blockRef"] = identifier
        metrics["firstViewableIndex"] = ZERO_INDEX
        metrics["lastViewableIndex"] = ZERO_INDEX
        metrics["numItemsAccessible"] = numItemsAccessible.toString()
        contentViewedListener.onItemRendered(identifier, metrics)
    }

    private fun bindText(model: PodcastFeaturePlayModel, view: FeaturePlayV2PodcastView){
        view.setLabelText(model.label)
        view.setTitleText(model.title)
        view.setPrimaryText(model.primaryText)
        // Set secondary and tertiary text only for wide screens
        if(isScreenSizeGreaterThanMD()){
            view.setSecondaryText(model.secondaryText)
            view.setTertiaryText(model.tertiaryText)
        }
    }

    internal fun bindImages(model: PodcastFeaturePlayModel, backgroundImageViewHeight: Int, backgroundImageViewWidth: Int) {
        // The first entry of a non-empty imageUrls list takes precedence; otherwise imageUrl is
        // used, falling back to the default when it is null or empty.
        var finalImageUrl: String? = if (model.imageUrl.isNullOrEmpty()) DEFAULT_IMAGE_URL else model.imageUrl
        if (model.imageUrls != null && model.imageUrls?.isNotEmpty() == true) {
            finalImageUrl = model.imageUrls?.first()
        }
        // Only the normal-screen path uses the width and the two image views.
        if (isScreenSizeGreaterThanMD()) {
            view?.bindImagesForWideScreen(finalImageUrl!!, backgroundImageViewHeight)
        } else {
            view?.let { safeView ->
                safeView.bindImagesForNormalScreen(safeView.backgroundImageView, safeView.foregroundImageView, finalImageUrl!!, backgroundImageViewHeight, backgroundImageViewWidth)
            }
        }
    }

    private fun bindBackGroundClickListener(model: PodcastFeaturePlayModel, view: FeaturePlayV2PodcastView) {
        view.backgroundImageView.setClickable(true)
        // Podcast metadata goes straight to the factory, with no content-type branch.
        val c: View.OnClickListener = clickListenerFactory.create(model.metadata)
        view.backgroundImageView.setOnClickListener(c)

        // Without an observer, the method returns before registering, so no images are bound and
        // nothing animates.
        val viewTreeObserver =
            view.backgroundImageView.viewTreeObserver ?: return
        viewTreeObserver.addOnPreDrawListener(object :
            ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                val height = view.backgroundImageView.measuredHeight
                val width = view.backgroundImageView.measuredWidth
                val currentObserver =
                    view.backgroundImageView.viewTreeObserver
                // Unregistering here keeps the callback from firing on later frames.
                currentObserver?.removeOnPreDrawListener(this)
                // Bind images once the layout pass is complete and we know the final dimensions
                val lastBoundView = this@FeaturePlayV2PodcastBinder.view
                // The field is swapped to the view captured by this bind, because a newer bind may
                // have overwritten it, and is restored after the image work.
                this@FeaturePlayV2PodcastBinder.view = view
                bindImages(model = model, backgroundImageViewHeight = height, backgroundImageViewWidth = width)
                animateViews(model = model, backgroundImageViewHeight = height, backgroundImageViewWidth = width)
                this@FeaturePlayV2PodcastBinder.view = lastBoundView
                return true
            }
        })
    }

    fun animateViews(model: PodcastFeaturePlayModel, backgroundImageViewHeight: Int, backgroundImageViewWidth: Int) {
        // A null or empty imageUrls skips the animation, so only the single bound image shows.
        if(model.imageUrls != null && model.imageUrls?.isNotEmpty() == true){
            view?.executeAnimationSequence(0,model.imageUrls, backgroundImageViewHeight, backgroundImageViewWidth)
        }
    }

    /**
     * play state is applied to whatever view the field currently holds.
     */
    private fun bindPlayback(model: PodcastFeaturePlayModel) {
        view?.let { safeView ->
            safeView.setPlayState(model)
        }
    }

    private fun isScreenSizeGreaterThanMD(): Boolean {
        val displayMetrics: DisplayMetrics = context.resources.displayMetrics
        val scaleDensity: Float = displayMetrics.density
        // Width in dp is pixels over density; 480 dp or more selects the wide layout, so 1440 px
        // at density 3.0 (480 dp) is wide.
        return displayMetrics.widthPixels / scaleDensity >= MD_WIDTH
    }
}
