package UpsellInterface.v1_0;

import java.util.Arrays;

/**
 * How much of an episode the customer may play; the wire value of each mode is its name.
 * NONE means not playable without an upsell.
 */
public final class PlaybackMode {
    public static final String FULL_ACCESS = "FULL_ACCESS";
    public static final String NONE = "NONE";

    private static final String[] VALUES = {FULL_ACCESS, NONE};

    private PlaybackMode() {
    }

    public static String[] values() {
        return Arrays.copyOf(VALUES, VALUES.length);
    }
}
