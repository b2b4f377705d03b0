package com.amazon.music.views.library.models

import com.amazon.music.views.library.metadata.AlbumMetadata
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.EligibilityMetadata
import com.amazon.music.views.library.metadata.PlaylistMetadata
import com.amazon.music.views.library.metadata.UpdatableContentMetadata
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.models.base.ContentEligibilityData
import com.amazon.music.views.library.models.base.Eligible
import com.amazon.music.views.library.styles.keys.FontStyleKey

/**
 * A [ViewModel] for page headers.
 */
public abstract class PageHeaderModel(
    viewReferenceId: String? = null,
) : BaseViewModel(viewReferenceId), Eligible {

    /**
     * The text that will appear in a badge.
     */
    public open val labelText: String? = null

    /**
     * Allows setting a string to use as the display title.
     */
    public open var headlineTitle: String? = null

    /**
     * Allows setting a string resource for the title viewId.
     */
    public open val headlineTitleId: Int? = null

    /**
     * Allow setting a primary title for Header's title
     */
    public open val primaryTitle: String? = null

    /**
     * Allow setting a primary tile viewId for Header's title
     */
    public open val primaryTitleViewId: Int? = null

    /**
     * Allows setting the secondary title.
     */
    public open var secondaryTitle: String? = null

    /**
     * Allows setting the secondary textview viewId.
     */
    public open val secondaryTextViewId: Int? = null

    /**
     * Allows setting the tertiary title.
     */
    public open val tertiaryTitle: String? = null

    /**
     * Text4 in the header.
     */
    public open var text4: String? = null

    /**
     * The [FontStyleKey] to use for the title text.
     */
    public open val fontStyle: FontStyleKey? = null

    /**
     * Overrides the title capitalization.
     */
    public open val overrideTitleCaps: Boolean = false

    /**
     * A background to use around the label text.
     */
    public open val badgeBackground: Int? = null

    /**
     * The badge text string to show when a badge is present!
     */
    public open val labelBadgeText: String? = null

    /**
     * The metadata representing the content we're displaying, or null.
     */
    public open val metadata: ContentMetadata? = null

    /**
     * The state of the downloads for this content, or null.
     */
    public open var downloadStateModel: DownloadStateModel? = null

    public var isSonicRushEnabled: Boolean = false

    public abstract var actionIcons: List<PageHeaderActionIconModel>

    /**
     * Null whenever the metadata does not implement EligibilityMetadata, which turns eligibility
     * updates into no-ops.
     */
    public override val eligibilityMetadata: EligibilityMetadata?
        get() = metadata as? EligibilityMetadata

    public override fun updateEligibilityData(
        eligibilityData: ContentEligibilityData
    ) {
        // Listeners are notified only when the metadata accepts the update and returns a non-null
        // payload.
        eligibilityMetadata?.updateEligibilityData(
            eligibilityData
        )?.also { payload -> notifyChanged(payload) }
    }

    /**
     * Updates the downloads model and triggers an update.
     */
    public fun updateDownloadState(downloadStateModel: DownloadStateModel) {
        // Compared by equality, so an equal but distinct model is neither stored nor announced.
        if (downloadStateModel != this.downloadStateModel) {
            this.downloadStateModel = downloadStateModel
            notifyChanged(12)
        }
    }

    public fun updateTitle(title: String?) {
        if (title != headlineTitle) {
            headlineTitle = title
            // Payload 16 is also sent by updateText4, so a listener cannot tell which of the two
            // texts changed.
            notifyChanged(16)
        }
    }

    public fun updateText4(value: String?) {
        if (value != text4) {
            text4 = value
            notifyChanged(16)
        }
    }


    public val enhancedState: Boolean?
        get() = (metadata as? PlaylistMetadata)?.isEnhanced

    public val followState: Boolean?
        get() = when (metadata) {
            is PlaylistMetadata -> (metadata as PlaylistMetadata).isFollowed
            is AlbumMetadata -> (metadata as AlbumMetadata).isFollowed
            else -> null
        }

    /**
     * Copies state from a newer model of the same screen into this one, sending one notification
     * per changed field.
     */
    public override fun checkForChanges(newModelState: BaseViewModel) {
        super.checkForChanges(newModelState)

        (newModelState as? PageHeaderModel)?.let { pageHeaderModel ->

            pageHeaderModel.downloadStateModel?.let {
                updateDownloadState(it)
            }
            updateTitle(pageHeaderModel.headlineTitle)

            pageHeaderModel.followState?.let {
                if (it != followState) {
                    updateFollowState(it)
                }
            }

            // The metadata is merged in place and only when the new model has some; no
            // notification is sent for this merge.
            if (metadata is UpdatableContentMetadata) {
                pageHeaderModel.metadata?.let {
                    (
                        metadata as UpdatableContentMetadata
                        ).update(
                        it
                    )
                }
            }
        }
    }

    /**
     * Only playlist and album metadata are changed, in place. It notifies even when the value is
     * unchanged, unlike updateTitle.
     */
    public open fun updateFollowState(isFollowed:Boolean){
        metadata?.let { content ->
            if (content is PlaylistMetadata) {
                content.isFollowed = isFollowed
                notifyChanged(2)
            } else if (content is AlbumMetadata) {
                content.isFollowed = isFollowed
                notifyChanged(2)
            }
        }
    }

    /**
     * Only playlist metadata carries the enhanced flag; other metadata is left as is.
     */
    public open fun updateEnhancedState(isEnhanced:Boolean){
        metadata?.let { content ->
            if (content is PlaylistMetadata) {
                content.isEnhanced = isEnhanced
                notifyChanged(21)
            }
        }
    }

    /**
     * Updates the available action item models locally when required.
     */
    public fun updateActionIconModels(actionIconModels: List<PageHeaderActionIconModel>){
        // Always notifies, even for an equal list.
        actionIcons = actionIconModels
        notifyChanged(18)
    }

    /**
     * Compares the header's displayed fields, metadata, download state and
     * action icons for diffing purposes.
     */
    public override fun equals(other: Any?): Boolean {

        if (this === other) return true
        // Models of different concrete subclasses are never equal.
        if (javaClass != other?.javaClass) return false

        // The base model's equality must hold too.
        if (!super.equals(other)) return false

        other as PageHeaderModel

        if (labelText != other.labelText) return false
        if (headlineTitle != other.headlineTitle) return false
        if (primaryTitle != other.primaryTitle) return false
        if (primaryTitleViewId != other.primaryTitleViewId) return false
        if (secondaryTitle != other.secondaryTitle) return false
        if (tertiaryTitle != other.tertiaryTitle) return false
        if (overrideTitleCaps != other.overrideTitleCaps) return false
        // text4, fontStyle, badgeBackground, labelBadgeText and the view ids other than
        // primaryTitleViewId are not compared.
        if (metadata != other.metadata) return false
        if (downloadStateModel != other.downloadStateModel) return false
        if(actionIcons != other.actionIcons) return false

        return true
    }

    /**
     * Uses only fields that equals also compares, so equal models get equal hashes.
     */
    public override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (metadata?.hashCode() ?: 0)
        return result
    }

    public override fun areItemsTheSame(other: Any?): Boolean {

        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        val otherModel = other as PageHeaderModel

        val metadata = this.metadata
        if (
            (metadata is UpdatableContentMetadata) &&
            metadata as? UpdatableContentMetadata != null
        ) {
            // With updatable metadata only an explicit false separates the items; a null result
            // counts as the same item.
            return false != (metadata.areItemsTheSame(otherModel.metadata))
        }

        val headlineTitle = this.headlineTitle
        // Otherwise identity rests on the title: a null or empty title never matches, so such a
        // header only matches itself.
        return headlineTitle?.let {
            it.isNotEmpty() && it == otherModel.headlineTitle
        } ?: false
    }
}
