package com.amazon.music.views.library.binders

import android.content.Context
import com.amazon.music.subscription.UserSubscription
import com.amazon.music.views.library.click.ClickListenerFactory
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.models.DescriptiveRowItemModel
import com.amazon.music.views.library.providers.ContentEligibilityProvider
import com.amazon.music.views.library.providers.ContentEnabilityProvider
import com.amazon.music.views.library.providers.MetadataContextMenuProvider
import com.amazon.music.views.library.providers.RowButtonOnClickProvider
import com.amazon.music.views.library.providers.SDCardMissingProvider
import com.amazon.music.views.library.providers.TrackDownloadButtonProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.views.DescriptiveRowItemView
import kotlin.reflect.KClass

/**
 * Binds a DescriptiveRowItemModel to a DescriptiveRowItemView
 *
 * @param context Android context
 * @param styleSheet Style sheet for view
 * @param contextMenuProvider Provider for overflow menu
 * @param clickListenerFactory Click listener factory for station and CTA buttons
 * @param contentEnabilityProvider Provider for content enability
 * @param missingSDCardProvider Provider for a missing SD card
 * @param trackDownloadButtonProvider Provider for the track download button
 * @param userSubscription User subscription
 * @param contentEligibilityProvider Provider for eligibility of content
 * @param rowButtonOnClickProvider Abstract provider for CTA button click listener
 * @param isSonicRushEnabled True if SonicRush is enabled, false otherwise
 */
class DescriptiveRowItemBinder(
    override val context: Context,
    override val styleSheet: StyleSheet,
    override val contextMenuProvider: MetadataContextMenuProvider?,
    override val clickListenerFactory: ClickListenerFactory?,
    override val contentEnabilityProvider: ContentEnabilityProvider?,
    override val missingSDCardProvider: SDCardMissingProvider?,
    override val trackDownloadButtonProvider: TrackDownloadButtonProvider?,
    userSubscription: UserSubscription,
    contentEligibilityProvider: ContentEligibilityProvider?,
    rowButtonOnClickProvider: RowButtonOnClickProvider?,
    private val isSonicRushEnabled: Boolean,
): TableRowItemBinder<DescriptiveRowItemView, DescriptiveRowItemModel>(userSubscription, contentEligibilityProvider, rowButtonOnClickProvider, missingSDCardProvider) {

    override fun getModelClass(): KClass<DescriptiveRowItemModel> = DescriptiveRowItemModel::class

    override fun createView(context: Context): DescriptiveRowItemView {
        return DescriptiveRowItemView(context, styleSheet, isSonicRushEnabled)
    }

    override fun bind(view: DescriptiveRowItemView, model: DescriptiveRowItemModel) {
        // This clears whatever an earlier bind left on the view before any new state is applied,
        // so optional parts such as popularity and padding start from a clean state.
        view.cleanViews()
        view.slotNumber = model.slotNumber

        super.bind(view, model)

        if(model.shouldShowPopularity)
            view.showPopularity(getPopularity(model))

        view.displayStationButton(model.showStationIcon)

        view.setRowCta(styleSheet, model.showRowCta)

        // Commentary and badges are mutually exclusive. When commentary shows, popularity is also
        // suppressed (see getPopularity).
        view.showCommentary(model.commentaryText, model.commentaryVisible)
        view.showBadges(!model.commentaryVisible)

        // One listener serves both the station and CTA buttons. With no factory, or a null
        // listener from it, neither is set.
        clickListenerFactory?.let { factory ->
            factory.create(model.metadata)?.let { listener ->
                view.setStationOnClickedListener(listener)
                view.setRowCtaOnClickedListener(listener)
            }
        }

        if(model.shouldAddPadding)
            view.addPadding()
    }

    /**
     * This returns null while commentary is visible or when the metadata is not a TrackMetadata.
     */
    private fun getPopularity(model: DescriptiveRowItemModel): Double? {
        return if (model.commentaryVisible)
            null
        else
            (model.metadata as? TrackMetadata)?.popularity
    }

    /**
     * Payload 20 refreshes popularity, badges and commentary together so the commentary/badge
     * exclusivity holds. Every payload, 20 included, still goes on to super.
     */
    override fun handleStateChange(view: DescriptiveRowItemView, model: DescriptiveRowItemModel, payload: Any) {
        // popularity changed
        if (payload == 20) {
            view.showPopularity(getPopularity(model))
            view.showBadges(!model.commentaryVisible)
            view.showCommentary(model.commentaryText, model.commentaryVisible)
        }
        super.handleStateChange(view, model, payload)
    }
}
