package com.amazon.music.skyfire.ui.providers

import android.content.Context
import android.view.View

/**
 * Carries out the named actions templates trigger. Returns false for an action it doesn't know.
 */
interface ExternalActionProvider {
    fun handleAction(context: Context, name: String, args: Map<String, String>, view: View? = null): Boolean
}
