/*
 * Renders a ToggleButtonModel onto a BaseButton. bind first styles the button from the style
 * sheet, then applies the model's id and tag. Callers later flip the active state through
 * handleStateChange and attach clicks through setOnClickListener. Whether the model has text picks
 * the style family: no text gives a solid icon style, and text gives a borderless button.
 */
package com.amazon.music.views.library.binders

import android.content.Context
import android.view.View

import androidx.appcompat.content.res.AppCompatResources

import com.amazon.music.views.library.models.ToggleButtonModel
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.ui.foundations.styles.ButtonStyle
import com.amazon.ui.foundations.views.BaseButton

class ToggleButtonBinder(
    private val context: Context,
    private val styleSheet: StyleSheet
) : UniversalBinder<BaseButton, ToggleButtonModel> {
    override fun createView(context: Context): BaseButton = BaseButton(context)
    override fun bind(view: BaseButton, model: ToggleButtonModel) {
        setupStyle(view, model)
        setupButtonIdAndTag(view, model)
    }

    /**
     * Overwritten from the model on every bind, so they only hold the size keys of the most
     * recently bound model.
     */
    private lateinit var defaultIconSizeKey: IconSizeKey
    private lateinit var defaultButtonSizeKey: ButtonSizeKey

    private fun setupButtonIdAndTag(view: BaseButton, model: ToggleButtonModel) {
        // A null buttonId leaves the view's current id untouched, while the tag below is always
        // overwritten, even with null.
        model.buttonId?.let{
            view.id = it.toInt()
        }
        view.tag = model.buttonTag
    }

    private fun setupStyle(view: BaseButton, model: ToggleButtonModel) {
        defaultIconSizeKey = model.iconSizeKey
        defaultButtonSizeKey = model.buttonSizeKey
        view.button.isSingleLine = true
        val styleBuilder: BaseButton.StyleBuilder? =
            if (model.text == null) {
                styleSheet.getIconBuilder(defaultIconSizeKey, IconStyleKey.SOLID)
            } else {
                styleSheet.getButtonBuilder(defaultButtonSizeKey, ButtonStyleKey.BORDERLESS)
            }
        // When the style sheet returns no builder, all styling is skipped, but maxButtonWidth
        // below is still applied.
        styleBuilder?.let {
            val activeStyle: ButtonStyle =
                if (model.text == null) styleSheet.getIconStyle(IconStyleKey.SOLID)!!
                else styleSheet.getButtonStyle(ButtonStyleKey.SOLID)!!
            it.withActiveStyle(activeStyle)

            model.iconId?.let {
                AppCompatResources.getDrawable(context, it.toInt())?.let {
                    styleBuilder.withIcon(it)
                }
            }

            model.text?.let {
                styleBuilder.withText(it)
            }

            // Icon and text are added to the builder first, and applyStyle then pushes the
            // collected settings onto the view.
            styleBuilder.applyStyle(view)
        }

        model.maxButtonWidth?.let {
            view.maxWidth = it
        }
    }

    fun setOnClickListener(view: BaseButton, onClickListener: View.OnClickListener) {
        view.setOnClickListener(onClickListener)
    }

    fun handleStateChange(view: BaseButton, isActive: Boolean) {
        view.isActive = isActive
    }

    override fun getModelClass() = ToggleButtonModel::class

}
