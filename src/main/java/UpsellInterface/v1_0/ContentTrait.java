package UpsellInterface.v1_0;

import java.util.Arrays;

/**
 * The content traits the server puts on an episode or show; the wire value of each is its name.
 * values() lists every trait this client knows, so callers can drop ones it does not.
 */
public final class ContentTrait {
    public static final String PRE_RELEASE = "PRE_RELEASE";
    public static final String EXCLUSIVE = "EXCLUSIVE";
    public static final String BONUS = "BONUS";
    public static final String AD_FREE = "AD_FREE";
    public static final String PARTIALLY_AD_FREE = "PARTIALLY_AD_FREE";
    public static final String AD_SUPPORTED = "AD_SUPPORTED";
    public static final String PARTIALLY_AD_SUPPORTED = "PARTIALLY_AD_SUPPORTED";

    private static final String[] VALUES = {
            PRE_RELEASE, EXCLUSIVE, BONUS, AD_FREE, PARTIALLY_AD_FREE, AD_SUPPORTED, PARTIALLY_AD_SUPPORTED
    };

    private ContentTrait() {
    }

    public static String[] values() {
        return Arrays.copyOf(VALUES, VALUES.length);
    }
}
