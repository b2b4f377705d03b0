/*
 * Names the gesture or other input behind a UI interaction, with the string reported for each.
 */
package com.amazon.music.metrics.mts.event.types.uiinteraction;

import com.amazon.music.metrics.mts.event.types.core.MetricValueType;

public enum  InteractionType implements MetricValueType {
    TAP("TAP"),
    SWIPE("SWIPE"),
    PINCH("PINCH"),
    LONG_PRESS("LONG_PRESS"),
    DRAG("DRAG"),
    DROP("DROP"),
    /**
     * Java identifiers cannot start with a digit, so this constant and THREE_P_VOICE spell out the
     * number, while their reported values begin with 3.
     */
    THREE_D_TOUCH("3D_TOUCH"),
    DOUBLE_TAP("DOUBLE_TAP"),
    REMOTE("REMOTE"),
    VOICE("VOICE"),
    THREE_P_VOICE("3P_VOICE"),
    TOGGLE("TOGGLE"),
    HEARABLE_COMMAND("HEARABLE_COMMAND");

    private final String mMetricValue;

    private InteractionType(String metricValue) {
        mMetricValue = metricValue;
    }

    public String getMetricValue() {
        return mMetricValue;
    }
}
