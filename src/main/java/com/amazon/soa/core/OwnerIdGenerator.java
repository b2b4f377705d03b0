package com.amazon.soa.core;

import android.net.Uri;

import java.util.UUID;

/*
 * Utility class that helps generate owner IDs when creating content.
 */
public final class OwnerIdGenerator {

    /**
     * Generate an owner ID for a Template List
     */
    public static String forTemplateList() {
        // 32 hex characters, with the dashes taken out.
        String randomId = UUID.randomUUID().toString().replace("-", "");
        return new Uri.Builder()
                .scheme("owner")
                .appendPath(randomId)
                .build()
                .toString();
    }

    /**
     * Generate an owner ID for a Template List Shard
     */
    public static String forTemplateShard(final String listId) {
        String randomId = UUID.randomUUID().toString().replace("-", "");
        // Appends a second random segment, so every shard id begins with its list id.
        return Uri.parse(listId)
                .buildUpon()
                .appendPath(randomId)
                .build()
                .toString();
    }
}
