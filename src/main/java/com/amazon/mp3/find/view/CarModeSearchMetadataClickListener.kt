package com.amazon.mp3.find.view

import com.amazon.music.deeplink.UnknownDeeplinkException
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.router.UnknownDestinationException
import com.amazon.music.views.library.deeplinks.ContentMetadataOnClickListener
import com.amazon.music.views.library.metadata.ContentMetadata
import java.io.UnsupportedEncodingException
import java.net.MalformedURLException
import java.net.URISyntaxException

/**
 * Helper class to enable click callbacks in a search result, and to the content metadata
 */
class CarModeSearchMetadataClickListener @JvmOverloads constructor(
    private val searchMetadataPlayHandler: CarModeSearchMetadataPlayHandler,
) : ContentMetadataOnClickListener {
    /**
     * Called when a [ContentMetadata] list click event occurs; hands the list to the play handler.
     * @param contentMetadataList content [ContentMetadata] list to play
     * @param positionToStart index of [ContentMetadata] list where playback should start
     * @param contentListTitle title of the list. NOTE: this parameter is not used for any app logic
     */
    override fun onContentListClicked(contentMetadataList: List<ContentMetadata>, positionToStart: Int, contentListTitle: String?) {
        // Every list click is reported as a TAP, and positionToStart passes through unchanged.
        // contentListTitle is dropped here.
        searchMetadataPlayHandler.handle(contentMetadataList, positionToStart, InteractionType.TAP)
    }

    /**
     * Called when a [ContentMetadata] click event occurs; hands the item to the play handler.
     * @param contentMetadata the clicked content metadata.
     */
    @Throws(
        UnknownDeeplinkException::class,
        UnknownDestinationException::class,
        UnsupportedEncodingException::class,
        MalformedURLException::class,
        URISyntaxException::class
    )
    override fun onContentClicked(contentMetadata: ContentMetadata) {
        searchMetadataPlayHandler.handle(contentMetadata, InteractionType.TAP)
    }
}
