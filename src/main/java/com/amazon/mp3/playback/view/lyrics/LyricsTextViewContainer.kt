/*
 * Shows a lyrics view inside a container whose layout is picked from the screen orientation,
 * passes the playback line and play state on to that view, and reports clicks and upward swipes to
 * a window interaction listener. Each constructor inflates a layout and then installs a touch
 * handler. A later call to setSwipeEventListener replaces that handler. Loaded lyrics go to the
 * view, the cached state is set to preview, and then the availability listener is told. Both
 * listeners are nullable fields read when an event fires, so they can be set after construction
 * and are cleared on destroy.
 */
package com.amazon.mp3.playback.view.lyrics

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.lyrics.item.Lyrics
import com.amazon.mp3.playback.OnLyricsAvailableListener
import com.amazon.mp3.util.ScreenUtil
import com.amazon.mp3.view.OnSwipeEventListener
import com.amazon.mp3.view.TouchEventHandler
import com.amazon.music.media.playback.PlayStatus
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.ui.foundations.utils.LayoutParamUtils

class LyricsTextViewContainer : LyricsViewContainer {

    private var mOnLyricsAvailableListener: OnLyricsAvailableListener? = null
    private var mLyricsWindowInteractionListener: LyricsWindowInteractionListener? = null

    /**
     * Looked up lazily on first access, and uses in this class come after a constructor has
     * inflated the layout holding it.
     */
    private val mLyricsView: LyricsView by lazy { findViewById(com.amazon.music.find.R.id.LyricsView) }

    constructor(context: Context): super(context) {
        if(ScreenUtil.isLandscape()) {
            LayoutInflater.from(context).inflate(R.layout.view_lyrics_text_view_container_land, this)
        } else {
            LayoutInflater.from(context).inflate(R.layout.view_lyrics_text_view_container, this)
        }

        initInteractionListener()
    }

    constructor(context: Context, attributeSet: AttributeSet): super(context, attributeSet) {
        if(ScreenUtil.isLandscape()) {
            LayoutInflater.from(context).inflate(R.layout.view_lyrics_text_view_container_land, this)
        } else {
            LayoutInflater.from(context).inflate(R.layout.view_lyrics_text_view_container, this)
        }

        initInteractionListener()
    }

    override fun setCurrentPlayingLyricsLine(linePosition: Int) {
        mLyricsView.setCurrentPosition(linePosition)
    }

    override fun setPlayStatus(playStatus: PlayStatus?) {
        // Only RENDERING counts as playing, so a null status or any other status turns the
        // equalizer icon off.
        val isPlaying = (playStatus == PlayStatus.RENDERING)
        mLyricsView.updateEqualizerIcon(isPlaying)
    }

    override fun onLyricsLoaded(lyrics: Lyrics) {
        super.onLyricsLoaded(lyrics)
        mLyricsView.setLyrics(lyrics)
        // The view receives the lyrics before the listener is notified, so a listener reacting to
        // availability finds the view already populated.
        mCachedViewState.setViewState(ViewState.PREVIEW)
        mOnLyricsAvailableListener?.onLyricsAvailable(lyrics)
    }

    fun setOnLyricsAvailableListener(listener: OnLyricsAvailableListener?) {
        mOnLyricsAvailableListener = listener
    }

    override fun initStyleSheet(styleSheet: StyleSheet) {
        super.initStyleSheet(styleSheet)
        mLyricsView.initStyleSheet(styleSheet)

        if (isStage) {
            LayoutParamUtils.setLayoutMargins(this, -1, -1)
        }
    }

    fun setSwipeEventListener(onSwipeEventListener: OnSwipeEventListener?) {
        // A fresh handler: setOnTouchListener below replaces the one from initInteractionListener,
        // so upward swipes reach the window listener only if the given swipe listener reports
        // them, while clicks are still forwarded.
        val touchEventHandler = TouchEventHandler()
        touchEventHandler.setOnClickListener(context) {
            mLyricsWindowInteractionListener?.onLyricsWindowClicked()
        }

        touchEventHandler.setOnSwipeEventListener(onSwipeEventListener)

        setOnTouchListener(touchEventHandler.getTouchEventListener())
    }

    override val lyricsView: View
        get() = mLyricsView

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the window listener makes any later click or swipe callback a no-op.
        setLyricsWindowInteractionListener(null);
    }

    fun setLyricsWindowInteractionListener(lyricsWindowInteractionListener: LyricsWindowInteractionListener?) {
        mLyricsWindowInteractionListener = lyricsWindowInteractionListener
    }

    interface LyricsWindowInteractionListener {
        fun onLyricsWindowClicked()
        fun onLyricsWindowSwipedUp()
    }

    private fun initInteractionListener() {
        val touchEventHandler = TouchEventHandler()
        setOnTouchListener(touchEventHandler.getTouchEventListener())

        touchEventHandler.setOnClickListener(context) {
            mLyricsWindowInteractionListener?.onLyricsWindowClicked()
        }

        // Only an upward swipe is reported; the other three directions are ignored.
        touchEventHandler.setOnSwipeEventListener(object: OnSwipeEventListener {
            override fun onSwipeDown(y: Float) {}
            override fun onSwipeLeft(x: Float) {}
            override fun onSwipeRight(x: Float) {}
            override fun onSwipeUp(y: Float) {
                mLyricsWindowInteractionListener?.onLyricsWindowSwipedUp()
            }
        })
    }
}
