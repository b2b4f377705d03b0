/*
 * Binds an EventHeaderElement to an EventHeaderView: padding and fonts, label and headline texts,
 * a rounded thumbnail, two primary buttons, a countdown timer and a row of action buttons. bind
 * first hands the view the dispatcherContext and then runs these steps in a fixed order. Last, it
 * reports the element's onViewed methods through methodsDispatcher under ownerId. Button clicks
 * and impressions go through the same dispatcher. Each bind therefore dispatches the element's
 * onViewed again, along with those of any TextButtonElement primary buttons.
 */
package com.amazon.music.explore.widgets.binders

import Touch.WidgetsInterface.v1_0.EventHeaderElement
import Touch.WidgetsInterface.v1_0.TextButtonElement
import android.view.ViewGroup
import com.amazon.music.explore.R
import com.amazon.music.explore.widgets.views.EventHeaderView
import com.amazon.music.skyfire.ui.ktx.applyFontStyle
import com.amazon.music.skyfire.ui.ktx.plusAssign
import com.amazon.music.skyfire.ui.picasso.transformations.RoundedCornerTransformation
import com.amazon.music.skyfire.ui.widgets.binders.ElementBinder
import com.amazon.music.skyfire.ui.widgets.binders.TextButtonBinder
import com.amazon.music.views.library.styles.keys.AlphaKey
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.ui.foundations.ktx.collapseIf
import com.amazon.ui.foundations.ktx.collapseIfEmpty
import com.squareup.picasso.Picasso
import java.text.SimpleDateFormat
import java.util.Locale

class EventHeaderBinder : ElementBinder<EventHeaderElement, EventHeaderView>() {
    companion object {
        var TIMEZONE_FORMATTER = SimpleDateFormat("z", Locale.getDefault())
    }

    override fun createView(parent: ViewGroup?): EventHeaderView = EventHeaderView(context)

    override fun bind(element: EventHeaderElement, view: EventHeaderView) {
        view.dispatcherContext = dispatcherContext

        applyStyles(view)
        bindText(element, view)
        bindThumbnail(element, view)
        bindPrimaryButtons(element, view)
        bindTimer(element, view)
        bindActionButtons(element, view)

        methodsDispatcher.dispatchMethods(ownerId, element.onViewed())
    }

    private fun applyStyles(view: EventHeaderView) {
        // When the stylesheet gives a grid size, both horizontal paddings become marginSpace +
        // columnSpace, so 16 + 8 gives 24 per side. Vertical padding is kept.
        val gridSize = styleSheet.getGridSize(view.context)

        if (gridSize != null) {
            view.setPadding(
                gridSize.marginSpace + gridSize.columnSpace,
                view.paddingTop,
                gridSize.marginSpace + gridSize.columnSpace,
                view.paddingBottom
            )
        }

        view.label.applyFontStyle(styleSheet, FontStyleKey.LABEL)
        view.headline.applyFontStyle(styleSheet, FontStyleKey.HEADLINE_2)
        view.primaryText.applyFontStyle(styleSheet, FontStyleKey.PRIMARY)
        view.secondaryText.applyFontStyle(styleSheet, FontStyleKey.SECONDARY)

        // Every countdown number gets the HEADLINE_4 font and the primary color. The matching unit
        // labels get TERTIARY.
        view.counters.forEach { counter ->
            counter.applyFontStyle(styleSheet, FontStyleKey.HEADLINE_4)
            counter.setTextColor(styleSheet.getColor(ColorKey.COLOR_PRIMARY)!!)
        }

        view.labels.forEach { label ->
            label.applyFontStyle(styleSheet, FontStyleKey.TERTIARY)
        }
    }

    private fun bindText(element: EventHeaderElement, view: EventHeaderView) {
        view.label.text = element.label()
        // Fields shift by one level: primaryText feeds the headline, secondaryText the primary
        // line and tertiaryText the secondary line. Only the last two collapse when empty.
        view.headline.text = element.primaryText()
        view.primaryText.text = element.secondaryText()
        view.primaryText.collapseIfEmpty()
        view.secondaryText.text = element.tertiaryText()
        view.secondaryText.collapseIfEmpty()
    }

    private fun bindThumbnail(element: EventHeaderElement, view: EventHeaderView) {
        if (element.image() != null) {
            val resources = view.resources
            val width = resources.getDimensionPixelSize(R.dimen.event_header_thumbnail_width)
            // The corner size is looked up by the width in dp, so 240 px at density 2.0 gives 120.
            val length = width / resources.displayMetrics.density
            val height = resources.getDimensionPixelSize(R.dimen.event_header_thumbnail_height)
            val cornerRadius = styleSheet.getImageCornerSize(length.toInt())
            // Picasso resizes to the thumbnail dimensions and center-crops. It then draws rounded
            // corners with a glass-tinted border of live_event_thumbnail_border_width.
            Picasso.get()
                .load(element.image())
                .transform(
                    RoundedCornerTransformation(
                        cornerRadius,
                        styleSheet.getColor(ColorKey.COLOR_PRIMARY, AlphaKey.GLASS_2), // Use glass style color
                        resources.getDimension(R.dimen.live_event_thumbnail_border_width).toInt()
                    )
                )
                .resize(width, height)
                .centerCrop()
                .into(view.thumbnail)
        }

        // Hidden whenever the element has no image.
        view.thumbnail.collapseIf(element.image() == null)
    }

    private fun bindPrimaryButtons(element: EventHeaderElement, view: EventHeaderView) {
        val primaryElement = element.primaryButton()

        // Only a TextButtonElement is styled, wired and reported. The primary button uses the
        // large solid style and the secondary button the large outline style.
        if (primaryElement is TextButtonElement) {
            styleSheet.getButtonBuilder(ButtonSizeKey.LARGE, ButtonStyleKey.SOLID)
                ?.withText(primaryElement.text())
                ?.applyStyle(view.primaryButton)

            view.primaryButton.setOnClickListener {
                methodsDispatcher.dispatchMethods(ownerId, primaryElement.onItemSelected())
            }
            methodsDispatcher.dispatchMethods(ownerId, primaryElement.onViewed())
        }
        // Visibility depends only on whether a button is present, not on its type.
        view.primaryButton.collapseIf(element.primaryButton() == null)

        val secondaryElement = element.secondaryButton()
        if (secondaryElement is TextButtonElement) {
            styleSheet.getButtonBuilder(ButtonSizeKey.LARGE, ButtonStyleKey.OUTLINE)
                ?.withText(secondaryElement.text())
                ?.applyStyle(view.secondaryButton)

            view.secondaryButton.setOnClickListener {
                methodsDispatcher.dispatchMethods(ownerId, secondaryElement.onItemSelected())
            }
            methodsDispatcher.dispatchMethods(ownerId, secondaryElement.onViewed())
        }
        view.secondaryButton.collapseIf(element.secondaryButton() == null)
    }

    private fun bindTimer(element: EventHeaderElement, view: EventHeaderView) {
        view.labelDays.text = element.daysText()
        view.labelHours.text = element.hoursText()
        view.labelMinutes.text = element.minutesText()
        view.labelSeconds.text = element.secondsText()

        val now = System.currentTimeMillis()
        // A missing start time counts as 0, and a start time that is not after now is also reduced
        // to 0. For example, a start 90,000 ms ahead passes that epoch to configureTimer, while
        // one already past passes 0.
        var endTimeEpoch = element.startTime()?.time ?: 0L
        endTimeEpoch = if (now < endTimeEpoch) endTimeEpoch else 0

        view.configureTimer(endTimeEpoch)
    }

    private fun bindActionButtons(element: EventHeaderElement, view: EventHeaderView) {
        // A separate TextButtonBinder, sharing this binder's bindingProvider, renders text buttons
        // in the large glass style.
        val floatingButtonBinder = TextButtonBinder()
        floatingButtonBinder.buttonSizeKey = ButtonSizeKey.LARGE
        floatingButtonBinder.buttonStyleKey = ButtonStyleKey.GLASS
        floatingButtonBinder.bindingProvider = bindingProvider
        val defaultPadding = context.resources.getDimension(R.dimen.spacer_mini).toInt()

        // Cleared first so rebinding replaces the buttons instead of adding to them.
        view.buttonContainer.removeAllViews()
        // Text buttons are created, added to the container and then bound. Any other element type
        // is attached by bindingProvider, which may yield no view.
        element.buttons().forEach { buttonElement ->
            val actionButton = when (buttonElement) {
                is TextButtonElement -> {
                    val actionButton = floatingButtonBinder.createView(view.buttonContainer)
                    view.buttonContainer += actionButton
                    floatingButtonBinder.bind(buttonElement, actionButton)
                    actionButton
                }
                else -> bindingProvider.attachView(buttonElement, view.buttonContainer)
            }
            // Each button gets spacer_mini as its right padding and keeps its other paddings.
            actionButton?.setPadding(
                actionButton.paddingLeft,
                actionButton.paddingTop,
                defaultPadding,
                actionButton.paddingBottom
            )
        }
    }
}
