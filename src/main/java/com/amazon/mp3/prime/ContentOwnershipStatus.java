package com.amazon.mp3.prime;

/**
 * Indicates the ownership state of an item in the user's library.
 */
public enum ContentOwnershipStatus
{
    UNKNOWN(-1),
    OWNED(150),
    ADDED(250),
    NOT_IN_LIBRARY(350);
    
    /**
     * (150 + 250) / 2 = 200 and (250 + 350) / 2 = 300, so ADDED is in the library but not owned.
     * OWN_OR_NOT_BOUNDARY is also an argument to the SQL clauses in ContentCatalogStatus.
     */
    public static final int OWN_OR_NOT_BOUNDARY = (OWNED.getValue()
        + ADDED.getValue()) / 2;
    public static final int IN_LIB_OR_NOT_BOUNDARY = (ADDED.getValue()
        + NOT_IN_LIBRARY.getValue()) / 2;
        
    private int mValue;
    
    private ContentOwnershipStatus(final int value)
    {
        mValue = value;
    }
    
    public int getValue()
    {
        return mValue;
    }
    
    public static ContentOwnershipStatus fromValue(final int value)
    {
        for (ContentOwnershipStatus status : values())
        {
            if (status.mValue == value)
            {
                return status;
            }
        }
        return UNKNOWN;
    }
    
    public boolean isInLibrary()
    {
        // unknown status assumed to be in library
        return UNKNOWN == this ? true : IN_LIB_OR_NOT_BOUNDARY > this.mValue;
    }
    
    public boolean isOwned()
    {
        // unknown status assumed to be owned
        return UNKNOWN == this ? true : OWN_OR_NOT_BOUNDARY > this.mValue;
    }
}
