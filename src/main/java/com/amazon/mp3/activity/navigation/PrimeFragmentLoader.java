/*
 * Routes navigation requests to a screen: either a menu item id or an intent whose extras name a
 * target fragment by its simple class name. navigateFromMenu and navigateFromIntent are the two
 * entry points, and each dispatches to a private on...Selected helper that builds the matching
 * fragment and hands it to the inherited mFragmentController. Every helper returns true, so a
 * false result only ever means the menu id or fragment name was not recognised. Brush pages,
 * single-tab selections and artist pages pass true as the second changeScreenFragment flag, while
 * the tab host, paginated lists and the customer profile pass false; StoreFragmentLoader passes
 * that same argument as addToBackStack. Dialogs go through showDialogFragment, search is delegated
 * to SearchTabFragmentHost, and one artist route hands off to DMSFNavigationProvider.
 */
package com.amazon.mp3.activity.navigation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.catalog.fragment.ArtistDetailBrushFragment;
import com.amazon.mp3.catalog.fragment.BrowseHomeBrushFragment;
import com.amazon.mp3.catalog.fragment.BrushFragment;
import com.amazon.mp3.catalog.fragment.BrushPlaylistListFragment;
import com.amazon.mp3.catalog.fragment.ChartsDetailBrushFragment;
import com.amazon.mp3.catalog.fragment.GenreDetailBrushFragment;
import com.amazon.mp3.catalog.fragment.NewReleasesDetailBrushFragment;
import com.amazon.mp3.catalog.fragment.PlayListsDetailBrushFragment;
import com.amazon.mp3.catalog.fragment.PreviewsDetailBrushFragment;
import com.amazon.mp3.catalog.fragment.VideoLandingPageBrushFragment;
import com.amazon.mp3.customerprofile.fragment.CustomerProfileFragment;
import com.amazon.mp3.detailpages.artist.LibraryArtistDetailFragment;
import com.amazon.mp3.dialog.fragment.HawkfireAllDevicesUpsellDialogFragment;
import com.amazon.mp3.dialog.fragment.HawkfireUpsellDialogFragment;
import com.amazon.mp3.dmsfcore.providers.DMSFNavigationProvider;
import com.amazon.mp3.find.view.SearchTabFragmentHost;
import com.amazon.mp3.fragment.navigation.BrushFragmentNavigation;
import com.amazon.mp3.library.fragment.RecommendationsTabFragment;
import com.amazon.mp3.library.fragment.StationsFragment;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.prime.AlbumPaginatedFragment;
import com.amazon.mp3.prime.PaginatedFragment;
import com.amazon.mp3.prime.PlaylistPaginatedFragment;
import com.amazon.mp3.prime.TrackPaginatedFragment;
import com.amazon.mp3.prime.activity.StationPaginatedFragment;
import com.amazon.mp3.prime.browse.PrimeMusicTab;
import com.amazon.mp3.prime.browse.PrimeTabFragmentHost;
import com.amazon.mp3.prime.browse.pager.PaginatedDataType;
import com.amazon.mp3.prime.browse.pager.PaginatedRankType;
import com.amazon.mp3.store.dialog.NoConnectionDialog;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.IdGenerator;
import com.amazon.mp3.util.MetricsUtil;
import com.amazon.mp3.util.UniqueCodeUtil;
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode;

/**
 * Package-private and final; the activity and controller used here are held by FragmentLoader and
 * reached as mFragmentActivity and mFragmentController.
 */
final class PrimeFragmentLoader extends FragmentLoader {

    public PrimeFragmentLoader(FragmentActivity fragmentActivity, FragmentController fragmentController) {
        super(fragmentActivity, fragmentController);
    }

    @Override
    public boolean navigateFromMenu(int item) {
        // A fresh empty bundle, so menu navigation never carries the force-refresh or standalone
        // keys into the helpers.
        Bundle args = new Bundle();
        switch(item){
            case R.id.browse_music_tab:
                // The helper's result is not needed because onPrimeTabsSelected returns true even
                // when it only shows the no-connection dialog.
                onPrimeTabsSelected(args);
                return true;
            case R.id.search_button:
                return onSearchSelected(args);
            default:
                return false;
        }
    }

    @Override
    public boolean navigateFromIntent(Intent intent) {
        // Extras must be non-null because getString is called on them directly. The name is
        // compared against each target's simple class name in turn, and the first match wins.
        final Bundle extras = intent.getExtras();
        final String fragmentName = extras.getString("com.amazon.mp3.fragment.extra");
        // Read for every intent, but only the four paginated-fragment branches use the rank type.
        final PaginatedRankType rankType = PaginatedRankType.get(extras.getString("com.amazon.mp3.fragment.extra_rank_type"));
        if (PrimeTabFragmentHost.class.getSimpleName().equals(fragmentName)) {
            return onPrimeTabsSelected(extras);
        } else if (SearchTabFragmentHost.isNativeFindOrSearchFragment(fragmentName)) {
            MetricsUtil.emitLatencyStartLegMetric(PageLoadLatencyCode.FIND_V2);
            return onSearchSelected(extras);
        } else if (StationsFragment.class.getSimpleName().equals(fragmentName)){
            return onPrimeTabSelected(extras, PrimeMusicTab.PRIME_STATIONS);
        } else if (BrushPlaylistListFragment.class.getSimpleName().equals(fragmentName)) {
            // Both this name and PlayListsDetailBrushFragment lead to the same "playlists" brush
            // page.
            return onBrushPageFragmentSelected(intent, "playlists");
        } else if (RecommendationsTabFragment.class.getSimpleName().equals(fragmentName)) {
            return onPrimeTabSelected(extras, PrimeMusicTab.RECOMMENDATIONS);
        } else if (TrackPaginatedFragment.class.getSimpleName().equals(fragmentName)) {
            return onPrimeTracksDetailPageSelected(rankType, null);
        } else if (StationPaginatedFragment.class.getSimpleName().equals(fragmentName)) {
            // When the capabilities say stations should not be shown, a request for the stations
            // list lands on the recommendations tab instead.
            if (AmazonApplication.getCapabilities().shouldShowStations()) {
                return onPrimeStationsDetailPageSelected(rankType, null);
            } else {
                return onPrimeTabSelected(extras, PrimeMusicTab.RECOMMENDATIONS);
            }
        } else if (AlbumPaginatedFragment.class.getSimpleName().equals(fragmentName)) {
            return onPrimeAlbumsDetailPageSelected(rankType, null);
        } else if (PlaylistPaginatedFragment.class.getSimpleName().equals(fragmentName)) {
            return onPrimePlaylistsDetailPageSelected(rankType, null);
        } else if(BrushFragment.class.getSimpleName().equals(fragmentName) ||
                  BrowseHomeBrushFragment.class.getSimpleName().equals(fragmentName)) {
            // This is a plain substring test: any brush URI containing "artist" anywhere opens the
            // artist brush page. A null or other URI falls back to the browse-home tab.
            final String uri = extras.getString("brush_uri_extra");
            if ((uri != null) && uri.contains("artist")) {
                return onBrushPageFragmentSelected(intent, "artist");
            }
            return onPrimeTabSelected(extras, PrimeMusicTab.BROWSE_HOME);
        } else if (HawkfireUpsellDialogFragment.class.getSimpleName().equals(fragmentName)) {
            return onHawkfireUpsellSelected(intent);
        } else if (HawkfireAllDevicesUpsellDialogFragment.class.getSimpleName().equals(fragmentName)) {
            return onHawkfireAllDevicesUpsellSelected(intent);
        } else if (ArtistDetailBrushFragment.class.getSimpleName().equals(fragmentName)) {
            return onArtistDetailPageSelected(intent);
        } else if (GenreDetailBrushFragment.class.getSimpleName().equals(fragmentName)) {
            return onBrushPageFragmentSelected(intent, "genre");
        } else if (VideoLandingPageBrushFragment.class.getSimpleName().equals(fragmentName)) {
            return onBrushPageFragmentSelected(intent, "videos");
        } else if (NewReleasesDetailBrushFragment.class.getSimpleName().equals(fragmentName)) {
            return onBrushPageFragmentSelected(intent, "new");
        } else if (ChartsDetailBrushFragment.class.getSimpleName().equals(fragmentName)) {
            return onBrushPageFragmentSelected(intent, "popular");
        } else if (PlayListsDetailBrushFragment.class.getSimpleName().equals(fragmentName)) {
            return onBrushPageFragmentSelected(intent, "playlists");
        } else if (CustomerProfileFragment.class.getSimpleName().equals(fragmentName)) {
            return onCustomerProfileFragmentSelected(intent);
        } else if (PreviewsDetailBrushFragment.class.getSimpleName().equals(fragmentName)) {
            return onBrushPageFragmentSelected(intent, "previews");
        } else {
            return false;
        }

    }

    private boolean onPrimeTabsSelected(Bundle args) {
        if (ConnectivityUtil.hasAnyInternetConnection()) {
            final Fragment tabFragment = PrimeTabFragmentHost.newInstance(args);

            // newInstance already received args, and the same bundle is then set again as the
            // fragment's arguments.
            tabFragment.setArguments(args);
            // Only the presence of the force-refresh key matters, not its value. It switches the
            // third changeScreenFragment flag to true, and the second flag stays false either way.
            if (args.containsKey("com.amazon.mp3.EXTRA_FORCE_REFRESH_FLAG")) {
                mFragmentController.changeScreenFragment(tabFragment, false, true);
            } else {
                mFragmentController.changeScreenFragment(tabFragment, false, false);

            }
        } else {
            // When offline, the screen fragment is left unchanged. A NoConnectionDialog is shown
            // through the activity's support fragment manager, and the method still reports
            // success.
            NoConnectionDialog.newInstance(false).show( getActivity().getSupportFragmentManager(), NoConnectionDialog.class.getSimpleName());
        }
        return true;
    }

    private boolean onHawkfireUpsellSelected(Intent intent){
        // The intent extras go to the dialog unchanged, and the dialog is shown over the current
        // screen rather than replacing it.
        final HawkfireUpsellDialogFragment fragment = HawkfireUpsellDialogFragment.newInstance(intent.getExtras());
        mFragmentController.showDialogFragment(fragment);
        return true;
    }

    private boolean onHawkfireAllDevicesUpsellSelected(Intent intent) {
        final HawkfireAllDevicesUpsellDialogFragment fragment = HawkfireAllDevicesUpsellDialogFragment.newInstance(intent.getExtras());
        mFragmentController.showDialogFragment(fragment);
        return true;
    }

    private boolean onArtistDetailPageSelected(Intent intent){
        Bundle extras = intent.getExtras();
        // The content URI is used only by the Bauhaus check, which picks between the two artist
        // page routes.
        Uri contentUri = (Uri) extras.getParcelable("com.amazon.mp3.library.EXTRA_CONTENT_URI");

        // Check if Bauhaus library artist page is enabled
        boolean isBauhausArtistPageEnabled = LibraryArtistDetailFragment.shouldDisplayBauhausLibraryPage(AmazonApplication.getApplication().getApplicationContext(), contentUri);

        // The ASIN and name feed both routes; the library page receives them under "ARTIST_NAME"
        // and "ARTIST_ASIN".
        final String artistAsin = extras.getString("brush_asin_extra");
        final String artistName = extras.getString("brush_title_extra");
        // If bauhaus library artist page is enabled, launch transition to bauhaus library artist page directly
        if (isBauhausArtistPageEnabled) {
            Bundle arguments = new Bundle();
            arguments.putString("ARTIST_NAME", artistName);
            arguments.putString("ARTIST_ASIN", artistAsin);
            Fragment artistFragment = LibraryArtistDetailFragment.newInstance(arguments);
            mFragmentController.changeScreenFragment(artistFragment, true, false);
            return true;
        }
        // Otherwise, try to navigate to traditional artist detail page
        else {
            // Attempt to launch normal artist page intent link
            if (DMSFNavigationProvider.openArtistDetailPage(artistAsin, IdGenerator.generateArtistId(artistName), null, null)) {
                return true;
            }
            // Fallback to use the pageBuilder to drive the transitions
            return onBrushPageFragmentSelected(intent, "artist");
        }
    }

    private boolean onBrushPageFragmentSelected(final Intent intent, final String pageUri){
        // The whole extras bundle goes to the builder, so brush extras such as a URI, ASIN or
        // title reach the page, and pageUri selects which page is built.
        final Fragment fragment = new BrushFragmentNavigation.Builder(pageUri).withBundle(intent.getExtras()).createFragment();
        mFragmentController.changeScreenFragment(fragment, true, false);
        return true;
    }

    private boolean onSearchSelected(Bundle args) {
        // The currently shown fragment is passed to selectTab together with args, which is either
        // an empty menu bundle or the intent extras.
        final Fragment menuFragment = mFragmentController.getCurrentFragment();
        final FragmentController fragmentController = mFragmentController;

        if(fragmentController != null){
            SearchTabFragmentHost.selectTab(fragmentController, menuFragment, args);
        }

        return true;
    }

    private boolean onPrimeTabSelected(Bundle args, PrimeMusicTab tabToOpen) {
        Fragment fragmentToLaunch = null;
        // if look-up is for a prime-standalone fragment no need to include the Host
        boolean standaloneFragmentTab = args.containsKey("com.amazon.mp3.STANDALONE_FRAGMENT_KEY") && !tabToOpen.equals(PrimeMusicTab.BROWSE_HOME);
        if (standaloneFragmentTab) {
            // The tab's title resource id is written into the caller's own args bundle, and the
            // standalone fragment is then created from that bundle.
            args.putInt("com.amazon.mp3.STANDALONE_FRAGMENT_TITLE_KEY", tabToOpen.getTitleResourceId());
            fragmentToLaunch = tabToOpen.getFragment(args);
        } else {
            PrimeTabFragmentHost tabHost =  PrimeTabFragmentHost.newInstance(args);
            fragmentToLaunch = tabHost;
            // The host is created first and then told which position to open. For example,
            // RECOMMENDATIONS opens whatever index getPrimeTabPosition reports for it in this
            // host.
            int tabIndex = tabHost.getPrimeTabPosition(tabToOpen);
            tabHost.setTabToOpen(mFragmentActivity, tabIndex);
        }
        mFragmentController.changeScreenFragment(fragmentToLaunch, true, false);
        return true;
    }


    private boolean onPrimeTracksDetailPageSelected(PaginatedRankType rankType, String refinementId) {
        String collectionId;

        // Every caller in this loader passes null for refinementId, so each visit gets a fresh
        // collection ID from UniqueCodeUtil. A supplied refinement ID would be used only when the
        // rank type is not RECOMMENDED.
        if ((refinementId == null) || (rankType == PaginatedRankType.RECOMMENDED)) {
            collectionId = String.valueOf(UniqueCodeUtil.nextUniqueCode());
        } else {
            collectionId = refinementId;
        }
        final String headerString = PaginatedFragment.getHeaderStringForDataType(mFragmentActivity, PaginatedDataType.TRACK);
        // Unlike the album, playlist and station pages, the track list also needs a content
        // source, which is derived from the same rank type.
        final MediaProvider.PrimeBrowseTracksCollection.ContentSource trackSource = MediaProvider.PrimeBrowseTracksCollection.ContentSource.fromRankType(rankType);
        final Fragment paginateFragment = TrackPaginatedFragment.newInstance(rankType, collectionId, headerString, trackSource);
        mFragmentController.changeScreenFragment(paginateFragment, false, false);
        return true;
    }

    private boolean onPrimeAlbumsDetailPageSelected(PaginatedRankType rankType, String refinementId) {
        String collectionId;

        // Same collection ID rule as the tracks page: a fresh unique code unless a refinement ID
        // is given and the rank is not RECOMMENDED.
        if ((refinementId == null) || (rankType == PaginatedRankType.RECOMMENDED)) {
            collectionId = String.valueOf(UniqueCodeUtil.nextUniqueCode());
        } else {
            collectionId = refinementId;
        }
        final String headerString = PaginatedFragment.getHeaderStringForDataType(mFragmentActivity, PaginatedDataType.ALBUM);
        final Fragment paginateFragment = AlbumPaginatedFragment.newInstance(rankType, collectionId, headerString);
        mFragmentController.changeScreenFragment(paginateFragment, false, false);
        return true;
    }

    private boolean onPrimePlaylistsDetailPageSelected(PaginatedRankType rankType, String refinementId) {
        String collectionId;
        // Same collection ID rule as the other paginated pages; with the null passed by
        // navigateFromIntent, it is always a new unique code.
        if ((refinementId == null) || (rankType == PaginatedRankType.RECOMMENDED)) {
            collectionId = String.valueOf(UniqueCodeUtil.nextUniqueCode());
        } else {
            collectionId = refinementId;
        }
        final String headerString = PaginatedFragment.getHeaderStringForDataType(mFragmentActivity, PaginatedDataType.PLAYLIST);
        final Fragment paginateFragment = PlaylistPaginatedFragment.newInstance(rankType, collectionId, headerString);
        mFragmentController.changeScreenFragment(paginateFragment, false, false);
        return true;
    }

    private boolean onPrimeStationsDetailPageSelected(PaginatedRankType rankType, String refinementId) {
        String collectionId;

        // Same collection ID rule again; this page is reached only when the stations capability is
        // on.
        if ((refinementId == null) || (rankType == PaginatedRankType.RECOMMENDED)) {
            collectionId = String.valueOf(UniqueCodeUtil.nextUniqueCode());
        } else {
            collectionId = refinementId;
        }
        final String headerString = PaginatedFragment.getHeaderStringForDataType(mFragmentActivity, PaginatedDataType.STATION);
        final Fragment paginateFragment = StationPaginatedFragment.newInstance(rankType, collectionId, headerString);
        mFragmentController.changeScreenFragment(paginateFragment, false, false);
        return true;
    }

    private boolean onCustomerProfileFragmentSelected(Intent intent){
        // Only the profile ID is copied into a fresh bundle, and no other intent extras reach the
        // profile fragment. A missing extra gives a null ID.
        final String profileId = intent.getStringExtra("brush_profileid_extra");
        Bundle args = new Bundle();
        args.putString("brush_profileid_extra", profileId);
        CustomerProfileFragment userProfileFragment = new CustomerProfileFragment();
        userProfileFragment.setArguments(args);

        // Like the paginated lists, the second flag is false, while the third flag is true here,
        // as with a forced refresh of the tab host.
        mFragmentController.changeScreenFragment(userProfileFragment, false, true);
        return true;
    }



}
