package com.amazon.music.metrics.mts.event.types;

/**
 * {@link SelectionSourceInfo} contains information about selection source id and event.<br>
 */
public class SelectionSourceInfo {

    /**
	 * Constructor.
     * 
     * @param selectionSourceId Non empty String Defines content filtering list such as playlist ID or genre ID selected by User.
     * @param selectionSourceType Defines the type of content filtering selected by User.
	 * 
	 */
    public SelectionSourceInfo(
			final SelectionSourceType selectionSourceType, 
			final String selectionSourceId) {
		// Delegates with a null session id, so instances built this way return null from
		// getSelectionSourceSessionId. The type comes before the id, and swapping them does not
		// compile because the parameter types differ.
		this(selectionSourceType, selectionSourceId, null);
	}
    
	/**
	 * Constructor. Allows to specify the optional selectionSourceSessionId.
     * 
     * @param selectionSourceId Non empty String Defines content filtering list such as playlist ID or genre ID selected by User.
     * @param selectionSourceType Defines the type of content filtering selected by User.
     * @param selectionSourceSessionId @Nullable set this unique id that will be acting as prefix and will implicitly take ownership of activityId, responseId and previousEntityId<br/>
     * 
     */
    public SelectionSourceInfo(
			final SelectionSourceType selectionSourceType,
			final String selectionSourceId,
			final String selectionSourceSessionId) {
        // No checks run here. Each argument, null included, is stored and returned unchanged by
        // its getter, and nothing reassigns the fields afterwards.
        mSelectionSourceType = selectionSourceType;
		mSelectionSourceId = selectionSourceId;
    	mSelectionSourceSessionId = selectionSourceSessionId;
    }

	/** Defines the type of content filtering selected by User. */
    public SelectionSourceType getSelectionSourceType() {
        return mSelectionSourceType;
    }

    /** Defines content filtering list such as playlist ID or genre ID selected by User. */
    public String getSelectionSourceId() {
        return mSelectionSourceId;
    }

    /** @Nullable set this unique id that will be acting as prefix and will implicitly take ownership of activityId, responseId and previousEntityId<br/> */
    public String getSelectionSourceSessionId() {
        // Null whenever the two-argument constructor was used.
        return mSelectionSourceSessionId;
    }
    
    /** Defines the type of content filtering selected by User. */
    private SelectionSourceType                mSelectionSourceType;
    
    /** Defines content filtering list such as playlist ID or genre ID selected by User. */
    private String                    mSelectionSourceId;
    
    /** @Nullable set this unique id that will be acting as prefix and will implicitly take ownership of activityId, responseId and previousEntityId<br/> */
    private String                    mSelectionSourceSessionId;
}
