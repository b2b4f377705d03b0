/*
 * Binds a HighlightableMessageModel to a HighlightableMessageView. bind clears the message and
 * hides the button first, then sets up the button only for ADD_SONGS, applies margins and styling,
 * and shows the message with stringToHighlight in the accent color. handleStateChange redraws the
 * message only when the payload equals 16 and ignores any other payload.
 */
package com.amazon.music.views.library.binders

import android.content.Context
import com.amazon.music.views.library.models.ButtonType
import com.amazon.music.views.library.models.HighlightableMessageModel
import com.amazon.music.views.library.providers.ButtonActionProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.views.HighlightableMessageView
import kotlin.reflect.KClass

/**
 * This class is responsible for binding the [HighlightableMessageModel]
 * to the [HighlightableMessageView].
 */
class HighlightableMessageBinder(
    private val styleSheet: StyleSheet,
    private val buttonActionProvider: ButtonActionProvider?
    ) : UniversalBinder<HighlightableMessageView, HighlightableMessageModel>, BaseStateChangeBinder<HighlightableMessageView, HighlightableMessageModel> {
    override fun getModelClass(): KClass<HighlightableMessageModel> =
            HighlightableMessageModel::class

    override fun createView(context: Context): HighlightableMessageView {
        return HighlightableMessageView(context, styleSheet)
    }

    override fun handleStateChange(view: HighlightableMessageView, model: HighlightableMessageModel, payload: Any) {
        when (payload) {
            // This repeats the message step of bind without resetting the view, so button and
            // margins stay as they are.
            16 -> {
                model.message?.let { view.setMessage(it, model.stringToHighlight, styleSheet.getColor(ColorKey.COLOR_ACCENT)) }
            }
        }
    }

    override fun bind(view: HighlightableMessageView, model: HighlightableMessageModel) {
        // The reset runs first, so a reused view never keeps an old message or a visible button
        // when the new model lacks them.
        cleanHighlightableMessageView(view)
        // The is check lets buttonType's ADD_SONGS properties be read below without a cast.
        if(model.buttonType is ButtonType.ADD_SONGS) {
            view.setButton(model.buttonType.buttonString)
            view.setButtonClickListener {
                // With a null provider the click does nothing.
                buttonActionProvider?.onButtonClicked(model.buttonType)
            }
            view.setButtonStyle(model.buttonType.buttonSizeKey, model.buttonType.buttonStyleKey)
            view.setButtonTopMargin(model.buttonType.buttonMargin)
        }
        view.initMargin(view, model)
        view.initStyling()
        model.message?.let { view.setMessage(it, model.stringToHighlight, styleSheet.getColor(ColorKey.COLOR_ACCENT)) }
    }

    private fun cleanHighlightableMessageView(view: HighlightableMessageView){
        view.setMessageText("")
        view.setButtonVisibility(false)
    }
}
