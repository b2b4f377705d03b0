/*
 * Labels which poll element a fade animation configuration applies to.
 */
package com.amazon.music.views.library.views.poll

enum class PollViewAnimationType {
    Highlighter,
    PercentageText,
    Footer
}
