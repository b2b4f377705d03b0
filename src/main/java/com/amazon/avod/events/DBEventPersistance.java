package com.amazon.avod.events;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.amazon.avod.db.DBOpenHelperSupplier;
import com.amazon.avod.events.db.DBEvent;
import com.amazon.avod.events.db.upgrade.DBEventUpgradeManager;
import com.amazon.avod.util.DLog;
import com.google.common.base.Suppliers;

/**
 * Persists events in the DB. Used to queue events on the device.
 */
public class DBEventPersistance implements EventPersistance {
    private final DBOpenHelperSupplier mDBOpenHelperSupplier;
    private final DBEventTransformer mTransformer;

    public DBEventPersistance(final Context context, final CompositeEventModelFactory factory) {
        this(new DBOpenHelperSupplier(context,
                        Suppliers.memoize(DBEventUpgradeManager::new),
                        Suppliers.memoize(DBEvent::new)),
                new DBEventTransformer(factory));
    }

    DBEventPersistance(final DBOpenHelperSupplier dbOpenHelperSupplier,
                       final DBEventTransformer transformer) {
        mDBOpenHelperSupplier = dbOpenHelperSupplier;
        mTransformer = transformer;
    }

    /**
     * Persists an event to the DB, inserting it if it does not already exist, and updating it
     * otherwise. An event already exists if it has a non-default ID (i.e. an ID other than -1).
     *
     * This function is thread safe.
     *
     * @param event Event to upsert
     * @return true if successful, false if not
     */
    @Override
    public synchronized boolean persistEvent(final EventData event)  {
        // An id of -1 means the event was never stored. A successful insert writes the new row id
        // back, so persisting the same object again becomes an update.
        return -1L == event.getId() ? innerInsertEvent(event) : innerUpdateEvent(event);
    }

    @Override
    public synchronized void cleanUpEvents() {
        mDBOpenHelperSupplier.get().cleanupDB();
    }

    /**
     * Inserts an event into the database.
     *
     * @param event Event to insert
     * @return true if successful, false if not
     */
    private boolean innerInsertEvent(final EventData event) {
        final SQLiteDatabase database = getWritableDatabase();
        // Null means opening the database failed and was already logged. The failure is reported
        // as false rather than thrown.
        if (database == null) {
            return false;
        }

        boolean success;
        try {
            // The values always contain columns, so the empty null-column-hack argument has no
            // effect.
            final long eventId = database.insertOrThrow(
                    "events",
                    "",
                    mTransformer.toContentValues(event));
            success = eventId >= 0;
            if (success) {
                // The id is set only on success, so a failed insert leaves -1 and the next persist
                // tries an insert again.
                event.setId(eventId);
            }
        } catch (final SQLiteException se) {
            DLog.exceptionf(se);
            success = false;
        }
        return success;
    }

    /**
     * Updates an old event, given a non-default id, with the given input event.
     *
     * @param event Event
     * @return True if successfully updated one event, which the event should have been matched to,
     * and false otherwise
     */
    private boolean innerUpdateEvent(final EventData event) {
        final SQLiteDatabase database = getWritableDatabase();
        if (database == null) {
            return false;
        }

        boolean success;
        try {
            // Rows are matched by _id. If no row matches, for example because it was removed, this
            // returns false and does not fall back to an insert.
            success = database.update(
                    "events",
                    mTransformer.toContentValues(event),
                    "_id=?",
                    new String[] { Long.toString(event.getId()) }) > 0;
        } catch (final SQLiteException se) {
            success = false;
            DLog.exceptionf(se);
        }
        return success;
    }

    /**
     * Only SQLiteException is caught and turned into null; other runtime exceptions propagate to
     * the caller.
     */
    private SQLiteDatabase getWritableDatabase() {
        try {
            return mDBOpenHelperSupplier.get().getWritableDatabase();
        } catch (final SQLiteException ex) {
            DLog.exceptionf(ex);
            return null;
        }
    }
}
