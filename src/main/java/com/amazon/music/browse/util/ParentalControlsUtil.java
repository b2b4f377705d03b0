package com.amazon.music.browse.util;

import com.amazon.musicensembleservice.AllowedParentalControls;

/**
 * Util for parental controls
 */
public class ParentalControlsUtil {

    /**
     * Get Parental Controls
     * @param isExplicitMGBlocked - whether explicit content is blocked
     * @return AllowedParentalControls
     */
    public static AllowedParentalControls getParentalControls(boolean isExplicitMGBlocked) {

        AllowedParentalControls parentalControls = new AllowedParentalControls();
        // The flag is inverted: true (explicit blocked) sets hasExplicitLanguage to false, and
        // false sets it to true.
        parentalControls.setHasExplicitLanguage(!isExplicitMGBlocked);

        return parentalControls;
    }

    /**
     * Get Parental Controls
     * @param isExplicitMGBlocked - whether explicit content is blocked
     * @return AllowedParentalControls
     */
    public static com.amazon.musicensembleservice.brush.AllowedParentalControls getBrushParentalControls(
            boolean isExplicitMGBlocked) {

        com.amazon.musicensembleservice.brush.AllowedParentalControls parentalControls = new com.amazon.musicensembleservice.brush.AllowedParentalControls();
        // Same inversion as above, but builds the brush model class, which is a separate type with
        // the same simple name.
        parentalControls.setHasExplicitLanguage(!isExplicitMGBlocked);

        return parentalControls;
    }
}
