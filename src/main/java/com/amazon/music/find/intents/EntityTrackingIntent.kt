package com.amazon.music.find.intents

/**
 * Each key is prefixed with this class's fully qualified name, so renaming or moving the class
 * changes every key. Senders and receivers must use these constants.
 */
class EntityTrackingIntent {
    companion object {
        /**
         * Identifies an entity visit intent.
         */
        @JvmStatic
        val HANDLE_ENTITY_VISIT: String = EntityTrackingIntent::class.java.getName() + ".HANDLE_ENTITY_VISIT"

        /**
         * Identifies an extra for entity visit intent.
         */
        @JvmStatic
        val EXTRA_ENTITY_VISIT_INFO: String = EntityTrackingIntent::class.java.getName() + ".EXTRA_ENTITY_VISIT_INFO"

        /**
         * Identifies an entity refresh intent.
         */
        @JvmStatic
        val HANDLE_ENTITY_REFRESH: String = EntityTrackingIntent::class.java.getName() + ".HANDLE_ENTITY_REFRESH"

        /**
         * Identifies an extra for entity refresh intent. [EntityRefreshIntentInfo] object.
         */
        @JvmStatic
        val EXTRA_ENTITY_REFRESH_INFO: String = EntityTrackingIntent::class.java.getName() + ".EXTRA_ENTITY_REFRESH_INFO"
    }
}
