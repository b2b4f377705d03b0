/*
 * Fixed integer identifiers for six layout resources, in a class that cannot be instantiated.
 */
package com.amazon.music.connect;

public final class R$layout {
    public static final int activity_feed = 2131623980;
    public static final int contact_import_webview_fragment = 2131624086;
    public static final int contact_import_webview_layout = 2131624087;
    public static final int customer_lookup_layout = 2131624098;
    public static final int customer_lookup_suggestion_layout = 2131624099;
    public static final int feed_item = 2131624243;

    private R$layout() {
    }
}
