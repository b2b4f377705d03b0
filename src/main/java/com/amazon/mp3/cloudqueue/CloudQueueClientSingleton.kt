/*
 * Lazily builds and caches two shared cloud queue clients, a CloudQueueClient and a
 * CloudQueueAppClient, in companion-object fields and hands them out through single-item
 * Observables subscribed on the computation scheduler. Both fields start as no-op implementations,
 * and a no-op is read as "not created yet". When cloud queue playback is enabled, a getter that
 * finds a no-op builds the real client reflectively from the device credentials, a customer-id
 * provider and the auth endpoint. initializeClients creates the main client eagerly with retries
 * and only afterwards the app client. Every write to the two fields happens under the class lock,
 * and reset returns both to no-ops so they are rebuilt on the next request.
 */
package com.amazon.mp3.cloudqueue

import android.annotation.SuppressLint
import android.content.Context

import androidx.annotation.VisibleForTesting

import com.amazon.digitalmusicxp.CustomerInfoProvider
import com.amazon.digitalmusicxp.clients.CloudQueueAppClient
import com.amazon.digitalmusicxp.clients.CloudQueueClient
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.account.credentials.AccountCredentialStorage
import com.amazon.mp3.account.credentials.AccountCredentialUtil
import com.amazon.mp3.account.details.AccountDetailUtil
import com.amazon.mp3.amplifyqueue.AmplifyAppClient
import com.amazon.mp3.amplifyqueue.AmplifyClient
import com.amazon.mp3.basequeue.NoOpCloudQueueAppClient
import com.amazon.mp3.basequeue.NoOpCloudQueueClient
import com.amazon.mp3.cloudqueue.metrics.CloudQueueFlexMetricsManager
import com.amazon.mp3.environment.url.EndpointsProvider
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.extensions.RetryWithDelay
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * A place to create [CloudQueueClient]
 */
class CloudQueueClientSingleton {
    companion object {
        /**
         * Holds a no-op rather than null so callers always get a usable object; the getters and
         * initializers replace it once creation succeeds.
         */
        private var sCloudQueueClient: CloudQueueClient = NoOpCloudQueueClient()
        private var sCloudQueueAppClient: CloudQueueAppClient = NoOpCloudQueueAppClient()
        private val TAG = CloudQueueClientSingleton::class.java.simpleName
        /**
         * One second in milliseconds (1000), used as the pause between initialization retries.
         */
        private val RETRY_DELAY = TimeUnit.SECONDS.toMillis(1)

        /**
         * Builds a new RateTrackManager on every call, around the cloud queue service from the
         * application's CloudQueueFactory; it does not touch the cached clients.
         */
        fun getRateTrackManager(): RateTrackManager {
            val cloudQueueService = CloudQueueFactory.getInstance(AmazonApplication.getApplication()).getCloudQueueService()
            return RateTrackManager(cloudQueueService)
        }

        /**
         * Retrieves a single instance of CloudQueueClient on a background thread.
         * @return Observable<CloudQueueClient> [Observable]
         */
        fun getCloudQueueClientObservable(): Observable<CloudQueueClient> {
            // With the capability off, this emits whatever is cached and never creates anything,
            // so it stays the no-op unless a client was built earlier.
            if (!AmazonApplication.getCapabilities().isCloudQueuePlaybackEnabled) {
                return Observable.just(sCloudQueueClient).subscribeOn(Schedulers.computation())
            }
            return Observable.create<CloudQueueClient> { emitter ->
                val client = synchronized(CloudQueueClientSingleton::class.java) {
                    if (sCloudQueueClient == null || sCloudQueueClient is NoOpCloudQueueClient) {
                        sCloudQueueClient = createCloudQueueClient()
                    }
                    sCloudQueueClient
                }
                emitter.onNext(client)
                emitter.onComplete()
            }.subscribeOn(Schedulers.computation())
        }

        /**
         * Same lazy pattern as the main client; unlike initializeClients, it does not need the
         * main client to exist first.
         */
        fun getCloudQueueAppClientObservable(): Observable<CloudQueueAppClient> {
            if (!AmazonApplication.getCapabilities().isCloudQueuePlaybackEnabled) {
                return Observable.just(sCloudQueueAppClient).subscribeOn(Schedulers.computation())
            }
            return Observable.create<CloudQueueAppClient> { emitter ->
                val appClient = synchronized(CloudQueueClientSingleton::class.java) {
                    if (sCloudQueueAppClient == null || sCloudQueueAppClient is NoOpCloudQueueAppClient) {
                        sCloudQueueAppClient = createCloudQueueAppClient()
                    }
                    sCloudQueueAppClient
                }
                emitter.onNext(appClient)
                emitter.onComplete()
            }.subscribeOn(Schedulers.computation())
        }

        /**
         * Creates a new [CloudQueueClient] instance.
         * @return reference to [CloudQueueClient] created
         */
        @VisibleForTesting
        private fun createCloudQueueClient(): CloudQueueClient {
            // Callers already hold this lock; JVM monitors are reentrant, so taking it again does
            // not deadlock.
            synchronized(CloudQueueClientSingleton::class.java) {
                val context = AmazonApplication.getApplication()
                // A signed-out account gets a no-op with no log or metric, so a later call after
                // sign-in simply attempts creation again.
                if (!AccountCredentialUtil.get(context).isSignedOut) {
                    return try {
                        val accountCredentialStorage = AccountCredentialStorage.get(context)
                        // The customer id is looked up on each call to getCustomerId, so it
                        // reflects the account details at query time, not at creation time.
                        val customerInfoProvider = object : CustomerInfoProvider {
                            override fun getCustomerId(): String {
                                return AccountDetailUtil.get(context).customerId
                            }
                        }
                        // The client is obtained reflectively through its static getInstance method
                        AmplifyClient::class.java
                            .getMethod(
                                "getInstance",
                                Context::class.java,
                                CustomerInfoProvider::class.java,
                                String::class.java,
                                String::class.java,
                                String::class.java
                            )
                            .invoke(
                                null,
                                context,
                                customerInfoProvider,
                                accountCredentialStorage.deviceId,
                                accountCredentialStorage.deviceType,
                                EndpointsProvider.get().cloudQueueAuthApiEndpoint
                            ) as CloudQueueClient
                    } catch (e: Exception) {
                        // Every Exception lands here, including a missing method or a failed cast.
                        // When getInstance itself throws, reflection wraps the error in
                        // InvocationTargetException, whose own message is usually null, so the
                        // real text ends up in the cause message that trackFallbackEvent records.
                        Log.error(TAG, "failed to create cloud queue client", e)
                        trackFallbackEvent("createCloudQueueClient", e)
                        // Returning a no-op instead of rethrowing makes the getter Observables
                        // emit a no-op rather than an error.
                        NoOpCloudQueueClient()
                    }
                } else {
                    return NoOpCloudQueueClient()
                }
            }
        }

        /**
         * Creates a new [CloudQueueAppClient] instance.
         * @return reference to [CloudQueueAppClient] created
         */
        @VisibleForTesting
        private fun createCloudQueueAppClient(): CloudQueueAppClient {
            synchronized(CloudQueueClientSingleton::class.java) {
                val context = AmazonApplication.getApplication()
                // Mirrors createCloudQueueClient, except that the client is built through a public
                // constructor rather than a static factory.
                if (!AccountCredentialUtil.get(context).isSignedOut) {
                    return try {
                        val accountCredentialStorage = AccountCredentialStorage.get(context)
                        val customerInfoProvider = object : CustomerInfoProvider {
                            override fun getCustomerId(): String {
                                return AccountDetailUtil.get(context).customerId
                            }
                        }
                        // The client is constructed reflectively
                        AmplifyAppClient::class.java
                            .getConstructor(
                                Context::class.java,
                                CustomerInfoProvider::class.java,
                                String::class.java,
                                String::class.java,
                                String::class.java
                            )
                            .newInstance(
                                context,
                                customerInfoProvider,
                                accountCredentialStorage.deviceId,
                                accountCredentialStorage.deviceType,
                                EndpointsProvider.get().cloudQueueAuthApiEndpoint
                            ) as CloudQueueAppClient
                    } catch (e: Exception) {
                        // A missing constructor, a failed cast or an exception thrown by the
                        // constructor itself all end here and yield a no-op plus a fallback
                        // metric.
                        Log.error(TAG, "failed to create cloud app queue client", e)
                        trackFallbackEvent("createCloudQueueAppClient", e)
                        NoOpCloudQueueAppClient()
                    }
                } else {
                    return NoOpCloudQueueAppClient()
                }
            }
        }

        /**
         * After this, the next getter subscription or initializeClients call rebuilds the clients
         * from the current account state.
         */
        fun reset() {
            synchronized(CloudQueueClientSingleton::class.java) {
                sCloudQueueAppClient = NoOpCloudQueueAppClient()
                sCloudQueueClient = NoOpCloudQueueClient()
            }
        }

        /**
         * flexNum1 is 1.0 only when exception is null. Both shown callers pass a real exception,
         * so they record 0.0, with the method name in flexStr1 and the messages in flexStr2 and
         * flexStr3.
         */
        private fun trackFallbackEvent(method: String, exception: Exception?) {
            CloudQueueFlexMetricsManager.trackEvent(
                FlexEvent.builder(CloudQueueFlexMetricsManager.Event.FALLBACK.value)
                    .withFlexStr1(method)
                    .withFlexStr2(exception?.message)
                    .withFlexStr3(exception?.cause?.message)
                    .withFlexStr4(serviceTier)
                    .withFlexNum1(if (exception == null) 1.0f else 0.0f)
                    .build())
        }

        /**
         * Computed once on first use, which is the first fallback event, and then kept for the
         * life of the process; null when no service tier is available.
         */
        private val serviceTier: String? by lazy {
            CloudQueueDigitalXPUtil.getServiceTier()?.name
        }

        /**
         * The Disposable from subscribe is dropped, which is why the CheckResult lint is
         * suppressed; the chain runs until it completes or runs out of retries.
         */
        @SuppressLint("CheckResult")
        fun initializeClients() {
            // Initializes the CloudQueueClient first, then the CloudQueueAppClient once that succeeds.
            if (!AmazonApplication.getCapabilities().isCloudQueuePlaybackEnabled) {
                return
            }
            // The Observable is retried up to 3 times with a 1-second delay.
            Observable.create<CloudQueueClient> { emitter ->
                synchronized(CloudQueueClientSingleton::class.java) { sCloudQueueClient = createCloudQueueClient() }
                // Unlike the getters, this overwrites the cached client unconditionally, even if a
                // real one already exists. A no-op result is turned into an error so retryWhen
                // will try again; a signed-out user therefore goes through every retry and ends in
                // the error log.
                if (sCloudQueueClient !is NoOpCloudQueueClient) {
                    emitter.onNext(sCloudQueueClient)
                    emitter.onComplete()
                } else {
                    emitter.onError(Throwable("NoOpCloudQueueClient is created during initialization"))
                }
            }.subscribeOn(Schedulers.computation())
                .retryWhen(RetryWithDelay(3, RETRY_DELAY))
                .subscribe(
                    { cloudQueueClient ->
                        if (cloudQueueClient !is NoOpCloudQueueClient) {
                            // The app client is initialized only from this success path, so it is
                            // never built eagerly while the main client is still a no-op.
                            initializeAppClient()
                        }
                    },
                    { throwable ->
                        Log.error(TAG, "CloudQueueClient failed to initialize after 3 times",
                            throwable)
                    }
                )
        }

        /**
         * Called from the main client's onNext. With no subscribeOn of its own, its first attempt
         * runs on the computation thread that emitted the main client.
         */
        @SuppressLint("CheckResult")
        private fun initializeAppClient() {
            // Without connectivity it returns with no retry; the app client then stays as cached
            // until getCloudQueueAppClientObservable builds it on demand.
            if (!ConnectivityUtil.hasAnyInternetConnection()) {
                return
            }
            // The Observable is retried up to 3 times with a 1-second delay.
            Observable.create<CloudQueueAppClient> { emitter ->
                synchronized(CloudQueueClientSingleton::class.java) { sCloudQueueAppClient = createCloudQueueAppClient() }
                // A no-op here is likewise converted into an error so that retryWhen schedules
                // another attempt.
                if (sCloudQueueAppClient !is NoOpCloudQueueAppClient) {
                    emitter.onNext(sCloudQueueAppClient)
                    emitter.onComplete()
                } else {
                    emitter.onError(Throwable("NoOpCloudQueueAppClient is created during initialization"))
                }
            }.retryWhen(RetryWithDelay(3, RETRY_DELAY))
                .subscribe(
                    { },
                    { throwable ->
                        Log.error(TAG, "CloudQueueAppClient failed to initialize after 3 times",
                            throwable)
                    }
                )
        }
    }
}
