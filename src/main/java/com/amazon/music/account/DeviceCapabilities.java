/*
 * Value object for a maximum number of catalog device authorizations plus the name and id of the
 * next device losing catalog authorization, either of which may be null. equals and hashCode cover
 * all three fields with null-tolerant comparison. This matches how AccountStateComparator compares
 * them one field at a time.
 */
package com.amazon.music.account;

import androidx.annotation.Nullable;

public class DeviceCapabilities {

    private final int maxCatalogDeviceAuthorizations;
    private final String deviceLosingCatalogDeviceAuthorizationNextName;
    private final String deviceLosingCatalogDeviceAuthorizationNextId;

    /**
     * Nothing is checked: any int and null strings are stored exactly as given.
     */
    public DeviceCapabilities(final int maxCatalogDeviceAuthorizations,
                              @Nullable final String deviceLosingCatalogDeviceAuthorizationNextName,
                              @Nullable final String deviceLosingCatalogDeviceAuthorizationNextId) {
        this.maxCatalogDeviceAuthorizations = maxCatalogDeviceAuthorizations;
        this.deviceLosingCatalogDeviceAuthorizationNextName = deviceLosingCatalogDeviceAuthorizationNextName;
        this.deviceLosingCatalogDeviceAuthorizationNextId = deviceLosingCatalogDeviceAuthorizationNextId;
    }

    public int getMaxCatalogDeviceAuthorizations() {
        return maxCatalogDeviceAuthorizations;
    }

    @Nullable public String getDeviceLosingCatalogDeviceAuthorizationNextName() {
        return deviceLosingCatalogDeviceAuthorizationNextName;
    }

    @Nullable public String getDeviceLosingCatalogDeviceAuthorizationNextId() {
        return deviceLosingCatalogDeviceAuthorizationNextId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        if (o == null || getClass() != o.getClass()) { return false; }

        DeviceCapabilities that = (DeviceCapabilities) o;

        // The int is autoboxed for the shared helper, which gives plain numeric equality.
        if (!equals(maxCatalogDeviceAuthorizations, that.maxCatalogDeviceAuthorizations)) { return false; }
        if (!equals(deviceLosingCatalogDeviceAuthorizationNextName, that.deviceLosingCatalogDeviceAuthorizationNextName)) { return false; }
        return equals(deviceLosingCatalogDeviceAuthorizationNextId, that.deviceLosingCatalogDeviceAuthorizationNextId);
    }

    @Override
    public int hashCode() {
        return hash(maxCatalogDeviceAuthorizations, deviceLosingCatalogDeviceAuthorizationNextName,
                    deviceLosingCatalogDeviceAuthorizationNextId);
    }

    /**
     * Folds the values with a 31 multiplier, and a null entry contributes 0. Example: max 2 with
     * both strings null gives 31*(31*(31*1+2)+0)+0 = 31713.
     */
    private int hash(final Object... values) {
        int result = 1;

        for (final Object element : values) {
            result = 31 * result + (element == null ? 0 : element.hashCode());
        }

        return result;
    }

    /**
     * Reports equal when both are null or when a.equals(b) holds. A single null is unequal.
     */
    private boolean equals(final Object a, final Object b) {
        if (a == null && b == null) {
            return true;
        } else if (a != null && b != null) {
            return a.equals(b);
        } else {
            return false;
        }
    }
}
