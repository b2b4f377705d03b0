/*
 * Keeps a timeline of scrub segments, shifts it onto the client's playback clock by matching audio
 * signature hashes, and pushes cleaned-up transcripts to a listener. alignScrubIncremental is the
 * driving call: it derives an offset from the most frequent bucketed time difference, realigns the
 * segments that follow and marks the match processed. A TRANSITIONAL, NORMAL or AD player state
 * decides when updateTranscript runs and when the loading callbacks fire, and seek resets both
 * that state and the scan position.
 */
package com.amazon.scrublib

import com.amazon.scrublib.models.AtomicPlayerState
import com.amazon.scrublib.models.ContentType
import com.amazon.scrublib.models.PlayerState
import com.amazon.scrublib.models.ScrubSegment
import com.amazon.scrublib.models.Signature
import com.amazon.scrublib.models.TranscriptLoadingType
import com.amazon.scrublib.models.TranscriptUpdatedListener
import com.amazon.scrublib.utils.AtomicInt
import com.amazon.scrublib.utils.Counter
import kotlin.math.abs

/*
    Aligns cached scrub segments to client signatures and reports transcript updates.
 */
class ScrubReconciler(
    private val bucketWidth: Int,
    private val percentageCutoff: Double,
    allScrubSegments: List<ScrubSegment>,
    private val onTranscriptUpdatedListener: TranscriptUpdatedListener,
) {
    /**
     * The list is copied but the ScrubSegment objects are shared with the caller, so in-place
     * edits to times, isProcessed and contentType show through both.
     */
    private val allScrubSegments: List<ScrubSegment> = ArrayList(allScrubSegments)
    /**
     * Index of the last matched segment, where the next alignScrubIncremental scan starts; seek
     * resets it to 0.
     */
    private val currentUnprocessedSegment = AtomicInt(0)
    private val playerState = AtomicPlayerState(PlayerState.TRANSITIONAL)
    /**
     * End time of the last matched segment, or the seek target; isAd treats unprocessed segments
     * after it as ads, and the TRANSITIONAL timeout is measured from it.
     */
    private val lastMatchedSegmentTime = AtomicInt(0)

    fun getAllScrubSegments(): List<ScrubSegment> {
        return allScrubSegments
    }

    fun getScrub(allScrubSegments: List<ScrubSegment>): List<ScrubSegment> {
        return joinUntranscribedSegments(
            suppressOverlappingAds(allScrubSegments),
        )
    }

    /**
     * Walks from the last segment backwards and keeps each segment unless three things hold: the
     * most recently kept one is processed, the candidate is not, and the two overlap. Example:
     * A(0-10, unprocessed) then B(5-20, processed) yields only B, since 5 < 10.
     */
    private fun suppressOverlappingAds(allScrubSegments: List<ScrubSegment>): List<ScrubSegment> {
        val scrubArr = mutableListOf<ScrubSegment>()
        var curSeg: ScrubSegment? = null

        for (nextSeg in allScrubSegments.indices.map {
            allScrubSegments[allScrubSegments.size - it - 1]
        }) {
            if (curSeg == null || !curSeg.isProcessed || nextSeg.isProcessed
                || curSeg.startTime >= nextSeg.endTime
            ) {
                curSeg = nextSeg
                scrubArr.add(curSeg)
            }
        }
        scrubArr.reverse()
        return scrubArr
    }

    /**
     * Merges each run of consecutive MUSIC or UNTRANSCRIBED_CONTENT segments into one
     * UNTRANSCRIBED_CONTENT segment running from the run's first start to its last end, whatever
     * gap lies between. For example, MUSIC 0-10 followed by UNTRANSCRIBED 10-20 becomes
     * UNTRANSCRIBED 0-20. The merged segment is built from these three fields only.
     */
    private fun joinUntranscribedSegments(allScrubSegments: List<ScrubSegment>): List<ScrubSegment> {
        val scrubArr = mutableListOf<ScrubSegment>()
        if (allScrubSegments.isEmpty()) return scrubArr

        val scrubSegmentIterator = allScrubSegments.iterator()
        var curSeg = scrubSegmentIterator.next()
        while (scrubSegmentIterator.hasNext()) {
            val nextSeg = scrubSegmentIterator.next()
            if (ScrubReconciler.MERGABLE_CONTENT_TYPE.contains(nextSeg.contentType)
                && ScrubReconciler.MERGABLE_CONTENT_TYPE.contains(curSeg.contentType)
            ) {
                curSeg = ScrubSegment(
                    startTime = curSeg.startTime,
                    endTime = nextSeg.endTime,
                    contentType = ContentType.UNTRANSCRIBED_CONTENT,
                )
            } else {
                scrubArr.add(curSeg)
                curSeg = nextSeg
            }
        }
        scrubArr.add(curSeg)
        return scrubArr
    }

    /**
     * An unmatched segment overlapping the span between the last match and curTime counts as an
     * ad.
     */
    fun isAd(scrubSeg: ScrubSegment, curTime: Int): Boolean {
        return scrubSeg.startTime < curTime && scrubSeg.endTime > lastMatchedSegmentTime.get()
            && !scrubSeg.isProcessed
    }

    fun mapScrub(scrubSeg: ScrubSegment, curTime: Int): ScrubSegment {
        return if (isAd(scrubSeg, curTime)) {
            scrubSeg.clone(contentType = ContentType.UNTRANSCRIBED_CONTENT)
        } else {
            scrubSeg
        }
    }

    /**
     * With replace, the ad segments themselves are retagged, so the change persists in the stored
     * list. Without it, each ad is cloned and the stored segments are left as they were.
     */
    fun tagDynamicAds(
        allScrubSegments: List<ScrubSegment>,
        curTime: Int,
        replace: Boolean,
    ): List<ScrubSegment> {
        return if (replace) {
            allScrubSegments.filter { isAd(it, curTime) }
                .forEach { it.contentType = ContentType.UNTRANSCRIBED_CONTENT }
            allScrubSegments
        } else {
            allScrubSegments.map { mapScrub(it, curTime) }
        }
    }

    /*
        Input: Client signatures and the total watched time from client signatures.
        Output: Returns the list of ScrubSegments from the cache, aligned to client
           latest offset
     */
    fun alignScrubIncremental(
        clientSignatures: List<Signature>,
        latestProcessedTime: Int,
    ): List<ScrubSegment> {
        var curResultIdx = 0
        // If the processed time has moved 5 s past the last match while still TRANSITIONAL, the
        // state falls back to NORMAL; no callback fires because the state was not AD.
        if (playerState.get() == PlayerState.TRANSITIONAL &&
            latestProcessedTime - lastMatchedSegmentTime.get() >= (TRANSITIONAL_TO_NORMAL_SHIFT_MS)
        ) {
            transitionToNormal()
        }

        curResultIdx = currentUnprocessedSegment.get()
        var isDoneAligning = true
        while (curResultIdx < allScrubSegments.size) {
            val curSeg = allScrubSegments[curResultIdx]
            if (!rangeIntersect(
                    curSeg.startTime, curSeg.endTime, latestProcessedTime - PROCESSING_WINDOW_MS,
                    latestProcessedTime + PROCESSING_WINDOW_MS,
                )
            ) {
                curResultIdx++
                continue
            }
            if (allScrubSegments[curResultIdx].isProcessed) {
                // An already processed segment ends the scan only when the player is not NORMAL
                // and the segment covers the processed time. updateTranscript runs before
                // transitionToNormal so that ads are still tagged while the state is AD.
                if (playerState.get() == PlayerState.NORMAL ||
                    !rangeIntersect(
                        curSeg.startTime, curSeg.endTime, latestProcessedTime,
                        latestProcessedTime,
                    )
                ) {
                    curResultIdx++
                    continue
                }
                updateTranscript(latestProcessedTime)
                transitionToNormal()
                lastMatchedSegmentTime.set(curSeg.endTime)
                currentUnprocessedSegment.set(curResultIdx)
                isDoneAligning = false
                break
            }

            // Get the first segment that is considered unprocessed for reference
            val audioSignature = allScrubSegments[curResultIdx].audioSignature!!
            // The map is keyed by this segment's signatures and probed with the client's, so the
            // returned diff is scrub time minus client time, and its negation moves the scrub onto
            // the client clock. For example, a scrub hash at 10,000 ms and a client hash at 12,000
            // ms give -2,000 and an offset of +2,000.
            val scrubSignatureHashToMatchingSignatureList =
                generateMapOfSignatureHashToMatchingSignatureList(audioSignature)

            val mostLikelyTimeDiff = getMostLikelyTimeDiff(
                clientSignatures,
                scrubSignatureHashToMatchingSignatureList,
            )
            if (mostLikelyTimeDiff != null) {
                val scrubSegmentTimeOffset = -mostLikelyTimeDiff
                // Offsets within ±200 ms leave the times untouched, though the segment is still
                // marked processed below.
                if (abs(scrubSegmentTimeOffset) > 200) {
                    realignScrubSegments(
                        allScrubSegments,
                        index = curResultIdx,
                        offset = scrubSegmentTimeOffset,
                    )
                }
                allScrubSegments[curResultIdx].isProcessed = true
                // A zero diff outside AD means the timeline already lined up, so no transcript is
                // pushed.
                if (mostLikelyTimeDiff != 0
                    || playerState.get() == PlayerState.AD
                ) {
                    updateTranscript(latestProcessedTime)
                }
                // curSeg is the same object realignScrubSegments shifted, so this records the
                // adjusted end.
                lastMatchedSegmentTime.set(curSeg.endTime)
                if (playerState.get() != PlayerState.NORMAL) {
                    transitionToNormal()
                }
                isDoneAligning = false
                currentUnprocessedSegment.set(curResultIdx)
                break
            }
            curResultIdx++
        }

        // Nothing matched in the window. In NORMAL, a recent stretch of only unprocessed segments
        // starts an ad; while already in AD, ads are tagged on clones so the stored segments stay
        // unmarked.
        if (isDoneAligning) {
            if (playerState.get() == PlayerState.NORMAL &&
                transcriptIsInAdsRegion(latestProcessedTime)
            ) {
                transitionToAdStart()
            } else if (playerState.get() == PlayerState.AD) {
                updateTranscript(latestProcessedTime, replace = false)
            }
        }
        return allScrubSegments
    }

    fun transitionToAdStart() {
        onTranscriptUpdatedListener.onTranscriptLoading(TranscriptLoadingType.AD_START)
        playerState.set(PlayerState.AD)
    }

    /**
     * onTranscriptLoaded fires only when leaving AD, closing the AD_START loading opened by
     * transitionToAdStart.
     */
    fun transitionToNormal() {
        if (playerState.get() == PlayerState.AD) {
            onTranscriptUpdatedListener.onTranscriptLoaded()
        }
        playerState.set(PlayerState.NORMAL)
    }

    fun transitionToTransitional() {
        playerState.set(PlayerState.TRANSITIONAL)
    }

    fun updateTranscript(curTime: Int, replace: Boolean = true): List<ScrubSegment> {
        val allScrubSegWithDynamicAds = if (playerState.get() == PlayerState.AD) {
            tagDynamicAds(allScrubSegments, curTime, replace)
        } else {
            allScrubSegments
        }
        val scrubToPass = getScrub(allScrubSegWithDynamicAds)
        onTranscriptUpdatedListener.onTranscriptUpdated(scrubToPass)
        return scrubToPass
    }

    fun hasProcessedInWindow(windowStart: Int, windowEnd: Int, saveClient: Boolean = true): Boolean {
        val intersectSegments = allScrubSegments.filter {
            rangeIntersect(it.startTime, it.endTime, windowStart, windowEnd)
        }
        // Returns true when some segments intersect the window and none of them is processed; with
        // no intersecting segment the result is !saveClient. reduce never sees an empty list
        // because that case returns first. transcriptIsInAdsRegion therefore treats an empty
        // window as no ad, while shouldFireLoadingOnSeek treats it as needing loading.
        return intersectSegments.let {
            if (it.isEmpty()) return@let !saveClient
            !it.map { segment -> segment.isProcessed }
                .reduce { a, b -> a || b }
        }
    }

    fun transcriptIsInAdsRegion(currentTime: Int): Boolean {
        return hasProcessedInWindow(
            currentTime - SHORT_WINDOW_MS,
            currentTime,
        )
    }

    fun shouldFireLoadingOnSeek(time: Int): Boolean {
        return hasProcessedInWindow(
            time,
            time + SHORT_WINDOW_MS,
            saveClient = false,
        )
    }

    /**
     * Shifts the segment at index and every following one up to the first processed segment,
     * together with their signatures. Each shifted segment must have a non-null audioSignature.
     */
    fun realignScrubSegments(segments: List<ScrubSegment>, index: Int, offset: Int) {
        var i = index
        while (i < segments.size && !segments[i].isProcessed) {
            segments[i].startTime += offset
            for (signature in segments[i].audioSignature!!) {
                signature.startTime += offset
            }
            segments[i].endTime += offset
            i++
        }
    }

    /**
     * Leaving AD closes its loading first. If the next 5 s after newTime have no processed
     * segment, a loading and loaded pair fires and the state waits in TRANSITIONAL; otherwise it
     * goes straight to NORMAL. The scan then restarts at index 0, with newTime as the last match.
     */
    fun seek(newTime: Int) {
        if (playerState.get() == PlayerState.AD) {
            onTranscriptUpdatedListener.onTranscriptLoaded()
            transitionToTransitional()
        }
        if (shouldFireLoadingOnSeek(newTime)) {
            onTranscriptUpdatedListener.onTranscriptLoading(TranscriptLoadingType.PLAYBACK_SEEK)
            onTranscriptUpdatedListener.onTranscriptLoaded()
            transitionToTransitional()
        } else {
            transitionToNormal()
        }
        lastMatchedSegmentTime.set(newTime)
        currentUnprocessedSegment.set(0)
    }

    /**
     * Groups signatures by hash, keeping duplicates in input order; each signature must have a
     * non-null hash.
     */
    fun generateMapOfSignatureHashToMatchingSignatureList(clientSignatures: List<Signature>): Map<String, List<Signature>> {
        val signatureHashToMatchingSignatureStartTimes = mutableMapOf<String, MutableList<Signature>>()
        for (signature in clientSignatures) {
            val curSignature = signature.signature!!
            signatureHashToMatchingSignatureStartTimes.getOrPut(curSignature) { mutableListOf() }
                .add(
                    signature,
                )
        }
        return signatureHashToMatchingSignatureStartTimes
    }

    /*
    Returns the most common bucketed time difference between scrub and client signatures
    sharing a hash, or null if it is not frequent enough.
     */

    fun getMostLikelyTimeDiff(scrubSignatures: List<Signature>, clientHashToSignatureMap: Map<String, List<Signature>>): Int? {
        // Each hash shared by both sides adds one count per pair, so a hash seen twice on each
        // side adds four.
        val timeDiffCount = Counter<Int>()

        // Get milliseconds difference of time diffs for everything (bucketed)
        for (signature in scrubSignatures) {
            for (clientSig in clientHashToSignatureMap[signature.signature] ?: listOf()) {
                val timeDiff = clientSig.startTime - signature.startTime
                // Integer division truncates toward zero. With a bucketWidth of 100, -2,050 and
                // 2,050 land in -2,000 and 2,000, and bucket 0 takes everything from -99 to 99.
                timeDiffCount.put(timeDiff / bucketWidth * bucketWidth)
            }
        }
        val mostLikely = timeDiffCount.mostCommon(1)
        if (mostLikely.isNotEmpty()) {
            val mostLikelyTimeDiff = mostLikely[0]

            // If the most occurring time diff share is below percentageCutoff or seen 5 times or fewer, cut it
            val mostLikelyCount = timeDiffCount.getCount(mostLikelyTimeDiff)
            // Example: 8 of 20 pairs in the top bucket is a 0.4 share, which passes a cutoff of
            // 0.3. A bucket with 5 or fewer pairs never passes.
            if ((
                    mostLikelyCount.toDouble() /
                        timeDiffCount.getTotalCount().toDouble() >=
                        percentageCutoff
                    ) &&
                mostLikelyCount > 5
            ) {
                return mostLikelyTimeDiff
            }
        }
        return null
    }

    /**
     * Inclusive on both ends, so ranges that only touch count as intersecting.
     */
    private fun rangeIntersect(startA: Int, endA: Int, startB: Int, endB: Int): Boolean {
        return startA <= endB && endA >= startB
    }

    companion object {
        const val PROCESSING_WINDOW_MS = 60 * 1000 * 5 // 5 minutes
        const val TRANSITIONAL_TO_NORMAL_SHIFT_MS = 5 * 1000 // 5 seconds
        const val SHORT_WINDOW_MS = 5 * 1000 // 5 seconds
        private val MERGABLE_CONTENT_TYPE = setOf(
            ContentType.MUSIC,
            ContentType.UNTRANSCRIBED_CONTENT,
        )
    }
}
