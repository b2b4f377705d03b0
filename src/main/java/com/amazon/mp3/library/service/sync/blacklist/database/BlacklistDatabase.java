/*
 * Room database over the single local_uris table of LocalUri rows. It hands out the DAO and builds
 * one instance per process on first use, kept in a volatile static and created under a class lock.
 */
package com.amazon.mp3.library.service.sync.blacklist.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.amazon.mp3.library.service.sync.blacklist.dao.BlacklistDao;
import com.amazon.mp3.library.service.sync.blacklist.entity.LocalUri;

@Database(entities = {LocalUri.class}, version = 1, exportSchema = false)
public abstract class BlacklistDatabase extends RoomDatabase {
    /**
     * BlacklistDatabase instance
     */
    private static volatile BlacklistDatabase INSTANCE;

    public abstract BlacklistDao blacklistDao();

    /**
     * Get the database instance
     * @param context Context
     * @return {@link BlacklistDatabase}
     */
    public static BlacklistDatabase getInstance(final Context context) {
        // Double-checked locking: the outer check keeps later calls lock-free, and the inner check
        // stops two racing threads from each building a database.
        if (INSTANCE == null) {
            synchronized (BlacklistDatabase.class) {
                if (INSTANCE == null) {
                    // The application context is used so the singleton does not keep the caller's
                    // context alive.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                            BlacklistDatabase.class, "sync_blacklist.db")
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
