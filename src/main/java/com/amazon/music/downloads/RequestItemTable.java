/*
 * Creates and reads the SQLite table that stores pending download requests. A row is inserted each
 * time a request is generated, and rows are deleted by request id. Loading rebuilds RequestItem
 * objects from every row. Each method uses the open database its caller passes in.
 */
package com.amazon.music.downloads;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;
import java.util.Set;

class RequestItemTable {

    public void createTable(SQLiteDatabase db) {
        // timestamp is an INTEGER PRIMARY KEY, so SQLite treats it as an alias of the rowid and
        // fills it on insert. request_id is UNIQUE, so a second insert with the same id fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS RequestItemTable ( "
                + "request_id TEXT UNIQUE NOT NULL, "
                + "request_type TEXT NOT NULL, "
                + "is_background TEXT NOT NULL, "
                + "timestamp INTEGER PRIMARY KEY);");
    }

    public RequestItem generateRequestItem(String requestId, Group group, SQLiteDatabase db) {
        return generateRequestItem(requestId, RequestItem.RequestType.GROUP, group.isBackground(), db);
    }

    public RequestItem generateRequestItem(String requestId, Item item, SQLiteDatabase db) {
        return generateRequestItem(requestId, RequestItem.RequestType.ITEM, item.isBackground(), db);
    }

    public Set<RequestItem> loadRequestItems(SQLiteDatabase db) {
        Cursor cursor = db.query("RequestItemTable", null, null,
                null, null, null, "timestamp");

        Set<RequestItem> requestItems = new HashSet<RequestItem>();
        while (cursor.moveToNext()) {
            String requestId = cursor.getString(cursor.getColumnIndex("request_id"));
            // The type is stored as the enum name and the flag as "true" or "false" text, matching
            // what generateRequestItem writes.
            RequestItem.RequestType requestType = RequestItem.RequestType.valueOf(cursor.getString(cursor.getColumnIndex("request_type")));
            boolean isBackground = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("is_background")));
            long timestamp = cursor.getInt(cursor.getColumnIndex("timestamp"));

            requestItems.add(new RequestItem(requestId, requestType, isBackground, timestamp));
        }
        cursor.close();

        return requestItems;
    }

    public void removeRequestItem(String requestId, SQLiteDatabase db) {
        String where = "request_id=?";
        db.delete("RequestItemTable", where, new String[] {requestId});
    }

    private RequestItem generateRequestItem(String requestId, RequestItem.RequestType requestType,
                                            boolean isBackground, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("request_id", requestId);
        values.put("request_type", requestType.toString());
        values.put("is_background", Boolean.toString(isBackground));

        // insert returns the new rowid, which is the timestamp value: one more than the largest
        // existing value, e.g. 8 when the highest is 7. When a constraint fails, such as a
        // duplicate request_id, insert returns -1, and -1 then becomes this RequestItem's
        // timestamp.
        long timestamp = db.insert("RequestItemTable", "timestamp", values);
        return new RequestItem(requestId, requestType, isBackground, timestamp);
    }
}
