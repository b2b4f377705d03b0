/*
 * Holds integer string resource ids as static constants; the private constructor prevents
 * instances, so the ids are only read statically.
 */
package com.amazon.music.resources;

public final class R$string {
    public static final int dmusic_explicit_filter_unblock_content_title = 2132018175;
    public static final int dmusic_explicit_filter_unblock_content_title_amp = 2132018176;
    public static final int dmusic_explicit_filter_unblock_livestream_message = 2132018177;
    public static final int dmusic_explicit_filter_unblock_message_amp = 2132018179;
    public static final int ivy_atmos_badge = 2132019548;

    private R$string() {
    }
}
