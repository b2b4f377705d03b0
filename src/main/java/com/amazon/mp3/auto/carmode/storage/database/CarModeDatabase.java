package com.amazon.mp3.auto.carmode.storage.database;

import androidx.room.RoomDatabase;

/**
 * Car mode's Room database: the customer's presets, per profile (table "preset").
 */
public abstract class CarModeDatabase extends RoomDatabase {
}
