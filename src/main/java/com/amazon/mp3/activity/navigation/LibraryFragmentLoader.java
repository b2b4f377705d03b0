/*
 * Routes library navigation requests to screen fragments. A request arrives either as a menu item
 * id through navigateFromMenu or as an intent through navigateFromIntent, which reads a
 * fragment-name extra and matches it against fragment simple class names. Each branch builds the
 * target fragment, usually passing the intent extras on as its arguments, and most hand it to the
 * inherited mFragmentController.changeScreenFragment. The video playlist path commits its own
 * transaction instead. Capability flags from AmazonApplication choose between fragment variants,
 * and some branches also record latency or UI click metrics.
 */
package com.amazon.mp3.activity.navigation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.MusicHomeActivity;
import com.amazon.mp3.activity.settings.LastViewedScreenUtil;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.catalog.fragment.LibraryAlbumsFragment;
import com.amazon.mp3.catalog.fragment.LibraryArtistsFragment;
import com.amazon.mp3.catalog.fragment.LibraryDownloadsFragment;
import com.amazon.mp3.catalog.fragment.LibraryFollowedArtistFragment;
import com.amazon.mp3.catalog.fragment.LibraryPlaylistsFragment;
import com.amazon.mp3.catalog.fragment.LibraryPurchaseTracksFragment;
import com.amazon.mp3.catalog.fragment.LibraryTracksFragment;
import com.amazon.mp3.detailpages.album.AlbumDetailFragment;
import com.amazon.mp3.detailpages.artist.LibraryArtistDetailFragment;
import com.amazon.mp3.detailpages.playlist.PlaylistDetailFactory;
import com.amazon.mp3.library.activity.LibraryActivityFactory;
import com.amazon.mp3.library.adapter.LibraryPagerAdapter;
import com.amazon.mp3.library.fragment.AlbumListFragment;
import com.amazon.mp3.library.fragment.ArtistDetailsFragment;
import com.amazon.mp3.library.fragment.ArtistListFragment;
import com.amazon.mp3.library.fragment.BasePrimeFragment;
import com.amazon.mp3.library.fragment.GenreDetailFragment;
import com.amazon.mp3.library.fragment.LibraryFragmentFactory;
import com.amazon.mp3.library.fragment.PlaylistDetailFragment;
import com.amazon.mp3.library.fragment.PlaylistsListFragment;
import com.amazon.mp3.library.fragment.PrimePlaylistDetailFragment;
import com.amazon.mp3.library.fragment.RecentActivityTabFragmentHost;
import com.amazon.mp3.library.fragment.TrackListFragment;
import com.amazon.mp3.library.fragment.VideoPlaylistDetailFragment;
import com.amazon.mp3.library.item.Artist;
import com.amazon.mp3.library.mylibrary.LibraryFragment;
import com.amazon.mp3.library.mylibrary.MyLibraryDetailFragment;
import com.amazon.mp3.library.mylibrary.MyLibraryHomeFragment;
import com.amazon.mp3.library.mylibrary.MyLibraryV2HomeFragment;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.playlist.EntityPlaylistFetchFragment;
import com.amazon.mp3.playlist.EntityPlaylistUtil;
import com.amazon.mp3.playlist.PlaylistSeedEntityType;
import com.amazon.mp3.prime.browse.SimilarRecommendationsFragment;
import com.amazon.mp3.prime.browse.pager.PaginatedDataType;
import com.amazon.mp3.recentlyplayed.RecentlyPlayedFragment;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.view.refinements.RefinementFilterType;
import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.mts.event.definition.latency.LatencyEventDescriptor;
import com.amazon.music.metrics.mts.event.definition.latency.LatencyTracker;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent;
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg;
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;

/**
 * Relies on the inherited mFragmentActivity, mFragmentController, mTag and getActivity(). It keeps
 * no fields of its own, so each call builds its fragment from the intent, the capabilities and the
 * last viewed source as they are at that moment.
 */
public final class LibraryFragmentLoader extends FragmentLoader {

    public LibraryFragmentLoader(final FragmentActivity activity, final FragmentController fragmentController) {
        // Only passes the activity and controller to FragmentLoader; nothing else is stored here.
        super(activity, fragmentController);
    }

    @Override
    public boolean navigateFromMenu(final int menuItem) {
        // Only these two menu ids are handled, and both helpers return true. Any other id gives
        // false, which tells the caller this loader did not navigate.
        if (menuItem == R.id.your_library_tab) {
            return onLibraryTabsSelected();
        } else if (menuItem == R.id.recent_activity_tab) {
            return onRecentActivityTabsSelected();
        }
        return false;
    }

    @Override
    public boolean navigateFromIntent(final Intent intent) {
        // Stays false when the fragment extra is absent or matches no branch, and follows
        // goToPlaylistDetail's result for playlist detail names.
        boolean changed = false;
        // The intent must carry extras, because args is dereferenced on the next line without a
        // check.
        Bundle args = intent.getExtras();
        // The extra holds a simple class name, so routing depends on getSimpleName. Classes in
        // different packages with the same simple name reach the same branch. For example, both
        // PlaylistDetailFragment classes arrive here as "PlaylistDetailFragment". In this else-if
        // chain the first match wins.
        String fragment = args.getString("com.amazon.mp3.fragment.extra");
        if (fragment != null) {
            if (fragment.equals(RecentlyPlayedFragment.class.getSimpleName())) {
                onRecentlyPlayedSelected();
                changed = true;
                // The click metric is sent after navigation, and its page type depends on the last
                // viewed source (see sendUiClickMetrics).
                sendUiClickMetrics(ActionType.SELECT_RECENTLY_PLAYED);
            } else if (fragment.equals(LibraryAlbumsFragment.class.getSimpleName())) {
                // The INITIALIZING latency leg is recorded before the fragment is created, so the
                // leg starts ahead of any fragment work. Only some list screens record it here.
                LatencyTracker.INSTANCE.track(new LatencyEventDescriptor(LatencyTrackingLeg.INITIALIZING, PageLoadLatencyCode.LIBRARY_ALBUMS));
                onAlbumMenuSelected(intent);
                changed = true;
            } else if (fragment.equals(AlbumListFragment.class.getSimpleName()) ||
                       fragment.equals(LibraryAlbumsFragment.class.getSimpleName())) {
                // Opens the same albums list as the branch above but records no latency event.
                this.onAlbumMenuSelected(intent);
                changed = true;
            } else if (fragment.equals(AlbumDetailFragment.class.getSimpleName())) {
                // Both AlbumDetailFragment classes share this simple name. onAlbumDetailsSelected
                // then chooses between them by capability, not by the class the caller named.
                this.onAlbumDetailsSelected(intent);
                changed = true;
            } else if (fragment.equals(ArtistListFragment.class.getSimpleName()) ||
                    fragment.equals(LibraryArtistsFragment.class.getSimpleName())){
                // Artists, playlists, purchased and tracks below follow the same pattern: a
                // latency event with a matching page code, then the handler.
                LatencyTracker.INSTANCE.track(new LatencyEventDescriptor(LatencyTrackingLeg.INITIALIZING, PageLoadLatencyCode.LIBRARY_ARTISTS));
                this.onArtistMenuSelected(intent);
                changed = true;
            } else if (fragment.equals(PlaylistsListFragment.class.getSimpleName()) ||
            			fragment.equals(LibraryPlaylistsFragment.class.getSimpleName())){
                LatencyTracker.INSTANCE.track(new LatencyEventDescriptor(LatencyTrackingLeg.INITIALIZING, PageLoadLatencyCode.LIBRARY_PLAYLISTS));
                this.onPlaylistMenuSelected(intent);
                changed = true;
            } else if (fragment.equals(LibraryPurchaseTracksFragment.class.getSimpleName())) {
                LatencyTracker.INSTANCE.track(new LatencyEventDescriptor(LatencyTrackingLeg.INITIALIZING, PageLoadLatencyCode.LIBRARY_PURCHASED));
                gotToPurchaseTab(intent);
                changed = true;
            } else if (fragment.equals(LibraryDownloadsFragment.class.getSimpleName())) {
                goToDownloadsTab(intent);
                changed = true;
            } else if (fragment.equals(TrackListFragment.class.getSimpleName()) ||
                       fragment.equals(LibraryTracksFragment.class.getSimpleName())) {
                LatencyTracker.INSTANCE.track(new LatencyEventDescriptor(LatencyTrackingLeg.INITIALIZING, PageLoadLatencyCode.LIBRARY_TRACKS));
                this.onSongsMenuSelected(intent);
                changed = true;
            } else if (fragment.equals(PlaylistDetailFragment.class.getSimpleName()) ||
                       fragment.equals(com.amazon.mp3.detailpages.playlist.PlaylistDetailFragment.class.getSimpleName())){
                // For prime or shared-user playlist URIs the helper declines and changed stays
                // false. The PrimePlaylistDetailFragment name is the route that opens those.
                changed = goToPlaylistDetail(intent);
            } else if (fragment.equals(PrimePlaylistDetailFragment.class.getSimpleName())) {
                goToPrimePlaylistDetail(intent);
                changed = true;
            } else if (fragment.equals(ArtistDetailsFragment.class.getSimpleName())) {
                goToArtistDetailFragment(intent);
                changed = true;
            } else if (fragment.equals(LibraryArtistDetailFragment.class.getSimpleName())) {
                goToBauhausArtistDetailFragment(intent);
                changed = true;
            } else if (fragment.equals(GenreDetailFragment.class.getSimpleName())) {
                goToGenreDetailFragment(intent);
                changed = true;
            } else if (fragment.equals(MyLibraryHomeFragment.class.getSimpleName()) ||
                       fragment.equals(MyLibraryV2HomeFragment.class.getSimpleName()) ||
                       fragment.equals(LibraryFragment.class.getSimpleName())) {
                // All three home fragment names open the same library home screen;
                // onLibraryTabsSelected's own return value is ignored here.
                onLibraryTabsSelected();
                changed = true;
                sendUiClickMetrics(ActionType.GO_TO_MY_MUSIC);
            } else if (fragment.equals(RecentActivityTabFragmentHost.class.getSimpleName())) {
                // The helper's boolean result is not used; changed is set to true regardless.
                goToRecentActivityTabs(intent);
                changed = true;
            } else if (fragment.equals(SimilarRecommendationsFragment.class.getSimpleName())) {
                goToSimilarRecommendationsFragment(intent);
                changed = true;
            } else if (fragment.equals(VideoPlaylistDetailFragment.class.getSimpleName())) {
                goToVideoPlaylistDetailFragment(intent);
                changed = true;
            } else if (fragment.equals(EntityPlaylistFetchFragment.class.getSimpleName())) {
                goToEntityPlaylistFetchFragment(intent);
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Unlike the other destinations, this one bypasses mFragmentController and replaces
     * music_screen_container directly. The fragment is tagged and back-stacked under
     * VideoPlaylistDetailFragment's simple name. If arg_asin is missing it returns without
     * navigating, yet navigateFromIntent still reports a change.
     */
    private void goToVideoPlaylistDetailFragment(final Intent intent) {
       Intent newIntent = intent;
       final String asin = newIntent.getStringExtra("arg_asin");
       if (asin == null) {
           return;
       }

       final Fragment fragment = PlaylistDetailFactory.createVideoPlaylistDetailFragment(asin);
       final FragmentManager fragmentManager = mFragmentActivity.getSupportFragmentManager();
       final FragmentTransaction transaction = fragmentManager.beginTransaction();
       transaction.replace(R.id.music_screen_container, fragment, VideoPlaylistDetailFragment.class.getSimpleName());
       transaction.addToBackStack(VideoPlaylistDetailFragment.class.getSimpleName());
       // commitAllowingStateLoss lets the commit go through even after the activity has saved its
       // state, at the cost of that transaction possibly not being restored.
       transaction.commitAllowingStateLoss();
   }

    /**
     * Always shows the recently played tab; there is no other default here.
     */
    public void showMusicOrDefaultScreen() {
        onRecentlyPlayedSelected();
    }

    /**
     * Does nothing when the intent has no extras or lacks the ASIN. The data type may be null and
     * is passed to the builder as is.
     */
    private void goToSimilarRecommendationsFragment(Intent intent) {
        Bundle args = intent.getExtras();
        if (args != null) {
            String asin = args.getString("SIMILAR_RECS_FRAGMENT_ASIN_KEY");
            PaginatedDataType dataType = (PaginatedDataType) intent.getSerializableExtra("SIMILAR_RECS_FRAGMENT_DATA_TYPE_KEY");
            if (asin == null) {
                return;
            }
            // The builder starts from a fresh Bundle, so no other intent extras reach this
            // fragment.
            BasePrimeFragment fragment = new SimilarRecommendationsFragment.Builder(new Bundle())
                    .setDataType(dataType)
                    .setAsin(asin)
                    .build();
            mFragmentController.changeScreenFragment(fragment, true, true);
        }
    }

    /**
     * Opens the recent activity host pre-set to its played tab. Both flags are false, matching the
     * other top-level tab loads. Prime and entity playlist navigation also fall back to this
     * screen when their input is unusable.
     */
    private void onRecentlyPlayedSelected() {
        RecentActivityTabFragmentHost fragment = RecentActivityTabFragmentHost.newInstance();
        fragment.setTabToOpen(mFragmentActivity, RecentActivityTabFragmentHost.getRecentActivityPlayedPosition());

        mFragmentController.changeScreenFragment(fragment , false, false);
    }

    /**
     * The title comes from string resources, and the intent extras are forwarded so the detail
     * fragment can read any filters or URIs the caller supplied.
     */
    private void onPlaylistMenuSelected(final Intent intent) {
        String title = getActivity().getResources().getString(R.string.dmusic_library_playlists_tab);
        MyLibraryDetailFragment fragment = MyLibraryDetailFragment.newInstance(intent.getExtras(), title, MyLibraryDetailFragment.Category.PLAYLISTS);
        mFragmentController.changeScreenFragment(fragment, true, true);
    }

    private void onArtistMenuSelected(final Intent intent) {
        Fragment fragment;

        // The followed-artists screen is used when supported for the base context. Otherwise the
        // generic detail fragment is used with an ARTISTS category and title.
        if (LibraryFollowedArtistFragment.Companion.isLibraryFollowedArtistFragmentSupported(mFragmentActivity.getBaseContext())) {
            fragment = new LibraryFollowedArtistFragment();
        } else {
            String title = getActivity().getResources().getString(R.string.dmusic_library_artists_tab);
            fragment = MyLibraryDetailFragment.newInstance(intent.getExtras(), title, MyLibraryDetailFragment.Category.ARTISTS);
        }
        mFragmentController.changeScreenFragment(fragment, true, true);
    }

    private void onAlbumMenuSelected(final Intent intent) {
        // Albums, like playlists and artists, pass true for both flags; downloads, purchases and
        // songs pass false as the third.
        String title = getActivity().getResources().getString(R.string.dmusic_library_albums_tab);
        MyLibraryDetailFragment fragment = MyLibraryDetailFragment.newInstance(intent.getExtras(), title, MyLibraryDetailFragment.Category.ALBUMS);
        mFragmentController.changeScreenFragment(fragment, true, true);
    }

    private void onAlbumDetailsSelected(Intent intent) {
        Fragment fragment;
        boolean skipHistory = false;
        // The capability flag picks the album detail implementation. Only the legacy one gets
        // EXTRA_SHOW_HEADER.
        if (AmazonApplication.getCapabilities().isBauhausADPEnabled()) {
            fragment = new AlbumDetailFragment();
        } else {
            fragment = new com.amazon.mp3.library.fragment.AlbumDetailFragment();
            // This must come before setArguments(intent.getExtras()), because getExtras returns a
            // copy of the extras bundle. An extra put afterwards would not reach the fragment.
            intent.putExtra("com.amazon.mp3.library.EXTRA_SHOW_HEADER", true);
        }
        fragment.setArguments(intent.getExtras());

        final Bundle args = intent.getExtras();
        // The third flag becomes true only when a content URI is supplied and the current screen
        // is already the same album detail class. For example, opening another album from an
        // AlbumDetailFragment gives true; opening one from a list gives false.
        // getCurrentFragmentName must not return null here.
        if (args != null && args.getParcelable("com.amazon.mp3.library.EXTRA_CONTENT_URI") != null && mFragmentController.getCurrentFragmentName().equals(fragment.getClass().getSimpleName())) {
            skipHistory = true;
        }
        mFragmentController.changeScreenFragment(fragment, true, skipHistory);
    }

    private void goToDownloadsTab(final Intent intent) {
        String title = getActivity().getResources().getString(R.string.dmusic_library_recently_downloaded_tab);
        MyLibraryDetailFragment fragment = MyLibraryDetailFragment.newInstance(intent.getExtras(), title, MyLibraryDetailFragment.Category.DOWNLOADS);
        mFragmentController.changeScreenFragment(fragment, true, false);
    }

    private void gotToPurchaseTab(final Intent intent){
        // This title resource comes from the curate module's R, not the automotive R used
        // elsewhere.
        String title = getActivity().getResources().getString(com.amazon.music.curate.R.string.dmusic_library_recently_purchased_tab);
        MyLibraryDetailFragment fragment = MyLibraryDetailFragment.newInstance(intent.getExtras(), title, MyLibraryDetailFragment.Category.PURCHASE_TAB);
        mFragmentController.changeScreenFragment(fragment, true, false);
    }

    private void onSongsMenuSelected(final Intent intent) {
        String title = getActivity().getResources().getString(R.string.dmusic_library_songs_tab);
        MyLibraryDetailFragment fragment = MyLibraryDetailFragment.newInstance(intent.getExtras(), title, MyLibraryDetailFragment.Category.SONGS);
        // The third flag is false, as for downloads and purchases.
        mFragmentController.changeScreenFragment(fragment, true, false);
    }

    /**
     * Reads the last viewed library source, falling back to the pager's default, and converts it
     * to the Cirrus media source string. It is re-read on every call, so several calls in one
     * method see the current setting each time.
     */
    private String getSourceId() {
        return LastViewedScreenUtil.getLastViewedSource(getActivity(),
                LibraryPagerAdapter.DEFAULT_LIBRARY_SOURCE).toCirrusMediaSource();
    }

    /**
     * Builds the track list fragment for the current source. LibraryFragmentFactory must already
     * have set non-null arguments, since the bundle is filled in place without a check.
     */
    private Fragment getSongListFragment() {
        Fragment fragment;
        Bundle args;
        Uri contentUri;
        if(AmazonApplication.getCapabilities().isBauhausLibraryEnabled()) {
            // The Bauhaus path needs only the content URI and source id; the legacy path below
            // also sets header, shuffle, list layout and tab-host flags.
            contentUri = LibraryTracksFragment.getUri();
            fragment = LibraryFragmentFactory.getFragment(getActivity(), contentUri);
            args = fragment.getArguments();
            args.putParcelable("com.amazon.mp3.library.EXTRA_CONTENT_URI", contentUri);
            args.putString("com.amazon.mp3.library.EXTRA_SOURCE_ID", getSourceId());
        } else {
            // The legacy track URI is built for the current source with an empty filter string.
            contentUri = MediaProvider.Tracks.getFilterContentUri(getSourceId(), "");
            fragment = LibraryFragmentFactory.getFragment(getActivity(), contentUri);
            args = fragment.getArguments();
            args.putBoolean("com.amazon.mp3.library.EXTRA_SHOW_HEADER", true);
            args.putBoolean("com.amazon.mp3.library.EXTRA_SHOW_SHUFFLE", true);
            args.putBoolean("com.amazon.mp3.library.EXTRA_USE_GRIDVIEW", false);
            args.putParcelable("com.amazon.mp3.library.EXTRA_CONTENT_URI", contentUri);
            args.putString("com.amazon.mp3.library.EXTRA_SOURCE_ID", getSourceId());
            args.putBoolean("com.amazon.mp3.library.EXTRA_FRAGMENT_IN_TAB_HOST", true);
        }
        return fragment;
    }

    /**
     * Display artist detail page (Bauhaus version)
     */
    protected void goToBauhausArtistDetailFragment(Intent intent) {
        Fragment fragment = null;
        // The bundle is passed whole to newInstance. Missing extras throw IllegalStateException,
        // which propagates out of navigateFromIntent.
        Bundle args = intent.getExtras();
        if (args != null) {
            fragment = LibraryArtistDetailFragment.newInstance(args);
            mFragmentController.changeScreenFragment(fragment, true, false);
        } else {
            throw new IllegalStateException("Cannot go to Artist detail page with empty intent extra");
        }
    }

    /**
     * Display artist detail page.
     */
    protected void goToArtistDetailFragment(Intent intent) {
        Fragment fragment = null;
        Bundle args = intent.getExtras();
        if (args != null) {
            // The content URI gives both the artist record, whose name is used, and the media
            // source for the details fragment. It must be present and resolve to an artist, since
            // artist is used without a check.
            Uri contentUri = args.getParcelable("com.amazon.mp3.library.EXTRA_CONTENT_URI");
            final Artist artist = AmazonApplication.getLibraryItemFactory().getArtist(contentUri);
            fragment = ArtistDetailsFragment.newInstance(getActivity(), artist.getName(), MediaProvider.getSource(contentUri));
            // Show back arrow on the header
            intent.putExtra("com.amazon.mp3.library.EXTRA_SHOW_HEADER", true);
            // Transfer any args into the new fragment
            fragment.setArguments(intent.getExtras());
            mFragmentController.changeScreenFragment(fragment, true, false);
        } else {
            // Same failure rule as the Bauhaus artist page: an intent without extras throws
            // instead of navigating.
            throw new IllegalStateException("Cannot go to Artist detail page with empty intent extra");
        }
    }

    /**
     * Goes to play list detail page.
     * @return True if navigation has happened. False if not.
     */
    private boolean goToPlaylistDetail(final Intent intent) {
        Bundle args = intent.getExtras();
        // Prime and shared-user playlists are detected from the content URI and refused here, so
        // navigateFromIntent reports no change for them.
        Uri contentUri = args.getParcelable("com.amazon.mp3.library.EXTRA_CONTENT_URI");
        boolean primePlaylist =
            MediaProvider.PrimePlaylists.isPrimePlaylist(contentUri) ||
            MediaProvider.SharedUserPlaylists.isSharedUserPlaylist(contentUri);
        if (primePlaylist) {
            return false;
        }

        // Reads EXTRA_GO_TO_PLAYLIST from the activity's launching intent, not from the intent
        // being routed.
        boolean goToTracksPage = mFragmentActivity.getIntent().getBooleanExtra("EXTRA_GO_TO_PLAYLIST", false);
        boolean isOnContainerFragment = false;
        if (mFragmentController != null && mFragmentController.getCurrentFragment() != null) {
            // Compares exact classes, so a subclass of the container PlaylistDetailFragment or the
            // library variant does not count.
            isOnContainerFragment = mFragmentController.getCurrentFragment().getClass().equals(com.amazon.mp3.detailpages.playlist.PlaylistDetailFragment.class);
        }
        // Both conditions are required. For example, EXTRA_GO_TO_PLAYLIST true while an album page
        // is showing gives false for the third flag.
        boolean isOnTracksPage = goToTracksPage && isOnContainerFragment;

        // The factory reads the routed intent directly; null is passed as the title argument.
        final Fragment fragment = PlaylistDetailFactory.createFragment(intent, true, null);
        mFragmentController.changeScreenFragment(fragment, true, isOnTracksPage);
        return true;
    }

    private void goToPrimePlaylistDetail(final Intent intent) {
        Bundle bundle = intent.getExtras();
        // Starts empty so that missing extras, a missing URI or an unrecognised URI type all lead
        // to the fallback below.
        String asin = "";
        if (bundle != null) {
            Uri contentUri = bundle.getParcelable("com.amazon.mp3.library.EXTRA_CONTENT_URI");
            if (contentUri != null) {
                if(MediaProvider.PrimePlaylists.isPrimePlaylist(contentUri)) {
                    // Prime playlists supply their ASIN, while shared-user playlists supply a
                    // playlist key that is used in the ASIN's place.
                    asin = MediaProvider.PrimePlaylists.getPlaylistAsin(contentUri);
                } else if(MediaProvider.SharedUserPlaylists.isSharedUserPlaylist(contentUri)) {
                    asin = MediaProvider.SharedUserPlaylists.getPlaylistKey(contentUri);
                }
            }
        }

        if (TextUtils.isEmpty(asin)) {
            Log.warning(mTag, "Cannot go to Prime Playlist detail page with empty asin");
            onRecentlyPlayedSelected();  // revert to default screen
        } else {
            // Read before the extras below are added; it defaults to false.
            boolean addToLibrary = intent.getBooleanExtra("com.amazon.mp3.library.EXTRA_ADD_TO_LIBRARY", false);
            // Show back arrow on the header
            intent.putExtra("com.amazon.mp3.library.EXTRA_SHOW_HEADER", true);
            // Forces the source id to "cirrus", the same value sendUiClickMetrics treats as the
            // cloud page.
            intent.putExtra("com.amazon.mp3.library.EXTRA_SOURCE_ID", "cirrus");
            // Transfer any args into the new fragment
            Fragment fragment = PlaylistDetailFactory.createFragment(asin, "", addToLibrary, intent.getExtras());
            // Both flags are true here, as for the other catalog detail pages.
            mFragmentController.changeScreenFragment(fragment, true, true);
        }
    }

    private void goToEntityPlaylistFetchFragment(final Intent intent) {
        Bundle args = intent.getExtras();
        String entityId = "";
        PlaylistSeedEntityType entityType = null;
        if (args != null) {
            // getString returns null when the key is absent, and TextUtils.isEmpty treats that the
            // same as an empty id.
            entityId = args.getString("ARG_ENTITY_ID");
            entityType = (PlaylistSeedEntityType) args.getSerializable("ARG_ENTITY_TYPE");
        }

        // Both the id and the type are needed. If either is missing, a warning is logged and the
        // recently played screen is shown instead.
        if (TextUtils.isEmpty(entityId) || entityType == null) {
            Log.warning(mTag, "Cannot go to Entity Playlist detail page without entityId and entityType");
            onRecentlyPlayedSelected();  // revert to default screen
        } else {
            final Fragment fragment = EntityPlaylistUtil.buildEntityPlaylistFetchFragment(entityId, entityType);
            mFragmentController.changeScreenFragment(fragment, true, true);
        }
    }

    // Methods to load library tabs
    private boolean onLibraryTabsSelected() {
        // A new intent names the home fragment so that MusicHomeActivity's factory can pick the
        // home variant. The method always returns true.
        Intent intent = new Intent();
        intent.putExtra("com.amazon.mp3.fragment.extra", MusicHomeActivity.getMyLibraryHomeFragmentName());
        Fragment fragment = MusicHomeActivity.getMyLibraryHomeFragment(intent);

        mFragmentController.changeScreenFragment(fragment, false, false);

        return true;
    }

    private boolean goToRecentActivityTabs(Intent intent) {
        // Under the Bauhaus library, each recent activity tab becomes its own full-screen fragment
        // instead of a tab host.
        if(AmazonApplication.getCapabilities().isBauhausLibraryEnabled()) {
            // The played tab is the default when the intent has no extras or no tab position.
            int positionToOpen = RecentActivityTabFragmentHost.getRecentActivityPlayedPosition();
            Fragment fragment = null;

            if(intent.getExtras() != null) {
                positionToOpen = intent.getExtras().getInt("com.amazon.mp3.library.fragment.EXTRA_TAB_POSITION_TO_OPEN", positionToOpen);
            }
            if (positionToOpen == RecentActivityTabFragmentHost.getRecentActivityPlayedPosition()) {
                // The played tab opens the listening history smart playlist for the current
                // source, titled from resources.
                Uri contentUri = MediaProvider.SmartPlaylists.getContentUri(getSourceId(), 3L);
                Intent recentIntent = LibraryActivityFactory.getIntentForContentUri(mFragmentActivity,
                        contentUri);
                recentIntent.putExtra("com.amazon.mp3.library.EXTRA_CONTENT_URI", contentUri);
                fragment = PlaylistDetailFactory.createFragment(recentIntent, false,
                        mFragmentActivity.getString(R.string.dmusic_listening_history));
            } else if (positionToOpen == RecentActivityTabFragmentHost.getRecentActivityAddedPosition()) {
                // The added tab is the track list with the DATE_ADDED refinement switched on; the
                // downloaded tab below also switches on DOWNLOADED.
                fragment = getSongListFragment();
                Bundle args = fragment.getArguments();
                args.putBoolean(RefinementFilterType.getDisplayName(RefinementFilterType.DATE_ADDED), true);
                fragment.setArguments(args);
            } else if (positionToOpen == RecentActivityTabFragmentHost.getRecentActivityDownloadedPosition()) {
                fragment = getSongListFragment();
                Bundle args = fragment.getArguments();
                args.putBoolean(RefinementFilterType.getDisplayName(RefinementFilterType.DATE_ADDED), true);
                args.putBoolean(RefinementFilterType.getDisplayName(RefinementFilterType.DOWNLOADED), true);
                fragment.setArguments(args);
            }

            // A position matching none of the three tabs leaves fragment null, and the method
            // returns false without navigating.
            if(fragment != null) {
                mFragmentController.changeScreenFragment(fragment, true, false);
                return true;
            } else {
                return false;
            }
        } else {
            RecentActivityTabFragmentHost fragment = RecentActivityTabFragmentHost.newInstance();

            if(intent.getExtras() != null) {
                // Without the extra the tab position is -1, and that value is passed to
                // setTabToOpen as is. With no extras at all, setTabToOpen is not called.
                final int tabPosition = intent.getExtras().getInt("com.amazon.mp3.library.fragment.EXTRA_TAB_POSITION_TO_OPEN", -1);
                fragment.setTabToOpen(getActivity(), tabPosition);
            }
            mFragmentController.changeScreenFragment(fragment, true, false);
            return true;
        }
    }

    /**
     * Loads a {@link RecentActivityTabFragmentHost} fragment.
     * @return always true
     */
    private boolean onRecentActivityTabsSelected() {
        // No tab is set, so the host opens whichever tab it picks by itself. The flags are false
        // as for the other top-level menu loads.
        RecentActivityTabFragmentHost fragment = RecentActivityTabFragmentHost.newInstance();
        mFragmentController.changeScreenFragment(fragment, false, false);
        return true;
    }

    /**
     * Load fragment to display tracks by genre
     * @param intent Intent containing extras (content Uri, genre name and count)
     */
    private boolean goToGenreDetailFragment(final Intent intent) {
        // Extras must contain the genre name, count and content URI; only the URI's media source
        // is passed on, not the URI itself.
        final Fragment fragment = GenreDetailFragment.newInstance(
                intent.getExtras().getString("com.amazon.mp3.library.activity.EXTRA_GENRE_NAME"),
                intent.getExtras().getString("com.amazon.mp3.library.activity.EXTRA_GENRE_COUNT"),
                MediaProvider.getSource((Uri) intent.getExtras().getParcelable("com.amazon.mp3.library.EXTRA_CONTENT_URI")));
        mFragmentController.changeScreenFragment(fragment, true, false);
        return true;
    }

    private void sendUiClickMetrics(ActionType actionType) {
        // The page type is chosen from the current source: "cirrus" selects the cloud front page
        // and any other source the offline one. It is computed even when actionType is null.
        PageType pageType = "cirrus".equals(getSourceId()) ? PageType.MY_MUSIC_CLOUD_FRONT_PAGE : PageType.MY_MUSIC_OFFLINE_FRONT_PAGE;
        // A null action type sends nothing.
        if(actionType != null) {
            UiClickEvent eventDescriptor = UiClickEvent.builder(actionType)
                    .withPageType(pageType)
                    .withInteractionType(InteractionType.TAP)
                    .withEventTime(System.currentTimeMillis())
                    .build();
            MetricsHolder.getManager().handleEvent(eventDescriptor);
        }
    }
}
