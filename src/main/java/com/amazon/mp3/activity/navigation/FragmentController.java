package com.amazon.mp3.activity.navigation;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.catalog.fragment.PlayQueueFragment;
import com.amazon.mp3.util.Log;

/**
 * The {@link FragmentController} class provides helpful methods to navigate across
 * parts of the application.
 */
public class FragmentController {

    private static final String TAG = FragmentController.class.getSimpleName();

    private final int mPageContainerId;
    private final FragmentActivity mFragmentActivity;
    private FragmentChangedCallback mChangedCallback;

    private final FragmentLoader[] mFragmentLoader;

    /**
     * A callback to register to listen to when a fragment changes.
     */
    public interface FragmentChangedCallback {
        void onChange();
    }

    /**
     * Constructor.
     *
     * @param fragmentActivity The activity using this {@link FragmentController}
     * @param pageContainerId  The id of the container in which fragments are swapped
     */
    public FragmentController(final FragmentActivity fragmentActivity, final int pageContainerId) {
        mPageContainerId = pageContainerId;
        mFragmentActivity = fragmentActivity;
        // The order is the lookup order: the first loader whose handler returns true wins, and
        // showDefaultLibraryScreen casts index 0 to LibraryFragmentLoader, so that loader must
        // stay first.
        mFragmentLoader = new FragmentLoader[] {
            new LibraryFragmentLoader(fragmentActivity, this),
            new StoreFragmentLoader(fragmentActivity, this),
            new MoreMenuFragmentLoader(fragmentActivity, this),
            new PrimeFragmentLoader(fragmentActivity, this),
            new NowPlayingFragmentLoader(fragmentActivity, this),
            new ExploreFragmentLoader(fragmentActivity, this),
            new ALPSFragmentLoader(fragmentActivity, this)
        };
    }

    /**
     * Shows the music or default screen of the library.
     */
    public void showDefaultLibraryScreen() {
        ((LibraryFragmentLoader) mFragmentLoader[0]).showMusicOrDefaultScreen();
    }

    /**
     * Replace current fragment with the one corresponding to a menu item.
     *
     * @param tabId identifier of the menu item
     * @return {@code true} if the transitions succeeds, or {@code false} otherwise.
     */
    public final boolean navigateFromMenu(final int tabId) {
        // Stops at the first loader that claims the tab, so a tab id handled by two loaders only
        // reaches the earlier one in the array.
        for (final FragmentLoader navigator : mFragmentLoader) {
            if (navigator.navigateFromMenu(tabId)) {
                return true;
            }
        }
        return false;

    }

    /**
     * Replace current fragment with the one defined in an {@link Intent}.
     *
     * @param intent The intent containing the extras to identify the fragment
     * @return {@code true} if the transitions succeeds, or {@code false} otherwise.
     */
    public final boolean navigateFromIntent(final Intent intent) {
        // First match wins, as in navigateFromMenu; false means no loader recognised the intent.
        // An intent without extras names no fragment, so no loader can handle it.
        if (intent.getExtras() == null) {
            return false;
        }
        for (final FragmentLoader navigator : mFragmentLoader) {
            if (navigator.navigateFromIntent(intent)) {
                return true;
            }
        }
        return false;
    }

    public void setFragmentChangedCallback(FragmentChangedCallback callback) {
        mChangedCallback = callback;
    }

    /**
     * @return The {@link FragmentActivity} that is utilizing the {@link FragmentController}.
     */
    public FragmentActivity getFragmentActivity() {
        return mFragmentActivity;
    }

    /**
     * Get the current displayed screen fragment.
     *
     * @return the current {@link Fragment}
     */
    public Fragment getCurrentFragment() {
        return  mFragmentActivity
                .getSupportFragmentManager()
                .findFragmentById(mPageContainerId);
    }

    /**
     * Shows a {@link DialogFragment} in the {@link FragmentActivity}.
     *
     * @param fragment The dialog.
     */
    public void showDialogFragment(final DialogFragment fragment) {
        this.showDialogFragment(fragment, null);
    }

    /**
     * Shows a {@link DialogFragment} in the {@link FragmentActivity} with a tag that can be
     * found with {@link FragmentManager#findFragmentByTag(String)}.
     *
     * @param fragment The dialog.
     * @param tag The tag to associate with the dialog fragment.
     */
    public void showDialogFragment(final DialogFragment fragment, final String tag) {
        fragment.show(mFragmentActivity.getSupportFragmentManager(), tag);
    }

    /**
     * Get the name (or tag) of the current displayed screen fragment.
     *
     * @return the current {@link Fragment} Tag
     */
    public String getCurrentFragmentName() {
        Fragment fragment = getCurrentFragment();
        // An empty container yields "", which changeScreenFragment relies on to skip adding a back
        // stack entry when nothing is shown yet.
        return (fragment == null) ? "" : fragment.getClass().getSimpleName();
    }


    /**
     * Change the fragment within the container.
     *
     * @param fragment          The new fragment to place in the container.
     * @param addToBackStack    Whether to add the old fragment to the fragment back stack.
     * @param forceInvalidation Whether to force the fragment in the container to be replaced if
     *                          it's the same.
     */
    public void changeScreenFragment(
            Fragment fragment, boolean addToBackStack, boolean forceInvalidation
    ) {
        changeScreenFragment(fragment, addToBackStack, forceInvalidation, false);
    }

    /**
     * Change the fragment within the container.
     *
     * @param fragment          The new fragment to place in the container.
     * @param addToBackStack    Whether to add the old fragment to the fragment back stack.
     * @param forceInvalidation Whether to force the fragment in the container to be replaced if
     *                          it's the same.
     * @param anim              Whether to run the animation.
     */
    public void changeScreenFragment(
        Fragment fragment, boolean addToBackStack, boolean forceInvalidation, boolean anim) {
        changeScreenFragment(fragment, addToBackStack, forceInvalidation, anim,
                R.anim.zoom_in, R.anim.fragment_fade_out);
    }

    /**
     * Change the fragment within the container.
     *
     * @param fragment               The new fragment to place in the container.
     * @param addToBackStack         Whether to add the old fragment to the fragment back stack.
     * @param forceInvalidation      Whether to force the fragment in the container to be replaced
     *                               if it's the same.
     * @param anim                   Whether to run the animation.
     * @param customAnimationResource Resources Ids to use for the animation, this can be either
     *                                2 or 4 arguments.
     */
    public void changeScreenFragment(
            Fragment fragment,
            boolean addToBackStack,
            boolean forceInvalidation,
            boolean anim,
            int... customAnimationResource) {
        // Screens are compared by simple class name only, so two fragment classes with the same
        // simple name count as the same screen.
        String fragmentName = fragment.getClass().getSimpleName();

        // If the play queue is already shown, do nothing
        if (fragment instanceof PlayQueueFragment && getCurrentFragmentName().equals(fragmentName)) {
            return;
        }

        // Check to see if we need to replace the fragment
        if (!forceInvalidation
                && getCurrentFragmentName().equals(fragmentName)
                && !mFragmentActivity.getIntent()
                .getBooleanExtra("com.amazon.mp3.launch.EXTERNAL", false)) {
            // If we already have this exact screen, don't replace it,
            // we just need to update the fragment state
            Bundle args = getCurrentFragment().getArguments();
            // If the shown fragment has no arguments, the new arguments are discarded rather than
            // attached.
            if (args != null && fragment.getArguments() != null) {
                // Keys in the new arguments overwrite matching keys already held by the shown
                // fragment.
                args.putAll(fragment.getArguments());
            }
            return;
        }

        FragmentManager fragmentManager = mFragmentActivity.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();

        // Custom anims if desired
        if (anim) {
            // Any length other than 2 or 4 is only logged; the transaction still goes ahead
            // without custom animations.
            if (customAnimationResource.length == 4) {
                ft.setCustomAnimations(customAnimationResource[0], customAnimationResource[1],
                        customAnimationResource[2], customAnimationResource[3]);
            } else if (customAnimationResource.length == 2) {
                ft.setCustomAnimations(customAnimationResource[0], customAnimationResource[1]);
            } else {
                Log.error(TAG, "Either 2 or 4 custom animation Ids must be provided");
            }
        }

        // Once anything is on the back stack, every later change is added too, whatever the caller
        // passed.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            addToBackStack = true;
        }

        // Apply new fragment
        ft.replace(mPageContainerId, fragment);
        // The entry is named after the new fragment's simple name, the name
        // clearBackStack(Fragment) pops to. No entry is added when the container was empty.
        if (addToBackStack && !TextUtils.isEmpty(getCurrentFragmentName())) {
            ft.addToBackStack(fragmentName);
        }

        // Commits even after the activity state is saved, at the cost of possibly losing this
        // change if the activity is restored.
        ft.commitAllowingStateLoss();

        // Notify listeners that the fragment has changed
        if (mChangedCallback != null) {
            // The commit is only scheduled, so during this callback getCurrentFragment may still
            // return the previous fragment.
            mChangedCallback.onChange();
        }
    }


    /**
     * Pops the activities backstack.
     */
    public void popBackStack() {
        FragmentManager fragmentManager = mFragmentActivity.getSupportFragmentManager();
        try {
            // Asynchronous pop; an IllegalStateException, for example once state is saved, is
            // logged and the pop is skipped.
            fragmentManager.popBackStack();
        } catch (IllegalStateException e) {
            Log.error(TAG, "FragmentManager popBackStackImmediate() failed, No-op", e);
        }
    }

    /**
     * Pops all the fragments.  Leaves the {@link Fragment} specified on
     * the back stack.
     *
     * @param fragment The {@link Fragment} to pop to
     */
    public void clearBackStack(final Fragment fragment) {
        final String fragmentName = fragment.getClass().getSimpleName();
        final FragmentManager fragmentManager = mFragmentActivity.getSupportFragmentManager();
        try {
            // Flag 0 pops the entries above the one named after this fragment and keeps that
            // entry; if no entry has that name, nothing is popped.
            fragmentManager.popBackStackImmediate(fragmentName, 0);
        } catch (IllegalStateException e) {
            Log.error(TAG, "FragmentManager popBackStackImmediate() failed, No-op", e);
        }
    }

    /**
     * Pops all the fragments on the back stack.
     */
    public void clearBackStack() {
        final FragmentManager fragmentManager = mFragmentActivity.getSupportFragmentManager();
        try {
            // A null name with POP_BACK_STACK_INCLUSIVE empties the whole back stack.
            fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } catch (IllegalStateException e) {
            Log.error(TAG, "FragmentManager popBackStackImmediate() failed, No-op", e);
        }
    }

    /**
     * Removes a {@link Fragment} from the activity's {@link FragmentManager}.
     *
     * @param fragment The fragment
     */
    public void removeFragment(final Fragment fragment) {
        final FragmentManager fragmentManager = mFragmentActivity.getSupportFragmentManager();
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(fragment);
        // Like changeScreenFragment, this commits even after state is saved and may be lost on
        // restore.
        transaction.commitAllowingStateLoss();
    }

}
