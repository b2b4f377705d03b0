package com.amazon.mp3.playback.view.lyrics;

import android.content.Context;
import android.content.res.Configuration;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.dagger.DaggerSubcomponents;
import com.amazon.mp3.lyrics.item.Lyrics;
import com.amazon.mp3.playback.OnLyricsLineClickListener;
import com.amazon.mp3.playback.OnLyricsLoadedListener;
import com.amazon.mp3.view.lyrics.sharing.data.LyricsSharingDataModel;
import com.amazon.music.media.playback.PlayStatus;
import com.amazon.music.views.library.styles.StyleSheet;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * A Lyrics View Container that shows the lyrics in a list and can scroll on demand and/or
 * automatically.
 */
public class LyricsListViewContainer extends LyricsViewContainer {
    private static final String TAG = LyricsListViewContainer.class.getSimpleName();
    private final ViewStateScrollPolicy mScrollPolicy;
    private OnLyricsLoadedListener mOnLyricsLoadedListener;
    private OnLyricsLineClickListener mOnLyricsLineClickListener;
    private LyricsAdapter mListAdapter;
    private PowerManager mPowerManager;
    private ViewState mCurrentViewState;
    private ViewState mDesiredViewState;
    private PlayStatus mPlayStatus;
    private StyleSheet mStyleSheet;
    private RecyclerView mRecyclerView;
    private boolean mIsFullScreen;
    /**
     * Starts true so playback updates flow before the first focus callback.
     */
    private boolean mWindowHasFocus = true;
    private int mLyricsLineCount;
    protected LyricsSharingDataModel mLyricsSharingDataModel;

    public LyricsListViewContainer(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        mScrollPolicy = new ViewStateScrollPolicy(this);
    }

    private boolean mFirstOnMeasure = true;
    private boolean mFirstOnLayout = true;
    private boolean mUserSeek;
    private boolean mLyricsSharingMode = false;

    /**
     * @return the mode of lyrics sharing.
     */
    public boolean getLyricsSharingMode() {
        return mLyricsSharingMode;
    }

    /**
     * Set the mode of lyrics sharing.
     *
     * @param lyricsSharingMode true if lyrics view is in Lyrics Sharing mode. False otherwise.
     */
    public void setLyricsSharingMode(boolean lyricsSharingMode) {
        mLyricsSharingMode = lyricsSharingMode;
    }

    @Override
    public void setPlaybackTime(long playbackPosition) {
        // Do not change the playback position when the window does not have focus.
        if (!mWindowHasFocus) {
            return;
        }

        super.setPlaybackTime(playbackPosition);
    }

    @Override
    public void setCurrentPlayingLyricsLine(int lineToPlay) {
        // Line updates are ignored while in lyrics sharing mode.
        if (mLyricsSharingMode) {
            return;
        }

        // mListAdapter exists only once lyrics have loaded, so this must not be called earlier.
        final int currentLine = mListAdapter.getCurrentLinePosition();
        if (lineToPlay != currentLine) {
            mListAdapter.setCurrentLinePosition(lineToPlay);

            // Scrolls only when the new line is off-screen and the user has not blocked
            // auto-scroll. The sharing model records the line only when such a scroll is posted.
            if (!isItemViewVisible(lineToPlay) && !mScrollPolicy.isScrollBlocked()) {
                // Post the scroll so it runs on the view's message queue
                mRecyclerView.post(() -> mRecyclerView.smoothScrollToPosition(lineToPlay));

                // Keep track of the line in focus
                if (mLyricsSharingDataModel != null) {
                    mLyricsSharingDataModel.setLastLineNumberInFocus(lineToPlay);
                }
            }

            mListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Set the Selected Line View Background
     */
    public void setSelectedLineBackground(final TextView textView) {
        mListAdapter.setSelectedLineBackground(textView);
    }

    /**
     * Set the UnSelected Line View Background
     */
    public void setUnSelectedLineBackground(final TextView textView) {
        mListAdapter.setUnSelectedLineBackground(textView);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The sharing model is injected only on attach, so it is null before then;
        // setCurrentPlayingLyricsLine checks for that.
        DaggerSubcomponents.INSTANCE.getNowPlayingComponent().inject(this);
    }

    private void setLyrics(@NonNull final Lyrics lyrics) {
        // Ensure the list view is initialized.
        init();

        // The first load creates the adapter and attaches the stored listeners. Later loads reuse
        // it and stop any running scroll before swapping the data.
        if (mListAdapter == null) {
            mListAdapter = new LyricsAdapter(getContext(), lyrics, mStyleSheet, mIsFullScreen,
                    false);
            mRecyclerView.setAdapter(mListAdapter);
            mListAdapter.setOnLyricsLineClickListener(mOnLyricsLineClickListener);
            mListAdapter.setOnCurrentLineHeightUpdatedListener(this::onCurrentLineHeightUpdated);
        } else {
            // Stop any ongoing scroll before updating the lyrics.
            mRecyclerView.stopScroll();
            mListAdapter.updateLyrics(lyrics);
        }

        mListAdapter.setIsPlaying(mPlayStatus == PlayStatus.RENDERING);

        // Reattached on every load; the same policy object handles both scroll and touch.
        mRecyclerView.setOnScrollListener(mScrollPolicy);
        mRecyclerView.setOnTouchListener(mScrollPolicy);
    }

    @Override
    public void setPlayStatus(final PlayStatus playStatus) {
        mPlayStatus = playStatus;
        // Take a snapshot of the current view state.
        final ViewState currentViewState = getCurrentViewState();

        // The wrapped work runs via subscribeOn(mainThread), because the adapter is notified
        // there. It uses the view state captured before the work is scheduled.
        Observable.create(subscriber -> {
            if (mListAdapter != null) {
                mListAdapter.setIsPlaying(playStatus == PlayStatus.RENDERING);
                mListAdapter.notifyDataSetChanged();
            }

            adjustKeepScreenOn(currentViewState, playStatus);

            subscriber.onNext(null);
            subscriber.onCompleted();
        }).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Set the status of whether or not the user is currently doing a seek operation.
     *
     * @param isUserCurrentlySeeking - true if user is currently seeking
     */
    public void setIsUserSeeking(final boolean isUserCurrentlySeeking) {
        mUserSeek = isUserCurrentlySeeking;
    }

    public ViewState getCurrentViewState() {
        // Reads as GONE until a state has been applied.
        return mCurrentViewState == null ? ViewState.GONE : mCurrentViewState;
    }

    /**
     * A configuration change marks the window as focused again, so that
     * setPlaybackTime updates the lyrics.
     */
    @Override
    protected void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mWindowHasFocus = true;
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mWindowHasFocus = hasFocus;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        onFirstMeasure();
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r,
                            final int b) {
        super.onLayout(changed, l, t, r, b);
        onFirstLayout();
        recordLinesViewed();
    }

    @Override
    public void onLoadDelay() {
        super.onLoadDelay();
        changeToState(ViewState.GONE, true);
    }

    @Override
    public void onLyricsLoaded(final Lyrics lyrics) {
        super.onLyricsLoaded(lyrics);
        // The line count is set before the list is updated; recordLinesViewed uses it to cap the
        // last reported line.
        mLyricsLineCount = lyrics.getLines().size();
        setLyrics(lyrics);
        changeToState(mIsFullScreen ? ViewState.FULL_SCREEN : ViewState.PREVIEW, true);

        if (isStage() && mListAdapter.getCurrentLinePosition() == 0 && !isItemViewVisible(0)
                && !mScrollPolicy.isScrollBlocked()) {
            // Posted the same way as in setCurrentPlayingLyricsLine
            mRecyclerView.post(() -> mRecyclerView.smoothScrollToPosition(0));
        }
    }

    @Override
    public void onNoLyrics() {
        super.onNoLyrics();

        if (mListAdapter != null) {
            // In case scrolling is occurring while trying to update the lyrics data, stop the
            // scrolling first.
            if (mRecyclerView != null) {
                mRecyclerView.stopScroll();
            }
            mListAdapter.updateNoLyrics();
        }

        // With no lyrics the count is zero and the view goes to GONE, so recordLinesViewed returns
        // early.
        mLyricsLineCount = 0;
        changeToState(ViewState.GONE, true);
    }

    @Override
    public View getLyricsView() {
        return mRecyclerView;
    }

    /**
     * This is called from the client context to allow a optional callback
     * to provide specific listener for the LyricsView instead of default actions.
     */
    public void setOnLyricsLineClickListener(final OnLyricsLineClickListener listener) {
        mOnLyricsLineClickListener = listener;
        if (mListAdapter != null) {
            mListAdapter.setOnLyricsLineClickListener(mOnLyricsLineClickListener);
        }
    }

    /**
     * This is called from the client context to allow an optional callback
     * to provide specific listener for when lyrics have finished loading.
     */
    public void setOnLyricsLoadedListener(final OnLyricsLoadedListener listener) {
        mOnLyricsLoadedListener = listener;
    }

    /**
     * Clears the adapter callbacks and stored listeners so they are no longer referenced after
     * destroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mListAdapter != null) {
            mListAdapter.setOnLyricsLineClickListener(null);
            mListAdapter.setOnCurrentLineHeightUpdatedListener(null);
        }

        setOnLyricsLineClickListener(null);
        setOnLyricsLoadedListener(null);
    }

    /**
     * mDesiredViewState is always stored, but only applied once the list exists and has been laid
     * out. onFirstLayout replays it with keepScrollBlock false. With keepScrollBlock true,
     * re-entering the current state leaves both the state and the user's scroll block untouched.
     */
    public void changeToState(final ViewState newState, final boolean keepScrollBlock) {
        // Runs even when the state change itself is deferred, so the screen-on flag follows the
        // requested state.
        adjustKeepScreenOn(newState, mPlayStatus);

        mDesiredViewState = newState;
        if (canChangeState()) {
            if (!keepScrollBlock || mDesiredViewState != mCurrentViewState) {
                mCurrentViewState = newState;

                // To reliably auto-scroll to the current line, we need to reset the scroll block.
                mScrollPolicy.resetScrollBlock();
                mCachedViewState.setViewState(mCurrentViewState);
            }
        }
    }

    @Override
    public void initStyleSheet(final StyleSheet styleSheet) {
        super.initStyleSheet(styleSheet);
        mStyleSheet = styleSheet;

        if (mListAdapter != null) {
            mListAdapter.setStyleSheet(styleSheet);
        }
    }

    public void setIsFullScreen(final boolean isFullScreen) {
        mIsFullScreen = isFullScreen;

        if (mListAdapter != null) {
            mListAdapter.setIsFullScreen(isFullScreen);
        }
    }

    /**
     * Keeps the screen on only in FULL_SCREEN mode while the user expects playback.
     *
     * @param newState   - The new state of the view
     * @param playStatus - The play status when we change to the new state.
     */
    private void adjustKeepScreenOn(final ViewState newState, final PlayStatus playStatus) {
        // The screen stays on only in FULL_SCREEN while playback is expected; any other state
        // clears the flag.
        if (newState == ViewState.FULL_SCREEN && playStatus.userExpectsPlayback()) {
            setKeepScreenOn(true);
        } else {
            setKeepScreenOn(false);
        }
    }

    /**
     * Called when the current line of lyrics has just updated its height; scrolls to it
     * if it is no longer in the middle of the view.
     */
    private void onCurrentLineHeightUpdated(final int currentLayoutHeight) {
        if (mListAdapter == null) {
            return;
        }

        final int currentPosition = mListAdapter.getCurrentLinePosition();
        if (!mScrollPolicy.isScrollBlocked() && canAutoScroll(currentPosition)) {
            mRecyclerView.smoothScrollToPosition(currentPosition);
        }
    }

    private void onFirstMeasure() {
        if (mFirstOnMeasure) {
            init();
            mFirstOnMeasure = false;
        }
    }

    private void onFirstLayout() {
        if (mFirstOnLayout) {
            mFirstOnLayout = false;

            if (mDesiredViewState != null) {
                changeToState(mDesiredViewState, false);
            }
        }
    }

    /**
     * Impressions are recorded only while the window has focus, the view is showing and the screen
     * is on.
     */
    private void recordLinesViewed() {
        if (!mWindowHasFocus) {
            return;
        }

        if (getCurrentViewState() == ViewState.GONE) {
            return;
        }

        if (!mPowerManager.isScreenOn()) {
            return; // Don't record impressions if the screen is off
        }

        final int firstVisibleLine = getFirstVisiblePosition(mRecyclerView);
        final int lastVisibleLine = getLastVisiblePosition(mRecyclerView);
        // Negative means there is no list, no linear layout manager, or no visible item.
        if (firstVisibleLine < 0 || lastVisibleLine < 0) {
            return;
        }

        int lastOrdinalForFullyVisibleLine = Math.min(mLyricsLineCount - 1, lastVisibleLine);
        final int lastLineToCheck = lastOrdinalForFullyVisibleLine;
        // A line is not fully visible if any part is below the bottom of the screen
        // (bottom of the view)
        for (int i = lastLineToCheck; i >= firstVisibleLine; i--) {
            final View v = mRecyclerView.getChildAt(i - firstVisibleLine);
            if (v != null && v.getBottom() <= (mRecyclerView.getBottom() - mRecyclerView.getTop())) {
                // full band of pixels in viewport
                break;
            }
            lastOrdinalForFullyVisibleLine--;
        }

        // ordinal positions - starting with 0
        mLyricsMetricsReporter.linesViewed(firstVisibleLine, lastOrdinalForFullyVisibleLine);
    }

    /**
     * A non-null mRecyclerView marks init as done, so the first measure and setLyrics can both
     * call it in either order.
     */
    private void init() {
        if (mRecyclerView == null) {
            mPowerManager = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);

            setOrientation(LinearLayout.VERTICAL);
            mRecyclerView = findViewById(R.id.LyricsListView);
            mRecyclerView.setLayoutManager(new LyricsLayoutManager(getContext()));
            mRecyclerView.addItemDecoration(new LyricsItemDecoration());
        }
    }

    /**
     * Returns false only when the line's centre sits exactly on the list's midpoint. With height
     * 800 the midpoint is 400, so a line at 370..430 is not scrolled to. If the line has no child
     * view, this returns true.
     */
    private boolean canAutoScroll(final int currentPosition) {
        final View v =
                mRecyclerView.getChildAt(currentPosition - getFirstVisiblePosition(mRecyclerView));
        if (v != null) {
            final int middle = mRecyclerView.getHeight() / 2;
            if ((v.getTop() + v.getBottom()) / 2 == middle) {
                return false;
            }
        }

        return true;
    }

    /**
     * Child index is the adapter position minus the first visible position. With first visible 5,
     * position 7 maps to child 2; an index with no child reports the line as off-screen.
     */
    private boolean isItemViewVisible(final int position) {
        if (mRecyclerView == null) {
            return false;
        }
        return (mRecyclerView.getChildAt(position - getFirstVisiblePosition(mRecyclerView))
                != null);
    }

    /**
     * We need to check if the view has been laid out before interacting with it.
     */
    private boolean canChangeState() {
        // Stays false until onFirstLayout has run and the list has been found.
        return !mFirstOnLayout && mRecyclerView != null;
    }

    /**
     * Returns -1 without a list or a LinearLayoutManager.
     */
    private int getFirstVisiblePosition(final RecyclerView recyclerView) {
        if (recyclerView == null || !(recyclerView.getLayoutManager() instanceof
                LinearLayoutManager)) {
            return -1;
        }
        final LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
        return llm.findFirstVisibleItemPosition();
    }

    private int getLastVisiblePosition(final RecyclerView recyclerView) {
        if (recyclerView == null || !(recyclerView.getLayoutManager() instanceof
                LinearLayoutManager)) {
            return -1;
        }
        final LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
        return llm.findLastVisibleItemPosition();
    }

    public void resetScrollPolicy() {
        mScrollPolicy.resetScrollBlock();
    }

    /**
     * Forwards touch and scroll events to a LyricsScrollPolicy, which decides when auto-scroll is
     * blocked by user interaction.
     */
    private static class ViewStateScrollPolicy extends RecyclerView.OnScrollListener
            implements View.OnTouchListener {

        private final LyricsListViewContainer mContainer;
        private final LyricsScrollPolicy mLyricsScrollPolicy;

        public ViewStateScrollPolicy(final LyricsListViewContainer container) {
            mContainer = container;
            mLyricsScrollPolicy = new LyricsScrollPolicy();
        }

        public boolean isScrollBlocked() {
            return mLyricsScrollPolicy.isScrollBlocked();
        }

        public void resetScrollBlock() {
            mLyricsScrollPolicy.resetScrollBlock();
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            return mLyricsScrollPolicy.onTouch(view, motionEvent);
        }

        @Override
        public void onScrollStateChanged(@NonNull final RecyclerView recyclerView,
                                         final int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            mLyricsScrollPolicy.onScrollStateChanged(recyclerView, newState);
            // Each scroll state change stores the first visible line as the line in focus. This
            // needs the injected sharing model and the LyricsLayoutManager set in init.
            mContainer.mLyricsSharingDataModel.setLastLineNumberInFocus(
                    ((LyricsLayoutManager) recyclerView.getLayoutManager())
                            .findFirstVisibleItemPosition());
        }

        @Override
        public void onScrolled(@NonNull final RecyclerView recyclerView, final int dx,
                               final int dy) {
            super.onScrolled(recyclerView, dx, dy);
            mLyricsScrollPolicy.onScrolled(recyclerView, dx, dy);
        }
    }
}
