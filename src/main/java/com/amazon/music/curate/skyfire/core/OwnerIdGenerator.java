/*
 * Builds owner ids as URIs: a container id uses the owner scheme with one random dash-free UUID
 * segment, and each template id appends another such segment to its container's id.
 */
package com.amazon.music.curate.skyfire.core;

import android.net.Uri;

import java.util.UUID;

public final class OwnerIdGenerator {
    public static String forTemplateContainer() {
        String uuid = UUID.randomUUID().toString().replace("-", "");
        return new Uri.Builder().scheme("owner").appendPath(uuid).build().toString();
    }

    public static String forTemplate(String templateContainerId) {
        String uuid = UUID.randomUUID().toString().replace("-", "");
        return Uri.parse(templateContainerId).buildUpon().appendPath(uuid).build().toString();
    }
}
