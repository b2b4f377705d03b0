/*
 * Room entity for the dynamicMessages table, holding the list of dynamic messages cached for one
 * trigger together with an epochTimeToLive value; rows are built through the constructor and only
 * read through getters.
 */
package com.amazon.music.inappmessaging.internal.cache.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.amazon.music.inappmessaging.external.model.Trigger;
import com.amazon.music.inappmessaging.internal.model.DynamicMessage;

import java.util.List;

/**
 * Dynamic messages per trigger db model
 */
@Entity(tableName = "dynamicMessages")
public class DynamicMessagesPerTrigger {
    /**
     * Primary key, so the table holds at most one row per trigger.
     */
    @PrimaryKey
    @NonNull
    private Trigger trigger;

    @ColumnInfo
    private List<DynamicMessage> dynamicMessages;

    /**
     * Stored alongside the messages; nothing in this class reads or compares it.
     */
    @ColumnInfo
    private long epochTimeToLive;

    public DynamicMessagesPerTrigger(final Trigger trigger, final List<DynamicMessage> dynamicMessages, final long epochTimeToLive) {
        this.trigger = trigger;
        this.dynamicMessages = dynamicMessages;
        this.epochTimeToLive = epochTimeToLive;
    }

    public Trigger getTrigger() {
        return trigger;
    }

    public List<DynamicMessage> getDynamicMessages() {
        return dynamicMessages;
    }

    public long getEpochTimeToLive() {
        return epochTimeToLive;
    }
}
