package com.amazon.mp3.task;

/**
 * Abstract class providing basic metadata for all commands.
 */
public abstract class AbstractMetadata {

    /* True if the current command was a precache request */
    private boolean mPrecacheRequest;
    
    /* True if the current command should only be executed if the associated data is already available */
    private boolean mUpdateOnly;
    
    /* True if the current command is in low priority (eg: sync)*/
    private boolean mLowPriority;
    
    /* This can be used to inject additional metadata used by a handler */
    private Object mExtraData;

    /**
     * Get a key to associate with this command metadata.  Used to identify
     * whether or not existing commands are already in progress that are
     * handling the same request.
     *
     * The key should be a combination of the lowest-level attributes
     * that represent unique requests of the same type.
     *
     * @return String key or null if this is unavailable / disabled
     */
    public abstract String getKey();

    /**
     * All flags default to false until set.
     */
    public boolean isLowPriority() {
        return mLowPriority;
    }

    public void setLowPriority(boolean mLowPriority) {
        this.mLowPriority = mLowPriority;
    }
    
    /**
     * Mark this as an outgoing precache request (vs. a UI-driven request)
     * @param precache Indicate whether this is a precache request or not
     */
    public void setPrecacheRequest(boolean precache) {
        // Separates background precache work from requests made by the UI.
        mPrecacheRequest = precache;
    }

    /**
     * retrieve whether this is a precache request vs. a UI-driven request.
     * @return Indicates if this is an outgoing precache request
     */
    public boolean isPrecacheRequest() {
        return mPrecacheRequest;
    }
    
    /**
     * Used to inject additional data into the handler relating to the command metadata
     */
    public void setExtraData(Object extraData) {
        // The value is stored as given, and any type is accepted.
        mExtraData = extraData;
    }    
    
    /**
     * Command should not be executed if the data is not already on the device
     */
    public void setUpdateOnly() {
        // One-way: once set, nothing here can clear the flag for this instance.
        mUpdateOnly = true;
    }
    
    /**
     * Return the flag indicating whether or not the command should be executed
     * if data is not already on the device
     * @return mUpdateOnly
     */
    public boolean isUpdateOnly() {
        return mUpdateOnly;
    }
}
