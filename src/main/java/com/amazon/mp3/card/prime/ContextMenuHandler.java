/*
 * Builds a context menu and handles a selection from it, both given the same context data string.
 */
package com.amazon.mp3.card.prime;

import android.view.ContextMenu;
import android.view.MenuItem;

public interface ContextMenuHandler {
    public void onCreateContextMenu(final ContextMenu menu, final String contextData);
    boolean onContextMenuItemSelected(final MenuItem menuItem, final String contextData);
}
