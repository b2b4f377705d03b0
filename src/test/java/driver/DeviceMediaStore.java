package driver;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.List;

/**
 * The device's media store (the "media" authority, which Robolectric doesn't provide): the audio files that are on
 * the device, as the platform's media provider lists them to apps (audio media, albums, artists, genres and
 * playlists of the external volume). The driver's device-audio command puts files into it.
 */
public class DeviceMediaStore extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, title TEXT, title_key TEXT,"
                + " album TEXT, album_id INTEGER, album_key TEXT, artist TEXT, artist_id INTEGER, artist_key TEXT,"
                + " album_artist TEXT, track INTEGER, date_added INTEGER, date_modified INTEGER, _size INTEGER,"
                + " duration INTEGER, is_music INTEGER, mime_type TEXT, year INTEGER, composer TEXT)");
        db.execSQL("CREATE VIEW albums AS SELECT album_id AS _id, album_id, album, album_key, artist, artist_id, artist_key,"
                + " count(*) AS numsongs, min(year) AS minyear, max(year) AS maxyear, NULL AS album_art FROM audio GROUP BY album_id");
        db.execSQL("CREATE VIEW artists AS SELECT artist_id AS _id, artist, artist_key, count(DISTINCT album_id) AS number_of_albums,"
                + " count(*) AS number_of_tracks FROM audio GROUP BY artist_id");
        db.execSQL("CREATE TABLE genres (_id INTEGER PRIMARY KEY, name TEXT)");
        db.execSQL("CREATE TABLE genre_members (_id INTEGER PRIMARY KEY, genre_id INTEGER, audio_id INTEGER)");
        db.execSQL("CREATE TABLE playlists (_id INTEGER PRIMARY KEY, name TEXT, _data TEXT, date_added INTEGER, date_modified INTEGER)");
        db.execSQL("CREATE TABLE playlist_members (_id INTEGER PRIMARY KEY, playlist_id INTEGER, audio_id INTEGER, play_order INTEGER)");
        return true;
    }

    /** The table of a media store URI, and the row or parent id it names (or null). */
    private static String[] table(Uri uri) {
        List<String> path = uri.getPathSegments();
        // external/audio/<kind>[/<id>[/members]]
        String kind = path.size() > 2 ? path.get(2) : "";
        String id = path.size() > 3 ? path.get(3) : null;
        boolean members = path.size() > 4 && path.get(4).equals("members");
        switch (kind) {
            case "media": return new String[]{"audio", id, "_id"};
            case "albums": return new String[]{"albums", id, "_id"};
            case "artists": return new String[]{"artists", id, "_id"};
            case "genres": return members ? new String[]{"genre_members JOIN audio ON audio._id = audio_id", id, "genre_id"}
                    : new String[]{"genres", id, "_id"};
            case "playlists": return members ? new String[]{"playlist_members JOIN audio ON audio._id = audio_id", id, "playlist_id"}
                    : new String[]{"playlists", id, "_id"};
            default: return null;
        }
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] table = table(uri);
        if (table == null) {
            return null;
        }
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(table[0]);
        if (table[1] != null) {
            builder.appendWhere(table[2] + "=" + Long.parseLong(table[1]));
        }
        Cursor cursor = builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        String[] table = table(uri);
        if (table == null || table[0].contains(" ")) {
            return null;
        }
        long id = db.insert(table[0], null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return id < 0 ? null : Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String[] table = table(uri);
        if (table == null || table[0].contains(" ") || table[0].equals("albums") || table[0].equals("artists")) {
            return 0;
        }
        int count = db.update(table[0], values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        String[] table = table(uri);
        if (table == null || table[0].contains(" ") || table[0].equals("albums") || table[0].equals("artists")) {
            return 0;
        }
        int count = db.delete(table[0], selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        String[] table = table(uri);
        if (table != null && table[0].equals("audio") && table[1] != null) {
            // An audio file's type is its own, as the platform's media provider answers it.
            try (Cursor row = query(uri, new String[]{"mime_type"}, null, null, null)) {
                if (row.moveToFirst()) {
                    return row.getString(0);
                }
            }
        }
        return uri.getPathSegments().size() > 3 ? "vnd.android.cursor.item/audio" : "vnd.android.cursor.dir/audio";
    }

    /** Puts an audio file of the device into the store, as the platform's scanner would: a row of audio media. */
    Uri add(String path, String title, String artist, String album, String mimeType, long size, long durationMillis) {
        ContentValues values = new ContentValues();
        long now = System.currentTimeMillis() / 1000;
        values.put("_data", path);
        values.put("_display_name", new java.io.File(path).getName());
        values.put("title", title);
        values.put("title_key", MediaStore.Audio.keyFor(title));
        values.put("album", album);
        values.put("album_id", (long) Math.abs((album + "\u0000" + artist).hashCode()));
        values.put("album_key", MediaStore.Audio.keyFor(album));
        values.put("artist", artist);
        values.put("artist_id", (long) Math.abs(artist.hashCode()));
        values.put("artist_key", MediaStore.Audio.keyFor(artist));
        values.put("album_artist", artist);
        values.put("track", 1);
        values.put("date_added", now);
        values.put("date_modified", now);
        values.put("_size", size);
        values.put("duration", durationMillis);
        values.put("is_music", 1);
        values.put("mime_type", mimeType);
        return insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
    }
}
