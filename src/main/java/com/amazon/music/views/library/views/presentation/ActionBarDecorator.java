package com.amazon.music.views.library.views.presentation;

import android.view.View;

import com.amazon.ui.foundations.views.BaseButton;

/**
 * An action bar a screen decorates: its title, logo, search bar and buttons.
 */
public interface ActionBarDecorator {

    /**
     * Sets the search bar's margins; a null margin is left as it is.
     */
    void setSearchBarMargins(Integer start, Integer top, Integer end, Integer bottom);

    void addTopMargin();

    void setTitle(String value);

    View getSearchBar();

    BaseButton getActionButton();

    void setBackButtonVisible(boolean value);

    BaseButton getBackButton();

    void setActionBarVisible(boolean value);

    void setLogoVisible(boolean value);

    void setFeedButtonVisible(boolean value);
}
