/*
 * Immutable pair of an engine error and the storage location it concerns, compared on both fields.
 * Each final field is set once by the constructor, and equals and hashCode use the Objects
 * helpers, so either field may be null.
 */
package com.amazon.digitalmusicplayback;

import java.util.Objects;

/**
 * A download storage location the coordinator could not set up, and why.
 */
public final class StorageInitError {
    final EngineError mStorageError;
    final String mStorageLocation;

    public StorageInitError(EngineError storageError,
            String storageLocation) {
        this.mStorageError = storageError;
        this.mStorageLocation = storageLocation;
    }

    public EngineError getStorageError() {
        return mStorageError;
    }

    public String getStorageLocation() {
        return mStorageLocation;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false; the class is final, so no
        // subclass can make equality asymmetric.
        if (!(obj instanceof StorageInitError)) {
            return false;
        }
        StorageInitError other = (StorageInitError) obj;
        return Objects.equals(mStorageError, other.mStorageError) &&
                Objects.equals(mStorageLocation, other.mStorageLocation);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mStorageError, mStorageLocation);
    }

    @Override
    public String toString() {
        return "StorageInitError{" +
                "storageError=" + mStorageError +
                ",storageLocation=" + mStorageLocation +
                "}";
    }
}
