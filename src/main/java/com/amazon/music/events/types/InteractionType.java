package com.amazon.music.events.types;

/**
 * InteractionType of an app event. The constant names are those of the metrics
 * {@link com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType}, which LocalMapper
 * looks them up by.
 */
public enum InteractionType {
    TAP,
    SWIPE,
    PINCH,
    LONG_PRESS,
    DRAG,
    DROP,
    THREE_D_TOUCH,
    DOUBLE_TAP,
    REMOTE,
    VOICE,
    THREE_P_VOICE,
    TOGGLE,
    HEARABLE_COMMAND
}
