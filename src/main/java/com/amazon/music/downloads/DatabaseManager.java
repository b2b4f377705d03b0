package com.amazon.music.downloads;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Collection;
import java.util.Set;

/**
 * Manages the downloader database.
 */
class DatabaseManager {
    /**
     * Both handles come from one helper opened in the constructor and are kept for the manager's
     * lifetime.
     */
    private final SQLiteDatabase mWritableDbInstance;
    private final SQLiteDatabase mReadOnlyDbInstance;

    private final RequestItemTable mRequestItemTable = new RequestItemTable();
    private final GroupTable mGroupTable = new GroupTable();
    private final ItemTable mItemTable = new ItemTable();

    /**
     * This is created lazily. The context passed on the first call is the one used, and later
     * contexts are ignored.
     */
    private static DatabaseManager sInstance = null;

    private DatabaseManager(final Context context) {
        // Opening the databases here runs onCreate or onUpgrade, so any schema work happens inside
        // the first getInstance call.
        final OpenHelper rowHelper = new OpenHelper(context);
        mWritableDbInstance = rowHelper.getWritableDatabase();
        mReadOnlyDbInstance = rowHelper.getReadableDatabase();
    }

    /**
     * Retrieve database manager.
     * @param context Context
     * @return Database manager object.
     */
    public static DatabaseManager getInstance(final Context context) {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from building two managers.
        if (sInstance == null) {
            synchronized (DatabaseManager.class) {
                if (sInstance == null) {
                    sInstance = new DatabaseManager(context);
                }
            }
        }

        return sInstance;
    }

    /**
     * Gets all active download requests.
     * @return The request items.
     */
    public Set<RequestItem> loadRequestItems() {
        return mRequestItemTable.loadRequestItems(mReadOnlyDbInstance);
    }

    /**
     * Generates a request item and stores it in the database.
     * @param requestId The request id.
     * @param modifiableGroup The group to be downloaded.
     * @return The request item.
     */
    public RequestItem generateRequestItem(final String requestId,
                                           final ModifiableGroup modifiableGroup) {
        // Null input gives a null result instead of an exception, so callers must handle null.
        if (requestId == null || modifiableGroup == null) {
            return null;
        }
        return mRequestItemTable.generateRequestItem(requestId, modifiableGroup,
                mWritableDbInstance);
    }

    /**
     * Generates a request item and stores it in the database.
     * @param requestId The request id.
     * @param modifiableItem The item to be downloaded.
     * @return The request item.
     */
    public RequestItem generateRequestItem(final String requestId,
                                           final ModifiableItem modifiableItem) {
        if (requestId == null || modifiableItem == null) {
            return null;
        }
        return mRequestItemTable.generateRequestItem(requestId, modifiableItem,
                mReadOnlyDbInstance);
    }

    /**
     * Removes a request item from the database.
     * @param requestId The request id.
     */
    public void removeRequestItem(final String requestId) {
        // A null id is a no-op.
        if (requestId == null) {
            return;
        }
        mRequestItemTable.removeRequestItem(requestId, mWritableDbInstance);
    }

    /**
     * Loads a download item from the database.
     * @param itemRequestId The item request id.
     * @return The modifiable item.
     */
    public ModifiableItem loadDownloadItem(final String itemRequestId) {
        if (itemRequestId == null) {
            return null;
        }
        return mItemTable.load(itemRequestId, mReadOnlyDbInstance);
    }

    /**
     * Adds an item to the database.
     * @param itemRequestId The item request id.
     * @param item The item request.
     */
    public void addDownloadItem(final String itemRequestId, final ModifiableItem item) {
        if (itemRequestId == null || item == null) {
            return;
        }
        mItemTable.add(itemRequestId, item, mWritableDbInstance);
    }

    /**
     * Removes items from the database.
     * @param itemRequestIds The item request ids to remove.
     */
    public void removeDownloadItems(final Collection<String> itemRequestIds) {
        // A null collection is ignored, while an empty one is passed through to the table.
        if (itemRequestIds == null) {
            return;
        }
        mItemTable.remove(itemRequestIds, mWritableDbInstance);
    }

    /**
     * Updates the download state of an item.
     * @param itemRequestId The item to update.
     * @param state The new download state.
     */
    public void updateItemState(final String itemRequestId, final DownloadState state) {
        // The update is skipped silently if either argument is null.
        if (itemRequestId != null && state != null) {
            mItemTable.updateDownloadState(itemRequestId, state, mWritableDbInstance);
        }
    }

    /**
     * Updates the error reason of the specified items.
     * @param itemRequestIds The items to update.
     * @param errorReason The error reason.
     */
    public void updateItemErrorReason(final Collection<String> itemRequestIds,
                                      final ErrorReason errorReason) {
        if (itemRequestIds != null && errorReason != null) {
            mItemTable.updateErrorReason(itemRequestIds, errorReason, mWritableDbInstance);
        }
    }

    /**
     * Loads a group from the database.
     * @param groupRequestId The group request id.
     * @return The loaded group.
     */
    public ModifiableGroup loadDownloadGroup(final String groupRequestId) {
        if (groupRequestId == null) {
            return null;
        }
        return mGroupTable.load(groupRequestId, mItemTable, mReadOnlyDbInstance);
    }

    /**
     * Adds a group to the table.
     * @param groupRequestId The group request id.
     * @param group The group request.
     */
    public void addDownloadGroup(final String groupRequestId, final ModifiableGroup group) {
        if (groupRequestId != null && group != null) {
            // The item table is passed along with the group.
            mGroupTable.add(groupRequestId, group, mItemTable, mWritableDbInstance);
        }
    }

    /**
     * Remove a group.
     * @param groupRequestIds The request ids to remove.
     */
    public void removeDownloadGroups(final Collection<String> groupRequestIds) {
        if (groupRequestIds == null) {
            return;
        }
        mGroupTable.remove(groupRequestIds, mWritableDbInstance);
    }

    /**
     * Updates the download state of a group.
     * @param requestId The group to update.
     * @param state The new download state.
     */
    public void updateGroupState(final String requestId, final DownloadState state) {
        if (requestId != null && state != null) {
            mGroupTable.updateDownloadState(requestId, state, mWritableDbInstance);
        }
    }

    /**
     * Updates the error reason of the specified groups.
     * @param groupRequestIds The groups to update.
     * @param errorReason The error reason.
     */
    public void updateGroupErrorReason(final Collection<String> groupRequestIds,
                                       final ErrorReason errorReason) {
        if (groupRequestIds != null && errorReason != null) {
            mGroupTable.updateErrorReason(groupRequestIds, errorReason, mWritableDbInstance);
        }
    }

    /**
     * Opens the database.
     */
    class OpenHelper extends SQLiteOpenHelper {

        /**
         * Raising this number makes SQLiteOpenHelper call onUpgrade on databases created with a
         * lower version.
         */
        private static final int VERSION2 = 2;
        /***
         * Constructs a OpenHelper.
         * @param context The Context
         */
        OpenHelper(final Context context) {
            // The file name is fixed, so renaming it would leave existing downloads in the old
            // file.
            super(context, "DMMDownloadManager.db", null, VERSION2);
        }

        @Override
        public void onCreate(final SQLiteDatabase db) {
            // All three tables are created in one transaction, so a failure leaves no partial
            // schema. Without setTransactionSuccessful, endTransaction rolls everything back.
            db.beginTransaction();
            try {
                mRequestItemTable.createTable(db);
                mGroupTable.createTable(db);
                mItemTable.createTable(db);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

        @Override
        public void onUpgrade(final SQLiteDatabase db, final int oldVersion,
                              final int newVersion) {
            // The migration runs only when the target is version 2. A later version bump would
            // need its own steps, and databases still at version 1 would also need these columns
            // added.
            if (newVersion == VERSION2) {
                upgradeToVersion2(db);
            }
        }

        private void upgradeToVersion2(final SQLiteDatabase db) {
            // ADD COLUMN with a default fills existing rows. Repeating these statements fails
            // because the columns already exist, so they must run exactly once per database.
            db.execSQL("ALTER TABLE ItemTable ADD COLUMN download_reason TEXT DEFAULT 'USERINITIATED'");
            db.execSQL("ALTER TABLE ItemTable ADD COLUMN download_priority TEXT DEFAULT 'USERINITIATED'");
            db.execSQL("ALTER TABLE ItemTable ADD COLUMN destination_directory TEXT DEFAULT ' '");
            // Existing rows get NULL here, meaning no original state recorded.
            db.execSQL("ALTER TABLE ItemTable ADD COLUMN original_download_state INTEGER DEFAULT " +
                    "NULL");
        }

    }
}
