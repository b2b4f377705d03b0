package com.amazon.mp3.library.provider;

// The key enum represents which key to use in a query param for the MediaProvider.
public enum MediaProvider$QueryParams$Key
{
    // This is used for querying for a subset of objects within a collection.
    REFINEMENT("refinement");

    /**
     * Text used as the query parameter name, for example refinement=purchase with PURCHASE.
     */
    public final String value;

    private MediaProvider$QueryParams$Key(final String val)
    {
        this.value = val;
    }
}
