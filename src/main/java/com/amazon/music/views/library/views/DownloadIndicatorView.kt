/*
 * Shows one download status: a circular progress bar while downloading, a styled badge icon for
 * the downloaded, queued and error states, and nothing for any other state. The constructor
 * inflates the layout, caps the bar at 100, builds the three badge style builders and sizes the
 * bar from the style sheet, then applies the starting NO_STATE, which hides the view. After that,
 * callers drive it through two properties. Setting `downloadState` swaps which child is visible
 * and restyles the badge. Setting `progress` moves the bar, but only while the state is
 * DOWNLOADING.
 */
package com.amazon.music.views.library.views

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.appcompat.content.res.AppCompatResources

import com.amazon.music.views.library.R
import com.amazon.music.views.library.models.DownloadStateModel.DownloadState
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.AlphaKey
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.IndicatorSizeKey
import com.amazon.music.views.library.styles.keys.IndicatorStyleKey
import com.amazon.ui.foundations.styles.ButtonStyle
import com.amazon.ui.foundations.utils.ColorUtil
import com.amazon.ui.foundations.views.BaseButton

/**
 * Custom view for download progress and states
 */
class DownloadIndicatorView(context: Context, styleSheet: StyleSheet) : FrameLayout(
    context
) {
    /**
     * Both lookups resolve on first access, so nothing may touch them before the layout is
     * inflated in init.
     */
    private val mBadgeImageView by lazy {
        findViewById<BaseButton>(R.id.download_indicator_image)
    }
    private val mProgressBar by lazy {
        findViewById<ProgressBar>(
            R.id.download_progress_bar
        )
    }
    /**
     * Each builder is set once in initStyleSheet and stays null if its drawable or the style
     * sheet's indicator builder is missing; that state then shows the badge without restyling it.
     */
    private var downloadErrorIconBuilder: BaseButton.StyleBuilder? = null
    private var downloadSuccessIconBuilder: BaseButton.StyleBuilder? = null
    private var queueIconBuilder: BaseButton.StyleBuilder? = null

    /**
     * A new value is always stored, but it reaches the bar only when it is below 100 and the state
     * is DOWNLOADING. For example, 42 while downloading shows 42 of 100, while 100 leaves the bar
     * at its last value. Switching into DOWNLOADING does not replay the stored value.
     */
    var progress = 0
        set(value) {
            if (field == value) {
                return
            } else {
                field = value
                if (value < 100 && isDownloading()) {
                    mProgressBar.progress = value
                }
            }
        }

    /**
     * Repeated identical values return early, so views are not reset or restyled.
     */
    var downloadState = DownloadState.NO_STATE
        set(value) {
            if (field == value) {
                return
            } else {
                field = value
                updateViewsForDownloadState(value)
            }
        }

    private fun isDownloading(): Boolean {
        return (downloadState == DownloadState.DOWNLOADING)
    }

    /**
     * Every call first resets to the baseline of view and badge visible and bar hidden; each
     * branch then changes only what differs from it.
     */
    private fun updateViewsForDownloadState(downloadState: DownloadState?) {
        visibility = View.VISIBLE
        mBadgeImageView.visibility = View.VISIBLE
        mProgressBar.visibility = View.GONE

        when (downloadState) {
            DownloadState.DOWNLOADED -> {
                downloadSuccessIconBuilder?.applyStyle(mBadgeImageView)
            }
            DownloadState.DOWNLOADING -> {
                mProgressBar.visibility = View.VISIBLE
                mBadgeImageView.visibility = View.GONE
                visibility = View.VISIBLE
            }
            DownloadState.QUEUING -> {
                queueIconBuilder?.applyStyle(mBadgeImageView)
            }
            DownloadState.ERROR_DOWNLOADING -> {
                downloadErrorIconBuilder?.applyStyle(mBadgeImageView)
            }
            else -> {
                visibility = View.GONE
                mBadgeImageView.visibility = View.GONE
                mProgressBar.visibility = View.GONE
            }
        }
    }

    /**
     * Passes the enabled flag to both children, since FrameLayout does not pass it on.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        mProgressBar.isEnabled = enabled
        mBadgeImageView.isEnabled = enabled
    }

    /**
     * Inflation must come first because every later step reaches the children through the lazy
     * lookups.
     */
    init {
        LayoutInflater.from(context).inflate(
            R.layout.dmmviewlibrary_download_button_layout, this
        )
        // FrameLayout skips its own drawing by default; this lets the view draw itself.
        setWillNotDraw(false)
        //Default max should be 100
        mProgressBar.max = 100
        mProgressBar.progressDrawable = AppCompatResources.getDrawable(
            context, R.drawable.download_progress_circular
        )
        mProgressBar.visibility = View.GONE

        initStyleSheet(styleSheet)
        updateViewsForDownloadState(downloadState)
    }

    private fun initStyleSheet(styleSheet: StyleSheet) {
        //Set error button style
        AppCompatResources.getDrawable(context, R.drawable.ic_other_exclamation)?.let {
            // The error builder gets the exclamation icon plus the error style below, when the
            // style sheet has a DOWNLOAD indicator style.
            downloadErrorIconBuilder =
                styleSheet.getIndicatorBuilder(IndicatorSizeKey.TINY, IndicatorStyleKey.DOWNLOAD)
                    ?.withIcon(it)
            getErrorIndicatorStyle(styleSheet)?.let { statefulStyle ->
                downloadErrorIconBuilder?.withStyle(statefulStyle)
            }
        }

        //Set download button style
        AppCompatResources.getDrawable(context, R.drawable.ic_other_arrowdown)?.let {
            // Downloaded and queued use the same arrow icon; only the queue builder also gets the
            // PLAYBACK-based style.
            downloadSuccessIconBuilder =
                styleSheet.getIndicatorBuilder(IndicatorSizeKey.TINY, IndicatorStyleKey.DOWNLOAD)
                    ?.withIcon(it)
        }

        //Set queue button style
        AppCompatResources.getDrawable(context, R.drawable.ic_other_arrowdown)?.let {
            queueIconBuilder =
                styleSheet.getIndicatorBuilder(IndicatorSizeKey.TINY, IndicatorStyleKey.DOWNLOAD)
                    ?.withIcon(it)
            getQueueIndicatorStyle(styleSheet)?.let { statefulStyle ->
                queueIconBuilder?.withStyle(statefulStyle)
            }
        }

        // Set size
        styleSheet.getIndicatorSize(IndicatorSizeKey.TINY)?.let {
            // Only the progress bar is resized here; the badge takes its size from its builder.
            // Width and height apply independently when present and are truncated, so 23.6 becomes
            // 23.
            val layoutParams = mProgressBar.layoutParams as ViewGroup.LayoutParams

            it.width?.let { downloadIconWidth ->
                layoutParams.width = downloadIconWidth.toInt()
            }

            it.height?.let { downloadIconHeight ->
                layoutParams.height = downloadIconHeight.toInt()
            }
            mProgressBar.requestLayout()
        }
    }

    /**
     * Copies the DOWNLOAD indicator style with an error background (red if the sheet has no error
     * color) and an error color at GLASS_3 alpha when disabled. Returns null when the sheet has no
     * DOWNLOAD indicator style.
     */
    private fun getErrorIndicatorStyle(styleSheet: StyleSheet): ButtonStyle? {
        val colorError = styleSheet.getColor(ColorKey.COLOR_ERROR) ?: Color.RED
        val downloadBtnBackgroundColor =
            styleSheet.getColor(ColorKey.COLOR_ERROR, AlphaKey.GLASS_3)
        return styleSheet.getIndicatorStyle(IndicatorStyleKey.DOWNLOAD)?.statefulStyle
            ?.copy(
                backgroundColor = colorError,
                disabledBackgroundColor = downloadBtnBackgroundColor
            )
            ?.let { errorIndicatorStyle ->
                styleSheet.getIndicatorStyle(IndicatorStyleKey.DOWNLOAD)?.copy(
                    statefulStyle = errorIndicatorStyle
                )
            }
    }

    /**
     * Copies the PLAYBACK indicator style with a primary tint at GLASS_3 alpha (white as
     * fallback), GLASS_2 alpha when disabled, and transparent backgrounds, so only the tinted icon
     * shows.
     */
    private fun getQueueIndicatorStyle(styleSheet: StyleSheet): ButtonStyle? {
        val offTintColor =
            styleSheet.getColor(ColorKey.COLOR_PRIMARY, AlphaKey.GLASS_3) ?: Color.WHITE
        val disabledTintColor = styleSheet.getColor(ColorKey.COLOR_PRIMARY, AlphaKey.GLASS_2)
        return styleSheet.getIndicatorStyle(IndicatorStyleKey.PLAYBACK)?.statefulStyle
            ?.copy(
                color = offTintColor, disabledColor = disabledTintColor,
                backgroundColor = Color.TRANSPARENT, disabledBackgroundColor = Color.TRANSPARENT
            )
            ?.let { indicatorStyle ->
                styleSheet.getIndicatorStyle(IndicatorStyleKey.PLAYBACK)?.copy(
                    statefulStyle = indicatorStyle
                )
            }
    }
}
