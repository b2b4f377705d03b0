/*
 * Gathers what the library view binders need into one value: the context, style sheet, image
 * loader, adapter provider, and a set of nullable providers and click listeners. The object is
 * also a lifecycle observer. When a lifecycle it observes is destroyed, it drops the owner it
 * holds. Since this is a data class, its equals, hashCode and copy cover every constructor
 * property, including the private lifecycle owner. Only lifecycleOwner and
 * rowButtonOnClickProvider are var, so they are the only properties that can change after
 * construction.
 */
package com.amazon.mp3.catalog.fragment.adapter

import android.content.Context

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.amazon.music.imageloader.ImageLoader
import com.amazon.music.views.library.deeplinks.ContentMetadataOnClickListener
import com.amazon.music.views.library.providers.CachedArtworkProvider
import com.amazon.music.views.library.providers.CollapseButtonOnClickListenerProvider
import com.amazon.music.views.library.providers.CollapsibleRowDownloadButtonProvider
import com.amazon.music.views.library.providers.ContentEligibilityProvider
import com.amazon.music.views.library.providers.ContentEnabilityProvider
import com.amazon.music.views.library.providers.MetadataContextMenuProvider
import com.amazon.music.views.library.providers.RowButtonOnClickProvider
import com.amazon.music.views.library.providers.SDCardMissingProvider
import com.amazon.music.views.library.providers.TrackDownloadButtonProvider
import com.amazon.music.views.library.recyclerview.BaseViewModelAdapterProvider
import com.amazon.music.views.library.styles.StyleSheet

/**
 * Each provider except the adapter provider may be null, so code that reads them must handle a
 * missing provider.
 */
data class BaseViewsBinderConfiguration(
    val context: Context,
    private var lifecycleOwner: LifecycleOwner?,
    val styleSheet: StyleSheet,
    val imageLoader: ImageLoader,
    val adapterProvider: BaseViewModelAdapterProvider,
    val artworkProvider: CachedArtworkProvider?,
    val contentEnabilityProvider: ContentEnabilityProvider?,
    val contentEligibilityProvider: ContentEligibilityProvider?,
    val contextMenuProvider: MetadataContextMenuProvider?,
    var rowButtonOnClickProvider: RowButtonOnClickProvider?,
    val metadataOnClickListener: ContentMetadataOnClickListener?,
    val missingSDCardProvider: SDCardMissingProvider?,
    val trackDownloadButtonProvider: TrackDownloadButtonProvider?,
    val collapseButtonOnclickListenerProvider: CollapseButtonOnClickListenerProvider?,
    val collapsibleRowDownloadButtonProvider: CollapsibleRowDownloadButtonProvider?
) : DefaultLifecycleObserver {

    /**
     * This runs only if the instance has been added as an observer of some lifecycle. The owner
     * passed in is not checked against the stored one.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Clearing the reference stops this configuration from keeping a destroyed owner
        // reachable.
        lifecycleOwner = null
    }
}
