/*
 * Lists the kinds of casting target, each carrying a name equal to its constant, and maps such
 * names back to constants.
 */
package com.amazon.music.casting;

/** Casting category */
public enum CastingCategory {

    /** Undefined. */
    UNDEFINED("UNDEFINED"),

    /** Alexa 1P. */
    ALEXA_1P("ALEXA_1P"),

    /** Alexa WHA. */
    ALEXA_WHA("ALEXA_WHA"),

    /** Alexa 3P. */
    ALEXA_3P("ALEXA_3P"),

    /** Fire TV Devices. */
    FIRE_TV("FIRE_TV"),

    /** Fire Tablets. */
    FIRE_TABLET("FIRE_TABLET"),

    /** Chromecast. */
    CHROMECAST("CHROMECAST");

    private String mName;

    CastingCategory(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    /**
     * Matches case-sensitively over all constants; a null, unknown or differently cased value such
     * as "chromecast" yields UNDEFINED.
     */
    public static CastingCategory fromString(String value) {
        CastingCategory[] categories = values();
        for (CastingCategory category : categories) {
            if (category.mName.equals(value)) {
                return category;
            }
        }

        return UNDEFINED;
    }
}
