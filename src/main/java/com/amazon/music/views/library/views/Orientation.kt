/*
 * Two values that name a layout direction: horizontal or vertical.
 */
package com.amazon.music.views.library.views

enum class Orientation {
    HORIZONTAL,
    VERTICAL
}
