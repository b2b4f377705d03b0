/*
 * Holds int identifiers for three drawables: calendar and share action icons and a play icon.
 */
package com.amazon.music.alps;

public final class R$drawable {
    public static final int ic_action_calendar = 2131231274;

    public static final int ic_action_share = 2131231315;

    public static final int ic_play_bauhaus = 2131231700;

    private R$drawable() {
    }
}
