/*
 * A segmented toggle: a row of buttons inside an inflated layout, with a solid highlight button
 * that slides under the active one. addButtons adds the buttons and defers size reads until
 * layout. After the last button, it either gives every button the widest size (wrap content) or
 * splits a fixed width evenly, then positions the highlight. playAnimation slides the highlight to
 * a new index, deactivates the old button when the slide starts, and activates the new one and
 * notifies the listener when it ends. setButtonSize must run before addButtons' posted work, and
 * addButtons before playAnimation or clearReference, because both depend on lateinit fields.
 */
package com.amazon.music.views.library.views

import android.animation.Animator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.amazon.music.views.library.R
import com.amazon.music.views.library.binders.ToggleButtonBinder
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.AlphaKey
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.CornerSizeKey
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.ui.foundations.views.BaseButton

class MultiToggleView(context: Context, val styleSheet: StyleSheet) : FrameLayout(context) {

    /**
     * The lazy child lookups below only resolve after this inflation has put the layout into this
     * view.
     */
    init {
        inflate(context, R.layout.dmmviewlibrary_multi_toggle_layout, this)
    }

    private val buttonsLayout: LinearLayout by lazy {
        findViewById<LinearLayout>(R.id.buttons_layout)
    }

    /**
     * The sliding highlight; it is styled with empty text and moved only along x.
     */
    private val animationView: BaseButton by lazy {
        findViewById<BaseButton>(R.id.animation_view)
    }

    /**
     * Length of each slide, in milliseconds.
     */
    private val animationDuration = 250L
    private lateinit var buttonsList: List<BaseButton>
    private var onValueChangedListener: OnValueChangedListener? = null

    private lateinit var defaultButtonSizeKey: ButtonSizeKey
    private lateinit var defaultIconSizeKey: IconSizeKey

    /**
     * Used as the LinearLayout weightSum. With a fixed width it becomes the button count, so 3
     * buttons at 300px get about 100px each.
     */
    private var buttonsLayoutWeight = 2f

    private var buttonMaxHeight = 0
    private var buttonMaxWidth = 0

    /**
     * A missing round corner size gives a radius of 0, i.e. square corners.
     */
    private val cornerRadius: Float by lazy {
        (styleSheet.getCornerSize(CornerSizeKey.ROUND) ?: 0).toFloat()
    }

    /**
     * Stroke-only border paint; if the style sheet has no color, the Paint default stays.
     */
    private val strokePaint: Paint by lazy {
        Paint().apply {
            strokeWidth = resources.getDimension(R.dimen.spacer_1)
            style = Paint.Style.STROKE
            styleSheet.getColor(ColorKey.COLOR_PRIMARY, AlphaKey.GLASS_3)?.let {
                color = it
            }
        }
    }

    /**
     * Drawing after the children keeps the border above the buttons and the highlight, across the
     * full measured bounds.
     */
    override fun dispatchDraw(canvas: Canvas?) {
        super.dispatchDraw(canvas)
        canvas?.drawRoundRect(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat(), cornerRadius, cornerRadius, strokePaint)
    }

    /**
     * layoutWidth is either WRAP_CONTENT or a width in pixels.
     */
    fun addButtons(buttons: List<BaseButton>, layoutWidth: Int) {
        // Clearing first makes repeated calls replace the buttons rather than append to them.
        buttonsLayout.removeAllViews()
        buttonsList = buttons

        buttons.forEachIndexed { index: Int, baseButton: BaseButton ->
            buttonsLayout.addView(baseButton)
            // Sizes exist only after layout, so they are read in posted callbacks. These run in
            // order, so the last one sees the widest width: widths 80, 120 and 100 give 120.
            // Height comes from whichever button ran last.
            baseButton.post {
                buttonMaxHeight = baseButton.height
                if (baseButton.width > buttonMaxWidth) buttonMaxWidth = baseButton.width
                if (index == buttons.size - 1) {
                    if (layoutWidth == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        resizeButtons(buttons)
                    } else {
                        buttonsLayoutWeight = buttonsList.size.toFloat()
                        setWeightToButtons(buttons, layoutWidth)
                    }
                    setupAnimationView()
                }
            }
        }
        buttonsLayout.visibility = View.VISIBLE
    }

    private fun setupAnimationView() {
        // Hidden until it has been positioned, so it never shows at a stale x.
        animationView.visibility = View.GONE
        // If no builder is returned, the highlight keeps its earlier styling.
        styleSheet.getButtonBuilder(defaultButtonSizeKey, ButtonStyleKey.SOLID)?.apply {
            withText("")
            applyStyle(animationView)
        }
        // Posted again so the resized or weighted buttons are laid out before their width and x
        // are read.
        buttonsLayout.post {
            val spannableString = buttonsLayout.getChildAt(0) as BaseButton?
            spannableString?.let {
                // Padding is MICRO when the first button has no text and NANO otherwise. A first
                // button 100px wide with 8px padding gives a 92px highlight, shifted by that left
                // padding.
                val padding = styleSheet.getSpacerInPixels(if (it.button.text == null) SpacerKey.MICRO else SpacerKey.NANO) ?: 0
                buttonMaxWidth = it.width - padding
                animationView.setPadding(padding, 0, 0, 0)
            }

            resizeButton(animationView)
            // The highlight goes to the x of an active button; if several are active the last
            // wins, and if none are, x is unchanged.
            for (i in 0 until buttonsList.count()) {
                if (buttonsList[i] != null && buttonsList[i].isActive) {
                    animationView.x = buttonsList[i].x
                }
            }
            animationView.visibility = View.VISIBLE
        }
    }

    private fun resizeButtons(buttons: List<BaseButton>) {
        buttons.forEach {
            resizeButton(it)
        }
    }

    /**
     * Reassigning layoutParams makes the view pick up the new size on its next layout.
     */
    private fun resizeButton(baseButton: BaseButton){
        val buttonLayoutParams = baseButton.layoutParams
        buttonLayoutParams.height = buttonMaxHeight
        buttonLayoutParams.width = buttonMaxWidth
        baseButton.layoutParams = buttonLayoutParams
    }

    /**
     * Each button gets width 0 and weight 1, so the row's width is divided by weightSum.
     */
    private fun setWeightToButtons(buttons: List<BaseButton>, layoutWidth: Int){
        (buttonsLayout.layoutParams as ViewGroup.LayoutParams).width = layoutWidth
        buttonsLayout.weightSum = buttonsLayoutWeight
        buttons.forEach {
            val layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
            it.layoutParams = layoutParams
        }
    }

    /**
     * Any running slide is cancelled first; its cancelled flag then stops the old target from
     * being activated or reported.
     */
    fun playAnimation(newIndex: Int, previousIndex: Int, buttonBinder: ToggleButtonBinder) {
        stopAnimations()
        animationView.animate().x(getButtonXPosition(newIndex)).setInterpolator(LinearInterpolator())
            .setDuration(animationDuration).setListener(object : Animator.AnimatorListener {
                private var cancelled = false

                override fun onAnimationStart(animation: Animator) {
                    updateActiveButton(previousIndex, buttonBinder, false)
                }

                // onAnimationEnd also fires after a cancel, which is why the flag is checked.
                override fun onAnimationEnd(animation: Animator) {
                    if (cancelled) return
                    updateActiveButton(newIndex, buttonBinder, true)
                    onValueChangedListener?.onValueChanged(newIndex)
                }

                override fun onAnimationCancel(animation: Animator) {
                    cancelled = true
                }

                override fun onAnimationRepeat(animation: Animator) {}
            }).start()
    }

    fun stopAnimations() {
        // Both the property animator and any view Animation are stopped.
        animationView.animate().cancel()
        animationView.clearAnimation()
    }

    /**
     * Uses the button's current x in the row, so it is meaningful only after layout; newIndex must
     * lie within buttonsList.
     */
    private fun getButtonXPosition(newIndex: Int) = buttonsList[newIndex].x

    fun updateActiveButton(index: Int, binder: ToggleButtonBinder, isActive: Boolean) {
        binder.handleStateChange(buttonsList[index], isActive)
    }

    interface OnValueChangedListener {
        fun onValueChanged(value: Int)
    }

    fun setOnValueChangedListener(l: OnValueChangedListener) {
        this.onValueChangedListener = l
    }

    /**
     * Calling this before addButtons throws UninitializedPropertyAccessException, because
     * buttonsList is lateinit.
     */
    fun clearReference() {
        onValueChangedListener = null
        for (baseButton in buttonsList) {
            baseButton.setOnClickListener(null)
        }
    }

    /**
     * Must be called before the highlight is set up, because defaultButtonSizeKey is lateinit and
     * is read there.
     */
    fun setButtonSize(iconSizeKey: IconSizeKey, buttonSizeKey: ButtonSizeKey){
        defaultIconSizeKey = iconSizeKey
        defaultButtonSizeKey = buttonSizeKey
    }
}
