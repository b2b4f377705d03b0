/*
 * Activity base that hosts tabbed fragments in a FragmentTabHost. onCreate builds the host as the
 * whole content view, and the host's state is restored from and saved into the instance state.
 * Tabs are unlocked and the selected tab reselected on each resume and each gain of window focus,
 * and locked again on pause. Subclasses create each tab's fragment on demand, and the back key
 * goes first to the selected tab's fragment.
 */
package com.amazon.mp3.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import androidx.fragment.app.Fragment;

import com.amazon.mp3.activity.BaseActivity;

public abstract class FragmentTabActivity extends BaseActivity
{
    // Host for the tabs and their fragments.
    private FragmentTabHost mTabHost = null;
    /**
     * Passed to hideOrShowElements on every getTabHost call. Nothing in this class changes it from
     * false.
     */
    private boolean mHidden = false;

    public abstract Fragment lazyCreateFragmentForTab(int tabIndex);
    protected void onSelectedTabChanged(int tabIndex) {}

    public FragmentTabHost getTabHost()
    {
        // The host is built here, and made the content view, only if onCreate has not built it
        // yet.
        if (mTabHost == null)
        {
            // We have to construct the new tabs before we can hide them
            mTabHost = new FragmentTabHost(this);
            mTabHost.hideOrShowElements(mHidden);
            setContentView(mTabHost);
        }
        else
        {
            mTabHost.hideOrShowElements(mHidden);
        }
        return mTabHost;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // pre-condition
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // requestWindowFeature above must run before any content is set, so it comes before
        // super.onCreate and setContentView.
        super.onCreate(savedInstanceState);
        mTabHost = new FragmentTabHost(this);
        setContentView(mTabHost);
        // savedInstanceState is null on a fresh start; the host receives it either way.
        mTabHost.restoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            mTabHost.saveInstanceState(outState);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        refreshTabs();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus)
        {
            refreshTabs();
        }
    }

    private void refreshTabs()
    {
        mTabHost.unlockTabs();
        // A value of -1 means no tab is selected, and then nothing is reselected.
        if(mTabHost.getSelectedTab() != -1)
        {
            // Ensure the tab widget is unfocused when we enter the tab activity
            mTabHost.getTabWidget().defocusAllTabs();
            // Sets the current tab to itself again so the selection is reapplied after the tabs
            // are unlocked.
            mTabHost.setSelectedTab(mTabHost.getSelectedTab());
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        mTabHost.lockTabs();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            FragmentTabHost tabHost = getTabHost();
            if (tabHost != null)
            {
                // The selected fragment is cast to BaseFragment. If its onBackPressed returns
                // true, the key is consumed; otherwise the activity's default handling runs.
                final BaseFragment fragment = (BaseFragment) tabHost.getSelectedTabFragment();
                if (fragment.onBackPressed())
                {
                    return true;
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
