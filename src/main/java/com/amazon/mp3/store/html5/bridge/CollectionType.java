/*
 * Maps the strings "album" and "playlist" to constants; getCollectionType returns the constant
 * whose string matches exactly, and null for null, empty or unmatched input.
 */
package com.amazon.mp3.store.html5.bridge;

import android.text.TextUtils;

public enum CollectionType {
    ALBUM("album"),
    PLAYLIST("playlist");

    String mStringValue;

    CollectionType(String stringValue)
    {
        this.mStringValue = stringValue;
    }

    public static CollectionType getCollectionType(String collectionType) {
        if(TextUtils.isEmpty(collectionType)) {
            return null;
        }
        for(CollectionType type : CollectionType.values()) {
            if(type.mStringValue.equals(collectionType)) {
                return type;
            }
        }
        return null;
    }
}
