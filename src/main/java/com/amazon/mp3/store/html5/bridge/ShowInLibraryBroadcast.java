/*
 * Reads a Message's options into a collection ASIN, a CollectionType and an array of added ASINs,
 * with getters for the first two.
 */
package com.amazon.mp3.store.html5.bridge;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowInLibraryBroadcast implements Serializable {
    private final String mCollecionAsin;
    private final String[] mAddedAsins;
    private final CollectionType mCollectionType;

    /**
     * Any JSONException raised while reading the array is rethrown as an unchecked
     * RuntimeException, so callers never get a half-built object.
     */
    public ShowInLibraryBroadcast(Message message) {
        try {
            JSONObject options = message.getOptions();
            // optString yields an empty string for a missing key, so a missing collectionType
            // gives a null type.
            mCollecionAsin = options.optString("collectionAsin");
            mCollectionType = CollectionType.getCollectionType(options.optString("collectionType"));
            // optJSONArray is null when the key is missing or is not an array, which leaves an
            // empty array.
            JSONArray addedAsins = options.optJSONArray("addedAsins");
            if(addedAsins != null) {
                mAddedAsins = new String[addedAsins.length()];
                for(int i = 0; i < addedAsins.length(); i ++) {
                    mAddedAsins[i] = addedAsins.getString(i);
                }
            } else {
                mAddedAsins = new String[0];
            }
        } catch (JSONException e) {
            throw new RuntimeException("Unable to parse ShowInLibraryBroadcast broadcast", e);
        }
    }

    public String getCollecionAsin() {
        return mCollecionAsin;
    }

    public CollectionType getCollectionType()
    {
        return mCollectionType;
    }


}
