/*
 * Builds an abstract poll card from an inflated layout and switches it between a preview and a
 * voting list driven by a `PollScreenState`. Construction runs in a fixed order: the first init
 * block inflates the layout, the property initializers look up its views, and the second init
 * block wires the touch guard and styling. After that, `setScreenState` is the only entry point.
 * It toggles visibility, passes the selected id to `pollAdapter`, fades the footer in when leaving
 * preview and swaps the CTA icon. Choice taps and view-results taps are mapped to `PollViewClick`
 * values and handed to the subclass's `onClick`.
 */
package com.amazon.music.views.library.views.poll

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amazon.music.platform.mvi.lifecycle.LifeCycle
import com.amazon.music.platform.mvi.lifecycle.LifeCycleOwner
import com.amazon.music.views.library.R
import com.amazon.music.views.library.models.poll.PollScreenState
import com.amazon.music.views.library.models.poll.PollViewClick
import com.amazon.music.views.library.recyclerview.adapters.PollAdapter
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.music.views.library.styles.keys.ScreenSizeKey
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.ui.foundations.utils.LayoutParamUtils
import com.amazon.ui.foundations.views.BaseButton
import kotlinx.coroutines.CoroutineScope

/**
 * The suppression covers the touch listener in the second init block, which consumes events
 * without calling performClick.
 */
@SuppressLint("ClickableViewAccessibility")
abstract class PollView<PollChoice>(
    context: Context,
    val styleSheet: StyleSheet,
    val pollAdapter: PollAdapter<PollChoice>,
    private val pollAnimator: PollAnimator,
    preventScrollingTouches: Boolean = true,
    val offSetBottom: Boolean = false
) : FrameLayout(context), LifeCycleOwner {

    abstract override val lifeCycle: LifeCycle
    abstract val scope: CoroutineScope

    /**
     * This block must stay above the `findViewById` properties, because Kotlin runs initializers
     * in declaration order and the lookups would fail on an empty frame.
     */
    init {
        inflate(context, R.layout.dmmviewlibrary_poll_layout, this)
    }

    private val contentView: View = findViewById(R.id.content_view)
    private val previewView: View = findViewById(R.id.preview_layout)
    private val recyclerView: RecyclerView = findViewById(R.id.votes_recycler_view)
    private val footerView: View = findViewById(R.id.poll_footer_layout)

    val labelTextView: TextView = findViewById(R.id.label_text)
    val questionTextView: TextView = findViewById(R.id.title_text)
    val socialProofTextView: TextView = findViewById(R.id.sub_title_text)
    val ctaTextView: TextView = findViewById(R.id.ingress_text)
    val expiryTextView: TextView = findViewById(R.id.expiry_text)
    val viewResultsTextView: TextView = findViewById(R.id.view_results_text)
    private val viewResultsIndicator: BaseButton = findViewById(R.id.view_results_right_image)
    private val viewResultsLayoutView: View = findViewById(R.id.view_results_layout)
    private val ctaIndicator: BaseButton = findViewById(R.id.ingress_right_image)
    /**
     * This is created after `ctaTextView` has been resolved and is handed that view, so the shine
     * is drawn on the CTA text.
     */
    val textShineAnimator = TextShineAnimator(textView = ctaTextView)

    /**
     * Holds the last state applied, so `setScreenState` can skip a call whose state equals the
     * current one.
     */
    private var pollScreenState: PollScreenState? = null

    init {
        // Returning true marks every touch on the expanded layout as consumed. This happens only
        // when `preventScrollingTouches` is true, which is the default.
        if (preventScrollingTouches) {
            findViewById<View>(R.id.expanded_layout).setOnTouchListener { _, _ ->
                // Do not allow touches to throughput
                true
            }
        }
        // This runs last in construction, after every view field has been assigned, since styling
        // touches nearly all of them.
        initStyling()
    }

    abstract fun onClick(click: PollViewClick)

    private fun initStyling() {
        val screenKey = getScreenSizeKey(context, styleSheet)
        setUpScreenBasedStyling(screenKey)

        recyclerView.adapter = pollAdapter
        // The adapter reports a row position, which is wrapped as `ChoiceClick` and routed through
        // the same abstract `onClick` as the other taps.
        pollAdapter.setOnItemClickListener {
            onClick(PollViewClick.ChoiceClick(position = it))
        }
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)
        // A `VERTICAL` divider decoration draws horizontal lines between the rows of this vertical
        // list.
        val horizontalDivider = DividerItemDecoration(recyclerView.context, androidx.recyclerview.widget.DividerItemDecoration.VERTICAL)
        val pollDividerDrawable = if (isSmallDevice(recyclerView.context, styleSheet))
            R.drawable.poll_divider_small
        else
            R.drawable.poll_divider

        // If the drawable cannot be loaded, the decoration keeps its default divider.
        ContextCompat.getDrawable(recyclerView.context, pollDividerDrawable)?.let {
            horizontalDivider.setDrawable(it)
        }
        recyclerView.addItemDecoration(horizontalDivider)

        viewResultsLayoutView.setOnClickListener { onClick(PollViewClick.ViewResultsClick) }

        // The layout animation plays when the recycler lays out its children, for example after
        // `setScreenState` makes it visible.
        recyclerView.layoutAnimation = AnimationUtils.loadLayoutAnimation(context, R.anim.poll_layout_animation)

        // If the style sheet returns no builder, the safe-call chain skips `applyStyle` and leaves
        // the indicator unstyled. If only the caret is missing, the builder is applied without an
        // icon.
        styleSheet
            .getIconBuilder(IconSizeKey.TINY, IconStyleKey.PRIMARY)
            ?.also { iconBuilder ->
                AppCompatResources.getDrawable(context, R.drawable.dmmviewlibrary_right_caret)?.let {
                    iconBuilder.withIcon(it)
                }
            }?.applyStyle(viewResultsIndicator)

        PollStyleProvider.applyTextShadow(labelTextView)
        setUpContentViewMarginsIfNeeded()
    }

    private fun setUpScreenBasedStyling(screenSizeKey: ScreenSizeKey) {
        // Each text view is paired with a `PollTextType`, and the font style is looked up for that
        // type at this screen size. A null style leaves that view's font unchanged.
        listOf(
            labelTextView to PollTextType.Label,
            questionTextView to PollTextType.Question,
            socialProofTextView to PollTextType.SocialProof,
            ctaTextView to PollTextType.Cta,
            expiryTextView to PollTextType.FooterExpiry,
            viewResultsTextView to PollTextType.FooterViewResults
        ).forEach { (textView, textType) ->
            styleSheet.getFontStyle(
                PollStyleProvider.getFontStyle(textType, screenSizeKey)
            )?.let { fontStyle ->
                FontUtil.applyFontStyle(textView, fontStyle)
            }
        }
        // Only XSMALL and the XLARGE2 to XLARGE4 sizes get extra layout changes. All other sizes
        // keep the inflated layout.
        when (screenSizeKey) {
            ScreenSizeKey.XSMALL -> {
                setUpSmallDeviceStyling()
            }
            ScreenSizeKey.XLARGE4,
            ScreenSizeKey.XLARGE3,
            ScreenSizeKey.XLARGE2 -> {
                setUpXXLDeviceStyling()
            }
            else -> {
                // do nothing
            }
        }
    }

    private fun setUpSmallDeviceStyling() {
        // On the smallest screens the social proof line is dropped and the CTA indicator's margins
        // are zeroed to save space.
        socialProofTextView.visibility = View.GONE
        LayoutParamUtils.setLayoutMargins(
            ctaIndicator,
            width = ViewGroup.LayoutParams.WRAP_CONTENT,
            height = ViewGroup.LayoutParams.WRAP_CONTENT,
            left = 0,
            right = 0,
            top = 0,
            bottom = 0
        )
    }

    private fun setUpXXLDeviceStyling() {
        // `getDimension` returns pixels as a Float, and `toInt` truncates it, so 12.75 becomes 12.
        val margin = context.resources.getDimension(R.dimen.spacer_12).toInt()
        LayoutParamUtils.setLayoutMargins(
            recyclerView,
            width = ViewGroup.LayoutParams.MATCH_PARENT,
            height = ViewGroup.LayoutParams.WRAP_CONTENT,
            left = 0,
            right = margin,
            top = 0,
            bottom = 0
        )
    }

    private fun setUpContentViewMarginsIfNeeded() {
        // The footer margin is changed only for views built with `offSetBottom` set.
        if (!offSetBottom) return

        val screenSizeKey = getScreenSizeKey(context, styleSheet)

        // XSMALL maps to `spacer_72`, SMALL to `spacer_48`, and every other size to `no_spacer`.
        // The chosen resource goes through `getSpacing` and becomes the footer's bottom margin.
        val footerOffset = when (screenSizeKey) {
            ScreenSizeKey.XSMALL -> R.dimen.spacer_72
            ScreenSizeKey.SMALL -> R.dimen.spacer_48
            else -> R.dimen.no_spacer
        }
        LayoutParamUtils.setLayoutMargins(
            footerView,
            width = ViewGroup.LayoutParams.MATCH_PARENT,
            height = ViewGroup.LayoutParams.WRAP_CONTENT,
            left = 0,
            right = 0,
            top = 0,
            bottom = getSpacing(context, footerOffset)
        )
    }

    /**
     * When `portrait` is true the CTA shows the right caret, otherwise the rotate icon. This runs
     * on each applied state, so the icon follows orientation changes.
     */
    private fun setUpCtaIcon(portrait: Boolean) {
        styleSheet
            .getIconBuilder(IconSizeKey.TINY, IconStyleKey.PRIMARY)
            ?.also { iconBuilder ->
                val icon = if (portrait) R.drawable.dmmviewlibrary_right_caret else R.drawable.dmmviewlibrary_rotate
                AppCompatResources.getDrawable(context, icon)?.let {
                    iconBuilder.withIcon(it)
                }
            }?.applyStyle(ctaIndicator)
    }

    /**
     * `previousScreenState` comes from the caller rather than the stored field. Only it decides
     * whether the footer fades in.
     */
    fun setScreenState(currentScreenState: PollScreenState, previousScreenState: PollScreenState?) {
        // The check uses `==`, so for data-class states an equal new instance is also skipped.
        if (pollScreenState == currentScreenState) return

        with(currentScreenState) {
            // Preview hides the list and footer but leaves `viewResultsLayoutView` as it was.
            if (this is PollScreenState.Preview) {
                previewView.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
                footerView.visibility = View.GONE
            } else {
                val selectedId = selectedIdIfPresent
                previewView.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
                // Non-expanded states use `INVISIBLE` rather than `GONE`, so the view-results row
                // keeps its space and the footer height stays the same.
                viewResultsLayoutView.visibility = if (this is PollScreenState.Expanded) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
                // The selection is pushed to the adapter on every non-preview state, and it may be
                // null when none is present.
                pollAdapter.setSelectedId(selectedId)
                if (previousScreenState is PollScreenState.Preview) {
                    with(pollAnimator) {
                        footerView.visibility = View.VISIBLE
                        // Alpha is set to 0 before the fade starts so the footer does not flash at
                        // full opacity when it becomes visible.
                        footerView.alpha = 0f
                        animateFade(
                            view = footerView,
                            animationConfiguration = FadeAnimationConfiguration(
                                pollViewAnimationType = PollViewAnimationType.Footer,
                                animationType = FadeAnimationType.FadeIn,
                                startOffsetMultiplier = pollAdapter.pollChoices.size.toFloat()
                            )
                        )
                    }
                } else {
                    footerView.visibility = View.VISIBLE
                    // This restores full opacity in case an earlier fade was left partial.
                    footerView.alpha = 1f
                }
            }
            // The state is stored only after the views are updated, so a repeated call with an
            // equal state returns early.
            pollScreenState = this
            setUpCtaIcon(portrait)
        }
    }
}
