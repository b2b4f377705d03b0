/*
 * Room entity for the ui_metric_operations table, where each instance is one stored UI metric
 * event waiting to be synced. operationId is the primary key, and UiMetricOperationsDao inserts
 * with REPLACE, so a second insert with the same operationId overwrites the first row. isProcessed
 * splits rows between the two DAO queries: getUnProcessed selects rows where it is 0, and
 * updateToProcessing sets it to 1 for given operation ids, which deleteIds later removes. The DAO
 * queries name the operationId and isProcessed columns in raw SQL, so renaming either column
 * breaks them.
 */
package com.amazon.podcast.metrics.ui;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The ui_metric_operations table.
 */
@SuppressWarnings("unused")
@Entity(tableName = "ui_metric_operations")
public class UiMetricOperations {
    /**
     * Primary key; it is also the value matched by the deleteIds and updateToProcessing id lists.
     */
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "operationId")
    private String operationId;

    /**
     * Stored apart from operationId and not unique, so several rows may share one id.
     */
    @NonNull
    @ColumnInfo(name = "id")
    private String id;

    @NonNull
    @ColumnInfo(name = "signalType")
    private String signalType;

    @NonNull
    @ColumnInfo(name = "metricsPreset")
    private String metricsPreset;

    @NonNull
    @ColumnInfo(name = "pageType")
    private String pageType;

    @NonNull
    @ColumnInfo(name = "contentSrc")
    private String contentSrc;

    @NonNull
    @ColumnInfo(name = "containerType")
    private String containerType;

    @NonNull
    @ColumnInfo(name = "entityType")
    private String entityType;

    @NonNull
    @ColumnInfo(name = "entityIdType")
    private String entityIdType;

    @NonNull
    @ColumnInfo(name = "entityId")
    private String entityId;

    @NonNull
    @ColumnInfo(name = "detailPageItemId")
    private String detailPageItemId;

    @NonNull
    @ColumnInfo(name = "detailPageItemIdType")
    private String detailPageItemIdType;

    @NonNull
    @ColumnInfo(name = "refMarker")
    private String refMarker;

    @NonNull
    @ColumnInfo(name = "actionType")
    private String actionType;

    @NonNull
    @ColumnInfo(name = "interactionType")
    private String interactionType;

    @NonNull
    @ColumnInfo(name = "contentName")
    private String contentName;

    /**
     * The int, long and boolean columns are primitives, so they can never hold null. The
     * constructor accepts any values, including negatives.
     */
    @ColumnInfo(name = "containerIndex")
    private int containerIndex;

    @ColumnInfo(name = "entityPos")
    private int entityPos;

    @ColumnInfo(name = "firstViewableIndex")
    private int firstViewableIndex;

    @ColumnInfo(name = "lastViewableIndex")
    private int lastViewableIndex;

    /**
     * Written once in the constructor; nothing in this class refreshes it.
     */
    @ColumnInfo(name = "updatedTime")
    private long updatedTime;

    /**
     * Stored by Room as 0 or 1, which is what the DAO's `isProcessed == 0` and `SET isProcessed =
     * 1` compare against.
     */
    @ColumnInfo(name = "isProcessed")
    private boolean isProcessed;

    @ColumnInfo(name = "numItemsAccessible")
    private int numItemsAccessible;

    @NonNull
    @ColumnInfo(name = "containerInstId")
    private String containerInstId;

    /**
     * The Constructor.
     */
    public UiMetricOperations(
            @NonNull final String operationId,
            @NonNull final String id,
            @NonNull final String signalType,
            @NonNull final String metricsPreset,
            @NonNull final String pageType,
            @NonNull final String contentSrc,
            @NonNull final String containerType,
            @NonNull final String entityType,
            @NonNull final String entityIdType,
            @NonNull final String entityId,
            @NonNull final String detailPageItemId,
            @NonNull final String detailPageItemIdType,
            @NonNull final String refMarker,
            @NonNull final String actionType,
            @NonNull final String interactionType,
            @NonNull final String contentName,
            final int containerIndex,
            final int entityPos,
            final int firstViewableIndex,
            final int lastViewableIndex,
            final long updatedTime,
            final boolean isProcessed,
            final int numItemsAccessible,
            @NonNull final String containerInstId) {

        // The fields have no setters, so Room builds rows through this constructor by matching
        // parameter names to fields. Renaming a parameter or field without the other breaks
        // loading. The values are copied without any checks.
        this.operationId = operationId;
        this.id = id;
        this.signalType = signalType;
        this.metricsPreset = metricsPreset;
        this.pageType = pageType;
        this.contentSrc = contentSrc;
        this.containerType = containerType;
        this.entityType = entityType;
        this.entityIdType = entityIdType;
        this.entityId = entityId;
        this.detailPageItemId = detailPageItemId;
        this.detailPageItemIdType = detailPageItemIdType;
        this.refMarker = refMarker;
        this.actionType = actionType;
        this.interactionType = interactionType;
        this.contentName = contentName;
        this.containerIndex = containerIndex;
        this.entityPos = entityPos;
        this.firstViewableIndex = firstViewableIndex;
        this.lastViewableIndex = lastViewableIndex;
        this.updatedTime = updatedTime;
        this.isProcessed = isProcessed;
        this.numItemsAccessible = numItemsAccessible;
        this.containerInstId = containerInstId;
    }

    @NonNull
    public String getOperationId() {
        // Callers pass this value to deleteIds or updateToProcessing to act on this row.
        return this.operationId;
    }

    @NonNull
    public String getId() {
        return this.id;
    }

    @NonNull
    public String getSignalType() {
        return this.signalType;
    }

    @NonNull
    public String getMetricsPreset() {
        return this.metricsPreset;
    }

    @NonNull
    public String getPageType() {
        return this.pageType;
    }

    @NonNull
    public String getContentSrc() {
        return this.contentSrc;
    }

    @NonNull
    public String getContainerType() {
        return this.containerType;
    }

    @NonNull
    public String getEntityType() {
        return this.entityType;
    }

    @NonNull
    public String getEntityIdType() {
        return this.entityIdType;
    }

    @NonNull
    public String getEntityId() {
        return this.entityId;
    }

    @NonNull
    public String getDetailPageItemId() {
        return this.detailPageItemId;
    }

    @NonNull
    public String getDetailPageItemIdType() {
        return this.detailPageItemIdType;
    }

    @NonNull
    public String getRefMarker() {
        return this.refMarker;
    }

    @NonNull
    public String getActionType() {
        return this.actionType;
    }

    @NonNull
    public String getInteractionType() {
        return this.interactionType;
    }

    @NonNull
    public String getContentName() {
        return this.contentName;
    }

    public int getContainerIndex() {
        return this.containerIndex;
    }

    public int getEntityPos() {
        return this.entityPos;
    }

    public int getFirstViewableIndex() {
        return this.firstViewableIndex;
    }

    public int getLastViewableIndex() {
        return this.lastViewableIndex;
    }

    public long getUpdatedTime() {
        return this.updatedTime;
    }

    public boolean isProcessed() {
        // Reflects the value at load time; a row already in memory does not change when
        // updateToProcessing runs.
        return this.isProcessed;
    }

    public int getNumItemsAccessible() {
        return this.numItemsAccessible;
    }

    @NonNull
    public String getContainerInstId() {
        // Returns the last stored column.
        return this.containerInstId;
    }
}
