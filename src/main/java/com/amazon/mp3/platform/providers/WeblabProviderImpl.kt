/*
 * Supplies weblab treatments to the platform through a lazily created singleton that wraps a
 * WeblabManager. When constructed, it subscribes to authentication changes. Each change builds
 * customer and client info from the session ID, directed ID and marketplace. It then either
 * creates the WeblabManager once or refreshes it on the IO dispatcher. Treatment lookups, locks
 * and unlocks go to that manager when one exists, and lookups fall back to WeblabTreatment.C
 * otherwise. The weblab list merges legacy weblabs with descriptors read from a raw JSON resource.
 */
package com.amazon.mp3.platform.providers

import android.content.Context
import android.os.Build

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.account.credentials.AccountCredentialUtil
import com.amazon.mp3.account.details.AccountDetailUtil
import com.amazon.mp3.account.preauth.PreAuthUtil
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.config.ApplicationAttributes
import com.amazon.mp3.prime.browse.BrowseLanguageProvider
import com.amazon.mp3.service.metrics.MetricsLogger
import com.amazon.mp3.stability.StabilityManager
import com.amazon.mp3.util.IoUtil
import com.amazon.mp3.util.Log
import com.amazon.mp3.weblab.Weblab
import com.amazon.music.authentication.AuthDataType
import com.amazon.music.authentication.AuthInfo
import com.amazon.music.authentication.AuthenticationException
import com.amazon.music.featuregating.weblabs.WeblabClientInfo
import com.amazon.music.featuregating.weblabs.WeblabConfigurationReader
import com.amazon.music.featuregating.weblabs.WeblabCustomerInfo
import com.amazon.music.featuregating.weblabs.WeblabDescriptor
import com.amazon.music.featuregating.weblabs.WeblabManager
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent
import com.amazon.music.platform.data.WeblabTreatment
import com.amazon.music.platform.providers.WeblabProvider

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.InputStream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The WeblabProviderImpl retrieves a weblab treatment from the platform.
 */
class WeblabProviderImpl private constructor(context: Context) : WeblabProvider {

    /**
     * Stays null until the first reset that reaches creation succeeds, and stays null if the
     * constructor throws, so every reader must handle null. Later resets refresh this manager
     * rather than replace it.
     */
    private var weblabManager: WeblabManager? = null
    /**
     * Last authentication state seen by the subscription. It starts as null, so the first emitted
     * value always passes the filter and triggers a reset.
     */
    private var isAuthenticated: Boolean? = null
    private var stabilityManager: StabilityManager = StabilityManager.getInstance()
    /**
     * Set by lockWeblab and cleared by unlockWeblab. Only the most recent override is held, so
     * locking a second weblab replaces the first name and treatment pair.
     */
    var overriddenTreatment: String? = null
        private set
    var overriddenWeblab: String? = null
        private set
    private val accountCompositeDisposable = CompositeDisposable()

    /**
     * The filter drops emissions equal to the stored state, so repeated identical values do not
     * rebuild the client. An error is only logged, and in RxJava an onError ends the subscription,
     * so no further auth changes reach reset after that.
     */
    init {
        // Reset the weblab client whenever the authentication state changes
        accountCompositeDisposable.add(
            AccountCredentialUtil.get(context).isAuthenticatedObservable
                .subscribeOn(Schedulers.computation())
                .filter { isAuthenticated != it }
                .subscribe(
                    { isUserLoggedIn ->
                        synchronized(this) {
                            // The state is recorded before reset runs, so a duplicate emission is
                            // filtered out even when reset returns early without building a
                            // client.
                            this.isAuthenticated = isUserLoggedIn
                            val authInfo = AmazonApplication.getAuthInfoMAPR5()
                            reset(context, isUserLoggedIn, authInfo, allWeblabs(context))
                        }
                    },
                    { e: Throwable ->
                        Log.error(
                            TAG,
                            "Failed to create a weblab due to error: " + e.message + " cause: " + e.cause?.message
                        )
                    }
                )
        )
    }

    /**
     * Fetches the session ID from [SessionIdProviderImpl] and the directed ID from [authInfo],
     * builds [WeblabCustomerInfo] and [WeblabClientInfo] and passes them to [createOrUpdateClient].
     *
     * Nothing is passed on when the session ID is missing, or when the user is authenticated
     * and the directed ID is missing.
     */
    private fun reset(
        context: Context,
        isAuthenticated: Boolean,
        authInfo: AuthInfo,
        weblabs: List<WeblabDescriptor>
    ) {
        val foregroundTime: Long = System.currentTimeMillis()
        val sessionId = SessionIdProviderImpl.getSessionId(isAuthenticated, context)

        Log.debug(TAG, "Time taken  to fetch session ID: ${System.currentTimeMillis() - foregroundTime}")

        val directedId = getDirectedId(authInfo)

        // Anonymous users may continue without a directed ID, because the null is passed into
        // WeblabCustomerInfo. A missing session ID stops both cases. Only authenticated failures
        // emit the metric.
        if (sessionId == null || (isAuthenticated && directedId == null)) {
            Log.error(TAG, "Failed to update or create weblab client!")
            if (isAuthenticated) {
                emmitWeblabProviderImplMetric("FAILED_TO_UPDATE_WEBLAB_PROVIDER")
            }
            return
        }

        // We should always have a valid marketplace in real time
        val marketplaceId: String = if (isAuthenticated) {
                                // Authenticated users get their home marketplace. Anonymous users
                                // get the marketplace matching the browse locale. When no
                                // marketplace matches, reset returns without creating or
                                // refreshing the client and without logging.
                                AccountDetailUtil.get(context).homeMarketPlaceId
                            } else {
                                PreAuthUtil.getMarketplaceFromLocaleCountry(
                                    BrowseLanguageProvider().getLocale(context)
                                )?.obfuscatedId ?: return
                            }



        Log.debug(TAG, "MarketplaceId used for Weblab: $marketplaceId")
        val weblabCustomerInfo = WeblabCustomerInfo(marketplaceId, sessionId, directedId)
        val versionName: String = ApplicationAttributes.getInstance(context).getVersion()
        val androidSdkVersion: String = Build.VERSION.SDK_INT.toString()
        // Fixed client identifiers are combined with the app version and the SDK level as text, so
        // SDK level 33 becomes "33".
        val weblabClientInfo = WeblabClientInfo(
            "DigitalMusicAndroid3PWeblabs",
            "DigitalMusicAndroid3P",
            versionName,
            androidSdkVersion
        )

        createOrUpdateClient(context, isAuthenticated, weblabClientInfo, weblabCustomerInfo, weblabs)
    }

    private fun createOrUpdateClient(
        context: Context,
        isAuthenticated: Boolean,
        clientInfo: WeblabClientInfo,
        customerInfo: WeblabCustomerInfo,
        weblabs: List<WeblabDescriptor>
    ) {
        // Only the first reset that gets this far creates the manager, with the full weblab list
        // and the auth flag. If creation throws, the field stays null and the next auth change
        // tries creation again.
        if (weblabManager == null) {
            // Safety and to track any errors
            try {
                weblabManager = WeblabManager(
                    context,
                    isAuthenticated,
                    weblabs,
                    customerInfo,
                    clientInfo,
                )
            } catch (e: Exception) {
                Log.error(
                    TAG,
                    "WeblabManager Init Failed  with exception: " + e.message + " cause: " + e.cause?.message
                )
            }
        } else {
            // Later resets send only the new customer info, asynchronously, on a new scope not
            // tied to this object. The auth flag, client info and weblab list passed in are not
            // forwarded here.
            CoroutineScope(Dispatchers.IO).launch {
                weblabManager?.refreshClient(customerInfo)
            }
            // Can we include client info here?
            // TODO: Add capability in the WeblabManager code for modifying
            // the client info transmitted here, and pass session ID as well
        }
    }

    /**
     * When [shouldTrigger] is false the [WeblabTreatment] is read without triggering the weblab.
     * Falls back to [WeblabTreatment.C] when no [WeblabManager] is available.
     */
    override fun getTreatment(weblabName: String, shouldTrigger: Boolean): WeblabTreatment {
        // Any lookup made before the manager exists, such as before the first auth emission is
        // handled, returns WeblabTreatment.C.
        return if (shouldTrigger) {
            weblabManager?.treatment(weblabName) ?: WeblabTreatment.C
        }
        else {
            weblabManager?.treatmentWithoutTriggering(weblabName) ?: WeblabTreatment.C
        }
    }

    /**
     * The override fields are set even when there is no manager, and in that case the lock exists
     * only in these fields.
     */
    fun lockWeblab(weblabName: String, treatment: String) {
        overriddenWeblab = weblabName
        overriddenTreatment = treatment
        Log.debug(TAG, "Locking weblab: $weblabName to treatment: $treatment")
        weblabManager?.lockWeblab(weblabName, WeblabTreatment.from(treatment))
    }

    /**
     * Both override fields are cleared whatever weblab name is passed.
     */
    fun unlockWeblab(weblabName: String) {
        overriddenWeblab = null
        overriddenTreatment = null
        Log.debug(TAG, "Unlocking weblab: $weblabName")
        weblabManager?.unlockWeblab(weblabName)
    }

    /**
     * Returns the weblabs registered with the [WeblabManager], or an empty list when there is
     * no [WeblabManager].
     */
    fun getAllRegisteredWeblabs(): List<WeblabDescriptor> {
        return weblabManager?.registeredWeblabs ?: listOf()
    }

    /**
     * Sends a flex event named after this class, with the given label as its first flex string.
     */
    private fun emmitWeblabProviderImplMetric(flexEvent: String) {
        MetricsLogger.sendEvent(
            FlexEvent.builder(TAG)
                .withHcFlexStr1(flexEvent)
                .build()
        )
    }

    companion object {
        // Combines the legacy weblabs with those read from the raw weblab configuration.
        private fun allWeblabs(
            context: Context,
            resourceId: Int = R.raw.weblabs
        ): List<WeblabDescriptor> {
            // Union keeps the legacy descriptors first and adds the modern ones that are not equal
            // to any of them, so duplicates appear once.
            return legacyWeblabs().union(modernWeblabs(context, resourceId)).toList()
        }

        private fun legacyWeblabs(): Set<WeblabDescriptor> {
            return Weblab.getAllWeblabs().map { WeblabDescriptor(it) }.toSet()
        }

        private fun modernWeblabs(context: Context, resourceId: Int):  Set<WeblabDescriptor> {
            return try {
                // Any failure while opening, reading or parsing the resource yields an empty set,
                // which leaves only the legacy weblabs.
                val stream: InputStream = context.resources.openRawResource(resourceId)
                val json = IoUtil.streamToString(stream)
                stream.close()
                WeblabConfigurationReader.read(json).toSet()
            } catch (e: Exception) {
                Log.error(TAG, "Failed to init configuration with resourceId $resourceId", e)
                setOf()
            }
        }

        private val TAG = WeblabProviderImpl::class.java.simpleName

        @JvmStatic
        fun getInstance(context: Context): WeblabProvider {
            // Double-checked locking on the volatile instance means only the first caller's
            // context builds the provider and its auth subscription. Contexts passed on later
            // calls are ignored.
            return instance ?: synchronized(this) {
                instance ?: WeblabProviderImpl(context).also {
                    instance = it
                }
            }
        }

        /**
         * Returns null, after logging, when authInfo is null or when the lookup throws. reset
         * treats that null as a missing directed ID, which stops the work only for authenticated
         * users.
         */
        fun getDirectedId(authInfo: AuthInfo?): String? {
            val directedId: String?
            if (authInfo == null) {
                Log.error(TAG, "Unable to fetch directedID due to missing AuthInfo")
                return null
            }
            try {
                directedId = authInfo.find(AuthDataType.DIRECTED_ID)
                return directedId
            } catch (e: AuthenticationException) {
                Log.error(TAG, "Unable to fetch session ID from AuthInfo " + e.message)
            } catch (e: Exception) {
                Log.error(
                    TAG,
                    "MAP token fetch failed with error " + e.message + ", cause: " + e.cause?.message
                )
            }

            return null
        }

        @Volatile
        private var instance: WeblabProviderImpl? = null
    }
}
