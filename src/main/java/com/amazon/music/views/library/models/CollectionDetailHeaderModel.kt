/*
 * Holds the data for a collection detail page header on top of PageHeaderModel and works out a
 * payload code for updating from an older model. Only the action icon lists are compared, so
 * titles, artwork and the other fields never change the result.
 */
package com.amazon.music.views.library.models

import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.styles.keys.FontStyleKey

/* Model for Collection Detail Header */
class CollectionDetailHeaderModel(
    viewReferenceId: String?,
    override val labelText: String? = null,
    override var headlineTitle: String? = null,
    override val headlineTitleId: Int? = null,
    override val primaryTitle: String? = null,
    override val primaryTitleViewId: Int? = null,
    override var secondaryTitle: String? = null,
    override val tertiaryTitle: String? = null,
    override var text4: String? = null,
    override var actionIcons: List<PageHeaderActionIconModel> = emptyList(),
    override val metadata: ContentMetadata? = null,
    override var downloadStateModel: DownloadStateModel? = null,
    val artworkUrl: String? = null,
    val curatedByProfileId: String? = null,
    private val showDownloadTextButotn: Boolean = false,
    override val labelBadgeText: String? = null,
    override val fontStyle: FontStyleKey? = null,
    override val badgeBackground: Int? = null,
) : PageHeaderModel(viewReferenceId) {

    fun getPayloadForModelUpdate(oldHeaderModel: CollectionDetailHeaderModel?): Int? {
        // With no old model there is nothing to compare against, so null is returned.
        oldHeaderModel ?: return null
        return if (oldHeaderModel.actionIcons.size != actionIcons.size) {
            22
        } else {
            // The sizes match here, so icons are compared pairwise with equals; for example, lists
            // [a, b] and [a, c] differ at position 1 and give 22.
            for (position in actionIcons.indices) {
                if (oldHeaderModel.actionIcons[position] != actionIcons[position]) {
                    return 22
                }
            }
            16
        }
    }
}
