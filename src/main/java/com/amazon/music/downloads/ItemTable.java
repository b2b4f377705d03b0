/*
 * Stores download items in the SQLite table ItemTable, one row per request id, and rebuilds them
 * as ModifiableItem objects. add writes an item's fields, saving enums as strings and booleans in
 * TEXT columns. load and loadForGroupId pass each row to loadItem, which parses the same strings
 * back. remove and updateErrorReason split long id lists into IN clauses of at most 250 ids, all
 * inside one transaction. createTable must run before the other methods, and every method works on
 * the database handle the caller passes in.
 */
package com.amazon.music.downloads;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.amazon.music.downloads.notification.NotificationInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ItemTable {
    public void createTable(SQLiteDatabase db) {
        // request_id is UNIQUE, so a lookup by it matches at most one row; original_download_state
        // is the only INTEGER column and stays NULL when add is given no original state.
        db.execSQL("CREATE TABLE IF NOT EXISTS ItemTable ( request_id TEXT UNIQUE NOT NULL, group_request_id TEXT, asin TEXT, luid TEXT, is_owned TEXT NOT NULL, destination_uri TEXT NOT NULL, title TEXT, description TEXT, image_uri TEXT, is_background TEXT NOT NULL, download_state TEXT NOT NULL, error_reason TEXT NOT NULL, destination_directory TEXT NOT NULL, download_reason TEXT NOT NULL, download_priority TEXT NOT NULL, original_download_state INTEGER DEFAULT NULL);");
    }

    public ModifiableItem load(String requestId, SQLiteDatabase db) {
        ModifiableItem item = null;
        Cursor cursor = db.query("ItemTable", null, "request_id=?", new String[]{requestId}, null, null, null);
        try {
            // Only the first row is read; an unknown request id leaves item null.
            if (cursor.moveToFirst()) {
                item = loadItem(cursor);
            }
        } catch (Throwable th) {
            // Any failure while building the item, such as an enum name that valueOf rejects,
            // closes the cursor and yields null instead of throwing.
            cursor.close();
            return null;
        }
        cursor.close();
        return item;
    }

    public Map<String, ModifiableItem> loadForGroupId(String groupRequestId, SQLiteDatabase db) {
        Cursor cursor = db.query("ItemTable", null, "group_request_id=?", new String[]{groupRequestId}, null, null, null);
        // Sizing the map by the row count avoids rehashing, and LinkedHashMap keeps the cursor's
        // row order; a group id with no rows gives an empty map.
        Map<String, ModifiableItem> items = new LinkedHashMap<>(cursor.getCount());
        while (cursor.moveToNext()) {
            // Each key is the row's request_id, a column that loadItem itself does not read.
            items.put(cursor.getString(cursor.getColumnIndex("request_id")), loadItem(cursor));
        }
        cursor.close();
        return items;
    }

    public void add(String requestId, ModifiableItem item, SQLiteDatabase db) {
        ContentValues cv = new ContentValues();
        cv.put("request_id", requestId);
        cv.put("asin", item.getAsin());
        cv.put("luid", item.getLuid());
        // ContentValues binds a Boolean as 1 or 0, which the TEXT column keeps as "1" or "0";
        // loadItem treats only "1" as true.
        cv.put("is_owned", Boolean.valueOf(item.isOwned()));
        cv.put("is_background", Boolean.valueOf(item.isBackground()));
        cv.put("destination_uri", item.getDestinationUri());
        NotificationInfo notificationInfo = item.getNotificationInfo();
        // A missing NotificationInfo, or any null field inside it, leaves the matching columns
        // NULL.
        if (notificationInfo != null) {
            String title = notificationInfo.getTitle();
            String description = notificationInfo.getDescription();
            String imageUri = notificationInfo.getImageUri();
            if (title != null) {
                cv.put("title", title);
            }
            if (description != null) {
                cv.put("description", description);
            }
            if (imageUri != null) {
                cv.put("image_uri", imageUri);
            }
        }
        String groupId = item.getGroupRequestId();
        if (groupId != null) {
            cv.put("group_request_id", groupId);
        }
        // Enums are saved with toString and read back with valueOf, so the round trip needs
        // toString to return the constant's name; any other text makes load return null.
        cv.put("download_state", item.getDownloadState().toString());
        cv.put("error_reason", item.getErrorReason().toString());
        cv.put("download_priority", item.getPriorityInfo().getPriority());
        cv.put("download_reason", item.getPriorityInfo().getReason());
        cv.put("destination_directory", item.getDestinationDirectory());
        // A null Integer here writes SQL NULL, which loadItem tells apart from a stored number.
        cv.put("original_download_state", item.getOriginalDownloadState());
        // A duplicate request_id breaks the UNIQUE constraint; SQLiteDatabase.insert reports this
        // by returning -1 rather than throwing, so no row is added.
        db.insert("ItemTable", null, cv);
    }

    public void remove(Collection<String> requestIds, SQLiteDatabase db) {
        if (requestIds.isEmpty()) {
            return;
        }
        // Copying into a list gives indexed subList access and keeps the collection's iteration
        // order.
        List<String> ids = new ArrayList<>(requestIds);
        int count = ids.size();
        int maxWhere = 250;
        // Ceiling division, for example 600 ids: 600/250 = 2, plus 1 for the remainder of 100,
        // gives three statements over [0,250), [250,500) and [500,600).
        int queryCount = count / 250;
        if (count % 250 > 0) {
            queryCount++;
        }
        // Deletes in batches of at most 250 ids per statement
        db.beginTransaction();
        int i = 0;
        try {
            while (i < queryCount) {
                int start = maxWhere * i;
                int end = start + maxWhere;
                if (end > count) {
                    end = count;
                }
                List<String> subList = ids.subList(start, end);
                // One '?' per id, joined into "?,?,...,?", so each id is bound as an argument and
                // never pasted into the SQL.
                Character[] args = new Character[subList.size()];
                Arrays.fill(args, '?');
                StringBuilder sb = new StringBuilder();
                db.delete("ItemTable", sb.append("request_id IN (").append(TextUtils.join(",", args)).append(")").toString(), subList.toArray(new String[subList.size()]));
                i++;
            }
            // This is reached only when every batch succeeds; if any delete throws, endTransaction
            // rolls back the earlier batches as well.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void updateDownloadState(String requestId, DownloadState state, SQLiteDatabase db) {
        ContentValues cv = new ContentValues();
        cv.put("download_state", state.toString());
        // At most one row changes; an unknown request id changes nothing.
        db.update("ItemTable", cv, "request_id=?", new String[]{requestId});
    }

    public void updateErrorReason(Collection<String> requestIds, ErrorReason reason, SQLiteDatabase db) {
        if (!requestIds.isEmpty()) {
            // One ContentValues is shared by every batch, since all the listed rows get the same
            // reason.
            ContentValues cv = new ContentValues();
            cv.put("error_reason", reason.toString());
            List<String> ids = new ArrayList<>(requestIds);
            int count = ids.size();
            int maxWhere = 250;
            // Batching and rollback work the same way as in remove.
            int queryCount = count / 250;
            if (count % 250 > 0) {
                queryCount++;
            }
            db.beginTransaction();
            int i = 0;
            try {
                while (i < queryCount) {
                    int start = maxWhere * i;
                    int end = start + maxWhere;
                    if (end > count) {
                        end = count;
                    }
                    List<String> subList = ids.subList(start, end);
                    Character[] args = new Character[subList.size()];
                    Arrays.fill(args, '?');
                    StringBuilder sb = new StringBuilder();
                    db.update("ItemTable", cv, sb.append("request_id IN (").append(TextUtils.join(",", args)).append(")").toString(), subList.toArray(new String[subList.size()]));
                    i++;
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    private ModifiableItem loadItem(Cursor cursor) {
        // Reads the cursor's current row, so the caller must have moved the cursor onto a row
        // first.
        Item.Builder builder = new Item.Builder();
        builder.addAsin(cursor.getString(cursor.getColumnIndex("asin")));
        builder.addLuid(cursor.getString(cursor.getColumnIndex("luid")));
        builder.setIsOwned(cursor.getString(cursor.getColumnIndex("is_owned")).equalsIgnoreCase("1"));
        builder.addDestinationUri(cursor.getString(cursor.getColumnIndex("destination_uri")));
        builder.addDestinationDirectory(cursor.getString(cursor.getColumnIndex("destination_directory")));
        builder.setIsBackground(cursor.getString(cursor.getColumnIndex("is_background")).equalsIgnoreCase("1"));
        String title = cursor.getString(cursor.getColumnIndex("title"));
        String description = cursor.getString(cursor.getColumnIndex("description"));
        String imageUri = cursor.getString(cursor.getColumnIndex("image_uri"));
        // A NotificationInfo is built even when all three columns are NULL.
        builder.addNotificationInfo(new NotificationInfo(title, description, imageUri));
        builder.addPriorityInfo(new PriorityInfo(cursor.getString(cursor.getColumnIndex("download_priority")), cursor.getString(cursor.getColumnIndex("download_reason"))));
        // isNull is checked first because getInt cannot report NULL, and this keeps an absent
        // state distinct from any stored number.
        if (!cursor.isNull(cursor.getColumnIndex("original_download_state"))) {
            builder.setOriginalDownloadState(cursor.getInt(cursor.getColumnIndex("original_download_state")));
        } else {
            builder.setOriginalDownloadState(null);
        }
        Item item = builder.build();
        // valueOf throws IllegalArgumentException for an unknown name; load catches it, but
        // loadForGroupId does not.
        DownloadState downloadState = DownloadState.valueOf(cursor.getString(cursor.getColumnIndex("download_state")));
        ErrorReason errorReason = ErrorReason.valueOf(cursor.getString(cursor.getColumnIndex("error_reason")));
        String groupRequestId = cursor.getString(cursor.getColumnIndex("group_request_id"));
        // State, error reason and group id are set after wrapping, because the ModifiableItem
        // constructor copies only the fields the builder holds.
        ModifiableItem modifiableItem = new ModifiableItem(item);
        modifiableItem.setDownloadState(downloadState);
        modifiableItem.setErrorReason(errorReason);
        modifiableItem.setGroupRequestId(groupRequestId);
        return modifiableItem;
    }
}
