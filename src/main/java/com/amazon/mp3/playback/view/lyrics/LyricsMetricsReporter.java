package com.amazon.mp3.playback.view.lyrics;

import android.content.Context;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.format.DateUtils;

import com.amazon.mp3.lyrics.item.Lyrics;
import com.amazon.mp3.lyrics.item.LyricsLine;
import com.amazon.mp3.lyrics.item.LyricsTrackInfo;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.ScreenUtil;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.OnPlayStateChangedListener;
import com.amazon.music.media.playback.OnPlaybackEventListener;
import com.amazon.music.media.playback.Playback;
import com.amazon.music.media.playback.PlaybackController;
import com.amazon.music.metrics.mts.event.types.LyricsViewType;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * This class is responsible for reporting user block lyrics viewing metrics.
 * Should be used as a singleton.
 */
public class LyricsMetricsReporter {
    /**
     * Punctuation and whitespace in this table are left out of the character count. Letters,
     * digits and any character not listed here are counted.
     */
    private static final String TAG = LyricsMetricsReporter.class.getSimpleName();
    private static final Character[] FILTERED_CHARACTERS = new Character[]{
            '!', '"', '#', '$', '%', '&', '\'',
            '(', ')', '*', '+', '-', ',', '.', '/',
            ':', ';', '<', '=', '>', '?', '@',
            '[', '\\', ']', '^', '_', '`',
            '{', '|', '}', '~', ' ', '\n', '\r', '\t', '\u2005'
    };
    /**
     * Set built from the table so each character test in getCharacterCount is a hash lookup.
     */
    private static final Set<Character> mFilteredCharactersSet = new HashSet<>(Arrays.asList(FILTERED_CHARACTERS));

    private final Context mContext;
    private static LyricsMetricsReporter sInstance;

    private String mAsin;
    private boolean mIsOwned;
    private boolean mIsPlaybackStateMonitored;
    private long mDurationMilliseconds;
    private long mLastLyricsShownTime;
    private boolean mIsLyricsDisplayed;
    private int mCharacterCount;
    private int mPrevStartIndex = -1;
    private int mPrevEndIndex = -1;
    private boolean[] mLineViewed;
    private String mMarketplace;

    private List<LyricsLine> mLyricsLines;
    private IsOwnedAsyncTask mIsOwnedAsyncTask;
    private final PlaybackController mPlaybackController = Playback.getInstance().getPlaybackController(ControlSource.NONE);
    private final PlaybackListener mPlaybackListener = new PlaybackListener();
    private MediaItem mDisplayedItem;
    private final Set<Integer> mLyricsDisplayedSet = new HashSet<>();

    private LyricsMetricsReporter(final Context context) {
        mContext = context;
    }

    /**
     * Lazily created on first call. Later calls ignore the context they pass and return the same
     * instance.
     */
    public static LyricsMetricsReporter getInstance(final Context context) {
        if (sInstance == null) {
            // The application context is stored because the static instance lives as long as the
            // process and must not hold an Activity.
            final Context appContext = context.getApplicationContext();
            sInstance = new LyricsMetricsReporter(appContext);
        }
        return sInstance;
    }

    /**
     * Call as starting to view lyrics. Stores the lyric lines and starts monitoring playback
     * so the viewing can be reported at the end.
     * @param lyrics lyrics object to report on.
     */
    public void setLyrics(final Lyrics lyrics) {
        // Only start monitoring once per track
        if (!mIsPlaybackStateMonitored) {
            // Runs only while no track is monitored. Further calls are ignored until finish()
            // unregisters the listeners.
            mAsin = lyrics.getAsin();
            // Identity of the item playing when lyrics were set. The listener compares later items
            // against it by reference to detect a track change or a repeat.
            mDisplayedItem = mPlaybackController.getCurrentMediaItem();
            mMarketplace = lyrics.getMarketplace();
            mLyricsLines = lyrics.getLines();
            // One flag per lyric line, so each line adds to the character count at most once per
            // play of the track.
            mLineViewed = new boolean[mLyricsLines.size()];

            registerPlaystateReceivers();
            setIsLyricsDisplayed(isDisplayed());

            // mIsOwned is not cleared by reset(), so until this task delivers a result, a report
            // carries the value left from before.
            mIsOwnedAsyncTask = new IsOwnedAsyncTask();
            mIsOwnedAsyncTask.execute(lyrics);
        }
    }

    /**
     * Adds the object that displays lyrics to be used to determine if time should be counted.
     * @param identifier Object that displays lyrics (ex. View or dismiss button)
     */
    public synchronized void displayLyrics(final int identifier) {
        // The set holds the identifiers currently showing lyrics. Lyrics count as displayed while
        // at least one is present, and repeating an identifier changes nothing.
        if (!mLyricsDisplayedSet.contains(identifier)) {
            mLyricsDisplayedSet.add(identifier);
            setIsLyricsDisplayed(isDisplayed());
        }
    }

    /**
     * Removes object responsible for displaying or hiding lyrics from consideration for metrics reporting.
     * @param identifier Object that no longer displays lyrics (ex. View or dismiss button)
     */
    public synchronized void hideLyrics(final int identifier) {
        if (mLyricsDisplayedSet.contains(identifier)) {
            mLyricsDisplayedSet.remove(identifier);
            setIsLyricsDisplayed(isDisplayed());
        }
    }

    /**
     * Accumulates visible time on uptimeMillis, which does not advance in deep sleep. Example:
     * shown at 10,000 and hidden at 13,500 adds 3,500 ms.
     */
    private void setIsLyricsDisplayed(final boolean isVisible) {
        if (isVisible) {
            // Only start counting duration if its not already counting.
            if (mLastLyricsShownTime == 0) {
                // A value of 0 means no visible interval is open.
                mLastLyricsShownTime = SystemClock.uptimeMillis();
            }
        } else {
            // Only reset visibility time when actively viewing lyrics to prevent duplicates when dismissing dialog
            if (mIsLyricsDisplayed) {
                // Add duration of viewing lyrics to total
                mDurationMilliseconds += SystemClock.uptimeMillis() - mLastLyricsShownTime;
                mLastLyricsShownTime = 0;
            }
        }
        mIsLyricsDisplayed = isVisible;

        Log.verbose(TAG, "Metrics Lyrics Duration " + mDurationMilliseconds);
    }

    /**
     * Call when views become viewable on the screen. Record each start and ending line viewed.
     * @param startLine The first line viewable when user scrolls lyrics
     * @param endLine   The last line viewable when user scrolls lyrics
     */
    public void linesViewed(final int startLine, final int endLine) {
        // Only care if lyrics are visible, otherwise do not count new lines viewed
        if (!mIsLyricsDisplayed) {
            return;
        }

        // If we are not viewing the same spot, start tracking lines
        if (startLine != mPrevStartIndex || endLine != mPrevEndIndex) {

            // If user scrolls down by one line, then check the last line viewable.
            // This increases performance by reducing unnecessary checks
            if (startLine == mPrevStartIndex + 1 && endLine == mPrevEndIndex + 1) {
                recordLineViewed(endLine);

            } else {
                // Check each line viewed
                for (int i = startLine; i <= endLine; i++) {
                    recordLineViewed(i);
                }
            }
            // Line indices outside the lyrics are dropped by recordLineViewed but still become the
            // new reference range.
            mPrevStartIndex = startLine;
            mPrevEndIndex = endLine;
        }
    }

    private void reset() {
        // lineViewed should not be reset when scrolling, because repeated viewings do not count towards character count
        // However, if switching tracks, then number of lines viewed can be reset.
        mLineViewed = new boolean[mLineViewed.length];
        mPrevStartIndex = -1;
        mPrevEndIndex = -1;
        mDurationMilliseconds = 0;
        mCharacterCount = 0;
        mIsLyricsDisplayed = false;
        mLastLyricsShownTime = 0;
        // With no tracked item, both listener callbacks do nothing until setLyrics runs again.
        mDisplayedItem = null;
    }

    private void recordLineViewed(final int lineIndex) {
        if (lineIndex >= 0  && lineIndex < mLineViewed.length && !mLineViewed[lineIndex]) {
            mLineViewed[lineIndex] = true;
            mCharacterCount += getCharacterCount(mLyricsLines.get(lineIndex));
        }
    }

    /**
     * The order matters. The report reads the counters before reset() clears them, and the
     * listeners are removed first so no callback changes the state in between.
     */
    private void finish() {
        if (mIsOwnedAsyncTask != null) {
            mIsOwnedAsyncTask.cancel(true);
        }
        unregisterPlaystateReceivers();
        finalizeReport();
        reset();
    }

    private void finalizeReport() {
        long totalDurationMillis = mDurationMilliseconds;
        // Lyrics is still visible, and the duration should count up until they finish viewing lyrics
        if (mLastLyricsShownTime > 0) {
            totalDurationMillis += SystemClock.uptimeMillis() - mLastLyricsShownTime;
        }

        // Only report metrics if duration is greater than 1 second,
        // otherwise do not report less than 1 second of viewing for a track.
        if (totalDurationMillis < DateUtils.SECOND_IN_MILLIS) {
            return;
        }
        final ViewState viewState = CachedViewState.getInstance().getLastNonGoneState();
        // The translation throws for UNKNOWN, GONE or any other unmapped state, and nothing here
        // catches it.
        final LyricsViewType viewType = translateToMetricsViewType(viewState);

        Log.verbose(TAG, "Metrics - Asin: " + mAsin + " Is owned: " + mIsOwned + " Duration: " + totalDurationMillis + " CharacterCount: " + mCharacterCount);
        MetricsLogger.lyricsViewedFromNowPlaying(mAsin, mIsOwned, viewType, totalDurationMillis, mCharacterCount);
    }

    /**
     * Counts characters not in the filtered set, and returns 0 for a null line or text. Example:
     * "Hey, you!" counts 6.
     */
    public static int getCharacterCount(final LyricsLine lyricsLine) {
        // Count the characters in each line, but filter out the filtered characters
        int totalCharacters = 0;
        if (lyricsLine != null && lyricsLine.getLine() != null) {
            for (final char character : lyricsLine.getLine().toCharArray()) {
                // Count only the unfiltered characters
                if (!mFilteredCharactersSet.contains(character)) {
                    totalCharacters++;
                }
            }
        }
        return totalCharacters;
    }

    private LyricsViewType translateToMetricsViewType(final ViewState viewState) {
        final boolean isPortrait = ScreenUtil.isPortrait();
        switch (viewState) {
            case FULL_SCREEN:
                return LyricsViewType.FULL_SCREEN;
            case PREVIEW:
                return isPortrait ? LyricsViewType.PORTRAIT_PREVIEW : LyricsViewType.LANDSCAPE_PREVIEW;
            case FRUGAL_LYRICS:
                return isPortrait ? LyricsViewType.PORTRAIT_CLOSED : LyricsViewType.LANDSCAPE_CLOSED;
            case UNKNOWN:
            case GONE:
                Log.warning(TAG, "Cannot report metrics for a track that has no lyrics");
                break;
            default:
                break;
        }
        throw new RuntimeException("Translate to Metrics ViewType exception");
    }

    private void registerPlaystateReceivers() {
        // Set before the listeners are added. setLyrics uses it to start monitoring only once per
        // track.
        mIsPlaybackStateMonitored = true;
        mPlaybackController.addOnPlayStateChangedListener(mPlaybackListener);
        mPlaybackController.addOnPlaybackEventListener(mPlaybackListener);
    }

    private void unregisterPlaystateReceivers() {
        mIsPlaybackStateMonitored = false;
        mPlaybackController.removeOnPlayStateChangedListener(mPlaybackListener);
        mPlaybackController.removeOnPlaybackEventListener(mPlaybackListener);
    }

    private void onTrackChanged() {
        finish();
    }

    /**
     * Reports the finished play and starts fresh counts for the repeat. Listeners, tracked item
     * and ownership stay in place.
     */
    private void onTrackRepeated() {
        finalizeReport();
        // Reset line viewed so user can view lyrics again, but not affect cumulative total
        mLineViewed = new boolean[mLineViewed.length];
        mPrevStartIndex = -1;
        mPrevEndIndex = -1;

        // Reset other params so that duration and character counts do not cumulatively count repeats of the same song.
        mDurationMilliseconds = 0;
        mCharacterCount = 0;

        // Restart the visibility time if user is still viewing lyrics while the track repeats.
        if (mIsLyricsDisplayed) {
            // Restarting at now keeps the time already reported out of the next report.
            mLastLyricsShownTime = SystemClock.uptimeMillis();
        } else {
            mLastLyricsShownTime = 0;
        }
    }

    private boolean isDisplayed() {
        return !mLyricsDisplayedSet.isEmpty();
    }

    private class PlaybackListener implements OnPlayStateChangedListener, OnPlaybackEventListener {

        @Override
        public void onPlayStateChanged() {
            // If a different track is selected, calculate current metrics and reset.
            if (mPlaybackController.getCurrentMediaItem() != mDisplayedItem && mDisplayedItem != null) {
                onTrackChanged();
            }
        }

        @Override
        public void onPlaybackEvent(final int event, final ControlSource source) {
            // Account for the case when the same track starts again while its lyrics are tracked
            if ((event == 4 || event == 27)
                    && mPlaybackController.getCurrentMediaItem() == mDisplayedItem && mDisplayedItem != null) {
                onTrackRepeated();
            }
        }
    }

    private class IsOwnedAsyncTask extends AsyncTask<Lyrics, Void, Boolean> {

        private OwnershipStatusQuery mOwnershipStatusQuery;

        IsOwnedAsyncTask() {
            mOwnershipStatusQuery = new OwnershipStatusQuery(mContext.getApplicationContext());
        }

        @Override
        protected Boolean doInBackground(final Lyrics... params) {
            final LyricsTrackInfo trackInfo = new LyricsInfo(params[0]);

            boolean isOwned = false;

            // Cancellation is checked only before the query starts. A cancelled task does not run
            // onPostExecute, so its result is discarded.
            if (!isCancelled()) {
                isOwned = mOwnershipStatusQuery.loadOwnershipStatusForInfo(trackInfo);
            }

            return isOwned;
        }

        @Override
        protected void onPostExecute(final Boolean isOwned) {
            // Runs on the main thread after the background query completes.
            mIsOwned = isOwned;
        }
    }

    /**
     * Carries only ASIN and marketplace, copied from the Lyrics when the task runs.
     */
    private static class LyricsInfo extends LyricsTrackInfo {
        private final String mAsin;
        private final String mMarketplace;

        public LyricsInfo(final Lyrics lyrics) {
            mAsin = lyrics.getAsin();
            mMarketplace = lyrics.getMarketplace();
        }

        @Override
        public String getAsin() {
            return mAsin;
        }

        @Override
        public String getMarketplaceId() {
            return mMarketplace;
        }
    }
}
