/*
 * Presents one Player over a single queue that mixes video and non-video items. Each call is
 * routed to one of two sub-players, chosen per media item: video items go to the configured
 * primeVideoPlayer and all others to the local player from getLocalPlayer(null). The composite
 * `state` holds the full queue and the composite index. Each sub-player only receives the
 * contiguous run of same-kind items around the current index (its sub-queue). setQueue, setIndex
 * and modifyQueue translate composite indices into sub-queue indices, while PlayerSelector's
 * callbacks turn sub-player index steps back into composite ones, so connect must run before any
 * sub-player event arrives.
 */
package com.amazon.music.media.playback.player

import android.net.Uri

import androidx.media.VolumeProviderCompat

import com.amazon.music.media.playback.ChangeReason
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.MediaCollectionInfo
import com.amazon.music.media.playback.MediaItem
import com.amazon.music.media.playback.OnFrameChangedListener
import com.amazon.music.media.playback.OnPlaybackMetricsListener
import com.amazon.music.media.playback.OnPrebufferChangedListener
import com.amazon.music.media.playback.PlayStatus
import com.amazon.music.media.playback.Playback
import com.amazon.music.media.playback.PlaybackAttributes
import com.amazon.music.media.playback.PlaybackException
import com.amazon.music.media.playback.PlayerCapabilities
import com.amazon.music.media.playback.audioeffects.AudioEffectsControl
import com.amazon.music.media.playback.concurrency.ConcurrencyProvider
import com.amazon.music.media.playback.config.PlaybackConfig
import com.amazon.music.media.playback.impl.AudioFocusManager
import com.amazon.music.media.playback.player.impl.HarleyPlayer
import com.amazon.music.media.playback.player.impl.PlayRequestStatusHandler
import com.amazon.music.media.playback.player.impl.PrimeVideoPlayer
import com.amazon.music.media.playback.util.Clock
import com.amazon.music.media.playback.util.PlayerUtil
import com.amazon.music.media.playback.util.StringUtils

import org.slf4j.LoggerFactory

/**
 * A [Player] which encapsulates two players, one for audio-only content and one for video content.
 */
class CompositePlayer : Player {

    /**
     * Composite queue and index shared with PlayerSelector's callbacks. Those callbacks write
     * curIndex, playRequests and playStatus from sub-player events, and this class writes them in
     * setQueue, setIndex and modifyQueue.
     */
    val state = Player.State()
    /**
     * Receives this instance so its callbacks can update `state` and currentRequest and forward
     * events to the outer callback.
     */
    private val playerSelector = PlayerSelector(this)
    /**
     * Used only by terminate to report a request as TERMINATED.
     */
    private val playRequestStatusHandler = PlayRequestStatusHandler()

    /** The callback used to notify events. */
    lateinit var callback: Player.Callback

    /** PlayRequest which is currently being executed. */
    private var currentRequest: PlayRequest? = null

    /**
     * Looked up from the global config on every access rather than cached;
     * PlayerSelector.getPlayer performs the same lookup for non-video items, so the two agree.
     */
    val harleyPlayer: Player
        get() = Playback.getInstance().playbackConfig.getLocalPlayer(null)

    /**
     * Same fresh lookup as harleyPlayer. This may be a NoOpPlayer, which connectPlayers and
     * disconnectPlayers check for.
     */
    val primeVideoPlayer: Player
        get() = Playback.getInstance().playbackConfig.primeVideoPlayer

    /**
     * The caller's state argument is not used. Each sub-player is connected with a fresh
     * Player.State, and the composite keeps its own `state`.
     */
    override fun connect(
        callback: Player.Callback,
        config: PlaybackConfig,
        state: Player.State,
        audioFocusManager: AudioFocusManager
    ) {
        // Stored before the sub-players are connected, because their callbacks forward straight to
        // this lateinit field.
        this.callback = callback
        playerSelector.connectPlayers(callback, config, Player.State(), audioFocusManager)
    }

    /**
     * Returns the composite state object itself, not a copy. The states that disconnect returns
     * for each sub-player are not kept.
     */
    override fun disconnect(): Player.State {
        val state = state
        playerSelector.disconnectPlayers()
        return state
    }

    override fun close() {
        playerSelector.close()
    }

    /**
     * Example with queue [A0, A1, V2, A3], index 2 and the non-video player current: the video
     * player differs from the old one, so the old player is paused with TOGGLE. The video player
     * then gets setQueue([V2], 0, …), and the composite state holds all four requests at index 2.
     */
    override fun setQueue(
        newPlayRequests: List<PlayRequest>,
        index: Int,
        positionMillis: Long,
        playing: Boolean,
        changeReason: ChangeReason?,
        lastSource: ControlSource?,
        eventTime: Long
    ) {
        // Overridden to TOGGLE or SWITCHING_PLAYERS only for the outgoing player and for
        // updateCurrentRequest, where those two values stop the previous request from being
        // terminated. The incoming sub-player still receives the caller's changeReason.
        var playReason = changeReason
        // Read before the state is replaced, so this is the player for the previous current item,
        // or harleyPlayer if the old queue was empty or its index out of range.
        val oldPlayer = currentPlayer
        // An empty new queue or an index past its end skips the player-switch handling entirely.
        if (newPlayRequests.isNotEmpty() && index < newPlayRequests.size) {
            val playRequest = newPlayRequests[index]
            val newPlayer = playerSelector.getPlayer(playRequest.mediaItem)
            logger.debug(
                "setQueue() requests: ${newPlayRequests} startIndex: ${index} "
                    + "shouldPlay: ${playing} oldPlayer: ${oldPlayer} newPlayer: ${newPlayer}"
            )
            if (oldPlayer != newPlayer) {
                playReason = ChangeReason.TOGGLE
                // PrimeVideoPlayer is destroyed and cleared instead of paused.
                if (oldPlayer is PrimeVideoPlayer) {
                    // Destroyed first, then given an empty queue, so it holds nothing from the
                    // previous queue.
                    oldPlayer.destroy(true)
                    oldPlayer.setQueue(emptyList(), 0, 0, false, playReason, ControlSource.NONE, 0)
                } else {
                    oldPlayer.pause(playReason, null)
                }
            } else if (!PlayerUtil.isVideoMediaItem(newPlayRequests[index].mediaItem)
                && primeVideoPlayer.playStatus != PlayStatus.USER_PAUSED) {
                // If prime is not paused by the user and an audio item is played, destroy and clear the PV player queue.
                playReason = ChangeReason.SWITCHING_PLAYERS
                (primeVideoPlayer as? PrimeVideoPlayer)?.destroy(true)
                (primeVideoPlayer as? PrimeVideoPlayer)?.setQueue(emptyList(), 0, 0, false, playReason, ControlSource.NONE, 0)
            }
        }
        // The state is replaced before currentPlayer is read below, so that getter resolves the
        // player for the new current item.
        state.curIndex = index
        state.playRequests.clear()
        state.playRequests.addAll(newPlayRequests)
        val newPlayer = this.currentPlayer
        // Position of the current request inside its sub-queue. With [A0, A1, V2, A3] and index 1,
        // the sub-queue is [A0, A1], which gives 1. Lookups go through indexOf, so with equal
        // duplicate requests the first match is used.
        val newPlayerIndex = if (index >= newPlayRequests.size) 0 else getSubQueueIndexForPlayRequest(newPlayRequests[index], newPlayRequests)
        val newPlayerQueue = getSubqueueForIndex(index, newPlayRequests)
        // Empty only when the new queue is empty or index is past its end. Both sub-players then
        // get the empty list, so neither keeps stale items.
        if (newPlayerQueue.isEmpty()) {
            harleyPlayer.setQueue(newPlayerQueue, newPlayerIndex, positionMillis, playing, changeReason, lastSource, eventTime)
            primeVideoPlayer.setQueue(newPlayerQueue, newPlayerIndex, positionMillis, playing, changeReason, lastSource, eventTime)
        } else {
            newPlayer.setQueue(newPlayerQueue, newPlayerIndex, positionMillis, playing, changeReason, lastSource, eventTime)
        }
        // Runs after the sub-player has its queue, so the previous request is terminated against
        // the new current one unless playReason marks a player switch.
        updateCurrentRequest(eventTime, playReason, lastSource)
    }

    /**
     * Replaces numItemsToRemove entries at queueOffset with playRequestsToAdd in the composite
     * queue and works out where the previously current request lands. It then moves the composite
     * index and syncs the current sub-player through onQueueChanged.
     */
    override fun modifyQueue(
        queueOffset: Int,
        numItemsToRemove: Int,
        playRequestsToAdd: List<PlayRequest>,
        changeReason: ChangeReason?,
        controlSource: ControlSource?,
        eventTime: Long
    ) {
        logger.info("modifyQueue(${queueOffset}, ${numItemsToRemove}, ${StringUtils.toString(playRequestsToAdd)}, ${changeReason}, ${controlSource})")
        val addSize: Int = playRequestsToAdd.size;
        for (playRequest in playRequestsToAdd) {
        }
        controlSource?.let { state.setLastSource(controlSource) }
        // Snapshot taken before any mutation. Everything below compares the old queue against the
        // requested change.
        val oldIndex = currentIndex
        val oldLen = numPlayRequests
        val oldPositionMillis = positionMillis
        val oldRequest = currentPlayRequest
        var oldIndexInFlight = oldIndex
        var addOne = false
        // An index equal to the length means playback has run past the last item. It is treated as
        // sitting on the last item, and addOne shifts it back afterwards.
        if (oldIndex == oldLen && oldLen > 0) {
            --oldIndexInFlight
            addOne = true
        }
        logger.info("playerCurrentIndex: ${oldIndexInFlight}, playerCurrentPlayRequestSize: ${oldLen}, newRequestsSize: ${addSize}, addOne: ${addOne}, oldRequest: ${oldRequest}")
        var newIndexInFlight = oldIndexInFlight;
        // Four cases: empty old queue gives 0; an index before the change keeps its value; an
        // index inside the removed range is searched for among the added items; an index after the
        // change shifts by the size difference. Example for the last case: index 5, offset 1,
        // remove 2, add 3 gives 5 + 3 - 2 = 6.
        if (oldLen == 0) {
            newIndexInFlight = 0;
        } else if (oldIndexInFlight < queueOffset) {
            newIndexInFlight = oldIndexInFlight;
        } else if (oldIndexInFlight < queueOffset + numItemsToRemove) {
            // If we are inside the queue offset regions, try to find where the old request is
            var inserted = false
            var i = 0;
            // An identity match wins and stops the scan. Otherwise the first item with the same
            // mediaItemId is remembered, but scanning continues in case an identical request
            // appears later. Example: offset 2 with adds [X, Y, Z], where only Y shares the old
            // id, gives 2 + 2 - 1 = 3.
            while (i < addSize) {
                val request = playRequestsToAdd[i++]
                if (request === oldRequest) {
                    newIndexInFlight = queueOffset + i - 1;
                    inserted = true;
                    break;
                }
                if (!inserted && request.mediaItem.mediaItemId == oldRequest!!.mediaItem.mediaItemId) {
                    newIndexInFlight = queueOffset + i - 1;
                    inserted = true;
                }
            }
            // Couldn't find original old request. It might have been removed. Start at queue offset
            if (!inserted) {
                newIndexInFlight = queueOffset;
            }
        } else {
            // This modification is before the old index, just shift the index by the size difference
            newIndexInFlight = oldIndexInFlight + addSize - numItemsToRemove;
        }
        // Undoes the earlier step back. Example: length 3, index 3, offset 3, remove 0, add 2
        // leaves the in-flight index at 2, and since 2 < 5 it becomes 3, the first added item.
        if (addOne) {
            ++oldIndexInFlight;
            // Old index is in limbo for being after end of queue
            if (newIndexInFlight < oldLen + addSize - numItemsToRemove) {
                ++newIndexInFlight
            }
        }
        logger.info("newIndex: ${newIndexInFlight}")
        // Resolved against the queue before mutation, which is why removed and added counts are
        // used to map positions. Example: new index 6, offset 1, remove 2, add 3 reads old
        // position 6 + 2 - 3 = 5.
        val currentRequestAtNewIndex = if (newIndexInFlight < queueOffset)
            // Old value is before current modification, it will stay the same
            state.playRequests[newIndexInFlight]
        else if (newIndexInFlight >= oldLen + addSize - numItemsToRemove)
            // Old value is past end of new queue, so it must be null
            null
        else if (newIndexInFlight >= queueOffset + addSize)
            // Value comes from the part of the old queue after the modification
            state.playRequests[newIndexInFlight + numItemsToRemove - addSize]
        else
            // Old value is in change range, so it must be new value
            playRequestsToAdd[newIndexInFlight - queueOffset]
        playStatus.shouldBePlaying()
        // Do updates
        if (numItemsToRemove > 0) {
            // Clearing a subList view removes the range in place, so queueOffset +
            // numItemsToRemove must not exceed the current size or the list throws.
            state.playRequests.subList(queueOffset, queueOffset + numItemsToRemove).clear();
        }
        // Anything left to add?
        if (!playRequestsToAdd.isEmpty()) {
            // Adding through an empty view at queueOffset inserts the new requests at that
            // position in the live list.
            state.playRequests.subList(queueOffset, queueOffset).addAll(playRequestsToAdd)
        }

        // Always modify index
        setCurrentIndex(newIndexInFlight, null, changeReason, eventTime);

        // currentPlayer now resolves from the new index, so the sub-player being synced is the one
        // for the new current item.
        onQueueChanged(oldIndexInFlight, newIndexInFlight, queueOffset, numItemsToRemove, addSize, changeReason, controlSource, eventTime)
        // If the PlayRequest changed but still refers to the same media item,
        // seek to the old position in the modified PlayRequest
        if (currentRequestAtNewIndex !== oldRequest && currentRequestAtNewIndex != null && oldRequest != null && currentRequestAtNewIndex.mediaItem.mediaItemId == oldRequest.mediaItem.mediaItemId) {
            // The current sub-player has just been given the rebuilt request for the same media,
            // so the pre-change position is restored there.
            seek(oldPositionMillis, changeReason, null) // Restart at old position
        }
        // Terminate the old request if the current request changed
        updateCurrentRequest(eventTime, changeReason, controlSource)
    }

    /**
     * Example with [A0, A1, V2, V3], curIndex 1 and setIndex(3): the non-video player is paused
     * and cleared, and the video player gets [V2, V3] at 0. curIndex becomes 3 - 1 = 2, then the
     * video player is told setIndex(1). If it reports that 0→1 step through its callback, the
     * delta moves the composite index to 3.
     */
    override fun setIndex(
        index: Int,
        shouldPlay: Boolean,
        changeReason: ChangeReason,
        lastSource: ControlSource?,
        eventTime: Long
    ) {
        var playReason = changeReason
        if (state.playRequests.isNotEmpty()
            && state.curIndex < state.playRequests.size
            && index < state.playRequests.size
        ) {
            val oldPlayRequest = state.playRequests[state.curIndex]
            // Both players are resolved from the items themselves, not from currentPlayer, so the
            // comparison holds even before curIndex changes.
            val oldPlayer = playerSelector.getPlayer(oldPlayRequest.mediaItem)
            val newPlayRequest = state.playRequests[index]
            val newPlayer = playerSelector.getPlayer(newPlayRequest.mediaItem)
            logger.debug(
                "setIndex() startIndex: ${index} shouldPlay: ${shouldPlay} oldPlayer: ${oldPlayer} newPlayer: ${newPlayer}"
            )
            if (oldPlayer != newPlayer) {
                // PrimeVideoPlayer is destroyed instead of paused.
                if (oldPlayer is PrimeVideoPlayer) {
                    oldPlayer.destroy(true)
                } else {
                    oldPlayer.pause(playReason, lastSource)
                }
                newPlayer.setQueue(
                    getSubqueueForIndex(index, state.playRequests),
                    0,
                    0,
                    false,
                    changeReason,
                    lastSource,
                    eventTime
                )
                // Cleared only after the new player has its sub-queue. This call uses Clock.now()
                // rather than the caller's eventTime.
                oldPlayer.setQueue(emptyList(), 0, 0, false, playReason, lastSource, Clock.now())
                // The composite index moves to the start of the new sub-queue, where the new player now is.
                state.curIndex = index - getSubQueueIndexForPlayRequest(newPlayRequest, state.playRequests)
            }
        }
        // Translates the composite index into the current sub-player's index. currentPlayer is
        // read after curIndex may have moved to the new sub-queue.
        val playerIndex = if (state.playRequests.isEmpty()) 0 else getSubQueueIndexForPlayRequest(state.playRequests[index], state.playRequests)
        currentPlayer.setIndex(playerIndex, shouldPlay, changeReason, lastSource, eventTime)
    }

    override fun getPlayStatus(): PlayStatus {
        // Kept in the composite state by the sub-player callbacks, so it reflects whichever
        // sub-player reported last.
        return state.playStatus
    }

    override fun getCurrentPlaybackAttributes(): PlaybackAttributes {
        // This and most getters and setters below delegate to currentPlayer, so their result
        // switches between sub-players as the current item changes kind.
        return currentPlayer.currentPlaybackAttributes
    }

    override fun getDynamicBestAvailablePlaybackAttributes(): PlaybackAttributes {
        return currentPlayer.dynamicBestAvailablePlaybackAttributes
    }

    override fun isStreaming(): Boolean {
        return currentPlayer.isStreaming
    }

    override fun getPlayerCapabilities(): PlayerCapabilities? {
        return currentPlayer.playerCapabilities
    }

    override fun play(changeReason: ChangeReason, lastSource: ControlSource?, eventTime: Long) {
        // No-op when the composite index is at or past the end of the queue.
        if (state.curIndex >= state.playRequests.size) {
            return
        }
        val currentPlayRequest = state.playRequests[state.curIndex]
        // Resolves the player from the current item directly rather than through currentPlayer;
        // both give the same player for an in-range index.
        val player = playerSelector.getPlayer(currentPlayRequest.mediaItem)
        player.play(changeReason, lastSource, eventTime)
    }

    override fun pause(changeReason: ChangeReason, lastSource: ControlSource?) {
        currentPlayer.pause(changeReason, lastSource)
    }

    override fun canSeek(): Boolean {
        return currentPlayer.canSeek()
    }

    override fun seek(positionMillis: Long, changeReason: ChangeReason?, controlSource: ControlSource?) {
        currentPlayer.seek(positionMillis, changeReason, controlSource)
    }

    override fun getPositionMillis(): Long {
        return currentPlayer.positionMillis
    }

    override fun getDurationMillis(): Long {
        return currentPlayer.durationMillis
    }

    override fun getNumPlayRequests(): Int {
        // Queue accessors read the composite state, not a sub-player, so they cover items of both
        // kinds.
        return state.playRequests.size
    }

    override fun getCurrentIndex(): Int {
        return state.curIndex
    }

    override fun getPlayRequest(index: Int): PlayRequest {
        return state.playRequests[index]
    }

    override fun getCurrentPlayRequest(): PlayRequest? {
        if (state.curIndex >= 0 && state.curIndex < state.playRequests.size) {
            return state.playRequests[state.curIndex]
        }
        return null
    }

    override fun getQueue(): List<PlayRequest> {
        // Returns the live composite list; callers see later mutations made through setQueue and
        // modifyQueue.
        return state.playRequests
    }

    override fun setNormalVolume(normalVolume: Float) {
        currentPlayer.setNormalVolume(normalVolume)
    }

    override fun getNormalVolume(): Float {
        return currentPlayer.normalVolume
    }

    override fun getMaxVolume(): Float {
        return currentPlayer.maxVolume
    }

    override fun getConcurrencyProvider(): ConcurrencyProvider {
        // Always taken from the non-video player, whatever the current item is.
        return harleyPlayer.concurrencyProvider
    }

    override fun getVolumeProvider(): VolumeProviderCompat? {
        return currentPlayer.volumeProvider
    }

    override fun getAudioFocusStatus(): Int {
        return currentPlayer.audioFocusStatus
    }

    override fun setLoopMediaItem(loopMediaItem: Boolean) {
        currentPlayer.setLoopMediaItem(loopMediaItem)
    }

    override fun getPlaybackSpeed(): Float {
        return currentPlayer.playbackSpeed
    }

    override fun normalSpeed() {
        currentPlayer.normalSpeed()
    }

    override fun fastForward(controlSource: ControlSource?) {
        currentPlayer.fastForward(controlSource)
    }

    override fun rewind(controlSource: ControlSource?) {
        currentPlayer.rewind(controlSource)
    }

    override fun canFastForward(): Boolean {
        return currentPlayer.canFastForward()
    }

    override fun canRewind(): Boolean {
        return currentPlayer.canRewind()
    }

    override fun getName(): String {
        return currentPlayer.name
    }

    override fun getAudioEffectsController(): AudioEffectsControl {
        return currentPlayer.audioEffectsController
    }

    override fun canPlay(uri: Uri): Boolean {
        return currentPlayer.canPlay(uri)
    }

    override fun clearData() {
        currentPlayer.clearData()
    }

    override fun setPlaybackSpeed(speed: Double) {
        currentPlayer.setPlaybackSpeed(speed)
    }

    override fun setPlaybackMetricsListener(playbackMetricsListener: OnPlaybackMetricsListener?) {
        currentPlayer.setPlaybackMetricsListener(playbackMetricsListener)
    }

    override fun setOnFrameChangedListener(frameChangedListener: OnFrameChangedListener?) {
        currentPlayer.setOnFrameChangedListener(frameChangedListener)
    }

    override fun setOnPrebufferChangedListener(prebufferChangedListener: OnPrebufferChangedListener?) {
        currentPlayer.setOnPrebufferChangedListener(prebufferChangedListener)
    }

    /**
     * Falls back to harleyPlayer when the queue is empty or the index is out of range, including
     * the past-end index left after playback finishes.
     */
    val currentPlayer: Player
        get() {
            val currentPlayer: Player
            if (state.playRequests.isNotEmpty() &&
                    state.curIndex >= 0 &&
                    state.curIndex < state.playRequests.size) {
                val curPlayRequest = state.playRequests[state.curIndex]
                currentPlayer = playerSelector.getPlayer(curPlayRequest.mediaItem)
            } else {
                currentPlayer = harleyPlayer
            }
            return currentPlayer
        }

    private fun updateCurrentRequest(eventTime: Long, changeReason: ChangeReason?, controlSource: ControlSource?) {
        // With no current request this returns without touching currentRequest, so the last
        // tracked request is kept.
        val request = currentPlayRequest ?: return
        // Compared by identity, so a rebuilt request for the same media still counts as a change.
        // Player switches marked TOGGLE or SWITCHING_PLAYERS swap the tracked request without
        // terminating the old one.
        if (currentRequest !== request) {
            if (currentRequest != null &&
                changeReason !== ChangeReason.SWITCHING_PLAYERS &&
                changeReason !== ChangeReason.TOGGLE) {
                terminate(currentRequest!!, changeReason, controlSource, eventTime)
            }
            currentRequest = request
        }
    }

    private fun getSubQueueIndexForPlayRequest(request: PlayRequest, requests: List<PlayRequest>): Int {
        // Locates the request in the full list by equals, takes the sub-queue around it, then
        // finds it again inside that sub-queue; both lookups return the first equal match.
        return getSubqueueForIndex(requests.indexOf(request), requests).indexOf(request)
    }

    /**
     * Grows outward from index while neighbours belong to the same player. Example: [A0, A1, V2,
     * V3, A4] with index 3 gives start 2 and end 3, so the result is [V2, V3]. An index at or past
     * the end gives an empty list.
     */
    fun getSubqueueForIndex(index: Int, requests: List<PlayRequest>): List<PlayRequest> {
        var startOfSubQueue = index
        var endOfSubQueue = index

        if (index >= requests.size) {
          return emptyList()
        }

        val playRequest = requests[index]
        val currentPlayer = playerSelector.getPlayer(playRequest.mediaItem)
        while (startOfSubQueue - 1 >= 0 &&
            playerSelector.isMediaItemForPlayer(requests[startOfSubQueue - 1].mediaItem, currentPlayer)) {
            startOfSubQueue--
        }
        while (endOfSubQueue + 1 < requests.size &&
            playerSelector.isMediaItemForPlayer(requests[endOfSubQueue + 1].mediaItem, currentPlayer)) {
            endOfSubQueue++
        }
        // A subList view backed by requests, so it changes with the list; onQueueChanged copies it
        // with toList before mutating anything.
        val newPlayerQueue = requests.subList(startOfSubQueue, endOfSubQueue + 1)
        return newPlayerQueue
    }

    /**
     * Splits both the sub-player's current queue and the new sub-queue at the current item into a
     * before part and an after part. It issues at most two modifyQueue calls, so the current item
     * itself is never replaced in the sub-player.
     */
    fun onQueueChanged(oldIndex: Int, newIndex: Int, queueOffset: Int, numItemsToRemove: Int,
            addSize: Int, changeReason: ChangeReason?, controlSource: ControlSource?, eventTime: Long) {
        // Copied before the modifyQueue calls below, which change the sub-player's queue.
        val oldQueue = currentPlayer.queue.toList()
        var playerIndex = currentPlayer.currentIndex
        var newQueue = getSubqueueForIndex(newIndex, state.playRequests).toList()
        // The sub-player is taken to be at the same item as the composite index, so the split
        // point in the new sub-queue is that request's position.
        var playerIndexInQueue = if (newIndex < state.playRequests.size) newQueue.indexOf(state.playRequests[newIndex]) else 0
        val oldBefore = if (oldQueue.size < playerIndex) emptyList() else oldQueue.subList(0, playerIndex)
        val newBefore = if (newQueue.size < playerIndexInQueue) emptyList() else newQueue.subList(0, playerIndexInQueue)
        if (oldBefore != newBefore) {
            currentPlayer.modifyQueue(0, oldBefore.size, newBefore, changeReason, controlSource, eventTime)
        }

        // Step past the current item unless that runs past the end of the queue
        if (playerIndexInQueue + 1 <= newQueue.size) {
            playerIndexInQueue++
        }

        // Example: composite [A0, A1, A5, A2] with newIndex 1 and a sub-player holding [A0, A1,
        // A2] at index 1. The before parts both equal [A0]. newAfter is [A5, A2] against oldAfter
        // [A2], so the call is modifyQueue(2 + 1 - 1, 1, [A5, A2]).
        var newAfter = if (newQueue.size < playerIndexInQueue) emptyList() else newQueue.subList(playerIndexInQueue, newQueue.size)

        val afterPlayerIndex = playerIndex + 1
        if (afterPlayerIndex <= oldQueue.size) {
            playerIndex = afterPlayerIndex
        }

        val oldAfter = if (oldQueue.size < playerIndex) emptyList() else oldQueue.subList(playerIndex, oldQueue.size)
        if (oldAfter != newAfter) {
            // The offset is shifted by the change in before-part size, because the first
            // modifyQueue call may already have changed the sub-player's queue length.
            currentPlayer.modifyQueue(afterPlayerIndex + newBefore.size - oldBefore.size, oldAfter.size, newAfter, changeReason, controlSource, eventTime)
        }
    }

    /**
     * Moves only the composite index and notifies the outer callback. The sub-player's own index
     * is left to onQueueChanged and the caller.
     */
    fun setCurrentIndex(newIndexInFlight: Int, playException: PlaybackException?, changeReason: ChangeReason?, eventTime: Long) {
        val oldIndex = currentIndex;
        state.curIndex = newIndexInFlight;
        updateCurrentRequest(eventTime, changeReason, null);
        if (callback != null) {
            callback.onIndexChanged(oldIndex, newIndexInFlight, changeReason, playException);
        }
    }

    protected fun terminate(request: PlayRequest, changeReason: ChangeReason?, controlSource: ControlSource?, eventTime: Long) {
        logger.info("terminate(${request}, ${changeReason}, ${controlSource}, ${eventTime})")
        // positionMillis is read from currentPlayer at call time, so after a switch it is the new
        // player's position.
        playRequestStatusHandler.setPlayRequestStatus(
            request, PlayRequestStatus.TERMINATED, positionMillis, eventTime,
                -1F, null, changeReason, controlSource)
    }

    /**
     * Decides between the two sub-players from PlayerUtil.isVideoMediaItem, connects, disconnects
     * and closes them, and owns the callbacks that map their events onto the composite.
     */
    class PlayerSelector(val compositePlayer: CompositePlayer) {
        lateinit var callback: Player.Callback
        lateinit var audioFocusManager: AudioFocusManager

        fun getPlayer(mediaItem: MediaItem): Player {
            return if (PlayerUtil.isVideoMediaItem(mediaItem)) {
                Playback.getInstance().playbackConfig.primeVideoPlayer
            } else {
                Playback.getInstance().playbackConfig.getLocalPlayer(null)
            }
        }

        /**
         * Players of any other type, such as a NoOpPlayer, claim no items, so a sub-queue around
         * one holds only the item at its index.
         */
        fun isMediaItemForPlayer(mediaItem: MediaItem, player: Player): Boolean {
            return when (player) {
                is PrimeVideoPlayer -> {
                    if (PlayerUtil.isVideoMediaItem(mediaItem)) {
                        true
                    } else {
                        false
                    }
                }
                is HarleyPlayer -> {
                    !PlayerUtil.isVideoMediaItem(mediaItem)
                }
                else -> {
                    false
                }
            }
        }

        fun connectPlayers(
            callback: Player.Callback,
            config: PlaybackConfig,
            state: Player.State,
            audioFocusManager: AudioFocusManager
        ) {
            this.callback = callback
            this.audioFocusManager = audioFocusManager
            Playback.getInstance().playbackConfig.getLocalPlayer(null).connect(
                harleyPlayerCallback,
                config,
                Player.State(),
                audioFocusManager
            )
            // A NoOpPlayer is skipped for connect and disconnect; close below is called on it
            // regardless.
            if (Playback.getInstance().playbackConfig.primeVideoPlayer !is NoOpPlayer) {
                Playback.getInstance().playbackConfig.primeVideoPlayer.connect(
                    primeVideoPlayerCallback,
                    config,
                    Player.State(),
                    audioFocusManager
                )
            }
        }

        /**
         * Connects a sub-player created after connectPlayers. It relies on audioFocusManager,
         * which is lateinit and set only by connectPlayers, so it must run after that. Players of
         * other types are ignored.
         */
        fun connectPlayer(player: Player) {
            if (player is HarleyPlayer) {
                player.connect(
                    harleyPlayerCallback,
                    Playback.getInstance().playbackConfig,
                    Player.State(),
                    audioFocusManager
                )
            } else if (player is PrimeVideoPlayer) {
                player.connect(
                    primeVideoPlayerCallback,
                    Playback.getInstance().playbackConfig,
                    Player.State(),
                    audioFocusManager
                )
            }
        }

        fun disconnectPlayers() {
            Playback.getInstance().playbackConfig.getLocalPlayer(null).disconnect()
            if (Playback.getInstance().playbackConfig.primeVideoPlayer !is NoOpPlayer) {
                Playback.getInstance().playbackConfig.primeVideoPlayer.disconnect()
            }
        }

        fun close() {
            Playback.getInstance().playbackConfig.getLocalPlayer(null).close()
            Playback.getInstance().playbackConfig.primeVideoPlayer.close()
        }

        /** The listener object for audio player. */
        private val harleyPlayerCallback = object : Player.Callback {
            // Both callbacks write the same playStatus, so the composite status is whatever the
            // last reporting sub-player set.
            override fun onPlayStatusChanged(
                oldPlayStatus: PlayStatus,
                newPlayStatus: PlayStatus,
                exception: PlaybackException?
            ) {
                compositePlayer.state.playStatus = newPlayStatus
                compositePlayer.callback.onPlayStatusChanged(oldPlayStatus, newPlayStatus, exception)
            }

            override fun onIndexChanged(
                oldIndex: Int,
                newIndex: Int,
                playReason: ChangeReason?,
                exception: PlaybackException?
            ) {
                // Only the step size is carried over. Example: composite index 4 inside a
                // sub-queue starting at 3, and the sub-player moves 1→2, so delta is 1 and the new
                // composite index is 5.
                val delta = newIndex - oldIndex

                val oldCompositeIndex = compositePlayer.currentIndex
                val newCompositeIndex = oldCompositeIndex + delta
                var newCompositePlayerIndex = newCompositeIndex
                // Clamped only for the state update below; the outer callback still receives the
                // unclamped newCompositeIndex.
                if (newCompositePlayerIndex < 0) {
                    newCompositePlayerIndex = oldCompositeIndex
                }
                // curIndex moves only if the target item also belongs to this player, so a step
                // across a sub-queue boundary is reported without moving the composite index.
                if (newCompositePlayerIndex < compositePlayer.state.playRequests.size) {
                    val playRequest = compositePlayer.state.playRequests[newCompositePlayerIndex]
                    val player = getPlayer(playRequest.mediaItem)
                    if (player is HarleyPlayer) {
                        compositePlayer.state.curIndex = newCompositePlayerIndex
                    }
                }
                compositePlayer.callback.onIndexChanged(oldCompositeIndex, newCompositeIndex, playReason, exception)
            }

            override fun onMediaItemAlmostFinished() {
                compositePlayer.callback.onMediaItemAlmostFinished()
            }

            override fun onPlaybackAttributesChanged() {
                compositePlayer.callback.onPlaybackAttributesChanged()
            }

            override fun onRepeatingMediaItem() {
                compositePlayer.callback.onRepeatingMediaItem()
            }

            override fun onMetadataChanged(mediaItem: MediaItem) {
                compositePlayer.callback.onMetadataChanged(mediaItem)
            }

            override fun onMediaCollectionInfoChanged(mediaCollectionInfo: MediaCollectionInfo?) {
                compositePlayer.callback.onMediaCollectionInfoChanged(mediaCollectionInfo)
            }

            override fun onClearQueue() {
                // The composite queue is reset here without forwarding onClearQueue to the outer
                // callback.
                compositePlayer.state.playRequests.clear()
                compositePlayer.state.curIndex = 0
                compositePlayer.currentRequest = null
            }
        }

        /** The listener object for video player. */
        private val primeVideoPlayerCallback = object : Player.Callback {
            override fun onPlayStatusChanged(
                oldPlayStatus: PlayStatus,
                newPlayStatus: PlayStatus,
                exception: PlaybackException?
            ) {
                compositePlayer.state.playStatus = newPlayStatus
                compositePlayer.callback.onPlayStatusChanged(oldPlayStatus, newPlayStatus, exception)
            }

            override fun onIndexChanged(
                oldIndex: Int,
                newIndex: Int,
                playReason: ChangeReason?,
                exception: PlaybackException?
            ) {
                // Unlike the non-video callback, a negative result is not clamped here, so the
                // range check below rejects it and the index stays put.
                val delta = newIndex - oldIndex

                // As in the audio callback, only the step size is carried over to the composite
                // index.
                val oldCompositeIndex = compositePlayer.currentIndex
                val newCompositeIndex = oldCompositeIndex + delta

                // Forward the index change unless the composite queue already points at
                // the video player's current request.
                if (!compositePlayer.isMasterCurrentIndexValid() ||
                    !compositePlayer.isMasterPlayRequestTheSameAs(Playback.getInstance().playbackConfig.primeVideoPlayer.currentPlayRequest)) {
                    if (newCompositeIndex >= 0 && newCompositeIndex < compositePlayer.state.playRequests.size &&
                        getPlayer(compositePlayer.state.playRequests[newCompositeIndex].mediaItem) is PrimeVideoPlayer) {
                        compositePlayer.state.curIndex = newCompositeIndex
                    }
                    compositePlayer.callback.onIndexChanged(oldCompositeIndex, newCompositeIndex, playReason, exception)
                }
            }

            override fun onMediaItemAlmostFinished() {
                compositePlayer.callback.onMediaItemAlmostFinished()
            }

            override fun onPlaybackAttributesChanged() {
                compositePlayer.callback.onPlaybackAttributesChanged()
            }

            override fun onRepeatingMediaItem() {
                compositePlayer.callback.onRepeatingMediaItem()
            }

            override fun onMetadataChanged(mediaItem: MediaItem) {
                compositePlayer.callback.onMetadataChanged(mediaItem)
            }

            override fun onMediaCollectionInfoChanged(mediaCollectionInfo: MediaCollectionInfo?) {
                compositePlayer.callback.onMediaCollectionInfoChanged(mediaCollectionInfo)
            }

            override fun onClearQueue() {
            // Same reset as the non-video callback: queue emptied, index 0 and tracked request
            // dropped.
            compositePlayer.state.playRequests.clear()
            compositePlayer.state.curIndex = 0
            compositePlayer.currentRequest = null
            }
        }
    }

    // Whether the composite current index points inside the composite queue
    fun isMasterCurrentIndexValid(): Boolean {
        // Also false for an empty queue; a negative index is not checked.
        return state.playRequests.size > state.curIndex
    }

    // Whether the composite current request equals the given sub-player request
    fun isMasterPlayRequestTheSameAs(comparingSubPlayRequest: PlayRequest?): Boolean {
        // Uses equals, not identity, and indexes the queue directly, so callers must check the
        // index first as the video callback does.
        return state.playRequests[state.curIndex].equals(comparingSubPlayRequest)
    }

    fun lateInitializePlayer(subPlayer: Player) {
        // Used for a sub-player that becomes available after connect; it goes through
        // PlayerSelector so the matching callback is attached.
        playerSelector.connectPlayer(subPlayer)
    }

    companion object {
        private val logger = LoggerFactory.getLogger(CompositePlayer::class.java.simpleName)
    }
}
