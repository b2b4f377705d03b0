/*
 * Gathers the identifiers and settings a client presents into an immutable object: device,
 * marketplace, territory, app and OS versions, customer and a request interceptor. The object is
 * built through the nested Builder, whose setters only record values. All checking happens when
 * build() calls the private constructor, which throws on a missing or empty required value, so a
 * half-filled Builder fails at build time rather than at set time. Optional values get their
 * defaults there: an unset customer ID becomes empty, and an unset OS version falls back to the
 * running device's release string.
 */
package com.amazon.music.media.playback.config;

import android.os.Build;

import com.amazon.hermes.RequestInterceptor;
import com.amazon.music.media.playback.util.StringUtils;

import org.apache.commons.lang3.Validate;

public class ClientIdentification {

    // Generated with the Builder
    private final String deviceTypeID;
    private final String deviceID;
    private final String marketplaceID;
    private final String territoryID;
    private final String clientID;
    private final String appVersion;
    private final String osVersion;
    private final String deviceDescription;
    private final String deviceCategory;
    private final String customerServiceTier;
    private final RequestInterceptor requestInterceptor;

    // Set by passing in customerID's
    private final String customerID;

    private final boolean useGammaEndpoints;

    private ClientIdentification(Builder builder) {
        // The first four IDs must be non-empty: Validate.notEmpty throws NullPointerException on
        // null and IllegalArgumentException on an empty string.
        deviceTypeID = Validate.notEmpty(builder.deviceTypeID, "The client must include a non-empty device type ID");
        deviceID = Validate.notEmpty(builder.deviceID, "The client must include a non-empty device ID");
        marketplaceID = Validate.notEmpty(builder.marketplaceID, "The client must include a non-empty obfuscated marketplace ID");
        territoryID = Validate.notEmpty(builder.territoryID, "The client must include a non-empty territory ID");
        // The remaining required values only need to be non-null, so an empty string passes here;
        // a null one throws NullPointerException with the given message.
        clientID = Validate.notNull(builder.clientID, "The client must include a non-null client ID");
        appVersion = Validate.notNull(builder.appVersion, "The client must include a non-null app version");
        deviceDescription = Validate.notNull(builder.deviceDescription, "The client must include a non-null device description");
        deviceCategory = Validate.notNull(builder.deviceCategory, "The client must include a non-null device category");
        customerServiceTier = Validate.notNull(builder.customerServiceTier, "The client must include a non-null customer service tier");
        requestInterceptor = Validate.notNull(builder.requestInterceptor, "The client must include a non-empty request interceptor");

        // Set default customer ID
        customerID = StringUtils.nullToEmpty(builder.customerID);
        // An unset OS version falls back to Build.VERSION.RELEASE, read when the object is built.
        osVersion = (builder.osVersion != null) ? builder.osVersion : Build.VERSION.RELEASE;
        useGammaEndpoints = builder.useGammaEndpoints;
    }

    /**
     * Never null: empty when no customer ID was given.
     */
    public String getCustomerID() {
        return customerID;
    }
    public String getDeviceTypeID() {
        return deviceTypeID;
    }
    public String getDeviceID() {
        return deviceID;
    }
    public String getClientID() {
        return clientID;
    }
    public String getAppVersion() {
        return appVersion;
    }
    public String getMarketplaceID() {
        return marketplaceID;
    }
    public String getTerritoryID() {
        return territoryID;
    }
    public String getOsVersion() {
        return osVersion;
    }
    public String getCustomerServiceTier() {return customerServiceTier; }
    public String getDeviceDescription() {
        return deviceDescription;
    }
    public String getDeviceCategory() {
        return deviceCategory;
    }

    public boolean useGammaEndpoints() {
        return useGammaEndpoints;
    }

    public RequestInterceptor getRequestInterceptor() {
        return requestInterceptor;
    }


    /**
     * Mutable, unsynchronized accumulator for the constructor's inputs. Every setter returns the
     * same Builder so calls can be chained, and nothing is checked until build().
     */
    public static class Builder {

        private String customerID;
        private String deviceTypeID;
        private String deviceID;
        private String marketplaceID;
        private String territoryID;
        private String clientID;
        private String appVersion;
        private String osVersion;
        private String deviceDescription;
        private String deviceCategory;
        private String customerServiceTier;
        private RequestInterceptor requestInterceptor;
        private boolean useGammaEndpoints;

        /**
         * Each call creates a new, separately validated instance from the Builder's current
         * values, so one Builder can be changed and built again without affecting earlier results.
         */
        public ClientIdentification build() {
            return new ClientIdentification(this);
        }

        /**
         * Optional: a null or unset value yields an empty customer ID.
         */
        public Builder setCustomerID(String customerID) {
            this.customerID = customerID;
            return this;
        }
        public Builder setDeviceTypeID(String deviceTypeID) {
            this.deviceTypeID = deviceTypeID;
            return this;
        }
        public Builder setDeviceID(String deviceID) {
            this.deviceID = deviceID;
            return this;
        }
        public Builder setClientID(String clientID) {
            this.clientID = clientID;
            return this;
        }
        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }
        public Builder setMarketplaceID(String marketplaceID) {
            this.marketplaceID = marketplaceID;
            return this;
        }
        public Builder setTerritoryID(String territoryID) {
            this.territoryID = territoryID;
            return this;
        }
        /**
         * Optional: a null or unset value leaves the device's OS release in place.
         */
        public Builder setOsVersion(String osVersion) {
            this.osVersion = osVersion;
            return this;
        }
        public Builder setDeviceDescription(String deviceDescription){
            this.deviceDescription = deviceDescription;
            return this;
        }

        public Builder setDeviceCategory(String deviceCategory){
            this.deviceCategory = deviceCategory;
            return this;
        }

        public Builder setCustomerServiceTier(String customerServiceTier) {
            this.customerServiceTier = customerServiceTier;
            return this;
        }

        /**
         * Required: build() rejects a null interceptor.
         */
        public Builder setRequestInterceptor(RequestInterceptor requestInterceptor) {
            this.requestInterceptor = requestInterceptor;
            return this;
        }
    }
}
