/*
 * Holds the values sent to a Chromecast receiver as custom data and turns them into JSON. A caller
 * fills a Builder with identity, item and device fields, and build() copies them in through
 * private setters. Locale has no builder slot, so it can only be set afterwards from within the
 * package. toJSONObject mixes the stored fields with values read live from the
 * ChromecastController and the weblab provider, so those parts reflect the moment of serializing,
 * not of building. The nested Update carries only track types and loudness for a smaller follow-up
 * message.
 */
package com.amazon.music.chromecast;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.amazon.music.platform.data.WeblabTreatment;
import com.amazon.music.platform.locator.Providers;
import com.amazon.music.platform.providers.WeblabProvider;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Chromecast's CustomData as a POJO. It is important that the field names map to those expected by
 * the Chromecast Receiver.
 */
public final class CustomData {

    /**
     * JSON keys come from the literals in toJSONObject, not from these field names.
     */
    private String customerId;
    private String token;
    private String deviceId;
    private String deviceTypeId;
    private String clientId;
    private String clientAppVersion;
    private String itemId;
    private String marketplaceRegion;
    private String chromecastDeviceId;
    /**
     * Null leaves the key out of the JSON; an empty list is still sent as an empty array.
     */
    private @Nullable List<String> enabledTrackTypes;
    private String locale;

    /**
     * Asked for model name and loudness each time toJSONObject runs, so neither value is stored
     * here.
     */
    private final ChromecastController controller;

    private CustomData(ChromecastController controller) {
        this.controller = controller;
    }

    private void setToken(String token) {
        this.token = token;
    }

    private void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    private void setDeviceId(final String id) {
        deviceId = id;
    }

    private void setDeviceTypeId(final String deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    private void setClientId(final String id) {
        clientId = id;
    }

    private void setClientAppVersion(final String ver) {
        clientAppVersion = ver;
    }

    private void setItemId(String itemId) {
        this.itemId = itemId;
    }

    private void setMarketplaceRegion(String marketplaceRegion) {
        this.marketplaceRegion = marketplaceRegion;
    }

    private void setChromecastDeviceId(String chromecastDeviceId) {
        this.chromecastDeviceId = chromecastDeviceId;
    }

    private void setEnabledTrackTypes(@Nullable List<String> enabledTrackTypes) {
        this.enabledTrackTypes = enabledTrackTypes;
    }

    /**
     * Not set by Builder, so locale stays null, and is left out of the JSON, unless set after
     * build().
     */
    void setLocale(@Nullable String locale) {
        this.locale = locale;
    }

    /**
     * Delegates to the controller on every call; a null result drops normalizeLoudness from the
     * JSON.
     */
    public Boolean getNormalizeLoudness() {
        return controller.normalizeLoudness();
    }


    /**
     * Returns null when no WeblabProvider is registered or the treatment is C; any other treatment
     * yields its getTreatment() string, which toJSONObject sends as developerFlag.
     */
    @Nullable
    public String getDeveloperFlag(){
        WeblabProvider weblabProvider = Providers.INSTANCE.get(WeblabProvider.class);
        if (weblabProvider != null) {
            WeblabTreatment t = weblabProvider.getTreatment("DM_PBX_CHROMECAST_DEV_FLAG_579029",true);
            if (t != WeblabTreatment.C) {
                return t.getTreatment();
            }
        }
        return null;
    }

    /**
     * Fixed value; the comment below names the two slash-separated parts.
     */
    public String getStatsVersion() {
        // Platform/AppVersion
        return "Android/1";
    }



    /**
     * useLegacyHlsFallback is always false. Entries added with putOpt are skipped when null, so
     * with no track types, locale or developer flag those keys are absent. Track types keep their
     * list order in the array.
     */
    public JSONObject toJSONObject() throws JSONException {
        final JSONArray encodedTrackTypes = this.enabledTrackTypes != null
                ? new JSONArray(this.enabledTrackTypes)
                : null;

        return new JSONObject()
                .put("customerId", customerId)
                .put("deviceId", deviceId)
                .put("deviceTypeId", deviceTypeId)
                .put("clientId", clientId)
                .put("clientAppVersion", clientAppVersion)
                .put("token", token)
                .put("useLegacyHlsFallback", false)
                .put("itemId", itemId)
                .put("marketplaceRegion", marketplaceRegion)
                .put("chromecastDeviceId", chromecastDeviceId)
                .putOpt("chromecastModelName", controller.chromecastModelName())
                .putOpt("enabledTrackTypes", encodedTrackTypes)
                .putOpt("normalizeLoudness", getNormalizeLoudness())
                .putOpt("statsVersion", getStatsVersion())
                .putOpt("locale", locale)
                .putOpt("developerFlag", getDeveloperFlag());
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Mirrors CustomData's fields except locale; anything not set stays null and passes through to
     * the built instance.
     */
    @SuppressWarnings({"unused", "SameParameterValue"})
    public static class Builder {

        private String customerId;
        private String deviceId;
        private String deviceTypeId;
        private String clientId;
        private String clientAppVersion;
        private String token;
        private String itemId;
        private String marketplaceRegion;
        private String chromecastDeviceId;
        private @Nullable List<String> enabledTrackTypes;

        private final ChromecastController controller;

        // Binds the shared controller from getInstance(); the package-level constructor below lets
        // tests inject one instead.
        public Builder() {
            this(ChromecastController.getInstance());
        }

        @VisibleForTesting Builder(ChromecastController controller) {
            this.controller = controller;
        }

        public Builder withCustomerId(String customerId) {
            this.customerId = customerId;
            return this;
        }

        public Builder withDeviceId(final String id) {
            deviceId = id;
            return this;
        }

        public Builder withDeviceTypeId(final String deviceTypeId) {
            this.deviceTypeId = deviceTypeId;
            return this;
        }

        public Builder withClientId(final String id) {
            clientId = id;
            return this;
        }

        public Builder withClientAppVersion(final String ver) {
            clientAppVersion = ver;
            return this;
        }

        public Builder withToken(String token) {
            this.token = token;
            return this;
        }

        public Builder withItemId(String itemId) {
            this.itemId = itemId;
            return this;
        }

        public Builder withMarketplaceRegion(String marketplaceRegion) {
            this.marketplaceRegion = marketplaceRegion;
            return this;
        }

        public Builder withChromecastDeviceId(String chromecastDeviceId) {
            this.chromecastDeviceId = chromecastDeviceId;
            return this;
        }

        public Builder withEnabledTrackTypes(@Nullable List<String> trackTypes) {
            this.enabledTrackTypes = trackTypes;
            return this;
        }

        // Protected so a subclass can copy extra fields. Each setter writes a distinct field, so
        // the order of calls does not matter.
        protected void populate(CustomData customData) {
            customData.setCustomerId(customerId);
            customData.setClientAppVersion(clientAppVersion);
            customData.setClientId(clientId);
            customData.setDeviceId(deviceId);
            customData.setDeviceTypeId(deviceTypeId);
            customData.setToken(token);
            customData.setItemId(itemId);
            customData.setMarketplaceRegion(marketplaceRegion);
            customData.setChromecastDeviceId(chromecastDeviceId);
            customData.setEnabledTrackTypes(enabledTrackTypes);
        }

        // Each call makes a new instance, so one builder can produce several that share the same
        // controller and track-type list.
        public CustomData build() {
            CustomData customData = new CustomData(this.controller);
            populate(customData);
            return customData;
        }

    }

    /**
     * Follow-up payload for changing playback settings, with no identity fields and no controller:
     * both values come only from its own builder.
     */
    public static class Update {
        private @Nullable List<String> enabledTrackTypes;
        private @Nullable Boolean normalizeLoudness;

        private Update(@Nullable List<String> trackTypes, @Nullable Boolean normalizeLoudness) {
            this.enabledTrackTypes = trackTypes;
            this.normalizeLoudness = normalizeLoudness;
        }

        @Nullable public Boolean normalizeLoudness() {
            return normalizeLoudness;
        }

        /**
         * With both values null this gives an empty JSON object, since putOpt skips nulls; setting
         * only loudness gives a single normalizeLoudness key.
         */
        public JSONObject toJSONObject() throws JSONException {
            final JSONArray encodedTrackTypes = this.enabledTrackTypes != null
                    ? new JSONArray(this.enabledTrackTypes)
                    : null;

            return new JSONObject()
                    .putOpt("enabledTrackTypes", encodedTrackTypes)
                    .putOpt("normalizeLoudness", normalizeLoudness());
        }

        public static Builder builder() {
            return new Builder();
        }

        public static class Builder {
            private @Nullable List<String> enabledTrackTypes;
            private @Nullable Boolean normalizeLoudness;

            public Builder withEnabledTrackTypes(@Nullable List<String> trackTypes) {
                this.enabledTrackTypes = trackTypes;
                return this;
            }

            public Builder withNormalizeLoudness(@Nullable Boolean normalizeLoudness) {
                this.normalizeLoudness = normalizeLoudness;
                return this;
            }

            public Update build() { return new Update(enabledTrackTypes, normalizeLoudness); }
        }
    }
}
