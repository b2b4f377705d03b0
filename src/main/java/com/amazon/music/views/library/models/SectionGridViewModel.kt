package com.amazon.music.views.library.models

import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.models.base.BaseViewContainerModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.models.enums.TargetType

/**
 * A section of a page: a titled grid (laid out by [tileType]) of child models, with an optional
 * "see more" button that opens [moreTarget], or resets the children's state for
 * [TargetType.RESET_STATE].
 *
 * @param blockRef the section's view reference id.
 * @param children the child models; only the first [displayCount] (or the tile type's maximum)
 * are shown.
 * @param layoutType the tile type.
 * @param buttonTitle the see-more button text.
 * @param buttonTapAction the see-more target.
 * @param nextToken the token of the page after these children.
 * @param containerImage artwork shown with a top results (playback container) section.
 * @param containerMetadata the content a top results section header opens.
 * @param contentInfo content view details reported instead of the block reference.
 */
class SectionGridViewModel(
    blockRef: String? = null,
    children: List<BaseViewModel>,
    layoutType: Int,
    tags: List<String>? = null,
    val title: String? = null,
    val subtitle: String? = null,
    buttonTitle: String? = null,
    buttonTapAction: String? = null,
    nextToken: String? = null,
    displayCount: Int? = null,
    var shouldShowDividerLine: Boolean = false,
    val buttonTargetType: TargetType? = null,
    val isEnabled: Boolean = true,
    val containerImage: ArtworkFrameModel? = null,
    val containerMetadata: ContentMetadata? = null,
    var contentInfo: Map<String, String>? = null
) : BaseViewContainerModel<BaseViewModel>(blockRef, children, layoutType, tags) {

    val moreText: String? = buttonTitle
    val moreTarget: String? = buttonTapAction
    val nextPageToken: String? = nextToken
    val overrideDisplayCount: Int? = displayCount

    /** A section showing [itemCount] of [data] (all of it, when itemCount is its size). */
    constructor(
        data: List<BaseViewModel>,
        layoutType: Int,
        tags: List<String>?,
        itemCount: Int?
    ) : this(null, data, layoutType, tags, displayCount = itemCount)

    /** A titled section of [modelList] laid out with tile type [spanSize]. */
    constructor(
        title: String?,
        modelList: List<BaseViewModel>,
        spanSize: Int
    ) : this(null, modelList, spanSize, null, title)

    /** A section with the see-more button and paging fields given, and no display count. */
    constructor(
        blockRef: String?,
        children: List<BaseViewModel>,
        layoutType: Int,
        tags: List<String>?,
        title: String?,
        subtitle: String?,
        buttonTitle: String?,
        buttonTapAction: String?,
        nextToken: String?
    ) : this(blockRef, children, layoutType, tags, title, subtitle, buttonTitle, buttonTapAction, nextToken, null)
}
