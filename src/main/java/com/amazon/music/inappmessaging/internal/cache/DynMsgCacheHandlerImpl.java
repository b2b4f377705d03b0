/*
 * Keeps a local per-trigger store of dynamic messages filled from the in-app messages API, and
 * hands out one valid message per event. Each fetch zips the credentials and device information
 * streams into a request, runs on the IO scheduler, and writes the response through a synchronized
 * store method. A batch response wipes all entries first, while a deeplink response is added
 * without wiping. Reads pick the first message that passes the validity and intent checks and drop
 * it if it is show once; a background batch reload starts when nothing matched and the trigger's
 * time to live is missing or past. Profile switches (when isPCAEnabled returns true) and
 * user-benefit account changes wipe and reload the store.
 */
package com.amazon.music.inappmessaging.internal.cache;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.amazon.music.account.AccountManagerSingleton;
import com.amazon.music.account.AccountStateChangeListener;
import com.amazon.music.account.AccountStateField;
import com.amazon.music.inappmessaging.external.DeviceInformation;
import com.amazon.music.inappmessaging.external.IAMCredentials;
import com.amazon.music.inappmessaging.external.model.DynamicMessageEvent;
import com.amazon.music.inappmessaging.external.model.DynamicMessageRequest;
import com.amazon.music.inappmessaging.external.model.Trigger;
import com.amazon.music.inappmessaging.internal.cache.database.DynamicMessagingCache;
import com.amazon.music.inappmessaging.internal.cache.entity.DynamicMessagesPerTrigger;
import com.amazon.music.inappmessaging.internal.content.DynMsgWeblabHandler;
import com.amazon.music.inappmessaging.internal.model.CachePolicyType;
import com.amazon.music.inappmessaging.internal.model.DynamicMessage;
import com.amazon.music.inappmessaging.internal.model.DynamicMessageResponse;
import com.amazon.music.inappmessaging.internal.service.InAppMessagesApi;
import com.amazon.music.inappmessaging.internal.util.DynamicMessageRequestHelper;
import com.amazon.music.inappmessaging.internal.util.StateFlowWrapper;
import com.amazon.music.platform.locator.Providers;
import com.amazon.music.platform.providers.ProfileProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlinx.coroutines.flow.StateFlow;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Completable;
import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Dynamic Message Cache Handler Impl.
 */
public class DynMsgCacheHandlerImpl implements DynMsgCacheHandler {

    private static final Logger LOG = LoggerFactory.getLogger(DynMsgCacheHandlerImpl.class);
    /**
     * Zipped with deviceInformation on every API call, so each request uses one item from each
     * stream.
     */
    private final Observable<IAMCredentials> credentials;
    private final Observable<DeviceInformation> deviceInformation;
    private final DynamicMessagingCache dynamicMessagingCache;
    private final InAppMessagesApi inAppMessagesApiClient;
    private final DynMsgWeblabHandler dynMsgWeblabHandler;
    /**
     * Evaluated on each profile switch: true starts a cache refresh, while false or a thrown
     * exception skips it.
     */
    private final Callable<Boolean> isPCAEnabled;
    /**
     * Holds the listener instance registered with the account manager during construction.
     */
    private AccountStateChangeListener mAccountStateChangeUserBenefitsListener;

    public DynMsgCacheHandlerImpl(
            final DynamicMessagingCache dynamicMessagingCache,
            final InAppMessagesApi inAppMessagesApiClient,
            final Observable<IAMCredentials> credentials,
            final Observable<DeviceInformation> deviceInformation,
            final DynMsgWeblabHandler dynMsgWeblabHandler,
            final Callable<Boolean> isPCAEnabled) {
        this.dynamicMessagingCache = dynamicMessagingCache;
        this.inAppMessagesApiClient = inAppMessagesApiClient;
        this.credentials = credentials;
        this.deviceInformation = deviceInformation;
        this.dynMsgWeblabHandler = dynMsgWeblabHandler;
        this.isPCAEnabled = isPCAEnabled;
        // Both listeners are registered during construction, so AccountManagerSingleton.get() must
        // already be usable whenever this class is built.
        setUpProfileSwitchListener();
        setAccountStateChangedUserBenefitsListener();
    }

    @Override
    public Observable<DynamicMessage> getDynamicMessage(final DynamicMessageEvent event) {
        // Runs synchronously on the caller's thread, including the DAO read and any write-back of
        // the trigger entry.
        Pair<DynamicMessage, Long> pair = retrieveValidMessageFromCacheAndDeleteIfRequired(event);
        DynamicMessage dynamicMessage = pair.first;
        Long epochTimeToLive = pair.second;
        // Reload only when no message matched and the time to live is absent or past; e.g. a TTL
        // of 1000 at current time 1500 reloads, while a TTL of 2000 does not, even though no
        // message qualified.
        if (dynamicMessage == null && !isTriggerResponseWithinTimeToLive(epochTimeToLive)) {
            // Fire-and-forget: the reload is not awaited, so this call still returns whatever the
            // current cache produced.
            loadDynamicMessagesInCache().subscribe();
        }
        // When no message was found this emits a single null item, so subscribers must handle
        // null.
        return Observable.just(dynamicMessage);
    }

    /**
     * Each response is stored as a full replacement and mapped to true; if the credentials or
     * device information streams end without emitting, nothing is emitted at all.
     */
    @Override
    public Observable<Boolean> loadDynamicMessagesInCache() {
        return callDynMsgAPI()
                .flatMap(new Func1<DynamicMessageResponse, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(final DynamicMessageResponse dynamicMessageResponse) {
                        storeDynamicMessageResponseInCache(dynamicMessageResponse, false);
                        return Observable.just(true);
                    }
                })
                .onErrorReturn(throwable -> {
                    LOG.error("Error in getting dynamic messages:" + throwable.getMessage());
                    return false;
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Boolean> loadDeeplinkDynamicMessage(final DynamicMessageEvent event, final boolean isFTUClient) {
        return callDynMsgAPIWithDeeplinkRequest(event, isFTUClient)
                .flatMap(new Func1<DynamicMessageResponse, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(final DynamicMessageResponse dynamicMessageResponse) {
                        // Deeplink responses are stored without the prior wipe, so cached entries
                        // for other triggers survive.
                        storeDynamicMessageResponseInCache(dynamicMessageResponse, true);
                        return Observable.just(true);
                    }
                })
                .onErrorReturn(throwable -> {
                    LOG.error("Error in getting deeplink dynamic message:" + throwable.getMessage());
                    return false;
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public void clearCache() {
        // Deletion runs on the IO scheduler; errors are only logged, and the caller gets no
        // completion signal.
        Completable.fromAction(() -> dynamicMessagingCache.dynamicMessagingDao().deleteAllEntries())
                .doOnError(throwable -> LOG.error("Error deleting dynamic message cache entries: " + throwable.getMessage()))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Calls Dynamic Messages API to fetch messages in batch call.
     * @return dynamic message response
     */
    private Observable<DynamicMessageResponse> callDynMsgAPI() {
        // zip pairs the nth credentials item with the nth device information item; if either
        // source completes without emitting, no request is made.
        return Observable.zip(credentials,
                deviceInformation,
                new Func2<IAMCredentials, DeviceInformation, Observable<DynamicMessageResponse>>() {

                    @Override
                    public Observable<DynamicMessageResponse> call(final IAMCredentials iamCredentials, final DeviceInformation deviceInfo) {
                        // The batch request is built from the music territory alone, with no event
                        // data.
                        final DynamicMessageRequest dynamicMessageRequest = DynamicMessageRequestHelper.createDynamicMessageRequestForBatchCall(iamCredentials.getMusicTerritory());
                        return inAppMessagesApiClient.getDynamicMessages(iamCredentials, deviceInfo, dynamicMessageRequest);
                    }
                }).subscribeOn(Schedulers.io()).flatMap(e -> e);
    }

    /**
     * Calls Dynamic Messages API to fetch deeplink messages.
     * @param event the deeplink event
     * @param isFTUCriticalOrNonCritical passed on to the deeplink request
     * @return dynamic message response
     */
    private Observable<DynamicMessageResponse> callDynMsgAPIWithDeeplinkRequest(final DynamicMessageEvent event, final boolean isFTUCriticalOrNonCritical) {
        return Observable.zip(credentials,
                deviceInformation,
                new Func2<IAMCredentials, DeviceInformation, Observable<DynamicMessageResponse>>() {

                    @Override
                    public Observable<DynamicMessageResponse> call(final IAMCredentials iamCredentials, final DeviceInformation deviceInfo) {
                        final String musicTerritory = iamCredentials.getMusicTerritory();
                        // The event and the isFTUCriticalOrNonCritical flag go straight into the
                        // deeplink request.
                        final DynamicMessageRequest dynamicMessageRequest = DynamicMessageRequestHelper.createDynamicMessageDeeplinkRequest(event, musicTerritory, isFTUCriticalOrNonCritical);
                        return inAppMessagesApiClient.getDynamicMessages(iamCredentials, deviceInfo, dynamicMessageRequest);
                    }
                }).subscribeOn(Schedulers.io()).flatMap(e -> e);
    }

    /**
     * Store the dynamic message response in the cache.
     * @param dynamicMessageResponse the response to store
     * @param isDeeplinkEvent indicates whether call made to backend was deeplink event or not
     */
    synchronized void storeDynamicMessageResponseInCache(DynamicMessageResponse dynamicMessageResponse, boolean isDeeplinkEvent) {
        // A null response, null map or empty map leaves the cache untouched, so an empty batch
        // response does not wipe existing entries.
        if(dynamicMessageResponse != null && dynamicMessageResponse.dynamicMessagesByTrigger != null && dynamicMessageResponse.dynamicMessagesByTrigger.size() != 0) {
            if(!isDeeplinkEvent) {
                // Batch responses replace everything: triggers missing from the new response are
                // dropped.
                dynamicMessagingCache.dynamicMessagingDao().deleteAllEntries();
            }
            List<DynamicMessagesPerTrigger> dynamicMessagesPerTriggerList = new ArrayList<>();
            // Every trigger entry built from one response shares that response's single time to
            // live.
            long epochTimeToLive = dynamicMessageResponse.epochTimeToLive;
            for (Map.Entry<Trigger, List<DynamicMessage>> entry : dynamicMessageResponse.dynamicMessagesByTrigger.entrySet()) {
                dynamicMessagesPerTriggerList.add(new DynamicMessagesPerTrigger(entry.getKey(), entry.getValue(), epochTimeToLive));
            }
            // All trigger entries are written in one DAO call after the list is built.
            dynamicMessagingCache.dynamicMessagingDao().addMessages(dynamicMessagesPerTriggerList);
        }
    }

    /**
     * Null means no cached entry, so it counts as expired and lets the caller reload. The
     * comparison is strict: a TTL equal to the current epoch millis is already expired.
     */
    boolean isTriggerResponseWithinTimeToLive(Long epochTimeToLive) {
        if (epochTimeToLive == null) {
            return false;
        }

        return System.currentTimeMillis() < epochTimeToLive;
    }

    /**
     * For the given dynamic message trigger retrieves the first valid dynamic message to be shown from cache if any.
     * When a message is found, the cache entry for the trigger is written back, without that message
     * if its cache policy is show once.
     *
     * @param event the dynamic message trigger
     * @return pair with dynamic message retrieved from cache and epoch time to live.
     */
    synchronized Pair<DynamicMessage, Long> retrieveValidMessageFromCacheAndDeleteIfRequired(DynamicMessageEvent event) {
        // The event's name is mapped to a Trigger, which is the key for the DAO lookup.
        Trigger dynamicMessageTrigger = Trigger.fromName(event.getEvent());
        DynamicMessagesPerTrigger cacheEntrySetPerTrigger = dynamicMessagingCache.dynamicMessagingDao().getDynamicMessages(dynamicMessageTrigger);
        // With no entry there is neither a message nor a TTL; the caller then sees a null TTL and
        // reloads.
        if (cacheEntrySetPerTrigger == null) {
            return new Pair<>(null, null);
        }
        long epochTimeToLive = cacheEntrySetPerTrigger.getEpochTimeToLive();
        List<DynamicMessage> dynamicMessagesForTriggerList = cacheEntrySetPerTrigger.getDynamicMessages();
        // One timestamp is used for every validity check in this scan.
        long currentTime = System.currentTimeMillis();
        DynamicMessage returnedDynamicMessage = null;
        int index = 0;
        // Scans in stored order and stops at the first message passing both checks, so earlier
        // messages take priority.
        for (; index < dynamicMessagesForTriggerList.size(); index++) {
            // Validity depends on the event's criticality, the current time and the entry-level
            // TTL as well as the message itself.
            if (!DynamicMessageRequestHelper.isDynamicMessageValid(event.isCritical(), currentTime, epochTimeToLive, dynamicMessagesForTriggerList.get(index))) {
                continue;
            }
            if (!DynamicMessageRequestHelper.isIntentValid(dynamicMessagesForTriggerList.get(index), event)) {
                continue;
            }
            returnedDynamicMessage = dynamicMessagesForTriggerList.get(index);

            // Records the message's weblabsToTrigger for this event; the returned stream is
            // subscribed without awaiting its result.
            if (returnedDynamicMessage.weblabsToTrigger.size() > 0) {
                dynMsgWeblabHandler.recordWeblabTriggers(returnedDynamicMessage.weblabsToTrigger, event).subscribe();
            }
            if (returnedDynamicMessage.cachePolicy == CachePolicyType.SHOW_ONCE) {
                // remove(int) drops the show-once message from the list that is written back; e.g.
                // with [A (show once), B], returning A stores [B], and the next call returns B if
                // it is valid.
                dynamicMessagesForTriggerList.remove(index);
            }
            // The entry is rewritten even when nothing was removed, keeping the original trigger
            // and TTL.
            DynamicMessagesPerTrigger updateCacheEntrySetPerTrigger =
                    new DynamicMessagesPerTrigger(cacheEntrySetPerTrigger.getTrigger(), dynamicMessagesForTriggerList, epochTimeToLive);
            dynamicMessagingCache.dynamicMessagingDao().addMessages(Arrays.asList(updateCacheEntrySetPerTrigger));
            // Only the first qualifying message is returned and written back.
            break;
        }
        // The TTL is returned even when no message qualified, which lets getDynamicMessage skip
        // the reload while the entry is still fresh.
        return new Pair<>(returnedDynamicMessage, epochTimeToLive);
    }

    public void refreshCache() {
        // Wipes all entries, then runs a batch reload, all on IO; onErrorComplete logs a failed
        // delete and lets the reload run anyway.
        Completable.fromAction(() -> dynamicMessagingCache.dynamicMessagingDao().deleteAllEntries())
                .doOnError(throwable -> LOG.error("Error deleting dynamic message cache entries: " + throwable.getMessage()))
                .onErrorComplete()
                .andThen(loadDynamicMessagesInCache())
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    public void setUpProfileSwitchListener() {
        // Looked up from the service locator; without a ProfileProvider no profile listener is
        // installed.
        ProfileProvider profileProvider = Providers.INSTANCE.get(ProfileProvider.class);
        if (profileProvider == null) {
            return;
        }

        // The provider's publisher is cast to StateFlow<String> and wrapped as LiveData so it can
        // be observed.
        final LiveData<String> profileSwitchLiveData =
                StateFlowWrapper.collectStateFlowLiveData((StateFlow<String>) profileProvider.getProfileSwitchNotificationPublisher());
        // A single thread runs the refreshCache calls one at a time, off the main thread; the
        // delete and reload themselves run on the IO scheduler.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        // LiveData observers must be added on the main thread, hence the post to the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // observeForever has no lifecycle owner, and this class never removes the
                // observer, so it receives every later profile value.
                profileSwitchLiveData.observeForever(new Observer<String>() {
                    @Override
                    public void onChanged(String s) {
                        try {
                            // isPCAEnabled is checked on every change; an exception from it is
                            // logged and that refresh is skipped.
                            if (isPCAEnabled.call()) {
                                executorService.submit(() -> refreshCache());
                            }
                        } catch (Exception ex) {
                            LOG.error("Unable to refresh dynamic message cache on profile switch:" +  ex.getMessage());
                        }
                    }
                });
            }
        });
    }

    private void setAccountStateChangedUserBenefitsListener() {

        mAccountStateChangeUserBenefitsListener = new AccountStateChangeListener() {
            @Override
            public void onAccountStateChange(Set<AccountStateField> changedFields) {
                try {
                    // Only changes that include USER_BENEFITS trigger a refresh; other field
                    // changes are ignored.
                    if (changedFields.contains(AccountStateField.USER_BENEFITS)) {
                        // A new thread per qualifying change keeps the listener callback from
                        // running refreshCache itself.
                        new Thread("Refresh DynamicMessage DB") {
                            @Override
                            public void run() {
                                refreshCache();
                            }
                        }.start();
                    }
                } catch (Exception e) {
                    LOG.error("Unable to refresh dynamic message cache on account state change:" + e.getMessage());
                }
            }
        };
        // Registers the listener with the account manager.
        AccountManagerSingleton.get().registerListener(mAccountStateChangeUserBenefitsListener);
    }
}
