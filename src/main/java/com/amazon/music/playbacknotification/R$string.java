/*
 * Integer resource ids for the notification's text: labels for add, added, next, pause, play and
 * previous, podcast rewind and fast-forward labels, and content descriptions for thumbs up and
 * down in both selected and unselected states.
 */
package com.amazon.music.playbacknotification;

public final class R$string {
    public static final int label_add = 2132019557;
    public static final int label_added = 2132019558;
    public static final int label_next = 2132019559;
    public static final int label_pause = 2132019560;
    public static final int label_play = 2132019561;
    public static final int label_previous = 2132019562;
    public static final int podcast_fast_forward_label = 2132019837;
    public static final int podcast_rewind_label = 2132019908;
    public static final int thumbs_down_content_description = 2132020351;
    public static final int thumbs_down_selected_content_description = 2132020352;
    public static final int thumbs_up_content_description = 2132020353;
    public static final int thumbs_up_selected_content_description = 2132020354;

    /**
     * Private constructor so the class only ever holds constants.
     */
    private R$string() {}
}
