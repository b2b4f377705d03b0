package com.amazon.mp3.playback

/**
 * Why the play state was stopped, paused or cleared. It rides on the player service command
 * intents as the "com.amazon.mp3.playstate_mutation_reason" extra (an enum is Serializable).
 */
enum class PlayStateMutationReason {
    ACCOUNT_MIGRATED,
    ACCOUNT_NOT_VERIFIED,
    ACCOUNT_REMOVED,
    ALEXA_PLAYBACK_ENDED,
    BLUEMOON_STREAMING_ERROR,
    BLUETOOTH_KEY_CONTROL,
    CLEAR_CACHE,
    CLEARED_QUEUE_FROM_UI,
    CLOUD_QUEUE_INVALID_SEED,
    CLOUD_QUEUE_TERMINATED,
    DELETING_TRACKS,
    DEVICE_NOT_AUTHORIZED,
    ELF_TOGGLE,
    NEW_COLLECTION,
    TRACK_DELETED
}
