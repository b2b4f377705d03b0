/*
 * Integer resource ids for the drawables the playback notification uses: play, pause, previous and
 * next with disabled variants, rewind and fast-forward, like and dislike in filled and outline
 * forms, add, a disabled check and the status bar icon. The values only identify resources and
 * carry no meaning of their own.
 */
package com.amazon.music.playbacknotification;

public final class R$drawable {
    public static final int ic_action_add = 2131231266;
    public static final int ic_action_dislike = 2131231280;
    public static final int ic_action_dislike_outline = 2131231283;
    public static final int ic_action_like = 2131231300;
    public static final int ic_action_like_outline = 2131231303;
    public static final int ic_check_larger_disabled = 2131231365;
    public static final int ic_playback_fast_forward_notification = 2131231711;
    public static final int ic_playback_next = 2131231714;
    public static final int ic_playback_next_disabled = 2131231715;
    public static final int ic_playback_pause = 2131231717;
    public static final int ic_playback_play = 2131231723;
    public static final int ic_playback_previous = 2131231730;
    public static final int ic_playback_previous_disabled = 2131231731;
    public static final int ic_playback_rewind_notification = 2131231738;
    public static final int statusbar_icon = 2131232383;

    /**
     * Private constructor so the class is never instantiated and serves only as a holder for
     * constants.
     */
    private R$drawable() {}
}
