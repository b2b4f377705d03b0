/*
 * The companion object is the process-wide entry point of the SDK, and `setup` must run first.
 * `setup` loads the native library and gathers device details and a closed-caption font tag. It
 * initializes the native layer, reports which AVC and HEVC decoders are available, and registers
 * activity lifecycle callbacks. Nearly every other call goes through `assertInitialized` and
 * throws before `setup` has finished. `createPlayer` records each player against its activity in a
 * weak map. The lifecycle callbacks use that map to pause, resume and tear down the activity's
 * players, and a teardown listener removes each player again. `fetchChannels` sends a request to
 * native code, whose callback turns the returned JSON into a read-only list of `ChannelInfo`.
 */
package com.valvovik.sye.syeClient

import android.app.Activity
import android.app.Application
import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.text.TextPaint
import androidx.annotation.Keep
import app.player.SyePlayerImpl
import app.closedcaptions.sync.CcManager
import app.closedcaptions.sync.dtvcc.GlyphSamples
import app.sye.sdk.impl.channel.ChannelInfo
import app.codec.CodecSupportResolver
import app.codec.capabilities.AvcCodecSupport
import app.codec.capabilities.CodecVideoCapabilities
import app.codec.capabilities.HevcCodecSupport
import app.video.decode.codec.VideoDecoderUtil
import app.device.info.DeviceInfo
import app.error.DecoderException
import app.player.events.Logger
import app.sye.sdk.impl.json.ChannelJson
import com.valvovik.sye.syeClient.channels.IFetchChannelsRequest
import com.valvovik.sye.syeClient.generated.enums.SyeFetchChannelsError
import com.valvovik.sye.syeClient.internal.IFetchChannelsRequestWrapper
import com.valvovik.sye.syeClient.internal.JNISyeSystem
import com.valvovik.sye.syeClient.internal.NativeSyeAPI
import com.valvovik.sye.syeClient.playerListeners.IErrorListener
import com.valvovik.sye.syeClient.timeshift.ISyeThumbnailPreferences
import com.valvovik.sye.syeClient.video.ISyeVideoLimitations
import com.valvovik.sye.syeClient.video.SyeVideoCodecSupport
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import java.util.Collections
import java.util.HashSet
import java.util.WeakHashMap
import org.json.JSONArray
import org.json.JSONException

/**
 *  Main class of the library. Needs to be initialized using [setup]
 *  with the application context in order to create player instances
 */
class SyeAPI {
    @Keep
    companion object {

        private lateinit var audioManager : AudioManager
        /**
         * This flag is set only as the last step of `setup`, so a `setup` that throws partway
         * leaves it false. `assertInitialized` reads it.
         */
        private var initialized = false
        private var tag = "SyeAPI"
        private val logger: Logger = Logger.getInstance()
        /**
         * This holds "undefined" until `setup` replaces it. Because `getSDKVersion` asserts first,
         * callers never receive the default.
         */
        private var sdkVersion: String = "undefined"

        /**
         * This is only readable through `getDeviceInfo`, which asserts initialization, so the
         * lateinit field is never read unset through that path.
         */
        private lateinit var deviceInfo: DeviceInfo

        /**
         *  Setup the SDK.
         *  @param appContext Application context
         */
        @JvmStatic
        @Synchronized
        fun setup(appContext: Context, syeAPIConfig: SyeAPIConfig) {

            // `@Synchronized` on the companion serializes concurrent calls, so only the first call
            // runs the body. Later calls log a warning and change nothing, even if they pass a
            // different config.
            if (initialized) {
                logger.warn(tag, "SyeAPI already initialized")
                return
            }

            // The native library must be loaded before the first `NativeSyeAPI` call below.
            System.loadLibrary("syendk")

            sdkVersion = "2.1.15"

            deviceInfo = DeviceInfo(appContext)

            // This replaces the JVM-wide default cookie handler for the whole process. The null
            // store gives an in-memory store, and `ACCEPT_ORIGINAL_SERVER` accepts only cookies
            // set by the server that sent them.
            CookieHandler.setDefault(CookieManager(null, CookiePolicy.ACCEPT_ORIGINAL_SERVER))

            val deviceId = deviceInfo.deviceId
            val deviceManufacturer = deviceInfo.manufacturer
            val deviceModel = deviceInfo.model
            val devOsVersion = deviceInfo.sdkVersion

            // Reuse the cached font tag, otherwise build it from the rendered glyph samples
            var fontTag: String? = null
            // A cached tag is used only when it is non-null and non-empty. An empty string counts
            // as missing and leads to a new measurement.
            val cachedFontTag = CcManager.tag
            if (!cachedFontTag.isNullOrEmpty()) {
                fontTag = cachedFontTag
            }
            if (fontTag == null) {
                // The paint settings are fixed (anti-aliased, subpixel text, 64 px), so every
                // measurement uses the same conditions. The result is nine sample widths joined by
                // commas, for example "w1,w2,w3,w4,w5,w6,w7,w8,w9", with no trailing comma.
                val paint = TextPaint()
                paint.isAntiAlias = true
                paint.isSubpixelText = true
                paint.textSize = 64.0f
                fontTag = StringBuilder().apply {
                    append(CcManager.measureSampleWidth(paint, GlyphSamples.FIRST))
                    append(",")
                    append(CcManager.measureSampleWidth(paint, GlyphSamples.SECOND))
                    append(",")
                    append(CcManager.measureSampleWidth(paint, GlyphSamples.THIRD))
                    append(",")
                    append(CcManager.measureSampleWidth(paint, GlyphSamples.FOURTH))
                    append(",")
                    append(CcManager.measureSampleWidth(paint, GlyphSamples.FIFTH))
                    append(",")
                    append(CcManager.measureSampleWidth(paint, GlyphSamples.SIXTH))
                    append(",")
                    append(CcManager.measureSampleWidth(paint, GlyphSamples.SEVENTH))
                    append(",")
                    append(CcManager.measureSampleWidth(paint, GlyphSamples.EIGHTH))
                    append(",")
                    append(CcManager.measureSampleWidth(paint, GlyphSamples.NINTH))
                }.toString()
                // Storing the tag in `CcManager` lets later readers of `CcManager.tag` reuse it
                // without measuring again.
                CcManager.tag = fontTag
            }

            // Native initialization receives the device fields, the SDK version and the font tag.
            // Outcomes of the native constructors come back only through `NativeInitCallback`,
            // which just logs them.
            NativeSyeAPI.initialize(deviceId,
                                    deviceManufacturer,
                                    deviceModel,
                                    devOsVersion,
                                    sdkVersion,
                                    NativeInitCallback(),
                                    fontTag)

            // The list always contains the AVC entry first, followed by an HEVC entry only when an
            // HEVC decoder exists.
            var videoCodecSupport = mutableListOf<SyeVideoCodecSupport>()

            // One capabilities object is shared by the AVC and HEVC support resolvers.
            val codecCapabilities = CodecVideoCapabilities()

            // Create AVC codec support object
            val avcCodecSupport = CodecSupportResolver.resolve("video/avc",
                                                                VideoDecoderUtil.getDecoderProfileLevels("video/avc"),
                                                                AvcCodecSupport(codecCapabilities))

            videoCodecSupport.add(avcCodecSupport)

            // Create HEVC codec support object
            if (VideoDecoderUtil.hasHevcDecoder()) {
                // HEVC profile levels are resolved only when `hasHevcDecoder()` reports a decoder.
                val hevcCodecSupport = CodecSupportResolver.resolve("video/hevc",
                    VideoDecoderUtil.getDecoderProfileLevels("video/hevc"),
                    HevcCodecSupport(codecCapabilities))

                videoCodecSupport.add(hevcCodecSupport)
            }

            for (codec in videoCodecSupport) {
                codec.codec
                codec.profile
                codec.level
            }

            // Set the video codec capabilities in the native SDK
            var videoCodecSupportValues = videoCodecSupport.toTypedArray()
            // The native side receives an array with one or two entries, in the same order as the
            // list.
            NativeSyeAPI.setVideoCapabilities(videoCodecSupportValues)

            audioManager = appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager

            // The association must exist before the lifecycle callbacks are registered, because
            // those callbacks and `PlayerLifecycleListener` read this lateinit field.
            playerAssociation = WeakPlayerAssociation()

            (appContext as Application).registerActivityLifecycleCallbacks(LifecycleCallbacks())

            // Everything above has completed by this point, so any call guarded by
            // `assertInitialized` now sees a fully set up SDK.
            initialized = true
        }

        /**
         * Calls that need setup throw `DecoderException` instead of reaching an unset lateinit
         * field or uninitialized native code.
         */
        private fun assertInitialized() {
            if (!initialized) throw DecoderException("SyeAPI was not initialized!")
        }

        @JvmStatic
        @Synchronized
        fun createPlayer(syeSystem: SyeSystem,
                         config: SyePlayerConfig,
                         activity: Activity,
                         errorListener: IErrorListener): ISyePlayer {
            assertInitialized()

            // The player is tied to the given activity, and that activity is also the key in the
            // association map.
            val syePlayer: SyePlayerImpl = SyePlayerImpl(syeSystem, config, errorListener, activity)

            val listener = PlayerLifecycleListener(activity, syePlayer)
            // The listener runs before teardown and removes the player from the association, so
            // lifecycle callbacks stop finding it.
            syePlayer.listeners.teardownListeners += listener

            // Registering the player here is what lets pause, resume and destroy events of this
            // activity reach it.
            playerAssociation.addPlayer(activity, syePlayer)
            return syePlayer
        }

        @JvmStatic
        @Synchronized
        fun fetchChannels(request: IFetchChannelsRequest) {
            assertInitialized()
            // The request's system is wrapped for JNI. Results or errors come back through
            // `ChannelsCallback`, which forwards them to the same request.
            NativeSyeAPI.fetchChannels(JNISyeSystem(request.syeSystem), ChannelsCallback(request))
        }

        @JvmStatic
        @Synchronized
        fun setVideoLimitations(syeVideoLimitations: ISyeVideoLimitations) {
            assertInitialized()
            NativeSyeAPI.setVideoLimitations(syeVideoLimitations)
        }

        @JvmStatic
        fun getProtocolVersion(): Int {
            assertInitialized()
            return NativeSyeAPI.loadProtocolVersion()
        }

        internal fun getBazingaBuildTag(): String {
            assertInitialized()
            return NativeSyeAPI.loadBuildTag()
        }

        internal fun getBazingaGitVersion(): String {
            assertInitialized()
            return NativeSyeAPI.loadGitVersion()
        }

        /**
         * This is assigned in `setup`. Reading it earlier, for example from a teardown listener,
         * throws because it is lateinit.
         */
        private lateinit var playerAssociation: PlayerAssociation


        @JvmStatic
        @Synchronized
        fun getThumbnailPreferences(): ISyeThumbnailPreferences {
            assertInitialized()
            return NativeSyeAPI.getThumbnailPreferences()
        }

        @JvmStatic
        @Synchronized
        fun setThumbnailPreferences(syeThumbnailPreferences: ISyeThumbnailPreferences) {
            assertInitialized()
            NativeSyeAPI.setThumbnailPreferences(syeThumbnailPreferences)
        }

        internal fun getDeviceInfo(): DeviceInfo {
            assertInitialized()
            return deviceInfo
        }

        /**
         * This goes through `getDeviceInfo`, so it throws `DecoderException` before `setup`.
         */
        internal fun getOsVersionInt(): Int {
            return getDeviceInfo().sdkInt
        }

        /**
         * This is one of the few calls here that does not check `initialized`. It calls the native
         * clock directly.
         */
        @JvmStatic
        fun getSyncTimeMicros(): Long { return NativeSyeAPI.getLocalTimeMicros()  }

        /** The sync clock, as getSyncTimeMicros. */
        @get:JvmName("syncTimeMicros")
        val syncTimeMicros: Long
            get() = getSyncTimeMicros()

        @JvmStatic
        fun getSDKVersion(): String {
            assertInitialized()
            return sdkVersion
        }

        /**
         * This maps each activity to the players created for it, and is read by the lifecycle
         * callbacks.
         */
        interface PlayerAssociation {
            fun getPlayers(activity: Activity): Collection<ISyePlayer>
            fun removePlayer(activity: Activity, player: ISyePlayer)
            fun addPlayer(activity: Activity, player: ISyePlayer)
        }

        class WeakPlayerAssociation : PlayerAssociation {
            /**
             * The activity keys are held weakly, so an entry vanishes once its activity is
             * garbage-collected. Players are held strongly in a per-activity `HashSet`, so adding
             * the same player twice stores it once.
             */
            private val playersByActivity : WeakHashMap<Activity, MutableCollection<ISyePlayer>> = WeakHashMap()

            @Synchronized
            override fun getPlayers(activity: Activity): Collection<ISyePlayer> {
                // This returns a read-only view of the live set rather than a copy. An unknown
                // activity yields an empty list.
                return Collections.unmodifiableCollection(playersByActivity[activity] ?: listOf())
            }

            @Synchronized
            override fun removePlayer(activity: Activity, player: ISyePlayer) {
                // Removing from an unknown activity does nothing. An emptied set stays in the map
                // until its key is collected.
                playersByActivity[activity]?.let { players ->
                    players.remove(player)
                }
            }

            @Synchronized
            override fun addPlayer(activity: Activity, player: ISyePlayer) {
                // The first player for an activity creates its set.
                playersByActivity.getOrPut(activity) { HashSet() }.add(player)
            }
        }

        /**
         * This is registered per player by `createPlayer`, and removes that player from the
         * association just before teardown.
         */
        class PlayerLifecycleListener(private val activity: Activity,
            private val syePlayer: ISyePlayer) : IOnTeardown {

            override fun onBeforeTeardown() {
                playerAssociation.removePlayer(activity, syePlayer)
            }
        }

        /**
         * Registered once for the whole application, this sees every activity. Only activities
         * with players in the association lead to player calls.
         */
        class LifecycleCallbacks : Application.ActivityLifecycleCallbacks {
            override fun onActivityPaused(activity: Activity?) {
                activity?.let {
                    logger.debug("LIFECYCLE_TEST", "onActivityPaused ${activity.javaClass.simpleName}")
                    // The cast holds for players added by `createPlayer`, which only registers
                    // `SyePlayerImpl` instances.
                    playerAssociation.getPlayers(activity).forEach { syePlayer ->
                        val sync = syePlayer as SyePlayerImpl
                        if (!sync.continuePlaybackInBackground) {
                            sync.logger.debug(sync.logTag, "onActivityPaused")
                            sync.logger.debug(sync.logTag, "pausePollThread")
                            // The order is fixed: mark polling paused, pause playback, then submit
                            // one final poll task. This applies only to players that do not
                            // continue playing in the background.
                            sync.pollPaused = true
                            sync.pause()
                            sync.submitTask(sync.PollTask("last poll"))
                        }
                    }
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            }

            /**
             * This mirrors `onActivityPaused`: only players that were paused there, the ones not
             * continuing in the background, get their poll thread resumed.
             */
            override fun onActivityResumed(activity: Activity?) {
                activity?.let {
                    logger.debug("LIFECYCLE_TEST", "onActivityResumed ${activity.javaClass.simpleName}")
                    playerAssociation.getPlayers(activity).forEach { syePlayer ->
                        val sync = syePlayer as SyePlayerImpl
                        if (!sync.continuePlaybackInBackground) {
                            sync.logger.debug(sync.logTag, "onActivtyResumed")
                            sync.resumePollThread()
                        }
                    }
                }
            }

            override fun onActivityStarted(activity: Activity) {
            }

            /**
             * Stopping only logs. Pausing and resuming players is handled in `onActivityPaused`
             * and `onActivityResumed`.
             */
            override fun onActivityStopped(activity: Activity?) {
                activity?.let {
                    logger.debug("LIFECYCLE_TEST", "onActivityStopped ${activity.javaClass.simpleName}")
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            /**
             * Every player of the destroyed activity is torn down. Each teardown triggers
             * `PlayerLifecycleListener`, which removes that player from the association.
             */
            override fun onActivityDestroyed(activity: Activity?) {
                activity?.let {
                    logger.debug("LIFECYCLE_TEST", "onActivityDestroyed ${activity.javaClass.simpleName}")
                    playerAssociation.getPlayers(activity).forEach { syePlayer ->
                        syePlayer.teardown()
                    }
                }
            }
        }

        /**
         * Implementation of the callback interface from C++ to SyeTypes instances in java land
         */
        internal class NativeInitCallback : INativeInitCallback {

            /**
             * Error codes are logged in hexadecimal, so code 255 appears as "ff".
             */
            override fun onDemoClientError(code: Int, message: String?) {
                logger.error(tag, "DEMO CONSTRUCTOR ERROR returned code; ${code.toString(16)} message; $message")
            }

            override fun onAuthClientError(code: Int, message: String?) {
                logger.error(tag, "SHAKA2 CONSTRUCTOR ERROR returned code; ${code.toString(16)} message; $message")
            }

            /**
             * A successful auth client construction is not logged.
             */
            override fun onAuthClientSuccess() {}

            override fun onSyendk2Success() {
                logger.info(tag, "Show Syendk2 Constructor success")
            }

            override fun onSyendk2Error(code: Int, message: String?) {
                logger.error(tag, "SYENDK2 CONSTRUCTOR ERROR returned code: ${code.toString(16)} message: $message")
            }
        }

        internal class ChannelsCallback(private val request: IFetchChannelsRequest) :
            IFetchChannelsRequestWrapper {

            override fun onAvailableChannels(channelsJson: String) {
                // Each array element is read as a JSON object and re-serialized to a string.
                // Elements whose text equals "null" become null, and all others become
                // `ChannelJson`. A `JSONException` is rethrown as a `RuntimeException`, so
                // `request.onError` is not called for malformed JSON.
                val parsedChannelsJson = try {
                    val jsonResponseArray = JSONArray(channelsJson);

                    (0 until jsonResponseArray.length()).map { jsonResponseArray.getJSONObject(it).toString() }
                        .map { it?.let { item -> if (item != "null") ChannelJson(item) else null }  }
                } catch (e: JSONException) {
                    throw RuntimeException(e)
                }

                // Null entries are dropped, so the list can be shorter than the array: three
                // elements with one null give two channels.
                val channels = parsedChannelsJson.map { it?.let { json -> ChannelInfo(json) } }.filterNotNull().toList()

                // The request receives a read-only wrapper, so it cannot change the list.
                request.onAvailableChannels(Collections.unmodifiableList(channels))
            }

            override fun onError(code: Int, message: String) {
                // The native integer code is translated with `SyeFetchChannelsError.fromValue`
                // before it reaches the request, and the message is passed through unchanged.
                request.onError(SyeFetchChannelsError.fromValue(code), message)
            }
        }
    }

}
