/*
 * Binds each poll choice row from the shared FanPollViewModel, which FanPollView also passes in
 * and whose choices it copies into pollChoices before calling notifyDataSetChanged. For each row,
 * onBindViewHolder sets the texts and works out whether the choice is the voted one and whether it
 * is the top choice. It then styles the row's fonts, shadow and bar colour, and picks margins and
 * result visuals from the current and previous screen states. Result visuals are either passed to
 * the animator or set directly.
 */
package com.amazon.music.views.library.views.poll.fanpoll

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.core.view.isVisible
import com.amazon.music.platform.experiences.fanpoll.model.FanPollScreenState
import com.amazon.music.platform.experiences.fanpoll.model.FanPollState
import com.amazon.music.platform.experiences.fanpoll.model.PollChoice
import com.amazon.music.platform.experiences.fanpoll.viewmodel.FanPollViewModel
import com.amazon.music.views.library.R
import com.amazon.music.views.library.recyclerview.adapters.PollAdapter
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.views.poll.FadeAnimationConfiguration
import com.amazon.music.views.library.views.poll.FadeAnimationType
import com.amazon.music.views.library.views.poll.PollAnimator
import com.amazon.music.views.library.views.poll.PollStyleProvider
import com.amazon.music.views.library.views.poll.PollViewAnimationType
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.ui.foundations.utils.LayoutParamUtils

/**
 * Adapter that binds data to a poll view.
 * @property styleSheet The style sheet to use.
 */
internal class ValviDexAdapter(
    val styleSheet: StyleSheet,
    private val viewModel: FanPollViewModel,
    private val pollAnimator: PollAnimator
) : PollAdapter<PollChoice>() {

    /**
     * Reads state.value on every bind rather than caching it, so a rebind after
     * notifyDataSetChanged reflects the newest vote and screen state.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        super.onBindViewHolder(viewHolder, position)
        val pollChoice = pollChoices[position]
        val percentage = (pollChoice.percentage * 100)
        viewHolder.titleTextView.text = pollChoice.value
        viewHolder.resultTextView.text = pollChoice.percentageText
        val currentScreenState = viewModel.state.value.successState?.screenState
        val previousScreenState = viewModel.previousState?.successState?.screenState
        // Without a success screen state, the row keeps only its texts and whatever styling the
        // recycled holder already had.
        if (currentScreenState == null) {
            return
        }
        // A choice counts as selected only when its id equals the selectedId held by the current
        // success state.
        val isSelected = (viewModel.state.value.successState?.selectedId) == pollChoice.id
        val isTopChoice = viewModel.isTopChoice(pollChoice.id)
        applySelectionStyling(viewHolder, isSelected, isTopChoice)
        // Both views are made visible on every bind, so a recycled holder cannot stay hidden; the
        // states below are shown by alpha and progress instead.
        viewHolder.highlighter.isVisible = true
        viewHolder.titleTextView.isVisible = true
        when (currentScreenState) {
            is FanPollScreenState.ViewResults -> {
                applyContentMargins(viewHolder.contentView, viewHolder.innerContentView, isSelected)
                // True only when results were already showing and the vote moved to another
                // choice, so only a changed vote animates from one result to the next.
                val shouldAnimate = (previousScreenState != null && previousScreenState is FanPollScreenState.ViewResults) &&
                    (previousScreenState.selectedId != currentScreenState.selectedId)
                // Coming from Expanded runs the animator with shouldAnimate false. A vote changed
                // within ViewResults runs it with true. Any other path sets the end values at
                // once.
                if (previousScreenState == FanPollScreenState.Expanded || shouldAnimate) {
                    val highlighterFadeAnimationType = if (isSelected) FadeAnimationType.FadeIn else FadeAnimationType.FadeOut
                    pollAnimator.animateFade(viewHolder.highlighter, FadeAnimationConfiguration(PollViewAnimationType.Highlighter, highlighterFadeAnimationType, shouldAnimate))
                    pollAnimator.animateFade(viewHolder.resultTextView, FadeAnimationConfiguration(PollViewAnimationType.PercentageText, FadeAnimationType.FadeIn, shouldAnimate))
                    pollAnimator.animateProgress(viewHolder.progressbar, percentage, shouldAnimate)
                } else {
                    // The static path still sets every value, so a recycled row never shows a
                    // stale highlight or bar.
                    viewHolder.highlighter.apply {
                        alpha = if (isSelected) 1f else 0f
                    }
                    viewHolder.resultTextView.alpha = 1f
                    viewHolder.progressbar.progress = percentage
                }
            }
            else -> {
                // Outside ViewResults, results are hidden by zero alpha and an empty bar, and the
                // row gets the unselected margins.
                viewHolder.highlighter.alpha = 0f
                viewHolder.resultTextView.alpha = 0f
                viewHolder.progressbar.progress = 0
                applyContentMargins(viewHolder.contentView, viewHolder.innerContentView, false)
            }
        }
    }

    private fun getSelectionColor(holder: ViewHolder, color: Int) = holder.itemView.context.getColor(color)

    /**
     * There are three cases. Selected and top gives bold accent with shadow; selected but not top
     * gives non-bold accent with shadow. Unselected gives bold or regular by top status, with no
     * shadow. Both selected cases use the cyan bar colour; unselected rows use glass_3 if top,
     * otherwise glass_2.
     */
    private fun applySelectionStyling(holder: ViewHolder, isSelected: Boolean, isTopChoice: Boolean) {
        val fontStyleKey: FontStyleKey
        val color: Int
        val hasShadow: Boolean
        when {
            isSelected && isTopChoice -> {
                fontStyleKey = FontStyleKey.PRIMARY_2_BOLD_ACCENT
                hasShadow = true
                color = getSelectionColor(holder, R.color.cyan_accent_glass_3)
            }
            !isSelected -> {
                fontStyleKey = if (isTopChoice) {
                    FontStyleKey.PRIMARY_2_BOLD
                } else {
                    FontStyleKey.PRIMARY_2
                }
                color =
                    if (isTopChoice) getSelectionColor(holder, R.color.primary_glass_3) else getSelectionColor(holder, R.color.primary_glass_2)
                hasShadow = false
            }
            else -> {
                fontStyleKey = FontStyleKey.PRIMARY_2_ACCENT
                hasShadow = true
                color = getSelectionColor(holder, R.color.cyan_accent_glass_3)
            }
        }
        with(listOf(holder.titleTextView, holder.resultTextView)) {
            forEach {
                // The font is applied only when the style sheet has the key; the shadow setting is
                // applied either way.
                styleSheet.getFontStyle(fontStyleKey)?.let { styleInformation -> FontUtil.applyFontStyle(it, styleInformation) }
                PollStyleProvider.applyTextShadow(it, hasShadow)
            }
        }
        // The bar tint follows the same case as the fonts, so text and bar always match in
        // emphasis.
        holder.progressbar.progressTintList = ColorStateList.valueOf(color)
    }

    /**
     * Sets the outer and inner margins of a choice, depending on whether it is highlighted.
     */
    private fun applyContentMargins(contentView: View, innerContentView: View, isSelected: Boolean) {
        // A selected row is inset on all four sides, and its inner content gets its own horizontal
        // padding.
        if (isSelected) {
            val contentViewMargins = contentView.context.resources.getDimension(R.dimen.spacer_4).toInt()
            val innerContentViewMarginLeftAndRight = contentView.context.resources.getDimension(R.dimen.spacer_12).toInt()
            val internalMargins = PollStyleProvider.getPollChoiceInternalMarginY(contentView.context, styleSheet)
            applyMargins(contentView, contentViewMargins, contentViewMargins, contentViewMargins, contentViewMargins)
            applyMargins(innerContentView, internalMargins, innerContentViewMarginLeftAndRight, innerContentViewMarginLeftAndRight, internalMargins)
        } else {
            val contentViewMargins = contentView.context.resources.getDimension(R.dimen.spacer_16).toInt()
            val internalMargins = PollStyleProvider.getPollChoiceInternalMarginY(contentView.context, styleSheet, R.dimen.spacer_4)
            // Unselected rows drop the outer inset and put all the spacing on the inner view.
            applyMargins(contentView, 0, 0, 0, 0)
            applyMargins(innerContentView, internalMargins, contentViewMargins, contentViewMargins, internalMargins)
        }
    }

    /**
     * The argument order is top, left, right, bottom; each call also resets width to MATCH_PARENT
     * and height to WRAP_CONTENT.
     */
    private fun applyMargins(view: View, top: Int, left: Int, right: Int, bottom: Int) {
        LayoutParamUtils.setLayoutMargins(
            view,
            width = MATCH_PARENT,
            height = WRAP_CONTENT,
            top = top,
            left = left,
            right = right,
            bottom = bottom
        )
    }
}
