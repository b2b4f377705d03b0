/*
 * Maps three More-menu tab ids and one intent target to screens: downloads replaces the container
 * fragment through the controller, while help and settings start separate activities and leave the
 * container unchanged. Returning true tells FragmentController to stop trying the remaining
 * loaders.
 */
package com.amazon.mp3.activity.navigation;

import android.content.Intent;
import android.os.BaseBundle;

import androidx.fragment.app.FragmentActivity;

import com.amazon.mp3.activity.settings.SettingsActivity;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.help.HelpUtil;
import com.amazon.mp3.library.fragment.DownloadsFragment;
import com.amazon.music.events.UserInteractionAppEvent;

/**
 * The {@link MoreMenuFragmentLoader} is responsible for loading the appropriate
 * Fragment from the More view and external requests.
 */
final class MoreMenuFragmentLoader extends FragmentLoader {

    public MoreMenuFragmentLoader(
            final FragmentActivity fragmentActivity,
            final FragmentController fragmentController) {
        super(fragmentActivity, fragmentController);
    }

    @Override
    public boolean navigateFromMenu(final int tabId) {
        // Every handled tab returns true, even those that open activities, so no later loader sees
        // these ids.
        switch (tabId) {
            case R.id.more_downloads_tab:
                // From the menu no back-stack push is requested, though changeScreenFragment still
                // adds one when the stack is already non-empty.
                onDownloadsMenuSelected(false);
                return true;

            case R.id.more_help_tab:
                onHelpSelected();
                return true;

            case R.id.more_settings_tab:
                onSettingsMenuSelected();
                return true;
            default:
                // Ignore this tab not handled by this loader
                return false;
        }
    }

    @Override
    public boolean navigateFromIntent(final Intent intent) {
        // When called from FragmentController this is not null, since it returns early for an
        // intent without extras.
        final BaseBundle extras = intent.getExtras();
        final String fragmentName = extras.getString("com.amazon.mp3.fragment.extra");
        // The same flag feeds both the new fragment and the back-stack decision; when absent it is
        // false.
        boolean addToBackStack = extras.getBoolean("add_to_back_stack", false);

        if (DownloadsFragment.class.getSimpleName().equals(fragmentName)) {
            onDownloadsMenuSelected(addToBackStack);
            return true;
        }
        return false;
    }

    /**
     * Opens the {@link SettingsActivity}
     */
    private void onSettingsMenuSelected() {
        final Intent intent = SettingsActivity.getStartIntent(mFragmentActivity);
        // The request code tags the result that comes back to this activity.
        mFragmentActivity.startActivityForResult(intent, SettingsActivity.SETTINGS_REQUEST_CODE);
        UserInteractionAppEvent.builder("goSettings").publish();
    }

    /**
     * Switch to the {@link DownloadsFragment}
     */
    private void onDownloadsMenuSelected(boolean isInBackStack) {
        mFragmentController.changeScreenFragment(
                DownloadsFragment.newInstance(isInBackStack), isInBackStack, false);
    }

    /**
     * Opens the library help
     */
    private void onHelpSelected() {
        final Intent intent = HelpUtil.getHelpIntent(HelpUtil.HelpType.LIBRARY);
        mFragmentActivity.startActivity(intent);
    }

}
