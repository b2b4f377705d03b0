package com.amazon.mp3.library.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * One source of the media provider's content (cloud library, device, now playing), named by the
 * source segment of a uri. The media provider hands each call for that source on to it.
 */
public interface ProviderSource {
    void onRegistered(Context context);

    Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder);

    int delete(Uri uri, String selection, String[] selectionArgs);

    Uri insert(Uri uri, ContentValues values);

    int bulkInsert(Uri uri, ContentValues[] values);

    int update(Uri uri, ContentValues values, String selection, String[] selectionArgs);
}
