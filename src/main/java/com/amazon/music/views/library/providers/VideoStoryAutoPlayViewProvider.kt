/*
 * Connects video story views to playback. Implementers receive texture views for stories by asin
 * and list position, a header texture view with a play flag, and the hosting RecyclerView. They
 * can also be asked to play a chosen story from a metadata list for a page type.
 */
package com.amazon.music.views.library.providers

import android.view.TextureView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.amazon.music.views.library.metadata.VideoStoryMetadata

interface VideoStoryAutoPlayViewProvider {
    fun playStoryInTextureView(fragmentActivity: FragmentActivity,
                                      storiesMetadata: List<VideoStoryMetadata>,
                                      selectedAsin: String,
                                      pageType: String)

    fun setTextureView(asin: String, position: Int, textureView: TextureView)

    /**
     * Unlike setTextureView, the asin here is nullable, and shouldPlay says whether the header
     * should start playing.
     */
    fun setTextureViewForHeader(position: Int,
                                textureView: TextureView,
                                shouldPlay: Boolean,
                                asin: String?)

    fun setRecyclerView(recyclerView: RecyclerView)
}
