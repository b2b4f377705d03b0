/*
 * Implements ClickListenerFactory by building a new DeeplinkClickListener on each call. Every
 * listener shares the factory's context, deeplinks manager and content listener. Both overloads
 * differ only in which listener constructor they use.
 */
package com.amazon.music.views.library.deeplinks

import android.content.Context
import android.view.View
import com.amazon.music.deeplink.DeeplinksManager
import com.amazon.music.views.library.click.ClickListenerFactory
import com.amazon.music.views.library.metadata.ContentMetadata

/**
 * Makes [DeeplinkClickListener]s: a click hands the content (or the list with the clicked
 * position) to [contentMetadataOnClickListener].
 */
class DeeplinkClickListenerFactory(
    private val context: Context,
    private val deeplinksManager: DeeplinksManager,
    private val contentMetadataOnClickListener: ContentMetadataOnClickListener
) : ClickListenerFactory {

    /**
     * In the single-item case the listener gets just this metadata.
     */
    override fun create(contentMetadata: ContentMetadata): View.OnClickListener =
        DeeplinkClickListener(context, deeplinksManager, contentMetadata, contentMetadataOnClickListener)

    /**
     * The null default for contentListTitle comes from the interface, because a Kotlin override
     * inherits its defaults.
     */
    override fun create(
        contentMetadataList: List<ContentMetadata>,
        position: Int,
        contentListTitle: String?
    ): View.OnClickListener = DeeplinkClickListener(
        context, deeplinksManager, contentMetadataList, position, contentMetadataOnClickListener, contentListTitle
    )
}
