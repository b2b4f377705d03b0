package com.amazon.mp3.fragment.headerbar;

import com.amazon.mp3.actionbar.ActionBarProvider;

/**
 * A fragment that puts its own items into the host activity's action bar overflow menu. The host
 * hands it the action bar when the fragment is shown.
 */
public interface OverflowMenuReceiver {
    void setActionBarProvider(ActionBarProvider actionBarProvider);
}
