/*
 * Hosts a lyrics display, supplied by subclasses through lyricsView, alongside a compact "frugal"
 * lyrics preview inflated into the same layout, and switches between the two as playback advances.
 * Lyrics are fetched per media item through LyricsProvider, whose callbacks set the loaded and
 * empty flags, build a LyricsTracker and feed FrugalLyricsChecker. setPlaybackTime then maps the
 * playback time to a line and either shows the frugal view or hides it and asks the subclass to
 * highlight that line. Every visibility change is reported to the shared metrics reporter under
 * this view's hash code.
 */
package com.amazon.mp3.playback.view.lyrics

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.account.details.AccountDetailStorage
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.lyrics.item.Lyrics
import com.amazon.mp3.playback.FrugalLyricsListener
import com.amazon.mp3.playback.OnNoLyricsDisplayedListener
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.mp3.util.ScreenUtil
import com.amazon.music.marketplace.Marketplace
import com.amazon.music.media.playback.MediaItem
import com.amazon.music.media.playback.MediaItemId
import com.amazon.music.media.playback.PlayStatus
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.music.views.library.styles.keys.TagSizeKey
import com.amazon.music.views.library.styles.keys.TagStyleKey
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.ui.foundations.utils.LayoutParamUtils
import com.amazon.ui.foundations.views.BaseButton

abstract class LyricsViewContainer : LinearLayout, LyricsProvider.LoadLyricsCallback {
    @JvmField
    protected var mHasLyricsLoaded = false
    private var mIsBlocked = false
    private var mLyricsTracker: LyricsTracker? = null
    /**
     * Every assignment, including the reset to null, re-evaluates the displayed-lyrics metric;
     * null means the load result is not known yet.
     */
    private var mIsCurrentLyricsEmpty:Boolean? = null
        set(isCurrentLyricsEmpty) {
            field = isCurrentLyricsEmpty
            updateIsLyricsDisplayed()
        }
    private var mOnNoLyricsDisplayedListener: OnNoLyricsDisplayedListener? = null
    @JvmField
    protected var mFrugalLyricsListener: FrugalLyricsListener? = null
    private var mIsFrugalLyricsEnabled = false
    private var showFullLyricsOnOverlays = false

    @JvmField
    protected val mCachedViewState: CachedViewState = CachedViewState.getInstance()

    /**
     * Returns the view associated with the lyrics view implementation
     * @return the view
     */
    abstract val lyricsView: View?

    private val mLyricsProvider: LyricsProvider by lazy { LyricsProvider(context.applicationContext) }
    private val mFrugalLyricsView: LinearLayout by lazy { findViewById<LinearLayout>(R.id.FrugalLyricsView) }
    private val mFrugalLyricsBadge: BaseButton by lazy { findViewById<BaseButton>(R.id.FrugalLyricsBadge) }
    private val mFrugalLyricsTextView: TextView by lazy { findViewById<TextView>(R.id.FrugalLyricsTextView) }

    @JvmField
    protected val mLyricsMetricsReporter: LyricsMetricsReporter = LyricsMetricsReporter.getInstance(context)
    /**
     * Key under which this view reports display and hide events, so several containers can be
     * tracked separately.
     */
    private val viewId = hashCode()
    val hasLyricsLoaded: Boolean
        get() = mHasLyricsLoaded

    /**
     * Constructor used on subclasses
     *
     * @param context
     */
    constructor(context: Context) : super(context) {}

    /**
     * Constructor used to inflate files
     *
     * @param context
     * @param attributeSet
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {}

    /**
     * Must run before any of the lazy frugal view lookups, which find their children in this
     * inflated layout.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_frugal_lyrics, this)
    }

    /**
     * @param mediaItem MediaItem to show lyrics for
     */
    open fun showLyricsForMediaItem(mediaItem: MediaItem) {
        // Lyrics has not loaded yet. Can't know if lyrics exist
        mHasLyricsLoaded = false
        mIsCurrentLyricsEmpty = null // updates isLyricsDisplayed metric
        // Without an ASIN nothing is fetched; the posted block hides the container and reports
        // that no lyrics are shown.
        val asin = MediaItem.getMediaItemIdString(mediaItem, MediaItemId.Type.ASIN, null)
        if (asin != null) {
            mLyricsProvider.fetchLyrics(
                ShowLyricsCallback(asin, this),
                this
            )
        } else {
            post {
                visibility = View.GONE
                mOnNoLyricsDisplayedListener?.onNoLyricsDisplayed()
            }
        }
    }

    /**
     * @param listener to notify when no lyrics found
     */
    fun setOnNoLyricsDisplayedListener(listener: OnNoLyricsDisplayedListener?) {
        mOnNoLyricsDisplayedListener = listener
    }

    /**
     * @param listener to notify when the frugal lyrics view is shown or hidden
     */
    fun setFrugalLyricsListener(listener: FrugalLyricsListener?) {
        mFrugalLyricsListener = listener
    }

    /**
     * @param enabled to allow frugal lyrics to start on view
     */
    fun setFrugalLyricsEnabled(enabled: Boolean) {
        mIsFrugalLyricsEnabled = enabled
    }

    /**
     * Stored in FrugalLyricsChecker rather than on this view, so the value is shared with anything
     * else reading that checker.
     */
    var hasUserInteracted: Boolean
        get() = FrugalLyricsChecker.hasUserInteracted
        set(hasUserInteracted) {
            FrugalLyricsChecker.hasUserInteracted = hasUserInteracted
        }

    val cachedViewState: ViewState?
        get() = mCachedViewState.viewState

    /**
     * Will check if current time in ms is greater than timestamp of the Lyric at visible position
     * @param timeInMs to show updates on lyrics
     */
    open fun setPlaybackTime(timeInMs: Long) {
        // Does nothing until lyrics have loaded with at least one line.
        if (!isLyricsAvailable()) return
        val linePositionOnView = getLinePosition(timeInMs)
        // The checks around the show and hide calls skip posting when the views already have the
        // wanted visibility. Line highlighting happens only on the full-lyrics branch.
        if (shouldShowFrugalLyrics(linePositionOnView)) {
            // Checking if frugal lyrics are already on top
            if (mFrugalLyricsView.visibility != VISIBLE
                || lyricsView?.visibility == VISIBLE) {
                showFrugalLyricsView()
            }
        } else {
            if (mFrugalLyricsView.visibility == VISIBLE
                || lyricsView?.visibility != VISIBLE ) {
                hideFrugalLyricsView()
            }
            setCurrentPlayingLyricsLine(linePositionOnView)
        }
    }

    /**
     * Update the view based on the defined style sheet
     *
     * @param styleSheet stylesheet for consumer to respect
     */
    open fun initStyleSheet(styleSheet: StyleSheet) {
        // Stage mode drops the badge and uses the primary font; otherwise the tertiary font is
        // used.
        if (isStage) {
            mFrugalLyricsBadge.visibility = GONE
            styleSheet.getFontStyle(FontStyleKey.PRIMARY)?.let { style ->
                FontUtil.applyFontStyle(mFrugalLyricsTextView, style)
            }
        } else {
            styleSheet.getFontStyle(FontStyleKey.TERTIARY)?.let { style ->
                FontUtil.applyFontStyle(mFrugalLyricsTextView, style)
            }
        }

        // The badge is outlined in landscape and solid in portrait, labelled with the lyrics
        // preview string.
        styleSheet.getTagBuilder(
            TagSizeKey.SMALL,
            if (ScreenUtil.isLandscape()) {
                TagStyleKey.OUTLINE_PRIMARY
            } else {
                TagStyleKey.SOLID_PRIMARY
            }
        )?.run {
            val lyricsPreviewLabel = resources.getString(com.amazon.music.find.R.string.dmusic_lyrics_listview_badge)
            withText(lyricsPreviewLabel)
        }?.applyStyle(mFrugalLyricsBadge)

        styleSheet.getSpacerInPixels(SpacerKey.MICRO)?.let { spaceMicro ->
            LayoutParamUtils.setLayoutMargins(
                view = mFrugalLyricsTextView,
                width = ViewGroup.LayoutParams.WRAP_CONTENT,
                height = ViewGroup.LayoutParams.WRAP_CONTENT,
                top = spaceMicro.toInt()
            )
        }
    }

    val isStage: Boolean
        get() = AmazonApplication.getCapabilities().isYAImmerseEnabled()

    /**
     * Removes the listeners
     */
    open fun onDestroy() {
        // Only the listeners are cleared; loaded lyrics and the tracker stay in place.
        mFrugalLyricsListener = null
        setOnNoLyricsDisplayedListener(null)
    }

    /**
     * Sets visibility of the container, enabling/disabling the view lyricsView logic
     * It will show up if lyrics were already loaded and available
     *
     * @param isShown shows or hides lyrics
     */
    fun show(isShown: Boolean) {
        // Showing is conditional: if lyrics are not loaded or are empty, the current visibility is
        // left unchanged, while hiding always applies.
        if (isShown) {
            if (isLyricsAvailable()) {
                visibility = VISIBLE
            }
        } else {
            visibility = GONE
        }
    }

    /**
     * Read only in onLyricsLoaded, so a change takes effect on the next load.
     */
    fun setIsBlocked(isBlocked: Boolean) {
        mIsBlocked = isBlocked
    }

    override fun onLoadDelay() {
        mHasLyricsLoaded = false
        // INVISIBLE keeps the layout space while loading, unlike GONE.
        visibility = INVISIBLE
    }

    override fun onLyricsLoaded(lyrics: Lyrics) {
        mHasLyricsLoaded = true
        mIsCurrentLyricsEmpty = lyrics.lines.isEmpty()
        mLyricsTracker = LyricsTracker(lyrics)
        mLyricsMetricsReporter.setLyrics(lyrics)
        FrugalLyricsChecker.setLyrics(lyrics)

        // For example, lyrics with zero lines make isLyricsAvailable false, so the container stays
        // INVISIBLE even when not blocked and online.
        val shouldVisible = !isFromJapanAndPlayInOffline() && isLyricsAvailable() && !mIsBlocked
        visibility = if (shouldVisible) VISIBLE else INVISIBLE

        // A fresh load is evaluated as if playback is at the first line.
        val currentLinePosition = 0
        if (shouldShowFrugalLyrics(currentLinePosition)) {
            showFrugalLyricsView()
        } else {
            hideFrugalLyricsView()
        }
    }

    override fun onNoLyrics() {
        // mIsCurrentLyricsEmpty keeps its value here, so availability stays false because the
        // loaded flag is cleared.
        mHasLyricsLoaded = false
        visibility = INVISIBLE
        mOnNoLyricsDisplayedListener?.onNoLyricsDisplayed()
    }

    /**
     * Sends play status of player
     *
     * @param playStatus
     */
    abstract fun setPlayStatus(playStatus: PlayStatus?)

    /**
     * Highlight the lyricsView line at the given position.
     *
     * @param linePosition Position of the line to highlight.
     */
    abstract fun setCurrentPlayingLyricsLine(linePosition: Int)

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A detached view is always reported hidden, whatever its last state.
        mLyricsMetricsReporter.hideLyrics(viewId)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateIsLyricsDisplayed()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        updateIsLyricsDisplayed()
    }

    private fun isLyricsAvailable(): Boolean {
        // Comparing with false treats the unknown (null) state as unavailable.
        return mHasLyricsLoaded && mIsCurrentLyricsEmpty == false
    }

    fun isFrugalLyricsViewVisible(): Boolean {
        return mFrugalLyricsView.visibility == VISIBLE
    }

    private fun updateIsLyricsDisplayed() {
        // isShown also requires every ancestor to be visible and the view to be attached, so a
        // hidden parent counts as not displayed.
        if (isLyricsAvailable()
            && lyricsView?.isShown == true) {
            mLyricsMetricsReporter.displayLyrics(viewId)
        } else {
            mLyricsMetricsReporter.hideLyrics(viewId)
        }
    }

    /**
     * Get the nearest position index from given time.
     *
     * @param currentTime Current time in milliseconds
     * @return Nearest position index
     */
    fun getLinePosition(currentTime: Long): Int {
        // Looks 250 ms ahead, so a line is selected slightly before its timestamp: at 10000 ms the
        // tracker is queried for 10250 ms. With no tracker yet the result is 0.
        val currentTimeWithDelay = currentTime + 250
        return mLyricsTracker?.findPositionFromTime(currentTimeWithDelay) ?: 0
    }

    private fun showFrugalLyricsView() {
        // Posted to the view's message queue, so the swap runs later on the UI thread. The metric
        // update follows the visibility changes so it sees the new state.
        post {
            mFrugalLyricsView.visibility = VISIBLE
            lyricsView?.visibility = GONE
            updateIsLyricsDisplayed()
            mCachedViewState.viewState = ViewState.FRUGAL_LYRICS
            mFrugalLyricsListener?.onFrugalLyricsDisplayed()
        }
    }

    private fun hideFrugalLyricsView() {
        post {
            mFrugalLyricsView.visibility = GONE
            lyricsView?.visibility = VISIBLE
            updateIsLyricsDisplayed()
            // Leaving the frugal view records PREVIEW when frugal lyrics are enabled and
            // FULL_SCREEN otherwise.
            mCachedViewState.viewState = if (mIsFrugalLyricsEnabled) ViewState.PREVIEW else ViewState.FULL_SCREEN
            mFrugalLyricsListener?.onFrugalLyricsHidden()
        }
    }

    private fun shouldShowFrugalLyrics(currentLinePosition: Int): Boolean {
        // The overlay flag overrides everything; when it is off, both the enabled flag and the
        // checker must agree before the preview is shown.
        return if(showFullLyricsOnOverlays){
            false
        }else{
            mIsFrugalLyricsEnabled && FrugalLyricsChecker.shouldShowFrugalLyrics(currentLinePosition)
        }
    }

    fun setShowFullLyricsOnOverlays(showCompleteLyrics: Boolean){
        showFullLyricsOnOverlays = showCompleteLyrics
    }

    /**
     * True only when the account's library home marketplace matches the Japan marketplace
     * identifier and no network connection is available.
     */
    private fun isFromJapanAndPlayInOffline() =
        AccountDetailStorage.get(context)
            .getLibraryHomeMarketplace("") == Marketplace.JAPAN.obfuscatedId &&
        !ConnectivityUtil.isAvailable(context)

    companion object
}
