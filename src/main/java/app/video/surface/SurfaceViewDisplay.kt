/*
 * Binds a SurfaceView to the DisplaySurface contract. It registers itself as the holder's
 * callback, passes surface creation and destruction on to the current receiver, and sets the
 * view's layout params so the video keeps its aspect ratio. The video size may be written from any
 * thread and is guarded by a lock on videoSize. Every resize runs as a task posted to the view's
 * handler, which is also the only code that touches fitVideoW and fitVideoH. Receiver changes and
 * notifications happen inside methods synchronized on this object.
 */
package app.video.surface

import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.ViewGroup
import app.player.events.Logger
import app.player.log.LogListener
import a.b.a.a.o.video.SurfaceConsumer
import com.valvovik.sye.syeClient.view.ISyeDisplaySettings

class SurfaceViewDisplay(
  private val surfaceView: SurfaceView,
  displaySettings: ISyeDisplaySettings,
) : SurfaceHolder.Callback, DisplaySurface {

  companion object {
    /**
     * Shared by all instances; each construction puts its value into the tag and then increments
     * it, so the first display logs as _1.
     */
    private var instanceCount = 1
  }

  private val tag = "SurfaceViewDisplaySurf_${instanceCount++}"
  private val logger: Logger = Logger.create(tag, LogListener.KindType.Video)

  /**
   * Assigning new settings posts a resize with the new gravity, then passes the settings to the
   * receiver if one is set.
   */
  override var displaySettings: ISyeDisplaySettings = displaySettings
    set(value) {
      field = value
      resize(value.gravity)
      surfaceReceiver?.onDisplaySettingsChanged(field)
    }

  init {
    surfaceView.holder.addCallback(this)

    // If the surface already exists when this display is built, drawing is enabled here, the same
    // step surfaceCreated takes.
    if (surfaceView.holder.surface?.isValid == true) {
      surfaceView.setWillNotDraw(false)
    }
  }

  private var surfaceReceiver: SurfaceReceiver? = null

  private val videoSize = VideoSize()

  // The video size that the current fit layout params were computed for, read on the handler thread.
  private var fitVideoW = -1
  private var fitVideoH = -1

  /**
   * Both dimensions are stored under the lock before the resize is posted, so the posted task
   * reads this update or a later one.
   */
  override fun onVideoStreamSizeChanged(width: Int, height: Int) {
    logger.debug(tag, "onVideoStreamSizeChanged: $width x $height")
    synchronized(videoSize) {
      videoSize.width = width
      videoSize.height = height
    }
    resize(displaySettings.gravity)
  }

  override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    resize(displaySettings.gravity)
  }

  private fun resize(gravity: ISyeDisplaySettings.VideoGravity) {
    // With no handler, as when the view is not attached to a window, the resize is skipped and
    // nothing retries it until the next size, settings or surface change.
    surfaceView.handler?.post {
      if (gravity == ISyeDisplaySettings.VideoGravity.ASPECT_FILL) {
        val lp = surfaceView.layoutParams
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        surfaceView.layoutParams = lp
        logger.verbose(
          tag,
          "resizeSurfaceView aspect fill\n" +
            "view=${surfaceView.width}x${surfaceView.height}\n" +
            "video=$videoSize\n" +
            "newView=MATCH_PARENT",
        )
      } else {
        val lp = surfaceView.layoutParams
        // If the layout params are within 1 px of the measured size on both axes and the video
        // size is the one last fitted, the resize returns without computing a new size.
        val match = Math.abs(lp.width - surfaceView.width) <= 1
        val fill = Math.abs(lp.height - surfaceView.height) <= 1
        // A new stream size forces a recompute even when the layout params already match the view.
        val sameVideo = synchronized(videoSize) {
          videoSize.width == fitVideoW && videoSize.height == fitVideoH
        }
        if (match && fill && sameVideo) {
          logger.debug(
            tag,
            "resizeSurfaceView: no layout required" +
              surfaceView.width + "x" + surfaceView.height,
          )
          return@post
        }
        val viewW = surfaceView.width
        val viewH = surfaceView.height

        val videoW: Int
        val videoH: Int

        synchronized(videoSize) {
          videoW = videoSize.width
        }

        synchronized(videoSize) {
          videoH = videoSize.height
        }

        // Any zero dimension, such as an unmeasured view or an unreported stream size, yields null
        // and the layout is left unchanged. For example, with fit gravity, view 1080x1920 and
        // video 1920x1080: viewRatio 0.5625 is not above videoRatio 1.78, so width becomes 1080
        // and height becomes 1080 * 1080 / 1920 = 607.5.
        val newSurfaceViewSize = if (videoW == 0 || videoH == 0 || viewW == 0 || viewH == 0) {
          null
        } else {
          val videoRatio = videoW.toFloat() / videoH.toFloat()
          val viewRatio = viewW.toFloat() / viewH.toFloat()
          val newSizeW: Float
          val newSizeH: Float
          when (gravity) {
            ISyeDisplaySettings.VideoGravity.ASPECT_FILL -> {
              if (viewRatio > videoRatio) {
                newSizeW = viewW.toFloat()
                newSizeH = videoH.toFloat() * (newSizeW / videoW.toFloat())
              } else {
                newSizeH = viewH.toFloat()
                newSizeW = videoW.toFloat() * (newSizeH / videoH.toFloat())
              }
            }
            ISyeDisplaySettings.VideoGravity.ASPECT_FIT -> {
              if (viewRatio > videoRatio) {
                newSizeH = viewH.toFloat()
                newSizeW = videoW.toFloat() * (newSizeH / videoH.toFloat())
              } else {
                newSizeW = viewW.toFloat()
                newSizeH = videoH.toFloat() * (newSizeW / videoW.toFloat())
              }
            }
          }
          ScaledSize(newSizeW, newSizeH)
        }

        if (newSurfaceViewSize == null) {
          val videoW: Int
          val videoH: Int

          synchronized(videoSize) {
            videoW = videoSize.width
          }

          synchronized(videoSize) {
            videoH = videoSize.height
          }

          logger.warn(
          tag,
            "Unable to resize surface view: Unable to calculate new " +
              "size ${surfaceView.width} ${surfaceView.height}, $videoW $videoH",
          )
          return@post
        }

        // Rounds half up, so 607.5 becomes 608.
        val newWidth = (newSurfaceViewSize.width + 0.5).toInt()
        val newHeight = (newSurfaceViewSize.height + 0.5).toInt()
        lp.width = newWidth
        lp.height = newHeight
        surfaceView.layoutParams = lp
        // Recorded only after the params are applied, so the skip check above treats this video
        // size as already fitted.
        fitVideoW = videoW
        fitVideoH = videoH
        logger.verbose(
          tag,
          "resizeSurfaceView aspect fit\n" +
            "view=${surfaceView.width}x${surfaceView.height}\n" +
            "video=$videoSize\n" +
            "newView=${newWidth}x$newHeight",
        )
      }
    }
  }

  override val containingView
    get() = surfaceView

  override val resolution
    get() = VideoSize(surfaceView.width, surfaceView.height)

  /**
   * A receiver set while the surface is already valid gets it at once; otherwise it waits for
   * surfaceCreated. Here the receiver must also be a SurfaceConsumer, or the cast throws.
   */
  @Synchronized
  override fun setSurfaceReceiver(receiver: SurfaceReceiver?) {
    surfaceReceiver = receiver
    if (receiver != null) {
      val surface = surfaceView.holder.surface
      if (surface != null && surface.isValid) {
        logger.debug(tag, "getAvailable surface ok")
        (receiver as SurfaceConsumer).onSurfaceAvailable(surface)
      } else {
        logger.debug(tag, "getAvailable surface first returns ${surface?.isValid}")
      }
    }
  }

  /**
   * Shares the monitor with setSurfaceReceiver, so a receiver is never notified partway through
   * being swapped.
   */
  @Synchronized
  override fun surfaceCreated(holder: SurfaceHolder) {
    surfaceView.setWillNotDraw(false)
    surfaceReceiver?.onSurfaceAvailable(holder.surface)
  }

  @Synchronized
  override fun surfaceDestroyed(holder: SurfaceHolder?) {
    surfaceReceiver?.onSurfaceDestroyed()
  }

  /**
   * No further holder callbacks arrive after this, but the receiver stays set and is not told that
   * the surface is going away.
   */
  @Synchronized
  override fun teardown() {
    surfaceView.holder.removeCallback(this)
  }
}
