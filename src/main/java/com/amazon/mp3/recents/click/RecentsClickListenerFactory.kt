/*
 * Supplies click listeners for recents content. Both create overloads funnel into
 * createClickListener. That method gives playlist metadata a PlaylistClickListener and sends every
 * other metadata type to a logged NoOpClickListener.
 */
package com.amazon.mp3.recents.click

import android.content.Context
import android.view.View

import androidx.fragment.app.Fragment

import com.amazon.mp3.fragment.navigation.NavigationProvider
import com.amazon.mp3.recents.metrics.RecentsPlaylistsMetricsLogger
import com.amazon.mp3.util.Log
import com.amazon.music.views.library.click.ClickListenerFactory
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.PlaylistMetadata

class RecentsClickListenerFactory(
    private val context: Context,
    private val navigationProvider: NavigationProvider,
    private val metricsLogger: RecentsPlaylistsMetricsLogger,
    private val fragment: Fragment
) : ClickListenerFactory {
    private val TAG = RecentsClickListenerFactory::class.java.simpleName

    override fun create(contentMetadata: ContentMetadata): View.OnClickListener {
        return createClickListener(contentMetadata)
    }

    override fun create(
        contentMetadataList: List<ContentMetadata>,
        position: Int,
        contentListTitle: String?
    ): View.OnClickListener {
        // Only the item at position is used. A position outside the list throws
        // IndexOutOfBoundsException.
        return createClickListener(contentMetadataList[position])
    }

    private fun createClickListener(contentMetadata: ContentMetadata): View.OnClickListener {
        // Every PlaylistClickListener shares the factory's context, navigation provider, metrics
        // logger and fragment.
        return if (contentMetadata is PlaylistMetadata) PlaylistClickListener(
            context,
            navigationProvider,
            contentMetadata,
            metricsLogger,
            fragment
        ) else {
            // Unsupported types do not fail. The tile just ignores taps, and the class name is
            // logged for diagnosis.
            Log.error(
                TAG,
                "Unsupported content metadata: " + contentMetadata.javaClass.name + " creating NoOpClickListener"
            )
            NoOpClickListener()
        }
    }
}
