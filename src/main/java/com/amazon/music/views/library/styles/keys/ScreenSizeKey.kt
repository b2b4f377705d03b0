package com.amazon.music.views.library.styles.keys

/**
 * Screen size classes, smallest first: the style sheet compares them by this order.
 */
enum class ScreenSizeKey(val key: String) {
    XSMALL("xsmall"),
    SMALL("small"),
    MEDIUM("medium"),
    LARGE("large"),
    XLARGE("xlarge"),
    XLARGE2("xlarge2"),
    XLARGE3("xlarge3"),
    XLARGE4("xlarge4")
}
