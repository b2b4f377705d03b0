package com.amazon.mp3.cloudqueue

import android.net.Uri
import com.amazon.digitalmusicxp.callbacks.Outcome
import com.amazon.digitalmusicxp.clients.CloudQueueClient
import com.amazon.digitalmusicxp.enums.DevicePlaybackStateEnum
import com.amazon.digitalmusicxp.enums.LoopModeEnum
import com.amazon.digitalmusicxp.enums.QueueSequenceSliceName
import com.amazon.digitalmusicxp.enums.ShuffleModeEnum
import com.amazon.digitalmusicxp.models.DevicePlaybackState
import com.amazon.digitalmusicxp.models.Queue
import com.amazon.digitalmusicxp.models.QueueSequenceSlice
import com.amazon.digitalmusicxp.types.DeviceContext
import com.amazon.digitalmusicxp.types.DeviceCurrentPlaybackState
import com.amazon.digitalmusicxp.types.EntityReference
import com.amazon.digitalmusicxp.types.GenericQueueEntity
import com.amazon.mp3.account.credentials.AccountCredentialStorage
import com.amazon.mp3.basequeue.NoOpCloudQueueClient
import com.amazon.mp3.cloudqueue.metrics.CloudQueueFlexMetricsManager
import com.amazon.mp3.cloudqueue.sequencer.CloudQueueSequencer
import com.amazon.mp3.util.Log
import com.amazon.music.casting.session.CastingSessionManager
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.MediaItem
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amplifyframework.core.Amplify
import com.amplifyframework.datastore.DataStoreChannelEventName
import com.amplifyframework.hub.HubChannel
import com.amplifyframework.hub.SubscriptionToken
import io.reactivex.Completable
import java.util.UUID

/**
 * Utility for playback related logic
 */
class CloudQueuePlaybackUtil {

    companion object {

        /**
         * Token of the current DataStore Hub listener. It is null until the first sync is
         * requested and is replaced on each later request.
         */
        private var amplifyDBSyncQueriesReadySubscriptionToken : SubscriptionToken? = null

        // region private methods

        private fun populatePlayQueueFromAmplifyDB(
            client: CloudQueueClient,
            contentUri: Uri? = null,
            controlSource: ControlSource,
            queueId: String,
            isCustomerSelectedEntity: Boolean = false,
            playbackPageType: PlaybackPageType
        ) {
             // A no-op client means the cloud queue client did not initialize. Return before any
             // lookup so the play queue is left as it is.
             if (client is NoOpCloudQueueClient) {
                 CloudQueueFlexMetricsManager.trackEvent(
                     event = CloudQueueFlexMetricsManager.Event.NO_OP_CQ_CLIENT_VOICE)
                 Log.error(TAG, "Failed to initialize cloud queue client")
                 return
             }

            // Each lookup depends on the one before it. The first failure logs its cause and
            // stops, leaving the play queue unchanged.
            val queueResponse = client.getQueueById(queueId)
            if (queueResponse is Outcome.Success) {
                val queue = queueResponse.value 
                val devicePlaybackStateResponse = client.getDevicePlaybackState(queueId)
                if (devicePlaybackStateResponse is Outcome.Success) {
                    val devicePlaybackState = devicePlaybackStateResponse.value 
                    // The slice is picked from the device's shuffle mode, so entities come back in
                    // the order the device plays them.
                    val queueSequenceSliceName = if (devicePlaybackState.shuffleMode == ShuffleModeEnum.SHUFFLE_ON) QueueSequenceSliceName.SHUFFLE.name else QueueSequenceSliceName.NATURAL.name
                    val queueSequenceSliceResponse = client.getQueueSequenceSliceById(queueId, queueSequenceSliceName)
                    if (queueSequenceSliceResponse is Outcome.Success) {
                        val queueSequenceSlice = queueSequenceSliceResponse.value 
                        val entityIds = queueSequenceSlice.entityReferences.map { it.entityReferenceId }
                        val queueEntityResponse = client.getQueueEntityById(entityIds)
                        if (queueEntityResponse is Outcome.Success) {
                            val queueEntities = queueEntityResponse.value 
                            val cloudQueueSequencer = CloudQueueSequencer.cloudQueueSequencer
                            if (cloudQueueSequencer == null) {
                                Log.error(TAG, "Sequencer is null"); return
                            }
                            // Keyed by media item id so each queue entity can be matched by its
                            // identifier. For example, if the play queue holds A and B and the
                            // entities are A, B and C, only C is added.
                            val sequencerQueueMap = cloudQueueSequencer.queue.associateBy { it.mediaItemId.id }

                            // Exclude existing entries in the play queue
                            val queueEntitiesList = queueEntities.filter {
                                !sequencerQueueMap.containsKey(it.identifier)
                            }
                            // Nothing new to add, so the metrics context is not fetched and the
                            // sequencer is left untouched.
                            if (queueEntitiesList.isEmpty()) return

                            // The metrics context of the first reference is used for every track
                            // added in this pass.
                            val mcId = queueSequenceSlice.entityReferences.first().metricsContext
                            val mcResponse = client.getMetricsContextById(mcId)
                            if (mcResponse is Outcome.Success) {
                                val mc = mcResponse.value 
                                val ml = getOnlineInteractionMetricsContext(mc.metricsContext, playbackPageType)
                                val voiceQueueTitle = queue.title ?: ""
                                // Entries that convert to null are dropped, so the track list can
                                // be shorter than the entity metadata passed with it.
                                val queueEntitiesMediaItems: List<MediaItem> =
                                    convertQueueEntitiesToMediaItems(queueEntitiesList,
                                        ml,
                                        controlSource,
                                        contentUri,
                                        voiceQueueTitle,
                                        isCustomerSelectedEntity = isCustomerSelectedEntity
                                        ).filterNotNull()

                                // Appends to the current play queue rather than replacing it.
                                cloudQueueSequencer.addTracksToPlayQueue(
                                    tracks = queueEntitiesMediaItems,
                                    replaceQueue = false,
                                    entityMetadata = queueEntitiesList
                                )

                                // Runs only after the new tracks are in the sequencer's queue.
                                cloudQueueSequencer.updateSequencerWithAOMLocalQueueInteractionLogic()
                            } else Log.error(TAG, "Unable to find metricsContext with metricsContextId : $mcId")
                        } else Log.warning(TAG, "Not able to find queue entity metadata with queue id: $queueId, because - ${(queueEntityResponse as Outcome.Failure).cause}")
                    } else Log.warning(TAG, "Not able to find queue slice with queue id: $queueId and queue slice name: $queueSequenceSliceName, because - ${(queueSequenceSliceResponse as Outcome.Failure).cause}")
                } else Log.warning(TAG, "Unable to get device playback state: ${(devicePlaybackStateResponse as Outcome.Failure).cause}")
            } else Log.warning(TAG, "Not able to find queue with id: $queueId, because - ${(queueResponse as Outcome.Failure).cause}")
        }

        /**
         * Sends a PLAYING state with loop off and a fresh snapshot id on each call. Shuffle mode
         * is taken from the slice name.
         */
        private fun buildAndSendDeviceState(queueSequenceSlice: QueueSequenceSlice, entityMetadata: List<GenericQueueEntity>, storage: AccountCredentialStorage, queue: Queue) {
            // The first entity becomes the current item at position 0. The current state is null
            // when the metadata list is empty.
            val currentPlaybackState = entityMetadata.firstOrNull()?.let {
                DeviceCurrentPlaybackState(
                    entityReferenceId = it.entityReferenceId,
                    entityIdentifierType = it.identifierType,
                    progressPositionInMillis = 0.toFloat(),
                    queueEntityUpdatedTimestamp = System.currentTimeMillis(),
                    queueEntityTitle = it.title, queueEntitySubtitle = it.subTitle,
                    thumbnailImageMetadata = it.imageMetadata)
            }

            val devicePlaybackState = DevicePlaybackState(
                deviceId = storage.deviceId,
                deviceTypeId = storage.deviceType,
                queueId = queue.id,
                customerId = queue.customerId,
                queueSnapshotId = UUID.randomUUID().toString(),
                sequenceName = queueSequenceSlice.sequenceName,
                sequenceVersion = queueSequenceSlice.sequenceVersion,
                deviceCurrentPlaybackState = currentPlaybackState,
                loopMode = LoopModeEnum.LOOP_OFF,
                shuffleMode = CloudQueueDigitalXPUtil.getShuffleMode(shuffleEnabled = queueSequenceSlice.sequenceName == QueueSequenceSliceName.SHUFFLE.name),
                playbackState = DevicePlaybackStateEnum.PLAYING,
                lastUpdated = System.currentTimeMillis(),
                persistedTimestamp = System.currentTimeMillis()
            )

            // The state is sent on every emission of the client observable. The subscription is
            // not kept, so nothing here disposes it.
            CloudQueueClientSingleton.cloudQueueClientObservable.doOnNext {
                cloudQueueClient -> cloudQueueClient.changeDeviceState(deviceState = devicePlaybackState)
            }.subscribe()
        }

        private fun populatePlayQueueOnDBSync(
            controlSource: ControlSource,
            queueId: String,
            playbackPageType: PlaybackPageType
        ) {
            // Only one SYNC_QUERIES_READY listener is kept, so a sync cannot still fill the play
            // queue for a queue id from an earlier call.
            val token = amplifyDBSyncQueriesReadySubscriptionToken
            if(token != null) {
                Amplify.Hub.unsubscribe(token)
            }
            // The Hub listener is registered only after DataStore has stopped and started again.
            // If the restart fails, no new listener is registered and the old token stays stored
            // even though it was unsubscribed.
            restartAmplifyDB().subscribe(
                {
                    amplifyDBSyncQueriesReadySubscriptionToken = Amplify.Hub.subscribe(
                        HubChannel.DATASTORE,
                        { hubEvent ->
                            hubEvent.name == DataStoreChannelEventName.SYNC_QUERIES_READY.toString()
                        },
                        {
                            // This runs again for every ready event and every client emission.
                            // Repeat runs add nothing twice because of the filter on existing
                            // play-queue entries.
                            CloudQueueClientSingleton.cloudQueueClientObservable.subscribe { cloudQueueClient ->
                                populatePlayQueueFromAmplifyDB(client = cloudQueueClient, controlSource = controlSource, queueId = queueId, playbackPageType = playbackPageType)
                            }
                        }
                    )
                },
                {
                    // Only the cause's message is logged, so this prints null when the throwable
                    // has no cause.
                    throwable -> Log.error(TAG, "Unable to restart the database : ${throwable.cause?.message}")
                }
            )
        }

        private fun GenericQueueEntity.toEntityReference(
            capabilitySetId: String,
            metricsContextId: String? = null
        ): EntityReference {
           // A missing metrics context id becomes an empty string. The last field is always null
           // here.
           return EntityReference(
                entityReferenceId,
                identifier,
                identifierType,
                capabilitySetId,
                metricsContextId ?: "",
                null
            )
        }

        /**
         * Null when no casting device is connected.
         */
        private fun getCastingTargetDeviceContext() : DeviceContext? {
            val castingDevice = CastingSessionManager.getInstance().castingDevice
            return if(castingDevice != null) DeviceContext(castingDevice.targetId, castingDevice.deviceTypeId) else null
        }

        /**
         * Start is attempted only after stop succeeds. The Completable completes only when both
         * succeed, and a failure in either is passed to onError. Each step is tracked as a metric
         * with its outcome.
         */
        private fun restartAmplifyDB(): Completable {
            return Completable.create { emitter ->
                Amplify.DataStore.stop(
                    {
                        CloudQueueFlexMetricsManager.trackEvent(
                            event = CloudQueueFlexMetricsManager.Event.DATASTORE_STOPPED,
                            isSuccess = true,
                            isLoggingMetrics = true
                        )
                        Log.info(TAG, "Amplify Datastore is stopped successfully")

                        Amplify.DataStore.start(
                            {
                                CloudQueueFlexMetricsManager.trackEvent(
                                    event = CloudQueueFlexMetricsManager.Event.DATASTORE_STARTED,
                                    isSuccess = true,
                                    isLoggingMetrics = true
                                )
                                Log.info(TAG, "Amplify Datastore is started successfully")
                                emitter.onComplete()
                            },
                            {
                                CloudQueueFlexMetricsManager.trackEvent(
                                    event = CloudQueueFlexMetricsManager.Event.DATASTORE_STARTED,
                                    isSuccess = false,
                                    isLoggingMetrics = true,
                                    errorMessage = it.message,
                                    errorCause = it.cause?.message
                                )
                                Log.error(TAG, "Failed to start Amplify Datastore : ${it.cause?.message}")
                                emitter.onError(it)
                            }
                        )
                    },
                    {
                        CloudQueueFlexMetricsManager.trackEvent(
                            event = CloudQueueFlexMetricsManager.Event.DATASTORE_STOPPED,
                            isSuccess = false,
                            isLoggingMetrics = true,
                            errorMessage = it.message,
                            errorCause = it.cause?.message
                        )
                        Log.error(TAG, "Failed to stop Amplify Datastore : ${it.cause?.message}")
                        emitter.onError(it)
                    }
                )
            }
        }

        // endregion
    }
}
