package com.amazon.mp3.fragment.contextmenu;

/**
 * The kind of page a context menu is opened from; menus offer different actions on each.
 */
public enum ContextMenuPageType {
    /** Opened by a long press on an item in a list or grid. */
    LONG_PRESS,
    /** Opened from a page of the customer's library. */
    LIBRARY,
    /** Opened from a detail page (album, playlist, artist). */
    DETAIL,
    /** Opened from search results. */
    SEARCH
}
