package com.amazon.mp3.actionbar;

import android.view.View;

/**
 * Gives fragments access to the host's action bar: a custom header view and the behaviour of
 * the home button.
 */
public interface ActionBarProvider {
    void setHeaderView(View headerView);

    void removeHeaderView();

    void requestHomeButtonAsBack();

    void requestHomeButtonAsStoreClose();

    void restoreHomeButton();

    void setHomeButtonVisibility(int visibility);
}
