package com.amazon.music.media.playback;

import org.apache.commons.lang3.Validate;

public class MediaCollectionId {
    public enum Type {
        /** Media Collection Identifier for Onyx. */
        ASIN("asin"),
        /** Media Collection Identifier for Mobile Station. */
        STATION_KEY(""),
        /** Internal Media Collection Identifier for Mobile Station. */
        STATION_INSTANCE_ID(""),
        /** Media Collection Identifier for Sysmobius Radio Stations */
        STATION_URI(""),
        /** Media Collection Identifier for Playlist */
        AUTO_GENERATED_PLAYLIST(""),
        /** Media Collection Identifier for Podcast Programs */
        PROGRAM_ID(""),
        /** Media Collection Identifier for Podcast Art */
        ALBUM_ART_ID(""),
        /** Media Collection Identifier for Source ID */
        SELECTION_SOURCE_ID(""),
        /** Media Collection Identifier for Library content */
        LIBRARY_COLLECTION(""),
        /** Media Collection Identifier for MPQS */
        MPQS(""),
        /** Media Collection Identifier for ADVERTISEMENT */
        ADVERTISEMENT(""),
        /**
         * Like every type except ASIN, these have an empty scheme.
         */
        CUSTOM(""),
        CLOUD_QUEUE_IMAGE_URL(""),
        PLAYBACK_SESSION_ID(""),
        ALEXA_PLAYBACK_SESSION_ID("");

        private final String scheme;

        Type(String scheme) {
            this.scheme = scheme;
        }

        public String getScheme() {
            return scheme;
        }

        /**
         * Returns the first type, in declaration order, whose scheme matches, or null if none
         * does. An empty scheme matches STATION_KEY because it is the first empty-scheme constant.
         * A null scheme returns null.
         */
        public static Type forScheme(String scheme) {
            Type[] types = values();
            int count = types.length;

            for(int index = 0; index < count; ++index) {
                Type type = types[index];
                if (type.scheme.equals(scheme)) {
                    return type;
                }
            }

            return null;
        }

        /**
         * Uses the enum constant name, so renaming a constant changes the metrics name.
         */
        public String getMetricsName() {
            return this.name();
        }
    }

    private final Type type;
    private final String id;

    public MediaCollectionId(Type type, String id) {
        this.type = Validate.notNull(type);
        if (id.startsWith(type.getScheme() + "://")) {
            this.id = id.substring(type.getScheme().length() + 3);
        } else {
            this.id = id;
        }

    }

    public Type getType() {
        return this.type;
    }

    public String getId() {
        return this.id;
    }

    /**
     * Equal when both type and id match. hashCode uses the same two fields.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            MediaCollectionId that = (MediaCollectionId)o;
            if (this.type != that.type) {
                return false;
            } else {
                if (this.id != null) {
                    if (!this.id.equals(that.id)) {
                        return false;
                    }
                } else if (that.id != null) {
                    return false;
                }

                return true;
            }
        } else {
            return false;
        }
    }

    public int hashCode() {
        int result = this.type != null ? this.type.hashCode() : 0;
        result = 31 * result + (this.id != null ? this.id.hashCode() : 0);
        return result;
    }

    public String toString() {
        return "MediaCollectionId{type=" + this.type + ", id='" + this.id + '\'' + '}';
    }
}
