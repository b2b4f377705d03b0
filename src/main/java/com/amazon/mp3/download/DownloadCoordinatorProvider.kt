/*
 * Lazily creates the Harley DownloadCoordinator wrapper on first access of
 * downloadCoordinatorWrapper, using double-checked locking over a volatile field that holds
 * NoOpDownloadCoordinatorWrapper until initialization succeeds. Initialization logs storage
 * permission and mount state, asks the local player for a coordinator (retrying once after two
 * seconds), wraps it and applies the Wi-Fi-only preference before it is stored. If no coordinator
 * is obtained, the field stays NoOp and the next access tries again. resetDownloadCoordinator puts
 * NoOp back so that the following access builds a new instance, and isInitialized reports whether
 * a real wrapper is stored.
 */
package com.amazon.mp3.download

import com.amazon.digitalmusicplayback.DownloadCoordinator
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.activity.settings.SettingsUtil
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.playback.harley.DownloadCoordinatorConfigConverter
import com.amazon.mp3.playback.harley.HarleyDownloadCoordinatorListenerDispatcher
import com.amazon.mp3.playback.harley.HarleyDownloadProperties
import com.amazon.mp3.util.ChildUserUtil
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.extensions.isPermissionGranted
import com.amazon.music.media.playback.Playback
import com.amazon.music.media.playback.player.impl.HarleyPlayer

/**
 * Class that "lazily" initializes DownloadCoordinator from Harley
 * by calling [downloadCoordinator]
 * So we initialize DownloadCoordinator on first access of the property instead.
 */
object DownloadCoordinatorProvider {
    private val TAG = DownloadCoordinatorProvider::class.java.simpleName

    // [initializedDownloadCoordinatorWrapper] is an @Volatile variable
    // because it is read and written to on different threads.
    // @Volatile also does the following:
    // 1. It ensures that the changes made in one thread are immediately visible to other threads.
    // 2. It prevents instructions reordering.
    @Volatile
    var initializedDownloadCoordinatorWrapper = NoOpDownloadCoordinatorWrapper as DownloadCoordinatorWrapperInterface
    // True while [initDownloadCoordinator] is running.
    var isInitializing = false
        /**
         * Written only by initDownloadCoordinator, which runs inside the lock taken in
         * downloadCoordinator.
         */
        private set
    val downloadCoordinatorWrapper: DownloadCoordinatorWrapperInterface
        get() = downloadCoordinator()

    private fun downloadCoordinator(): DownloadCoordinatorWrapperInterface {
        // The first check, without the lock, keeps reads cheap once a real wrapper is stored. The
        // second check, inside the lock, stops two threads that both saw NoOp from each creating a
        // coordinator.
        if (initializedDownloadCoordinatorWrapper is NoOpDownloadCoordinatorWrapper) {
            synchronized(this) {
                if (initializedDownloadCoordinatorWrapper is NoOpDownloadCoordinatorWrapper) {
                    // If initialization fails, this assigns NoOp again, so each later access
                    // repeats the whole attempt, including the two-second retry sleep.
                    initializedDownloadCoordinatorWrapper = initDownloadCoordinator()
                }
            }
        }

        return initializedDownloadCoordinatorWrapper
    }

    private fun initDownloadCoordinator(): DownloadCoordinatorWrapperInterface {
        isInitializing = true

        logStoragePermissionsState()
        logStorageMountedState()

        val downloadProperties = HarleyDownloadProperties()
        // Starts as NoOp so that a null coordinator from Harley falls through to returning NoOp.
        var wrapper: DownloadCoordinatorWrapperInterface = NoOpDownloadCoordinatorWrapper
        getHarleyDownloadCoordinator(downloadProperties)?.let {
            Log.warning(
                TAG, "Successfully initialized DownloadCoordinator from Harley. " +
                        "${Thread.currentThread().stackTrace?.joinToString("\n")}"
            )
            // Kept local until the settings below are applied; the caller publishes it.
            wrapper = DownloadCoordinatorWrapper(
                it,
                downloadProperties,
            )
        } ?: run {
            Log.error(
                TAG, "Failed to get Download Coordinator from Harley engine. " +
                        Thread.currentThread().stackTrace?.joinToString("\n")
            )
        }

        // Initialize download coordinator settings
        if (wrapper !is NoOpDownloadCoordinatorWrapper) {
            // The settings are applied before the wrapper is returned and stored, so other threads
            // never see a real wrapper that lacks the Wi-Fi-only preference.
            initHarleyDownloadCoordinatorSettings(wrapper)
        }

        isInitializing = false

        return wrapper
    }

    private fun logStorageMountedState() {
        val secondaryStoragePresent = AmazonApplication.getCapabilities()
            .secondaryStoragePresent(AmazonApplication.getContext())

        Log.warning(
            TAG, "Secondary Storage Present State = [" +
                    "${if (secondaryStoragePresent) "MOUNTED" else "UNMOUNTED"}]"
        )
    }

    // Logs storage permissions states.
    private fun logStoragePermissionsState() {
        Log.warning(
            TAG, "Read External Storage Permission state = [" +
                    "${if (AmazonApplication.getContext().isPermissionGranted("android.permission.READ_EXTERNAL_STORAGE"))
                            "GRANTED"
                        else
                            "DENIED"
                    }]"
        )
        Log.warning(
            TAG, "Write External Storage Permission State = [" +
                    "${if (!AmazonApplication.getContext().isPermissionGranted("android.permission.WRITE_EXTERNAL_STORAGE"))
                            "DENIED"
                        else
                            "GRANTED"
                    }]"
        )
    }

    /**
     * This method returns [DownloadCoordinator] from harley for accessing download storage paths.
     */
    private fun getHarleyDownloadCoordinator(
        downloadProperties: HarleyDownloadProperties
    ): DownloadCoordinator? {
        var downloadCoordinator: DownloadCoordinator? = null

        // The Harley config is derived from the same properties object that is later kept in the
        // wrapper.
        val harleyConfig = DownloadCoordinatorConfigConverter.getConfigFromDownloadProperties(
            downloadProperties
        )
        val playbackConfig = Playback.getInstance().playbackConfig
        val context = AmazonApplication.getApplication().applicationContext
        val identityToken = ChildUserUtil.getMusicRequestIdentityContextToken(context)
        val player = playbackConfig.getLocalPlayer(identityToken)
        // Only a HarleyPlayer can supply a coordinator. Any other local player type leaves the
        // result null, with no retry.
        if (player is HarleyPlayer) {
            Log.warning(
                TAG,
                "Trying to initialize DownloadCoordinator with properties $downloadProperties"
            )
            downloadCoordinator = player.getDownloadCoordinator(
                HarleyDownloadCoordinatorListenerDispatcher, harleyConfig
            )

            if (downloadCoordinator == null) {
                Log.info(
                    TAG, "Failed to get DownloadCoordinator from Harley Player . " +
                            "Retrying. ${Thread.currentThread().stackTrace.contentToString()}"
                )
                // An interruption only cuts the wait short; the retry below still runs.
                try {
                    // Wait briefly before retrying.
                    Thread.sleep(2_000L)
                } catch (e: InterruptedException) {
                    // do nothing
                }

                // This is the second and last attempt. A null here is returned to
                // initDownloadCoordinator, which then keeps NoOp.
                downloadCoordinator = player.getDownloadCoordinator(
                    HarleyDownloadCoordinatorListenerDispatcher, harleyConfig
                )
            }
        }

        return downloadCoordinator
    }

    private fun initHarleyDownloadCoordinatorSettings(
            downloadCoordinatorWrapperInterface: DownloadCoordinatorWrapperInterface
    ) {
        // Reads the Wi-Fi-only download preference from settings and pushes it into the new
        // wrapper.
        downloadCoordinatorWrapperInterface.setDownloadOnWifiOnly(
                SettingsUtil.getBooleanPref(
                        AmazonApplication.getContext(),
                        R.string.setting_key_downloads_wifi_only_pref))
    }

    fun resetDownloadCoordinator() {
        // Locking on the same object as downloadCoordinator means a reset cannot interleave with
        // an initialization in progress; it waits and then replaces the freshly stored wrapper.
        synchronized(this) {
            Log.warning(
                TAG,
                "Resetting download coordinator to NoOp so a new instance can be initialized."
            )
            initializedDownloadCoordinatorWrapper = NoOpDownloadCoordinatorWrapper
        }
    }

    /**
     * True once a real wrapper is stored. Unlike downloadCoordinatorWrapper, reading this never
     * triggers initialization.
     */
    val isInitialized: Boolean
        get() = initializedDownloadCoordinatorWrapper !is NoOpDownloadCoordinatorWrapper
}
