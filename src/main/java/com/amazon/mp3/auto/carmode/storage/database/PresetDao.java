package com.amazon.mp3.auto.carmode.storage.database;

/**
 * Access to the "preset" table of {@link CarModeDatabase}.
 */
public interface PresetDao {
}
