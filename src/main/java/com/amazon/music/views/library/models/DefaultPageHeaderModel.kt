/*
 * Gives a page header model with only the fields PageHeaderModel declares, where action icons must
 * be passed but every other field defaults to null.
 */
package com.amazon.music.views.library.models

import com.amazon.music.views.library.metadata.ContentMetadata

/**
 * Declared open, so it can be subclassed.
 */
open class DefaultPageHeaderModel(
    viewReferenceId: String?,
    override val labelText: String? = null,
    override var headlineTitle: String? = null,
    override val headlineTitleId: Int? = null,
    override val primaryTitle: String? = null,
    override var secondaryTitle: String? = null,
    override val tertiaryTitle: String? = null,
    override var actionIcons: List<PageHeaderActionIconModel>,
    override val metadata: ContentMetadata? = null,
    override var downloadStateModel: DownloadStateModel? = null
) : PageHeaderModel(viewReferenceId)
