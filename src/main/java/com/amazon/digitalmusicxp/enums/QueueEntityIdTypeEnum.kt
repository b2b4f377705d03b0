/*
 * Lists the kinds of identifier that a queue entity can carry.
 */
package com.amazon.digitalmusicxp.enums

enum class QueueEntityIdTypeEnum {
    ASIN,
    CATALOG_TRACK_ID,
    LIBRARY_TRACK_ID,
    INTERLUDE_ID,
    ADVERTISEMENT_ID,
    DEVICE_LOCAL_CONTENT,
    VAST_AD_ID,
    UPSELL,
}
