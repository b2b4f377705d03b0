/*
 * Holds int identifiers for nine layouts: event headers, icon links, the live event detail
 * fragment, lineup, sponsor images, select items and ways to watch. Instantiation is blocked.
 */
package com.amazon.music.alps;

public final class R$layout {
    public static final int event_header_view = 2131624230;

    public static final int icon_link_view = 2131624314;

    public static final int live_event_detail_fragment = 2131624415;

    public static final int live_event_lineup_layout = 2131624416;

    public static final int live_event_sponsor_image_layout = 2131624417;

    public static final int new_event_header_view = 2131624464;

    public static final int select_item_view_layout = 2131624719;

    public static final int vertical_icon_link_view = 2131624798;

    public static final int ways_to_watch_view = 2131624824;

    private R$layout() {
    }
}
