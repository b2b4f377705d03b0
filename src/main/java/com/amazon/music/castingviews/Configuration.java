/*
 * Holds the collaborators and flags that the casting views read: session config, request
 * interceptor, marketplace, activity context, device visibility and enablement, demo-mode
 * settings, help URL and current device id. Instances can be created only through builder(), which
 * checks the four required collaborators with Validate and fills in defaults. Optional settings
 * are then chained on the Builder, and build() copies the builder's current values into a
 * Configuration whose fields are all final. The debug flag is static, so it belongs to the class
 * rather than to any one built instance.
 */
package com.amazon.music.castingviews;

import android.content.Context;

import androidx.annotation.NonNull;

import com.amazon.hermes.RequestInterceptor;
import com.amazon.music.casting.session.CastingSessionConfig;
import com.amazon.music.marketplace.Marketplace;

import org.apache.commons.lang3.Validate;

/**
 * {@link Configuration} holds the objects and settings used by the casting views.
 */
public class Configuration {
    /**
     * Every instance field is final and set once by the private constructor; the getters below
     * only read them.
     */
    private final CastingSessionConfig castingSessionConfig;
    private final RequestInterceptor requestInterceptor;
    private final Marketplace marketplace;
    private final Context activityContext;
    /**
     * "Show" and "enabled" are separate flags, so a device kind can be listed while disabled.
     */
    private final boolean showChromecastDevices;
    private final boolean showAlexaDevices;
    /**
     * The Builder sets this to true, and none of its methods change it.
     */
    private final boolean chromecastDevicesEnabled;
    /**
     * Becomes false only through Builder.disableAlexaDevices, which also records disabledReason.
     */
    private final boolean alexaDevicesEnabled;
    private final boolean hasTracksLoaded;
    /**
     * Stays null unless disableAlexaDevices is called.
     */
    private final String disabledReason;
    /**
     * Stays null unless withHelpUrl is called.
     */
    private final String helpUrl;
    /**
     * Defaults to the empty string in the Builder, not null.
     */
    private final String deviceId;
    private final boolean isDemoMode;
    private final boolean wrapDeviceName;
    private final String demoWarningMessage;
    /**
     * Static, starts false, and is read through the static isDebugMode(); its value does not vary
     * between Configuration instances.
     */
    private static boolean isDebugMode = false;

    /**
     * Only Builder.build calls this. The parameter order groups the booleans before the strings
     * and differs from the field order, so two same-typed arguments swapped in build would still
     * compile and silently swap settings.
     */
    private Configuration(final Context activityContext,
                          final CastingSessionConfig castingSessionConfig,
                          final RequestInterceptor requestInterceptor,
                          final Marketplace marketplace,
                          final boolean showChromecastDevices,
                          final boolean showAlexaDevices,
                          final boolean chromecastDevicesEnabled,
                          final boolean alexaDevicesEnabled,
                          final boolean hasTracksLoaded,
                          final boolean isDemoMode,
                          final boolean wrapDeviceName,
                          final String demoWarningMessage,
                          final String disabledReason,
                          final String helpUrl,
                          final String deviceId) {

        this.activityContext = activityContext;
        this.castingSessionConfig = castingSessionConfig;
        this.requestInterceptor = requestInterceptor;
        this.marketplace = marketplace;
        this.showChromecastDevices = showChromecastDevices;
        this.showAlexaDevices = showAlexaDevices;
        this.chromecastDevicesEnabled = chromecastDevicesEnabled;
        this.alexaDevicesEnabled = alexaDevicesEnabled;
        this.hasTracksLoaded = hasTracksLoaded;
        this.disabledReason = disabledReason;
        this.helpUrl = helpUrl;
        this.deviceId = deviceId;
        this.isDemoMode = isDemoMode;
        this.wrapDeviceName = wrapDeviceName;
        this.demoWarningMessage = demoWarningMessage;
    }

    public CastingSessionConfig getCastingSessionConfig() {
        return this.castingSessionConfig;
    }

    public RequestInterceptor getRequestInterceptor() {
        return this.requestInterceptor;
    }

    public Marketplace getMarketplace() {
        return this.marketplace;
    }

    public Context getActivityContext() {
        return this.activityContext;
    }

    public boolean showChromecastDevices() {
        return this.showChromecastDevices;
    }

    public boolean showAlexaDevices() {
        return this.showAlexaDevices;
    }

    public boolean chromecastDevicesEnabled() {
        return this.chromecastDevicesEnabled;
    }

    public boolean alexaDevicesEnabled() {
        return this.alexaDevicesEnabled;
    }

    public boolean demoModeEnabled() { return this.isDemoMode; }

    public boolean wrapDeviceNameEnabled() { return this.wrapDeviceName; }

    public String getDemoWarningMessage() {
        return this.demoWarningMessage;
    }

    public String getDisabledReason() {
        return this.disabledReason;
    }

    public boolean hasTracksLoaded() {
        return this.hasTracksLoaded;
    }

    public String getHelpUrl() {
        return this.helpUrl;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public static boolean isDebugMode() {
        return isDebugMode;
    }

    public static Builder builder(@NonNull final Context context,
                                  @NonNull final CastingSessionConfig castingSessionConfig,
                                  @NonNull final RequestInterceptor requestInterceptor,
                                  @NonNull final Marketplace marketplace) {
        // The four required collaborators are fixed here; every other setting starts at the
        // defaults assigned in the Builder constructor.
        return new Builder(context, castingSessionConfig, requestInterceptor,  marketplace);
    }

    /**
     * A mutable, chainable collector. Each setter returns this, and build may be called more than
     * once to produce separate Configurations from the current values.
     */
    public static class Builder {
        private final Context activityContext;
        private CastingSessionConfig castingSessionConfig;
        private RequestInterceptor requestInterceptor;
        private Marketplace marketplace;
        private boolean showChromecastDevices;
        private boolean showAlexaDevices;
        private boolean chromecastDevicesEnabled;
        private boolean alexaDevicesEnabled;
        private String disabledReason;
        private boolean hasTracksLoaded;
        private String helpUrl;
        private String deviceId;
        private boolean isDemoMode;
        /**
         * Defaults to the empty string, but withDemoModeWarningMessage stores whatever it is
         * given, including null.
         */
        private String demoWarningMessage = "";
        private boolean wrapDeviceName;

        private Builder(final Context context,
                        final CastingSessionConfig castingSessionConfig,
                        final RequestInterceptor requestInterceptor,
                        final Marketplace marketplace) {

            // Validate.notNull throws NullPointerException carrying the given message. Context is
            // checked first, so with several nulls the context message is the one reported.
            Validate.notNull(context, "context cannot be null");
            Validate.notNull(requestInterceptor, "requestInterceptor cannot be null");
            Validate.notNull(marketplace, "marketplace cannot be null");
            Validate.notNull(castingSessionConfig, "castingSessionConfig cannot be null");

            this.activityContext = context;
            // Both device kinds start shown and enabled; callers opt out through
            // withChromecastDevices, withAlexaDevices or disableAlexaDevices.
            this.showChromecastDevices = true;
            this.showAlexaDevices = true;
            this.chromecastDevicesEnabled = true;
            this.alexaDevicesEnabled = true;
            this.castingSessionConfig = castingSessionConfig;
            this.requestInterceptor = requestInterceptor;
            this.marketplace = marketplace;
            // Starts false; hasTracksLoaded() can only turn it on, and nothing in the Builder
            // turns it back off.
            this.hasTracksLoaded = false;
            this.deviceId = "";
            this.wrapDeviceName = false;
        }

        /**
         * Set whether Chromecast devices are shown
         * @param isChromecastEnabled true if Chromecast devices are shown
         * @return this builder
         */
        public Builder withChromecastDevices(final boolean isChromecastEnabled) {
            // Controls only visibility. chromecastDevicesEnabled is not touched here.
            this.showChromecastDevices = isChromecastEnabled;
            return this;
        }

        /**
         * Set whether Alexa devices are shown
         * @param isAlexaEnabled true if Alexa devices are shown
         * @return this builder
         */
        public Builder withAlexaDevices(final boolean isAlexaEnabled) {
            // Affects only whether Alexa devices appear; whether they are enabled is changed only
            // by disableAlexaDevices.
            this.showAlexaDevices = isAlexaEnabled;
            return this;
        }

        /**
         * Set the url for the troubleshooting help page
         * @param helpUrl the url of the help page
         */
        public Builder withHelpUrl(final String helpUrl) {
            // Null is accepted and stored as given.
            this.helpUrl = helpUrl;
            return this;
        }

        /**
         * Disable Alexa devices, passing in the reason why they are disabled.
         */
        public Builder disableAlexaDevices(final String disabledReason) {
            // showAlexaDevices is left as it is, so disabled Alexa devices can still be listed
            // with disabledReason available to explain why.
            this.alexaDevicesEnabled = false;
            this.disabledReason = disabledReason;
            return this;
        }

        /**
         * Mark that tracks have been loaded.
         */
        public Builder hasTracksLoaded() {
            // A one-way switch with no argument; calling it twice has the same effect as once.
            this.hasTracksLoaded = true;
            return this;
        }

        /**
         * Set the current deviceId
         * @param deviceId current deviceId
         */
        public Builder withCurrentDeviceId(final String deviceId) {
            // Replaces the empty-string default; a null argument is stored as null.
            this.deviceId = deviceId;
            return this;
        }

        /**
         * Set whether demo mode is enabled
         * @param demoModeEnabled true if demo mode is enabled
         */
        public Builder withDemoMode(final boolean demoModeEnabled) {
            // Demo mode and its warning message are set independently; enabling demo mode does not
            // supply a message.
            this.isDemoMode = demoModeEnabled;
            return this;
        }

        /**
         * Set whether device names wrap
         * @param wrapDeviceName true if device name needs to wrap
         */
        public Builder withWrapDeviceName(final boolean wrapDeviceName) {
            // Defaults to false in the Builder constructor when this method is not called.
            this.wrapDeviceName = wrapDeviceName;
            return this;
        }

        /**
         * Set the warning message for demo mode
         * @param warningMessage the demo mode warning message
         */
        public Builder withDemoModeWarningMessage(final String warningMessage) {
            // Overrides the empty-string default set at the field.
            this.demoWarningMessage = warningMessage;
            return this;
        }

        /**
         * @return a {@link Configuration} built from the values of this builder
         */
        public Configuration build() {
            // Arguments must follow the private constructor's parameter order, not the field
            // order. The fields are copied at this moment, so changing the builder later does not
            // alter a Configuration already built.
            return new Configuration(activityContext,
                                     castingSessionConfig,
                                     requestInterceptor,
                                     marketplace,
                                     showChromecastDevices,
                                     showAlexaDevices,
                                     chromecastDevicesEnabled,
                                     alexaDevicesEnabled,
                                     hasTracksLoaded,
                                     isDemoMode,
                                     wrapDeviceName,
                                     demoWarningMessage,
                                     disabledReason,
                                     helpUrl,
                                     deviceId);
        }
    }
}
