// Stand-in for the Bugsnag crash-reporting client: the registry serves bugsnag-android-core 5.0.0 only,
// which lacks isStarted(). It keeps the user, metadata and breadcrumbs in memory and sends nothing.
package com.bugsnag.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** The static entry point: start once, then record metadata and breadcrumbs for the reports. */
public final class Bugsnag {

    private static final int MAX_BREADCRUMBS = 25;

    private static Configuration configuration;
    private static User user;
    private static final Map<String, Map<String, Object>> metadata = new HashMap<>();
    private static final List<String> breadcrumbs = new ArrayList<>();

    private Bugsnag() {
    }

    public static synchronized void start(Context context, Configuration config) {
        if (configuration == null) {
            configuration = config;
            // The user gets a fresh random id on each first start, whereas the real client
            // defaults the user id to a device id it keeps across launches.
            user = new User(UUID.randomUUID().toString());
        }
    }

    public static synchronized boolean isStarted() {
        return configuration != null;
    }

    public static synchronized User getUser() {
        requireStarted();
        return user;
    }

    public static synchronized void addMetadata(String section, Map<String, ?> values) {
        requireStarted();
        section(section).putAll(values);
    }

    public static synchronized void addMetadata(String section, String key, Object value) {
        requireStarted();
        section(section).put(key, value);
    }

    public static synchronized void clearMetadata(String section) {
        requireStarted();
        metadata.remove(section);
    }

    public static synchronized void leaveBreadcrumb(String message, Map<String, Object> values, BreadcrumbType type) {
        requireStarted();
        if (breadcrumbs.size() == MAX_BREADCRUMBS) {
            breadcrumbs.remove(0);
        }
        breadcrumbs.add(type + ": " + message + " " + values);
    }

    private static Map<String, Object> section(String name) {
        Map<String, Object> values = metadata.get(name);
        if (values == null) {
            values = new HashMap<>();
            metadata.put(name, values);
        }
        return values;
    }

    private static void requireStarted() {
        if (configuration == null) {
            throw new IllegalStateException("You must call Bugsnag.start before any other Bugsnag methods");
        }
    }
}
