package com.amazon.music.find.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager

object KeyboardUtils {

    /**
     * Shows the keyboard based on the flags specified
     * @param context context
     * @param view view that is going to receive focus once and where the keyboard is going to stay
     * @param force to force keyboard show/hide function
     * @param showFlags flags according to documentation, show as implicit
     * @param toggleShowFlags flags according to documentation to show
     * @param toggleHideFlags flags according to documentation to hide
     */
    fun showKeyboard(
        context: Context,
        view: View,
        force: Boolean = false,
        showFlags: Int = InputMethodManager.SHOW_IMPLICIT,
        toggleShowFlags: Int = InputMethodManager.SHOW_FORCED,
        toggleHideFlags: Int = InputMethodManager.HIDE_IMPLICIT_ONLY
    ) {
        // When force is set, the toggle runs before showSoftInput, so the show request comes after
        // it.
        with(context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager) {
            if (force) {
                // Toggles soft input visibility
                toggleSoftInput(toggleShowFlags, toggleHideFlags)
            }
            // This runs whether or not force is set.
            showSoftInput(view, showFlags)
        }
    }

    /**
     * Hides the keyboard if it is currently shown
     * @param context context
     * @param view view where the keyboard is currently shown
     * @param flags flags according to documentation
     */
    fun hideKeyboard(
        context: Context,
        view: View,
        flags: Int = 0
    ) {
        with(context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager) {
            hideSoftInputFromWindow(view.windowToken, flags)
        }
    }

    /**
     * Hides the keyboard if it is currently shown
     * @param activity activity
     * @param flags flags according to documentation
     */
    fun hideKeyboard(activity: Activity, flags: Int = 0) {
        val inputMethodManager =
            activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        // Nothing is hidden unless the input method is accepting text. With no focused view the
        // decor view's token is used. If both are null, nothing happens.
        if (inputMethodManager.isAcceptingText) {
            val currentFocus = activity.currentFocus ?: activity.window?.decorView
            if (currentFocus != null) {
                inputMethodManager.hideSoftInputFromWindow(
                    currentFocus.windowToken,
                    flags
                )
            }
        }
    }

    /**
     * Shows the keyboard based on the flags specified as well as whenever the focusable is
     * focused it will only show the keyboard if the view is focused at the time this function is
     * completed
     * @param view the view that will be shown the keyboard if its focused
     * @param force to force keyboard show/hide function
     * @param showFlags flags according to documentation, show as implicit
     * @param toggleShowFlags flags according to documentation to show
     * @param toggleHideFlags flags according to documentation to hide
     */
    fun View.focusAndShowKeyboard(
        force: Boolean,
        showFlags: Int = InputMethodManager.SHOW_IMPLICIT,
        toggleShowFlags: Int = InputMethodManager.SHOW_FORCED,
        toggleHideFlags: Int = InputMethodManager.HIDE_IMPLICIT_ONLY
    ) {
        // Focus is requested first so that showTheKeyboardNow's isFocused check can pass.
        requestFocus()
        // If the window has no focus yet, showing waits until it gains focus.
        if (hasWindowFocus()) {
            showTheKeyboardNow(this, force, showFlags, toggleShowFlags, toggleHideFlags)
        } else {
            viewTreeObserver.addOnWindowFocusChangeListener(object :
                ViewTreeObserver.OnWindowFocusChangeListener {
                override fun onWindowFocusChanged(hasFocus: Boolean) {
                    if (hasFocus) {
                        showTheKeyboardNow(
                            view = this@focusAndShowKeyboard,
                            force = force,
                            showFlags = showFlags,
                            toggleShowFlags = toggleShowFlags,
                            toggleHideFlags = toggleHideFlags
                        )
                        // The listener is removed after the first gain of focus, so it shows at
                        // most once. A loss of focus leaves it registered.
                        viewTreeObserver.removeOnWindowFocusChangeListener(this)
                    }
                }
            })
        }
    }

    /**
     * Posts a request to show the keyboard if the view is focused.
     * @param view view
     * @param force to force show/hide of the keyboard
     * @param showFlags flags for show
     * @param toggleShowFlags once forced to show then use these params
     * @param toggleHideFlags once forced to hide then use these to hide
     */
    private fun showTheKeyboardNow(
        view: View,
        force: Boolean,
        showFlags: Int,
        toggleShowFlags: Int,
        toggleHideFlags: Int
    ) {
        // Focus is checked again here, so a view that lost focus in the meantime gets no keyboard.
        if (view.isFocused) {
            // Shows the keyboard from the view's message queue, using the view's context
            view.post {
                showKeyboard(
                    context = view.context,
                    view = view,
                    force = force,
                    showFlags = showFlags,
                    toggleShowFlags = toggleShowFlags,
                    toggleHideFlags = toggleHideFlags
                )
            }
        }
    }
}
