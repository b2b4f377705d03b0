package com.amazon.music.views.library.providers;

import android.view.View;

/**
 * A view whose content (the part that is dimmed or enabled) is a view nested inside it.
 */
public interface NestedContentView {
    View getContentView();
}
