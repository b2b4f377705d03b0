/*
 * A full-screen tutorial overlay that inflates its layout, binds its annotated child views, then
 * places a circle and an arrow, sets fonts and styles the accept button. All placement is worked
 * out from the screen width times a fixed ratio, plus dimension spacers. Tapping the button hides
 * the overlay, and until then it consumes every touch so views beneath receive none.
 */
package com.amazon.music.explore.views.videoPreview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.amazon.music.explore.R
import com.amazon.music.skyfire.ui.ktx.inflateThis
import com.amazon.music.skyfire.ui.utils.ScreenUtils
import com.amazon.music.skyfire.ui.utils.ViewFinder
import com.amazon.music.skyfire.ui.utils.findViews
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.ui.foundations.views.BaseButton

@SuppressLint("ViewConstructor")
class CoachMarkTutorialView(context: Context?, styleSheet: StyleSheet): RelativeLayout(context) {

    @ViewFinder.AView
    lateinit var coachMarkTutorialArrow: ImageView

    @ViewFinder.AView
    lateinit var coachMarkTutorialPrimaryText: TextView

    @ViewFinder.AView
    lateinit var coachMarkTutorialSecondaryText: TextView

    @ViewFinder.AView
    lateinit var coachMarkTutorialTertiaryText: TextView

    @ViewFinder.AView
    lateinit var acceptButton: BaseButton

    @ViewFinder.AView
    lateinit var coachMarkCircleView: CoachMarkCircleView

    companion object {
        /**
         * Fraction of the screen width used both to center the circle and to place the arrow
         * beside and below it.
         */
        private const val EXPANDED_LARGE_CIRCLE_RATIO = 0.13526
    }

    private var styleSheet: StyleSheet? = null

    private var screenWidth: Float = 0F

    init {
        this.styleSheet = styleSheet
        // Views must be bound here, before the setters below run, because they touch lateinit
        // fields that would throw if still unbound.
        inflateThis(R.layout.coach_mark_tutorial_layout).findViews()
        // A null context throws here.
        screenWidth = ScreenUtils.getScreenWidth(context!!).toFloat()

        setCircleViewMargin()
        setArrowViewMargin()
        setTextStyle()
        setButtonStyle()
    }

    private fun setCircleViewMargin() {
        // Centers an element of width screenWidth times the ratio: on 1080 px, (1080 - 146.08) / 2
        // is about 466.96, cut to 466.
        val offset = (screenWidth - (screenWidth * EXPANDED_LARGE_CIRCLE_RATIO)) / 2
        val topMargin = resources.getDimensionPixelSize(R.dimen.spacer_giant) + (resources.getDimensionPixelSize(R.dimen.spacer_epic) * 2)
        val params = coachMarkCircleView.layoutParams as MarginLayoutParams
        params.setMargins(offset.toInt(), topMargin, 0, 0)
    }

    private fun setTextStyle() {
        val boldTypeWeight = Typeface.createFromAsset(
            resources.assets,
            resources.getString(R.string.font_amazon_ember_bold)
        )
        val normalTypeWeight = Typeface.createFromAsset(
            resources.assets,
            resources.getString(R.string.font_amazon_ember_regular)
        )
        coachMarkTutorialPrimaryText.typeface = boldTypeWeight
        coachMarkTutorialSecondaryText.typeface = normalTypeWeight
        coachMarkTutorialTertiaryText.typeface = normalTypeWeight
    }

    private fun setArrowViewMargin() {
        // The arrow starts at the circle's right edge: on 1080 px, 540 + 73.04 = 613.04, cut to
        // 613.
        val startMargin = (screenWidth / 2 ) + (screenWidth * EXPANDED_LARGE_CIRCLE_RATIO / 2)
        // Puts the arrow below the circle: the circle's top margin plus its height plus a medium
        // spacer.
        val topMargin = (screenWidth * EXPANDED_LARGE_CIRCLE_RATIO) + resources.getDimensionPixelSize(R.dimen.spacer_medium) + resources.getDimensionPixelSize(R.dimen.spacer_giant) + (resources.getDimensionPixelSize(R.dimen.spacer_epic) * 2)
        val bottomMargin = resources.getDimensionPixelSize(R.dimen.spacer_giant) * 2
        val params = coachMarkTutorialArrow.layoutParams as MarginLayoutParams
        params.setMargins(startMargin.toInt(), topMargin.toInt(), 0, bottomMargin)
    }

    private fun setButtonStyle() {
        // A null builder from the style sheet would throw here.
        styleSheet!!
            .getButtonBuilder(ButtonSizeKey.MEDIUM, ButtonStyleKey.SOLID)!!
            .withText(resources.getString(R.string.coach_mark_button_text))
            .applyStyle(acceptButton)
            .also {
                acceptButton.setOnClickListener{
                    // Hides only this overlay, which stays in the view hierarchy.
                    this@CoachMarkTutorialView.visibility = View.GONE
                }
            }

    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        super.onTouchEvent(event)
        return true
    }
}
