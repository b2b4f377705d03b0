/*
 * Decides whether a synced track row should be left out. A row is filtered when its extension is
 * exactly "wmv", a case-sensitive match, or when its status is not available. When the PCA gate is
 * enabled, availability is judged by isPCAAvailable instead of isAvailable.
 */
package com.amazon.mp3.library.service.sync;

import android.content.ContentValues;
import android.content.Context;

import com.amazon.mp3.featuregate.PCAEvaluator;
import com.amazon.mp3.library.item.TrackStatus;

public class SyncFilter
{
    
    public static boolean shouldFilter(Context context, ContentValues values)
    {
        if (PCAEvaluator.getInstance(context).isEnabled()) {
            return filterByPCAStatus(values) || filterByExtension(values);
        }
        return filterByStatus(values) || filterByExtension(values);
    }
    
    private static boolean filterByExtension(ContentValues values)
    {
        return "wmv".equals(values.getAsString("extension"));
    }
    
    private static boolean filterByStatus(ContentValues values)
    {
        return !TrackStatus.isAvailable(values.getAsString("status"));
    }

    private static boolean filterByPCAStatus(final ContentValues values)
    {
        return !TrackStatus.isPCAAvailable(values.getAsString("status"));
    }
}
