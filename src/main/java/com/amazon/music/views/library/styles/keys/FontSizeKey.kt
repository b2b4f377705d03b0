package com.amazon.music.views.library.styles.keys

/**
 * Keys of the style sheet's font sizes.
 */
enum class FontSizeKey(val key: String) {
    HEADLINE_1("headline_1"),
    HEADLINE_2("headline_2"),
    HEADLINE_3("headline_3"),
    HEADLINE_4("headline_4"),
    BODY_1("body_1"),
    BODY_2("body_2"),
    BODY_3("body_3"),
    BODY_4("body_4"),
    INDEX("index")
}
