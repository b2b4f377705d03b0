/*
 * Converts column values for Room. A trigger is stored as its enum constant name, and a list of
 * dynamic messages is stored as a Gson JSON array. In every converter, null maps to null in both
 * directions.
 */
package com.amazon.music.inappmessaging.internal.cache.database;

import androidx.room.TypeConverter;

import com.amazon.music.inappmessaging.external.model.Trigger;
import com.amazon.music.inappmessaging.internal.model.DynamicMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Stores a trigger by its constant name and a trigger's messages as JSON.
 */
public class DynamicMessagingConverters {

    private static final Gson GSON = new Gson();
    /**
     * The TypeToken keeps the element type, so Gson rebuilds DynamicMessage objects instead of
     * generic maps.
     */
    private static final Type MESSAGE_LIST_TYPE = new TypeToken<List<DynamicMessage>>() { }.getType();

    @TypeConverter
    public static String fromTrigger(final Trigger trigger) {
        return trigger == null ? null : trigger.name();
    }

    @TypeConverter
    public static Trigger toTrigger(final String name) {
        // Trigger.valueOf throws IllegalArgumentException for a stored name that matches no
        // constant. Renaming a constant therefore breaks reading rows written under the old name.
        return name == null ? null : Trigger.valueOf(name);
    }

    @TypeConverter
    public static String fromDynamicMessages(final List<DynamicMessage> messages) {
        return messages == null ? null : GSON.toJson(messages, MESSAGE_LIST_TYPE);
    }

    @TypeConverter
    public static List<DynamicMessage> toDynamicMessages(final String json) {
        return json == null ? null : GSON.<List<DynamicMessage>>fromJson(json, MESSAGE_LIST_TYPE);
    }
}
