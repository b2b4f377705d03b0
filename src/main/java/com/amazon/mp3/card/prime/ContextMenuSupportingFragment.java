package com.amazon.mp3.card.prime;

import android.view.View;

/**
 * A fragment that can open a context menu for one of its views, on behalf of a context menu
 * provider.
 */
public interface ContextMenuSupportingFragment {
    void openContextMenuForView(ContextMenuHandler contextMenuHandler, View view);
}
