/*
 * Binds an EventHeaderViewModel onto an EventHeaderView. bind runs these steps in a fixed order:
 * styles, text, thumbnail, primary and secondary buttons, countdown, then action buttons. Each
 * step fills a part of the view when the model supplies data and collapses that part when it does
 * not, so a reused view hides sections the new model lacks. The style sheet supplies fonts,
 * colors, corner sizes and button builders. Clicks are forwarded to userEvents, and uiEvents is
 * passed to every view built by createView.
 */
package com.amazon.music.alps.liveevent.binder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import com.amazon.music.alps.R
import com.amazon.music.alps.liveevent.ktx.applyFontStyle
import com.amazon.music.alps.liveevent.ktx.iso8601DateTime
import com.amazon.music.alps.liveevent.view.EventHeaderView
import com.amazon.music.alps.liveevent.viewmodel.EventHeaderViewModel
import com.amazon.music.alps.util.picasso.RoundedCornerTransformation
import com.amazon.music.views.library.binders.UniversalBinder
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.AlphaKey
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.ui.foundations.ktx.collapseIf
import com.amazon.ui.foundations.ktx.collapseIfEmpty
import com.amazon.ui.foundations.utils.LayoutParamUtils
import com.amazon.ui.foundations.views.BaseButton
import com.squareup.picasso.Picasso
import kotlin.reflect.KClass

class EventHeaderBinder(private val styleSheet: StyleSheet,
                        private val uiEvents: EventHeaderView.UIEvents?,
                        private val userEvents: EventHeaderView.UserEvents?,
                        private val onViewed: () -> Unit)
    : UniversalBinder<EventHeaderView, EventHeaderViewModel> {

    override fun getModelClass(): KClass<EventHeaderViewModel> = EventHeaderViewModel::class

    override fun createView(context: Context) = EventHeaderView(context, uiEvents)

    override fun bind(view: EventHeaderView, model: EventHeaderViewModel) {
        bindStyles(view)
        bindText(view, model)
        bindThumbnail(view, model)
        bindPrimaryButtons(view, model)
        bindCountdown(view, model)
        bindActionButtons(view, model)
        // This runs after all bind steps on every bind call, so binding the same view again
        // reports it as viewed again.
        onViewed()
    }

    @VisibleForTesting
    fun bindStyles(view: EventHeaderView) {
        // The view's width is set to match the parent and its height to wrap its content.
        LayoutParamUtils.setLayoutMargins(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // If the style sheet returns no grid size, neither the padding nor the fonts are applied.
        // Otherwise each side's horizontal padding is marginSpace plus columnSpace, and vertical
        // padding is kept. For example, marginSpace 16 and columnSpace 8 give 24 px on the left
        // and right.
        styleSheet.getGridSize(view.context)?.let { grid ->
            view.setPadding(grid.marginSpace + grid.columnSpace, view.paddingTop, grid.marginSpace + grid.columnSpace, view.paddingBottom)
            view.label.applyFontStyle(styleSheet, FontStyleKey.LABEL)
            view.headline.applyFontStyle(styleSheet, FontStyleKey.HEADLINE_2)
            view.primaryText.applyFontStyle(styleSheet, FontStyleKey.PRIMARY)
            view.secondaryText.applyFontStyle(styleSheet, FontStyleKey.SECONDARY)
        }
    }

    private fun bindText(view: EventHeaderView, model: EventHeaderViewModel) {
        view.label.text = model.label
        view.headline.text = model.headline
        view.primaryText.text = model.primaryText
        view.secondaryText.text = model.secondaryText

        // Texts are assigned first so these checks see the new values; a null or empty field hides
        // its view.
        view.label.collapseIfEmpty()
        view.headline.collapseIfEmpty()
        view.primaryText.collapseIfEmpty()
        view.secondaryText.collapseIfEmpty()
    }

    @VisibleForTesting
    fun bindThumbnail(view: EventHeaderView, model: EventHeaderViewModel) {
        // A Picasso load starts only for a non-null, non-empty URL.
        model.thumbnail?.takeIf { it.isNotEmpty() }?.let {
            val width: Int = view.resources.getDimensionPixelSize(R.dimen.event_header_thumbnail_width)
            val height: Int = view.resources.getDimensionPixelSize(R.dimen.event_header_thumbnail_height)
            // Converts the pixel width to dp for the corner-size lookup. For example, 240 px at
            // density 3.0 gives 80.
            val imageTargetSize: Int = (width / view.resources.displayMetrics.density).toInt()
            val imageRoundCornerRadius = styleSheet.getImageCornerSize(imageTargetSize)
            val borderColor = styleSheet.getColor(ColorKey.COLOR_PRIMARY, AlphaKey.GLASS_2)
            val borderWidth = view.resources.getDimension(R.dimen.live_event_thumbnail_border_width).toInt()
            // The image is resized to the dimension sizes and center-cropped. It is then rounded
            // with a border in the primary color at GLASS_2 alpha.
            Picasso.get()
                    .load(it)
                    .transform(RoundedCornerTransformation( imageRoundCornerRadius, borderColor,borderWidth))
                    .resize(width, height)
                    .centerCrop()
                    .into(view.thumbnail)
        }

        // Uses the same null-or-empty test as the load above, so the thumbnail is visible only
        // when a load was started.
        if (model.thumbnail.isNullOrEmpty()) {
            view.thumbnail.collapseIf(true)
        } else {
            view.thumbnail.collapseIf(false)
        }
    }

    @VisibleForTesting
    fun bindPrimaryButtons(view: EventHeaderView, model: EventHeaderViewModel) {
        // If there is no builder, or withText returns null, the button is left unstyled. Its
        // description and click listener are still set.
        model.primaryButton?.let { button ->
            styleSheet.getButtonBuilder(ButtonSizeKey.LARGE, ButtonStyleKey.SOLID)?.let { builder ->
                (builder.withText(button.text ?: ""))?.applyStyle(view.primaryButton)
            }
            view.primaryButton.contentDescription = button.text
            view.primaryButton.setOnClickListener {
                // A null target is sent as an empty string. If userEvents or this callback is
                // null, the click does nothing.
                userEvents?.onClickPrimaryButton?.invoke(button.target ?: "")
            }
        }
        // Runs outside the let block, so a model without this button hides it even if an earlier
        // model showed it.
        view.primaryButton.collapseIf(model.primaryButton == null)

        // Mirrors the primary button, using the OUTLINE style and onClickSecondaryButton.
        model.secondaryButton?.let { button ->
            styleSheet.getButtonBuilder(ButtonSizeKey.LARGE, ButtonStyleKey.OUTLINE)?.let { builder ->
                (builder.withText(button.text ?: ""))?.applyStyle(view.secondaryButton)
            }
            view.secondaryButton.contentDescription = button.text
            view.secondaryButton.setOnClickListener {
                userEvents?.onClickSecondaryButton?.invoke(button.target ?: "")
            }
        }
        view.secondaryButton.collapseIf(model.secondaryButton == null)
    }

    @VisibleForTesting
    fun bindCountdown(view: EventHeaderView, model: EventHeaderViewModel) {
        // Fonts, unit labels and the countdown target are set only when showCountdown is true.
        if (model.showCountdown) {
            view.counters.forEach {
                it.applyFontStyle(styleSheet, FontStyleKey.HEADLINE_4)
                // The !! throws if the style sheet has no primary color.
                it.setTextColor(styleSheet.getColor(ColorKey.COLOR_PRIMARY)!!)
            }
            view.labels.forEach {
                it.applyFontStyle(styleSheet, FontStyleKey.TERTIARY)
            }
            view.labelDays.text = view.context.getString(R.string.unit_days)
            view.labelHours.text = view.context.getString(R.string.unit_hours)
            view.labelMinutes.text = view.context.getString(R.string.unit_minutes)
            view.labelSeconds.text = view.context.getString(R.string.unit_seconds)

            val startTimeMs = System.currentTimeMillis()
            // The target is nextLineup's scheduled start, parsed as ISO 8601 into epoch millis.
            // Any null in the chain gives 0.
            val endTimeMs = model.nextLineup?.scheduledStartDate?.iso8601DateTime()?.millis ?: 0L
            // A start at or before now becomes 0, so configureCountdown gets either a future time
            // or 0. For example, now 1000 and start 500 give 0.
            val endTimeFuture = if (startTimeMs >= endTimeMs) 0L else endTimeMs
            view.configureCountdown(endTimeFuture)
        }

        var countdownViews: List<View> = view.labels.asList() + view.counters.asList()
        // Labels and counters are shown or hidden together, including when showCountdown is false
        // and the block above was skipped.
        countdownViews.forEach { it.collapseIf(!model.showCountdown) }
    }

    @VisibleForTesting
    fun bindActionButtons(view: EventHeaderView, model: EventHeaderViewModel) {
        // Cleared first so that binding repeatedly does not pile up buttons.
        view.buttonContainer.removeAllViews()
        val buttons : MutableList<BaseButton> = ArrayList()
        if(model.addToCalendarButton != null) {
            val drawable = ContextCompat.getDrawable(view.context, R.drawable.ic_action_calendar)
            // If the icon drawable cannot be loaded, the calendar button is skipped entirely.
            if(drawable != null) {
                val button = BaseButton(view.context)
                val text = model.addToCalendarButton?.text
                // A null builder, or a null result from withText or withIcon, leaves the button
                // unstyled, but it is still added.
                styleSheet.getButtonBuilder(ButtonSizeKey.LARGE_WITH_ICON, ButtonStyleKey.GLASS)?.let { builder ->
                    (builder.withText(text ?: ""))?.let {
                        (it.withIcon(drawable))?.applyStyle(button)
                    }
                }
                button.contentDescription = text
                button.setOnClickListener {
                    userEvents?.onAddToCalendar?.invoke()
                }
                buttons.add(button)
            }
        }

        if(model.shareButton != null) {
            val drawable = ContextCompat.getDrawable(view.context, R.drawable.ic_action_share)
            if(drawable != null) {
                val button = BaseButton(view.context)
                // The share button shows an icon only; its model text serves just as the content
                // description.
                styleSheet.getIconBuilder(IconSizeKey.MEDIUM, IconStyleKey.GLASS)?.let { builder ->
                    (builder.withIcon(drawable))?.applyStyle(button)
                }
                button.contentDescription = model.shareButton?.text
                button.setOnClickListener {
                    userEvents?.onShare?.invoke()
                }
                buttons.add(button)
            }
        }

        // Each button's right padding is replaced by spacer_mini, truncated to an int; the other
        // sides are kept.
        val space = view.context.resources.getDimension(R.dimen.spacer_mini).toInt()
        buttons.forEach {
            it.setPadding(it.paddingLeft, it.paddingTop, space, it.paddingBottom)
            view.buttonContainer.addView(it)
        }

        // Collapses the container when no button was added, for example when both model fields are
        // null or both drawables are missing.
        view.buttonContainer.collapseIfEmpty()
    }
}
