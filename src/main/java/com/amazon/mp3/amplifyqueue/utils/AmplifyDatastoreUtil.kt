/*
 * Wraps Amplify DataStore calls for the cloud queue. It starts the store and reports failed starts
 * through a sampled metric, and it subscribes once on the Hub for the sync-ready event. It also
 * saves models as observables, sorts out retryable errors, and fetches the stored setting with a
 * blocking query whose result is cached after its first success. Fixed default capability sets are
 * built by service tier or by queue interaction pattern name, all from one queue capability object
 * and two shared enabled and disabled action strategies. Mutable state lives in three private
 * fields of this singleton.
 */
package com.amazon.mp3.amplifyqueue.utils

import android.util.Log
import com.amazon.digitalmusicxp.callbacks.Outcome
import com.amazon.digitalmusicxp.enums.ActionStrategyTypeEnum
import com.amazon.digitalmusicxp.enums.QueueInteractionPatternEnum
import com.amazon.digitalmusicxp.enums.ServiceTierEnum
import com.amazon.digitalmusicxp.enums.SingleActionStrategyActionTypeEnum
import com.amazon.digitalmusicxp.models.QueueCapabilitySet
import com.amazon.digitalmusicxp.models.QueueEntityCapabilitySet
import com.amazon.digitalmusicxp.types.ActionStrategy
import com.amazon.digitalmusicxp.types.DefaultQueueCapabilityIds
import com.amazon.digitalmusicxp.types.QueueCapability
import com.amazon.digitalmusicxp.types.QueueEntityCapability
import com.amazon.digitalmusicxp.types.Setting
import com.amazon.digitalmusicxp.types.SingleActionStrategy
import com.amazon.mp3.amplifyqueue.converters.AmplifyModelConverter
import com.amazon.music.platform.metrics.event.FlexWrapper
import com.amazon.music.platform.providers.MetricsProvider
import com.amplifyframework.core.model.Model
import com.amplifyframework.datastore.DataStoreChannelEventName
import com.amplifyframework.datastore.DataStoreException
import com.amplifyframework.hub.HubChannel
import com.amplifyframework.hub.HubEvent
import com.amplifyframework.rx.RxAmplify
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

object AmplifyDatastoreUtil {

    private val TAG = AmplifyDatastoreUtil::class.java.simpleName

    /**
     * Holds the setting after the first successful fetch. It stays null while fetches fail, so
     * each later getSetting call queries the store again.
     */
    private var defaultSetting: Setting? = null

    /**
     * Set once the Hub subscription has been made, so startHubListener subscribes at most once for
     * the life of this object.
     */
    private var isHubStarted: Boolean = false

    /**
     * Becomes true when the Hub delivers the sync-queries-ready event; nothing here sets it back
     * to false.
     */
    private var isSyncQueriesReady: Boolean = false

    /**
     * Returns true only for a DataStoreException whose own message, or whose cause's message,
     * equals the exact lock-timeout text below. Null, any other exception type or any other text
     * gives false. The match is exact and case-sensitive, so a reworded library message would not
     * count as retryable.
     */
    fun isErrorShouldRetry(error: Throwable?): Boolean {
        if (error == null) {
            return false
        }
        if (error is DataStoreException && ("Timed out acquiring orchestrator lock." == error.message || (error.cause != null && "Timed out acquiring orchestrator lock." == error.cause!!.message))) {
            return true
        }
        return false
    }

    /**
     * defaultIfEmpty makes the stream emit the given model when the save completes without an
     * item, so callers receive the model they passed in. A failed save still ends the stream with
     * its error, not with the default.
     */
    fun <T : Model> saveAndReturnObservable(data: T): Observable<T> {
        return RxAmplify.DataStore.save(data)
            .toObservable()
            .defaultIfEmpty(data)
    }

    /**
     * Get cached default setting, if null, call blocking method to sync fetch from data store
     * @return Setting
     */
    val setting: Setting?
        @JvmName("getCachedSetting") get() = getSetting()

    /**
     * Only a success is cached; on failure this returns null and leaves the cache empty, so the
     * next call blocks on another query. Example: the first call fails and returns null, the
     * second succeeds and stores the value, and every later call returns it without touching the
     * store.
     */
    fun getSetting(): Setting? = defaultSetting ?: run {
        when (val result = getSettingHelper()) {
            is Outcome.Success -> result.value.also {
                defaultSetting = it
            }
            is Outcome.Failure -> {
                null
            }
        }
    }

    // Blocking fetch of the stored setting, converted from the Amplify model
    private fun getSettingHelper(): Outcome<Setting> {
        // The query runs on the io scheduler, but blockingGet holds the calling thread until it
        // finishes.
        return try {
            // firstOrError takes only the first stored setting, and errors if the query emits
            // none; the catch below turns that into a Failure. A null row, or a conversion
            // returning null, throws through the !! in map and ends the same way.
            val setting = RxAmplify.DataStore.query(com.amazon.mp3.amplifyqueue.model.Setting::class.java)
                .firstOrError()
                .subscribeOn(Schedulers.io())
                .map { amplifySetting: com.amazon.mp3.amplifyqueue.model.Setting? ->
                    amplifySetting!!.let { AmplifyModelConverter.convertFromAmplify(it, Setting::class.java)!! }
                }
                .blockingGet()
            if (setting != null) {
                Outcome.Success(setting)
            } else {
                Log.e(TAG, "getDefaultSetting no data")
                Outcome.Failure(RuntimeException("no data for setting"))
            }
        } catch (e: Exception) {
            Log.e(TAG, "getDefaultSetting failed", e)
            Outcome.Failure(RuntimeException("getSetting failed", e))
        }
    }

    /**
     * Starts the store without blocking the caller and without keeping the subscription. Elapsed
     * time is measured from this call. On success it is only logged; on failure it goes into the
     * metric as num3, with the error message, the cause's message and, for a DataStoreException,
     * its recovery suggestion.
     */
    fun startDataStore(metricsProvider: MetricsProvider) {
        val startTime = System.currentTimeMillis()
        RxAmplify.DataStore.start().subscribe(
            {
                val timeRequired = System.currentTimeMillis() - startTime
                Log.i(TAG, "DataStore started after $timeRequired ms")
            },
            { error: Throwable ->
                val timeRequired = System.currentTimeMillis() - startTime
                val flexEvent = FlexWrapper.Builder()
                    .withName("cloudQueueDatastoreOperation")
                    .withStr1("configure")
                    .withStr2(error.message)
                    .withStr3(error.cause?.message)
                    .withStr4((error as? DataStoreException)?.recoverySuggestion)
                    .withNum1(0.0f)
                    .withNum2(1.0f)
                    .withNum3(timeRequired.toFloat())
                    .build()
                // The metric is sent only for the sampled share allowed by the datastore threshold
                // config, while the error log below is written on every failure.
                CQEThrottleUtil.datastoreThrottle {
                    metricsProvider.sendMetricsEvent(flexEvent)
                }
                Log.e(TAG, "Error starting DataStore", error)
            }
        )
    }

    /**
     * Listen Data store sync ready event and set flag
     */
    fun startHubListener(metricsProvider: MetricsProvider) {
        // The flag turns repeat calls into no-ops, so only one Hub subscription exists. It is set
        // right after subscribe returns, not when the event arrives.
        if (!isHubStarted) {
            Log.i(TAG, "Start hub listener")
            // Start time is taken when subscribing, so the logged time covers the whole wait until
            // sync queries are ready.
            val startTime = System.currentTimeMillis()
            RxAmplify.Hub
                .on(HubChannel.DATASTORE)
                .filter { hubEvent: HubEvent<*> ->
                    DataStoreChannelEventName.SYNC_QUERIES_READY.toString() == hubEvent.name
                }
                .subscribe { event: HubEvent<*> ->
                    val timeRequired = System.currentTimeMillis() - startTime

                    isSyncQueriesReady = true
                    Log.i(TAG, "Sync queries completed after $timeRequired ms")
                }
            isHubStarted = true
        }
    }

    /**
     * The first three ids equal those given below to the UNLIMITED, PRIME and LIBRARY capability
     * sets, in that order.
     */
    val defaultQueueCapabilityIdsNonSonicRushTier: DefaultQueueCapabilityIds = DefaultQueueCapabilityIds(
        "00000000-0000-0000-0000-000000000021",
        "00000000-0000-0000-0000-000000000012",
        "00000000-0000-0000-0000-000000000004",
        "00000000-0000-0000-0000-000000000000"
    )

    /**
     * Each supported tier gets its own id with the same shared queue capability, zero for both
     * long fields, and the tier itself. Any other tier returns a Failure naming it. Example: PRIME
     * yields the set built with the id listed under PRIME.
     */
    fun getDefaultQueueCapabilitySet(
        serviceTier: ServiceTierEnum
    ): Outcome<QueueCapabilitySet> {
        return when (serviceTier) {
            ServiceTierEnum.UNLIMITED -> {
                Outcome.Success(
                    QueueCapabilitySet(
                        "00000000-0000-0000-0000-000000000021",
                        defaultNonSonicRushQueueCapability,
                        0L,
                        0L,
                        null,
                        serviceTier,
                        null
                    )
                )
            }
            ServiceTierEnum.PRIME -> {
                Outcome.Success(
                    QueueCapabilitySet(
                        "00000000-0000-0000-0000-000000000012",
                        defaultNonSonicRushQueueCapability,
                        0L,
                        0L,
                        null,
                        serviceTier,
                        null
                    )
                )
            }
            ServiceTierEnum.LIBRARY -> {
                Outcome.Success(
                    QueueCapabilitySet(
                        "00000000-0000-0000-0000-000000000004",
                        defaultNonSonicRushQueueCapability,
                        0L,
                        0L,
                        null,
                        serviceTier,
                        null
                    )
                )
            }
            else -> {
                Outcome.Failure(RuntimeException("No default value for $serviceTier"))
            }
        }
    }

    /**
     * Keyed by the pattern string, which is passed through as the fifth argument. The online and
     * local patterns get different ids, but the same capability object.
     */
    fun getDefaultQueueCapabilitySetV2(
        queueInteractionPattern: String
    ): Outcome<QueueCapabilitySet> {
        // Matches against the enum constant's name, so only the exact, case-matching name selects
        // a set. Any other string, including a valid pattern written in other case, returns a
        // Failure.
        return when (queueInteractionPattern) {
            QueueInteractionPatternEnum.ONLINE_QUEUE_CREATION_ONLINE_TRACK_CONSUMPTION.name -> {
                Outcome.Success(
                    QueueCapabilitySet(
                        "b7c16454-047b-4c28-af36-599aa19bbccc",
                        defaultOnlineQueueCapability,
                        0L,
                        0L,
                        queueInteractionPattern
                    )
                )
            }
            QueueInteractionPatternEnum.LOCAL_QUEUE_CREATION_LOCAL_TRACK_CONSUMPTION.name -> {
                Outcome.Success(
                    QueueCapabilitySet(
                        "b317ca67-12ed-407b-a8da-c2479c0f0bba",
                        defaultOfflineQueueCapability,
                        0L,
                        0L,
                        queueInteractionPattern
                    )
                )
            }
            else -> {
                Outcome.Failure(RuntimeException("No default value for $queueInteractionPattern"))
            }
        }
    }

    /**
     * Only the local-creation, local-consumption pattern has a default entity set. Every other
     * string, including the online pattern that getDefaultQueueCapabilitySetV2 accepts, returns a
     * Failure.
     */
    fun getDefaultQueueEntityCapabilitySet(
        queueInteractionPattern: String
    ): Outcome<QueueEntityCapabilitySet> {
        return when (queueInteractionPattern) {
            QueueInteractionPatternEnum.LOCAL_QUEUE_CREATION_LOCAL_TRACK_CONSUMPTION.name -> {
                Outcome.Success(
                    QueueEntityCapabilitySet(
                        "00000000-0000-0000-0000-000000000005",
                        defaultEntityCapability,
                        0L,
                        0L
                    )
                )
            }
            else -> {
                Outcome.Failure(RuntimeException("No default value"))
            }
        }
    }

    /**
     * A single instance, passed to every default capability below that needs an enabled boolean
     * action; actionStrategyDisabled plays the same part for disabled ones.
     */
    private val actionStrategyEnabled = ActionStrategy(
        strategyType = ActionStrategyTypeEnum.SINGLE,
        singleActionStrategy = SingleActionStrategy(
            actionType = SingleActionStrategyActionTypeEnum.BOOLEAN,
            booleanAction = true
        )
    )

    private val actionStrategyDisabled = ActionStrategy(
        strategyType = ActionStrategyTypeEnum.SINGLE,
        singleActionStrategy = SingleActionStrategy(
            actionType = SingleActionStrategyActionTypeEnum.BOOLEAN,
            booleanAction = false
        )
    )

    /**
     * QueueCapability holds no add, remove, skip or reorder strategy: every default queue allows
     * mutations (each of them allowed at least one of add, remove and reorder), hides nothing and
     * allows shuffle and loop.
     */
    private val defaultQueueCapability = QueueCapability(
        hideUpcomingEntities = actionStrategyDisabled,
        blockQueueMutations = actionStrategyDisabled,
        shuffle = actionStrategyEnabled,
        loopAll = actionStrategyEnabled
    )

    /**
     * All three aliases refer to the same defaultQueueCapability object, so the online, offline
     * and NonSonicRush defaults are identical. They must stay declared after it: object properties
     * initialize top to bottom, and an alias declared earlier would read null.
     */
    private val defaultOnlineQueueCapability = defaultQueueCapability

    private val defaultOfflineQueueCapability = defaultQueueCapability

    private val defaultNonSonicRushQueueCapability = defaultQueueCapability

    /**
     * Following and preceding context give next and previous, seek gives both scrubs and client
     * accessible metadata gives displayable; rate and loopOne have no default and stay unset.
     */
    private val defaultEntityCapability = QueueEntityCapability(
        next = actionStrategyEnabled,
        previous = actionStrategyEnabled,
        scrubForward = actionStrategyEnabled,
        scrubBackward = actionStrategyEnabled,
        displayable = actionStrategyEnabled
    )
}
