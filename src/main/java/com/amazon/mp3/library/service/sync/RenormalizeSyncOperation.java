package com.amazon.mp3.library.service.sync;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.util.DbUtil;
import com.amazon.mp3.util.StringUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/*
 * Recomputes the normalized name of every artist whose sort_album_artist is
 * empty and writes it to the sort_album_artist column of the tracks that
 * belong to that album artist.
 */
public class RenormalizeSyncOperation extends SyncOperation
{
    public RenormalizeSyncOperation(Context context, SQLiteDatabase db)
    {
        super(context, db);
    }

    @Override
    int sync()
    {
        // get list of artists with an empty sort name
        Uri uri = MediaProvider.Artists.getContentUri("cirrus-local");
        // Artist ids and normalized names are collected first and written in a second pass, so the
        // cursor is closed no matter how the updates end.
        Cursor cursor = getContext().getContentResolver().query(uri, 
                new String[] {"name", "_id"}, 
                "sort_album_artist" + "=?", 
                new String[] {""}, 
                null);
        
        if(cursor != null)
        {
            try
            {
                // Get column indexes
                int nameColumnIndex = cursor.getColumnIndex("name");
                int idColumnIndex = cursor.getColumnIndex("_id");
                
                // create map to hold normalized names and artist id's
                Map<Long, String> normalizedArtistMapping = new HashMap<Long, String>();
                
                // retrieve each artist id and new normalized name
                if(cursor.moveToFirst())
                {
                    do
                    {
                        String name = cursor.getString(nameColumnIndex);
                        long id = cursor.getLong(idColumnIndex);
                        String normalizedName = StringUtil.normalizeArtistName(name);
                        // Keyed by artist id, so a repeated id keeps only its last normalized
                        // name.
                        normalizedArtistMapping.put(Long.valueOf(id), normalizedName);
                    }
                    while(cursor.moveToNext());
                    
                    // write the normalized names to the tracks of each album artist
                    SQLiteDatabase db = getDatabase();
                    ContentValues values = new ContentValues();
                    // All track updates share one transaction. If any update throws, none of them
                    // are committed.
                    DbUtil.beginTransaction(db);
                    try
                    {
                        Iterator<Map.Entry<Long, String>> artists = normalizedArtistMapping.entrySet().iterator();
                        while(artists.hasNext())
                        {
                            Map.Entry<Long, String> artist = artists.next();
                            values.put("sort_album_artist", artist.getValue());
                            db.update("Track", 
                                    values, 
                                    "album_artist_id" + "=?", 
                                    new String[] {artist.getKey().toString()});
                            // The same ContentValues is reused for every artist and must be
                            // cleared before the next put.
                            values.clear();
                        }
                        
                        db.setTransactionSuccessful();
                    }
                    finally
                    {
                        db.endTransaction();
                    }
                }
            }
            finally
            {
                cursor.close();
            }
        }
        
        // Set even when the query returns no cursor or no rows, so the operation counts as done in
        // every case that reaches this line.
        SettingsUtil.setHasRenormalized(getContext(), true);
        
        return 0;
    }

}
