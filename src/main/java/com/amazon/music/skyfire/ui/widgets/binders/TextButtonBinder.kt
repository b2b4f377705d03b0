/*
 * Binds a text button element onto a BaseButton. It picks size and style keys, builds the button's
 * look from the style sheet, then wires up click dispatch, view id, icons and active state before
 * emitting onViewed. The keys are mutable fields that callers may preset, and bind adjusts them
 * per element, with the change staying on the binder for later binds. Remote icons are fetched by
 * Picasso into a Target kept in the button's tag. A companion helper pads a button and caps its
 * width for standalone use.
 */
package com.amazon.music.skyfire.ui.widgets.binders

import Touch.WidgetsInterface.v1_0.TextButtonElement
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import com.amazon.music.skyfire.ui.Constants
import com.amazon.music.skyfire.ui.R
import com.amazon.music.skyfire.ui.ktx.dispatch
import com.amazon.music.skyfire.ui.ktx.setActiveIcon
import com.amazon.music.skyfire.ui.ktx.setIcon
import com.amazon.music.skyfire.ui.utils.OnViewedTrigger
import com.amazon.music.skyfire.ui.utils.ScreenUtils
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.ScreenSizeKey
import com.amazon.ui.foundations.views.BaseButton
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import android.view.View
import kotlin.math.roundToInt

class TextButtonBinder : ElementBinder<TextButtonElement, BaseButton>() {
    /**
     * Defaults; checkForIcon turns MEDIUM or LARGE into their with-icon variants when the element
     * has an icon.
     */
    var buttonSizeKey: ButtonSizeKey = ButtonSizeKey.MEDIUM
    var buttonStyleKey: ButtonStyleKey = ButtonStyleKey.SOLID

    override fun createView(parent: ViewGroup?) = BaseButton(context)

    /**
     * Both checks run first because the button builder is chosen from the keys they may change.
     */
    override fun bind(element: TextButtonElement, view: BaseButton) {
        checkForIcon(element)
        checkForStyle(element)

        // determine button builder from size and style
        val buttonBuilder = styleSheet.getButtonBuilder(buttonSizeKey, buttonStyleKey)
        //Text
        buttonBuilder?.withText(element.text())
        // Active text is added only when the element supplies one.
        element.activeText()?.let { newText ->
            buttonBuilder?.withActiveText(newText)
        }

        // set the style after changing the text
        buttonBuilder?.applyStyle(view)

        //Text Override
        view.tag = element.widgetId()

        //Click Item
        view.button.setOnClickListener {
            // Clicks dispatch the element's onItemSelected, and do nothing while dispatcherContext
            // is null.
            dispatcherContext?.dispatch(element.onItemSelected())
        }
        //Resource ID
        Constants.idMap[element.resourceId()]?.let { id ->
            view.id = id
        }
        //Icon Resources
        val iconResources = element.iconResources()
        // Both images are set only when iconResources is present; otherwise icons from an earlier
        // bind are left in place.
        if (iconResources != null){
            view.setIcon(iconResources.image())
            view.setActiveIcon(iconResources.activeImage())
        }
        //Icons
        (view.button.tag as? Target)?.let { Picasso.get().cancelRequest(it) }
        // The Target cancelled above came from a previous bind of this button, so its late image
        // cannot overwrite this one; the new Target replaces it in the same tag.
        element.icon()?.let { url ->
            val target = object : Target {
                override fun onBitmapLoaded(bmp: Bitmap?, lf: Picasso.LoadedFrom?) {
                    // Setting the icon is posted to the button's message queue rather than applied
                    // inside the callback.
                    view.button.post {
                        view.button.setIcon(BitmapDrawable(view.context.resources, bmp))
                    }
                }
                // Failure and placeholder callbacks do nothing, so the button keeps its current
                // icon.
                override fun onBitmapFailed(e : Exception, d : Drawable?) {
                }
                override fun onPrepareLoad(drawable : Drawable?) {
                }
            }

            // Keep a strong reference to the target
            view.button.tag = target

            // Fetch the bitmap.
            Picasso.get()
                .load(url)
                .into(target)

        }

        // The active state is used only for toggling buttons; any other button is forced inactive.
        view.isActive = if (element.shouldToggle()) element.isActive() else false
        view.visibility = View.VISIBLE

        OnViewedTrigger.emitOnViewed(dispatcherContext, element.onViewed())
    }

    /**
     * Only MEDIUM and LARGE have icon variants here; any other key, including an already upgraded
     * one, is left unchanged.
     */
    private fun checkForIcon(element: TextButtonElement) {
        if (element.icon() != null || element.iconResources() != null) {
            when(buttonSizeKey){
                ButtonSizeKey.MEDIUM -> buttonSizeKey = ButtonSizeKey.MEDIUM_WITH_ICON
                ButtonSizeKey.LARGE -> buttonSizeKey = ButtonSizeKey.LARGE_WITH_ICON
                else -> {}
            }
        }
    }

    /**
     * A null style keeps the current key, whether preset or left over from an earlier element;
     * GLASS and OUTLINE map across, and any other style becomes SOLID.
     */
    private fun checkForStyle(element: TextButtonElement) {
        if (element.style() != null) {
            val style = element.style()
            buttonStyleKey = when (style){
                TextButtonElement.Style.GLASS -> ButtonStyleKey.GLASS
                TextButtonElement.Style.OUTLINE -> ButtonStyleKey.OUTLINE
                else -> ButtonStyleKey.SOLID
            }
        }
    }

    companion object {
        // Pads the button by the grid margins and caps its width in landscape or on large screens
        @JvmStatic
        fun styleTextButtonAsWidget(view: BaseButton, styleSheet: StyleSheet?) {
            // With no style sheet or no grid size, the button is left untouched.
            styleSheet?.let { sheet ->
                sheet.getGridSize(view.context)?.let { size ->
                    val margin = (size.marginSpace + size.columnSpace)
                    // Side padding is marginSpace plus columnSpace, for example 16 + 8 = 24 px on
                    // each side, while top and bottom keep their values.
                    view.setPadding(margin, view.paddingTop, margin, view.paddingBottom)

                    val isPortrait = !ScreenUtils.isLandscape(view.context)
                    val isLargeOrBigDevice =  sheet.getWidthScreenSizeKey(view.context) >= ScreenSizeKey.LARGE

                    // The width cap applies in landscape or from ScreenSizeKey.LARGE upward;
                    // smaller portrait screens stay uncapped.
                    if (!isPortrait || isLargeOrBigDevice) {
                        // Max width is the text_button_widget_max_width dimension plus both side
                        // paddings, rounded; for example 320.0 px with a 24 px margin gives 368.
                        val widgetRadius =
                            (
                                view.context.resources.getDimension(
                                    R.dimen.text_button_widget_max_width
                                ) + margin * 2
                                ).roundToInt()
                        view.maxWidth = widgetRadius
                    }
                }
            }
        }
    }
}
