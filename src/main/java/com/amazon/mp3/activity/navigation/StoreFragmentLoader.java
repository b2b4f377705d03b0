/*
 * Turns store menu tabs and store intents into a StoreFragment that replaces the current screen
 * through mFragmentController. Menu handlers build an argument bundle, mostly from
 * HTMLStoreActivityFactory, and add the tab's title string. The intent route instead uses a bundle
 * carried in the intent, or the default store page bundle when none is carried. Every route ends
 * in launchStore, which sets the clear-history flag and passes true as the third
 * changeScreenFragment flag; only the intent route is added to the back stack.
 */
package com.amazon.mp3.activity.navigation;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.store.activity.HTMLStoreActivityFactory;
import com.amazon.mp3.store.html5.activity.StoreFragment;

final class StoreFragmentLoader extends FragmentLoader {

    public StoreFragmentLoader(FragmentActivity fragmentActivity, FragmentController fragmentController) {
        super(fragmentActivity, fragmentController);
    }

    @Override
    public boolean navigateFromMenu(int item) {
        switch(item) {
            case R.id.store_best_sellers_tab:
                onBestSellersSelected();
                return true;
            case R.id.store_browse_genres_tab:
                onBrowseGenresSelected();
                return true;
            case R.id.store_music_tab:
                onMusicStoreSelected();
                return true;
            case R.id.store_new_releases_tab:
                onNewReleasesSelected();
                return true;
            case R.id.store_recommended_tab:
                onRecommendedForYouSelected();
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean navigateFromIntent(Intent intent) {
        final Bundle extras = intent.getExtras();
        // Unlike the loader for tabs and brush pages, a null extras bundle is tolerated here and
        // simply counts as no match.
        final String fragmentName = extras == null ? null : extras.getString("com.amazon.mp3.fragment.extra");
        if (StoreFragment.class.getSimpleName().equals(fragmentName)) {
            goToStore(intent);
            return true;
        } else {
            return false;
        }
    }

    private void goToStore(final Intent intent) {
        final Bundle extras = intent.getExtras();
        if(extras == null) {
            throw new IllegalStateException("Cannot go to store with empty intent extra");
        }
        // use the store arguments bundle from the intent if one was provided
        Bundle bundle = extras.getBundle( "com.amazon.mp3.store.extra.STORE_ARGUMENTS_BUNDLE" );

        if(bundle == null) {
            // otherwise, fall back to the default store page
            bundle = HTMLStoreActivityFactory.bundleForDefaultStorePage();
        }

        launchStore( bundle, true );
    }


    private void onMusicStoreSelected(){
        // The music tab starts from an empty bundle holding only the title, with no factory page
        // preset.
        Bundle bundle = new Bundle();
        bundle.putString("com.amazon.mp3.store.TITLE", mFragmentActivity.getString(R.string.dmusic_store_music_tab));
        launchStore(bundle);
    }

    private void onRecommendedForYouSelected(){
        // The factory supplies the page-specific arguments, and the tab title is added on top
        // under the same TITLE key that every menu route uses.
        Bundle bundle = HTMLStoreActivityFactory.bundleForRecommendedForYou();
        bundle.putString( "com.amazon.mp3.store.TITLE",
                          mFragmentActivity.getString( R.string.dmusic_store_recommended_tab ));
        launchStore( bundle );
    }

    private void onBestSellersSelected() {
        Bundle bundle = HTMLStoreActivityFactory.bundleForBestsellers();
        bundle.putString( "com.amazon.mp3.store.TITLE",
                          mFragmentActivity.getString( R.string.dmusic_store_best_sellers_tab ));
        launchStore( bundle );
    }

    private void onNewReleasesSelected(){
        Bundle bundle = HTMLStoreActivityFactory.bundleForNewReleases();
        bundle.putString( "com.amazon.mp3.store.TITLE",
                          mFragmentActivity.getString( R.string.dmusic_store_new_releases_tab ));
        launchStore( bundle );
    }

    private void onBrowseGenresSelected(){
        Bundle bundle = HTMLStoreActivityFactory.bundleForGenres();
        bundle.putString( "com.amazon.mp3.store.TITLE",
                          mFragmentActivity.getString( R.string.dmusic_store_browse_genres_tab ) );
        launchStore( bundle );
    }

    private void launchStore(final Bundle bundle) {
        launchStore(bundle, false);
    }
    private void launchStore(Bundle bundle, boolean addToBackStack){
        // Set on every bundle, overwriting any value that the factory or an intent-supplied bundle
        // already held.
        bundle.putBoolean( "com.amazon.mp3.extra.EXTRA_CLEAR_HISTORY", true );
        StoreFragment fragment = StoreFragment.newInstance( bundle );
        // Menu tabs arrive through the one-argument overload and are not added to the back stack;
        // only goToStore passes true.
        mFragmentController.changeScreenFragment(fragment, addToBackStack, true);
    }
}
