/*
 * A static map, filled once at class load, pairs the playlist detail page trigger's name with a
 * one-element list holding the playlist overflow menu intent's name; the getter hands out that
 * shared map itself.
 */
package com.amazon.music.inappmessaging.external.model;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SupportedIntentIDAllowList {
    private static Map<String, List<String>> supportedIntentIDList;

    static {
        supportedIntentIDList = new HashMap<>();
        supportedIntentIDList.put(Trigger.PLAYLIST_DETAIL_PAGE_LOAD.getName(),
                Arrays.asList(IntentID.PLAYLIST_OVERFLOW_MENU.getName()));
    }

    public static Map<String, List<String>> getSupportedIntentIDList() {
        return supportedIntentIDList;
    }
}
