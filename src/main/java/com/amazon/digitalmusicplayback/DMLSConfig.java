/*
 * Immutable identity the engine presents for a customer and device: six strings and a gamma flag,
 * compared, hashed and printed by value. Nothing is validated on construction; null strings are
 * kept, and equals and hashCode treat them as values.
 */
package com.amazon.digitalmusicplayback;

import java.util.Objects;

/**
 * The customer and device the engine identifies itself with to the licence and stream service, and whether it uses the gamma endpoints.
 */
public final class DMLSConfig {
    final String mCustomerID;
    final String mDeviceTypeID;
    final String mDeviceID;
    final String mAppVersion;
    final String mMarketplaceID;
    final String mTerritoryID;
    final boolean mGamma;

    /**
     * Six String parameters precede the flag, so swapping, say, deviceTypeID and deviceID still
     * compiles and yields a config that differs only in those two fields.
     */
    public DMLSConfig(String customerID,
            String deviceTypeID,
            String deviceID,
            String appVersion,
            String marketplaceID,
            String territoryID,
            boolean gamma) {
        this.mCustomerID = customerID;
        this.mDeviceTypeID = deviceTypeID;
        this.mDeviceID = deviceID;
        this.mAppVersion = appVersion;
        this.mMarketplaceID = marketplaceID;
        this.mTerritoryID = territoryID;
        this.mGamma = gamma;
    }

    public String getCustomerID() {
        return mCustomerID;
    }

    public String getDeviceTypeID() {
        return mDeviceTypeID;
    }

    public String getDeviceID() {
        return mDeviceID;
    }

    public String getAppVersion() {
        return mAppVersion;
    }

    public String getMarketplaceID() {
        return mMarketplaceID;
    }

    public String getTerritoryID() {
        return mTerritoryID;
    }

    public boolean getGamma() {
        return mGamma;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DMLSConfig)) {
            return false;
        }
        DMLSConfig other = (DMLSConfig) obj;
        // All seven fields take part, so configs that differ only in gamma, or only in appVersion,
        // are unequal; Objects.equals boxes the flag, which compares the same as ==.
        return Objects.equals(mCustomerID, other.mCustomerID) &&
                Objects.equals(mDeviceTypeID, other.mDeviceTypeID) &&
                Objects.equals(mDeviceID, other.mDeviceID) &&
                Objects.equals(mAppVersion, other.mAppVersion) &&
                Objects.equals(mMarketplaceID, other.mMarketplaceID) &&
                Objects.equals(mTerritoryID, other.mTerritoryID) &&
                Objects.equals(mGamma, other.mGamma);
    }

    @Override
    public int hashCode() {
        // Uses the same seven fields as equals, so equal configs land in the same hash bucket.
        return Objects.hash(mCustomerID, mDeviceTypeID, mDeviceID, mAppVersion, mMarketplaceID, mTerritoryID, mGamma);
    }

    @Override
    public String toString() {
        // Fields print in declaration order, with null strings shown as null.
        return "DMLSConfig{" +
                "customerID=" + mCustomerID +
                ",deviceTypeID=" + mDeviceTypeID +
                ",deviceID=" + mDeviceID +
                ",appVersion=" + mAppVersion +
                ",marketplaceID=" + mMarketplaceID +
                ",territoryID=" + mTerritoryID +
                ",gamma=" + mGamma +
                "}";
    }
}
