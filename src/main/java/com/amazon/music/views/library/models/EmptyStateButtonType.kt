/*
 * Gives a closed set of four empty-state button kinds. Each holds the label it was built with and
 * returns it unchanged from getDisplayString. The subclass tells callers which action the button
 * stands for, and the string is what they show.
 */
package com.amazon.music.views.library.models

sealed class EmptyStateButtonType : EmptyStateButtonProvider {
    class EXPLORE(private val buttonString: String) : EmptyStateButtonType() {
        override fun getDisplayString(): String {
            return buttonString
        }
    }

    class RESET(private val buttonString: String) : EmptyStateButtonType() {
        override fun getDisplayString(): String {
            return buttonString
        }
    }

    class BUY(private val buttonString: String) : EmptyStateButtonType() {
        override fun getDisplayString(): String {
            return buttonString
        }
    }

    class ADDSONGS(private val buttonString: String) : EmptyStateButtonType() {
        override fun getDisplayString(): String {
            return buttonString
        }
    }
}
