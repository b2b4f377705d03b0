package com.amazon.music.views.library.styles.keys

/**
 * Declaration order sets ordinal() and the order of values(), so add new entries at the end to
 * keep existing ordinals. No two constants share a key.
 */
enum class FontStyleKey(val key: String) {
    HEADLINE_1("Headline_1"),
    HEADLINE_1_NARROW("Headline_1_Narrow"),
    HEADLINE_2("Headline_2"),
    HEADLINE_3("Headline_3"),
    HEADLINE_4("Headline_4"),
    PRIMARY("Primary"),
    PRIMARY_BOLD("Primary_Bold"),
    PRIMARY_GLASS("Primary_Glass"),
    PRIMARY_2("Primary_2"),
    PRIMARY_2_BOLD("Primary_2_Bold"),
    PRIMARY_2_ACCENT("Primary_2_Accent"),
    PRIMARY_2_BOLD_ACCENT("Primary_2_Bold_Accent"),
    SECONDARY("Secondary"),
    SECONDARY_GLASS_BOLD("Secondary_Glass_Bold"),
    TERTIARY("Tertiary"),
    TERTIARY_BOLD("Tertiary_Bold"),
    ACCENT_TERTIARY("Accent_Tertiary"),
    SECONDARY_TERTIARY("Secondary_Tertiary"),
    LABEL("Label"),
    DISABLED_LABEL("Disabled_Label"),
    INDEX("Index"),
    /**
     * The key keeps the upper-case DP prefix instead of the mixed case used elsewhere.
     */
    DP_TERTIARY("DP_Tertiary"),
    INDEX_PRIMARY("Index_Primary"),
    INDEX_SECONDARY("Index_Secondary"),
    TABS("Tabs"),
    PRIMARY_HUGE("Primary_Huge"),
    SECONDARY_HUGE("Secondary_Huge"),
    SECONDARY_BIG("Secondary_Big"),
    LYRICS_XRAY("Lyrics_Xray"),
    STAGE_OVERLAYS_COMPACT("Stage_Overlays_Compact"),
    STAGE_OVERLAYS_MEDIUM("Stage_Overlays_Medium"),
    STAGE_OVERLAYS_GLASS_MEDIUM("Stage_Overlays_Glass_Medium"),
    STAGE_OVERLAYS_SMALL("Stage_Overlays_Small"),
    DYNAMIC_MESSAGING_MODAL_BODY("Dynamic_Messaging_Modal_Body"),
    DYNAMIC_MESSAGING_MODAL_HEADLINE("Dynamic_Messaging_Modal_Headline"),
    PRIMARY_T1_HUGE_SHARPGROTESK("Primary_T1_Huge_SharpGrotesk"),
    PRIMARY_T2_BIG_SHARPGROTESK("Primary_T2_Big_SharpGrotesk"),
    PRIMARY_T1_BIG_SHARPGROTESK("Primary_T1_Big_SharpGrotesk"),
    PRIMARY_T1_BIG_EMBER_RG("Primary_T1_Big_Ember_RG"),
    PRIMARY_GLASS_T3_BIG_EMBER_RG("Primary_Glass_T3_Big_Ember_RG"),
    PRIMARY_GLASS_T2_BIG_EMBER_RG("Primary_Glass_T2_Big_Ember_RG"),
    /**
     * From here on, keys repeat the constant name in mixed case, including the font-name suffixes,
     * which are not expanded.
     */
    PRIMARY_HEADLINE_3_MEDIUM_SHARPGROTESK("Primary_Headline_3_Medium_SharpGrotesk"),
    ACCENT_HEADLINE_3_EMBER_BD("Accent_Headline_3_Ember_BD"),
    PRIMARY_HEADLINE_3_EMBER_BD("Primary_Headline_3_Ember_BD"),
    PRIMARY_HEADLINE_4_BIG_SHARPGROTESK("Primary_Headline_4_Big_SharpGrotesk"),
    BASE_HEADLINE_4_TALL_EMBER_RG_IT("Base_Headline_4_Tall_Ember_RG_IT"),
    BASE_HEADLINE_2("Base_Headline_2"),
    BASE_T2_BIG_EMBER_RG("Base_T2_Big_Ember_RG"),
    BASE_T2_BIG_EMBER_BD("Base_T2_Big_Ember_BD"),
    PRIMARY_TITLE("Primary_Title"),
    PRIMARY_GLASS_T1_HUGE_EMBER_RG("Primary_Glass_T1_Huge_Ember_RG"),
    PRIMARY_GLASS_T1_SHARPGROTESK("Primary_Glass_T1_SharpGrotesk"),
    PRIMARY_GLASS_T1_HUGE_SHARPGROTESK("Primary_Glass_T1_Huge_SharpGrotesk")
}
