/*
 * Hands out one shared SQLiteOpenHelper for a database, built on the first get() from a Schema and
 * an UpgradeManager. SQLiteOpenHelper then calls onCreate for a new database, or onUpgrade when
 * the stored version is older than the schema's version. Both callbacks hand the work back to the
 * schema or upgrade manager. cleanupDB lets the schema prune rows through a writable connection.
 */
package com.amazon.avod.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.common.base.Preconditions;
import com.google.common.base.Supplier;

import javax.annotation.Nonnull;

/**
 * Opens a database lazily, on the first {@link #get()}, from its schema and its upgrade steps.
 */
public class DBOpenHelperSupplier implements Supplier<DBOpenHelperSupplier.DBOpenHelper> {
    /** The tables of a database. */
    public interface Schema {
        String getDatabaseName();

        int getVersion();

        void createTables(@Nonnull SQLiteDatabase database);

        /** Removes the rows that are no longer needed. */
        void cleanup(@Nonnull SQLiteDatabase database);
    }

    /** Moves a database from an older schema version to the current one. */
    public interface UpgradeManager {
        void upgrade(@Nonnull SQLiteDatabase database, int oldVersion, int newVersion, @Nonnull Schema schema);
    }

    private final Context mContext;
    /**
     * Kept as a supplier, not an instance, so the upgrade manager is only built when an upgrade
     * actually runs.
     */
    private final Supplier<? extends UpgradeManager> mUpgradeManager;
    private final Supplier<? extends Schema> mSchema;
    private DBOpenHelper mHelper;

    public DBOpenHelperSupplier(@Nonnull final Context context,
                                @Nonnull final Supplier<? extends UpgradeManager> upgradeManager,
                                @Nonnull final Supplier<? extends Schema> schema) {
        mContext = Preconditions.checkNotNull(context, "context");
        mUpgradeManager = Preconditions.checkNotNull(upgradeManager, "upgradeManager");
        mSchema = Preconditions.checkNotNull(schema, "schema");
    }

    /**
     * Synchronized so that concurrent first calls build one helper, not two. The schema supplier
     * is read only here, once, and later calls return the same helper.
     */
    @Override
    public synchronized DBOpenHelper get() {
        if (mHelper == null) {
            mHelper = new DBOpenHelper(mContext, mSchema.get(), mUpgradeManager);
        }
        return mHelper;
    }

    public static class DBOpenHelper extends SQLiteOpenHelper {
        private final Schema mSchema;
        private final Supplier<? extends UpgradeManager> mUpgradeManager;

        DBOpenHelper(final Context context, final Schema schema, final Supplier<? extends UpgradeManager> upgradeManager) {
            // The schema's name and version decide which file is opened and whether onCreate or
            // onUpgrade runs. A null cursor factory means the platform's default cursors are used.
            super(context, schema.getDatabaseName(), null, schema.getVersion());
            mSchema = schema;
            mUpgradeManager = upgradeManager;
        }

        @Override
        public void onCreate(final SQLiteDatabase db) {
            mSchema.createTables(db);
        }

        @Override
        public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
            // The upgrade manager is fetched anew on each upgrade. It gets the schema so it can
            // recreate or alter tables to match the current version.
            mUpgradeManager.get().upgrade(db, oldVersion, newVersion, mSchema);
        }

        public void cleanupDB() {
            // getWritableDatabase opens the database, so the first call may run onCreate or
            // onUpgrade before the schema's cleanup sees it.
            mSchema.cleanup(getWritableDatabase());
        }
    }
}
