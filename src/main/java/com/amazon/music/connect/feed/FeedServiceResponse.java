/*
 * Parses a feed service JSON reply into a list of FeedItem objects, all of it done in the
 * constructor. The top-level value must be a JSON object, or the constructor throws JSONException.
 * A missing or non-array "feedItems" is only logged and leaves the list empty. Inside each item,
 * the ids, the creation time, the base item with its imageUrl, and the entity with its canonicalId
 * are required. If any one of them is missing, JSONException escapes and the whole response is
 * lost rather than that one item. Metadata and localized attributes are optional: a JSON null, or
 * a value of the wrong type, becomes null, and only the wrong type is logged.
 */
package com.amazon.music.connect.feed;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedServiceResponse {
    private static final String TAG = FeedServiceResponse.class.getSimpleName();
    /**
     * Filled once during construction. The getter returns this same list, not a copy.
     */
    private final ArrayList<FeedItem> feedItems = new ArrayList<>();
    private final String rawResponse;

    public FeedServiceResponse(String rawResponse) throws JSONException {
        this.rawResponse = rawResponse;
        interpretRawResponse(rawResponse);
    }

    public ArrayList<FeedItem> getFeedItems() {
        return this.feedItems;
    }

    private void interpretRawResponse(String rawResponse) throws JSONException {
        JSONObject rawResponseJson = new JSONObject(rawResponse);
        JSONArray feedItemsJson = null;

        try {
            // getJSONArray throws when the key is absent or holds a non-array, and both cases end
            // parsing with an empty list.
            feedItemsJson = rawResponseJson.getJSONArray("feedItems");
        } catch (JSONException e) {
            Log.e(TAG, "Encountered JSON exception when parsing feedItems JSON", e);
            return;
        }

        if (feedItemsJson != null) {
            for (int index = 0; index < feedItemsJson.length(); index++) {
                // getJSONObject throws when an element is not an object, which aborts the whole
                // parse.
                JSONObject feedItemJsonObject = feedItemsJson.getJSONObject(index);

                String baseItemId = null;
                String feedItemId = null;
                String createdAt = null;
                // 1000 is the fallback type number, used here and for the entity type when the
                // field is absent or not numeric.
                int feedItemTypeNum = 1000;
                FeedItem.EntityType feedItemType = null;
                JSONObject baseItemMetaData = null;
                JSONArray localizedAttributes = null;
                String entityCanonicalId = null;
                JSONObject entityMetaData = null;
                String imageUrl = null;

                if (feedItemJsonObject != null) {
                    // getString throws on a missing key, so these three fields are required.
                    // Non-string values are converted to their string form.
                    baseItemId = feedItemJsonObject.getString("baseItemId");
                    feedItemId = feedItemJsonObject.getString("id");
                    createdAt = feedItemJsonObject.getString("createdAt");
                    feedItemTypeNum = feedItemJsonObject.optInt("feedItemType", 1000);

                    // Both "baseItem" and its "entity" are required objects; getJSONObject throws
                    // rather than returning null when either is missing.
                    JSONObject baseItemJsonObject = feedItemJsonObject.getJSONObject("baseItem");
                    if (baseItemJsonObject != null) {
                        imageUrl = baseItemJsonObject.getString("imageUrl");

                        JSONObject entity = baseItemJsonObject.getJSONObject("entity");

                        try {
                            // isNull is true both for an absent key and for an explicit JSON null,
                            // so both give null without logging. Only a present non-object value
                            // reaches the catch.
                            baseItemMetaData = baseItemJsonObject.isNull("metadata") ? null : baseItemJsonObject.getJSONObject("metadata");
                        } catch (JSONException e) {
                            Log.e(TAG, "Encountered JSON exception when parsing baseItemMetaData", e);
                        }

                        try {
                            localizedAttributes = baseItemJsonObject.isNull("localizedAttributes") ? null : baseItemJsonObject.getJSONArray("localizedAttributes");
                        } catch (JSONException e) {
                            Log.e(TAG, "Encountered JSON exception when parsing localizedAttributes", e);
                        }

                        if (entity != null) {
                            entityCanonicalId = entity.getString("canonicalId");
                            // The entity's numeric type, or 1000 when it is absent, is mapped
                            // through FeedItem.EntityType.fromInteger.
                            feedItemType = FeedItem.EntityType.fromInteger(entity.optInt("type", 1000));

                            try {
                                entityMetaData = entity.isNull("metadata") ? null : entity.getJSONObject("metadata");
                            } catch (JSONException e) {
                                Log.e(TAG, "Encountered JSON exception when parsing entityMetaData", e);
                            }
                        }
                    }
                }

                // Items are appended in the order they appear in the JSON array.
                FeedItem feedItem = new FeedItem.Builder(feedItemId, baseItemId, feedItemTypeNum, createdAt)
                        .withBaseItemMetaData(baseItemMetaData)
                        .withLocalizedAttributes(localizedAttributes)
                        .withEntityCanonicalId(entityCanonicalId)
                        .withEntityMetaData(entityMetaData)
                        .withEntityType(feedItemType)
                        .withImageUrl(imageUrl)
                        .build();

                feedItems.add(feedItem);
            }
        }
    }
}
