package com.amazon.music.externalstorage;

/**
 * The state of a storage location, with the code it is persisted under.
 */
public enum StorageState {
    /** No state is known yet. */
    STORAGE_UNKNOWN(-1),
    /** The storage is present and can be used. */
    STORAGE_MOUNTED(0),
    /** The storage was removed or cannot be found. */
    STORAGE_REMOVED(1);

    private final int code;

    StorageState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns the state persisted under the code; STORAGE_UNKNOWN for an unknown code.
     */
    public static StorageState lookupByCode(int code) {
        for (StorageState state : values()) {
            if (state.code == code) {
                return state;
            }
        }
        return STORAGE_UNKNOWN;
    }
}
