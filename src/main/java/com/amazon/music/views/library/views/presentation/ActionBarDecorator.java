package com.amazon.music.views.library.views.presentation;

import android.view.View;

import com.amazon.ui.foundations.views.BaseButton;

/**
 * A page's action bar: title, back and action buttons, logo, feed button and search bar. Kept in
 * Java: Kotlin callers read the getters as properties ({@code searchBar}, {@code actionButton}).
 */
public interface ActionBarDecorator {
    void setTitle(String value);

    View getSearchBar();

    /**
     * Null margins leave that side as it was.
     */
    void setSearchBarMargins(Integer start, Integer top, Integer end, Integer bottom);

    /**
     * Adds room above the bar for the status bar.
     */
    void addTopMargin();

    BaseButton getActionButton();

    BaseButton getBackButton();

    void setBackButtonVisible(boolean value);

    void setActionBarVisible(boolean value);

    void setLogoVisible(boolean value);

    void setFeedButtonVisible(boolean value);
}
