/*
 * Animation resource identifiers, each passed to AnimationUtils.loadAnimation or a similar loader
 * to obtain the animation.
 */
package com.amazon.music.views.library;

public final class R$anim {
    public static final int dmmviewlibrary_fade_in_hotpsot = 2130772005;
    public static final int dmmviewlibrary_overlay_loading_spinner = 2130772007;
    public static final int poll_layout_animation = 2130772024;
    private R$anim() {
    }
}
