/*
 * Acts as one player listener that fans each callback out to the listeners registered for that
 * kind of event. It implements eleven listener interfaces and keeps one synchronized list per
 * interface; callers register by adding to the public lists, and only errors have an add helper.
 * Each callback locks its list and calls the listeners in registration order, so a listener added
 * twice is called twice and a throwing listener stops the rest for that callback. Teardown also
 * empties its list after notifying, so each registration receives at most one teardown.
 */
package app.player.events

import com.valvovik.sye.syeClient.audio.ISyeAudioStreamInfo
import com.valvovik.sye.syeClient.audio.ISyeAudioTrack
import com.valvovik.sye.syeClient.generated.enums.SyePlayerError
import com.valvovik.sye.syeClient.generated.enums.SyePlayerState
import com.valvovik.sye.syeClient.generated.enums.cEA608.ChannelIndex
import com.valvovik.sye.syeClient.generated.enums.cEA708.ServiceIndex
import com.valvovik.sye.syeClient.notification.ISyeNotificationMessage
import com.valvovik.sye.syeClient.playerListeners.IAudioTrackListener
import com.valvovik.sye.syeClient.playerListeners.IClosedCaptionListener
import com.valvovik.sye.syeClient.playerListeners.IDTVClosedCaptionListener
import com.valvovik.sye.syeClient.playerListeners.IEgressInfoListener
import com.valvovik.sye.syeClient.playerListeners.IErrorListener
import com.valvovik.sye.syeClient.playerListeners.INotificationListener
import com.valvovik.sye.syeClient.playerListeners.IStateChangeListener
import com.valvovik.sye.syeClient.playerListeners.IStatusListener
import com.valvovik.sye.syeClient.playerListeners.ITeardownListener
import com.valvovik.sye.syeClient.playerListeners.ITimelineListener
import com.valvovik.sye.syeClient.playerListeners.IVideoTrackListener
import com.valvovik.sye.syeClient.status.SyeFrontendInfo
import com.valvovik.sye.syeClient.timeshift.ISyeTimelineInfo
import com.valvovik.sye.syeClient.video.ISyeVideoStreamInfo
import java.util.Collections

/**
 * Collects the player listeners and forwards each listener event to all registered listeners.
 */
class PlayerListenerHub : IStatusListener, IErrorListener, IStateChangeListener,
        IEgressInfoListener, IAudioTrackListener, IVideoTrackListener, IClosedCaptionListener,
        IDTVClosedCaptionListener, INotificationListener, ITeardownListener, ITimelineListener {

    /**
     * Collections.synchronizedList locks single calls such as add but not iteration, which is why
     * every callback below holds the list's monitor while looping; an add from another thread
     * blocks until a running loop finishes.
     */
    val statusListeners: MutableList<IStatusListener> = Collections.synchronizedList(mutableListOf<IStatusListener>())
    val errorListeners: MutableList<IErrorListener> = Collections.synchronizedList(mutableListOf<IErrorListener>())
    val stateChangeListeners: MutableList<IStateChangeListener> = Collections.synchronizedList(mutableListOf<IStateChangeListener>())
    val egressInfoListeners: MutableList<IEgressInfoListener> = Collections.synchronizedList(mutableListOf<IEgressInfoListener>())
    val audioTrackListeners: MutableList<IAudioTrackListener> = Collections.synchronizedList(mutableListOf<IAudioTrackListener>())
    val videoTrackListeners: MutableList<IVideoTrackListener> = Collections.synchronizedList(mutableListOf<IVideoTrackListener>())
    val closedCaptionListeners: MutableList<IClosedCaptionListener> = Collections.synchronizedList(mutableListOf<IClosedCaptionListener>())
    val dtvClosedCaptionListeners: MutableList<IDTVClosedCaptionListener> = Collections.synchronizedList(mutableListOf<IDTVClosedCaptionListener>())
    val notificationListeners: MutableList<INotificationListener> = Collections.synchronizedList(mutableListOf<INotificationListener>())
    val timelineListeners: MutableList<ITimelineListener> = Collections.synchronizedList(mutableListOf<ITimelineListener>())
    val teardownListeners: MutableList<ITeardownListener> = Collections.synchronizedList(mutableListOf<ITeardownListener>())

    /**
     * Same as errorListeners.add; other kinds are registered by adding to their list directly.
     */
    fun addErrorListener(l: IErrorListener) {
        errorListeners.add(l)
    }

    /**
     * Audio stream changes and audio track lists both go to audioTrackListeners, each listener
     * receiving the same object.
     */
    override fun onAudioStreamChange(info: ISyeAudioStreamInfo) {
        synchronized (this.audioTrackListeners) {
            this.audioTrackListeners.forEach { it.onAudioStreamChange(info) }
        }
    }

    override fun onAvailableAudioTracks(tracks: List<ISyeAudioTrack>) {
        synchronized (this.audioTrackListeners) {
            this.audioTrackListeners.forEach { it.onAvailableAudioTracks(tracks) }
        }
    }

    /**
     * CEA-608 channel lists go to closedCaptionListeners, while CEA-708 service lists below go to
     * the separate DTV list.
     */
    override fun onAvailableClosedCaptionChannels(channels: List<ChannelIndex>) {
        synchronized (this.closedCaptionListeners) {
            this.closedCaptionListeners.forEach { it.onAvailableClosedCaptionChannels(channels) }
        }
    }

    override fun onAvailableDTVClosedCaptionServices(services: List<ServiceIndex>) {
        synchronized (this.dtvClosedCaptionListeners) {
            this.dtvClosedCaptionListeners.forEach { it.onAvailableDTVClosedCaptionServices(services) }
        }
    }

    /**
     * Egress allocation, egress contact time and time to first frame all reach
     * egressInfoListeners.
     */
    override fun onEgressAllocated(egressID: Int) {
        synchronized (this.egressInfoListeners) {
            this.egressInfoListeners.forEach { it.onEgressAllocated(egressID) }
        }
    }

    override fun onEgressContact(timeToEgressContactMS: Int) {
        synchronized (this.egressInfoListeners) {
            this.egressInfoListeners.forEach { it.onEgressContact(timeToEgressContactMS) }
        }
    }

    /**
     * onError and onErrorRetry share errorListeners; the retry countdown is passed through
     * unchanged.
     */
    override fun onError(code: SyePlayerError, message: String) {
        synchronized (this.errorListeners) {
            this.errorListeners.forEach { it.onError(code, message) }
        }
    }

    override fun onErrorRetry(code: SyePlayerError, message: String, countDown: Int) {
        synchronized (this.errorListeners) {
            this.errorListeners.forEach { it.onErrorRetry(code, message, countDown) }
        }
    }

    /**
     * Frontend errors, frontend success and streaming errors are routed to statusListeners, not
     * errorListeners, so an error listener alone does not see them.
     */
    override fun onFrontendError(code: SyePlayerError, info: SyeFrontendInfo, message: String) {
        synchronized (this.statusListeners) {
            this.statusListeners.forEach { it.onFrontendError(code, info, message) }
        }
    }

    override fun onFrontendSuccess(info: SyeFrontendInfo) {
        synchronized (this.statusListeners) {
            this.statusListeners.forEach { it.onFrontendSuccess(info) }
        }
    }

    override fun onNotificationMessage(message: ISyeNotificationMessage) {
        synchronized (this.notificationListeners) {
            this.notificationListeners.forEach { it.onNotificationMessage(message) }
        }
    }

    /**
     * Both states are passed unchanged; the hub keeps no record of the current state.
     */
    override fun onStateChange(previousState: SyePlayerState, currentState: SyePlayerState) {
        synchronized (this.stateChangeListeners) {
            this.stateChangeListeners.forEach { it.onStateChange(previousState, currentState) }
        }
    }

    override fun onStreamingError(code: SyePlayerError, message: String) {
        synchronized (this.statusListeners) {
            this.statusListeners.forEach { it.onStreamingError(code, message) }
        }
    }

    /**
     * Clearing after the loop rather than during it avoids changing the list while it is iterated;
     * a listener added after this call hears only a later teardown.
     */
    override fun onTeardown() {
        synchronized (this.teardownListeners) {
            this.teardownListeners.forEach { it.onTeardown() }
        }
        //  Clean up the teardown listeners.
        synchronized (this.teardownListeners) {
            this.teardownListeners.clear()
        }
    }

    /**
     * Both times are forwarded unchanged through the egress listeners rather than a list of their
     * own.
     */
    override fun onTimeToFirstFrame(timeToFirstVideoFrameMS: Int, timeToFirstAudioFrameMS: Int) {
        synchronized (this.egressInfoListeners) {
            this.egressInfoListeners.forEach { it.onTimeToFirstFrame(timeToFirstVideoFrameMS, timeToFirstAudioFrameMS) }
        }
    }

    /**
     * Timeline updates have their own list; every listener gets the same info object.
     */
    override fun onTimelineUpdate(info: ISyeTimelineInfo) {
        synchronized (this.timelineListeners) {
            this.timelineListeners.forEach { it.onTimelineUpdate(info) }
        }
    }

    /**
     * Each video listener receives the stream info in registration order.
     */
    override fun onVideoStreamChange(info: ISyeVideoStreamInfo) {
        synchronized (this.videoTrackListeners) {
            this.videoTrackListeners.forEach { it.onVideoStreamChange(info) }
        }
    }
}
