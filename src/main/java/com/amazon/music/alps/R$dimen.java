/*
 * Holds int identifiers for dimensions of event headers, live event thumbnails, spacers and
 * sponsor images, as static constants only, with instantiation blocked.
 */
package com.amazon.music.alps;

public final class R$dimen {
    public static final int event_header_thumbnail_height = 2131165786;

    public static final int event_header_thumbnail_width = 2131165787;

    public static final int live_event_thumbnail_border_width = 2131166030;

    public static final int spacer_milli = 2131166704;

    public static final int spacer_mini = 2131166705;

    public static final int sponsor_image_height = 2131166744;

    public static final int sponsor_image_width = 2131166745;

    private R$dimen() {
    }
}
