package com.amazon.mp3.cloudqueue

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.WorkerThread
import com.amazon.digitalmusicxp.callbacks.Outcome
import com.amazon.digitalmusicxp.clients.CloudQueueAppClient
import com.amazon.digitalmusicxp.enums.DeviceFamilyEnum
import com.amazon.digitalmusicxp.enums.LoopModeEnum
import com.amazon.digitalmusicxp.enums.QueueViewDirectionEnum
import com.amazon.digitalmusicxp.enums.ShuffleModeEnum
import com.amazon.digitalmusicxp.enums.SupportedFeatureEnum
import com.amazon.digitalmusicxp.inputs.ParentalControlsInput
import com.amazon.digitalmusicxp.inputs.PlaybackOptionsInput
import com.amazon.digitalmusicxp.inputs.QueueSeedContextInput
import com.amazon.digitalmusicxp.models.CustomerDeviceSettings
import com.amazon.digitalmusicxp.models.PlayQueue
import com.amazon.digitalmusicxp.models.Queue
import com.amazon.digitalmusicxp.models.QueueEntityMetadata
import com.amazon.digitalmusicxp.models.QueueSequenceSlice
import com.amazon.digitalmusicxp.types.AdContext
import com.amazon.digitalmusicxp.types.DeviceContext
import com.amazon.digitalmusicxp.types.GenericQueueEntity
import com.amazon.digitalmusicxp.types.ParentalControls
import com.amazon.digitalmusicxp.types.StartAt
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.account.credentials.AccountCredentialStorage
import com.amazon.mp3.account.details.AccountDetailUtil
import com.amazon.mp3.activity.NetworkErrorDialogActivity
import com.amazon.mp3.auto.carmode.CarModeUtility
import com.amazon.mp3.casting.CastingUtil
import com.amazon.mp3.cloudqueue.metrics.CloudQueueFlexMetricsManager
import com.amazon.mp3.cloudqueue.sequencer.CloudQueueSequencer
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.net.UserAgent
import com.amazon.mp3.playback.PlaybackError
import com.amazon.mp3.playback.PlaybackListener
import com.amazon.mp3.playback.casting.CastingStateManager
import com.amazon.mp3.playback.service.exception.PlaybackErrorHandler
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellInformation
import com.amazon.mp3.skiplimit.SkipLimitControllerProvider
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.NpsContextualClarityItem
import com.amazon.mp3.util.TimeZoneOffset
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.MediaCollectionId
import com.amazon.music.media.playback.Playback
import com.amazon.music.media.playback.util.ThreadUtils
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg
import java.util.ArrayList
import java.util.UUID
import kotlin.jvm.JvmStatic

/**
 * Holds static entry points for starting cloud queue playback; all state lives in the companion
 * object.
 */
class CloudQueuePlaybackUtil {
    companion object {
        private val supportedFeaturesEnumsOnline: List<SupportedFeatureEnum>

        /**
         * Starts playback of a new online cloud queue seeded by [queueSeed].
         * Reuses the current playback if the sequencer says it can be resumed,
         * and reports a failure to [playbackListener] if the queue cannot be started.
         */
        @JvmStatic
        @WorkerThread
        fun startOnlineQueueInteraction(
            queueTitle: String? = null,
            client: CloudQueueAppClient,
            context: Context,
            queueSeed: QueueSeedContextInput,
            playbackPageType: PlaybackPageType,
            playbackListener: PlaybackListener? = null,
            controlSource: ControlSource,
            contentUri: Uri?,
            startFullScreen: Boolean,
            additionalMediaCollectionId: MediaCollectionId?,
            upsellInformation: UpsellInformation?,
            npsContextualClarity: NpsContextualClarityItem?,
            isUserInitiated : Boolean,
            startAt: StartAt? = null,
            playbackOptionsInput: PlaybackOptionsInput? = null,
            isLocalToOnlineCasting: Boolean? = null,
            dedupeWithActive: Boolean
        ) {
           Log.debug(TAG, "startOnlineQueueInteraction queueSeedInput=${queueSeed}, startAt=${startAt}, playbackPageType=$playbackPageType, dedupewithActive=$dedupeWithActive")
            val playbackContentUri = contentUri

            val cloudQueueSequencer = CloudQueueSequencer.getCloudQueueSequencer()

            // The resume check runs before the connectivity check, so an already-active matching
            // playback is resumed even with no internet. The shuffle flag is derived exactly as it
            // is for startCloudQueuePlayback below, so both agree on what the shuffle state is.
            if (cloudQueueSequencer != null && cloudQueueSequencer.shouldResumePlayback(
                    isOnline = true,
                    playbackContentUri,
                    controlSource,
                    playbackPageType,
                    playbackOptionsInput?.shuffleMode == ShuffleModeEnum.SHUFFLE_ON,
                    null,
                    null,
                    queueSeed,
                    null,
                    dedupeWithActive
                )
            ) {
                Log.warning(TAG, "startOnlineQueueInteraction reusing previous playback")
                val controller = Playback.getInstance().getPlaybackController(controlSource)
                controller.play()
                // Records the full-screen choice even when it is false, so the value from an
                // earlier call is overwritten.
                startingPlaybackInNowPlayingScreen = startFullScreen
                if (startFullScreen) startNowPlayingScreen(
                    context,
                    false,
                    upsellInformation = upsellInformation,
                    npsContextualClarity = npsContextualClarity
                )
                return
            }

            // After this point a network request is always made, so a missing connection ends here
            // with the network error dialog and no listener callback.
            if (!ConnectivityUtil.hasAnyInternetConnection(context)) {
                Log.warning(TAG, "startOnlineQueueInteraction stops, no internet connection")
                context.startActivity(NetworkErrorDialogActivity.getStartIntent(context))
                return
            }

            // Station URIs set this flag, which keeps the server-provided queue title and skips
            // the casting queue-view branch below.
            val activityCanChange = MediaProvider.Station.isStation(playbackContentUri)

            // The now playing screen is opened before the slow startCloudQueue call so it appears
            // immediately, but never in car mode.
            if (startFullScreen && !CarModeUtility.isInCarMode()) {
                startNowPlayingScreen(
                    context,
                    activityCanChange,
                    npsContextualClarity = npsContextualClarity,
                    upsellInformation = upsellInformation
                )
            }

            val customerId = AccountDetailUtil.get(context).customerId
            val storage = AccountCredentialStorage.get(context)
            val capabilities = AmazonApplication.getCapabilities()

            // A fresh id for every call, so each start request is distinct even for the same seed.
            val requestId = UUID.randomUUID().toString()
            val deviceId = storage.deviceId
            val deviceType = storage.deviceType
            val locale = AmazonApplication.getLocale().toString()
            val timeZoneOffset = TimeZoneOffset().toString()
            val userAgent = UserAgent.getUserAgent()
            val deviceFamily = DeviceFamilyEnum.MOBILE

            val adContext = AdContext(userAgent, deviceFamily)
            // The playback flag is the negation of the explicit language filter setting, so
            // enabling the filter passes false here.
            val explicitFilterPlayback = ParentalControls(capabilities.isExplicitLanguageFilterEnabled().not())
            val supportedFeatures = supportedFeaturesEnumsOnline
            val startTime = System.currentTimeMillis()

            val customerDeviceSettings = CustomerDeviceSettings(
                customerId,
                deviceId,
                deviceType,
                requestId,
                null,
                locale,
                null,
                timeZoneOffset,
                adContext,
                explicitFilterPlayback,
                supportedFeatures,
                startTime,
                System.currentTimeMillis(),

                )

            // A null title is sent as an empty name. This call blocks the worker thread until the
            // service answers.
            val startQueueInput = client.startCloudQueue(

                queueTitle ?: "", // name
                customerId,
                DeviceContext(
                    storage.deviceId,
                    storage.deviceType
                ),
                listOf(queueSeed),
                customerDeviceSettings,
                startAt,
                getCastingTargetDeviceContext(),
                playbackOptionsInput
            )
            // Tracked on both success and failure, since it runs before the outcome is checked.
            if (isLocalToOnlineCasting == true) {
                CastingStateManager.getInstance().trackCastingTransferQueue(LatencyTrackingLeg.RESPONSE)
            }
            if (startQueueInput is Outcome.Success) {
                val result: PlayQueue = startQueueInput.value
                var queue : Queue  = result.queueMetaData
                // The caller's title replaces the server title only for non-station content.
                queueTitle?.let { queueTitle ->
                    if (!activityCanChange) {
                    queue = result.queueMetaData.copy(title = queueTitle)
                }
                }
                // Skip limits are set up only when the feature is enabled and the queue carries a
                // thing shadow name.
                if(Feature.skip_limits_using_cloud_queue.isEnabled()) {
                    val iotThingShadowName = queue.thingShadowName
                    if (iotThingShadowName != null) {
                        val skipLimitController = SkipLimitControllerProvider.getController()
                        skipLimitController.initIotSkipLimitSource(
                            context = context,
                            iotThingShadowName = iotThingShadowName
                        )
                    }
                }
                val metadataList = ArrayList<QueueEntityMetadata>()
                val playableEntities = result.playableEntities

                // Returns without notifying playbackListener or showing an error, even though the
                // queue was created.
                if (playableEntities.isNullOrEmpty()) {
                    Log.warning(TAG, "startOnlineQueueInteraction: playableEntities is null or empty")
                    return
                }

                val queueSequenceSlice = result.queueSlices?.firstOrNull()
                var querySequenceSlice : QueueSequenceSlice? = queueSequenceSlice

                // Only the first slice is used. Without it, the method returns silently, just like
                // the empty-entities case.
                if (querySequenceSlice == null){
                    Log.warning(TAG, "startOnlineQueueInteraction: queueSequenceSlice is null")
                    return
                }

                // Safe to call first() because the empty check above has already returned.
                val metricContextTuple = playableEntities.first().metricsContext

                val onlineInteractionMetricsContext =
                    getOnlineInteractionMetricsContext(
                        metricContextTuple,
                        playbackPageType
                    )

                // While casting, and only for non-Alexa, non-station starts, the tracks are
                // refetched with a forward queue view from the first playable entity. On failure,
                // the original playableEntities and the unmodified slice are used.
                val entities: List<GenericQueueEntity> = if (controlSource != ControlSource.ALEXA && !activityCanChange && CastingUtil.isCasting()) {
                    val entity = result.playableEntities?.firstOrNull()
                    val entityReferenceId = entity?.entityReferenceId

                    // blockingSingle waits on this thread for the client, which is one reason the
                    // method is a worker-thread call. This local client shadows the parameter.
                    val client = CloudQueueClientSingleton.getCloudQueueClientObservable().blockingSingle()
                    val queueId = queue.id
                    val deviceId = storage.deviceId
                    val deviceType = storage.deviceType
                    val direction = QueueViewDirectionEnum.FORWARD
                    // Parental controls follow the explicit language filter setting
                    val queueViewResponseOutcome = client.getQueueView(
                        customerId,
                        queueId,
                        deviceId,
                        deviceType,
                        entityReferenceId,
                        direction,
                        ParentalControlsInput(capabilities.isExplicitLanguageFilterEnabled().not())
                    )
                    if (queueViewResponseOutcome is Outcome.Success) {
                        Log.info(TAG, "Successfully fetched tracks from getQueueView")

                        val queueViewResponse = queueViewResponseOutcome.value

                        val entities = queueViewResponse.entities


                        val entityReference = querySequenceSlice.entityReferences.firstOrNull()

                        // Every rebuilt reference reuses the first reference's capability set and
                        // metrics context. An empty slice yields "" and a null metrics context.
                        val capabilitySetId = querySequenceSlice.entityReferences.firstOrNull()?.capabilitySetId ?: ""

                        // Update queue sequence slice with correct entityReferences (include metricsContextId from previous slice)
                        querySequenceSlice = querySequenceSlice.copy(
                            entityReferences = entities?.map {
                                it.toEntityReference(
                                    capabilitySetId,
                                    entityReference?.metricsContext
                                )
                                }
                        )

                        entities
                    }else{
                        Log.error(TAG, "Failed to getQueueView")
                        playableEntities
                    }
                } else {
                    playableEntities
                }


                // A null entity list from the queue view leaves metadataList empty.
                entities?.forEach { entity ->
                    val queueEntityMetadata =
                        convertGenericQueueEntityToQueueEntityMetadata(
                            entity,
                            queue.id,
                            customerId
                        )
                    metadataList.add(queueEntityMetadata)
                }
                val mediaItems = convertGenericQueueEntitiesToMediaItems(
                    entities,
                    queue,
                    onlineInteractionMetricsContext,
                    controlSource,
                    contentUri
                )

                // Setup the callback methods here to be handled by the player
                val callback = startOnlineQueueInteractionCallback(
                    queue,
                    dequeuedSequenceSlice = querySequenceSlice
                )

               // Playback always starts at index 0 with looping off, whatever startAt was sent to
               // the service.
               startCloudQueuePlayback(
                    callback,
                    context,
                    metadataList,
                    mediaItems,
                    0,
                    shuffle = playbackOptionsInput?.shuffleMode == ShuffleModeEnum.SHUFFLE_ON,
                    true,
                    LoopModeEnum.LOOP_OFF,
                    result.queueCapability,
                    onlineInteractionMetricsContext,
                    controlSource,
                    contentUri,
                    additionalMediaCollectionId,
                    isUserInitiated
                )

                // Store the queue in the background
                ThreadUtils.postInBackground {
                   // The stored entities are the original playableEntities, not the casting
                   // refetch, but the slice may be the rebuilt one. The lambda captures
                   // querySequenceSlice, which is not reassigned after this point.
                   storeOnlineQueue(playableEntities, storage, queue, querySequenceSlice)
                }

                // For Alexa, the play queue database is populated right away only when the
                // capability strategy check fails for blockQueueMutations.
                if (controlSource == ControlSource.ALEXA) {
                    val canPerformActionStrategy =
                        CloudQueueDigitalXPUtil.canPerformActionStrategy(
                            result.queueCapability.blockQueueMutations)
                    if (!canPerformActionStrategy) {
                        populatePlayQueueOnDBSync(controlSource, queue.id, playbackPageType)
                    }
                }
            } else {
                // Any non-Success outcome lands here. The message is empty when the outcome is not
                // a Failure or has no cause message.
                val error = (startQueueInput as? Outcome.Failure)?.cause?.message ?: ""
                Log.error(
                    TAG,
                    "amplify module fails to get the result in initiateQueue queueSeedInput=$queueSeed, $error"
                )

                // The failure is reported three ways in order: to the listener if present, as a
                // metric, and as an error notification screen.
                if (playbackListener != null) playbackListener.onPlaybackFailure(
                    PlaybackError.CLOUDQUEUE_RESPONSE_FAILURE,
                    Exception(error)
                )
                CloudQueueFlexMetricsManager.sendCloudQueueFailureMetric(
                    context,
                    queueSeed,
                    playbackPageType
                )
                val intent =
                    PlaybackErrorHandler.getNotificationIntent(context, checkErrorType(error))
                // Required because context may not be an Activity, and Android rejects starting an
                // activity from a non-Activity context without a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                return
            }
        }

    }

}
