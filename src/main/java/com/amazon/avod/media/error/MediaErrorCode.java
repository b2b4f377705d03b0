package com.amazon.avod.media.error;

/**
 * An error code reported outside the media framework (to the player's listeners and to reports).
 * The framework's internal errors each map onto one of these.
 */
public interface MediaErrorCode {
    /**
     * @return the code's name as reported.
     */
    String name();
}
