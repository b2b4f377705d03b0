/*
 * Fixed set of three playback speed multipliers, each exposing its float factor through getSpeed.
 */
package com.amazon.music.media.playback;

public enum PlaybackSpeed {
    POINT_EIGHT(0.8f),
    ONE(1f),
    ONE_POINT_TWO(1.2f);

    private final float speed;

    private PlaybackSpeed(float speed) {
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }
}
