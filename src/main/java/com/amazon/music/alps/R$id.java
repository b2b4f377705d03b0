/*
 * Holds int view identifiers for live event screens, such as countdown, lineup, sponsor, button
 * and state views. All members are static final constants, and the private constructor blocks
 * instantiation.
 */
package com.amazon.music.alps;

public final class R$id {
    public static final int backdrop_view = 2131428174;

    public static final int button_container = 2131428270;

    /**
     * The counter_ and label_ constants pair up by unit, giving one counter id and one label id
     * each for days, hours, minutes and seconds.
     */
    public static final int counter_days = 2131428526;

    public static final int counter_hours = 2131428527;

    public static final int counter_minutes = 2131428528;

    public static final int counter_seconds = 2131428529;

    public static final int error_view = 2131428738;

    public static final int headline = 2131428940;

    public static final int icon = 2131428978;

    public static final int label = 2131429049;

    public static final int label_days = 2131429053;

    public static final int label_hours = 2131429054;

    public static final int label_minutes = 2131429056;

    public static final int label_seconds = 2131429057;

    public static final int lineup_item_detail = 2131429117;

    public static final int lineup_items = 2131429118;

    public static final int link = 2131429119;

    public static final int loading_view = 2131429150;

    public static final int main_content = 2131429187;

    public static final int primary_button = 2131429956;

    public static final int primary_text = 2131429961;

    public static final int secondary_button = 2131430230;

    public static final int secondary_text = 2131430236;

    public static final int select_item_title = 2131430259;

    public static final int select_item_underline = 2131430260;

    public static final int sponsor_images = 2131430372;

    public static final int swipe_refresh_layout = 2131430470;

    public static final int thumbnail = 2131430558;

    /**
     * watch_on_amazon_music and watch_on_prime_video share their names with constants in R$string
     * but hold different values, so each lookup must use the constant from the right class.
     */
    public static final int watch_on_amazon_music = 2131430782;

    public static final int watch_on_prime_video = 2131430783;

    public static final int ways_to_watch_title = 2131430785;

    private R$id() {
    }
}
