/*
 * Builds a MultiToggleView from a MultiToggleViewModel, turning each toggle button model into a
 * BaseButton through the injected ToggleButtonBinder. Binding sets the button sizes, attaches the
 * optional value-changed listener and resets the active index to the model's default before any
 * button is created. Every button's click listener reads and updates the shared currentActive
 * field. Switching to a different button plays the view's animation from the old index to the new
 * one.
 */
package com.amazon.music.views.library.binders

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.amazon.music.views.library.models.MultiToggleViewModel
import com.amazon.music.views.library.models.ToggleButtonModel
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.music.views.library.views.MultiToggleView
import com.amazon.music.views.library.views.MultiToggleView.OnValueChangedListener
import com.amazon.ui.foundations.utils.LayoutParamUtils
import com.amazon.ui.foundations.views.BaseButton
import kotlin.reflect.KClass

/**
 * This binder is used to create and bind a MultiToggleView
 */
class MultiToggleViewBinder(
    private val context: Context,
    private val styleSheet: StyleSheet,
    private val buttonBinder: ToggleButtonBinder,
    private val onValueChangedListener: OnValueChangedListener? = null
) : UniversalBinder<MultiToggleView, MultiToggleViewModel> {

    /**
     * Index of the selected button, shared by all click listeners this binder creates; each bind
     * resets it to the model's default.
     */
    private var currentActive: Int = 0

    override fun createView(context: Context): MultiToggleView {
        return MultiToggleView(context, styleSheet)
    }

    override fun getModelClass(): KClass<MultiToggleViewModel> =
            MultiToggleViewModel::class

    override fun bind(view: MultiToggleView, model: MultiToggleViewModel) {
        setButtons(view, model)
    }

    private fun setButtons(view: MultiToggleView, model: MultiToggleViewModel) {
        view.setButtonSize(model.iconSizeKey, model.buttonSizeKey)

        setOnValueChangedListener(view, onValueChangedListener)
        // Must run before the buttons are built, because createBaseButton compares each index with
        // it to mark the default button active.
        currentActive = model.defaultActiveButton
        model.buttons?.run {
            // lastIndex is size minus one; three buttons give lastIndex 2, so index 2 gets only a
            // left margin.
            val buttons = mapIndexedNotNull { index, button ->
                createBaseButton(view, button, index, this.size - 1)
            }
            // A null or empty button list adds nothing to the view.
            if(buttons.isNotEmpty()) view.addButtons(buttons, model.layoutWidth)
        }
    }

    private fun setOnValueChangedListener(
        view: MultiToggleView,
        toggleOnValueChangeListener: OnValueChangedListener?
    ) {
        toggleOnValueChangeListener?.run {
            view.setOnValueChangedListener(this)
        }
    }

    private fun setOnClickListener(view: MultiToggleView, baseButton: BaseButton, index: Int) {
        buttonBinder.setOnClickListener(baseButton, View.OnClickListener {
            val previousActive = currentActive
            // Clicking the already active button skips the animation, and currentActive is updated
            // only after the animation has received the old index.
            if (previousActive != index) {
                view.playAnimation(
                    index,
                    previousActive,
                    buttonBinder
                )
            }
            currentActive = index
        })
    }

    private fun createBaseButton(
        view: MultiToggleView,
        buttonModel: ToggleButtonModel,
        index: Int,
        lastIndex: Int
    ): BaseButton {
        return buttonBinder.createView(context).apply {
            buttonBinder.bind(this, buttonModel)
            setOnClickListener(view, this, index)
            if(currentActive == index) {
                buttonBinder.handleStateChange(this, true)
            }
            setupButtonMargins(this, buttonModel, index, lastIndex)
        }
    }

    private fun setupButtonMargins(view: BaseButton, buttonModel: ToggleButtonModel, index: Int, lastIndex: Int) {
        // Buttons without text use the MICRO spacer and buttons with text use NANO; a missing
        // spacer value falls back to 0 pixels.
        val spacerKey = if (buttonModel.text == null) SpacerKey.MICRO else SpacerKey.NANO
        val spacer = styleSheet.getSpacerInPixels(spacerKey) ?: 0
        view.setPadding(spacer, spacer, spacer, spacer)
        // Index 0 is matched first, so a single button (lastIndex 0) gets only a right margin.
        when (index) {
            0 -> {
                setMargins(view, 0, 0, spacer, 0)
            }
            lastIndex -> {
                setMargins(view, spacer, 0, 0, 0)
            }
            else -> {
                setMargins(view, spacer, 0, spacer, 0)
            }
        }
    }

    private fun setMargins(
        view: View,
        left: Int?,
        top: Int?,
        right: Int?,
        bottom: Int?
    ) {
        // Width and height stay wrap_content, so only the margins change.
        with(LayoutParamUtils) {
            LayoutParamUtils.setLayoutMargins(
                view,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                left = left,
                top = top,
                right = right,
                bottom = bottom
            )
        }
    }
}
