/*
 * Assembles a Player by wrapping an Android Context in the platform pieces the engine calls back
 * into, and passes them with the app's listeners to PlayerInternals.createPlayer. The TV check and
 * both network checks query Android system services on every call, so their answers follow the
 * device's current state. One LoggingFacade is shared by the audio driver, the thread factory and
 * this method's logger. One PlatformSystemInformation object goes to both the audio driver and the
 * player.
 */
package com.amazon.digitalmusicplayback;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.amazon.digitalmusicplayback.internal.AudioDriverImpl;
import com.amazon.digitalmusicplayback.internal.LoggingFacade;
import com.amazon.digitalmusicplayback.internal.LoggingSettingsListener;
import com.amazon.digitalmusicplayback.internal.PlatformSystemInformation;
import com.amazon.digitalmusicplayback.internal.PlatformThreadFactoryImpl;
import com.amazon.digitalmusicplayback.internal.PlayerInternals;

/**
 * Builds a Player with the Android side of the engine: the audio driver, threads, log sink,
 * network status and system information, around the app's listeners.
 */
public final class PlayerFactory {
    /**
     * Tag given to the LoggingFacade built in create.
     */
    private static final String LOG_TAG = "DMPPlayer";

    /**
     * Private, so the class is used only through its static create method.
     */
    private PlayerFactory() {
    }

    public static Player create(
            final Context context,
            final PlaybackListener playbackListener,
            final LoggingListener loggingListener,
            final MetricsListener metricsListener,
            final AuthenticationListener authenticationListener,
            final ConcurrencyListener concurrencyListener,
            final WeblabClient weblabClient,
            final MetricsAttributesProvider metricsAttributesProvider) {
        // Prefers the application context and falls back to the given one when it is null. The
        // anonymous providers below and the audio driver keep this reference, and the application
        // context does not tie them to a shorter-lived Activity.
        final Context applicationContext = context.getApplicationContext() != null
                ? context.getApplicationContext()
                : context;
        final LoggingFacade loggingFacade = new LoggingFacade(LOG_TAG);
        final LoggingFacade.Logger logger = loggingFacade.currentSourceFileLog();

        final PlatformSystemInformation systemInformation = new PlatformSystemInformation() {
            @Override
            public boolean isRunningOnTV() {
                final UiModeManager uiModeManager = (UiModeManager) applicationContext.getSystemService(Context.UI_MODE_SERVICE);
                // A missing UiModeManager counts as not running on a TV.
                return uiModeManager != null
                        && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
            }
        };

        final NetworkStatusProvider networkStatusProvider = new NetworkStatusProvider() {
            @Override
            public boolean isNetworkAvailable() {
                final NetworkInfo info = activeNetwork();
                // A missing ConnectivityManager and a missing active network both count as no
                // network.
                return info != null && info.isConnected();
            }

            @Override
            public boolean isOnWifi() {
                final NetworkInfo info = activeNetwork();
                // True only for a connected Wi-Fi network: a connected cellular network makes
                // isNetworkAvailable true but this method false.
                return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
            }

            private NetworkInfo activeNetwork() {
                final ConnectivityManager connectivityManager = (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                return connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
            }
        };

        // Only writes the new engine log level to this factory's logger; the app's LoggingListener
        // is passed to the player separately below.
        final LoggingSettingsListener loggingSettingsListener = new LoggingSettingsListener() {
            @Override
            public void logLevelChanged(PlayerLogLevel logLevel) {
                logger.info("Engine log level is now %s", logLevel);
            }
        };

        // No HttpClientFactory: the engine uses its own HTTP clients.
        return PlayerInternals.createPlayer(
                playbackListener,
                loggingListener,
                loggingSettingsListener,
                metricsListener,
                authenticationListener,
                concurrencyListener,
                networkStatusProvider,
                new AudioDriverImpl(loggingFacade, applicationContext, systemInformation),
                new PlatformThreadFactoryImpl(loggingFacade),
                null,
                weblabClient,
                metricsAttributesProvider,
                systemInformation);
    }
}
