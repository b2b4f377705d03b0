/*
 * Keeps one Room database per process for the dynamic message cache. It is opened lazily on the
 * first getInstance call and built over the application context. Callers reach the single
 * dynamicMessages table through the DAO it returns.
 */
package com.amazon.music.inappmessaging.internal.cache.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.amazon.music.inappmessaging.internal.cache.entity.DynamicMessagesPerTrigger;

/**
 * The device's cache of dynamic messages, so a message can be shown without asking the service.
 */
@Database(entities = {DynamicMessagesPerTrigger.class}, version = 1, exportSchema = false)
@TypeConverters(DynamicMessagingConverters.class)
public abstract class DynamicMessagingCache extends RoomDatabase {
    // volatile, so a thread that skips the lock still sees a fully built database once another
    // thread has published it.
    private static volatile DynamicMessagingCache INSTANCE;

    public abstract DynamicMessagingDao dynamicMessagingDao();

    public static DynamicMessagingCache getInstance(final Context context) {
        // The outer check avoids locking once the database exists. The inner check stops two
        // threads that both saw null from each building a database.
        if (INSTANCE == null) {
            synchronized (DynamicMessagingCache.class) {
                if (INSTANCE == null) {
                    // The application context keeps the singleton from holding on to an activity.
                    // When the schema version changes and no migration exists, Room drops and
                    // recreates the table, so the cached messages are lost instead of the open
                    // failing.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                            DynamicMessagingCache.class, "dynamic_messaging_cache.db")
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
