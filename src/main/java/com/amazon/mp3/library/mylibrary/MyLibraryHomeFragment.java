/*
 * Shows the My Music landing page: a column of category tabs, plus child fragments for
 * made-for-you content and recents. The last viewed source (cloud or device) drives most choices.
 * It picks the page type for view and click metrics, the content URIs the tabs open, and whether
 * made-for-you is shown. Toggling the source saves it when allowed, adds or removes made-for-you,
 * and for cloud starts an immediate account check. Account download work goes through an
 * AccountJobController that is created in onAttach, fed activity results and finished jobs,
 * checked on every resume, and destroyed in onDetach.
 */
package com.amazon.mp3.library.mylibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.actionbar.view.ActionBarSourceToggleView;
import com.amazon.mp3.activity.settings.LastViewedScreenUtil;
import com.amazon.mp3.activity.util.AccountJobController;
import com.amazon.mp3.auto.carmode.CarModeUserPresetHandlerImpl;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.bottomnavbar.BottomNavigationBarContainer;
import com.amazon.mp3.catalog.fragment.LibraryAlbumsFragment;
import com.amazon.mp3.catalog.fragment.LibraryArtistsFragment;
import com.amazon.mp3.catalog.fragment.LibraryPlaylistsFragment;
import com.amazon.mp3.catalog.fragment.LibraryTracksFragment;
import com.amazon.mp3.feed.FeedButton;
import com.amazon.mp3.library.activity.LibraryActivityFactory;
import com.amazon.mp3.library.adapter.LibraryPagerAdapter;
import com.amazon.mp3.library.fragment.LibraryBaseFragment;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.util.MyLibraryPodcastsToggleHelper;
import com.amazon.mp3.recents.RecentsFragment;
import com.amazon.mp3.service.job.Job;
import com.amazon.mp3.util.ChildUserUtil;
import com.amazon.mp3.util.CompositeOnSourceChangedListener;
import com.amazon.mp3.util.ScreenUtil;
import com.amazon.music.curate.view.MadeForYouFragment;
import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiPageViewEvent;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;
import com.amazon.music.platform.providers.FeatureGateProviderImpl;
import com.amazon.podcast.ActionBarInfo;
import com.amazon.podcast.AdvertisingPreferencesProviderImpl;
import com.amazon.podcast.DownloadSettings;
import com.amazon.podcast.FragmentInfo;
import com.amazon.podcast.NetworkSettings;
import com.amazon.podcast.PodcastDynamicMessaging;
import com.amazon.podcast.PodcastSharingProvider;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.UserInfo;
import com.amazon.podcast.bootstrap.Bootstrap;
import com.amazon.podcast.featuregating.PodcastFeatureGating;

public final class MyLibraryHomeFragment extends LibraryBaseFragment implements ActionBarSourceToggleView.SourceChangedListener {

    private static final String TAG = MyLibraryHomeFragment.class.getSimpleName();
    /**
     * Created in onActivityCreated with this fragment registered, and unregistered again in
     * onDestroyView.
     */
    private CompositeOnSourceChangedListener mListener;
    /**
     * Container that initCategoryTabs clears and fills with one tab view per category.
     */
    private LinearLayout mCategoriesView;
    // Account downloading support
    private AccountJobController mAccountJobs;
    /**
     * Released and nulled in onDestroyView, which skips it when null.
     */
    private FeedButton mFeedButton;
    /**
     * Kept across calls, so each toggle back to cloud reuses the same instance instead of building
     * a new one.
     */
    private MadeForYouFragment mMadeForYouFragment;
    private RecentsFragment mRecentsFragment;
    /**
     * Set in onCreateView; the child fragment helpers return early while it is still null, so they
     * do nothing before a view exists.
     */
    private View rootView;

    public static MyLibraryHomeFragment newInstance(final Bundle arguments) {
        MyLibraryHomeFragment fragment = new MyLibraryHomeFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.my_music_landing_page, container, false);

        // Page type is the cloud front page only when the last viewed source maps to the "cirrus"
        // media source; any other source, including the default, logs the offline front page.
        UiPageViewEvent pageViewEvent = UiPageViewEvent.builder("cirrus"
            .equals(LastViewedScreenUtil.getLastViewedSource(getContext(), LibraryPagerAdapter.DEFAULT_LIBRARY_SOURCE).toCirrusMediaSource()) ?
            PageType.MY_MUSIC_CLOUD_FRONT_PAGE.getMetricValue() :
            PageType.MY_MUSIC_OFFLINE_FRONT_PAGE.getMetricValue())
            .withViewType(ScreenUtil.getScreenViewType(getContext()))
            .build();
        MetricsHolder.getManager().handleEvent(pageViewEvent);

        return rootView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built here and not in onAttach, so it exists only once the activity is created, and
        // onDestroyView null-checks it.
        mListener = new CompositeOnSourceChangedListener();
        mListener.addSourceChangedListener(this);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Compared against the activity's stored choice without a default, unlike the metric code,
        // which passes DEFAULT_LIBRARY_SOURCE.
        boolean isOfflineSelected =
            LastViewedScreenUtil.LastViewedSource.DEVICE == LastViewedScreenUtil.getLastViewedSource(getActivity());
        if (isOfflineSelected) {
            // On device mode, any made-for-you fragment already restored into the container is
            // removed before the tabs are built.
            removeMadeForYou();
        }
        mCategoriesView = (LinearLayout) view.findViewById(R.id.my_music_categories);
        initCategoryTabs();
        if (!isOfflineSelected) {
            initMadeForYou();
        }
        initRecents();
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Created per attach and destroyed in onDetach; onActivityResult, onJobFinished and
        // onResume call it with no null check, so they rely on the fragment being attached.
        mAccountJobs = new AccountJobController(this, activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mAccountJobs.destroy();
    }

    @Override
    public void onDestroyView() {
        // Removes the observers registered against the activity so they do not outlive the view.
        if (null != mFeedButton) {
            mFeedButton.removeObservers(getActivity());
            mFeedButton = null;
        }
        if (null != mListener) {
            mListener.removeOnSourceChangedListener(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result with the current session so the controller can match request codes
        // it started.
        mAccountJobs.onActivityResult(getSession(), requestCode, resultCode, data);
    }

    @Override
    protected void onJobFinished(long serialNum, Job job, int resultCode, Bundle resultData) {
        super.onJobFinished(serialNum, job, resultCode, resultData);
        // The base class handles the job first, then the controller sees the same serial number
        // and result.
        mAccountJobs.onJobFinished(serialNum, job, resultCode, resultData);
    }

    @Override
    public void onSourceToggled(final ActionBarSourceToggleView.Source source) {
        // CLOUD maps to "cirrus" and every other source maps to "cirrus-local"; for example DEVICE
        // is stored as the local source.
        LastViewedScreenUtil.LastViewedSource lastViewed = LastViewedScreenUtil.LastViewedSource.fromCirrusMediaSource(
            source == ActionBarSourceToggleView.Source.CLOUD ? "cirrus" : "cirrus-local");
        // The choice is stored only when the base class allows it; the made-for-you swap below
        // runs either way.
        if (shouldSaveLastViewedSource()) {
            LastViewedScreenUtil.setLastViewed(getApplication(), LastViewedScreenUtil.LastViewedScreen.LIBRARY, lastViewed);
        }

        if (source == ActionBarSourceToggleView.Source.CLOUD) {
            // Passing null as the second argument starts an immediate account check when switching
            // to cloud, rather than waiting for the next resume.
            mAccountJobs.checkImmediate(getSession(), null);
            initMadeForYou();
        } else {
            removeMadeForYou();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page view event as in onCreateView is sent again on each resume, so returning
        // to the page counts as a new view.
        UiPageViewEvent pageViewEvent = UiPageViewEvent.builder("cirrus"
            .equals(LastViewedScreenUtil.getLastViewedSource(getContext(), LibraryPagerAdapter.DEFAULT_LIBRARY_SOURCE).toCirrusMediaSource()) ?
            PageType.MY_MUSIC_CLOUD_FRONT_PAGE.getMetricValue() :
            PageType.MY_MUSIC_OFFLINE_FRONT_PAGE.getMetricValue())
            .withViewType(ScreenUtil.getScreenViewType(getContext()))
            .build();
        MetricsHolder.getManager().handleEvent(pageViewEvent);

        // Check if cloud items need to be downloaded
        mAccountJobs.check(getSession());
        if (BottomNavigationBarContainer.getInstance().isEnabled()){
            // Highlights the library tab only when the bottom bar is enabled; otherwise the bar is
            // left alone.
            BottomNavigationBarContainer.getInstance().setBottomBarTab(LastViewedScreenUtil.LastViewedScreen.LIBRARY);
        }
    }

    private void initCategoryTabs() {
        // Clears earlier tabs so a recreated view does not list each category twice.
        mCategoriesView.removeAllViews();

        // The podcast tab is added first, so it sits above the music categories, and only when
        // podcasts are gated on, the separate podcasts toggle is not supported, and the user is
        // not a child account.
        if (PodcastFeatureGating.PODCAST.isEnabled() && !MyLibraryPodcastsToggleHelper.INSTANCE.isPodcastsToggleSupported() && !ChildUserUtil.INSTANCE.isChildUser(requireContext())) {
            addPodcast();
        }

        for (Category category : Category.values()) {
            // Inflated with no parent, so the tab's root layout parameters are not applied until
            // addView attaches it.
            View view = getLayoutInflater().inflate(R.layout.my_music_category_tab, null);

            // The artists tab is left out when the capabilities ask to hide artist links; the
            // remaining tabs keep enum order.
            if (Category.ARTISTS.equals(category) && AmazonApplication.getCapabilities().shouldHideArtistLink()) {
                continue;
            }

            addView(category, view);
        }
    }

    private void addPodcast() {
        final View view = getLayoutInflater().inflate(R.layout.my_music_category_tab, null);
        final TextView categoryText = view.findViewById(R.id.my_music_category_row_text);
        categoryText.setText(getResources().getString(R.string.dmusic_library_podcasts_tab));
        view.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new Bootstrap is built on each tap, and the library starts with an empty
                    // first argument and false.
                    Podcast.create(getPodcastBootstrap()).startLibrary("", false);
                    sendUiClickMetrics(ActionType.GO_PODCASTS_LIBRARY);
                }
            });
        mCategoriesView.addView(view);
    }

    private void addView(final Category category, final View view) {
        final TextView categoryText = view.findViewById(R.id.my_music_category_row_text);
        categoryText.setText(category.getLabelResId());
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Context context = getContext();
                        // Source is read at click time, so a toggle made after the tabs were built
                        // still picks the right library.
                        String source = LastViewedScreenUtil.getLastViewedSource(context, LibraryPagerAdapter.DEFAULT_LIBRARY_SOURCE).toCirrusMediaSource();
                        Intent libraryIntent;
                        ActionType actionType = null;

                        switch (category) {
                            case PLAYLISTS:
                                // With the Bauhaus library the catalog fragment URI is used and
                                // the source is ignored; otherwise a media provider filter URI for
                                // the current source with an empty filter is used.
                                libraryIntent= LibraryActivityFactory.getIntentForContentUri(context,
                                        AmazonApplication.getCapabilities().isBauhausLibraryEnabled() ?
                                                LibraryPlaylistsFragment.getUri() :
                                                MediaProvider.Playlists.getFilterContentUri(source,  ""));
                                actionType = ActionType.GO_LIBRARY_PLAYLISTS;
                                break;
                            case ARTISTS:
                                libraryIntent = LibraryActivityFactory.getIntentForContentUri(context,
                                        AmazonApplication.getCapabilities().isBauhausLibraryEnabled() ?
                                                LibraryArtistsFragment.getUri() :
                                                MediaProvider.Artists.getFilterContentUri(source,  ""));
                                actionType = ActionType.GO_LIBRARY_ARTISTS;
                                break;
                            case ALBUMS:
                                libraryIntent = LibraryActivityFactory.getIntentForContentUri(context,
                                        AmazonApplication.getCapabilities().isBauhausLibraryEnabled() ?
                                                LibraryAlbumsFragment.getUri() :
                                                MediaProvider.Albums.getFilterContentUri(source,  ""));
                                actionType = ActionType.GO_LIBRARY_ALBUMS;
                                break;
                            case SONGS:
                                libraryIntent = LibraryActivityFactory.getIntentForContentUri(context,
                                        AmazonApplication.getCapabilities().isBauhausLibraryEnabled() ?
                                                LibraryTracksFragment.getUri() :
                                                MediaProvider.Tracks.getFilterContentUri(source,  ""));
                                actionType = ActionType.GO_LIBRARY_SONGS;
                                break;
                            // Any category without its own case opens library home, and actionType
                            // stays null, so no click metric is sent.
                            default:
                                libraryIntent = LibraryActivityFactory.getLibraryHomeStartIntent(context);
                                break;
                        }
                        // Every intent is flagged to open as a standalone fragment before it is
                        // started.
                        libraryIntent.putExtra("com.amazon.mp3.STANDALONE_FRAGMENT_KEY", true);
                        context.startActivity(libraryIntent);
                        if(actionType!=null) { sendUiClickMetrics(actionType); }
                    }
                }
        );
        mCategoriesView.addView(view);
    }

    private Bootstrap getPodcastBootstrap() {
        Context context = getApplication().getApplicationContext();
        // A fresh set of podcast dependencies is created on each call; the first argument is null
        // and the boolean flag is false.
        return new Bootstrap(
            null,
            context,
            new UserInfo(),
            ActionBarInfo.INSTANCE,
            FragmentInfo.INSTANCE,
            new NetworkSettings(),
            new DownloadSettings(getActivity()),
            new PodcastSharingProvider(),
            new FeatureGateProviderImpl(),
            false,
            new PodcastDynamicMessaging(getActivity()),
                new CarModeUserPresetHandlerImpl(),
                new AdvertisingPreferencesProviderImpl());
    }

    private void initMadeForYou(){
        if (null == rootView){
            return;
        }
        Activity activity = getActivity();
        // Fragment transactions are skipped while the activity is gone, finishing or destroyed,
        // which avoids committing against a dying host.
        if (null != activity && !activity.isFinishing() && !activity.isDestroyed()){
            FragmentManager childFragmentManager = getChildFragmentManager();
            if (null == mMadeForYouFragment){
                mMadeForYouFragment = MadeForYouFragment.newInstance();
            }
            // Replace rather than add, so calling this again on a toggle back to cloud leaves only
            // one made-for-you fragment in the container.
            childFragmentManager.beginTransaction().replace(R.id.my_music_made_for_you, mMadeForYouFragment).commit();
        }
    }

    private void removeMadeForYou(){
        if (null == rootView){
            return;
        }
        Activity activity = getActivity();
        if (null != activity && !activity.isFinishing() && !activity.isDestroyed()){
            FragmentManager childFragmentManager = getChildFragmentManager();
            // Whatever fragment occupies the container is removed, whether it is the cached
            // instance or one restored by the fragment manager.
            Fragment fragment = childFragmentManager.findFragmentById(R.id.my_music_made_for_you);
            if (null != fragment){
                childFragmentManager.beginTransaction().remove(fragment).commit();
            }
        }
    }

    private void initRecents(){
        if (null == rootView){
            return;
        }
        Activity activity = getActivity();
        if (null != activity && !activity.isFinishing() && !activity.isDestroyed()){
            FragmentManager childFragmentManager = getChildFragmentManager();
            if (null == mRecentsFragment){
                mRecentsFragment = RecentsFragment.newInstance();
            }
            // Recents is shown in both cloud and device modes, unlike made-for-you.
            childFragmentManager.beginTransaction().replace(R.id.my_music_recents, mRecentsFragment).commit();
        }
    }

    private void sendUiClickMetrics(final ActionType actionType) {
        Activity activity = getActivity();
        // Uses the same cloud or offline rule as the page view events, so clicks and views report
        // matching page types.
        PageType pageType = "cirrus"
            .equals(LastViewedScreenUtil.getLastViewedSource(activity, LibraryPagerAdapter.DEFAULT_LIBRARY_SOURCE)
                .toCirrusMediaSource()) ? PageType.MY_MUSIC_CLOUD_FRONT_PAGE
            : PageType.MY_MUSIC_OFFLINE_FRONT_PAGE;
        // A null action sends nothing.
        if (null != actionType) {
            final UiClickEvent clickEvent =
                UiClickEvent.builder(actionType)
                    .withPageType(pageType)
                    .withInteractionType(InteractionType.TAP)
                    .withEventTime(System.currentTimeMillis())
                    .build();
            MetricsHolder.getManager().handleEvent(clickEvent);
        }
    }

    /**
     * Declaration order is the order of the tabs on screen, after the optional podcast tab.
     */
    enum Category {

        PLAYLISTS(R.string.dmusic_library_playlists_tab),
        ARTISTS(R.string.dmusic_library_artists_tab),
        ALBUMS(R.string.dmusic_library_albums_tab),
        SONGS(R.string.dmusic_library_songs_tab);

        /**
         * String resource id for the tab label, set on the tab text by addView.
         */
        @LayoutRes private int labelResId;

        private Category(final int labelResId) {
            this.labelResId = labelResId;
        }

        @LayoutRes
        private int getLabelResId() {
            return labelResId;
        }

    }
}
