package UpsellInterface.v1_0;

import java.util.Arrays;

/**
 * The subscriptions an upsell can offer for a piece of content; the wire value of each is its name.
 */
public final class UpsellType {
    public static final String UNLIMITED = "UNLIMITED";
    public static final String PRIME = "PRIME";

    private static final String[] VALUES = {UNLIMITED, PRIME};

    private UpsellType() {
    }

    public static String[] values() {
        return Arrays.copyOf(VALUES, VALUES.length);
    }
}
