package com.amazon.mp3.playback.view

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ScreenSizeKey
import com.google.common.base.Preconditions

class VideoPreviewWindow(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(
    context,
    attrs,
) {

    private var styleSheet: StyleSheet? = null
    private var mParentView: View? = null

    private val mParentViewLocationHolder = IntArray(2)

    private var mWindowWidth = 0
    private var mWindowHeight = 0

    private var mHorizontalOffset = 0
    private var mHeightOffset = 0
    private var mWidthOffset = 0
    private var mImageWidth = 0
    private var mImageHeight = 0
    private var mMinAdjustedPositionX = 0
    private var mMaxAdjustedPositionX = 0
    private var isVideoChanged = true

    private val mVideoPreviewImageView: ImageView
    private val mTimeTextView: TextView
    private var mVerticalOffset = 0
    private var mSmallScreenHorizontalOffset = 0
    private var mWideScreenHorizontalOffset = 0
    private var mSmallScreenImageWidth = 0
    private var mSmallScreenImageHeight = 0
    private var mWideScreenImageWidth = 0
    private var mWideScreenImageHeight = 0

    init {
        // Inflate custom layout
        inflate(context, R.layout.videopreview_window_layout, this)

        mVideoPreviewImageView = findViewById(R.id.VideoPreviewImageView)
        val resources = context.resources
        mTimeTextView = findViewById(R.id.videoPreviewTimeText)

        mVerticalOffset =
            resources.getDimensionPixelSize(R.dimen.videopreview_vertical_offset)
        mSmallScreenHorizontalOffset =
            resources.getDimensionPixelSize(R.dimen.videopreview_horizontal_offset)
        mWideScreenHorizontalOffset =
            resources.getDimensionPixelSize(R.dimen.videopreview_wide_screen_horizontal_offset)
        mSmallScreenImageWidth = resources.getDimensionPixelOffset(R.dimen.videopreview_image_width)
        mSmallScreenImageHeight =
            resources.getDimensionPixelOffset(R.dimen.videopreview_image_height)
        mWideScreenImageWidth =
            resources.getDimensionPixelOffset(R.dimen.videopreview_wide_screen_image_width)
        mWideScreenImageHeight =
            resources.getDimensionPixelOffset(R.dimen.videopreview_wide_screen_image_height)
    }

    fun initialize(userControlsRootView: View) {
        mParentView = Preconditions.checkNotNull(userControlsRootView, "userControlsRootView")
        val styleSheetLiveData = StyleSheetProvider.getStyleSheet()
        // The context must be a FragmentActivity; styleSheet stays null until the LiveData first
        // emits.
        styleSheetLiveData.observe(
            context as FragmentActivity,
            Observer { styleSheet -> this.styleSheet = styleSheet },
        )
        resetVideoPreviewWindow()
    }

    fun resetVideoPreviewWindow() {
        updateParentGlobalBounds()
        // Uses the image size, not the window size. Before the first updateImage both are 0, so
        // offsets depend only on the parent.
        updateWindowOffsets(mImageWidth, mImageHeight)
        // Resource id 0 clears the image.
        mVideoPreviewImageView.setImageResource(0)
        mTimeTextView.visibility = View.GONE
        isVideoChanged = true
    }

    private fun updateParentGlobalBounds() {
        // Without a parent view the holder keeps its previous values, initially zeros.
        mParentView?.getLocationOnScreen(mParentViewLocationHolder)
    }

    fun show() {
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }

    fun updateDimensions() {
        val displayMetrics = DisplayMetrics()
        (context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
        val screenWidthPx = displayMetrics.widthPixels
        val screenSizeKey = styleSheet?.getScreenSizeKey(screenWidthPx)
        // A null key (style sheet not yet delivered) takes the else branch and uses wide-screen
        // sizes.
        when (screenSizeKey) {
            ScreenSizeKey.XSMALL -> {
                mImageWidth = mSmallScreenImageWidth
                mImageHeight = mSmallScreenImageHeight
                mHorizontalOffset = mSmallScreenHorizontalOffset
            }

            // SMALL pairs the wide-screen image with the small-screen horizontal offset.
            ScreenSizeKey.SMALL -> {
                mImageWidth = mWideScreenImageWidth
                mImageHeight = mWideScreenImageHeight
                mHorizontalOffset = mSmallScreenHorizontalOffset
            }

            else -> {
                mImageWidth = mWideScreenImageWidth
                mImageHeight = mWideScreenImageHeight
                mHorizontalOffset = mWideScreenHorizontalOffset
            }
        }
    }

    /**
     * Update the VideoPreviewWindow based on the image Height and Width
     * @param drawable a drawable, to render on the video preview
     */
    fun updateImage(drawable: Drawable) {
        // Image sizes must be refreshed for the current screen width before the window is resized,
        // and offsets are then derived from the new window size.
        updateDimensions()
        updateImageAndWindowDimensions(drawable)
        updateWindowOffsets(mWindowWidth, mWindowHeight)
        mVideoPreviewImageView.setImageDrawable(drawable)
        // The time text stays hidden from a reset until an image is set.
        if (mTimeTextView.visibility == View.GONE) {
            mTimeTextView.visibility = View.VISIBLE
        }
    }

    fun updateText(timeText: String?) {
        mTimeTextView.text = timeText
    }

    private fun updateImageAndWindowDimensions(drawable: Drawable) {
        val imageViewParams = mVideoPreviewImageView.layoutParams
        imageViewParams.width = mImageWidth
        imageViewParams.height = mImageHeight
        mVideoPreviewImageView.layoutParams = imageViewParams

        // The text view's measured height is 0 until it has been laid out, so the first window
        // height can be only the image height plus the margin.
        val videoPreviewWindowHeight = mImageHeight + mTimeTextView.height +
            ((mTimeTextView.layoutParams as? MarginLayoutParams)?.topMargin ?: 0)
        updateWindowDimensions(mImageWidth, videoPreviewWindowHeight)
        isVideoChanged = false
    }

    /**
     * Update the VideoPreviewWindow with the new width and height.
     * @param windowWidth the new width.
     * @param windowHeight the new height.
     */
    private fun updateWindowDimensions(windowWidth: Int, windowHeight: Int) {
        // Requires that the view already has layout params.
        val windowParams = layoutParams

        mWindowWidth = windowWidth
        mWindowHeight = windowHeight
        windowParams.width = windowWidth
        windowParams.height = windowHeight

        layoutParams = windowParams
    }

    /**
     * Update the VideoPreviewWindow offsets based on new width and height.
     * @param windowWidth the new width.
     * @param windowHeight the new height.
     */
    private fun updateWindowOffsets(windowWidth: Int, windowHeight: Int) {
        // Update the parent's global bounds.
        updateParentGlobalBounds()

        // Used to offset the position so that the given position is centered
        // in the x-axis and above the given position in the y-axis.
        mWidthOffset = windowWidth / 2 + mParentViewLocationHolder[0]
        // Includes the parent's on-screen y, so yPos is taken as a screen coordinate. Example:
        // window 150, vertical offset 10, parent at y 40 gives 200.
        mHeightOffset = windowHeight + mVerticalOffset + mParentViewLocationHolder[1]

        // Determine the left most and right most possible x positions for the
        // previewer window. These position mMinAdjustedPositionX and mMaxAdjustedPositionX offset the previewer from the
        // left and right side of the screen respectively.
        mMinAdjustedPositionX = mHorizontalOffset
        // Right clamp. Example: parent 1000 px wide, window 200 px, offset 16 px gives 1000 - 200
        // - 16 = 784. If the window is wider than the parent less both offsets, this falls below
        // mMinAdjustedPositionX.
        mMaxAdjustedPositionX = checkNotNull(mParentView).width - windowWidth - mHorizontalOffset
    }

    /**
     * Move the video preview window to where ever x and y say to go.
     *
     * @param xPos The x position to move the view to.
     * @param yPos The y position to move the view to.
     */
    fun move(xPos: Int, yPos: Int) {
        // Calculate adjusted x and y positions for the previewer window.
        // The point of these offsets is to align the window with the given
        // points.
        val adjustedXPosition = xPos - mWidthOffset
        // This branch recomputes the height from the current image and text size and leaves out
        // the parent's screen y, unlike mHeightOffset below.
        val adjustedYPosition = if (AmazonApplication.getCapabilities().isYAImmerseEnabled) {
            val imageTextHeight = mImageHeight + mTimeTextView.height +
                ((mTimeTextView.layoutParams as? MarginLayoutParams)?.topMargin ?: 0)
            yPos - imageTextHeight - mVerticalOffset
        } else {
            yPos - mHeightOffset
        }
        // Move the window to the calculated adjusted x position.
        val windowParams: MarginLayoutParams = RelativeLayout.LayoutParams(layoutParams)
        // The right edge is tested first, so when max is below min the window is pinned to max
        // rather than min.
        if (adjustedXPosition > mMaxAdjustedPositionX) {
            // Don't let the previewer move past the right edge of the screen.
            windowParams.setMargins(mMaxAdjustedPositionX, adjustedYPosition, 0, 0)
        } else if (adjustedXPosition < mMinAdjustedPositionX) {
            // Don't let the previewer move past the left edge of the screen.
            windowParams.setMargins(mMinAdjustedPositionX, adjustedYPosition, 0, 0)
        } else {
            // Move the previewer to be perfectly aligned with the adjusted
            // x and y positions.
            windowParams.setMargins(adjustedXPosition, adjustedYPosition, 0, 0)
        }

        layoutParams = windowParams
    }
}
