/*
 * Turns an EventData into the ContentValues row written to the events table, one column per field,
 * with the token key split into separate account and profile id columns.
 */
package com.amazon.avod.events;

import android.content.ContentValues;

import com.amazon.avod.http.internal.TokenKey;

/**
 * Transformer for transforming event data to DB representations
 */
public class DBEventTransformer {
    private final CompositeEventModelFactory mEventModelFactory;

    public DBEventTransformer(final CompositeEventModelFactory eventModelFactory) {
        mEventModelFactory = eventModelFactory;
    }

    public ContentValues toContentValues(final EventData eventData) {
        final ContentValues values = new ContentValues();
        values.put("Type", eventData.getType().getName());
        values.put("Name", eventData.getName());
        values.put("SessionId", eventData.getSessionId());
        // Priority is stored as its enum ordinal, so reordering the priority constants changes how
        // existing rows read back.
        values.put("Priority", eventData.getPriority().ordinal());
        values.put("Timestamp", eventData.getTimestampMillis());
        values.put("ASIN", eventData.getTag());
        values.put("Body", eventData.getBody());
        values.put("RetryCount", eventData.getRetryCount());
        values.put("Processed", eventData.isProcessed() ? 1 : 0);

        final TokenKey tokenKey = eventData.getTokenKey();
        // Both id columns are written as explicit nulls when there is no token key, so an update
        // also clears ids left from an earlier write of the row.
        if (tokenKey == null) {
            values.put("AccountId", (String) null);
            values.put("ProfileId", (String) null);
        } else {
            values.put("AccountId", tokenKey.getAccountDirectedId());
            values.put("ProfileId", tokenKey.getProfileDirectedId());
        }

        return values;
    }
}
