/*
 * Holds Android resource identifiers for the profiles package's layouts, from the edit-profile
 * screen to the profile list and the picker overflow fragment.
 */
package com.amazon.music.identity.profiles;

public final class R$layout {
    public static final int edit_profile = 2131624217;
    public static final int profile_avatar = 2131624668;
    public static final int profile_identity_main_activity = 2131624670;
    public static final int profile_list_fragment = 2131624671;
    public static final int profile_picker_overflow_fragment = 2131624673;

    private R$layout() {
    }
}
