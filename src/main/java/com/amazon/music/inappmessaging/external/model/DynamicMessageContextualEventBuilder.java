/*
 * Builds a DynamicMessageEvent by starting from a trigger's name as an Android Uri and appending
 * query parameters, one per with-call, in call order, using keys from ContextualTriggerAllowList.
 * Item name and item URL are also added a second time in pre-encoded form. build converts the
 * result to java.net.URI and hands it to the event's URI constructor, which derives type and
 * criticality.
 */
package com.amazon.music.inappmessaging.external.model;

import android.net.Uri;
import android.util.Log;

import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;

/**
 * Helper builder class to build Dynamic Message Event object
 */
public class DynamicMessageContextualEventBuilder {

    private static String TAG = "DynamicMessageContextualEventBuilder";

    public static Builder builder(Trigger trigger) {
        return new Builder(trigger);
    }

    public static class Builder {

        private Uri.Builder eventBuilder;

        private Builder(Trigger trigger) {
            // Parsing the name and calling buildUpon keeps any scheme, path and query already in
            // the name; new parameters go after them.
            this.eventBuilder = Uri.parse(trigger.getName()).buildUpon();
        }

        public Builder withArtistName(@Nullable String artistName) {
            // Unlike the other with-methods, this one appends nothing for a null value.
            if (artistName != null) {
                eventBuilder.appendQueryParameter(ContextualTriggerAllowList.ARTIST_NAME_KEY, artistName);
            }

            return this;
        }

        public Builder withItemName(@Nullable String itemName) {
            eventBuilder.appendQueryParameter(ContextualTriggerAllowList.ITEM_NAME_KEY, itemName);
            if (itemName != null) {
                try {
                    // URLEncoder output is encoded again by appendQueryParameter: for itemName "a
                    // b" the URI carries itemName=a%20b and urlEncodedItemName=a%2Bb, which read
                    // back as "a b" and "a+b".
                    eventBuilder.appendQueryParameter(
                            ContextualTriggerAllowList.URL_ENCODED_ITEM_NAME_KEY,
                            URLEncoder.encode(itemName, "UTF-8"));
                } catch (UnsupportedEncodingException exception) {
                    // UTF-8 is a charset every Java platform must support, so this branch only
                    // logs, and the encoded parameter is left out.
                    Log.e(TAG,
                            "Error url encoding item name " +
                                itemName +
                                " due to UnsupportedEncodingException with message " + exception.getMessage());
                }
            }
            return this;
        }

        public Builder withAlbumAsin(String albumAsin) {
            eventBuilder.appendQueryParameter(ContextualTriggerAllowList.ALBUM_ASIN_KEY, albumAsin);

            return this;
        }

        public Builder withItemUrl(String itemUrl) {
            eventBuilder.appendQueryParameter(ContextualTriggerAllowList.ITEM_URL_KEY, itemUrl);
            if (itemUrl != null) {
                try {
                    eventBuilder.appendQueryParameter(
                            ContextualTriggerAllowList.URL_ENCODED_ITEM_URL_KEY,
                            URLEncoder.encode(itemUrl, "UTF-8"));
                } catch (UnsupportedEncodingException exception) {
                    Log.e(TAG,
                            "Error url encoding item url " +
                                    itemUrl +
                                    " due to UnsupportedEncodingException with message " + exception.getMessage());
                }
            }
            return this;
        }

        public Builder withTrackAsinQueryParameter(String trackAsinQueryParameter) {
            eventBuilder.appendQueryParameter(
                    ContextualTriggerAllowList.TRACK_ASIN_QUERY_PARAMETER_KEY,
                    trackAsinQueryParameter);

            return this;
        }

        public Builder withCampaignName(String campaignName) {
            eventBuilder.appendQueryParameter(ContextualTriggerAllowList.CAMPAIGN_NAME, campaignName);

            return this;
        }

        public Builder withCategoryName(String categoryName) {
            eventBuilder.appendQueryParameter(ContextualTriggerAllowList.CATEGORY_NAME, categoryName);

            return this;
        }

        public DynamicMessageEvent build() {
            // URI.create throws IllegalArgumentException if the Uri string does not parse as a
            // java.net.URI.
            URI uri = URI.create(eventBuilder.build().toString());
            return new DynamicMessageEvent(uri);
        }
    }
}
