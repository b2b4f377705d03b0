/*
 * Bridges casting skill messages and the casting session: as a started service it dispatches HTTP
 * skill calls on request, and as a registered method callback it receives methods back and
 * connects to a matching device. onCreate must run first: it injects the provider, registers the
 * two method names with this service as callback and adds it to the router, and onDestroy undoes
 * both. onStartCommand reads the skill type from the intent and dispatches one skill under
 * LISTENER_ID. Incoming methods arrive through executeMethod and are routed by type in
 * handleMethod. When the task is removed, any live session is disconnected and the service stops.
 */
package com.amazon.mp3.casting

import CoreInterface.v1_0.Method

import DrateNo.v1_0.ImmutableInitializeTransferPlaybackMethod
import DrateNo.v1_0.ImmutableSubscribeIotMethod
import DrateNo.v1_0.InitializeTransferPlaybackMethod
import DrateNo.v1_0.SubscribeIotMethod

import android.app.Service
import android.content.Intent
import android.os.IBinder

import com.amazon.mp3.account.credentials.AccountCredentialStorage
import com.amazon.mp3.account.details.AccountDetailUtil
import com.amazon.mp3.playback.activity.NowPlayingUtil
import com.amazon.music.casting.CastingCategory
import com.amazon.music.casting.CastingDevice
import com.amazon.music.casting.session.CastingConnectionType
import com.amazon.music.casting.session.CastingSessionManager
import com.amazon.music.explore.skyfire.SkyFireUtils
import com.amazon.music.metrics.mts.event.types.TerminationReason
import com.amazon.music.skyfire.SkyFireApplication
import com.amazon.music.skyfire.platform.MethodCallback
import com.amazon.music.skyfire.platform.OnMethodExecutedListener
import com.amazon.music.skyfire.ui.providers.SkyFireProvider
import com.amazon.music.skyfire.ui.skyfire.DispatcherContext
import com.amazon.music.skyfire.ui.skyfire.MethodListener
import com.amazon.podcast.Podcast

import dagger.android.HasAndroidInjector

import java.util.HashMap
import java.util.HashSet

import javax.inject.Inject

import org.slf4j.Logger
import org.slf4j.LoggerFactory

open class CastingSkillService : Service(), MethodListener, DispatcherContext, MethodCallback<Method> {
    /**
     * Set by the injector in onCreate; every access to skyFireApplication goes through it, so
     * nothing may use that before injection.
     */
    @Inject
    lateinit var skyFireProvider: SkyFireProvider
    private val logger: Logger = LoggerFactory.getLogger(javaClass.simpleName)
    /**
     * Identifies this service both to the router and as the owner id when dispatching skills, so
     * results come back here.
     */
    private val LISTENER_ID = "amconnect"

    override fun onCreate() {
        super.onCreate()
        val parent: HasAndroidInjector = applicationContext as HasAndroidInjector
        // Injection has to come before the registration below, since getSkyFireApplication reads
        // the lateinit provider and would throw if it were still unset.
        parent.androidInjector().inject(this)
        val subscribeIotMethodName: String = ImmutableSubscribeIotMethod::class.java.canonicalName!!
        val initiateTransferPlaybackName: String = ImmutableInitializeTransferPlaybackMethod::class.java.canonicalName!!
        val registerSet = HashSet<String>()
        registerSet.add(initiateTransferPlaybackName)
        registerSet.add(subscribeIotMethodName)
        // Registers the canonical class names as the methods this service handles, with itself as
        // the callback; onDestroy deregisters the same two names.
        skyFireApplication.registerMethods(emptySet(), registerSet, this)
        skyFireProvider.router.plusAssign(this)
    }

    override fun onDestroy() {
        val registerSet = HashSet<String>()
        registerSet.add(ImmutableInitializeTransferPlaybackMethod::class.java.canonicalName!!)
        registerSet.add(ImmutableSubscribeIotMethod::class.java.canonicalName!!)
        // Deregisters the same names registered in onCreate, so no callback is left pointing at a
        // destroyed service.
        skyFireApplication.deregisterMethods(emptySet(), registerSet)
        skyFireProvider.router.minusAssign(this)
        super.onDestroy()
    }

    override fun getSkyFireApplication(): SkyFireApplication {
        return skyFireProvider.getSkyFireApplication()
    }

    override fun getListenerId(): String {
        return LISTENER_ID
    }

    /**
     * Returns null, so the service can only be started, never bound.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Any method that is neither type is silently ignored.
     */
    override fun handleMethod(method: Method) {
        if (method is SubscribeIotMethod) {
            handleSubscribeIoT(method)
        } else if (method is InitializeTransferPlaybackMethod) {
            handleInitializeTransferPlayback(method)
        }
    }

    fun handleInitializeTransferPlayback(method: InitializeTransferPlaybackMethod) {
    }

    fun handleSubscribeIoT(method: SubscribeIotMethod) {
        val targetId: CharSequence = method.targetId()

        // An empty target id ends the call without looking up devices or touching the session.
        if (targetId.isEmpty()) {
            logger.info("The target id is empty. Don't reconnect or AutoConnect.")
            return
        }

        val sessionManager: CastingSessionManager = CastingSessionManager.getInstance()
        val devices = sessionManager.casting.amazonDeviceList
        val playback = Podcast.getPlayback()

        // Scans the known device list for an entry whose target id equals the method's. Only the
        // first match is used, and with no match nothing happens.
        for (device in devices) {
            if (device.targetId.equals(method.targetId())) {
                val castingDevice = CastingDevice.Builder(CastingCategory.fromString(device.category), method.targetId())
                    .withName(device.name)
                    .withOverridePlayback(false)
                    .withIsPlaying(device.isIsPlaying)
                    .withDeviceTypeId("UNKNOWN")
                    .build()

                // A podcast left as the last played item is cleared, together with now-playing
                // state, before connecting.
                if (playback.isPodcastLastPlayed) {
                    playback.clear()
                    NowPlayingUtil.clear()
                }

                if (method.isReconnectFlow) {
                    val lastType = sessionManager.lastConnectionType
                    var manualType = CastingConnectionType.MANUAL_RECONNECT
                    // Keeps a reconnect automatic when the previous connection was automatic. A
                    // last type of AUTOMATIC or AUTOMATIC_RECONNECT gives AUTOMATIC_RECONNECT; any
                    // other value, including MANUAL or null, gives MANUAL_RECONNECT.
                    if (lastType == CastingConnectionType.AUTOMATIC || lastType == CastingConnectionType.AUTOMATIC_RECONNECT) {
                        manualType = CastingConnectionType.AUTOMATIC_RECONNECT
                    }

                    sessionManager.connect(castingDevice, manualType)
                } else {
                    sessionManager.connect(castingDevice, CastingConnectionType.AUTOMATIC)
                }
                break
            }
        }
    }

    override fun executeMethod(method: Method, ownerId: String, onMethodExecutedListener: OnMethodExecutedListener<Method>) {
        // Handles the method synchronously and only then reports it as executed.
        handleMethod(method)
        onMethodExecutedListener.onMethodExecuted(method)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            invokeSkill(intent)
        }

        // START_STICKY lets the system restart the service with a null intent, which is why
        // invokeSkill runs only for a non-null one.
        return START_STICKY
    }

    private fun invokeSkill(intent: Intent) {
        val skillType: String? = intent.getStringExtra(CastingUtil.SKILL_TYPE)
        // The nullable equals returns false for a null extra, so a missing skill type matches
        // neither branch and nothing is dispatched.
        if (skillType.equals(CastingUtil.SINGLE_ACTIVE_STREAM)) {
            val skills = listOf(
                SkyFireUtils.getInvokeHttpSkillMethod(
                    singleActiveStreamSkillPath
                )
            )
            skyFireApplication.dispatchMethods(LISTENER_ID, skills)
        } else if (skillType.equals(CastingUtil.TRANSFER_PLAYBACK)) {
            val queueId = intent.getStringExtra(CastingUtil.QUEUE_ID)
            // A transfer without a queue id is logged and dropped before any credentials are read.
            if (queueId == null) {
                logger.error("queueId was null, could not transfer")
                return
            }
            val storage = AccountCredentialStorage.get(applicationContext)
            val deviceId: String = storage.deviceId
            val deviceType: String = storage.deviceType
            val detailUtil = AccountDetailUtil.get(applicationContext)
            val customerId: String = detailUtil.customerId
            // Joins the three ids with dashes, e.g. customer "C1", device "D2", type "T3" gives
            // "C1-D2-T3".
            val targetId = "$customerId-$deviceId-$deviceType"

            val attributes = HashMap<String, String>()
            attributes[CastingUtil.QUEUE_ID] = queueId
            attributes[CastingUtil.TARGET_ID] = targetId
            val skills = listOf(
                SkyFireUtils.getInvokeHttpSkillMethod(
                    transferSkillPath,
                    attributes
                )
            )
            skyFireApplication.dispatchMethods(LISTENER_ID, skills)
        }
    }

    /**
     * Called when the user removes the app's task. It ends a live casting session with
     * APP_TERMINATED, then stops the service whether or not a session existed.
     */
    override fun onTaskRemoved(rootIntent: Intent) {
        val sessionManager = CastingSessionManager.getInstance()
        if (sessionManager.isConnected) {
            sessionManager.disconnect(TerminationReason.APP_TERMINATED)
        }
        stopSelf()
    }

    companion object {
        private const val singleActiveStreamSkillPath = "/amconnect/getSingleActiveStream"
        private const val transferSkillPath = "/amconnect/transferPlayback"
    }
}
