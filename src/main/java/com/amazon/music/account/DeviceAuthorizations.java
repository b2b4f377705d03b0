/*
 * Value object holding how many library and catalog device authorizations remain. Both counts are
 * final ints set once in the constructor. There is no range check, so negative values are kept as
 * given. equals and hashCode compare both counts.
 */
package com.amazon.music.account;

public class DeviceAuthorizations {

    private final int remainingLibraryDeviceAuthorizations;
    private final int remainingCatalogDeviceAuthorizations;

    public DeviceAuthorizations(final int remainingLibraryDeviceAuthorizations, final int remainingCatalogDeviceAuthorizations) {
        this.remainingLibraryDeviceAuthorizations = remainingLibraryDeviceAuthorizations;
        this.remainingCatalogDeviceAuthorizations = remainingCatalogDeviceAuthorizations;
    }

    public int getRemainingLibraryDeviceAuthorizations() {
        return remainingLibraryDeviceAuthorizations;
    }

    public int getRemainingCatalogDeviceAuthorizations() {
        return remainingCatalogDeviceAuthorizations;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        if (o == null || getClass() != o.getClass()) { return false; }

        DeviceAuthorizations that = (DeviceAuthorizations) o;

        // The int fields are autoboxed to Integer for the shared helper, so this reduces to plain
        // numeric equality.
        if (!equals(remainingLibraryDeviceAuthorizations, that.remainingLibraryDeviceAuthorizations)) { return false; }
        return equals(remainingCatalogDeviceAuthorizations, that.remainingCatalogDeviceAuthorizations);
    }

    @Override
    public int hashCode() {
        return hash(remainingLibraryDeviceAuthorizations, remainingCatalogDeviceAuthorizations);
    }

    /**
     * Starts at 1 and, for each value, multiplies by 31 and adds that value's hash. For counts 2
     * and 3 that gives 31*(31*1+2)+3 = 1026.
     */
    private int hash(final Object... values) {
        int result = 1;

        for (final Object element : values) {
            result = 31 * result + (element == null ? 0 : element.hashCode());
        }

        return result;
    }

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
