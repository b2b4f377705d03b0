/*
 * Adapts the app's local playback controller to the platform PlaybackProvider contract. Each state
 * query builds a fresh DevicePlaybackState snapshot from the controller, the cloud queue sequencer
 * and the stored account credentials; nothing is cached between calls. Playback requests go
 * through a command handler chain, and a new snapshot is returned afterwards. The controller's
 * play-state callbacks are turned into PlaybackStateEvents and passed to every registered
 * listener. This class registers with the controller once, in init, so listeners added later
 * receive events without further wiring.
 */
package com.amazon.mp3.platform.providers

import android.content.Context

import com.amazon.mp3.account.credentials.AccountCredentialStorage
import com.amazon.mp3.cloudqueue.sequencer.CloudQueueSequencer
import com.amazon.mp3.platform.mediaitem.EntityItemUtils
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.MediaItem
import com.amazon.music.media.playback.OnPlayStateChangedListener
import com.amazon.music.media.playback.PlayStatus
import com.amazon.music.media.playback.PlaybackController
import com.amazon.music.platform.Outcome
import com.amazon.music.platform.data.Listener
import com.amazon.music.platform.data.entity.CollectionType
import com.amazon.music.platform.data.entity.EntityItemIdentifier
import com.amazon.music.platform.data.identifiers.QueueId
import com.amazon.music.platform.events.PlaybackStateEvent
import com.amazon.music.platform.playback.PlaybackStateListener
import com.amazon.music.platform.playback.commands.PlaybackCommandEvents
import com.amazon.music.platform.playback.commands.PlaybackCommandHandler
import com.amazon.music.platform.playback.commands.PlaybackControls
import com.amazon.music.platform.playback.data.PlaybackDevice
import com.amazon.music.platform.playback.data.PlaybackPlayingMode
import com.amazon.music.platform.playback.data.PlaybackRequest
import com.amazon.music.platform.playback.state.DevicePlaybackState
import com.amazon.music.platform.playback.state.DisplayMode
import com.amazon.music.platform.playback.state.LoopMode
import com.amazon.music.platform.playback.state.PlayQueueMode
import com.amazon.music.platform.playback.state.PlaybackState
import com.amazon.music.platform.playback.state.ShuffleMode
import com.amazon.music.platform.providers.PlaybackProvider
import com.amazon.music.platform.providers.impl.PlaybackCommandImpl

/**
 * Implementation for [PlaybackProvider]
 */
class PlaybackProviderImpl(private val context: Context,
                           private val playbackController: PlaybackController = PlaybackControllerProvider.getController(ControlSource.NONE))
    : PlaybackProvider, OnPlayStateChangedListener {

    private val stateListeners: HashSet<Listener<Any>> = HashSet()
    /**
     * Listeners that onPlayStateChanged notifies. Because this is a HashSet, adding the same
     * listener twice registers it once, and one remove call drops it completely.
     */
    private val playbackStateListener = HashSet<PlaybackStateListener>()
    private val playbackControls: PlaybackControls
    val commandHandler: PlaybackCommandImpl

    init {
        /**
         * Add [onPlayStateChanged] listener here rather than in addPlaybackStateListener.
         */
        playbackController.addOnPlayStateChangedListener(this)
        playbackControls = PlaybackControlsImpl()

        // The handler list holds only InitiateMusicPlaybackCommandHandler, so the
        // InitiateCommandEvent sent by initiatePlayback is handled there.
        commandHandler = PlaybackCommandImpl(
            true,
            mutableListOf<PlaybackCommandHandler>(
                InitiateMusicPlaybackCommandHandler(),
            )
        )
    }

    override fun state(): DevicePlaybackState {
        return state(null)
    }

    /**
     * Every call reads the controller, the sequencer and the credentials afresh, so two calls can
     * return different snapshots if playback moves between them.
     */
    fun state(playingModel: PlaybackPlayingMode?): DevicePlaybackState {

            val mediaType = DisplayMode.AUDIO_ONLY
            val accountCredential = AccountCredentialStorage.get(context)
            val playbackProgress = PlaybackProgressImpl(playbackController)
            val loopMode: LoopMode = LoopMode.LOOP_OFF
            // Shuffle is on only when a sequencer exists and reports that it is shuffled; a
            // missing sequencer gives SHUFFLE_OFF. Loop mode, queue mode and display mode are
            // fixed values.
            val shuffleMode: ShuffleMode = if (CloudQueueSequencer.getCloudQueueSequencer()?.isShuffled == true) ShuffleMode.SHUFFLE_ON else ShuffleMode.SHUFFLE_OFF
            val playbackState: PlaybackState = getPlaybackState(playbackController)
            val currentMediaItem: MediaItem? = playbackController.currentMediaItem
            val currentEntityItemIdentifier: EntityItemIdentifier? = currentMediaItem?.entityItemIdentifier
            val collectionEntityItemIdentifier: EntityItemIdentifier? = getParentEntityItemId()
            val playbackDevice = PlaybackDevice(accountCredential.deviceId, accountCredential.deviceType)
            val playQueueMode: PlayQueueMode = PlayQueueMode.LOCAL
            val displayMode: DisplayMode = mediaType
            // When there is no sequencer, the snapshot reports playback as not user-initiated.
            val isUserInitiated: Boolean =  CloudQueueSequencer.getCloudQueueSequencer()?.isUserInitiated ?: false

            val devicePlaybackState = DevicePlaybackState(
                playbackProgress,
                loopMode,
                shuffleMode,
                playbackState,
                currentEntityItemIdentifier,
                collectionEntityItemIdentifier,
                playbackDevice,
                playQueueMode,
                displayMode,
                isUserInitiated
            )

        return devicePlaybackState
    }

    /**
     * A null status maps to ENDED. For example, USER_PAUSED and BUFFERING both report PAUSED, and
     * LOADING reports WAITING_TO_PLAY. This when is used as an expression and has no else branch,
     * so any new PlayStatus value must get its own branch here.
     */
    private fun getPlaybackState(playbackController: PlaybackController) = if (playbackController.playStatus == null) {
        PlaybackState.ENDED
    }
    else {
        when (playbackController.playStatus) {
            PlayStatus.RENDERING -> PlaybackState.PLAYING
            PlayStatus.USER_PAUSED, PlayStatus.SYSTEM_PAUSED, PlayStatus.SEEKING, PlayStatus.BUFFERING -> PlaybackState.PAUSED
            PlayStatus.SWITCHING_PLAYERS, PlayStatus.LOADING, PlayStatus.PREPARING -> PlaybackState.WAITING_TO_PLAY
        }
    }

    /**
     * Prefers the collection derived from the sequencer's content URI. Only when there is no URI
     * does it wrap the queue ID as a Queue collection. It returns null when there is no sequencer
     * or when the sequencer has neither value.
     */
    private fun getParentEntityItemId(): EntityItemIdentifier? {
        // Check if its cloud queue sequenced playback
        val cloudQueueSequencer = CloudQueueSequencer.getCloudQueueSequencer()
        val contentUri = cloudQueueSequencer?.contentUri
        if (contentUri != null) {
            return EntityItemUtils.getCollectionEntityItemIdentifier(contentUri)
        }
        // Otherwise fall back to the queue ID
        return CloudQueueSequencer.getCloudQueueSequencer()?.getQueueId()?.let {
            EntityItemIdentifier(QueueId(it), CollectionType.Queue)
        }
    }

    override fun controls(): PlaybackControls = playbackControls

    /**
     * The state is read right after execute returns, so it shows whatever the controller reports
     * at that moment. This method catches no exceptions from execute; any exception propagates
     * instead of producing a failed Outcome.
     */
    override suspend fun initiatePlayback(playbackRequest: PlaybackRequest): Outcome<DevicePlaybackState> {
        commandHandler.execute(
            PlaybackCommandEvents().InitiateCommandEvent(playbackRequest))

        return Outcome.Success(state())
    }

    override fun addPlaybackStateListener(listener: PlaybackStateListener) {
        playbackStateListener.add(listener)
    }

    override fun removePlaybackStateListener(listener: PlaybackStateListener) {
        playbackStateListener.remove(listener)
    }

    /**
     * Building a snapshot is skipped when nobody is listening. The event is also dropped when
     * there is no current item identifier, so listeners are only told about changes while a
     * current item with an identifier is loaded.
     */
    override fun onPlayStateChanged() {
        if (playbackStateListener.size == 0) return

        val currentPlaybackState = state()
        val currentItemId = currentPlaybackState.currentEntityItemId ?: return
        val playbackStateEvent = PlaybackStateEvent(currentPlaybackState.playbackState,
                                                    currentItemId,
                                                    currentPlaybackState.parentEntityItemId)
        for (playbackStateListener in playbackStateListener) {
            playbackStateListener.onEvent(playbackStateEvent)
        }
    }
}
