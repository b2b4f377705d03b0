/*
 * Holds int identifiers for the text of live event screens: labels, merch and media links,
 * countdown unit names, live and ended states, and sharing and calendar actions. It has constants
 * only and a private constructor.
 */
package com.amazon.music.alps;

public final class R$string {
    public static final int add_to_calendar = 2132017238;

    public static final int alps_aml_watch_replay_on_prime_video = 2132017297;

    public static final int alps_see_more = 2132017298;

    public static final int amazon_music = 2132017299;

    public static final int artist_merch = 2132017306;

    public static final int event_information = 2132019458;

    public static final int event_merch = 2132019459;

    public static final int festival_album = 2132019483;

    public static final int festival_playlist = 2132019484;

    public static final int lineup = 2132019640;

    public static final int lineup_day_number = 2132019641;

    public static final int live_now_live = 2132019645;

    public static final int live_now_now = 2132019646;

    public static final int liveevent_share_content = 2132019647;

    public static final int livestream = 2132019648;

    public static final int livestream_on_amazon_music = 2132019649;

    public static final int location = 2132019651;

    public static final int merch = 2132019685;

    public static final int other_merch_formats = 2132019738;

    public static final int presented_by = 2132019968;

    public static final int prime_video = 2132019973;

    public static final int read_less = 2132020017;

    public static final int read_more = 2132020018;

    public static final int share = 2132020293;

    public static final int show_is_over = 2132020297;

    public static final int sponsored_by = 2132020316;

    public static final int thanks_for_watching = 2132020349;

    public static final int thanks_for_watching_event = 2132020350;

    /**
     * unit_days through unit_seconds cover the same four units as the counter_ and label_ view
     * constants in R$id.
     */
    public static final int unit_days = 2132020377;

    public static final int unit_hours = 2132020378;

    public static final int unit_minutes = 2132020379;

    public static final int unit_seconds = 2132020380;

    /**
     * watch_on_amazon_music and watch_on_prime_video are also the names of R$id constants with
     * other values, so mixing the two classes' constants would select the wrong resource.
     */
    public static final int watch_on_amazon_music = 2132020411;

    public static final int watch_on_prime_video = 2132020412;

    public static final int ways_to_watch = 2132020413;

    private R$string() {
    }
}
