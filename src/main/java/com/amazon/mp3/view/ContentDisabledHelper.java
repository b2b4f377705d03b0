package com.amazon.mp3.view;

import android.view.View;

/**
 * Helper class for enabled/disabled states for views.
 */
public class ContentDisabledHelper {
    /**
     * Adjust alpha for content for enabled/disabled states, adjust layer type to speed it up.
     * @param view to be enabled/disabled
     * @param enabled enabled state
     */
    public static void setContentEnabled(View view, boolean enabled) {
        if (enabled) {
            view.setLayerType(View.LAYER_TYPE_NONE, null);
            view.setAlpha(1.0f);
        } else {
            // While translucent, the view is drawn to a hardware layer so the alpha is applied
            // once to the layer. The layer is dropped again once fully opaque.
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            view.setAlpha(0.3f);
        }
    }
}
