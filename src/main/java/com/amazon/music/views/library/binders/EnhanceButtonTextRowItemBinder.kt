package com.amazon.music.views.library.binders

import android.content.Context

import com.amazon.music.views.library.ktx.setHorizontalPadding
import com.amazon.music.views.library.models.EnhanceButtonTextRowItemModel
import com.amazon.music.views.library.providers.EnhanceButtonProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.views.EnhanceButtonTextRowItemView

import kotlin.reflect.KClass

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Binder for Enhance Button text row
 */
class EnhanceButtonTextRowItemBinder(
    private val styleSheet: StyleSheet,
    private val enhanceButtonProvider: EnhanceButtonProvider
) : BaseStateChangeBinder<EnhanceButtonTextRowItemView, EnhanceButtonTextRowItemModel> {

    override fun getModelClass(): KClass<EnhanceButtonTextRowItemModel> =
            EnhanceButtonTextRowItemModel::class

    override fun createView(context: Context): EnhanceButtonTextRowItemView {
        return EnhanceButtonTextRowItemView(context, styleSheet)
    }

    /**
     * Bind initial model
     * @param view view being bound
     * @param model data used to populate given view
     */
    override fun bind(view: EnhanceButtonTextRowItemView, model: EnhanceButtonTextRowItemModel) {
        // Visibility and active state come from the provider at bind time, not from the model, so
        // they can change without a new model.
        view.setText(model.text)
        view.setTextStyle(model.textStyle)
        // Without insetHorizontally the padding is forced to 0, so no inset is left from an
        // earlier bind.
        view.setHorizontalPadding(if (model.insetHorizontally) styleSheet.horizontalInsetWidth(view.context) else 0)
        view.showEnhanceButton(enhanceButtonProvider.shouldDisplayEnhanceButton())
        view.setEnhancedButtonEnabled(model.isButtonEnabled)
        view.updateEnhancedState(enhanceButtonProvider.isEnhanceButtonActive())
        // The click passes the model from this bind, so a rebind with a new model is needed for
        // clicks to see new values.
        view.addEnhanceClickListener {
            enhanceButtonProvider.onClick(view.context, view, model)
        }
    }

    /**
     * Handles state changes (payloads) after the initial bind.
     * @param view view being bound
     * @param model data used to populate given view
     * @param payload the payload to use to update the data
     */
    override fun handleStateChange(view: EnhanceButtonTextRowItemView, model: EnhanceButtonTextRowItemModel, payload: Any) {
        // Payload 21 only rereads the active state from the provider, and 22 only reapplies the
        // model's enabled flag; any other payload is ignored.
        when (payload) {
            21 -> {
                view.updateEnhancedState(enhanceButtonProvider.isEnhanceButtonActive())
            }
            22 -> {
                view.setEnhancedButtonEnabled(model.isButtonEnabled)
            }
        }
    }
    companion object {
        private val LOG: Logger = LoggerFactory.getLogger(EnhanceButtonTextRowItemBinder::class.java)
    }
}
