/*
 * Persists groups in the SQLite table GroupTable, one row per group keyed by a unique request id.
 * Member items are stored through ItemTable. add writes all items and the group row in one
 * transaction. load reads the row back and rebuilds a ModifiableGroup, taking its items from
 * ItemTable.loadForGroupId. The bulk remove and error-reason updates bind one placeholder per id.
 */
package com.amazon.music.downloads;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.amazon.music.downloads.notification.NotificationInfo;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

class GroupTable {
    public void createTable(SQLiteDatabase db) {
        // Download state and error reason are stored as enum names and parsed back with valueOf.
        // The three notification columns may be NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS GroupTable ( "
                + "request_id TEXT UNIQUE NOT NULL, "
                + "is_background INTEGER NOT NULL, "
                + "download_state TEXT NOT NULL, "
                + "error_reason TEXT NOT NULL, "
                + "title TEXT, "
                + "description TEXT, "
                + "image_uri TEXT"
                + ");"
        );
    }

    public ModifiableGroup load(String requestId, ItemTable itemTable, SQLiteDatabase db) {
        Cursor c = db.query("GroupTable", null, "request_id=?", new String[] {requestId}, null, null, null);
        ModifiableGroup group;
        try {
            // No matching row gives null. Any exception while rebuilding, such as an enum name
            // that no longer parses, also gives null. The cursor is closed on both paths.
            group = c.moveToFirst() ? loadGroup(c, itemTable, db) : null;
        } catch (Throwable e) {
            c.close();
            return null;
        }
        c.close();
        return group;
    }

    public void add(String requestId, ModifiableGroup group, ItemTable itemTable, SQLiteDatabase db) {
        Map<String, ModifiableItem> items = group.getItemMap();
        // A group with no items writes nothing at all, not even its own row.
        if (items == null || items.isEmpty()) {
            return;
        }
        // Items and the group row commit together. If an exception escapes before
        // setTransactionSuccessful, endTransaction rolls everything back.
        db.beginTransaction();
        try {
            for (Map.Entry<String, ModifiableItem> entry: items.entrySet()) {
                itemTable.add(entry.getKey(), entry.getValue(), db);
            }
            ContentValues values = new ContentValues();
            values.put("request_id", requestId);
            // ContentValues stores the boolean as integer 1 or 0. loadGroup reads the column as a
            // string and compares it with "1".
            values.put("is_background", group.isBackground());
            values.put("download_state", group.getDownloadState().toString());
            values.put("error_reason", group.getErrorReason().toString());
            NotificationInfo info = group.getNotificationInfo();
            // Null notification fields are left out, so those columns stay NULL and load back as
            // null.
            if (info != null) {
                String title = info.getTitle();
                String description = info.getDescription();
                String imageUri = info.getImageUri();
                if (title != null) {
                    values.put("title", info.getTitle());
                }
                if (description != null) {
                    values.put("description", info.getDescription());
                }
                if (imageUri != null) {
                    values.put("image_uri", info.getImageUri());
                }
            }
            db.insert("GroupTable", null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void remove(Collection<String> requestIds, SQLiteDatabase db) {
        if (requestIds.isEmpty()) {
            return;
        }
        // One "?" per id, so for example three ids give "request_id IN (?,?,?)", with the ids
        // bound as arguments.
        Character[] placeholderArray = new Character[requestIds.size()];
        Arrays.fill(placeholderArray, '?');
        db.delete("GroupTable", "request_id IN (" + TextUtils.join(",", placeholderArray) + ")", requestIds.toArray(new String[requestIds.size()]));
    }

    public void updateDownloadState(String requestId, DownloadState state, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("download_state", state.toString());
        // An id with no row updates nothing and raises no error.
        db.update("GroupTable", values, "request_id=?", new String[] {requestId});
    }

    public void updateErrorReason(Collection<String> requestIds, ErrorReason errorReason,
                                  SQLiteDatabase db) {
        if (requestIds.isEmpty()) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("error_reason", errorReason.toString());

        Character[] placeholderArray = new Character[requestIds.size()];
        Arrays.fill(placeholderArray, '?');
        db.update("GroupTable", values,
                "request_id IN (" + TextUtils.join(",", placeholderArray) + ")",
                requestIds.toArray(new String[requestIds.size()]));
    }

    /**
     * Expects the cursor to be positioned on a row. The rebuilt group has no Uri, since the table
     * has no column for one.
     */
    private ModifiableGroup loadGroup(Cursor c, ItemTable itemTable, SQLiteDatabase db) {
        String requestId = c.getString(c.getColumnIndex("request_id"));
        String title = c.getString(c.getColumnIndex("title"));
        String description = c.getString(c.getColumnIndex("description"));
        String imageUri = c.getString(c.getColumnIndex("image_uri"));
        NotificationInfo notificationInfo = new NotificationInfo(
                title,
                description,
                imageUri
        );
        String backgroundFlag = c.getString(c.getColumnIndex("is_background"));
        // Only the stored value 1 counts as background; any other value means foreground.
        boolean isBackground = backgroundFlag.equalsIgnoreCase("1");
        Map<String, ModifiableItem> items = itemTable.loadForGroupId(requestId, db);
        ModifiableGroup g = new ModifiableGroup(items, notificationInfo, isBackground);

        String downloadState = c.getString(c.getColumnIndex("download_state"));
        // valueOf throws for an unknown name, and load() catches that and returns null.
        g.setDownloadState(DownloadState.valueOf(downloadState));

        String errorReason = c.getString(c.getColumnIndex("error_reason"));
        g.setErrorReason(ErrorReason.valueOf(errorReason));

        return g;
    }
}
