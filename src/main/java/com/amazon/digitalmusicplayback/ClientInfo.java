/*
 * Immutable set of five strings describing the client app, compared, hashed and printed by value.
 * Any field may be null: equals and hashCode go through Objects, which treat null as a value, and
 * toString prints it as the text null.
 */
package com.amazon.digitalmusicplayback;

import java.util.Objects;

/**
 * The client app the engine plays for, as reported with its metrics.
 */
public final class ClientInfo {
    final String mClientID;
    final String mOsVersion;
    final String mDeviceDescription;
    final String mDeviceCategory;
    final String mCustomerServiceTier;

    /**
     * Five String parameters in a row, so a swapped argument still compiles; the order is
     * clientID, osVersion, deviceDescription, deviceCategory, customerServiceTier.
     */
    public ClientInfo(String clientID,
            String osVersion,
            String deviceDescription,
            String deviceCategory,
            String customerServiceTier) {
        this.mClientID = clientID;
        this.mOsVersion = osVersion;
        this.mDeviceDescription = deviceDescription;
        this.mDeviceCategory = deviceCategory;
        this.mCustomerServiceTier = customerServiceTier;
    }

    public String getClientID() {
        return mClientID;
    }

    public String getOsVersion() {
        return mOsVersion;
    }

    public String getDeviceDescription() {
        return mDeviceDescription;
    }

    public String getDeviceCategory() {
        return mDeviceCategory;
    }

    public String getCustomerServiceTier() {
        return mCustomerServiceTier;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ClientInfo)) {
            return false;
        }
        ClientInfo other = (ClientInfo) obj;
        // Comparison is exact and case-sensitive, so client IDs that differ only in case make the
        // two objects unequal.
        return Objects.equals(mClientID, other.mClientID) &&
                Objects.equals(mOsVersion, other.mOsVersion) &&
                Objects.equals(mDeviceDescription, other.mDeviceDescription) &&
                Objects.equals(mDeviceCategory, other.mDeviceCategory) &&
                Objects.equals(mCustomerServiceTier, other.mCustomerServiceTier);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mClientID, mOsVersion, mDeviceDescription, mDeviceCategory, mCustomerServiceTier);
    }

    @Override
    public String toString() {
        // Values are printed raw, without quotes, so an empty field shows as nothing after its
        // equals sign and a null one as null.
        return "ClientInfo{" +
                "clientID=" + mClientID +
                ",osVersion=" + mOsVersion +
                ",deviceDescription=" + mDeviceDescription +
                ",deviceCategory=" + mDeviceCategory +
                ",customerServiceTier=" + mCustomerServiceTier +
                "}";
    }
}
