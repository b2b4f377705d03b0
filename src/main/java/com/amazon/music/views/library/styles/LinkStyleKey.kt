package com.amazon.music.views.library.styles

/**
 * The link style keys, also named from this package.
 */
typealias LinkStyleKey = com.amazon.music.views.library.styles.keys.LinkStyleKey
