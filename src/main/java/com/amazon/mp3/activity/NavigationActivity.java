/*
 * Base activity that owns the support action bar and decides what its home button does.
 * initToolbar must run first: it installs the toolbar from the layout, passes the action bar to
 * ActionBarInfo and caches the bottom navigation bar container; until then mActionBar is null and
 * the guarded home-button and header methods do nothing. The request methods switch the home
 * button between back, close and hidden modes through mCloseIndicatorIsEnabled, which
 * handleNavigationButtonClick reads when the home item or a header back button is tapped. Volume
 * keys are also passed to the casting volume controller.
 */
package com.amazon.mp3.activity;

import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.actionbar.ActionBarProvider;
import com.amazon.mp3.activity.settings.LastViewedScreenUtil;
import com.amazon.mp3.bottomnavbar.BottomNavigationBarContainer;
import com.amazon.mp3.playback.casting.CastingVolumeController;
import com.amazon.music.curate.R;
import com.amazon.music.events.UserInteractionAppEvent;
import com.amazon.music.events.types.InteractionType;
import com.amazon.music.views.library.views.presentation.ActionBarDecorator;
import com.amazon.podcast.ActionBarInfo;

/**
 * Base activity that manages the action bar and navigation
 */
public abstract class NavigationActivity extends BaseActivity implements ActionBarProvider {

    private ConstraintLayout mParentLayout;

    private ActionBar mActionBar;
    private View mCustomActionView;
    /**
     * True only after requestHomeButtonAsStoreClose; the back and restore requests clear it.
     */
    private boolean mCloseIndicatorIsEnabled;
    private BottomNavigationBarContainer mBottomBarContainer;


    @Override
    public void requestHomeButtonAsBack() {
        // Skips work after destruction or before initToolbar has set the action bar.
        if (!isDestroyed() && mActionBar != null) {
            // With an ActionBarDecorator header, the back button lives inside the custom view and
            // the system up arrow is turned off. Both branches clear close mode.
            if (mCustomActionView != null && mCustomActionView instanceof ActionBarDecorator) {
                mCloseIndicatorIsEnabled = false;
                mActionBar.setDisplayHomeAsUpEnabled(false);
                ((ActionBarDecorator) mCustomActionView).setBackButtonVisible(true);
                ((ActionBarDecorator) mCustomActionView).getBackButton().setOnClickListener(view -> handleNavigationButtonClick());
            } else {
                // Without a decorator header, the system up arrow shows the go-back drawable.
                mActionBar.setDisplayHomeAsUpEnabled(true);
                mActionBar.setHomeAsUpIndicator(R.drawable.ic_navigation_goback);
                mActionBar.setHomeActionContentDescription(getString(com.amazon.mp3.automotiveOS.R.string.actionbar_navigate_up_content_description));
                mCloseIndicatorIsEnabled = false;
            }
        }
    }

    @Override
    public void requestHomeButtonAsStoreClose() {
        if (!isDestroyed() && mActionBar != null) {
            // In close mode, a home tap navigates to a tab instead of going back.
            mCloseIndicatorIsEnabled = true;
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setHomeAsUpIndicator(com.amazon.mp3.automotiveOS.R.drawable.btn_close);
            mActionBar.setHomeActionContentDescription(getString(com.amazon.mp3.automotiveOS.R.string.close_button_content_description));
        }
    }

    @Override
    public void restoreHomeButton() {
        if (!isDestroyed() && mActionBar != null) {
            mActionBar.setDisplayHomeAsUpEnabled(false);
            mCloseIndicatorIsEnabled = false;
        }
    }

    @Override
    public void setHomeButtonVisibility(final int visible) {
        if (!isDestroyed() && mActionBar != null) {
            // Only GONE hides the home icon; VISIBLE and INVISIBLE both show it.
            if (visible == View.GONE) {
                mActionBar.setDisplayShowHomeEnabled(false);
            } else {
                mActionBar.setDisplayShowHomeEnabled(true);
            }
        }
    }

    @Override
    public void setHeaderView(View view) {
        if(!isDestroyed() && mActionBar != null) {
            // Kept so requestHomeButtonAsBack can check whether the header is an
            // ActionBarDecorator; the title is hidden so the custom view takes its place.
            mCustomActionView = view;
            mActionBar.setCustomView(view);
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setDisplayShowCustomEnabled(true);
        }
    }

    /**
     * Returns the last view given to setHeaderView, even after removeHeaderView.
     */
    public View getHeaderView() {
        return mCustomActionView;
    }

    @Override
    public void removeHeaderView() {
        if(!isDestroyed() && mActionBar != null) {
            // Only hides the custom view; mCustomActionView is kept.
            mActionBar.setDisplayShowCustomEnabled(false);
        }
    }

    public boolean onOptionsItemSelected(final MenuItem item) {
        // android.R.id.home is the action bar's home or up item, so taps on the up arrow and the
        // close icon both arrive here.
        if (item.getItemId() == android.R.id.home) {
            this.handleNavigationButtonClick();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Provide Casting Volume Control to activity classess that don't have their own control
     *
     * @param keyCode The value of keyCode pressed
     * @param event   The key event
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each volume key moves casting volume by one step; super's result is returned, so normal
        // key handling still runs.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            CastingVolumeController.get().getCastingVolumeProvider().onAdjustVolume(-1);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            CastingVolumeController.get().getCastingVolumeProvider().onAdjustVolume(1);
        }
        return super.onKeyDown(keyCode, event);
    }

    private void handleNavigationButtonClick() {
        // Close mode never goes back or publishes the goBack event; if the container is null the
        // tap does nothing.
        if (mCloseIndicatorIsEnabled) {

            // Close navigates to the browse tab if supported, otherwise to the library tab.
            if (mBottomBarContainer != null) {
                if (AmazonApplication.getCapabilities().shouldBrowseBeSupported()) {
                    mBottomBarContainer.navigateToTab(LastViewedScreenUtil.LastViewedScreen.PRIME_MUSIC);
                } else {
                    mBottomBarContainer.navigateToTab(LastViewedScreenUtil.LastViewedScreen.LIBRARY);
                }
            }
            return;
        }
        // Back runs first, then the tap is recorded as a goBack interaction.
        this.onBackPressed();

        UserInteractionAppEvent.builder("goBack").withInteractionType(InteractionType.TAP).publish();
    }

    /** Initialize the toolbar */
    protected void initToolbar() {
        // The layout must contain this view with a toolbar inside it, because neither lookup is
        // null-checked before use.
        mParentLayout = findViewById(com.amazon.mp3.automotiveOS.R.id.home_menu_drawer);
        Toolbar toolbar = mParentLayout.findViewById(com.amazon.music.find.R.id.toolbar);
        setSupportActionBar(toolbar);
        mActionBar = getSupportActionBar();
        // ActionBarInfo receives the same instance, which may be null.
        ActionBarInfo.INSTANCE.setActionBar(mActionBar);
        if (mActionBar != null) {
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setDisplayHomeAsUpEnabled(false);
            mActionBar.setHomeButtonEnabled(true);
        }

        // May be null; handleNavigationButtonClick checks it before navigating.
        mBottomBarContainer = BottomNavigationBarContainer.getInstance();
    }
}
