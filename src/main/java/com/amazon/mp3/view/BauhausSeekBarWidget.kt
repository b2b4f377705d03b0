/*
 * Shows playback progress as a draggable seek bar with elapsed and remaining time labels and an
 * optional audio quality badge, all driven by an app-UI playback controller. Construction inflates
 * the layout and subscribes to the style sheet observable, which restyles the track, thumb and
 * labels on each emission. updateProgressBar posts a runnable that copies the controller position
 * into the bar and reposts itself every 16 ms while the position is changing. A user drag cancels
 * that runnable, and releasing seeks or shows an upsell, then reposts it. Detaching unsubscribes
 * and cancels the refresh.
 */
package com.amazon.mp3.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.casting.CastingUtil
import com.amazon.mp3.cloudqueue.QueueEntityCapabilityTranslator
import com.amazon.mp3.dialog.fragment.HawkfireAllDevicesUpsellDialogFragment
import com.amazon.mp3.playback.playbackcontrol.ActionValidatedPlaybackController
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.mp3.util.DynamicUpsellTranslator
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.RunnableDebouncer
import com.amazon.mp3.util.ScreenUtil
import com.amazon.mp3.util.StringUtil
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.mp3.view.stage.StageTooltipPresenter
import com.amazon.music.find.R
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.AlphaKey
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.ui.foundations.styles.FontStyle
import com.amazon.ui.foundations.utils.FontUtil

import rx.Subscription

/**
 * The stylesheet property is replaced by every style sheet emission, so a value passed here lasts
 * only until the first emission; defStyleAttr and defStyleRes are not passed on to
 * ConstraintLayout.
 */
@SuppressLint("ViewConstructor")
class BauhausSeekBarWidget(context: Context, attributeSet: AttributeSet, var stylesheet: StyleSheet?, defStyleAttr: Int, defStyleRes: Int) :
    ConstraintLayout(context, attributeSet) {

    /**
     * Tag for the log line written when a seek throws IllegalStateException.
     */
    private val TAG = BauhausSeekBarWidget::class.java.simpleName

    /**
     * Assigned in init before any listener is registered, so every accessor below can rely on it
     * after construction.
     */
    lateinit var seekBar: SeekBar

    /**
     * The widget's own handling runs first and these callbacks are then forwarded;
     * onProgressChanged is forwarded only for user changes made while not casting.
     */
    interface TrackTouchListener {
        fun onStartTrackingTouch()
        fun onStopTrackingTouch()
        fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean)
    }

    private var trackTouchListener: TrackTouchListener? = null

    /**
     * Delay between position polls while playback advances, roughly one frame at 60 frames per
     * second.
     */
    private val SEEK_BAR_REFRESH_INTERVAL_MS = 16
    /**
     * Shown for elapsed time when the clamped position is Long.MIN_VALUE; the next constant is
     * shown for remaining time when the duration is Long.MIN_VALUE.
     */
    private val ZERO_TIME_STRING = "0:00"
    private val DEFAULT_FORMATTED_TIME_STRING = "--:--"

    /**
     * Starts at 1 so the bar has a non-zero range before any duration is known; updateSeekBar
     * replaces it only with a positive duration, so a later duration of 0 keeps the last valid
     * range.
     */
    private var seekBarMaxProgress = 1

    constructor (context: Context, attributeSet: AttributeSet) : this(context, attributeSet, null, 0, 0)

    /**
     * All position, duration, seek and capability queries in this widget go through this single
     * controller.
     */
    val playbackController: ActionValidatedPlaybackController = PlaybackControllerProvider.getController(ControlSource.APP_UI)

    fun getProgress(): Int {
        return seekBar.progress
    }

    fun getMax(): Int {
        return seekBar.max
    }

    /**
     * updateSeekBar later overwrites this with seekBarMaxProgress, so a value set here lasts only
     * until the next updateSeekBar call.
     */
    fun setMax(max: Int) {
        seekBar.max = max
    }

    fun setTrackTouchListener(listener: TrackTouchListener) {
        trackTouchListener = listener
    }

    /**
     * The refresh runnable is posted, delayed and removed only through runnableDebouncer, which
     * wraps this main-thread handler.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    val runnableDebouncer = RunnableDebouncer(mainHandler)

    private val mOnUserDraggedListener: SeekBar.OnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        // Runs for both user drags and the refresh runnable's setProgress, so the labels follow
        // the thumb during a drag; e.g. duration 200000 and progress 65000 show the formatted
        // times of 65000 elapsed and 135000 remaining.
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            val maxProgress = playbackController.getDurationMillis()
            val progressMillis = progress.toLong()
            val formattedProgressText =
                StringUtil.getCachedFormattedTime(progressMillis)
            val formattedTrackText = StringUtil.getCachedFormattedTime(maxProgress - progressMillis)
            progressTime?.setText(formattedProgressText)
            trackTime?.setText(formattedTrackText)
            // With false, onUserUpdatedSeekBar performs no seek; the actual seek happens only when
            // the touch ends.
            if (fromUser && !CastingUtil.isCasting()) {
                onUserUpdatedSeekBar(false)
                trackTouchListener?.onProgressChanged(seekBar, progress, fromUser)
            }
        }

        // Records the starting progress for the direction metric, enlarges the thumb while held,
        // and cancels the refresh runnable so playback updates do not move the thumb under the
        // finger.
        override fun onStartTrackingTouch(seekBar: SeekBar) {
            if (!CastingUtil.isCasting()) {
                onUserUpdatedSeekBar(false)
            }
            oldProgress = getProgress()
            setSeekbarThumbSize(resources.getDimension(R.dimen.spacer_16).toInt())
            // remove the update progress runnable if the seekbar is being dragged by user
            runnableDebouncer.remove(mUpdateSeekBarProgressRunnable)
            trackTouchListener?.onStartTrackingTouch()
        }

        // Unlike the start callback, this runs onUserUpdatedSeekBar regardless of casting, so
        // releasing the thumb always attempts the seek or shows the upsell.
        override fun onStopTrackingTouch(seekBar: SeekBar) {
            onUserUpdatedSeekBar(true)
            setSeekbarThumbSize(resources.getDimension(R.dimen.spacer_12).toInt())
            // add the update progress runnable after the seekbar is done being dragged
            runnableDebouncer.post(mUpdateSeekBarProgressRunnable)
            trackTouchListener?.onStopTrackingTouch()

            // A release at the same progress as the start counts as REWIND; e.g. 40000 to 40000
            // reports REWIND and 40000 to 41000 reports FAST_FORWARD.
            if (getProgress() > oldProgress) {
                sendUiClickMetric(ActionType.FAST_FORWARD)
            } else {
                sendUiClickMetric(ActionType.REWIND)
            }
        }
    }

    /**
     * Polls the controller, not the bar, so after a release that did not seek, the thumb snaps
     * back to the real position on the next run.
     */
    private val mUpdateSeekBarProgressRunnable = object : Runnable {
        override fun run() {
            // With no known duration the runnable returns without rescheduling, so polling stays
            // stopped until updateProgressBar posts it again.
            if (playbackController.getDurationMillis() <= 0) {
                return
            }

            val position = playbackController.getPositionMillis()
            // A negative position leaves the thumb where it is, but the time labels are still
            // refreshed.
            if (position >= 0) {
                seekBar.setProgress(position.toInt())
            }
            updateTimeInfo()

            // Reschedules only while the position is changing, so a paused track stops the loop
            // after one refresh.
            if (playbackController.getPlayStatus().isPositionChanging) {
                runnableDebouncer.postDelayed(this, SEEK_BAR_REFRESH_INTERVAL_MS.toLong())
            }
        }
    }

    /**
     * Progress captured when a drag starts, compared with the final progress to pick the metric
     * action.
     */
    private var oldProgress = 0
    private var progressTime: TextView? = null
    private var trackTime: TextView? = null
    private var audioQualityBadge: TextView? = null

    /**
     * Assigned in init and released in onDetachedFromWindow.
     */
    private val styleSheetSubscription: Subscription

    /**
     * Runs after every property above is initialised, so the drag listener and refresh runnable
     * already exist when they are registered and used here.
     */
    init {
        inflate(context, com.amazon.mp3.automotiveOS.R.layout.bauhaus_seekbar, this)
        seekBar = findViewById<SeekBar>(com.amazon.mp3.automotiveOS.R.id.seekbar)
        progressTime = findViewById<TextView>(com.amazon.mp3.automotiveOS.R.id.progress_time)
        trackTime = findViewById<TextView>(com.amazon.mp3.automotiveOS.R.id.track_time)
        audioQualityBadge = findViewById<TextView>(com.amazon.mp3.automotiveOS.R.id.KatanaNPSBadge)

        // Restyle the widget whenever the style sheet changes
        styleSheetSubscription = StyleSheetProvider.getStyleSheetObservable().subscribe { styleSheet ->
            this.stylesheet = styleSheet
            // The new sheet is stored before these calls because all three style methods read the
            // stylesheet property rather than the emitted value.
            setSeekbarProgressStyle()
            setSeekbarThumbStyle()
            setSeekbarTextStyling()
        }
        // Gives the bar its placeholder range of 1 until updateSeekBar supplies a real duration.
        seekBar.max = seekBarMaxProgress
        seekBar.setOnSeekBarChangeListener(mOnUserDraggedListener)
        updateSeekBarVerticalPadding()
    }

    /**
     * Removing the pending refresh stops the runnable from reposting itself and touching the
     * controller after the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        styleSheetSubscription.unsubscribe()
        runnableDebouncer.remove(mUpdateSeekBarProgressRunnable)
    }

    /**
     * Both branches apply the same font style to the elapsed label, the remaining label and the
     * badge; only the colour source differs.
     */
    private fun setSeekbarTextStyling() {
        if (AmazonApplication.getCapabilities().isYAImmerseEnabled) {
            // If the sheet or this colour is missing, the method returns without restyling any
            // label, even if the font style exists.
            val contentDescColor = stylesheet?.getColor(ColorKey.COLOR_PRIMARY, AlphaKey.GLASS_3)?.toInt() ?: return
            val fontStyle = stylesheet?.getFontStyle(FontStyleKey.INDEX)
            val newFontStyle = fontStyle?.copy(color = contentDescColor)
            if (newFontStyle != null) {
                progressTime?.let { FontUtil.applyFontStyle(it, newFontStyle) }
                trackTime?.let { FontUtil.applyFontStyle(it, newFontStyle) }
                audioQualityBadge?.let { FontUtil.applyFontStyle(it, newFontStyle) }
            }
        } else {
            stylesheet?.getFontStyle(FontStyleKey.INDEX)?.let { fontStyle ->
                progressTime?.let { FontUtil.applyFontStyle(it, fontStyle) }
                trackTime?.let { FontUtil.applyFontStyle(it, fontStyle) }
                audioQualityBadge?.let { FontUtil.applyFontStyle(it, fontStyle) }
            }
        }
    }

    /**
     * Each colour is applied only when the sheet provides it, so a missing colour leaves that
     * layer's previous tint in place.
     */
    private fun setSeekbarProgressStyle() {
        val primaryColor = stylesheet?.getColor(ColorKey.COLOR_PRIMARY)
        val primaryGlassColor3 = stylesheet?.getColor(ColorKey.COLOR_PRIMARY, AlphaKey.GLASS_3)

        // Requires the progress drawable to be a LayerDrawable with at least three layers: the
        // cast throws otherwise, and the layer at index 1 is never tinted.
        val layers = seekBar.progressDrawable as LayerDrawable
        val progressLayer: Drawable = layers.getDrawable(0)
        val secondaryProgressLayer: Drawable = layers.getDrawable(2)

        // SRC_IN replaces the colour of the layer's opaque pixels while keeping its shape; the
        // layer at index 2 gets the full primary colour and index 0 gets the GLASS_3 variant.
        primaryColor?.let {
            secondaryProgressLayer.setColorFilter(it.toInt(), PorterDuff.Mode.SRC_IN)
        }
        primaryGlassColor3?.let {
            progressLayer.setColorFilter(it.toInt(), PorterDuff.Mode.SRC_IN)
        }
    }

    private fun setSeekbarThumbStyle() {
        // Rebuilding the thumb is deferred to the next pre-draw pass, and each style emission adds
        // one more such one-shot listener.
        viewTreeObserver.addOnPreDrawListener(
            object : ViewTreeObserver.OnPreDrawListener{
                override fun onPreDraw(): Boolean {
                    // The thumb is always rebuilt from the circle drawable at the 12-spacer size,
                    // so a thumb enlarged by a drag in progress is replaced by the small one.
                    val drawable = context.getDrawable(R.drawable.ic_other_circle)
                    val thumbSize = context.resources.getDimension(R.dimen.spacer_12).toInt()
                    val bitmap = drawable?.toBitmap(width = thumbSize, height = thumbSize)
                    val newDrawable = BitmapDrawable(context.resources, bitmap)
                    stylesheet?.getColor(ColorKey.COLOR_PRIMARY)?.let { newDrawable.setColorFilter(it.toInt(), PorterDuff.Mode.SRC_IN) }
                    seekBar.thumb = newDrawable
                    // Removing itself makes the rebuild run once; returning true lets the pending
                    // draw proceed.
                    seekBar.viewTreeObserver.removeOnPreDrawListener(this)
                    return true
                }

            }
        )
    }

    /**
     * Rasterises whatever thumb is current, including its tint, to a square bitmap; e.g. a drag
     * turns a 12-spacer thumb into a 16-spacer one and releasing scales it back.
     */
    fun setSeekbarThumbSize(newSize: Int) {
        val drawable: Drawable? = seekBar.thumb
        val bitmap = drawable?.toBitmap(width = newSize, height = newSize)
        val newDrawable: BitmapDrawable = BitmapDrawable(context.resources, bitmap)
        // Bounds come from the new bitmap's own size, so the thumb's drawn size follows newSize.
        newDrawable.setBounds(0, 0, newDrawable.intrinsicWidth, newDrawable.intrinsicHeight)
        seekBar.thumb = newDrawable
    }

    fun updateSeekBar() {
        val duration = playbackController.getDurationMillis().toInt()
        // A non-positive duration keeps the previous range; e.g. duration 0 while the next track
        // loads keeps the last maximum of 215000.
        if (duration > 0) {
            seekBarMaxProgress = duration
        }

        seekBar.max = seekBarMaxProgress
        // Nightwing-only users always get an enabled widget; everyone else gets the controller's
        // canSeek value.
        if (UserSubscriptionUtil.isNightwingOnly()) {
            isEnabled = true
        } else if (isEnabled != playbackController.canSeek()) {
            // Update the enabled state on the main thread.
            mainHandler.post {
                // canSeek is queried again when the posted block runs, so the state applied is the
                // one current at that time, not the one compared above.
                isEnabled = playbackController.canSeek()
            }
        }
    }

    /** Starts periodically refreshing the seek bar progress and time info  */
    fun updateProgressBar() {
        runnableDebouncer.post(mUpdateSeekBarProgressRunnable)
    }

    /** Show audio quality badge if the text is not null, hide it if null  */
    fun updateAudioQualityBadge(
        text: String?,
        contentDescription: String?,
        tooltipPresenter: StageTooltipPresenter?,
    ) {
        // A null text hides the badge; contentDescription is applied only when the badge is shown.
        if (text == null) {
            hideAudioQualityBadge()
        } else {
            audioQualityBadge?.let {
                it.visibility = VISIBLE
                it.text = text
                it.contentDescription = contentDescription
            }
        }
    }

    fun setAudioQualityBadgeClickListener(onClickListener: View.OnClickListener) {
        audioQualityBadge?.let { it.setOnClickListener(onClickListener) }
    }

    fun hideAudioQualityBadge() {
        audioQualityBadge?.let {
            it.visibility = GONE
        }
    }

    /**
     * Updates the position/duration info for the current media (if any).
     */
    private fun updateTimeInfo() {
        // Reads both values inside one synchronized block on this widget before clamping.
        val position: Long
        val duration: Long
        synchronized(this) {
            position = playbackController.getPositionMillis()
            duration = playbackController.getDurationMillis()
        }
        // Clamping keeps elapsed time from exceeding the duration; e.g. position 210000 with
        // duration 200000 gives elapsed 200000 and remaining 0.
        val currentPosition = Math.min(position, duration)
        // Long.MIN_VALUE marks an unknown time; if either input is that value, min yields it, so
        // elapsed shows 0:00, and an unknown duration also makes remaining show --:--.
        val remainingTime = if (currentPosition != Long.MIN_VALUE) duration - currentPosition else duration

        if (progressTime == null || trackTime == null) {
            return
        }

        val positionStr =
            if (currentPosition != Long.MIN_VALUE) StringUtil.getCachedFormattedTime(
                currentPosition
            ) else ZERO_TIME_STRING
        val durationStr =
            if (duration != Long.MIN_VALUE) StringUtil.getCachedFormattedTime(
                remainingTime
            ) else DEFAULT_FORMATTED_TIME_STRING

        progressTime?.setText(positionStr)
        trackTime?.setText(durationStr)
    }

    /**
     * Only a released drag (isUiClick true) acts; the checks run in order, so home-only users get
     * the upsell dialog even when seeking is possible.
     */
    private fun onUserUpdatedSeekBar(isUiClick: Boolean) {
        val progress = seekBar.progress
        if (isUiClick) {
            // The context must be a FragmentActivity for both upsell paths, because the cast
            // throws otherwise.
            if (UserSubscriptionUtil.getUserSubscription().isHomeOnly()) {
                showDialog(context as FragmentActivity, HawkfireAllDevicesUpsellDialogFragment())
            } else if (!playbackController.canSeek()) {
                DynamicUpsellTranslator.showBlockingCapabilityUpsell(
                    context as FragmentActivity,
                    playbackController.getCurrentMediaItem(),
                    QueueEntityCapabilityTranslator.QueueEntityCapability.SCRUB_FORWARD,
                )
            } else {
                // Progress is used directly as milliseconds because the bar's maximum is the
                // duration in milliseconds.
                try {
                    playbackController.seek(progress.toLong(), 0)
                } catch (exception: IllegalStateException) {
                    Log.error(TAG, "IllegalStateException, trying to seek when nothing is playing")
                }
            }
        }
    }

    /**
     * Applies vertical padding to the seek bar in portrait orientation only.
     */
    private fun updateSeekBarVerticalPadding(newConfig: Configuration? = null) {
        // Falls back to the current screen orientation when no configuration is given
        val isPortrait = if (newConfig != null) {
            newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
        } else {
            ScreenUtil.isPortrait()
        }
        // Portrait gets the 16-spacer padding at top and bottom, landscape gets none; the
        // horizontal padding is kept unchanged.
        val newPaddingPx = if (isPortrait) {
            resources.getDimensionPixelSize(R.dimen.spacer_16)
        } else {
            0
        }

        seekBar.setPadding(
            seekBar.paddingLeft,
            newPaddingPx,
            seekBar.paddingRight,
            newPaddingPx,
        )
    }

    /**
     * Stops the refresh loop; updateProgressBar restarts it.
     */
    fun pauseSeekbarProgressUpdate() {
        runnableDebouncer.remove(mUpdateSeekBarProgressRunnable)
    }

    /**
     * Hides or shows the thumb and both time labels together; the bar track itself stays visible.
     */
    fun setLoadingState(loading: Boolean) {
        if (loading) {
            // mutate() keeps the alpha change on this thumb rather than on drawable state it may
            // share with other users of the same resource.
            seekBar.getThumb().mutate().setAlpha(0)
            progressTime?.setVisibility(GONE)
            trackTime?.setVisibility(GONE)
        } else {
            seekBar.getThumb().mutate().setAlpha(255)
            progressTime?.setVisibility(VISIBLE)
            trackTime?.setVisibility(VISIBLE)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Recompute the vertical padding for the new orientation
        updateSeekBarVerticalPadding(newConfig)
    }

    /**
     * Fills the first two entries of intArray with the bar's screen x and y; together with the
     * getters below, the track runs from x plus paddingLeft to x plus width minus paddingRight.
     */
    fun getSeekBarLocation(intArray: IntArray) {
        seekBar.getLocationOnScreen(intArray)
    }

    fun getSeekBarLeftPadding(): Int {
        return seekBar.paddingLeft
    }

    fun getSeekBarRightPadding(): Int {
        return seekBar.paddingRight
    }

    fun getSeekBarWidth(): Int {
        return seekBar.width
    }

    fun getSeekBarHeight(): Int {
        return seekBar.height
    }

    /**
     * The dialog is added without a container or tag.
     */
    private fun showDialog(activity: FragmentActivity, dialogFragment: DialogFragment) {
        val fragmentTransaction = activity.getSupportFragmentManager().beginTransaction()
        fragmentTransaction.add(dialogFragment, null)
        // commitAllowingStateLoss does not throw when the activity state is already saved, but the
        // dialog may then be lost if the activity is recreated.
        fragmentTransaction.commitAllowingStateLoss()
    }

    /**
     * Every seek metric is recorded as a drag interaction stamped with the current wall-clock
     * time.
     */
    private fun sendUiClickMetric(actionType: ActionType) {
        var pageType = PageType.NOW_PLAYING
        // The page type switches from NOW_PLAYING to NOW_PLAYING_STAGE when the immerse capability
        // is on, matching the styling choice in setSeekbarTextStyling.
        if (AmazonApplication.getCapabilities().isYAImmerseEnabled) {
            pageType = PageType.NOW_PLAYING_STAGE
        }
        val uiClickMetricEvent = UiClickEvent.builder(actionType)
            .withInteractionType(InteractionType.DRAG)
            .withEventTime(System.currentTimeMillis())
            .withPageType(pageType)
            .build()
        MetricsHolder.getManager().handleEvent(uiClickMetricEvent)
    }
}
