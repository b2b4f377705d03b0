/*
 * Fills a live-event header view from its view model and forwards its button clicks to the caller.
 * bind runs five steps in a fixed order: styles, text, primary and secondary buttons, countdown,
 * then the row of action buttons. It ends by calling onViewed each time it runs. Every step reads
 * from the constructor's styleSheet and collapses the parts the model leaves null or empty, so
 * rebinding with a sparser model hides what an earlier bind showed. Clicks go to the userEvents
 * callbacks, while uiEvents is handed to the view only when it is created.
 */
package com.amazon.music.alps.liveevent.binder

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import com.amazon.music.alps.R
import com.amazon.music.alps.liveevent.ktx.applyFontStyle
import com.amazon.music.alps.liveevent.ktx.iso8601DateTime
import com.amazon.music.alps.liveevent.view.NewEventHeaderView
import com.amazon.music.alps.liveevent.viewmodel.NewEventHeaderViewModel
import com.amazon.music.views.library.binders.UniversalBinder
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.CornerSizeKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.ui.foundations.ktx.collapseIf
import com.amazon.ui.foundations.ktx.collapseIfEmpty
import com.amazon.ui.foundations.utils.LayoutParamUtils
import com.amazon.ui.foundations.views.BaseButton
import kotlin.reflect.KClass

/**
 * Binder for [NewEventHeaderView]
 */
class NewEventHeaderBinder(
    private val styleSheet: StyleSheet,
    private val uiEvents: NewEventHeaderView.UIEvents?,
    private val userEvents: NewEventHeaderView.UserEvents?,
    private val onViewed: () -> Unit
) : UniversalBinder<NewEventHeaderView, NewEventHeaderViewModel> {
    override fun getModelClass(): KClass<NewEventHeaderViewModel> = NewEventHeaderViewModel::class

    override fun createView(context: Context): NewEventHeaderView {
        // uiEvents is passed only here, so a view gets it once at creation and bind never replaces
        // it.
        return NewEventHeaderView(context, uiEvents)
    }

    /**
     * onViewed fires after all five steps and runs again on every bind of a reused view, not only
     * the first.
     */
    override fun bind(view: NewEventHeaderView, model: NewEventHeaderViewModel) {
        bindStyles(view)
        bindText(view, model)
        bindPrimaryButtons(view, model)
        bindCountdown(view, model)
        bindActionButtons(view, model)
        onViewed()
    }

    @VisibleForTesting
    fun bindStyles(view: NewEventHeaderView) {
        LayoutParamUtils.setLayoutMargins(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The padding and all four font styles sit inside this block, so a null grid size leaves
        // both unapplied. For example, marginSpace 16 and columnSpace 8 give left and right
        // padding of 24, while top and bottom stay as they were.
        styleSheet.getGridSize(view.context)?.also { gridSize ->
            view.setPadding(
                gridSize.marginSpace + gridSize.columnSpace,
                view.paddingTop,
                gridSize.marginSpace + gridSize.columnSpace,
                view.paddingBottom
            )

            view.label.applyFontStyle(styleSheet, FontStyleKey.LABEL)
            view.headline.applyFontStyle(styleSheet, FontStyleKey.HEADLINE_2)
            view.primaryText.applyFontStyle(styleSheet, FontStyleKey.HEADLINE_4)
            view.secondaryText.applyFontStyle(styleSheet, FontStyleKey.SECONDARY)
        }
    }

    private fun bindText(view: NewEventHeaderView, model: NewEventHeaderViewModel) {
        view.label.text = model.label
        view.headline.text = model.headline
        view.primaryText.text = model.primaryText
        view.secondaryText.text = model.secondaryText

        // Collapsing comes after assignment, so a null or empty string from the model hides that
        // text view rather than leaving a blank gap.
        view.label.collapseIfEmpty()
        view.headline.collapseIfEmpty()
        view.primaryText.collapseIfEmpty()
        view.secondaryText.collapseIfEmpty()
    }

    @VisibleForTesting
    fun bindPrimaryButtons(view: NewEventHeaderView, model: NewEventHeaderViewModel) {
        // primaryButton is destructured into its button model and the action type that is later
        // reported on click.
        model.primaryButton?.also { (buttonViewModel, actionType) ->
            val styleBuilder = BaseButton.StyleBuilder()
            // The LARGE_WITH_ICON size is chosen whenever iconId is set, even if getDrawable
            // returns null and no icon is added to the builder.
            val size = if (buttonViewModel.iconId != null) {
                ContextCompat.getDrawable(view.context, buttonViewModel.iconId!!)?.also { icon ->
                    styleBuilder.withIcon(icon)
                }
                ButtonSizeKey.LARGE_WITH_ICON
            } else {
                ButtonSizeKey.LARGE
            }

            styleSheet.getButtonSize(size)?.also { styleBuilder.withSize(it) }
            styleSheet.getButtonStyle(ButtonStyleKey.SOLID)?.also { styleBuilder.withStyle(it) }
            styleSheet.getCornerSize(CornerSizeKey.ROUND)?.also { styleBuilder.withCornerRadius(it.toInt()) }
            // With null text the builder gets no text and the content description below becomes
            // null.
            buttonViewModel.text?.let { styleBuilder.withText(it) }
            styleBuilder.applyStyle(view.primaryButton)
            view.primaryButton.contentDescription = buttonViewModel.text
            view.primaryButton.setOnClickListener {
                // A null target is sent as an empty string, together with the action type taken
                // from the model pair.
                userEvents?.onClickPrimaryButton?.invoke(buttonViewModel.target.orEmpty(), actionType)
            }
        }
        // This runs whether or not the block above ran, so a model without a primary button hides
        // any button shown by an earlier bind.
        view.primaryButton.collapseIf(model.primaryButton == null)

        // This mirrors the primary button except for the OUTLINE style and the
        // onClickSecondaryButton callback.
        model.secondaryButton?.also { (buttonViewModel, actionType) ->
            val styleBuilder = BaseButton.StyleBuilder()
            val size = if (buttonViewModel.iconId != null) {
                ContextCompat.getDrawable(view.context, buttonViewModel.iconId!!)?.also { icon ->
                    styleBuilder.withIcon(icon)
                }
                ButtonSizeKey.LARGE_WITH_ICON
            } else {
                ButtonSizeKey.LARGE
            }

            styleSheet.getButtonSize(size)?.also { styleBuilder.withSize(it) }
            styleSheet.getButtonStyle(ButtonStyleKey.OUTLINE)?.also { styleBuilder.withStyle(it) }
            styleSheet.getCornerSize(CornerSizeKey.ROUND)?.also { styleBuilder.withCornerRadius(it.toInt()) }
            buttonViewModel.text?.let { styleBuilder.withText(it) }
            styleBuilder.applyStyle(view.secondaryButton)
            view.secondaryButton.contentDescription = buttonViewModel.text
            view.secondaryButton.setOnClickListener {
                userEvents?.onClickSecondaryButton?.invoke(buttonViewModel.target.orEmpty(), actionType)
            }
        }
        view.secondaryButton.collapseIf(model.secondaryButton == null)
    }

    @VisibleForTesting
    fun bindCountdown(view: NewEventHeaderView, model: NewEventHeaderViewModel) {
        // When this is false, the styling, unit labels and countdown setup are all skipped, and
        // only the collapse loop below runs.
        if (model.showCountdown) {
            view.counters.forEach {
                it.applyFontStyle(styleSheet, FontStyleKey.HEADLINE_4)
                // The primary color is looked up once per counter view and applied as its text
                // color.
                val color = styleSheet.getColor(ColorKey.COLOR_PRIMARY)!!
                it.setTextColor(color)
            }
            view.labels.forEach {
                it.applyFontStyle(styleSheet, FontStyleKey.TERTIARY)
            }
            view.labelDays.text = view.context.getString(R.string.unit_days)
            view.labelHours.text = view.context.getString(R.string.unit_hours)
            view.labelMinutes.text = view.context.getString(R.string.unit_minutes)
            view.labelSeconds.text = view.context.getString(R.string.unit_seconds)

            val now = System.currentTimeMillis()
            // Pass 0 to configureCountdown() if the start time is missing or in the past
            val startTime = model.nextLineup?.scheduledStartDate?.iso8601DateTime()?.millis ?: 0L
            // For example, with now = 1_000 and a start time of 5_000, configureCountdown gets
            // 5_000, while a start time of 500 gives 0.
            view.configureCountdown(if (now < startTime) startTime else 0L)
        }

        (view.labels + view.counters).forEach {
            // The same flag both shows and hides labels and counters, so a rebind can switch the
            // countdown on or off.
            it.collapseIf(!model.showCountdown)
        }
    }

    @VisibleForTesting
    fun bindActionButtons(view: NewEventHeaderView, model: NewEventHeaderViewModel) {
        // Clearing first keeps repeated binds on a reused view from stacking duplicate buttons.
        view.buttonContainer.removeAllViews()
        val buttons = mutableListOf<BaseButton>()

        // The calendar button is added only when its drawable resolves. If getButtonBuilder
        // returns null, it is still added, without that styling.
        model.addToCalendarButton?.also {
            ContextCompat.getDrawable(view.context, R.drawable.ic_action_calendar)?.also { icon ->
                buttons.add(
                    BaseButton(view.context).apply {
                        val text = it.text
                        styleSheet.getButtonBuilder(ButtonSizeKey.LARGE_WITH_ICON, ButtonStyleKey.SOLID)
                            ?.withText(text.orEmpty())
                            ?.withIcon(icon)
                            ?.applyStyle(this)
                        contentDescription = text
                        setOnClickListener { userEvents?.onAddToCalendar?.invoke() }
                    }
                )
            }
        }
        model.shareButton?.also {
            ContextCompat.getDrawable(view.context, R.drawable.ic_action_share)?.also { icon ->
                buttons.add(
                    BaseButton(view.context).apply {
                        // The share button is styled through the icon builder with no text, so the
                        // model's text serves only as its content description.
                        styleSheet.getIconBuilder(IconSizeKey.MEDIUM, IconStyleKey.GLASS)
                            ?.withIcon(icon)
                            ?.applyStyle(this)
                        contentDescription = it.text
                        setOnClickListener { userEvents?.onShare?.invoke() }
                    }
                )
            }
        }

        // The same right padding goes on every added button, including the last, to space them
        // apart inside the container.
        val spacing = view.context.resources.getDimension(R.dimen.spacer_mini).toInt()
        buttons.forEach {
            it.setPadding(it.paddingLeft, it.paddingTop, spacing, it.paddingBottom)
            view.buttonContainer.addView(it)
        }

        // The container collapses when neither action button was added.
        view.buttonContainer.collapseIfEmpty()
    }
}
