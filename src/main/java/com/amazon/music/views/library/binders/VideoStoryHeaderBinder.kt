/*
 * Extends page header binding with video stories. bind passes the sonic-rush and download-button
 * flags to the base class and runs the shared header binding. It then loads artwork, starts
 * fetching story playback data on a background coroutine, and wires the header texture view to the
 * first story. Artwork comes from the model's URL when present, and otherwise from the artwork
 * cache using the model's metadata.
 */
package com.amazon.music.views.library.binders

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

import androidx.fragment.app.FragmentActivity

import com.amazon.music.imageloader.ImageLoader
import com.amazon.music.views.library.metadata.VideoStoryMetadata
import com.amazon.music.views.library.models.PageHeaderActionIconModel
import com.amazon.music.views.library.models.VideoStoryHeaderModel
import com.amazon.music.views.library.providers.CachedArtworkProvider
import com.amazon.music.views.library.providers.ContentEnabilityProvider
import com.amazon.music.views.library.providers.MetadataContextMenuProvider
import com.amazon.music.views.library.providers.UserPlaylistDetailProfileLinkProvider
import com.amazon.music.views.library.providers.VideoStoryAutoPlayViewProvider
import com.amazon.music.views.library.providers.VideoStoryPlaybackDataProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.views.VideoStoryHeaderView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class VideoStoryHeaderBinder(
        context: Context,
        styleSheet: StyleSheet,
        onClickListenerMap: Map<PageHeaderActionIconModel.ActionType, ActionIconOnClickListener>,
        contextMenuListener: MetadataContextMenuProvider?,
        contentEnabilityProvider: ContentEnabilityProvider,
        private val cachedArtworkProvider: CachedArtworkProvider?,
        private val imageLoader: ImageLoader,
        private val playlistProfileLinkProvider: UserPlaylistDetailProfileLinkProvider?,
        private val sonicRushEnabled: Boolean,
        protected val shouldShowDownloadTextButton: Boolean,
        private val videoStoryPlaybackDataProvider: VideoStoryPlaybackDataProvider?,
        private val videoStoryAutoPlayViewProvider: VideoStoryAutoPlayViewProvider?
) :
        PageHeaderBinder<VideoStoryHeaderView, VideoStoryHeaderModel>(
                context,
                styleSheet,
                onClickListenerMap,
                contextMenuListener,
                contentEnabilityProvider
        ) {

    override fun isSonicRushEnabled() = sonicRushEnabled

    override fun createView(context: Context): VideoStoryHeaderView {
        return VideoStoryHeaderView(
                context,
                styleSheet,
                isSonicRushEnabled(),
                shouldShowDownloadTextButton
        )
    }

    override fun bind(view: VideoStoryHeaderView, model: VideoStoryHeaderModel) {
        // The flags are set before super.bind, so the base binding runs with this binder's values.
        setSonicRushEnabled(isSonicRushEnabled())
        setShouldShowDownloadTextButton(shouldShowDownloadTextButton)
        super.bind(view, model)

        model.artworkUrl?.let {
            imageLoader.loadImage(it, view.imageLoaderCallback)
        } ?: run {
            model.metadata?.let { metdata ->
                cachedArtworkProvider?.loadCachedArtwork(
                        callback = view.imageLoaderCallback,
                        imageView = view.artworkImageView,
                        metadata = metdata
                )
            }
        }

        // The fetch runs on the IO dispatcher and is not tied to the view's lifetime, so bind
        // returns without waiting for it.
        GlobalScope.launch(Dispatchers.IO) {
            model.storyMetadata?.let {
                ifApplicablePrepareStoriesForPlayback(it)
            }
        }
        // load first video story as header and play
        val mainTexture = view.videoStoryTextureView
        // Without a texture view, no autoplay header is set up and no click handler is attached.
        if (mainTexture != null) {
            // This is the first story's asin, or null when the list is empty or missing. It is
            // read once here and reused by the click handler.
            val asin = model.storyMetadata?.getOrNull(0)?.asin
            videoStoryAutoPlayViewProvider?.setTextureViewForHeader(0,  mainTexture, true, asin)
            mainTexture.setOnClickListener {
                // A tap does nothing when there is no first asin or no autoplay provider.
                // Otherwise the provider gets the whole story list together with that asin.
                asin?.let {
                    videoStoryAutoPlayViewProvider?.let { provider ->
                        val activity = this.context.getActivity() as FragmentActivity
                        provider.playStoryInTextureView(activity, model.storyMetadata, asin, "detail-album")
                    }
                }
            }
        }
    }

    /**
     * Unwraps ContextWrapper layers recursively until it finds an Activity, and returns null if
     * the chain ends without one.
     */
    fun Context.getActivity(): Activity? = when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext?.getActivity()
        else -> null
    }

    internal fun ifApplicablePrepareStoriesForPlayback(models: List<VideoStoryMetadata>) {
        // Each story contributes one entry, and a missing asin is replaced rather than dropped, so
        // the list keeps the models' length and order.
        videoStoryPlaybackDataProvider?.fetchAndStoreVideoStoriesTemplate(models.map { it.asin ?: "" })
    }

    override fun getModelClass() = VideoStoryHeaderModel::class
}
