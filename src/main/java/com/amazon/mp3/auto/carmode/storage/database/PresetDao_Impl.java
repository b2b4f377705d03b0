/*
 * Tells the database's converter map that PresetDao needs no type converters at all.
 */
package com.amazon.mp3.auto.carmode.storage.database;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PresetDao_Impl implements PresetDao {
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
