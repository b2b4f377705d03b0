/*
 * Binds a TextureView to the DisplaySurface contract. It wraps the view's SurfaceTexture in a
 * Surface that this display owns, hands that Surface to the receiver, and fits the video by
 * setting the view's transform matrix instead of its layout. setSurfaceReceiver installs a
 * listener that reports destruction and reposts resizes. If the texture is not yet available, a
 * one-shot wrapper captures that listener, delivers the Surface on first availability and then
 * restores it. Resizes run as ResizeRunnable tasks on the view's handler and read the video size
 * under a lock on videoSize.
 */
package app.video.surface

import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import app.player.events.Logger
import app.player.log.LogListener
import a.b.a.a.o.video.SurfaceConsumer
import com.valvovik.sye.syeClient.view.ISyeDisplaySettings

class TextureViewDisplay(
  private val textureView: TextureView,
  displaySettings: ISyeDisplaySettings,
) : DisplaySurface {

  /**
   * Holds at most one live Surface: createSurface releases the old one before replacing it, and
   * destruction or teardown releases and clears it.
   */
  private var surface: Surface? = null

  private fun createSurface(surfaceTexture: SurfaceTexture): Surface {
    if (surface?.isValid == true) {
      surface?.release()
    }
    return Surface(surfaceTexture).apply {
      surface = this
    }
  }

  private val logger: Logger = Logger.create("TextureViewDisplaySurf", LogListener.KindType.Video)

  private val videoSize = VideoSize(0, 0)

  override fun onVideoStreamSizeChanged(width: Int, height: Int) {
    logger.debug("TextureViewDisplaySurf", "onVideoStreamSizeChanged: $width x $height")
    synchronized(videoSize) {
      videoSize.width = width
      videoSize.height = height
    }
    resize(displaySettings.gravity)
  }

  private fun resize(gravity: ISyeDisplaySettings.VideoGravity) {
    // Skipped when the view has no handler, as when it is not attached to a window.
    textureView.handler?.post(ResizeRunnable(this, gravity))
  }

  /**
   * Must be built after the listener it should forward to is installed, because that listener is
   * captured once, at construction.
   */
  abstract inner class TextureListenerWrapper(val textureView: TextureView) : TextureView.SurfaceTextureListener {

    private val listener = textureView.surfaceTextureListener

    // Receives the texture once it is available, before the previous listener is restored.
    abstract fun onTextureAvailable(surfaceTexture: SurfaceTexture)

    /**
     * The subclass gets the texture first, then the captured listener is put back and told as
     * well, so this wrapper handles only the first availability.
     */
    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
      onTextureAvailable(surfaceTexture)
      textureView.surfaceTextureListener = listener
      listener?.onSurfaceTextureAvailable(surfaceTexture, width, height)
    }

    override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
      // With no captured listener this returns false, and TextureView then leaves releasing the
      // SurfaceTexture to the app.
      return listener?.onSurfaceTextureDestroyed(surfaceTexture) ?: false
    }

    override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
      listener?.onSurfaceTextureSizeChanged(surfaceTexture, width, height)
    }

    override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
      listener?.onSurfaceTextureUpdated(surfaceTexture)
    }
  }

  override val containingView
    get() = textureView

  override val resolution
    get() = VideoSize(textureView.width, textureView.height)

  /**
   * Changing settings only reposts the transform; the receiver is not notified.
   */
  override var displaySettings: ISyeDisplaySettings = displaySettings
    set(value) {
      field = value
      resize(value.gravity)
    }

  override fun setSurfaceReceiver(receiver: SurfaceReceiver?) {
    // A null receiver changes nothing, so the earlier listener and Surface stay in place.
    if (receiver != null) {
      // This listener is installed first so that the wrapper can capture and restore it. Returning
      // true from onSurfaceTextureDestroyed lets TextureView release the SurfaceTexture, after the
      // receiver has been told.
      textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {

        override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
          val gravity = displaySettings.gravity
          textureView.handler?.post(ResizeRunnable(this@TextureViewDisplay, gravity))
        }

        override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        }

        override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
          receiver.onSurfaceDestroyed()
          // Clearing the field afterwards stops teardown or createSurface from releasing this
          // Surface a second time.
          surface?.release()
          surface = null
          return true
        }

        override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
        }
      }
      // An available texture gets a fresh Surface right away and the listener above stays
      // installed; otherwise the wrapper delivers the Surface when the texture appears.
      if (textureView.isAvailable) {
        val surfaceTexture = textureView.surfaceTexture
        val surface = createSurface(surfaceTexture)
        (receiver as SurfaceConsumer).onSurfaceAvailable(surface)
      } else {
        textureView.surfaceTextureListener = object : TextureListenerWrapper(textureView) {
          override fun onTextureAvailable(surfaceTexture: SurfaceTexture) {
            receiver.onSurfaceAvailable(createSurface(surfaceTexture))
          }
        }
      }
    }
  }

  class ResizeRunnable(
    private val display: TextureViewDisplay,
    private val gravity: ISyeDisplaySettings.VideoGravity,
  ) : Runnable {

    /**
     * The gravity is fixed when the task is posted, but the view and video sizes are read when it
     * runs. If any of them is zero, the current matrix is kept.
     */
    override fun run() {
      val viewW = display.textureView.width
      val viewH = display.textureView.height
      val videoW: Int
      val videoH: Int
      synchronized(display.videoSize) {
        videoW = display.videoSize.width
      }
      synchronized(display.videoSize) {
        videoH = display.videoSize.height
      }

      val newTextureTransform = if (viewW == 0 || viewH == 0 || videoW == 0 || videoH == 0) {
        null
      } else {

        // TextureView stretches the content over the whole view, so the matrix scales it back. For
        // example, with fit gravity, view 1080x1920 and video 1920x1080: scaleX is 0.5625, scaleY
        // is 1.778 and scale is 0.5625, so the relative scales are 1 and 0.316, giving a
        // 1080x607.5 picture.
        val scaleX = viewW / videoW.toFloat()
        val scaleY = viewH / videoH.toFloat()

        val scale = when (gravity) {
          ISyeDisplaySettings.VideoGravity.ASPECT_FILL -> scaleX.coerceAtLeast(scaleY)
          ISyeDisplaySettings.VideoGravity.ASPECT_FIT -> scaleX.coerceAtMost(scaleY)
        }

        val relativeScaleX = scale / scaleX
        val relativeScaleY = scale / scaleY

        // video * (scaleY - scale) / 2 equals (view - video * scale) / 2, the margin that centres
        // the picture: (1920 - 607.5) / 2 = 656.25 in the example above. For fill it is negative
        // and crops the same amount on both sides.
        val translateX = (videoW * (scaleX - scale) / 2.0f).toFloat()
        val translateY = (videoH * (scaleY - scale) / 2.0f).toFloat()
        Transform(relativeScaleX, relativeScaleY, translateX, translateY)
      }

      if (newTextureTransform != null) {
        Matrix()
          .apply {
            // Scaling is about the origin and the translation comes after it, so the offset is in
            // view pixels and is not itself scaled.
            setScale(newTextureTransform.scaleX, newTextureTransform.scaleY)
            postTranslate(newTextureTransform.translateX, newTextureTransform.translateY)
            display.textureView.setTransform(this)
            display.logger.verbose(
              "TextureViewDisplaySurf",
              "resizeSurfaceView ${
                when (gravity) {
                  ISyeDisplaySettings.VideoGravity.ASPECT_FILL -> "aspect fill"
                  ISyeDisplaySettings.VideoGravity.ASPECT_FIT -> "aspect fit"
                }
              }:\n" +
                "view=${display.textureView.width}x${display.textureView.height}\n" +
                "video=${display.videoSize}\n" +
                "newViewScale=${newTextureTransform.scaleX}x${newTextureTransform.scaleY}\n" +
                "newViewTranslate=${newTextureTransform.translateX}x${newTextureTransform.translateY}",
            )
          }
      }
    }
  }

  override fun teardown() {
    // Removing the listener means the destroy callback set in setSurfaceReceiver no longer runs,
    // so the receiver is not told, and the Surface is released here instead.
    textureView.surfaceTextureListener = null
    surface?.release()
    surface = null
  }
}
