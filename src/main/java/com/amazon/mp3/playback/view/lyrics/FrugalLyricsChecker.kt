/*
 * Decides whether frugal lyrics apply at a playback position by computing a line-index threshold
 * per track on a background thread. setLyrics starts the calculation and shouldShowFrugalLyrics
 * compares positions against its result. Once hasUserInteracted is set, no threshold is computed
 * until reset clears it.
 */
package com.amazon.mp3.playback.view.lyrics

import com.amazon.mp3.lyrics.item.Lyrics
import com.amazon.mp3.util.Log
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Utility responsible for calculating if FrugalLyrics should be shown for given track.
 */
object FrugalLyricsChecker {
    private val TAG = FrugalLyricsChecker::class.java.simpleName

    /**
     * -2 means not computed yet and -1 means the calculation failed. Both make
     * shouldShowFrugalLyrics return false.
     */
    private var thresholdIndex = -2
    private var currentDisposable: Disposable? = null
    var hasUserInteracted = false

    fun shouldShowFrugalLyrics(position: Int): Boolean =
        if (!hasUserInteracted) {
            (thresholdIndex != -1 && thresholdIndex != -2) && position > thresholdIndex
        } else {
            false
        }

    fun setLyrics(originalLyrics: Lyrics?) {
        if (originalLyrics == null) {
            return
        }

        // Cleared before the interaction check, so a new track never reuses the previous track's
        // threshold, even when no new one is computed.
        thresholdIndex = -2

        if (hasUserInteracted) {
            return
        }

        // Disposing the earlier calculation stops a slower result for the previous track from
        // overwriting this one.
        currentDisposable?.dispose()
        currentDisposable = Observable.create<Int> {
            val thresholdIndex = calculateThresholdIndex(originalLyrics)
            it.onNext(thresholdIndex)
        }.subscribeOn(Schedulers.computation())
            .subscribe(
                {
                    thresholdIndex = it
                },
                {
                    // Error happened. Don't show frugal lyrics for now
                    thresholdIndex = -1
                    Log.error(TAG, "Error calculating threshold point for track ${originalLyrics.asin}", it)
                }
            )
    }

    fun reset() {
        currentDisposable?.dispose()
        currentDisposable = null
        hasUserInteracted = false
        thresholdIndex = -2
    }

    fun getThresholdIndex(): Int = thresholdIndex

    /**
     * Example: 20 lines of 40 characters give percentThreshold 3. The running total passes 150 on
     * the fourth line, so index drops from 3 to 2, and 2 is returned. Empty lyrics return 0.
     */
    fun calculateThresholdIndex(originalLyrics: Lyrics): Int {
        // Threshold: 17.5% of the lines, or the line before the one where the lyrics exceed 150 characters,
        // whichever comes first
        val percentThreshold = (originalLyrics.lines.size * 0.175f).toInt()
        var maxCharPosition = 0
        var index = 0
        for (line in originalLyrics.lines) {
            val charCount = LyricsMetricsReporter.getCharacterCount(line)
            maxCharPosition += charCount
            if (maxCharPosition > 150) {
                index--
                break
            }
            index++
        }

        val charThreshold = index
        // A first line over 150 characters leaves index at -1, which is clamped here to 0.
        return maxOf(0, minOf(charThreshold, percentThreshold))
    }
}
