package com.amazon.music.views.library.deeplinks

import android.content.Context
import android.view.View
import com.amazon.music.deeplink.DeeplinksManager
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent
import com.amazon.music.views.library.metadata.ContentMetadata
import org.slf4j.LoggerFactory

public class DeeplinkClickListener(
    private val context: Context,
    private val deeplinksManager: DeeplinksManager,
    /** metadata list of content being displayed */
    private val contentMetadataList: List<ContentMetadata>,
    /** position of this content within a list */
    private val position: Int,
    /** Used when the view can handle the click. */
    private val contentMetadataOnClickListener: ContentMetadataOnClickListener,
    private val title: String?
) : View.OnClickListener {
    /**
     * This is read at construction, so an out-of-range position throws here rather than in
     * onClick. The value is kept for the error event.
     */
    private val viewId = contentMetadataList[position].viewId

    public constructor(
        context: Context,
        deeplinksManager: DeeplinksManager,
        contentMetadata: ContentMetadata,
        contentMetadataOnClickListener: ContentMetadataOnClickListener
    ) : this(context, deeplinksManager, listOf(contentMetadata), 0, contentMetadataOnClickListener, null)

    override fun onClick(v: View) {
        try {
            val contentMetadata = contentMetadataList[position]

            // If this is a list, send an entire list back
            if (contentMetadataList.size > 1) {
                contentMetadataOnClickListener?.onContentListClicked(
                    contentMetadataList,
                    position,
                    title
                )
                return
            }

            // This is a single metadata object and not a list
            contentMetadataOnClickListener?.let {
                it.onContentClicked(contentMetadata)
                return
            }
        } catch (e: Exception) {
            LOG.error(e.message, e)
            // Disable this view
            v.isEnabled = false
            // Raise a flex event for the invalid click target
            val event = FlexEvent.builder("INVALID_BRUSH_TARGET")
                .withFlexStr2(viewId)
                .build()
            MetricsHolder.getManager().handleEvent(event)
        }
    }

    companion object {
        private val LOG = LoggerFactory.getLogger(DeeplinkClickListener::class.java)
    }
}
