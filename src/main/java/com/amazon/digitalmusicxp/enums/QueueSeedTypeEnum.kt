package com.amazon.digitalmusicxp.enums

/** Defines the various seed types eligible to create a queue */
enum class QueueSeedTypeEnum {
    /**
     * Each entry's ordinal follows its declaration order, so inserting an entry shifts the
     * ordinals of all entries after it.
     */
    PLAYABLE_ENTITY_ID,
    LIBRARY_ALBUM_ID,
    STATION_SEED,
    ACCOUNT,
    SEARCH,
    QUEUE_ID_TRANSFER,
    QUEUE_ID_HISTORICAL_PLAYBACK,
    TRACK_LIST,
    LIBRARY_ARTIST,
    OPAQUE_TRACK_SEARCH,
    SMART_LIBRARY_PLAYLIST,
    VIDEO_CHANNEL,
    SOURCE_DEVICE_TRANSFER,
    PODCAST_SHOW,
    PODCAST_LATEST,
    PODCAST_SAVED,
    PODCAST_JUMP_BACK_IN,
    MRN
}
