/*
 * Wraps a native streaming player behind the ISyePlayer API and runs its calls into the native
 * player as tasks on one single-thread executor, so those calls never overlap. A poll thread keeps
 * submitting the native poll to that executor and sleeps for the delay it returns. Queries block
 * the caller on the executor's Future, while commands are queued without waiting. Native callbacks
 * arrive through CallbackHandler, which parses payloads and feeds the audio, video and caption
 * managers on the calling thread, then posts listener notifications to its own looper thread.
 * Teardown stops and joins the poll thread, queues the native teardown that clears nativePlayer,
 * shuts the executor and releases this player's surfaces and audio receiver.
 */
package app.player

import app.player.audio.AudioCapabilities
import app.player.audio.AudioCapabilitiesReceiver
import app.player.audio.AudioController
import app.player.audio.AudioStreamInfo
import app.player.audio.AudioTrackInfo
import app.player.captions.ClosedCaptionManager
import app.closedcaptions.sync.dtvcc.DtvccPacket
import app.error.DecoderException
import app.player.model.TimelineInfo
import app.player.model.media.AudioCodecEnum
import app.player.model.media.video.VideoErrorType
import app.player.model.media.video.VideoWarningType
import app.player.events.PlayerListenerHub
import app.player.events.Logger as SyeLogger
import app.thumbnail.TimelineInfoWrapper
import app.player.util.EnumMapper
import app.player.log.LogListener.KindType
import app.video.surface.DisplaySurface
import app.video.surface.SurfaceViewDisplay
import app.video.surface.TextureViewDisplay
import app.video.surface.ViewRegistry
import a.b.a.a.o.video.VideoManager
import a.b.a.a.o.video.VideoDecoderManager as VideoManagerImpl

import android.content.Context
import android.media.AudioFormat
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.view.SurfaceView
import android.view.TextureView
import android.view.View

import com.valvovik.sye.syeClient.ISyeMetrics
import com.valvovik.sye.syeClient.ISyePlayer
import com.valvovik.sye.syeClient.ISyePlayerSynchronizationCallback
import com.valvovik.sye.syeClient.SyePlayRequest
import com.valvovik.sye.syeClient.SyePlayerConfig
import com.valvovik.sye.syeClient.SyeSystem
import com.valvovik.sye.syeClient.audio.ISyeAudioPreferences
import com.valvovik.sye.syeClient.audio.ISyeAudioTrack
import com.valvovik.sye.syeClient.audio.SyeAudioCodec
import com.valvovik.sye.syeClient.audio.SyeAudioPreferences
import com.valvovik.sye.syeClient.audio.SyeAudioSample
import com.valvovik.sye.syeClient.closedCaptions.CCType
import com.valvovik.sye.syeClient.closedCaptions.SyeDTVCCSettings
import com.valvovik.sye.syeClient.drm.SyeDRMKey
import com.valvovik.sye.syeClient.generated.enums.AudioCodecProfile
import com.valvovik.sye.syeClient.generated.enums.SyePlayerError
import com.valvovik.sye.syeClient.generated.enums.SyePlayerState
import com.valvovik.sye.syeClient.generated.enums.cEA608.ChannelIndex
import com.valvovik.sye.syeClient.generated.enums.cEA708.ServiceIndex
import com.valvovik.sye.syeClient.internal.IBazPlayerQueryWrapper
import com.valvovik.sye.syeClient.internal.ISyePlayerCallbackWrapper
import com.valvovik.sye.syeClient.internal.JNISyeSystem
import com.valvovik.sye.syeClient.internal.NativeSyeAPI
import com.valvovik.sye.syeClient.internal.NativeSyePlayer
import com.valvovik.sye.syeClient.notification.SyeNotificationMessage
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
import com.valvovik.sye.syeClient.timeshift.ISyeThumbnail
import com.valvovik.sye.syeClient.timeshift.ISyeTimelineInfo
import com.valvovik.sye.syeClient.video.ISyeVideoPreferences
import com.valvovik.sye.syeClient.video.SyeVideoSample
import com.valvovik.sye.syeClient.video.SyeVideoStreamInfo
import com.valvovik.sye.syeClient.view.ISyeDisplaySettings
import com.valvovik.sye.syeClient.view.ISyePlayerView
import com.valvovik.sye.syeClient.view.SyeClosedCaptionView
import com.valvovik.sye.syeClient.view.SyeDisplaySettings
import com.valvovik.sye.syeClient.view.SyeVideoSurfaceView

import java.util.ArrayList
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException

import org.json.JSONException
import org.json.JSONObject
import app.player.audio.AvailableAudioTracks
import app.player.mapping.AudioCodecMapper
import com.valvovik.sye.syeClient.internal.JNISyeDRMKeys

/**
 * Besides the player API, implements three callback roles: VideoManager reports first frames,
 * errors and warnings; the audio capabilities receiver reports output changes; Location receives
 * the entry fields that PlayTask fills in. The constructor starts two threads, the callback looper
 * and the poll loop, so each instance has to be torn down to end them.
 */
class SyePlayerImpl(
        syeSystem: SyeSystem,
        config: SyePlayerConfig,
        errorListener: IErrorListener,
        context: Context
) : ISyePlayer, VideoManager.VideoCallback, AudioCapabilitiesReceiver.Listener, Location {
    /**
     * Taken from the shared counter, so the first player created gets 1 and logs as SyePlayer_1,
     * and the next gets 2.
     */
    val playerId: Int = counter++
    val logTag: String =  "SyePlayer_$playerId"
    val logger : SyeLogger = SyeLogger.getInstance()

    val listeners = PlayerListenerHub()
    /**
     * The single thread that runs every PlayerTask, every PlayerCallable and each poll, in the
     * order they were submitted. Once teardown shuts it down, new submissions are rejected and
     * only logged.
     */
    val apiExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    // Returns the delay before the next poll, in microseconds
    val pollTask: Callable<Long> = Callable {
        val player = nativePlayer!!
        player.poll(player.a)
    }
    val continuePlaybackInBackground: Boolean
    val pollThread: Thread

    /**
     * Written by teardown on the caller's thread and read by the poll loop; volatile makes the
     * change visible across threads without a lock.
     */
    @Volatile
    var pollStopped = false

    /**
     * Checked once per poll cycle, after the sleep. When it is set, the loop blocks on pollLock
     * until resumePollThread clears it and notifies.
     */
    @Volatile
    var pollPaused = false
    val pollLock = Object()

    /**
     * Null only after TeardownTask has run on the executor. Tasks either check it or dereference
     * it with !!, and PlayerCallable turns a null here into a DecoderException.
     */
    var nativePlayer: NativeSyePlayer? = null
    /**
     * Bound to the looper of its own HandlerThread, so listener notifications run there in posting
     * order, not on the thread native code calls from.
     */
    val callbackHandler : Handler

    /**
     * Its monitor guards the renderer list and the sample queue while stopPlayback tears them
     * down.
     */
    val audioController: AudioController
    val receiverManager : AudioCapabilitiesReceiver
    val viewManager : VideoManager

    val captionManager = ClosedCaptionManager()
    /**
     * The last request given to a playFromLive, playFromUtcTime or playWithOffset call;
     * ShowViewIfClearedTask reads its clear-display flag after the first frame.
     */
    var playRequest : SyePlayRequest? = null
    var started = false


    companion object {
        var counter = 1
    }

    init {
        continuePlaybackInBackground = config.continuePlaybackInBackground
        // start() has to run before looper is read, because a HandlerThread creates its looper
        // only once it is running.
        val looper = HandlerThread("SyePlayerCallbackThread_$playerId").run {
            start()
            looper
        }

        // Built before NativeSyePlayer below, which receives it as its callback target.
        callbackHandler = CallbackHandler(looper)

        // Reads the config's private field b by reflection. Any failure, such as the field being
        // absent or not a Long, prints the trace and passes 0 instead.
        val rerenderFactor = try {
            SyePlayerConfig::class.java.getDeclaredField("b")
                    .run {
                        isAccessible = true
                        get(config) as Long
                    }
        } catch (e : Exception) {
            e.printStackTrace()
            0L
        }
        // The native player gets the wrapped system, the callback handler, the value read above
        // and a query object it can ask for the attached views' resolutions.
        nativePlayer = NativeSyePlayer(
            JNISyeSystem(syeSystem),
            callbackHandler as ISyePlayerCallbackWrapper,
            rerenderFactor,
            ViewResolutionsQuery()
        )

        audioController = AudioController(playerId).apply {
            setDynamicLatencyCompensation(config.dynamicAudioLatencyCompensation)
        }

        receiverManager = AudioCapabilitiesReceiver(context, this)
        // register() yields the current capabilities, which are pushed to native code at once
        // through the same path that later changes take.
        onAudioCapabilitiesChanged(receiverManager.register())

        // Passes this as the video callback, so first-frame, error and warning reports come back
        // to the overrides below.
        viewManager = VideoManagerImpl(playerId, this).apply {
            setDecodingEnabled(config.smoothFrameRendering)
            setRenderingEnabled(config.renderLatencyCompensation)
        }

        // Registered before the poll thread starts.
        listeners.addErrorListener(errorListener)
        // Each cycle runs pollTask on the executor and waits for it, so a poll never overlaps an
        // API task. The loop then sleeps for the returned delay and pauses if asked, until
        // pollStopped is set.
        val pollRunnable = Runnable {
            while(!pollStopped) {

                // Blocks this thread until the executor reaches the poll. A poll that throws
                // arrives as ExecutionException, and the loop carries on instead of ending.
                val sleepTimeMillis = try {
                    apiExecutor.submit(pollTask)
                            .get() as Long
                } catch (e : InterruptedException) {
                    e.printStackTrace()
                    // Restores the interrupt flag that InterruptedException cleared, so later
                    // blocking calls on this thread see it.
                    Thread.currentThread().interrupt()
                    10L
                } catch (e : ExecutionException) {
                    e.printStackTrace()
                    10L
                }
                try {
                    // Dividing by 1000 turns the poll's delay into milliseconds for sleep: 16000
                    // gives 16 ms, and any value under 1000 gives no pause at all.
                    Thread.sleep(sleepTimeMillis / 1000)
                } catch (e: InterruptedException) {
                    //Swallow, Set interrupt flag
                    Thread.currentThread().interrupt()
                }

                // A pause requested mid-cycle takes effect only after the current poll and sleep
                // finish.
                if (pollPaused) {
                    try {
                        logger.debug(
                                Thread.currentThread().name,
                                "Poll thread pausing"
                        )
                        // wait must be called while holding pollLock's monitor; resumePollThread
                        // takes the same lock to notify.
                        synchronized(pollLock) {
                            pollLock.wait()
                        }
                        logger.debug(
                                Thread.currentThread().name,
                                "Poll thread resumed"
                        )
                    } catch (e: InterruptedException) {
                        //Swallow, Set interrupt flag
                        Thread.currentThread().interrupt()
                    }

                }
            }
            logger.debug(
                    Thread.currentThread().name,
                    "Poll thread exiting..."
            )
        }

        // Started last in this init block, after nativePlayer, the managers and the first listener
        // have been assigned.
        pollThread =
                Thread(pollRunnable, "SyePlayer poll").apply {
                    start()
                }
    }

    /**
     * Reuses the DisplaySurface cached for this view in the shared registry, so attaching the same
     * view again returns the same surface with its existing settings. Only a first attach creates
     * a surface, with default settings. A TextureView or a plain SurfaceView gets a wrapper
     * display, a SyeVideoSurfaceView is cast and used as the surface itself, and any other view
     * throws DecoderException.
     */
    fun attachView(view: View) {
        val settings = SyeDisplaySettings()
        val cachedViews = ViewRegistry.cachedViews
        val surface = cachedViews[view] ?: run {
                val newSurface: DisplaySurface = when {
                    view is TextureView -> TextureViewDisplay(view, settings)
                    // The extra check keeps a SyeVideoSurfaceView that is also a SurfaceView out
                    // of this branch, so it reaches the next one.
                    view is SurfaceView && view !is SyeVideoSurfaceView -> SurfaceViewDisplay(view, settings)
                    view is SyeVideoSurfaceView ->
                        view.also {
                            it.setDisplaySettings(settings)
                        } as DisplaySurface
                    else -> throw DecoderException("Attempting to attach unsupported view type")
                }
                // Cached before it is handed to the video manager, so getDisplaySettings and
                // detachView can find it by its view.
                cachedViews[view] = newSurface
                newSurface
            }
        viewManager.addDisplaySurface(surface)

    }
    /**
     * Does nothing for a view with no registered surface. Otherwise it removes the surface from
     * the video manager first, then drops the cache entry and tears the surface down.
     */
    fun detachView(view: View) {
        ViewRegistry.lookup(view)?.let {
            viewManager.removeDisplaySurface(it)
            ViewRegistry.cachedViews.remove(view)?.let { surface -> surface.teardown() }
        }
    }
    /**
     * Stops captions and video, then stops and releases each audio renderer and empties both the
     * renderer list and the pending samples. Runs on whatever thread calls it: StopTask, the
     * native stop callback or teardown. The audioController lock is taken before the sampleQueue
     * lock, so any other code that takes both must use the same order to avoid deadlock.
     */
    fun stopPlayback() {
        captionManager.stop()
        viewManager.stopVideo()
        synchronized(audioController) {
            audioController.logger.debug(audioController.tag, "stopAudio")
            for (renderer in audioController.renderers) {
                renderer.stop()
                renderer.release()
            }
            audioController.renderers.clear()
            synchronized(audioController.sampleQueue) {
                audioController.sampleQueue.clear()
            }
        }
    }

    /**
     * Runs the query on the executor and blocks the calling thread until it finishes. Every
     * failure gives null: a rejected submission after teardown, an interrupt, an exception from
     * execute, or any other Throwable. An exception from execute arrives as ExecutionException,
     * and that includes PlayerCallable's torn-down DecoderException. Never call this from a task
     * already running on apiExecutor, because its single thread would then wait on itself forever.
     */
    fun <T> awaitTask(task: PlayerCallable<T>): T? {
        return try {
            try {
                try {
                    apiExecutor.submit(task).get()
                } catch (d: DecoderException) {

                    logger.error(logTag, "SyeException ${task.taskName} ${d.localizedMessage}")
                    d.printStackTrace()
                    null
                } catch (e: InterruptedException) {
                    logger.error(logTag, "InterruptedException ${task.taskName}  ${e.localizedMessage}")
                    e.printStackTrace()
                    null
                } catch (e: ExecutionException) {
                    logger.error(logTag, "ExecutionException ${task.taskName}  ${e.localizedMessage}")
                    e.printStackTrace()
                    null
                }
            } catch (e: RejectedExecutionException) {
                logger.warn(logTag, "${task.taskName} was not executed, player is torn down")
                null
            } catch (e: NullPointerException) {
                logger.warn(logTag, "${task.taskName} was not executed, null task")
                null
            }
        } catch (e: Throwable) {
            null
        }
    }

    fun submitStop() {
        submitTask(StopTask("stop"))
    }

    /**
     * Queues the task without waiting. An exception thrown while the task runs is held in the
     * Future that submit returns, which is dropped here, so it never reaches the caller. A
     * rejection after teardown is only logged.
     */
    fun submitTask(task: PlayerTask) {
        try {
            apiExecutor.submit(task)
        } catch (e: RejectedExecutionException) {
            logger.warn(logTag, "${task.taskName} was not executed, player is torn down")
        } catch (e: NullPointerException) {
            logger.warn(logTag, "${task.taskName} was not executed, null task")
        }
    }

    /**
     * Returns the request unchanged. When the request asks for the display to be cleared, this
     * posts a job to the main looper, where Android views must be changed, that makes each
     * attached surface's view fully transparent. ShowViewIfClearedTask makes them opaque again
     * after the first frame.
     */
    fun clearViewIfNeeded(playRequest: SyePlayRequest) :SyePlayRequest {
        logger.debug(logTag, "ClearViewIfNeeded()")
        return playRequest.also {
            if(it.isShouldClearDisplay) {
                logger.debug(logTag, "Clear View since Needed")
                Handler(Looper.getMainLooper()).post(
                            Runnable { viewManager.displaySurfaces().forEach{ item -> item.containingView.alpha = 0f }
                        })
                }
            }
    }

    /**
     * Clears the pause flag before notifying, so the woken loop goes on polling. Teardown also
     * calls this, so a paused loop wakes up and then sees pollStopped.
     */
    fun resumePollThread() {
        logger.info(logTag, "resumePollThread")
        pollPaused = false
        synchronized(pollLock) {
            pollLock.notifyAll()
        }
    }

    fun getId(): Int {
        return playerId
    }


    override fun addDecryptionKeys(keys: List<SyeDRMKey>) {

        submitTask(AddDecryptionKeysTask(keys, "addDecryptionKeys"))
    }

    /**
     * The add and remove overloads change the hub's per-type listener lists at once on the
     * caller's thread, not through the executor.
     */
    override fun addListener(listener: IAudioTrackListener) {
        listeners.audioTrackListeners.add(listener)
    }

    override fun addListener(listener: IClosedCaptionListener) {
        listeners.closedCaptionListeners.add(listener)
    }

    override fun addListener(listener: IDTVClosedCaptionListener) {
        listeners.dtvClosedCaptionListeners.add(listener)
    }

    override fun addListener(listener: IEgressInfoListener) {
        listeners.egressInfoListeners.add(listener)
    }

    override fun addListener(listener: IErrorListener) {
        listeners.errorListeners.add(listener)
    }

    override fun addListener(listener: INotificationListener) {
        listeners.notificationListeners.add(listener)
    }

    override fun addListener(listener: IStateChangeListener) {
        listeners.stateChangeListeners.add(listener)
    }

    override fun addListener(listener: IStatusListener) {
        listeners.statusListeners.add(listener)
    }

    override fun addListener(listener: ITeardownListener) {
        listeners.teardownListeners.add(listener)
    }

    override fun addListener(listener: ITimelineListener) {
        listeners.timelineListeners.add(listener)
    }

    override fun addListener(listener: IVideoTrackListener) {
        listeners.videoTrackListeners.add(listener)
    }

    override fun attach(view: SurfaceView) {
        attachView(view)
    }

    override fun attach(view: TextureView) {
        attachView(view)
    }

    override fun attach(view: ISyePlayerView) {
        // Lets the view attach itself by calling attachTo with this player.
        view.attachTo(this)
    }

    override fun attach(view: SyeClosedCaptionView) {
        // Caption views go to the caption manager, not the video manager.
        captionManager.attachView(view)
    }

    override fun attach(view: SyeVideoSurfaceView) {
        attachView(view)
    }

    override fun cacheThumbnailsForInterval(start: Long, end: Long) {
        submitTask(CacheThumbnailsIntervalTask(start, end, "cacheThumbnailsForInterval"))
    }

    override fun cacheThumbnailsFromLive(frameCount: Int) {
        submitTask(CacheThumbnailsLiveTask(frameCount, "cacheThumbnailsFromLive"))
    }

    override fun detach(view: SurfaceView) {
        detachView(view)
    }

    override fun detach(view: TextureView) {
        detachView(view)
    }

    override fun detach(view: ISyePlayerView) {
        view.detachFrom(this)
    }

    override fun detach(view: SyeClosedCaptionView) {
        captionManager.detachView(view)
    }

    override fun detach(view: SyeVideoSurfaceView) {
        detachView(view)
    }

    override fun getAudioPreferences(): ISyeAudioPreferences {

        // Falls back to preferences with an Undefined codec and 0 channels when the query fails or
        // the player is torn down.
        return awaitTask(AudioPreferencesQuery("getAudioPreferences"))
                ?: SyeAudioPreferences("", SyeAudioCodec.Undefined, 0)
    }

    override fun getAudioStreamInfo(): AudioStreamInfo? {

        return awaitTask(AudioStreamInfoQuery("getAudioStreamInfo"))
    }

    override fun getAudioVolume(): Float {
        return audioController.gain
    }

    override fun getAvailableAudioTracks(): List<ISyeAudioTrack> {

        // An empty list is returned both when there are no tracks and when the query fails.
        return awaitTask(AvailableAudioTracksQuery("getAvailableAudioTracks"))
                ?: listOf()
    }

    override fun getAvailableClosedCaptionsChannels(): List<ChannelIndex>{

        return awaitTask(AvailableCaptionChannelsQuery("getAvailableClosedCaptionsChannels"))
                ?: listOf()
    }

    override fun getAvailableClosedCaptionsServices(): List<ServiceIndex>{

        return awaitTask(AvailableCaptionServicesQuery("getAvailableClosedCaptionsServices"))
                ?: listOf()
    }

    override fun getCurrentChannelId(): String? {

        // Null means either that there is no current channel or that the query failed; callers
        // cannot tell the two apart.
        return awaitTask(CurrentChannelQuery("getCurrentChannelId"))
    }

    override fun getDTVCCSettings(): SyeDTVCCSettings {

        // The !! turns a failed query, including one after teardown, into a NullPointerException
        // for the caller.
        return awaitTask(DtvccSettingsQuery("getDTVCCSettings"))!!
    }

    override fun getDisplaySettings(view: View): ISyeDisplaySettings? {

        // Read from the shared view registry without going through the executor; null for a view
        // that was never attached.
        return ViewRegistry.lookup(view)?.displaySettings
    }

    override fun getMetrics(): ISyeMetrics? {
        return awaitTask(MetricsQuery("getMetrics"))
    }

    override fun getPlayerState(): SyePlayerState? {

        return awaitTask(PlayerStateQuery("getPlayerState"))
    }

    override fun getSelectedCCType(): CCType {

        // Throws NullPointerException on a failed query, as getDTVCCSettings does.
        return awaitTask(CaptionTypeQuery("getSelectedCCType"))!!
    }

    override fun getSelectedClosedCaptionsChannel(): ChannelIndex? {

        return awaitTask(CaptionChannelQuery("getSelectedClosedCaptionsChannel"))
    }

    override fun getSelectedClosedCaptionsService(): ServiceIndex? {

        return awaitTask(CaptionServiceQuery("getSelectedClosedCaptionsService"))
    }

    override fun getThumbnail(time: Long): ISyeThumbnail? {

        return awaitTask(ThumbnailQuery(time, "getThumbnail @time=$time"))
    }

    override fun getVideoPreferences(): ISyeVideoPreferences {

        // Throws NullPointerException on a failed query as well.
        return awaitTask(VideoPreferencesQuery("getVideoPreferences"))!!
    }

    override fun getVideoStreamInfo(): SyeVideoStreamInfo? {

        return awaitTask(VideoStreamInfoQuery("getVideoStreamInfo"))
    }

    override fun isClosedCaptionsEnabled(): Boolean {
        logger.info(logTag, "isClosedCaptionsEnabled")
        // Answered from the caption manager's flag on the caller's thread, without asking native
        // code.
        return captionManager.enabled
    }

    override fun pause() {
        submitTask(PauseTask("pause"))
    }

    override fun playFromLive(channelId: String) {
            // Stores a new request for the channel, then hands the task a fresh request built from
            // only the channel id and the clear-display flag. clearViewIfNeeded may hide the views
            // before the task is even queued.
            this.playRequest = SyePlayRequest(channelId)
            submitTask(PlayFromLiveTask(this.clearViewIfNeeded(this.playRequest!!.run {
                SyePlayRequest(this.channelId, isShouldClearDisplay)}), "playFromLive"))
    }

    override fun playFromLive(playRequest: SyePlayRequest) {
            // Same as the overload above, except that the caller's own request is stored, so
            // ShowViewIfClearedTask later sees the caller's clear-display flag.
            this.playRequest = playRequest
            submitTask(PlayFromLiveTask(this.clearViewIfNeeded(this.playRequest!!.run {
                SyePlayRequest(channelId, isShouldClearDisplay)}), "playFromLive"))
    }

    override fun playResume() {
            submitTask(ResumeTask("playResume"))
    }

    override fun playFromUtcTime(channelId: String, offsetMillis: Long) {
        this.playRequest = SyePlayRequest(channelId)
        submitTask(PlayFromUtcTask(this.clearViewIfNeeded(this.playRequest!!.run {
            // The task name records the channel and the offset, so playing ch1 at 5000 logs
            // playFromUtcTime(ch1,5000).
            SyePlayRequest(this.channelId, isShouldClearDisplay)}), offsetMillis, """playFromUtcTime(${this.playRequest!!.channelId},$offsetMillis)"""))
    }

    override fun playFromUtcTime(playRequest: SyePlayRequest, offsetMillis: Long) {
        this.playRequest = playRequest
        submitTask(PlayFromUtcTask(this.clearViewIfNeeded(this.playRequest!!.run {
            SyePlayRequest(channelId, isShouldClearDisplay)}), offsetMillis, """playFromUtcTime(${this.playRequest!!.channelId},$offsetMillis)"""))
    }

    override fun playWithOffset(channelId: String, offsetMillis: Long) {
        this.playRequest = SyePlayRequest(channelId)
        // Builds the request the same way playFromLive does; the offset goes unchanged to the
        // native playWithOffset call.
        submitTask(PlayWithOffsetTask(clearViewIfNeeded(this.playRequest!!.run {
            SyePlayRequest(this.channelId, isShouldClearDisplay)}), offsetMillis, """playWithOffset(${this.playRequest!!.channelId},$offsetMillis)"""))
    }

    override fun playWithOffset(playRequest: SyePlayRequest, offsetMillis: Long) {
        this.playRequest = playRequest
        submitTask(PlayWithOffsetTask(clearViewIfNeeded(this.playRequest!!.run {
            SyePlayRequest(channelId, isShouldClearDisplay)}), offsetMillis, """playWithOffset(${this.playRequest!!.channelId},$offsetMillis)"""))
    }

    override fun removeListener(listener: IAudioTrackListener) {
        listeners.audioTrackListeners.remove(listener)
    }

    override fun removeListener(listener: IClosedCaptionListener) {
        listeners.closedCaptionListeners.remove(listener)
    }

    override fun removeListener(listener: IDTVClosedCaptionListener) {
        listeners.dtvClosedCaptionListeners.remove(listener)
    }

    override fun removeListener(listener: IEgressInfoListener) {
        listeners.egressInfoListeners.remove(listener)
    }

    override fun removeListener(listener: IErrorListener) {
        listeners.errorListeners.remove(listener)
    }

    override fun removeListener(listener: INotificationListener) {
        listeners.notificationListeners.remove(listener)
    }

    override fun removeListener(listener: IStateChangeListener) {
        listeners.stateChangeListeners.remove(listener)
    }

    override fun removeListener(listener: IStatusListener) {
        listeners.statusListeners.remove(listener)
    }

    override fun removeListener(listener: ITeardownListener) {
        listeners.teardownListeners.remove(listener)
    }

    override fun removeListener(listener: ITimelineListener) {
        listeners.timelineListeners.remove(listener)
    }

    override fun removeListener(listener: IVideoTrackListener) {
        listeners.videoTrackListeners.remove(listener)
    }

    override fun selectClosedCaptionsChannel(index: ChannelIndex) {
        submitTask(SelectCaptionChannelTask(index, "selectClosedCaptionsChannel: ${index.value}"))
    }

    override fun selectClosedCaptionsService(index: ServiceIndex) {
        submitTask(SelectCaptionServiceTask(index, "selectClosedCaptionsService: ${index.value}"))
    }

    override fun setAudioPreferences(audioPreferences: ISyeAudioPreferences) {
        submitTask(SetAudioPreferencesTask(audioPreferences, "setAudioPreferences"))
    }

    override fun setAudioVolume(volume: Float) {
        audioController.apply {
            // The stored gain is what getAudioVolume returns. It is also applied to each renderer
            // present now, on the caller's thread.
            gain = volume
            renderers.forEach { it.setVolume(volume) }
        }
    }

    override fun setClosedCaptionsEnabled(enabled: Boolean) {
        logger.info(logTag, "setClosedCaptionsEnabled to$enabled")
        // Stores the flag, then shows or hides each caption renderer that is a View. The renderers
        // lock is held so the list cannot change during the loop; renderers that are not Views
        // only see the flag.
        captionManager.run {
            this.enabled = enabled
            synchronized(renderers) {
                renderers.forEach { it.let {
                    if (it is View){
                        ClosedCaptionManager.applyVisibility(it, enabled)
                    }
                } }
            }
        }
    }

    override fun setDTVCCSettings(settings: SyeDTVCCSettings) {
        submitTask(SetDtvccSettingsTask(settings, "setDTVCCSettings"))
    }

    override fun setDisplaySettings(view: TextureView, settings: ISyeDisplaySettings) {
        // Affects only views that attach registered; an unknown view is ignored.
        ViewRegistry.lookup(view)?.displaySettings = settings
    }

    override fun setSelectedCCType(ccType: CCType) {
        submitTask(SetCaptionTypeTask(ccType, "setSelectedCCType: $ccType"))
    }

    override fun setVideoPreferences(videoPreferences: ISyeVideoPreferences) {
        submitTask(SetVideoPreferencesTask(videoPreferences, "setVideoPreferences"))
    }

    override fun stop() {
        submitStop()
    }

    override fun synchronize(callback: ISyePlayerSynchronizationCallback) {
        submitTask(SynchronizeTask(callback, "synchronize"))
    }

    override fun teardown() {
        logger.info(logTag, "teardown")
        // Returns at once when nativePlayer has already been cleared.
        if(nativePlayer == null) {
            return
        }

        logger.info(logTag, "killPollThread")
        // The poll loop is stopped and joined first, so no poll can reach the native player after
        // TeardownTask clears it.
        pollStopped = true
        resumePollThread()
        try {
            pollThread.join()
            logger.debug(logTag,"pollThread destroyed")
        } catch (e: InterruptedException) {
            // An interrupted join ends teardown with a RuntimeException before the native teardown
            // is queued.
            throw RuntimeException("Thread interrupted while waiting for " + pollThread.name + " to join.")
        }
        // When started is false, local playback is stopped and a stop and a final poll are queued
        // ahead of the native teardown. The executor runs them in that order.
        if(!started) {
            stopPlayback()
            submitStop()
            submitTask(PollTask("last poll"))
        }
        // Queued, not run here: it clears nativePlayer and quits the callback looper on the
        // executor thread.
        submitTask(TeardownTask("teardown - delete native bazPlayer"))

        logger.debug(logTag,"API threadExecutor shutdown +")
        // shutdown lets the tasks already queued, TeardownTask among them, run, but rejects new
        // ones, which submitTask and awaitTask then only log.
        apiExecutor.shutdown()
        logger.debug(logTag,"API threadExecutor shutdown -")

        // Listeners hear about the teardown at once, possibly before the queued TeardownTask has
        // run.
        listeners.onTeardown()
        // Copies this player's surfaces into a list first and removes each one from the video
        // manager. They are then dropped from the shared cache, so a later attach builds a new
        // surface, and only after that are they torn down.
        val ownSurfaces = viewManager.displaySurfaces().asSequence().toList()
        ownSurfaces.forEach { viewManager.removeDisplaySurface(it) }
        ViewRegistry.cachedViews.values.removeAll(ownSurfaces)
        ownSurfaces.forEach { it.teardown() }
        // Unregisters the audio capabilities broadcast receiver only when one was registered.
        receiverManager.receiver?.let { receiverManager.context.unregisterReceiver(it) }
    }

    override fun updateSyeSystem(syeSystem: SyeSystem) {
        submitTask(UpdateSystemTask(syeSystem, "updateSyeSystem"))
    }

    override fun onFirstFrameRendered(presentationTimeUs: Long) {
        logger.infoAt(KindType.Video, logTag, "onFirstFrameRendered @ $presentationTimeUs us")
        logger.debug(logTag, "showViewIfCleared()")
        // ShowViewIfClearedTask changes view alpha, so it is posted to the main looper.
        Handler(Looper.getMainLooper()).post(
                ShowViewIfClearedTask()
        )
    }

    override fun onVideoError(videoErrorType: VideoErrorType, msg: String) {
        // Error reports go through the executor, so the native report call is ordered with the
        // other native calls.
        submitTask(VideoErrorReport(videoErrorType, msg, "SyeVideoManager reporting error '${videoErrorType.name}' with a value of: '$msg'"))
    }

    override fun onVideoWarning(videoErrorType: VideoWarningType, msg: Int) {
        submitTask(VideoWarningReport(videoErrorType, msg,"SyeVideoManager reporting warning '${videoErrorType.name}' with a value of: '$msg'"))
    }

    override fun onAudioCapabilitiesChanged(
            audioCapabilities: AudioCapabilities
    ) {
        logger.debug(logTag, "onAudioCapabilitiesChanged $audioCapabilities")
        submitTask(object :
                PlayerTask("onAudioCapabilitiesChanged") {
            override fun execute() {
                // Any encoding other than E-AC-3 counts as AAC, and then duplicates are dropped.
                // For example, encodings [PCM 16-bit, E-AC-3, AC-3] map to [AAC, EC3, AAC], then
                // to [AAC, EC3], before their values are sent.
                val mappedCodecs = audioCapabilities.codecs
                        .map { if (it == AudioFormat.ENCODING_E_AC3) AudioCodecEnum.EC3 else AudioCodecEnum.AAC }
                        .distinct()
                        .map { it.value }
                NativeSyeAPI.setAudioCapabilities(mappedCodecs.toIntArray(), audioCapabilities.passthrough)
            }
        })
    }

    // Named task run on the API executor; logs its name before running.
    abstract inner class PlayerTask(val taskName : String) : Runnable {
        override fun run() {
            this@SyePlayerImpl.logger.info(this@SyePlayerImpl.logTag, taskName)

            // No null check happens here, unlike in PlayerCallable, so each execute deals with a
            // cleared nativePlayer itself, either with ?.let or with !!.
            execute()
        }

        abstract fun execute()
    }

    /**
     * Base for queries that go through awaitTask. call throws once nativePlayer is null, so a
     * query made after TeardownTask fails before execute runs and the caller gets null.
     */
    abstract inner class PlayerCallable<V>(val taskName : String) : Callable<V> {
        override fun call(): V {
            this@SyePlayerImpl.logger.info(this@SyePlayerImpl.logTag, taskName)

            if(this@SyePlayerImpl.nativePlayer == null) {
                throw DecoderException("SyePlayer was torn down!")
            }
            return execute()
        }

        abstract fun execute() : V
    }

    /**
     * Wraps a synchronization callback so that onOffset is delivered on the given handler's
     * thread, the callback looper here, not on the thread native code calls from.
     */
    inner class SyncCallbackForwarder(val handler: Handler,
                                      val callback: ISyePlayerSynchronizationCallback) : ISyePlayerSynchronizationCallback {
        override fun onOffset(offset: Long) {
            handler.post(object : Runnable {
                override fun run() {
                    logger.info(logTag, "onOffset")
                    callback.onOffset(offset)
                }
            })
        }
    }

    inner class ViewResolutionsQuery : IBazPlayerQueryWrapper {
        /**
         * Native code asks this for the attached views' resolutions. The result joins each
         * surface's resolution text with commas, so surfaces printing A and B give A,B, and no
         * surfaces give an empty string.
         */
        override fun getViewResolutions() : String {
            return viewManager
                    .displaySurfaces()
                    .asSequence().joinToString(",", prefix = "", postfix = "", transform = ResolutionNameMapper)
        }
    }

    /**
     * Receives native callbacks. Payloads are parsed, and media samples handed to the managers, on
     * the calling thread; listener notifications are then posted to this handler's looper. A
     * malformed payload throws back to the caller as DecoderException and never reaches listeners.
     */
    inner class CallbackHandler(looper: Looper) : Handler(looper), ISyePlayerCallbackWrapper {

        /**
         * Built from getId, so player 1's callbacks log under CB_SyePlayer_1.
         */
        val tag = "CB_SyePlayer_${getId()}"

        override fun onEgressAllocated(allocation: Int) {
            post(object : Runnable {
                override fun run() {
                        logger.info(tag, "onEgressAllocated")
                        listeners.onEgressAllocated(allocation)
                    }
            })
        }

        override fun onEgressContact(contact: Int) {
            post(object : Runnable {
                override fun run() {
                    logger.info(tag, "onEgressContact")
                    listeners.onEgressContact(contact)
                }
            })
        }

        override fun onError(code: Int, msg: String?) {
            post(object : Runnable {
                override fun run() {
                    logger.info(tag, "onError, Message: $msg")
                    // A null message reaches listeners as an empty string.
                    listeners.onError(SyePlayerError.a(code), msg ?: "")
                }
            })
        }

        override fun onErrorRetry(code: Int, msg: String?, retryInMilliseconds: Int) {
            post(object : Runnable {
                override fun run() {
                    logger.info(tag, "onErrorRetry(after $retryInMilliseconds millis), Message: $msg")
                    listeners.onErrorRetry(SyePlayerError.a(code), msg ?: "", retryInMilliseconds)
                }
            })
        }

        override fun onFrontendError(errorCode: Int, frontendInfoJson: String?, message: String?) {
            // The JSON is parsed before posting. If parsing yields null, the error is still logged
            // but no listener is told.
            val frontendInfo: SyeFrontendInfo? = SyeFrontendInfo.a(frontendInfoJson)
            post(object : Runnable {
                override fun run() {
                    logger.info(tag, "onFrontendError, errorCode: ${SyePlayerError.a(errorCode)} frontendInfo: ${frontendInfo.toString()} message: $message")
                    frontendInfo?.let {
                        listeners.onFrontendError(SyePlayerError.a(errorCode), it, message ?: "")
                    }
                }
            })
        }

        override fun onFrontendSuccess(frontendInfoJson: String?) {
            val frontendInfo: SyeFrontendInfo? = SyeFrontendInfo.a(frontendInfoJson)
            post(object : Runnable {
                override fun run() {
                    logger.info(tag, "onFrontendSuccess, frontendInfo: $frontendInfo")
                    frontendInfo?.let { listeners.onFrontendSuccess(it) }
                }
            })
        }

        override fun onNotificationMessage(msg: SyeNotificationMessage) {
            post(object : Runnable {
                override fun run() {
                    logger.info(tag, "onNotificationMessage")
                    listeners.onNotificationMessage(msg)
                }
            })
        }

        override fun onStateChange(oldState: Int, newState: Int) {
            post(object : Runnable {
                override fun run() {
                    logger.info(tag, "onStateChange, to : ${SyePlayerState.a(newState)}")
                    // Both int states are converted on the looper thread, and listeners receive
                    // the old and the new state together.
                    listeners.onStateChange(SyePlayerState.a(oldState), SyePlayerState.a(newState))
                }
            })
        }

        override fun onStreamingError(error: Int, msg: String?) {
            post(object : Runnable {
                override fun run() {
                    logger.info(tag, "onStreamingError, errorCode: ${SyePlayerError.a(error)} message: $msg")
                    listeners.onStreamingError(SyePlayerError.a(error), msg ?: "")
                }
            })
        }


        override fun onTimeToFirstFrame(url : Int, bazPlayer: Int) {
            post(object : Runnable {
                override fun run() {
                    logger.info(tag, "onTimeToFirstFrame")
                    listeners.onTimeToFirstFrame(url, bazPlayer)
                }
            })
        }

        /**
         * Starts video with the new stream info synchronously, before listeners hear of it. If
         * starting fails, an error with code 0 and the stream info text is queued for native code,
         * and listeners are still notified. A parse failure, or any other runtime error outside
         * the inner catch, is rethrown as DecoderException.
         */
        override fun onVideoStreamChange(streamInfo: String) {
            try {
                val d = SyeVideoStreamInfo.a(streamInfo)
                try {
                    viewManager.startVideo(d)
                } catch (e : DecoderException) {
                    logger.error(tag, "start video failed: ${e.message}")
                    submitTask(object : PlayerTask("reportError from onVideoTrackChange callback") {
                        override fun execute() {
                            nativePlayer?.run { a(0, d.toString()) }
                        }
                    })
                }
                post(object : Runnable {
                    override fun run() {
                        logger.info(tag, "onVideoStreamChange to ${d.width}x${d.height}")
                        listeners.onVideoStreamChange(d)
                    }
                })
            } catch (e: RuntimeException) {
                throw DecoderException("onVideoTrackChange invalid json format ${e.message}")
            }
        }

        override fun onAudioStreamChange(audioStreamInfo: String) {
            try {
                val a : AudioStreamInfo = try {
                    val jsonObject = JSONObject(audioStreamInfo)
                    val language = jsonObject.getString("language")
                    val languageDescription = jsonObject.getString("languageDescription")
                    // Codec values 0, 1 and 2 give Undefined, AAC and EC3. Any other value, like a
                    // missing field or bad JSON, ends as DecoderException: a codec of 5 fails with
                    // No AudioCodec with value 5 in its message.
                    val codec = when (val codecValue = jsonObject.getInt("codec")) {
                        0 -> AudioCodecEnum.Undefined
                        1 -> AudioCodecEnum.AAC
                        2 -> AudioCodecEnum.EC3
                        else -> throw IllegalArgumentException("No AudioCodec with value $codecValue")
                    }
                    AudioStreamInfo(
                            language,
                            languageDescription,
                            EnumMapper.toSyeAudioCodec(codec),
                            EnumMapper.toSyeAudioCodecProfile(AudioCodecProfile.a(jsonObject.getInt("codecProfile"))),
                            jsonObject.getInt("numChannels"),
                            jsonObject.getInt("samplerate")
                    )
                } catch (e: JSONException) {
                    throw RuntimeException(e)
                }
                post(object : Runnable {
                    override fun run() {
                        logger.info(tag, "onAudioTrackChange")
                        listeners.onAudioStreamChange(a)
                    }
                })
            } catch (e: RuntimeException) {
                throw DecoderException("onAudioTrackChange invalid json format ${e.message}")
            }
        }

        override fun onAudioSample(sample: SyeAudioSample) {
            try {
                // Renders on the calling thread. A DecoderException from the audio controller
                // queues a report of the sample text for native code and does not propagate.
                audioController.renderSample(sample, UnsupportedAudioFormatCallback(this@SyePlayerImpl))
            } catch (e : DecoderException) {
                logger.error(tag, "error in onAudioSample: ${e.message}")
                submitTask(ReportErrorTask(sample.toString(),
                        "reportError from onReportUnsupportedAudioFormat"))
            }
        }

        override fun onVideoSample(sample: SyeVideoSample) {
            try {
                // Same pattern for video: a decoder failure is logged and reported with code 0
                // through the executor.
                viewManager.onVideoSample(sample)
            } catch (e : DecoderException) {
                logger.error(tag, "error in onVideoSample: ${e.message}")

                submitTask(object : PlayerTask("reportError from onVideoSample callback") {
                    override fun execute() {
                        nativePlayer?.run { a(0, sample.toString()) }
                    }
                })
            }
        }

        override fun onTimelineUpdate(timelineInfoMsg : String?) {
            // The literal text null means there is no timeline, and then no listener is called. A
            // JSON error is rethrown unchecked to the caller.
            val timelineInfo: TimelineInfo? = if (timelineInfoMsg == "null") {
                null
            } else {
                try {
                    TimelineInfo(timelineInfoMsg)
                } catch (e: JSONException) {
                    throw RuntimeException(e)
                }
            }
            val b: ISyeTimelineInfo? = timelineInfo?.let { TimelineInfoWrapper(it) }
            post(object : Runnable {
                override fun run() {
                    b?.run { listeners.onTimelineUpdate(this) }
                }
            })
        }

        override fun onAvailableAudioTracks(audioTracks: String) {
            // Parsed before posting, so listeners get the parsed list while the log line shows the
            // raw text.
            val b = AudioTrackInfo.parseList(audioTracks)
            post(object : Runnable {
                override fun run() {
                    logger.infoAt(KindType.Audio, tag, "onAudioTracks: ${audioTracks}")
                    listeners.onAvailableAudioTracks(b)
                }
            })
        }

        override fun onAvailableClosedCaptionsChannels(channels: String?) {
            try {
                // A null payload throws at the !!. When at least one channel is present, the
                // caption manager is initialized before listeners are told; an empty list still
                // reaches listeners but skips initialization.
                val b = ChannelIndex.a(channels!!, ArrayList())

                if(b.isNotEmpty()) {
                    captionManager.initialize()
                }

                post(object : Runnable {
                    override fun run() {
                        logger.info(tag, "onAvailableClosedCaptionsChannels")
                        listeners.onAvailableClosedCaptionChannels(b)
                    }
                })

            } catch (e: JSONException) {
                throw DecoderException("onAvailableClosedCaptionsChannels invalid json format: ${e.message}")
            }
        }

        override fun onAvailableClosedCaptionsServices(serviceEnum : String?) {
            try {
                // Mirrors the channel callback for DTV services, initializing the caption manager
                // when the list is not empty.
                val b = ServiceIndex.a(serviceEnum!!, ArrayList())
                if(b.isNotEmpty()) {
                    captionManager.initialize()
                }

                post(object : Runnable {
                    override fun run() {
                        logger.info(tag, "onAvailableClosedCaptionsServices $serviceEnum")
                        listeners.onAvailableDTVClosedCaptionServices(b)
                    }
                })
            } catch (e: JSONException) {
                throw DecoderException("onAvailableClosedCaptionsChannels invalid json format: ${e.message}")
            }
        }

        override fun onCEA708(message: String) {
            try {
                // A bad 708 packet is logged and dropped, so caption parse errors never propagate
                // back to native code.
                captionManager.handleCea708(DtvccPacket(message))
            } catch (e: JSONException) {
                logger.error(tag, "error parsing 708 json: ${e.message}")
                e.printStackTrace()
            }
        }

        override fun onStopInternal() {
            logger.info(tag, "onStopInternal")
            // Runs stopPlayback directly on the calling thread, not through the executor.
            stopPlayback()
        }
    }


    /**
     * Set by setCallback. It is read again inside each main-looper post, so a callback cleared
     * after posting is skipped.
     */
    private var baseCallback: ISyePlayerCallback? = null
    /**
     * Assigned by the second init block near the end of the class. Kotlin runs initializers in
     * textual order, so this is still unset while the first init block runs.
     */
    private val playerSettings: PlayerSettings

    // The attached views as one: play requests focus on each.
    private val surfaceView = object {
        fun requestFocus() = viewManager.displaySurfaces().forEach { it.containingView.requestFocus() }
    }

    // Trick play: the fast-forward speeds offered, and the rate trickPlay last set.
    val tmSupportedSpeeds: List<Float> = listOf(2f, 4f, 8f, 16f)
    /**
     * Volatile because TrickPlayTask writes it on the executor thread while other threads may read
     * it; the same holds for shouldBuffering.
     */
    @Volatile
    var rate = 1f
    @Volatile
    var shouldBuffering = false

    // The Location PlayTask fills from its request before it enters the stream.
    override var currentAuthToken: String? = null
    override var currentWebAuthToken: String? = null
    override var entryId: String? = null
    /**
     * Starts empty, so tryEntry takes the first entry until PlayTask sets exclusions.
     */
    override var excludedEntries: List<String> = emptyList()

    /** Runs on the API executor; with no entry left, the ones tried go to onReportError. */
    override fun tryEntry(entries: List<String>, offset: Long, tried: List<String>?) {
        // The first entry not excluded wins: entries [e1, e2] with e1 excluded give e2. When both
        // are excluded, or the player is torn down, the tried list goes to onReportError instead.
        val entry = entries.firstOrNull { it !in excludedEntries }
        val player = nativePlayer
        if (entry == null || player == null) return onReportError(tried)
        // Starts at the given offset; PlayTask always passes 0.
        player.playWithOffset(player.handle, entry, offset)
    }

    // The location-based calls hold a task as a plain Runnable, or wait on a query for its value
    // (a failed query throws, as they return no null).
    fun submitTask(task: Runnable) = submitTask(task as PlayerTask)

    /**
     * The exception is a NullPointerException. A query whose type allows null, such as
     * CurrentChannelQuery, must go through awaitTask instead.
     */
    fun <T> submitTask(task: PlayerCallable<T>): T = awaitTask(task)!!

    override fun play(playRequest: SyePlayRequest) {
      // Queues PlayTask and at once requests focus on each attached view on the caller's thread,
      // without waiting for playback to start.
      submitTask(PlayTask(this, playRequest, "play"))
      surfaceView.requestFocus()
    }


    override fun resume() {
      submitTask(this@SyePlayerImpl.ResumeTask("resume"))
    }


    override fun pausePlayer() {
      submitTask(this@SyePlayerImpl.PausePlayerTask("pausePlayer"))
    }


    override fun skip(offset: Long) {
      // Uses the interface's default skip; no task of its own is queued.
      super.skip(offset)
    }


    override fun playFromOffset(playRequest: SyePlayRequest, lastOffset: Long) {
      // Unlike playWithOffset, this stores no playRequest and skips clearViewIfNeeded, but it
      // requests focus the way play does.
      submitTask(this@SyePlayerImpl.PlayWithOffsetTask(playRequest, lastOffset, "playWithOffset"))
      surfaceView.requestFocus()
    }


    override fun trickPlay(speed: Float) {
      // Only records the speed and the buffering flag through TrickPlayTask; no native call is
      // made.
      submitTask(this@SyePlayerImpl.TrickPlayTask(speed, "trickPlay"))
    }


    override fun poll() {
      // Declared as Runnable so the Runnable overload of submitTask is chosen, which casts it back
      // to PlayerTask.
      val cmd: Runnable = this@SyePlayerImpl.PollTask("poll")
      submitTask(cmd)
    }


    override fun ffSpeed1(): Float {
      val supportedSpeeds: List<*> = tmSupportedSpeeds
      require(!supportedSpeeds.isEmpty()) { "List of supported speeds is empty" }
      // Returns the first speed offered, which is 2 with the list as declared; require throws
      // IllegalArgumentException if the list is empty.
      return supportedSpeeds[0] as Float
    }


    override fun setSkipInterval(interval: Int) {
      // Skip intervals live in playerSettings and are set on the caller's thread, not through the
      // executor.
      playerSettings.setSkipInterval(interval)
    }


    override fun setDtvccSettings(newDtvccSettings: SyeDTVCCSettings) {
      submitTask(this@SyePlayerImpl.SetDtvccSettingsTask(newDtvccSettings, "setDtvccSettings"))
    }


    override fun setCallback(callback: ISyePlayerCallback?) {
      baseCallback = callback
    }


    override fun setSkipInterval(channelId: String, interval: Int) {
      playerSettings.setSkipInterval(channelId, interval)
    }


    override fun cacheThumbnailsInterval(
      syeLocation: ISyeLocation?,
      start: Long,
      end: Long,
      resolution: Int

    ) {
      // Does nothing when the location is null or the player is already torn down at call time;
      // the queued task checks nativePlayer again when it runs.
      syeLocation ?: return
      nativePlayer?.let {
        submitTask(CacheThumbnailsIntervalTask(start, end, "cacheThumbnailsInterval"))
      }
    }


    override fun getDtvccSettings(): SyeDTVCCSettings {
      return submitTask(DtvccSettingsQuery("getDtvccSettings"))
    }


    override fun getCurrentTime(syeLocation: ISyeLocation): Long {
      // Run on the API executor. Returns 0 when there is no native player.
      return awaitTask(object : PlayerCallable<Long>("getCurrentTime") {
        override fun execute(): Long {
          // This !! throws only if nativePlayer is cleared between call's null check and here;
          // awaitTask then yields null, and this method returns 0.
          val candidate = nativePlayer!!
          return candidate.currentTime(candidate.handle)
        }
      }) ?: 0L
    }


    override fun getState(): SyePlayerState {
      // Throws NullPointerException on a failed query, through the non-null submitTask.
      return submitTask(PlayerStateQuery("getState"))
    }


    override fun cacheThumbnailsLive(syeLocation: ISyeLocation?, interval: Int) {
      syeLocation ?: return
      nativePlayer?.let {
        submitTask(CacheThumbnailsLiveTask(interval, "cacheThumbnailsLive"))
      }
    }


    override fun setSynchronizationCallback(syeSynchronizationCallback: ISyePlayerSynchronizationCallback) {
      submitTask(SynchronizeTask(syeSynchronizationCallback, "setSynchronizationCallback"))
    }


    override fun updateSystem(system: SyeSystem) {
      submitTask(UpdateSystemTask(system, "updateSystem"))
    }


    override fun getSelectedClosedCaptionsType(): CCType {
      return submitTask(CaptionTypeQuery("getSelectedClosedCaptionsType"))
    }


    override fun selectClosedCaptionsType(syeDTVCCType: CCType) {
      submitTask(SetCaptionTypeTask(syeDTVCCType, "setClosedCaptionsType"))
    }


    override fun getSkipInterval(channelId: String): Int {
      return playerSettings.getSkipInterval(channelId)
    }


    override val skipInterval: Int
      get() = playerSettings.skipInterval.value

    /*
     * The first commit's other copies of the constructor, fields and methods above: they share
     * their JVM signatures with the merged ones, so only one of each can compile. Kept here out of
     * the build.
import app.player.codec.enums.AudioCodecEnum
internal open class SyePlayerImpl(
  surfaceSettings: SurfaceSettings,
  protected val context: Context,
  syeSystem: ISyeSystem,
  syeAudioPreferences: ISyeAudioPreferences,
  syeClosedCaptionsType: CCType,
  private var baseCallback: ISyePlayerCallback?
) : Player(surfaceSettings, context, syeSystem), ISyePlayer {
  private val logger: ISyeLogger = SyeLogger
  private val logTag: String
  private val callbackHandler: Handler
  override fun playFromUtcTime(playRequest: SyePlayRequest, utcTime: Long) {
    submitTask(PlayFromUtcTask(playRequest, utcTime, "playFromUtc"))
    surfaceView.requestFocus()
  }
  override fun pause() {
    super.pause()
  }
  override fun playFromLive(playRequest: SyePlayRequest) {
    submitTask(this@SyePlayerImpl.PlayFromLiveTask(playRequest, "playFromLive"))
    surfaceView.requestFocus()
  }
  override fun teardown() {
    val task: Runnable = this@SyePlayerImpl.TeardownTask("teardown")
    submitTask(task)
  }
  override fun getAvailableAudioTracks(): List<AvailableAudioTracks>? {
    return submitTask(AvailableAudioTracksQuery("getAvailableAudioTracks"))
  }
  override fun getAudioPreferences(): ISyeAudioPreferences {
    return submitTask(AudioPreferencesQuery("getAudioPreferences"))
  }
  override fun getAvailableClosedCaptionsChannels(): List<ChannelIndex>? {
    return submitTask(AvailableCaptionChannelsQuery("getAvailableClosedCaptionsChannels"))
  }
  override fun getAvailableClosedCaptionsServices(): List<ServiceIndex>? {
    return submitTask(AvailableCaptionServicesQuery("getAvailableClosedCaptionsServices"))
  }
  override fun getAudioStreamInfo(): AudioStreamInfo {
    return submitTask(AudioStreamInfoQuery("getAudioStreamInfo"))
  }
  override fun getSelectedClosedCaptionsChannel(): ChannelIndex {
    return submitTask(CaptionChannelQuery("getSelectedClosedCaptionsChannel"))
  }
  override fun getSelectedClosedCaptionsService(): ServiceIndex {
    return submitTask(CaptionServiceQuery("getSelectedClosedCaptionsService"))
  }
  override fun selectClosedCaptionsChannel(channel: ChannelIndex) {
    submitTask(SelectCaptionChannelTask(channel, "selectClosedCaptionsChannel"))
  }
  override fun selectClosedCaptionsService(service: ServiceIndex) {
    submitTask(SelectCaptionServiceTask(service, "selectClosedCaptionsService"))
  }
  override fun setAudioPreferences(preferences: ISyeAudioPreferences) {
    submitTask(SetAudioPreferencesTask(preferences, "setAudioPreferences"))
  }
  override fun addDecryptionKeys(keys: List<SyeDRMKeys>) {
    submitTask(AddDecryptionKeysTask(keys, "addDecryptionKeys"))
  }
  init {
    // If nativePlayer is null at construction, the tag becomes the string "null".
    logTag = nativePlayer?.handle.toString()
    // Dedicated looper thread for synchronization callbacks. start() must run before looper is
    // read, or the looper would not yet exist. TeardownTask ends this thread.
    callbackHandler = Handler(HandlerThread("SyePlayerCallbackThread").run {
      start()
      looper
    })
  }
     */


    inner class PlayTask(
      private val li: Location,
      private val playRequest: SyePlayRequest,
      taskName: String

    ) : PlayerTask(taskName) {
      override fun execute() {
        // The request's tokens and entry fields are copied into the Location before any entry is
        // tried, because tryEntry reads excludedEntries from it.
        li.currentAuthToken = playRequest.assetAuthToken
        li.currentWebAuthToken = playRequest.webAuthToken
        li.entryId = playRequest.entryId
        li.excludedEntries = playRequest.excludedEntries
        // Entries come from the request's channel, starting at offset 0 with nothing tried yet.
        li.tryEntry(playRequest.channel.toList(), 0L, null)
      }
    }


    inner class PlayFromUtcTask(
      private val playRequest: SyePlayRequest,
      private val utcTime: Long,
      taskName: String

    ) : PlayerTask(taskName) {

      override fun execute() {
        // After teardown this !! throws, and because submitTask drops the Future, the play call
        // then simply has no effect.
        val player = nativePlayer!!
        player.playFromUtcTime(player.handle, playRequest.channelId, utcTime)
      }
    }


    inner class ResumeTask(taskName: String) : PlayerTask(taskName) {
      override fun execute() {
        // Skips the native call once the player is torn down.
        nativePlayer?.let { it.playResume(it.handle) }
      }
    }


    inner class PlayWithOffsetTask(
      private val playRequest: SyePlayRequest,
      private val offset: Long,
      taskName: String

    ) : PlayerTask(taskName) {

      override fun execute() {
        val player = nativePlayer!!
        player.playWithOffset(player.handle, playRequest.channelId, offset)
      }
    }


    inner class PlayFromLiveTask(
      private val playRequest: SyePlayRequest,
      taskName: String

    ) : PlayerTask(taskName) {

      override fun execute() {
        val player = nativePlayer!!
        player.playFromLive(player.handle, playRequest.channelId)
      }
    }


    inner class PollTask(taskName: String) : PlayerTask(taskName) {
      override fun execute() {
        // Runs one native poll on the executor. This is the final poll that teardown queues, and
        // unlike pollTask it ignores any returned delay.
        nativePlayer?.let { it.poll(it.handle) }
      }
    }


    inner class SetDtvccSettingsTask(
      private val settings: SyeDTVCCSettings,
      taskName: String

    ) : PlayerTask(taskName) {
      override fun execute() {
        val player = nativePlayer!!
        player.setDTVCCSettings(player.handle, settings)
      }
    }


    inner class TeardownTask(taskName: String) : PlayerTask(taskName) {
      override fun execute() {
        // nativePlayer is read once, so the teardown call and the clearing below act on the same
        // object.
        val localPlayer = nativePlayer
        localPlayer?.teardown(localPlayer.handle)
        // From here on, PlayerCallable fails fast and each ?.let task does nothing.
        nativePlayer = null
        // quitSafely delivers the messages already due and then ends the callback thread; anything
        // posted after that is dropped.
        callbackHandler.looper.quitSafely()
      }
    }


    inner class DtvccSettingsQuery(taskName: String) : PlayerCallable<SyeDTVCCSettings>(taskName) {
      override fun execute(): SyeDTVCCSettings {
        val player = nativePlayer!!
        return player.getDTVCCSettings(player.handle)
      }
    }


    inner class PlayerStateQuery(taskName: String) : PlayerCallable<SyePlayerState>(taskName) {
      override fun execute(): SyePlayerState {
        val player = nativePlayer!!
        // The native int state is converted with fromValue.
        return SyePlayerState.fromValue(player.getPlayerState(player.handle))
      }
    }


    inner class TrickPlayTask(
      private val speed: Float,
      taskName: String

    ) : PlayerTask(taskName) {
      override fun execute() {
        rate = speed
        shouldBuffering = true
      }
    }


    inner class PausePlayerTask(taskName: String) : PlayerTask(taskName) {
      override fun execute() {
        nativePlayer?.let { it.playPause(it.handle) }
      }
    }



    /**
     * Turns each surface into its resolution text for ViewResolutionsQuery.
     */
    private object ResolutionNameMapper : Function1<DisplaySurface, String> {
      override fun invoke(surface: DisplaySurface): String {
        return surface.resolution.toString()
      }
    }


    inner class CacheThumbnailsIntervalTask(
      private val start: Long,
      private val end: Long,
      taskName: String

    ) : PlayerTask(taskName) {
      override fun execute() {
        nativePlayer?.let { it.cacheThumbnailsForInterval(it.handle, start, end) }
      }
    }


    inner class UpdateSystemTask(
      private val system: SyeSystem,
      taskName: String

    ) : PlayerTask(taskName) {
      override fun execute() {
        // The system is wrapped for JNI afresh on each call, as the constructor does.
        nativePlayer?.let { it.updateSyeSystem(it.handle, JNISyeSystem(system)) }
      }
    }


    inner class AvailableAudioTracksQuery(taskName: String) :
        PlayerCallable<List<AvailableAudioTracks>>(taskName) {
      override fun execute(): List<AvailableAudioTracks> {
        val player = nativePlayer!!
        // The native result is text that AudioTrackParser turns into the list.
        return AvailableAudioTracks.AudioTrackParser.parse(player.getAvailableAudioTracks(player.handle))
      }
    }


    inner class CacheThumbnailsLiveTask(
      private val interval: Int,
      taskName: String

    ) : PlayerTask(taskName) {
      override fun execute() {
        nativePlayer?.let { it.cacheThumbnailsFromLive(it.handle, interval) }
      }
    }


    inner class SynchronizeTask(
      private val callback: ISyePlayerSynchronizationCallback,
      taskName: String

    ) : PlayerTask(taskName) {
      override fun execute() {
        val player = nativePlayer!!
        // The callback is wrapped so that its onOffset runs on the callback looper.
        player.synchronize(player.handle, SyncCallbackForwarder(callbackHandler, callback))
      }
    }


    inner class AvailableCaptionChannelsQuery(taskName: String) :
        PlayerCallable<List<ChannelIndex>>(taskName) {
      override fun execute(): List<ChannelIndex> {
        return try {
          // A JSON error gives an empty list rather than failing the query, so a parse problem
          // looks the same as having no channels.
          ChannelIndex.fromJson(
              nativePlayer?.let { it.getAvailableClosedCaptionsChannels(it.handle) } ?: "", ArrayList()
          )
        } catch (jsonException: JSONException) {
          logger.error(logTag, "JSONArray error in getAvailableClosedCaptionsChannels()")
          emptyList()
        }
      }
    }


    inner class AvailableCaptionServicesQuery(taskName: String) :
        PlayerCallable<List<ServiceIndex>>(taskName) {
      override fun execute(): List<ServiceIndex> {
        return try {
          // Same handling for DTV services: a JSON error gives an empty list.
          ServiceIndex.fromJson(
              nativePlayer?.let { it.getAvailableClosedCaptionsServices(it.handle) } ?: "", ArrayList()
          )
        } catch (jsonException: JSONException) {
          logger.error(logTag, "JSONArray error in getAvailableClosedCaptionsServices()")
          emptyList()
        }
      }
    }


    inner class AudioStreamInfoQuery(taskName: String) :
        PlayerCallable<AudioStreamInfo>(taskName) {
      override fun execute(): AudioStreamInfo {
        val player = nativePlayer!!
        // Uses the same codec mapping as onAudioStreamChange, but a bad payload fails the query
        // here, which awaitTask turns into null.
        val jsonString = player.getAudioStreamInfo(player.handle)
        try {
          val jsonObject = JSONObject(jsonString)
          val language = jsonObject.getString("language")
          val languageDescription = jsonObject.getString("languageDescription")
          val codecValue = jsonObject.getInt("codec")
          val codec = when (codecValue) {
            0 -> AudioCodecEnum.Undefined
            1 -> AudioCodecEnum.AAC
            2 -> AudioCodecEnum.EC3
            else -> throw IllegalArgumentException("No AudioCodec with value $codecValue")
          }
          return AudioStreamInfo(
              language,
              languageDescription,
              AudioCodecMapper.toSyeAudioCodec(codec),
              AudioCodecMapper.toSyeAudioCodecProfile(
                  AudioCodecProfile.fromValue(jsonObject.getInt("codecProfile"))
              ),
              jsonObject.getInt("numChannels"),
              jsonObject.getInt("samplerate")
          )
        } catch (jsonException: JSONException) {
          throw RuntimeException(jsonException)
        }
      }
    }


    inner class CaptionTypeQuery(taskName: String) : PlayerCallable<CCType>(taskName) {
      override fun execute(): CCType {
        val player = nativePlayer!!
        // Converted from the native int with fromValue, as are the channel and service queries
        // below.
        return CCType.fromValue(player.getSelectedClosedCaptionsType(player.handle))
      }
    }


    inner class CaptionChannelQuery(taskName: String) : PlayerCallable<ChannelIndex>(taskName) {
      override fun execute(): ChannelIndex {
        val player = nativePlayer!!
        return ChannelIndex.fromValue(player.getSelectedClosedCaptionsChannel(player.handle))
      }
    }


    inner class CaptionServiceQuery(taskName: String) : PlayerCallable<ServiceIndex>(taskName) {
      override fun execute(): ServiceIndex {
        val player = nativePlayer!!
        return ServiceIndex.fromValue(player.getSelectedClosedCaptionsService(player.handle))
      }
    }


    inner class SetCaptionTypeTask(
      private val type: CCType,
      taskName: String

    ) : PlayerTask(taskName) {
      override fun execute() {
        logger.info(logTag, "setting ClosedCaptionsType to $type")
        val player = nativePlayer!!
        // Sends the type's int value.
        player.selectClosedCaptionsType(player.handle, type.value)
      }
    }


    inner class SelectCaptionChannelTask(
      private val index: ChannelIndex,
      taskName: String

    ) : PlayerTask(taskName) {
      override fun execute() {
        nativePlayer?.let { it.selectClosedCaptionsChannel(it.handle, index.value) }
      }
    }


    inner class SelectCaptionServiceTask(
      private val index: ServiceIndex,
      taskName: String

    ) : PlayerTask(taskName) {
      override fun execute() {
        nativePlayer?.let { it.selectClosedCaptionsService(it.handle, index.value) }
      }
    }


    inner class SetAudioPreferencesTask(
      private val preferences: ISyeAudioPreferences,
      taskName: String

    ) : PlayerTask(taskName) {
      override fun execute() {
        logger.debug(logTag, "Updating preferences...")
        val player = nativePlayer!!
        // Copies language, codec and channels into a new SyeAudioPreferences, so native code gets
        // that concrete type whatever implementation the caller passed.
        player.setAudioPreferences(player.handle, SyeAudioPreferences(
          preferences.language, preferences.codec, preferences.channels))
      }
    }


    inner class AddDecryptionKeysTask(
      private val keys: List<SyeDRMKey?>,
      taskName: String

    ) : PlayerTask(taskName) {
      override fun execute() {
        // Keys are wrapped for JNI; the call is skipped after teardown.
        nativePlayer?.let { it.addDecryptionKeys(it.handle, JNISyeDRMKeys(keys)) }
      }
    }


    inner class AudioPreferencesQuery(taskName: String) :
        PlayerCallable<ISyeAudioPreferences>(taskName) {
      override fun execute(): ISyeAudioPreferences {
        val player = nativePlayer!!
        return player.getAudioPreferences(player.handle)
      }
    }


    init {
      // Runs after every initializer above it, so it gets nativePlayer and logTag as they are
      // already set.
      playerSettings = PlayerSettingsImpl(nativePlayer, logTag, ResolutionNameMapper)
    }

    open fun onNoEligibleAudioTracks() {
      // Posts to the main looper only when a callback is set, and the callback is read again
      // inside the post.
      if (baseCallback != null) {
        Handler(Looper.getMainLooper()).post { baseCallback?.onNoEligibleAudioTracks() }
      }
    }


    open fun onReportError(triedAddresses: List<String>?) {
      // A null tried list is reported as an empty list, as happens when every entry in the first
      // PlayTask attempt is excluded.
      val addresses = triedAddresses ?: emptyList()
      if (baseCallback != null) {
        Handler(Looper.getMainLooper()).post { baseCallback?.onReportError(addresses) }
      }
    }


    private fun onReportUnsupportedAudioFormat(mimeType: String) {
      // Queues the MIME type as a report with code 0 through ReportErrorTask.
      submitTask(ReportErrorTask(mimeType, "reportError from onReportUnsupportedAudioFormat"))
    }



    inner class StopTask(taskName: String) : PlayerTask(taskName) {
      override fun execute() {
        // Local audio, video and captions stop first, then the native player, both on the executor
        // thread.
        stopPlayback()
        nativePlayer?.let { it.stop(it.handle) }
      }
    }


    inner class PauseTask(taskName: String) : PlayerTask(taskName) {
      override fun execute() {
        // Makes the same native call as PausePlayerTask and is skipped after teardown.
        nativePlayer?.let { it.playPause(it.handle) }
      }
    }


    inner class ReportErrorTask(private val message: String, taskName: String) : PlayerTask(taskName) {
      override fun execute() {
        // Reports code 0 with the given text; it is skipped once the player is torn down.
        nativePlayer?.run { a(0, message) }
      }
    }


    inner class VideoErrorReport(
      private val type: VideoErrorType,
      private val message: String,
      taskName: String
    ) : PlayerTask(taskName) {
      override fun execute() {
        // The code sent is the enum's ordinal, so reordering VideoErrorType changes the codes
        // native code receives.
        nativePlayer?.run { a(type.ordinal, message) }
      }
    }


    // Warnings are statistics for the native side; they are logged, not reported as errors.
    inner class VideoWarningReport(
      private val type: VideoWarningType,
      private val value: Int,
      taskName: String
    ) : PlayerTask(taskName) {
      override fun execute() {
        logger.warn(logTag, "${type.name}: $value")
      }
    }


    inner class CurrentChannelQuery(taskName: String) : PlayerCallable<String?>(taskName) {
      override fun execute(): String? {
        val player = nativePlayer!!
        return player.getCurrentChannelId(player.handle)
      }
    }


    inner class MetricsQuery(taskName: String) : PlayerCallable<ISyeMetrics?>(taskName) {
      override fun execute(): ISyeMetrics? {
        val player = nativePlayer!!
        return player.getMetrics(player.handle)
      }
    }


    inner class ThumbnailQuery(private val time: Long, taskName: String) : PlayerCallable<ISyeThumbnail?>(taskName) {
      override fun execute(): ISyeThumbnail? {
        val player = nativePlayer!!
        return player.getThumbnail(player.handle, time)
      }
    }


    inner class VideoPreferencesQuery(taskName: String) : PlayerCallable<ISyeVideoPreferences>(taskName) {
      override fun execute(): ISyeVideoPreferences {
        val player = nativePlayer!!
        return player.getVideoPreferences(player.handle)
      }
    }


    inner class SetVideoPreferencesTask(
      private val preferences: ISyeVideoPreferences,
      taskName: String
    ) : PlayerTask(taskName) {
      override fun execute() {
        // Skipped after teardown.
        nativePlayer?.let { it.setVideoPreferences(it.handle, preferences) }
      }
    }


    inner class VideoStreamInfoQuery(taskName: String) : PlayerCallable<SyeVideoStreamInfo?>(taskName) {
      override fun execute(): SyeVideoStreamInfo? {
        val player = nativePlayer!!
        // A null from native stays null; any other text is parsed into stream info.
        return player.getVideoStreamInfo(player.handle)?.let { SyeVideoStreamInfo.a(it) }
      }
    }


    // Undoes clearViewIfNeeded once the first frame is drawn; runs on the main looper.
    inner class ShowViewIfClearedTask : Runnable {
      override fun run() {
        // Reads the current playRequest when it runs, so the clear flag of the latest request
        // decides whether the views become opaque.
        if (playRequest?.isShouldClearDisplay == true) {
          viewManager.displaySurfaces().forEach { it.containingView.alpha = 1f }
        }
      }
    }
}
