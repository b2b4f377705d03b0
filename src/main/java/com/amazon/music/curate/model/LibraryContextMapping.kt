/*
 * Defines a Room table row that ties a page, widget and widget item context to the entity and
 * display text shown for it. Each property maps to the named snake_case column. The three context
 * fields are non-null, and all the others may be null.
 */
package com.amazon.music.curate.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With no tableName given, Room names the table after the class. id defaults to 0, which with
 * autoGenerate makes Room assign a fresh key on insert, so new rows can be built without choosing
 * an id.
 */
@Entity
open class LibraryContextMapping (
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    @ColumnInfo(name = "page_context")
    val pageContext: String,
    @ColumnInfo(name = "widget_context")
    val widgetContext: String,
    @ColumnInfo(name = "widget_item_context")
    val widgetItemContext: String,
    @ColumnInfo(name = "entity_id_type")
    val entityIdType: String?,
    @ColumnInfo(name = "entity_id")
    val entityId: String?,
    @ColumnInfo(name = "label")
    val label: String?,
    @ColumnInfo(name = "primary_text")
    val primaryText: String?,
    @ColumnInfo(name = "secondary_text")
    val secondaryText: String?,
    @ColumnInfo(name = "tertiary_text")
    val tertiaryText: String?,
    @ColumnInfo(name = "image")
    val image: String?,
    @ColumnInfo(name = "content_encoding")
    val contentEncoding: String?,
    @ColumnInfo(name = "content_src")
    val contentSrc: String?,
    @ColumnInfo(name = "content_info_inst_id")
    val contentInfoInstId: String?,
    @ColumnInfo(name = "play_mode")
    val playMode: String?
) {
    /**
     * Values are interpolated directly, so a null field prints as the word null. id and the four
     * context and type fields are wrapped in single quotes, and the rest are not.
     */
    override fun toString(): String {
        return "LibraryContextMapping(" +
                "id='$id', " +
                "pageContext='$pageContext', " +
                "widgetContext='$widgetContext', " +
                "widgetItemContext='$widgetItemContext', " +
                "entityIdType='$entityIdType', " +
                "entityId=$entityId, " +
                "label=$label, " +
                "primaryText=$primaryText, " +
                "secondaryText=$secondaryText, " +
                "tertiaryText=$tertiaryText, " +
                "image=$image, " +
                "contentEncoding=$contentEncoding, " +
                "contentSrc=$contentSrc, " +
                "contentInfoInstId=$contentInfoInstId, " +
                "playMode=$playMode" +
                ")"
    }
}
