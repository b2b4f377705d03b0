/*
 * Models one feed entry, built only through the nested Builder. The Builder takes the id, base
 * item id, integer type code and creation date, plus optional JSON blobs. build() copies them into
 * a new FeedItem, maps the type code to an enum and turns the creation date into a relative
 * timeAgo string. It then fills linkUrl, tag and title from baseItemMetaData and lets the first
 * localizedAttributes object override them and imageUrl. Fields stay public and mutable after
 * building; the adapter sets viewed and compares items by the text of toString.
 */
package com.amazon.music.connect.feed;

import android.text.format.DateUtils;
import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringJoiner;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedItem {
    private static final String TAG = "FeedItem";

    public enum Type {
        ARTIST_NEW_RELEASE, FRIEND_FOLLOW, FOLLOWED_CUSTOMER_PLAYLIST_UPDATE, FULL_CATALOG_NEW_PLAYLIST_NOTIFICATION, OTHER;

        /**
         * Unlisted codes map to OTHER, while typeId keeps the raw code. For example 13 gives
         * FOLLOWED_CUSTOMER_PLAYLIST_UPDATE, and 3, 0 or -1 all give OTHER.
         */
        public static Type fromInteger(int x) {
            switch(x) {
                case 1:
                    return ARTIST_NEW_RELEASE;
                case 2:
                    return FRIEND_FOLLOW;
                case 13:
                    return FOLLOWED_CUSTOMER_PLAYLIST_UPDATE;
                case 15:
                    return FULL_CATALOG_NEW_PLAYLIST_NOTIFICATION;
            }
            return OTHER;
        }
    }

    public enum EntityType {
        ARTIST, CUSTOMER, OTHER;

        /**
         * As with Type, every code other than 1 and 2 falls back to OTHER.
         */
        public static EntityType fromInteger(int x) {
            switch(x) {
                case 1:
                    return ARTIST;
                case 2:
                    return CUSTOMER;
            }
            return OTHER;
        }
    }

    public JSONObject baseItemMetaData;
    public JSONArray localizedAttributes;

    // Per-item read flag for metrics purposes
    public boolean viewed = false;

    // Generic top-level FeedItem metadata
    public FeedItem.Type type;
    /**
     * The raw integer code is kept alongside the enum and sent as a string in the view and click
     * metrics.
     */
    public int typeId;
    public String id;
    public String baseItemId;
    public String imageUrl;
    /**
     * Expected in UTC with milliseconds and a trailing Z, the form getTimeAgoString parses.
     */
    public String creationDate;
    public String entityCanonicalId;
    public String entityDescription;
    public JSONObject entityMetaData;
    public String entityName;
    public FeedItem.EntityType entityType;
    public int scoreVersion;
    public int score;
    /**
     * Computed once at build time, so it does not advance while the item is held. It is null when
     * creationDate can't be parsed.
     */
    public String timeAgo;

    /**
     * These three come from the metadata JSON. Items whose linkUrl and title are both non-null are
     * drawn as generic rows by the adapter.
     */
    public String linkUrl;
    public String tag;
    public String title;

    /**
     * The private constructor leaves Builder.build as the only way to create an item.
     */
    private FeedItem() {}

    /**
     * Returns a relative time string for the given UTC date, for example '9 minutes ago',
     * or "Moments Ago" for dates less than a minute away. Returns null if the date can't be parsed.
     */
    private static String getTimeAgoString(final String dateString) {
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // threads. The Z in the pattern is a quoted literal rather than a zone, so GMT has to be
        // set explicitly; otherwise the text would be read in the device's zone.
        DateFormat readFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        readFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

        String timeAgoString;
        try {
            Date date = readFormat.parse(dateString);
            // Minute resolution turns anything under a minute into a zero-minutes phrase; for
            // example a date 9 minutes in the past gives something like 9 minutes ago.
            CharSequence timeSequence = DateUtils.getRelativeTimeSpanString(date.getTime(),
                    System.currentTimeMillis(),
                    DateUtils.MINUTE_IN_MILLIS);
            timeAgoString = timeSequence.toString();

            // Both the past and the future forms are matched, so a timestamp slightly ahead of the
            // device clock also becomes Moments Ago. Only these English phrasings are matched.
            if (timeAgoString.toLowerCase().equals("0 minutes ago")
                    || timeAgoString.toLowerCase().equals("in 0 minutes")) {
                timeAgoString = "Moments Ago";
            }
        } catch (ParseException ex) {
            timeAgoString = null;
        }

        return timeAgoString;
    }

    /**
     * Each field is written on its own line as name and value, and absent JSON blobs are written
     * as null. The adapter's diff compares this text to decide whether a row's contents changed.
     */
    @Override
    public String toString() {
        final StringJoiner stringJoiner = new StringJoiner("\n");
        stringJoiner.add("this.id: " + this.id)
                .add("this.creationDate: " + this.creationDate)
                .add("this.imageUrl: " + this.imageUrl)
                .add("this.entityCanonicalId: " + this.entityCanonicalId)
                .add("this.entityDescription: " + this.entityDescription)
                .add("this.entityName: " + this.entityName)
                .add("this.entityType: " + this.entityType)
                .add("this.scoreVersion: " + this.scoreVersion)
                .add("this.score: " + this.score)
                .add("this.timeAgo: " + this.timeAgo);

        if (this.baseItemMetaData != null) {
            stringJoiner.add("this.baseItemMetaData: " + this.baseItemMetaData.toString());
        } else {
            stringJoiner.add("this.baseItemMetaData: null");
        }

        if (this.entityMetaData != null) {
            stringJoiner.add("this.entityMetaData: " + this.entityMetaData.toString());
        } else {
            stringJoiner.add("this.entityMetaData: null");
        }

        if (this.localizedAttributes != null) {
            stringJoiner.add("this.localizedAttributes: " + this.localizedAttributes.toString());
        } else {
            stringJoiner.add("this.localizedAttributes: null");
        }

        return stringJoiner.toString();
    }

    public static class Builder {
        private String id;
        private String baseItemId;
        private String imageUrl;
        private String creationDate;
        private String entityCanonicalId;
        private String entityDescription;
        private JSONObject entityMetaData;
        private String entityName;
        private FeedItem.EntityType entityType;
        private int scoreVersion;
        private int score;

        private FeedItem.Type type;
        private int typeId;
        private JSONObject baseItemMetaData;
        private JSONArray localizedAttributes;

        /**
         * Only the four required values come in here, and the enum type is derived immediately
         * from typeId.
         */
        public Builder(final String id,
                       final String baseItemId,
                       final int typeId,
                       final String creationDate) {
            this.baseItemId = baseItemId;
            this.creationDate = creationDate;
            this.id = id;
            this.type = FeedItem.Type.fromInteger(typeId);
            this.typeId = typeId;
        }

        public Builder withBaseItemMetaData(final JSONObject baseItemMetaData) {
            this.baseItemMetaData = baseItemMetaData;
            return this;
        }

        public Builder withLocalizedAttributes(final JSONArray localizedAttributes) {
            this.localizedAttributes = localizedAttributes;
            return this;
        }

        public Builder withEntityCanonicalId(final String entityCanonicalId) {
            this.entityCanonicalId = entityCanonicalId;
            return this;
        }

        public Builder withEntityMetaData(final JSONObject entityMetaData) {
            this.entityMetaData = entityMetaData;
            return this;
        }

        public Builder withEntityType(final FeedItem.EntityType entityType) {
            this.entityType = entityType;
            return this;
        }

        public Builder withImageUrl(final String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        /**
         * With no base metadata the three fields stay null, which keeps the item out of the
         * generic-row path unless localized attributes supply linkUrl and title.
         */
        private void parseGenericMetadata(final FeedItem FeedItem) {
            if (FeedItem.baseItemMetaData == null) {
                return;
            }

            // Attempt to parse data out of baseItemMetaData that is uniform across all FeedItem types
            FeedItem.linkUrl = getMetadataAttribute(FeedItem.baseItemMetaData, "linkUrl", null);
            FeedItem.tag = getMetadataAttribute(FeedItem.baseItemMetaData, "tag", null);
            FeedItem.title = getMetadataAttribute(FeedItem.baseItemMetaData, "title", null);
        }

        /**
         * Only element 0 is read. Each of its values overrides the current one, and a missing key
         * keeps it: base title A with localized title B gives B, while a missing localized title
         * keeps A. If element 0 is not an object, the exception is logged and nothing changes.
         */
        private void parseLocalizedAttributes(final FeedItem FeedItem) {
            if (FeedItem.localizedAttributes == null
                    || FeedItem.localizedAttributes.length() == 0) {
                return;
            }

            try {
                JSONObject localizedJson = FeedItem.localizedAttributes.getJSONObject(0);

                FeedItem.linkUrl = getMetadataAttribute(localizedJson, "linkUrl", FeedItem.linkUrl);
                FeedItem.tag = getMetadataAttribute(localizedJson, "tag", FeedItem.tag);
                FeedItem.title = getMetadataAttribute(localizedJson, "title", FeedItem.title);
                FeedItem.imageUrl = getMetadataAttribute(localizedJson, "imageUrl", FeedItem.imageUrl);
            } catch (Exception ex) {
                Log.e(TAG, "Encountered JSON exception when parsing localizedAttributes", ex);
            }
        }

        /**
         * optString returns defaultValue for a missing key. A value whose text is null in any
         * letter case, as a JSON null reads back, is also replaced by the default. For example, a
         * title key holding JSON null yields defaultValue, not the text null.
         */
        private String getMetadataAttribute(final JSONObject json, final String key, final String defaultValue) {
            String value = json.optString(key, defaultValue);
            if (value != null && value.toLowerCase().equals("null")) {
                value = defaultValue;
            }

            return value;
        }

        /**
         * The order matters: raw values are copied first, then generic metadata is parsed, then
         * localized attributes, so localized values win over base ones.
         */
        public FeedItem build() {
            FeedItem FeedItem = new FeedItem();

            // Set the data model object properties with the values captured from the Builder.
            FeedItem.baseItemId = this.baseItemId;
            FeedItem.baseItemMetaData = this.baseItemMetaData;
            FeedItem.creationDate = this.creationDate;
            FeedItem.entityCanonicalId = this.entityCanonicalId;
            FeedItem.entityDescription = this.entityDescription;
            FeedItem.entityMetaData = this.entityMetaData;
            FeedItem.entityName = this.entityName;
            FeedItem.entityType = this.entityType;
            FeedItem.localizedAttributes = this.localizedAttributes;
            FeedItem.id = this.id;
            FeedItem.imageUrl = this.imageUrl;
            FeedItem.score = this.score;
            FeedItem.scoreVersion = this.scoreVersion;
            FeedItem.timeAgo = getTimeAgoString(this.creationDate);
            FeedItem.type = this.type;
            FeedItem.typeId = this.typeId;

            parseGenericMetadata(FeedItem);
            parseLocalizedAttributes(FeedItem);

            return FeedItem;
        }
    }
}
