/*
 * Holds a static table from trigger names to the query-parameter keys each trigger may carry,
 * filled once when the class loads. The key constants are the same names
 * DynamicMessageContextualEventBuilder writes into event URIs, so an allowed key here matches the
 * key that builder appends.
 */
package com.amazon.music.inappmessaging.external.model;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Allow list mapping each contextual trigger to the query parameters it may carry
 */
public class ContextualTriggerAllowList {

    public static String ARTIST_NAME_KEY = "artistName";
    public static String ITEM_NAME_KEY = "itemName";
    public static String ALBUM_ASIN_KEY = "albumAsin";
    public static String ITEM_URL_KEY = "itemUrl";
    public static String TRACK_ASIN_QUERY_PARAMETER_KEY = "trackAsinQueryParameter";
    /**
     * Its value, campaignId, and CATEGORY_NAME's value, category, are the literal keys
     * DynamicMessageEvent.isAppStartDeeplinkEvent tests; neither key appears in any allowed list
     * below.
     */
    public static String CAMPAIGN_NAME = "campaignId";
    public static String URL_ENCODED_ITEM_NAME_KEY = "urlEncodedItemName"; // param holding the URL-encoded item name
    public static String URL_ENCODED_ITEM_URL_KEY = "urlEncodedItemUrl"; // param holding the URL-encoded item url

    public static String CATEGORY_NAME = "category";

    /**
     * Keyed by Trigger.getName(), so lookups must use the same name string; four triggers have
     * entries and any other trigger has none.
     */
    private static Map<String, List<String>> eligibleContextualTriggerParams = new HashMap<>();

    static {
        eligibleContextualTriggerParams.put(
                Trigger.INELIGIBLE_CONTENT_REQUEST.getName(),
                Arrays.asList(
                        ARTIST_NAME_KEY,
                        ITEM_NAME_KEY,
                        ITEM_URL_KEY,
                        URL_ENCODED_ITEM_NAME_KEY,
                        URL_ENCODED_ITEM_URL_KEY));
        eligibleContextualTriggerParams.put(
                Trigger.STREAM_UPSELL.getName(),
                Arrays.asList(
                        ALBUM_ASIN_KEY,
                        ITEM_NAME_KEY,
                        ITEM_URL_KEY,
                        TRACK_ASIN_QUERY_PARAMETER_KEY,
                        URL_ENCODED_ITEM_NAME_KEY,
                        URL_ENCODED_ITEM_URL_KEY));
        // Shuffle and home-widget upsells allow only the item URL, not its URL-encoded copy.
        eligibleContextualTriggerParams.put(
                Trigger.TRACK_SHUFFLE_PLAYBACK_UPSELL.getName(),
                Arrays.asList(
                        ITEM_URL_KEY));
        eligibleContextualTriggerParams.put(
                Trigger.BROWSE_HOME_WIDGET_UPSELL.getName(),
                Arrays.asList(
                        ITEM_URL_KEY));
    }

    public static Map<String, List<String>> getEligibleContextualTriggerParams() {
        return eligibleContextualTriggerParams;
    }
}
