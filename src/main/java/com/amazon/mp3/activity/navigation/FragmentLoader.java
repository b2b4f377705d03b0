/*
 * Base for the loaders that FragmentController asks in turn; a subclass returns true once it has
 * handled a tab or intent, which ends the search, or false to pass it on.
 */
package com.amazon.mp3.activity.navigation;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

/**
 * Base class to be extended by other classes responsible for switching between fragments.
 */
public abstract class FragmentLoader {

    protected final FragmentActivity mFragmentActivity;
    protected final FragmentController mFragmentController;
    protected final String mTag;

    public FragmentLoader(
            final FragmentActivity fragmentActivity,
            final FragmentController fragmentController) {
        // getClass() gives the runtime subclass, so mTag names the concrete loader.
        mTag = this.getClass().getSimpleName();
        mFragmentActivity = fragmentActivity;
        mFragmentController = fragmentController;
    }

    protected FragmentActivity getActivity() {
        return mFragmentActivity;
    }

    protected abstract boolean navigateFromMenu(final int tabId);

    protected abstract boolean navigateFromIntent(final Intent intent);

}
