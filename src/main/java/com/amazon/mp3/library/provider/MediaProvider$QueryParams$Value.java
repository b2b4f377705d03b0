package com.amazon.mp3.library.provider;

// The value enum represents which value should be included in a query with the specified
// key.
public enum MediaProvider$QueryParams$Value
{
    // This value will be used for the REFINEMENT key.
    PURCHASE("purchase");

    /**
     * Text placed as the parameter value; PURCHASE pairs with the REFINEMENT key.
     */
    public final String value;

    private MediaProvider$QueryParams$Value(final String val)
    {
        this.value = val;
    }
}
