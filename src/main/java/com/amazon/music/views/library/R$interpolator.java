/*
 * Interpolator resource identifiers, loaded through AnimationUtils.loadInterpolator to shape
 * animation timing.
 */
package com.amazon.music.views.library;

public final class R$interpolator {
    public static final int ease_in_out_steep = 2131558406;
    public static final int linear_interpolator = 2131558408;
    private R$interpolator() {
    }
}
