package com.amazon.music.inappmessaging.internal.cache.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.amazon.music.inappmessaging.external.model.Trigger;
import com.amazon.music.inappmessaging.internal.cache.entity.DynamicMessagesPerTrigger;

import java.util.List;

/**
 * The cached dynamic messages, one row per trigger.
 */
@Dao
public interface DynamicMessagingDao {

    /** The row for the trigger, or null. */
    @Query("SELECT * FROM dynamicMessages WHERE `trigger` = :trigger")
    DynamicMessagesPerTrigger getDynamicMessages(Trigger trigger);

    /** Adds the rows, replacing any row for the same trigger. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addMessages(List<DynamicMessagesPerTrigger> messages);

    @Query("DELETE FROM dynamicMessages")
    void deleteAllEntries();
}
