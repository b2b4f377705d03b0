/*
 * Receives background images from the dynamic background publisher and sets each non-null bitmap
 * on an ImageView as a drawable. The view and the resources are held weakly, so once either has
 * been cleared, updates are silently dropped.
 */
package com.amazon.mp3.library.fragment

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.amazon.mp3.dynamicbackground.DynamicBackgroundImagePublisher
import java.lang.ref.WeakReference

class LyricsDynamicBackgroundSubscriber(
    private val backgroundImageView: WeakReference<ImageView>,
    val resources: WeakReference<Resources>
) : DynamicBackgroundImagePublisher.DynamicBackgroundSubscriber {

    override fun onBackgroundImageUpdate(bitmap: Bitmap?) {
        backgroundImageView.get()?.let { imageView ->
            resources.get()?.let { resources ->
                bitmap?.let {
                    imageView.setImageDrawable(
                        BitmapDrawable(resources, it)
                    )
                }
            }
        }
    }

    /**
     * No paused state is kept, so an update that arrives after a pause is still applied.
     */
    override fun onPauseBackgroundImageUpdate() {
    }

    override fun onResumeBackgroundImageUpdate() {
    }
}
