/*
 * Binds a PodcastFeaturePlayModel to a PodcastFeaturePlayView and updates its play state on change
 * payloads. createView stores the context and must run before bind, because the screen-width check
 * reads that lateinit field. bind resets the view, then sets layout params, text, a background
 * click listener and the play state, and reports the widget as viewed. Images load only after the
 * background image is measured, through a pre-draw listener. The binder keeps the last bound view
 * in a field, used by bindPlayback and the internal bindImages overload.
 */
package com.amazon.music.views.library.binders

import android.content.Context
import android.util.TypedValue
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView

import com.amazon.music.uicontentview.ContentViewedListener
import com.amazon.music.views.library.R
import com.amazon.music.views.library.click.ClickListenerFactory
import com.amazon.music.views.library.models.PodcastFeaturePlayModel
import com.amazon.music.views.library.providers.FeaturedPlayMusicProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.views.PodcastFeaturePlayView

import java.util.HashMap

class PodcastFeaturePlayBinder (
    private val styleSheet: StyleSheet,
    private val playIconOnClickMusicProvider: FeaturedPlayMusicProvider,
    private val clickListenerFactory: ClickListenerFactory,
    private val contentViewedListener: ContentViewedListener,
    private val isSonicRushEnabled: Boolean) : BaseStateChangeBinder<PodcastFeaturePlayView, PodcastFeaturePlayModel> {

    override fun getModelClass() = PodcastFeaturePlayModel::class
    /**
     * Set in createView; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    /**
     * Holds the last view passed to bind. With several views bound, bindImages(model, height)
     * targets only the most recent one.
     */
    private var view: PodcastFeaturePlayView? = null
    private val MD_WIDTH = 480
    private val ITEMS_IN_WIDGET = 1
    private val ZERO_INDEX = "0"
    private val defaultImageUrl = "https://cdn.example/images/empty-state.png"

    override fun createView(context: Context): PodcastFeaturePlayView {
        this.context = context
        val view = PodcastFeaturePlayView(
            context,
            styleSheet,
            null,
            isScreenSizeGreaterThanMD = isScreenSizeGreaterThanMD(),
            playIconOnClickMusicProvider = playIconOnClickMusicProvider,
            isSonicRushEnabled = isSonicRushEnabled
        )
        view.init()
        return view
    }

    override fun handleStateChange(view: PodcastFeaturePlayView, model: PodcastFeaturePlayModel, payload: Any) {
        // Only payload 1 with a non-null playState updates the view; any other payload is ignored.
        if (payload == 1 && model.playState != null) {
            view.setPlayState(model)
        }
    }

    override fun bind(view: PodcastFeaturePlayView, model: PodcastFeaturePlayModel) {
        this.view = view
        // Existing margin params are reused with width forced to MATCH_PARENT and height to
        // WRAP_CONTENT. With no params, new ones of those sizes are made.
        var marginLayoutParams = view.layoutParams as ViewGroup.MarginLayoutParams?
        if (marginLayoutParams == null) {
            marginLayoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        } else {
            marginLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            marginLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        // Clear state left from a previous binding.
        resetView(view)
        view.layoutParams = marginLayoutParams
        bindText(model, view)
        bindBackGroundClickListener(model, view)
        bindPlayback(model)
        // The viewed report is sent only when the model has a viewReferenceId.
        model.viewReferenceId?.let { reportContentView(it, ITEMS_IN_WIDGET) }
    }

    fun resetView(view: PodcastFeaturePlayView){
        view.background = null
        view.isClickable = false
        view.isEnabled = false
        view.setOnClickListener(null)
    }
    private fun reportContentView(identifier: String, numItemsAccessible: Int) {
        // Describes a one-item block: the first and last viewable index are both 0, and bind
        // passes 1 as numItemsAccessible.
        val params: MutableMap<String, String> = HashMap()
        params["blockRef"] = identifier
        params["firstViewableIndex"] = ZERO_INDEX
        params["lastViewableIndex"] = ZERO_INDEX
        params["numItemsAccessible"] = numItemsAccessible.toString()

        contentViewedListener.onItemRendered(identifier, params)
    }

    private fun bindText(model: PodcastFeaturePlayModel, view: PodcastFeaturePlayView) {
        view.setLabelText(model.label)
        view.setTitleText(model.title)
        view.setPrimaryText(model.primaryText)
        view.setSecondaryText(model.secondaryText)
        view.setTertiaryText(model.tertiaryText)

        // Shrink the title text once layout shows it is ellipsized
        view.titleTextViewPodcast.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (isTextViewEllipsized(view.titleTextViewPodcast)) {
                    view.titleTextViewPodcast.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        context.resources.getDimension(R.dimen.truncated_text_size)
                    )
                }
                // The listener removes itself after its first callback whether or not it shrank
                // the text, so the check runs once per bind.
                view.titleTextViewPodcast.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

    }

    internal fun bindImages(model: PodcastFeaturePlayModel,
        backgroundImageViewHeight: Int) {
        bindImages(model, backgroundImageViewHeight, view)
    }

    private fun bindImages(model: PodcastFeaturePlayModel,
        backgroundImageViewHeight: Int, target: PodcastFeaturePlayView?) {

        var finalImageUrl = model.imageUrl

        // A null or empty imageUrl falls back to the default image.
        if (finalImageUrl.isNullOrEmpty()) {
            finalImageUrl = defaultImageUrl
        }

        //calculate the width of screen size to check if wide or normal
        if (isScreenSizeGreaterThanMD()) {
            target?.bindImagesForWideScreen(imageUrl = finalImageUrl, backgroundImageViewHeight = backgroundImageViewHeight)
        } else {
            target?.bindImagesForNormalScreen(imageUrl = finalImageUrl, backgroundImageViewHeight = backgroundImageViewHeight)
        }
    }

    private fun bindBackGroundClickListener(model: PodcastFeaturePlayModel, view: PodcastFeaturePlayView) {
        view.backgroundImageView?.isClickable = true
        view.backgroundImageView?.setOnClickListener(clickListenerFactory.create(model.metadata))

        //below code is added since the height values are not available till the view is drawn
        view.backgroundImageView?.viewTreeObserver?.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Removing the listener first stops it firing on later draws, and returning true
                // lets this draw go ahead. A null background image view yields a height of 0.
                view.backgroundImageView?.viewTreeObserver?.removeOnPreDrawListener(this)
                // Get the height of the image here
                val backgroundImageViewHeight = view.backgroundImageView?.measuredHeight ?: 0
                bindImages(model, backgroundImageViewHeight, view)
                return true
            }
        })
    }

    private fun bindPlayback(model: PodcastFeaturePlayModel) {
        view?.setPlayState(model)
    }

    private fun isTextViewEllipsized(textViewPodcast: TextView?): Boolean {
        val layout = textViewPodcast?.layout ?: return false
        val lastLineIndex = 1
        val lineCount = layout.lineCount
        val ellipsisCount = layout.getEllipsisCount(1)
        return lineCount > lastLineIndex && ellipsisCount > 0
    }

    private fun isScreenSizeGreaterThanMD(): Boolean {
        val displayMetrics = context.resources.displayMetrics
        // Converts pixels to dp. For example, 1080 px at density 2.625 is about 411 dp, the normal
        // layout, and 1600 px at density 2.0 is 800 dp, the wide layout. Exactly 480 dp counts as
        // wide.
        val screenWidthDp = displayMetrics.widthPixels / displayMetrics.density
        return screenWidthDp >= MD_WIDTH
    }
}
