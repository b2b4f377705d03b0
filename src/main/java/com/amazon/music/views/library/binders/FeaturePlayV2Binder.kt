/*
 * Binds a FeaturePlayModel onto a FeaturePlayV2BaseView. createView stores the Context and builds
 * the view. bind sizes the view, fills its text, wires the container click and sets the play
 * state, then reports one rendered item. Images and animation wait for the first pre-draw pass,
 * once the background image view has measured sizes. The mutable view field is shared state:
 * bindImages, animateViews and bindPlayback read it, and bind assigns it.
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
import com.amazon.music.views.library.models.FeaturePlayModel
import com.amazon.music.views.library.providers.FeaturedPlayMusicProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.utils.MediaUtil
import com.amazon.music.views.library.views.FeaturePlayV2BaseView

import kotlin.math.roundToInt
import kotlin.reflect.KClass

open class FeaturePlayV2Binder(private val styleSheet: StyleSheet,
                               private val playIconOnClickMusicProvider: FeaturedPlayMusicProvider,
                               private val clickListenerFactory: ClickListenerFactory,
                               private val contentViewedListener: ContentViewedListener,
                               private val isSonicRushEnabled: Boolean
)
    : BaseStateChangeBinder<FeaturePlayV2BaseView, FeaturePlayModel> {

    /**
     * Only createView sets this, but bind and the width check read it, so calling bind on an
     * instance before createView throws UninitializedPropertyAccessException.
     */
    protected lateinit var context: Context
    var view: FeaturePlayV2BaseView? = null

    private val MD_WIDTH = 480
    private val ITEMS_IN_WIDGET = 1
    private val ZERO_INDEX = "0"
    private val DEFAULT_IMAGE_URL = "https://m.media-amazon.com/images/G/01/dmpexperience/emptyStateImage3x.png"

    override fun getModelClass(): KClass<FeaturePlayModel> =
            FeaturePlayModel::class

    override fun createView(context: Context): FeaturePlayV2BaseView {
        this.context = context
        // The width result is computed once here for the view's lifetime, while the binder
        // recomputes it on every later call.
        val view = FeaturePlayV2BaseView(context, styleSheet, null, isScreenSizeGreaterThanMD(), playIconOnClickMusicProvider,
            isSonicRushEnabled = isSonicRushEnabled)
        view.init()
        return view
    }

    /**
     * Only payload 1 with a non-null play state updates the view; the Any payload equals the boxed
     * Int 1 by value.
     */
    override fun handleStateChange(view: FeaturePlayV2BaseView, model: FeaturePlayModel, payload: Any) {
        if (payload == 1) {
            if (model.playState != null) {
                view.setPlayState(model)
            }
        }
    }

    override fun bind(view: FeaturePlayV2BaseView, model: FeaturePlayModel) {
        this.view = view
        // Existing params must be MarginLayoutParams or null, since the cast rejects other types;
        // null yields new MATCH_PARENT by WRAP_CONTENT params. On wide screens, reused params keep
        // whatever margins they already had.
        val layoutParams = (view.layoutParams as ViewGroup.MarginLayoutParams?)?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        } ?: ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Apply margins if the screen size is less than MD
        if (!isScreenSizeGreaterThanMD()) {
            // Define margin values
            val marginStart =
                context.resources.getDimension(R.dimen.spacer_medium).roundToInt()  // Horizontal margin on both sides
            // Two spacer dimensions are rounded separately and summed, and setMargins receives
            // this sum in its top position.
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
        bindBackgroundClickListener(model, view)
        bindPlayback(model)
        // Nothing is reported when the model has no reference id.
        model.viewReferenceId?.let {
            reportContentView(it, ITEMS_IN_WIDGET)
        }
    }

    // Report the rendered content to the content-viewed listener
    private fun reportContentView(identifier: String, numItemsAccessible: Int) {
        // The widget holds one item, so both viewable indexes are "0" and numItemsAccessible is
        // "1". The identifier serves as both the listener key and blockRef.
        val metrics = HashMap<String, String>()
        metrics["blockRef"] = identifier
        metrics["firstViewableIndex"] = ZERO_INDEX
        metrics["lastViewableIndex"] = ZERO_INDEX
        metrics["numItemsAccessible"] = numItemsAccessible.toString()
        contentViewedListener.onItemRendered(identifier, metrics)
    }

    private fun bindText(model: FeaturePlayModel, view: FeaturePlayV2BaseView){
        view.setLabelText(model.label)
        view.setTitleText(model.title)
        view.setPrimaryText(model.primaryText)
        // Set secondary and tertiary text only for wide screens
        if(isScreenSizeGreaterThanMD()){
            view.setSecondaryText(model.secondaryText)
            view.setTertiaryText(model.tertiaryText)
        }
    }

    // Bind images to the background of the ImageView, handling different screen sizes
    internal fun bindImages(model: FeaturePlayModel, backgroundImageViewHeight: Int, backgroundImageViewWidth: Int) {
        // This starts from imageUrl, or from the default image when imageUrl is null or empty. A
        // non-empty imageUrls list then overrides it with its first entry; for example, imageUrl
        // "" and imageUrls [a, b] gives a.
        var finalImageUrl: String? = if (model.imageUrl.isNullOrEmpty()) DEFAULT_IMAGE_URL else model.imageUrl
        if (model.imageUrls != null && model.imageUrls?.isNotEmpty() == true) {
            finalImageUrl = model.imageUrls?.first()
        }
        // Wide screens pass only the height; narrow screens also pass both image views and the
        // width.
        if (isScreenSizeGreaterThanMD()) {
            view?.bindImagesForWideScreen(finalImageUrl!!, backgroundImageViewHeight)
        } else {
            view?.let { safeView ->
                safeView.bindImagesForNormalScreen(safeView.backgroundImageView, safeView.foregroundImageView, finalImageUrl!!, backgroundImageViewHeight, backgroundImageViewWidth)
            }
        }
    }

    private fun bindBackgroundClickListener(model: FeaturePlayModel, view: FeaturePlayV2BaseView) {
        view.feature_play_container.setClickable(true)
        // Podcast content gets the factory's listener built from the metadata, and any other
        // content starts playback directly through the provider.
        if (MediaUtil.isPodcastEntity(model.contentType)) {
            val c: View.OnClickListener = clickListenerFactory.create(model.metadata)
            view.feature_play_container.setOnClickListener(c)
        } else {
            view.feature_play_container.setOnClickListener {
                playIconOnClickMusicProvider.startPlayback(model.metadata)
            }
        }
        // If no observer comes back, no listener registers, and this bind loads no images and runs
        // no animation.
        val viewTreeObserver =
            view.backgroundImageView.viewTreeObserver ?: return
        viewTreeObserver.addOnPreDrawListener(object :
            ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                val height = view.backgroundImageView.measuredHeight
                val width = view.backgroundImageView.measuredWidth
                val currentObserver =
                    view.backgroundImageView.viewTreeObserver
                currentObserver?.removeOnPreDrawListener(this)
                // The callback removes itself first, so it runs once per bind. A later bind may
                // have replaced the field, so the field points at this listener's view while the
                // image helpers read it and is then restored.
                val boundView = this@FeaturePlayV2Binder.view
                this@FeaturePlayV2Binder.view = view
                // Bind images once the layout pass is complete and we know the final dimensions
                bindImages(model, height, width)
                animateViews(model, height, width)
                this@FeaturePlayV2Binder.view = boundView
                return true
            }
        })
    }

    /**
     * The sequence starts at index 0 with imageUrls passed as is, even when that list is null or
     * empty.
     */
    fun animateViews(model: FeaturePlayModel, backgroundImageViewHeight: Int, backgroundImageViewWidth: Int) {
        view?.executeAnimationSequence(0,model.imageUrls, backgroundImageViewHeight, backgroundImageViewWidth)
    }

    /**
     * This sets the play state unconditionally, unlike handleStateChange, and uses the field that
     * bind just assigned.
     */
    private fun bindPlayback(model: FeaturePlayModel) {
        view?.let { safeView ->
            safeView.setPlayState(model)
        }
    }

    private fun isScreenSizeGreaterThanMD(): Boolean {
        val displayMetrics: DisplayMetrics = context.resources.displayMetrics
        val scaleDensity: Float = displayMetrics.density
        // Pixels divided by density give the width in dp, and exactly 480 counts as wide. For
        // example, 1080 px at density 2.625 is about 411 dp, which is narrow, while 1440 px at
        // density 2.0 is 720 dp, which is wide.
        return displayMetrics.widthPixels / scaleDensity >= MD_WIDTH
    }
}
