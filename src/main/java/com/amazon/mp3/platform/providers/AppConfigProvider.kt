/*
 * Builds and holds one shared AppConfiguration from a bundled local configuration resource and an
 * optional remote source, then reloads it when sign-in state or the account marketplace changes.
 * The constructor blocks until both sources have been attempted on computation threads. It runs
 * them one after the other when no marketplace name was saved by an earlier session, so the local
 * source exists before the remote one can ask for attributes, and in parallel otherwise. The
 * marketplace name is kept in SharedPreferences named after the class's simple name, next to a
 * debug-only remote environment choice.
 */
package com.amazon.mp3.platform.providers

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import android.telephony.TelephonyManager
import android.util.Log
import androidx.annotation.VisibleForTesting
import com.amazon.mp3.account.credentials.AccountCredentialStorage
import com.amazon.mp3.account.credentials.AccountCredentialUtil
import com.amazon.mp3.account.details.AccountDetailUtil
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.config.ApplicationAttributes
import com.amazon.mp3.util.IoUtil
import com.amazon.music.account.AccountManagerSingleton
import com.amazon.music.account.User
import com.amazon.music.featuregating.configuration.AppConfiguration
import com.amazon.music.featuregating.configuration.ArcusAccountReader
import com.amazon.music.featuregating.configuration.Attributes
import com.amazon.music.featuregating.configuration.Configuration
import com.amazon.music.featuregating.configuration.ConfigurationMetrics
import com.amazon.music.featuregating.configuration.ConfigurationSource
import com.amazon.music.featuregating.configuration.InternalArcusAccountReader
import com.amazon.music.featuregating.configuration.LocalConfiguration
import com.amazon.music.featuregating.configuration.RemoteConfiguration
import com.amazon.music.featuregating.configuration.customsubscriptiontypes.MusicSubscriptionType
import com.amazon.music.featuregating.configuration.dataclasses.getMarketplaceName
import com.amazon.music.platform.data.Callback
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

/**
 * AppConfigProvider holds the singleton AppConfiguration of the application.
 *
 * AppConfigProvider builds the configuration from the local and remote configuration
 * sources, provides the configuration attributes, and reloads the app configuration
 * when the account or its marketplace changes.
 */
class AppConfigProvider private constructor(context: Context) {
    private val resourceId = R.raw.configuration
    private val accountCompositeDisposable = CompositeDisposable()
    private val metrics = ConfigurationMetrics()
    private val territoryProvider = TerritoryProvider(context)
    /**
     * Rules are checked independently, so several types can apply at once. For example, benefits
     * {HAWKFIRE_BROWSE_AND_ADD, HAWKFIRE_PLAYBACK_ACCESS, PRIME_MUSIC_BROWSE,
     * PRIME_MUSIC_CONTENT_ACCESS} give {MUSIC_UNLIMITED, PRIME}. Benefits are read again on every
     * call.
     */
    private val subscriptionProvider: () -> Set<MusicSubscriptionType> = {
        val benefits = userBenefits()
        val mappedSubscriptions = mutableListOf<MusicSubscriptionType>()

        if (benefits.contains(User.Benefit.HAWKFIRE_KATANA_ACCESS)) {
            mappedSubscriptions.add(MusicSubscriptionType.MUSIC_HD)
        }
        if (benefits.contains(User.Benefit.HAWKFIRE_BROWSE_AND_ADD) && benefits.contains(User.Benefit.HAWKFIRE_PLAYBACK_ACCESS)) {
            mappedSubscriptions.add(MusicSubscriptionType.MUSIC_UNLIMITED)
        }
        if (benefits.contains(User.Benefit.HAWKFIRE_BROWSE_AND_ADD) && !benefits.contains(User.Benefit.PRIME_MUSIC_CONTENT_ACCESS) && !benefits.contains(
                User.Benefit.HAWKFIRE_PLAYBACK_ACCESS
            )
        ) {
            // Browse-and-add counts as MUSIC_HOME only when neither playback access nor Prime
            // content access is present.
            mappedSubscriptions.add(MusicSubscriptionType.MUSIC_HOME)
        }
        if (benefits.contains(User.Benefit.SONIC_RUSH)) {
            mappedSubscriptions.add(MusicSubscriptionType.SONIC_RUSH)
        }
        if (benefits.contains(User.Benefit.PRIME_MUSIC_BROWSE) && benefits.contains(User.Benefit.PRIME_MUSIC_CONTENT_ACCESS) && !benefits.contains(
                User.Benefit.SONIC_RUSH
            )
        ) {
            // A SONIC_RUSH benefit keeps PRIME out even when both Prime benefits are held.
            mappedSubscriptions.add(MusicSubscriptionType.PRIME)
        }
        if (benefits.contains(User.Benefit.NIGHTWING)) {
            mappedSubscriptions.add(MusicSubscriptionType.FREE)
        }
        if (mappedSubscriptions.isEmpty()) {
            // Reached when no rule matched, which includes the empty set that userBenefits returns
            // on failure.
            mappedSubscriptions.add(MusicSubscriptionType.NONE)
        }

        mappedSubscriptions.toSet()
    }

    /**
     * Assigned only near the end of init; the subscriptions and the marketplace callback read it
     * after that.
     */
    private val appConfiguration: AppConfiguration

    val configuration: Configuration
        get() = appConfiguration

    init {
        // These are captured by the Completables and the attributes lambda, written on computation
        // threads and read only after blockingSubscribe returns. A failed source stays null.
        var localConfiguration: ConfigurationSource? = null
        var remoteConfiguration: ConfigurationSource? = null

        // Exceptions are caught inside the action, so a failed local read still lets the chain
        // complete and the remote step run.
        val localInit: Completable = Completable.fromAction {
            try {
                localConfiguration = localConfigSource(context, resourceId, metrics)
            } catch (e: Exception) {
                Log.e(TAG, "Error initializing local configuration!", e)
            }
        }.subscribeOn(Schedulers.computation())

        // Read once at construction. Whether it is null decides both the init ordering and how
        // attributesProvider resolves the marketplace.
        val lastUsedMarketplaceName = getLastUsedMarketplaceFromSharedPreferences(context)
        val noPreviousMarketplaceExistedOnPreviousAppSession = lastUsedMarketplaceName == null

        // Marketplace resolution order: the saved name; on a first session only, the local
        // meta-configuration's name for the home marketplace id; then the network country ISO,
        // which itself falls back to "US".
        val attributesProvider: () -> Attributes = {
            val territories = territoryProvider()
            val localConfigurationInitialized = if (noPreviousMarketplaceExistedOnPreviousAppSession) {
                // With a saved name the elvis chain never reaches this value, so the local
                // configuration is consulted only on a first session.
                localConfiguration.also {
                    if (it == null) {
                        Log.w(TAG, "localConfiguration is null, attributesProvider may be invoked too early before reading local config completes")
                    }
                }
            } else {
                null
            }

            // If firstMarketPlaceName is null, we'll fallback on networkCountryIso as marketplace property value
            val firstMarketPlaceName = lastUsedMarketplaceName
                ?: localConfigurationInitialized?.getMetaConfiguration()?.marketplaces.getMarketplaceName(territories.marketplaceId)
                ?: countryCode(context)

            if (noPreviousMarketplaceExistedOnPreviousAppSession) {
                // Because the flag is captured at construction, every invocation in such a session
                // writes the resolved name.
                saveLastUsedMarketplaceToSharedPreferences(context, firstMarketPlaceName)
            }

            Attributes(
                null,
                AccountCredentialStorage.get(context).deviceId,
                Build.MODEL,
                Build.MANUFACTURER,
                firstMarketPlaceName,
                territories.musicTerritory,
                ApplicationAttributes.getInstance(context).versionCode,
                Build.VERSION.SDK_INT
            )
        }

        // A null config id makes remoteConfigSource return null without building anything. The
        // debuggable flag enables the saved environment override in getArcusConfigId.
        val remoteInit: Completable = Completable.fromAction {
            try {
                remoteConfiguration = remoteConfigSource(
                    context,
                    getArcusConfigId(
                        context,
                        isDebugBuild = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0,
                        metrics = metrics
                    ),
                    attributesProvider,
                    metrics,
                    null
                )
            } catch (e: Exception) {
                Log.e(TAG, "Error initializing remote configuration!", e)
            }
        }.subscribeOn(Schedulers.computation())

        // concatArray subscribes to remoteInit only after localInit completes.
        if (noPreviousMarketplaceExistedOnPreviousAppSession) {
            Completable.concatArray(localInit, remoteInit)
                .doOnError { throwable ->
                    Log.e(
                        TAG,
                        "Got exception when read local and remote config sequentially",
                        throwable
                    )
                }
                .blockingSubscribe()
        } else {
            Completable.mergeArray(localInit, remoteInit)
                .doOnError { throwable ->
                    Log.e(
                        TAG,
                        "Got exception when read local and remote config in parallel",
                        throwable
                    )
                }
                .blockingSubscribe()
        }

        // listOfNotNull drops sources that failed to initialize, with remote listed before local.
        // The list is empty if both failed.
        appConfiguration = AppConfiguration(
            { updateLastUsedMarketplace(context) },
            territoryProvider,
            subscriptionProvider,
            listOfNotNull(remoteConfiguration, localConfiguration)
        )

        // Stores the current account's marketplace name once the configuration is built.
        updateLastUsedMarketplace(context)

        // ab holds the last seen sign-in state. compareAndSet(!it, it) succeeds only when the
        // emitted value differs from it. For example, with ab=false, emitting true reloads, and a
        // second true fails the compare and is dropped.
        val ab = AtomicBoolean(AccountCredentialUtil.get(context).isSignedIn)
        accountCompositeDisposable.add(
            AccountCredentialUtil.get(context).isAuthenticatedObservable
                .subscribeOn(Schedulers.io())
                .filter { ab.compareAndSet(it.not(), it) }
                .subscribe {
                    // Locking on the provider keeps this reload and the marketplace reload below
                    // from running at the same time.
                    synchronized(this) {
                        // Clears the saved name before reloading, so a later app start treats the
                        // marketplace as unknown unless it is stored again.
                        saveLastUsedMarketplaceToSharedPreferences(context, null)
                        appConfiguration.reload()
                    }
                }
        )

        // Seeded with the current home marketplace id, so an emission equal to it does not trigger
        // a reload. The value is updated under the same lock as the reload.
        var lastUserMarketPlaceId = territoryProvider().marketplaceId
        accountCompositeDisposable.add(
            AccountDetailUtil.get(context).marketPlaceIdObservable
                .subscribeOn(Schedulers.io())
                .filter { lastUserMarketPlaceId != it }
                .subscribe {
                    synchronized(this) {
                        lastUserMarketPlaceId = it
                        appConfiguration.reload()
                    }
                }
        )
    }

    /**
     * Any failure reading the account user yields an empty set, which subscriptionProvider maps to
     * NONE.
     */
    private fun userBenefits(): Set<User.Benefit> {
        return try {
            AccountManagerSingleton.get().user.benefits
        } catch (e: Exception) {
            Log.e(TAG, "Failed to fetch user benefits, defaulting to None. Error: ${e.message}")
            setOf()
        }
    }

    /**
     * Does nothing when the configuration has no marketplaces. Otherwise it stores the name that
     * the marketplaces give for the current home marketplace id.
     */
    private fun updateLastUsedMarketplace(context: Context) {
        appConfiguration.marketplaces?.let {
            val territoryInfo = territoryProvider()
            val marketplaceName = it.getMarketplaceName(territoryInfo.marketplaceId)
            saveLastUsedMarketplaceToSharedPreferences(context, marketplaceName)
        }
    }

    companion object {
        private val TAG = AppConfigProvider::class.java.simpleName

        /**
         * In debug builds, a saved environment found in the internal accounts resource returns its
         * config id directly from this function. Otherwise the id comes from the bundled account
         * resource. Any exception is reported to metrics, when given, and turned into null.
         */
        @VisibleForTesting
        @Throws(ArcusAccountReader.ArcusAccountNotFound::class)
        fun getArcusConfigId(
            context: Context,
            arucusResourceId: Int = R.raw.arcus_account,
            internalArcusResourceId: Int = R.raw.internal_arcus_accounts,
            isDebugBuild: Boolean = false,
            metrics: ConfigurationMetrics? = null
        ): String? {
            return try {
                if (isDebugBuild) {
                    val environment = getEnvironmentFromSharedPreferences(context)
                    environment?.let {
                        internalArcusAccounts(context, internalArcusResourceId)?.getConfigId(it)
                            ?.let {  configId -> return configId }
                    }
                }

                val arcusFile = readResourceFile(context, arucusResourceId)
                ArcusAccountReader.getArcusConfigId(arcusFile)
            } catch (e: Exception) {
                metrics?.arcusConfigIdNotAvailable(e.message)
                null
            }
        }

        /**
         * Null when the resource cannot be read or parsed.
         */
        private fun internalArcusAccounts(context: Context, resourceId: Int) = try {
            val jsonFile = readResourceFile(context, resourceId)
            InternalArcusAccountReader(jsonFile)
        } catch (e: Exception) {
            null
        }


        /**
         * A failure to close is only logged and the content is still returned. Failures while
         * opening or reading propagate to the caller.
         */
        @Throws(Exception::class)
        private fun readResourceFile(context: Context, resourceId: Int): String {
            val inputStream = context.resources.openRawResource(resourceId)
            val fileContent = IoUtil.streamToString(inputStream)
            try {
                inputStream.close()
            } catch (e: Exception) {
                Log.e(TAG, "Failed to close input stream", e)
            }

            return fileContent
        }

        /**
         * Gives an empty list when the internal accounts resource is unavailable.
         */
        fun getEnvironments(context: Context, resourceId: Int): List<String> {
            return internalArcusAccounts(context, resourceId)?.getEnvironments().orEmpty()
        }

        fun getEnvironmentFromSharedPreferences(context: Context): String? {
            val sharedPreferences = context.getSharedPreferences(
                TAG, Context.MODE_PRIVATE
            )
            return sharedPreferences?.getString(PREFERENCE_KEY_ENV, null)
        }

        /**
         * commit writes synchronously and returns whether the write succeeded.
         */
        fun saveEnvironmentToSharedPreferences(context: Context, environment: String?): Boolean {
            return context.getSharedPreferences(TAG, Context.MODE_PRIVATE)
                .edit()
                .putString(PREFERENCE_KEY_ENV, environment)
                .commit()
        }

        private fun getLastUsedMarketplaceFromSharedPreferences(context: Context): String? {
            val prefs = context.getSharedPreferences(
                TAG, Context.MODE_PRIVATE
            )
            return prefs?.getString(PREFERENCE_KEY_MARKETPLACE, null)
        }

        /**
         * Uppercased with the root locale. Falls back to "US" when the telephony service or its
         * country ISO is null.
         */
        fun countryCode(context: Context): String {
            // The safe cast gives null, and so the "US" fallback, when the service is absent or
            // not a TelephonyManager.
            val countryCode = (context
                .getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)
                ?.networkCountryIso
                ?.uppercase(Locale.ROOT)
            if (countryCode != null) {
                Log.d(TAG, "Telephony manager marketplace value: $countryCode")
            } else {
                Log.e(TAG, "Telephony manager marketplace fetch failed! Falling back to US marketplace")
            }
            return countryCode ?: "US"
        }

        /**
         * apply writes asynchronously. Passing null removes the stored name.
         */
        private fun saveLastUsedMarketplaceToSharedPreferences(context: Context, marketplace: String?) {
            context.getSharedPreferences(TAG, Context.MODE_PRIVATE)
                .edit()
                .putString(PREFERENCE_KEY_MARKETPLACE, marketplace)
                .apply()
        }

        private fun localConfigSource(
            context: Context,
            resourceId: Int,
            metrics: ConfigurationMetrics
        ): ConfigurationSource? {
            return try {
                val configString = readResourceFile(context, resourceId)
                LocalConfiguration(configString)
            } catch (e: Exception) {
                metrics.localConfigurationCreationFailed(e.message)
                Log.e(TAG, "Failed to init configuration with resourceId $resourceId", e)
                null
            }
        }

        /**
         * Returns null straight away when configId is null. Construction failures are reported to
         * metrics and logged, giving null.
         */
        private fun remoteConfigSource(
            context: Context,
            configId: String?,
            attributesProvider: () -> Attributes,
            metricsHandler: ConfigurationMetrics,
            notificationCallback: Callback?
        ): ConfigurationSource? = configId?.run {
            try {
                RemoteConfiguration(context, this, attributesProvider, notificationCallback)
            } catch (e: Exception) {
                metricsHandler.remoteConfigurationCreationFailed(e.message)
                Log.e(TAG, "Failed to init remote configuration with id $configId", e)
                null
            }
        }

        /**
         * Volatile so that the unlocked read in getInstance sees a fully published instance.
         */
        @JvmStatic
        @Volatile
        private var instance: AppConfigProvider? = null

        @JvmStatic
        fun getInstance(context: Context): AppConfigProvider {
            // Double-checked locking. Only the first caller's context builds the provider, and
            // later contexts are ignored.
            return instance ?: synchronized(this) {
                instance ?: AppConfigProvider(context).also { instance = it }
            }
        }

        /**
         * Keys within the preferences file named by TAG.
         */
        private const val PREFERENCE_KEY_ENV = "remoteConfigEnvironment"
        private const val PREFERENCE_KEY_MARKETPLACE = "marketplaceName"
    }
}
