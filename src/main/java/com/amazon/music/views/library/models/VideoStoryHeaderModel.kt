/*
 * Adds video-story data, a list of story metadata and an artwork URL, to the page-header fields it
 * overrides from PageHeaderModel.
 */
package com.amazon.music.views.library.models

import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.VideoStoryMetadata

/**
 * viewReferenceId has no default and goes to PageHeaderModel. The overrides declared var
 * (headlineTitle, secondaryTitle, text4, actionIcons, downloadStateModel) can be reassigned after
 * construction, while the others stay fixed.
 */
class VideoStoryHeaderModel(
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
    val storyMetadata: List<VideoStoryMetadata>? = null,
    val artworkUrl: String? = null,
    private val curatedByProfileId: String? = null,
    private val showDownloadTextButotn: Boolean = false,
    override val labelBadgeText: String? = null,
) : PageHeaderModel(viewReferenceId)
