package com.amazon.music.skyfire.ui.providers

import DrateNo.v1_0.TriggerExternalContextMenuMethod
import android.content.Context
import android.view.ContextMenu
import android.view.MenuItem

/**
 * Fills and answers the context menu a skyfire method asks for.
 */
interface ContextMenuProvider {
    fun openMenu(context: Context, menu: ContextMenu, method: TriggerExternalContextMenuMethod)

    fun onMenuItemSelected(menuItem: MenuItem): Boolean
}
