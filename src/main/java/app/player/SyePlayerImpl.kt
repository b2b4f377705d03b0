package app.player

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import app.player.audio.AudioStreamInfo
import app.player.audio.AvailableAudioTracks
import app.player.codec.enums.AudioCodecEnum
import app.player.mapping.AudioCodecMapper
import app.video.surface.DisplaySurface
import com.valvovik.sye.syeClient.ISyePlayerSynchronizationCallback
import com.valvovik.sye.syeClient.SyePlayRequest
import com.valvovik.sye.syeClient.SyeSystem
import com.valvovik.sye.syeClient.audio.ISyeAudioPreferences
import com.valvovik.sye.syeClient.audio.SyeAudioPreferences
import com.valvovik.sye.syeClient.closedCaptions.CCType
import com.valvovik.sye.syeClient.closedCaptions.SyeDTVCCSettings
import com.valvovik.sye.syeClient.generated.enums.AudioCodecProfile
import com.valvovik.sye.syeClient.generated.enums.SyePlayerState
import com.valvovik.sye.syeClient.generated.enums.cEA608.ChannelIndex
import com.valvovik.sye.syeClient.generated.enums.cEA708.ServiceIndex
import com.valvovik.sye.syeClient.internal.JNISyeDRMKeys
import com.valvovik.sye.syeClient.internal.JNISyeSystem
import org.json.JSONException
import org.json.JSONObject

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
  private val playerSettings: PlayerSettings
  private val callbackHandler: Handler

  override fun play(playRequest: SyePlayRequest) {
    // This player is passed as the Location whose auth tokens and entry are set before tryEntry
    // runs.
    submitTask(PlayTask(this, playRequest, "play"))
    // Focus is requested right after queueing, whatever the outcome of the play task.
    surfaceView.requestFocus()
  }

  override fun resume() {
    submitTask(this@SyePlayerImpl.ResumeTask("resume"))
  }

  override fun playFromUtcTime(playRequest: SyePlayRequest, utcTime: Long) {
    submitTask(PlayFromUtcTask(playRequest, utcTime, "playFromUtc"))
    surfaceView.requestFocus()
  }

  override fun pause() {
    super.pause()
  }

  override fun pausePlayer() {
    submitTask(this@SyePlayerImpl.PausePlayerTask("pausePlayer"))
  }

  override fun skip(offset: Long) {
    super.skip(offset)
  }

  override fun playFromOffset(playRequest: SyePlayRequest, lastOffset: Long) {
    submitTask(this@SyePlayerImpl.PlayWithOffsetTask(playRequest, lastOffset, "playWithOffset"))
    surfaceView.requestFocus()
  }

  override fun playFromLive(playRequest: SyePlayRequest) {
    submitTask(this@SyePlayerImpl.PlayFromLiveTask(playRequest, "playFromLive"))
    surfaceView.requestFocus()
  }

  override fun trickPlay(speed: Float) {
    submitTask(this@SyePlayerImpl.TrickPlayTask(speed, "trickPlay"))
  }

  override fun poll() {
    val cmd: Runnable = this@SyePlayerImpl.PollTask("poll")
    submitTask(cmd)
  }

  override fun teardown() {
    val task: Runnable = this@SyePlayerImpl.TeardownTask("teardown")
    submitTask(task)
  }

  override fun ffSpeed1(): Float {
    val supportedSpeeds: List<*> = tmSupportedSpeeds
    // The first supported speed is taken as the base fast-forward speed. An empty list throws
    // IllegalArgumentException, and a non-Float element throws ClassCastException.
    require(!supportedSpeeds.isEmpty()) { "List of supported speeds is empty" }
    return supportedSpeeds[0] as Float
  }

  override fun setSkipInterval(interval: Int) {
    // Goes straight to playerSettings without passing through the task queue.
    playerSettings.setSkipInterval(interval)
  }

  override fun setDtvccSettings(newDtvccSettings: SyeDTVCCSettings) {
    submitTask(this@SyePlayerImpl.SetDtvccSettingsTask(newDtvccSettings, "setDtvccSettings"))
  }

  override fun setCallback(callback: ISyePlayerCallback?) {
    // Not queued: the new callback applies to every post delivered after this assignment, even
    // posts queued earlier.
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
    // A null location returns without queuing anything. nativePlayer is checked here and again
    // when the task runs.
    syeLocation ?: return
    nativePlayer?.let {
      submitTask(CacheThumbnailsIntervalTask(start, end, "cacheThumbnailsInterval"))
    }
  }

  override fun getDtvccSettings(): SyeDTVCCSettings {
    return submitTask(DtvccSettingsQuery("getDtvccSettings"))
  }

  override fun getCurrentTime(syeLocation: ISyeLocation): Long {
    // Read directly rather than through submitTask. Returns 0 when there is no native player.
    val candidate = nativePlayer ?: return 0L
    return candidate.currentTime(candidate.handle)
  }

  override fun getAvailableAudioTracks(): List<AvailableAudioTracks>? {
    return submitTask(AvailableAudioTracksQuery("getAvailableAudioTracks"))
  }

  override fun getState(): SyePlayerState {
    return submitTask(PlayerStateQuery("getState"))
  }

  override fun getAudioPreferences(): ISyeAudioPreferences {
    return submitTask(AudioPreferencesQuery("getAudioPreferences"))
  }

  override fun cacheThumbnailsLive(syeLocation: ISyeLocation?, interval: Int) {
    // A null location or a missing native player means nothing is queued.
    syeLocation ?: return
    nativePlayer?.let {
      submitTask(CacheThumbnailsLiveTask(interval, "cacheThumbnailsLive"))
    }
  }

  override fun setSynchronizationCallback(syeSynchronizationCallback: ISyePlayerSynchronizationCallback) {
    submitTask(SynchronizeTask(syeSynchronizationCallback, "setSynchronizationCallback"))
  }

  override fun getAvailableClosedCaptionsChannels(): List<ChannelIndex>? {
    return submitTask(AvailableCaptionChannelsQuery("getAvailableClosedCaptionsChannels"))
  }

  override fun updateSystem(system: SyeSystem) {
    submitTask(UpdateSystemTask(system, "updateSystem"))
  }

  override fun getAvailableClosedCaptionsServices(): List<ServiceIndex>? {
    return submitTask(AvailableCaptionServicesQuery("getAvailableClosedCaptionsServices"))
  }

  override fun getAudioStreamInfo(): AudioStreamInfo {
    return submitTask(AudioStreamInfoQuery("getAudioStreamInfo"))
  }

  override fun getSelectedClosedCaptionsType(): CCType {
    return submitTask(CaptionTypeQuery("getSelectedClosedCaptionsType"))
  }

  override fun getSelectedClosedCaptionsChannel(): ChannelIndex {
    return submitTask(CaptionChannelQuery("getSelectedClosedCaptionsChannel"))
  }

  override fun getSelectedClosedCaptionsService(): ServiceIndex {
    return submitTask(CaptionServiceQuery("getSelectedClosedCaptionsService"))
  }

  override fun selectClosedCaptionsType(syeDTVCCType: CCType) {
    submitTask(SetCaptionTypeTask(syeDTVCCType, "setClosedCaptionsType"))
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

  override fun getSkipInterval(channelId: String): Int {
    return playerSettings.getSkipInterval(channelId)
  }

  override val skipInterval: Int
    get() = playerSettings.skipInterval.value

  inner class PlayTask(
    private val li: Location,
    private val playRequest: SyePlayRequest,
    taskName: String
  ) : PlayerTask(taskName) {
    override fun execute() {
      // The tokens, entry id and exclusions must be in place before tryEntry, because the entry
      // attempt reads them from the Location.
      li.currentAuthToken = playRequest.assetAuthToken
      li.currentWebAuthToken = playRequest.webAuthToken
      li.entryId = playRequest.entryId
      li.excludedEntries = playRequest.excludedEntries
      // The attempt starts at offset 0.
      li.tryEntry(playRequest.channel.toList(), 0L, null)
    }
  }

  inner class PlayFromUtcTask(
    private val playRequest: SyePlayRequest,
    private val utcTime: Long,
    taskName: String
  ) : PlayerTask(taskName) {

    override fun execute() {
      val player = nativePlayer!!
      player.playFromUtcTime(player.handle, playRequest.channelId, utcTime)
    }
  }

  inner class ResumeTask(taskName: String) : PlayerTask(taskName) {
    override fun execute() {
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
      val localPlayer = nativePlayer
      localPlayer?.teardown(localPlayer.handle)
      // Once this is cleared, tasks using nativePlayer!! throw NullPointerException, while tasks
      // using ?.let do nothing.
      nativePlayer = null
      // Quits only after the native teardown and the nulling of nativePlayer. quitSafely still
      // delivers messages that are already due, and drops anything posted to callbackHandler
      // afterwards.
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
      // The native state arrives as an integer and is converted with SyePlayerState.fromValue.
      return SyePlayerState.fromValue(player.getPlayerState(player.handle))
    }
  }

  inner class TrickPlayTask(
    private val speed: Float,
    taskName: String
  ) : PlayerTask(taskName) {
    /**
     * Only the stored rate and buffering flag change here. No native call is made by this task.
     */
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
   * Names a surface by its resolution's toString, for PlayerSettingsImpl.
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
      // The system is wrapped in JNISyeSystem before it crosses into native code.
      nativePlayer?.let { it.updateSyeSystem(it.handle, JNISyeSystem(system)) }
    }
  }

  inner class AvailableAudioTracksQuery(taskName: String) :
      PlayerCallable<List<AvailableAudioTracks>>(taskName) {
    override fun execute(): List<AvailableAudioTracks> {
      val player = nativePlayer!!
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
      // The forwarder is given callbackHandler, whose looper TeardownTask quits.
      player.synchronize(player.handle, SyncCallbackForwarder(callbackHandler, callback))
    }
  }

  inner class AvailableCaptionChannelsQuery(taskName: String) :
      PlayerCallable<List<ChannelIndex>>(taskName) {
    override fun execute(): List<ChannelIndex> {
      return try {
        // With no native player an empty string is passed in. Any JSONException is logged and
        // turns into an empty list, so callers get no parse error.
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
        // Same contract as the channel query: no player means an empty string is passed, and a
        // parse error gives an empty list.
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
      val jsonString = player.getAudioStreamInfo(player.handle)
      try {
        // getString and getInt throw JSONException when a key is missing or has the wrong type.
        // The whole object is then rejected rather than partly filled.
        val jsonObject = JSONObject(jsonString)
        val language = jsonObject.getString("language")
        val languageDescription = jsonObject.getString("languageDescription")
        val codecValue = jsonObject.getInt("codec")
        // Only 0, 1 and 2 are accepted. Any other value throws IllegalArgumentException, which the
        // JSONException handler below does not catch, so it reaches the caller.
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
        // Wrapped so the failure surfaces as an unchecked exception from execute().
        throw RuntimeException(jsonException)
      }
    }
  }

  inner class CaptionTypeQuery(taskName: String) : PlayerCallable<CCType>(taskName) {
    override fun execute(): CCType {
      val player = nativePlayer!!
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
      // A new SyeAudioPreferences is built from the three fields, so the native call always gets
      // that concrete type whatever implementation the caller passed.
      player.setAudioPreferences(player.handle, SyeAudioPreferences(
        preferences.language, preferences.codec, preferences.channels))
    }
  }

  inner class AddDecryptionKeysTask(
    private val keys: List<SyeDRMKeys?>,
    taskName: String
  ) : PlayerTask(taskName) {
    override fun execute() {
      // The whole key list, null entries included, is handed to JNISyeDRMKeys in one call.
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
    // If nativePlayer is null at construction, the tag becomes the string "null".
    logTag = nativePlayer?.handle.toString()
    playerSettings = PlayerSettingsImpl(nativePlayer, logTag, ResolutionNameMapper)
    // Dedicated looper thread for synchronization callbacks. start() must run before looper is
    // read, or the looper would not yet exist. TeardownTask ends this thread.
    callbackHandler = Handler(HandlerThread("SyePlayerCallbackThread").run {
      start()
      looper
    })
  }

  open fun onNoEligibleAudioTracks() {
    if (baseCallback != null) {
      // baseCallback is read again inside the posted block, so a setCallback(null) made before
      // delivery turns the post into a no-op.
      Handler(Looper.getMainLooper()).post { baseCallback?.onNoEligibleAudioTracks() }
    }
  }

  open fun onReportError(triedAddresses: List<String>?) {
    // A null list is reported to the callback as an empty list, never as null.
    val addresses = triedAddresses ?: emptyList()
    if (baseCallback != null) {
      Handler(Looper.getMainLooper()).post { baseCallback?.onReportError(addresses) }
    }
  }

  private fun onReportUnsupportedAudioFormat(mimeType: String) {
    // Routed through the task queue like the player commands, not posted to the main looper.
    submitTask(ReportErrorTask(mimeType, "reportError from onReportUnsupportedAudioFormat"))
  }

}
