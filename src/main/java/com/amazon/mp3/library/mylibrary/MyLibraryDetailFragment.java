/*
 * Shows one library category (playlists, albums, artists, songs, purchases or downloads) by
 * placing a child list fragment inside its own layout. The content URIs and the argument bundles
 * differ depending on whether the Bauhaus library capability is on. Instances come from
 * newInstance through Builder, which stores the upper-cased title under "categoryTitleKey" and
 * sets the category, and onViewCreated then swaps the matching child into contentView. On the
 * songs page a ribbon is driven by a chain: setupBauhausRibbon asks the activity-scoped view model
 * whether the artists library is empty, observeLibraryData then fetches the My Likes playlist, and
 * observeMyLikesPlaylistUri shows or hides the ribbon. A separate redownload banner follows a
 * migration observable, upsell checks and shared preferences. Listeners and subscriptions are
 * registered across onCreate, onViewCreated and onResume, and released in onPause and cleanup.
 */
package com.amazon.mp3.library.mylibrary;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.actionbar.view.ActionBarSourceToggleView;
import com.amazon.mp3.activity.NavigationActivity;
import com.amazon.mp3.activity.WideDialogActivity;
import com.amazon.mp3.activity.WideDialogActivityPurpose;
import com.amazon.mp3.activity.settings.LastViewedScreenUtil;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.capability.FeatureFlagsProvider;
import com.amazon.mp3.catalog.fragment.LibraryAlbumsFragment;
import com.amazon.mp3.catalog.fragment.LibraryArtistsFragment;
import com.amazon.mp3.catalog.fragment.LibraryDownloadsFragment;
import com.amazon.mp3.catalog.fragment.LibraryPlaylistsFragment;
import com.amazon.mp3.catalog.fragment.LibraryPurchaseTracksFragment;
import com.amazon.mp3.catalog.fragment.LibraryTracksFragment;
import com.amazon.mp3.environment.MusicTerritory;
import com.amazon.mp3.feed.FeedButton;
import com.amazon.mp3.fragment.BaseFragment;
import com.amazon.mp3.fragment.contextmenu.shoveler.ShovelerExtensionFunctionsKt;
import com.amazon.mp3.hawkfire.upsell.SubscriptionManagerSingleton;
import com.amazon.mp3.library.adapter.LibraryPagerAdapter;
import com.amazon.mp3.library.fragment.LibraryFragmentFactory;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.service.sync.PreWidevineDBUpdateOperation;
import com.amazon.mp3.prime.Branding;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.mp3.styles.StyleSheetProvider;
import com.amazon.mp3.util.CompositeOnSourceChangedListener;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.view.BauhausRibbon;
import com.amazon.music.account.AccountManagerSingleton;
import com.amazon.music.account.AccountStateChangeListener;
import com.amazon.music.account.AccountStateField;
import com.amazon.music.events.UserInteractionAppEvent;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiContentViewEvent;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContainerType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContentName;
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;
import com.amazon.music.platform.Outcome;
import com.amazon.music.subscription.UpsellStrategy;
import com.amazon.music.views.library.styles.StyleSheet;
import com.amazon.music.views.library.styles.keys.FontStyleKey;

import java.util.NoSuchElementException;
import java.util.Set;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Acts as a source-toggle listener only when Bauhaus is off, because onActivityCreated adds it to
 * the composite listener only in that case.
 */
public class MyLibraryDetailFragment extends BaseFragment implements ActionBarSourceToggleView.SourceChangedListener {
    private static final String TAG = MyLibraryDetailFragment.class.getSimpleName();
    private View mFeatureBanner;
    private TextView mFeatureBannerMessage;
    private View mFeatureBannerExitToAppIcon;
    private View mFeatureBannerExploreIcon;
    private View mFeatureBannerDismissIcon;
    /**
     * Set only by Builder.build and never stored in the arguments, so when it is null
     * onViewCreated places no child fragment.
     */
    private Category category;

    /**
     * Holds the migration-banner subscription made by showRedownloadDialogAndRibbon; onPause
     * unsubscribes it and cleanup also drops the reference.
     */
    private Subscription mSubscription;

    private ActionBarSourceToggleView mActionbarSourceToggleView;

    /**
     * Created in onCreate and given this fragment in onActivityCreated; it is shared with the
     * toggle view, and cleanup empties and nulls it.
     */
    private CompositeOnSourceChangedListener mListener;
    /**
     * Built when the object is constructed; cleanup nulls it, and onResume builds a new one when
     * it finds null.
     */
    private LastViewedScreenUtil.OnLastViewedSourceChangedListener mOnLastViewedSourceChangedListener =
            createOnLastViewedSourceChangedListener();

    /**
     * Built at construction and registered in onCreate; cleanup deregisters and nulls it, and
     * onViewCreated builds and registers a new one for a later view.
     */
    private AccountStateChangeListener mAccountStateChangeListener = createAccountStateChangeListener();

    private AccountStateChangeListener createAccountStateChangeListener() {
        return new AccountStateChangeListener() {
            @Override
            public void onAccountStateChange(final Set<AccountStateField> fields) {
                // Only changes to USER_BENEFITS affect the redownload banner, because they feed
                // the upsell decision in showRedownloadDialogAndRibbon.
                if (fields.contains(AccountStateField.USER_BENEFITS)) {
                    Activity activity = getActivity();
                    // A detached fragment has no activity to post to, so the change is dropped.
                    if (activity == null) {
                        return;
                    }
                    // Posted to the UI thread because refreshRedownloadRibbon touches views.
                    // isActivated is checked when the runnable runs, not when it is posted.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isActivated()) {
                                refreshRedownloadRibbon();
                            }
                        }
                    });
                }
            }
        };
    }

    /**
     * Created in onResume only when Bauhaus is off; its observers are removed before it is
     * replaced and again in cleanup.
     */
    private FeedButton feedButton;

    private View mHeaderContainer;
    private TextView mHeaderTextView;

    /**
     * Scoped to the activity, so its LiveData outlives this fragment's views and is shared with
     * any other fragment of the same activity. It stays null when onCreate finds no activity.
     */
    private MyLibraryDetailViewModel mViewModel;

    /**
     * Stored only when the playlist lookup succeeds with a non-null URI and the artists library is
     * not empty. The ribbon's navigation button reads it.
     */
    private Uri myLikesPlaylistUri;

    /**
     * Written by the initStyleSheet subscription and read by setupBauhausRibbon.
     */
    private StyleSheet mStyleSheet;
    private Subscription mStylesheetSubscription;
    /**
     * Assigned only when setupBauhausRibbon decides the banner may appear; otherwise it stays null
     * and showBauhausRibbon and dismissBauhausRibbon do nothing.
     */
    private BauhausRibbon mBauhausRibbon;

    /**
     * The caller's bundle is changed in place and becomes the fragment's arguments. For example,
     * header "Songs" is stored as "SONGS" under "categoryTitleKey".
     */
    public static MyLibraryDetailFragment newInstance(final Bundle bundle,
                                                      final String header, final Category content) {
        return new Builder(bundle, header, content).build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pairs with the deregistration in cleanup.
        AccountManagerSingleton.get().registerListener(mAccountStateChangeListener);
        mListener = new CompositeOnSourceChangedListener();

        // Subscribes early so a style sheet can already be in mStyleSheet when onViewCreated
        // styles the ribbon.
        initStyleSheet();

        if (getActivity() != null) {
            // Passing the activity rather than the fragment gives the activity-wide view model
            // described on the field.
            mViewModel = new ViewModelProvider(getActivity()).get(MyLibraryDetailViewModel.class);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // With Bauhaus on, no toggle view is built and the options menu flag is left as is.
        // mActionbarSourceToggleView then stays null, and the last-viewed listener skips it.
        if (!isBauhausLibraryEnabled()) {
            mActionbarSourceToggleView =
                    new ActionBarSourceToggleView(getActivity(),
                            getFragmentManager(),
                            AmazonApplication.getCapabilities().isOnlineMusicEnabled());

            // Without the composite listener, the toggle view gets no listener and onSourceToggled
            // is never called.
            if (mListener != null) {
                mListener.addSourceChangedListener(this);
                mActionbarSourceToggleView.setCompositeSourceChangedListener(mListener);
            }

            // The flag equals the grid-view capability; see getHasOptionsMenu.
            setHasOptionsMenu(getHasOptionsMenu());
        }
    }

    /**
     * Each step null-checks and then nulls its field, so running this from both onDestroyView and
     * onDestroy is harmless. Listeners nulled here are re-created for the last-viewed source
     * listener in onResume and for the account listener in onViewCreated.
     */
    private void cleanup() {
        if (feedButton != null) {
            feedButton.removeObservers(getActivity());
            feedButton = null;
        }

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = null;

        if (mStylesheetSubscription != null && !mStylesheetSubscription.isUnsubscribed()) {
            mStylesheetSubscription.unsubscribe();
        }
        mStylesheetSubscription = null;

        mStyleSheet = null;

        if (mOnLastViewedSourceChangedListener != null) {
            LastViewedScreenUtil.removeViewSourceChangeListener(mOnLastViewedSourceChangedListener);
            mOnLastViewedSourceChangedListener = null;
        }

        if (mAccountStateChangeListener != null) {
            AccountManagerSingleton.get().deregisterListener(mAccountStateChangeListener);
            mAccountStateChangeListener = null;
        }

        if (mListener != null) {
            mListener.removeAllSourceChangedListeners();
            mListener = null;
        }

        if (mActionbarSourceToggleView != null) {
            mActionbarSourceToggleView.setCompositeSourceChangedListener(null);
            mActionbarSourceToggleView = null;
        }

        if (mBauhausRibbon != null) {
            mBauhausRibbon.setDismissButtonClickListener(null);
            mBauhausRibbon = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the up arrow that onResume turned on, before the references are released.
        setDisplayHomeAsUpEnabled(false);
        cleanup();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view-bound references, such as the ribbon and the banner click listener,
        // together with the view. onViewCreated registers the account listener and the style sheet
        // again for a new view.
        cleanup();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!isBauhausLibraryEnabled()) {
            // Removes the observers of the previous FeedButton so they do not pile up over
            // repeated resumes.
            if (feedButton != null) {
                feedButton.removeObservers(getActivity());
            }
            feedButton = new FeedButton(mActionbarSourceToggleView, getActivity());
            setDisplayHomeAsUpEnabled(true);
        }
        // Runs on every resume, so a dismissal saved while the fragment was paused takes effect
        // here.
        refreshRedownloadRibbon();

        // cleanup may have nulled the listener after an earlier view was destroyed.
        if (mOnLastViewedSourceChangedListener == null) {
            mOnLastViewedSourceChangedListener = createOnLastViewedSourceChangedListener();
        }
        // Registered on each resume and removed in onPause, so source-text updates arrive only
        // while the fragment is resumed.
        LastViewedScreenUtil.registerViewSourceChangeListener(mOnLastViewedSourceChangedListener);
    }

    private LastViewedScreenUtil.OnLastViewedSourceChangedListener createOnLastViewedSourceChangedListener() {
        return new LastViewedScreenUtil.OnLastViewedSourceChangedListener() {

            @Override
            public void onLastViewChanged() {
                if (mActionbarSourceToggleView != null) {
                    // Keeps the action bar source label in step with the stored last-viewed
                    // source.
                    mActionbarSourceToggleView.updateSourceText();
                }
            }
        };
    }

    /**
     * The cast requires the host to be an AppCompatActivity; any other host throws a
     * ClassCastException.
     */
    private void setDisplayHomeAsUpEnabled(final boolean enabled) {
        ActionBar actionBar = null;

        if (getActivity() != null) {
            actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        }

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(enabled);
        }
    }

    /**
     * When the preference asks for the redownload UI, showRedownloadDialogAndRibbon decides the
     * banner's state. Otherwise the banner is only hidden, and only if the ribbon-dismissed
     * preference is set; when it is not set, the banner keeps its current visibility.
     */
    private void refreshRedownloadRibbon() {
        if (SettingsUtil.shouldShowRedownloadUIUntilAcknowledged(getContext())) {
            Log.debug(TAG, "Should show Redownload UI unless already shown and user already acknowledged, as per shared preference.");
            showRedownloadDialogAndRibbon();
        } else {
            if (SettingsUtil.getBooleanPref(getContext(), R.string.setting_key_redownload_ribbon_dismissed)) {
                if (mFeatureBanner != null) {
                    mFeatureBanner.setVisibility(View.GONE);
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Both observers use the view lifecycle owner, so they stop when this view is destroyed
        // and are added again for each new view. Both read mViewModel, which onCreate set from the
        // activity.
        View view = inflater.inflate(R.layout.my_music_detail_view, container, false);
        observeLibraryData();
        observeMyLikesPlaylistUri();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // An earlier onDestroyView ran cleanup, which deregistered and nulled the listener, so a
        // new one is needed for this view.
        if (mAccountStateChangeListener == null) {
            mAccountStateChangeListener = createAccountStateChangeListener();
            AccountManagerSingleton.get().registerListener(mAccountStateChangeListener);
        }
        // onPause unsubscribes the style sheet, so it is subscribed again here. This has to happen
        // before setupBauhausRibbon reads mStyleSheet below.
        if (mStylesheetSubscription == null || mStylesheetSubscription.isUnsubscribed()) {
            initStyleSheet();
        }

        mFeatureBanner = view.findViewById(R.id.feature_banner);
        // The banner is optional in the layout; when it is present, its message view is assumed to
        // exist because setGravity is called on it without a check.
        if (mFeatureBanner != null) {
            mFeatureBannerMessage = mFeatureBanner.findViewById(R.id.feature_banner_message);
            mFeatureBannerMessage.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            mFeatureBannerExitToAppIcon = mFeatureBanner.findViewById(R.id.feature_banner_icon);
            mFeatureBannerDismissIcon = mFeatureBanner.findViewById(R.id.feature_banner_icon_dismiss);
            mFeatureBannerExploreIcon = mFeatureBanner.findViewById(R.id.feature_banner_view);
        }

        // setupBauhausRibbon compares getPageTitle with the songs tab name, so the arguments must
        // hold "categoryTitleKey", which Builder guarantees.
        setupBauhausRibbon(view);
        mHeaderContainer = view.findViewById(R.id.container_header);
        // Without Bauhaus, the header shows the upper-cased category title from the arguments,
        // centered.
        if (!isBauhausLibraryEnabled()) {
            mHeaderTextView = mHeaderContainer.findViewById(R.id.category_text);
            mHeaderTextView.setText(getArguments().getString("categoryTitleKey"));
            mHeaderTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
            mHeaderContainer.setVisibility(View.VISIBLE);
        } else {
            mHeaderContainer.setVisibility(View.GONE);
            // The hidden header's text view gets a different id so it is not looked up as the category title.
            mHeaderTextView = mHeaderContainer.findViewById(R.id.category_text);
            mHeaderTextView.setId(R.id.deprecated_view);
        }

        // category is null when the fragment was not made by Builder, and then contentView is left
        // empty.
        if (category != null) {
            updateContent(category);
        }
    }

    /**
     * Each of the six Category values has a branch, so any non-null category produces a child.
     * Using replace means a new view gets a fresh child in place of an older one, and commit
     * schedules the transaction rather than running it at once.
     */
    private void updateContent(Category categoryContent) {

        FragmentManager childFragmentManager = getChildFragmentManager();
        Fragment frag = null;

        if (Category.PLAYLISTS.equals(categoryContent)) {
            frag = getPlaylistListFragment();
        } else if (Category.ARTISTS.equals(categoryContent)) {
            frag = getArtistListFragment();
        } else if (Category.ALBUMS.equals(categoryContent)) {
            frag = getAlbumListFragment();
        } else if (Category.SONGS.equals(categoryContent)) {
            frag = getSongListFragment();
        } else if (Category.PURCHASE_TAB.equals(categoryContent)) {
            frag = getPurchaseTabFragment();
        } else if (Category.DOWNLOADS.equals(categoryContent)) {
            frag = getDownloadsListFragment();
        }

        if (frag != null) {
            childFragmentManager
                    .beginTransaction()
                    .replace(R.id.contentView, frag)
                    .commit();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stopped here but not nulled; cleanup clears the references. The stylesheet is subscribed
        // again only when a view is created, so no updates arrive after a pause until then.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }

        if (mStylesheetSubscription != null && !mStylesheetSubscription.isUnsubscribed()) {
            mStylesheetSubscription.unsubscribe();
        }

        // Balances the registration made in onResume.
        LastViewedScreenUtil.removeViewSourceChangeListener(mOnLastViewedSourceChangedListener);
    }

    /**
     * Subclasses may return true to store the toggled source; with the default false,
     * onSourceToggled computes the source but does not save it.
     */
    protected boolean shouldSaveLastViewedSource() {
        return false;
    }

    /**
     * Returns the grid-view capability as is: true when grid view is used, false otherwise.
     */
    private boolean getHasOptionsMenu() {
        if (AmazonApplication.getCapabilities().shouldUseGridView()) {
            return true;
        }

        return false;
    }

    @Override
    public void onSourceToggled(ActionBarSourceToggleView.Source newSource) {
        // CLOUD maps to "cirrus" and every other source maps to "cirrus-local". The string is then
        // converted to a LastViewedSource.
        String mediaSource =
                (newSource == ActionBarSourceToggleView.Source.CLOUD)
                        ? "cirrus"
                        : "cirrus-local";
        LastViewedScreenUtil.LastViewedSource lastViewedSource =
                LastViewedScreenUtil.LastViewedSource.fromCirrusMediaSource(mediaSource);
        if (shouldSaveLastViewedSource()) {
            LastViewedScreenUtil.setLastViewed(getApplication(), LastViewedScreenUtil.LastViewedScreen.LIBRARY, lastViewedSource);
        }
    }

    /**
     * Does nothing when the activity is missing, finishing or destroyed, or when an upsell
     * applies. Otherwise it subscribes to the migration observable and, based on its result, opens
     * the redownload dialog and shows or hides the banner.
     */
    protected void showRedownloadDialogAndRibbon() {

        boolean upsellEnabled = false;
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) return;

        final UpsellStrategy upsellStrategy = new UpsellStrategy(AccountManagerSingleton.get(), FeatureFlagsProvider.getFeatureFlagProvider());

        // TO_NONE counts as an upsell only during a home-only trial, and only once the
        // subscription manager is initialized. TO_HAWKFIRE always counts. TO_PRIME counts for
        // India or Canada residence, and elsewhere follows prime branding. Any other type does not
        // count.
        switch (upsellStrategy.getUpsellType()) {
            case TO_NONE:
                upsellEnabled = SubscriptionManagerSingleton.isInitialized() && SubscriptionManagerSingleton.getInstance().isOnHomeOnlyTrial();
                break;
            case TO_HAWKFIRE:
                upsellEnabled = true;
                break;
            case TO_PRIME:
                if (MusicTerritory.INDIA.equalsIgnoreCase(AccountDetailUtil.getMusicTerritoryOfResidence()) || MusicTerritory.CANADA.equalsIgnoreCase(AccountDetailUtil.getMusicTerritoryOfResidence())) {
                    // We don't do prime branding in India nor Canada.
                    upsellEnabled = true;
                } else {
                    upsellEnabled = Branding.shouldShowPrimeBranding();
                }
                break;
            default:
                break;
        }
        // When an upsell applies, neither the dialog nor the banner is shown here, and the banner
        // keeps whatever visibility it had.
        if (upsellEnabled) {
            return;
        }

        // Results are observed on the main thread because the callback changes views and starts an
        // activity.
        mSubscription = PreWidevineDBUpdateOperation.getMigrationBannerObservable(getActivity())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        isMigrated -> {
                            // A true result opens the dialog unless the popup-dismissed preference
                            // is set, and then shows the banner unless the ribbon-dismissed
                            // preference is set. A false result hides the banner.
                            if (isMigrated) {
                                if (!SettingsUtil.getBooleanPref(getContext().getApplicationContext(),
                                        R.string.setting_key_redownload_popup_dismissed)) {
                                    Log.debug(TAG, "Should show Redownload pop up as per shared preference.");
                                    if (getActivity() != null) {
                                        WideDialogActivity.showActivity(getActivity(),
                                                WideDialogActivityPurpose.SHOW_REDOWNLOAD_DIALOG);
                                    }
                                }
                                if (SettingsUtil.getBooleanPref(getContext(), R.string.setting_key_redownload_ribbon_dismissed)) {
                                    if (mFeatureBanner != null) {
                                        mFeatureBanner.setVisibility(View.GONE);
                                    }
                                } else {
                                    // The banner is set up only when every part of it was found in
                                    // onViewCreated; if any part is missing, nothing is shown.
                                    if (mFeatureBannerExitToAppIcon != null && mFeatureBannerExploreIcon != null
                                            && mFeatureBannerDismissIcon != null && mFeatureBannerMessage != null && mFeatureBanner != null) {
                                        mFeatureBannerExploreIcon.setVisibility(View.GONE);
                                        mFeatureBannerExitToAppIcon.setVisibility(View.GONE);
                                        mFeatureBannerDismissIcon.setVisibility(View.VISIBLE);
                                        mFeatureBannerMessage.setText(getResources().getText(
                                                R.string.dmusic_redownload_offline_title));
                                        mFeatureBanner.setVisibility(View.VISIBLE);

                                        // The dismiss choice is saved in preferences, so
                                        // refreshRedownloadRibbon and later emissions keep the
                                        // banner hidden.
                                        mFeatureBannerDismissIcon.setOnClickListener((view) -> {
                                            UserInteractionAppEvent.builder("selectDismiss")
                                                    .publish();
                                            SettingsUtil.setBooleanPref(getContext().getApplicationContext(),
                                                    R.string.setting_key_redownload_ribbon_dismissed, true);
                                            if (mFeatureBanner != null) {
                                                mFeatureBanner.setVisibility(View.GONE);
                                            }
                                        });

                                        // Tapping the banner body opens the dialog even when the
                                        // popup-dismissed preference is already set.
                                        mFeatureBanner.setOnClickListener((view) -> {
                                            if (getActivity() != null) {
                                                WideDialogActivity.showActivity(getActivity(),
                                                        WideDialogActivityPurpose.SHOW_REDOWNLOAD_DIALOG);
                                            }
                                        });
                                        // Logged each time this path shows the banner, including
                                        // repeat emissions.
                                        MetricsLogger.migrateExistingDownloadsRibbonViewed();
                                    }
                                }
                            } else {
                                if (mFeatureBanner != null) {
                                    mFeatureBanner.setVisibility(View.GONE);
                                }
                            }
                        },
                        e -> Log.error(TAG, "Following error occurred while finding offline content: " + e.getMessage())
                );
    }

    private boolean isBauhausLibraryEnabled() {
        return AmazonApplication.getCapabilities().isBauhausLibraryEnabled();
    }

    /**
     * Returns the upper-cased title; callers compare it with equalsIgnoreCase, so "SONGS" still
     * matches a songs tab string such as "Songs".
     */
    public String getPageTitle() {
        return getArguments().getString("categoryTitleKey");
    }

    /**
     * The provider holds the last sheet, so a sheet published before onCreate is set here at once,
     * before setupBauhausRibbon styles the ribbon with it.
     */
    private void initStyleSheet() {
        mStylesheetSubscription = StyleSheetProvider.getStyleSheetObservable()
                .subscribe(
                        styleSheet -> {
                            mStyleSheet = styleSheet;
                        }
                );
    }

    /**
     * Prepares the songs-page ribbon but does not make it visible; visibility comes from
     * showBauhausRibbon through the view model chain. The ribbon is prepared only when the page is
     * songs, it has been dismissed fewer than 3 times, likes-everywhere is enabled and some
     * internet connection exists. For example, a stored count of 2 still allows it, while 3 hides
     * it for good.
     */
    private void setupBauhausRibbon(View view) {
        if (getPageTitle().equalsIgnoreCase(this.getString(R.string.dmusic_library_songs_tab))) {
            boolean isLikesEverywhereEnabled = AmazonApplication.getCapabilities().isLikesEverywhereEnabled();

            int maxAllowedAutoDismiss = 3;
            int dismissedCount = LibraryPreferences.INSTANCE.readSongsBannerDismissCount(requireContext());
            boolean shouldShowBanner = dismissedCount < maxAllowedAutoDismiss && isLikesEverywhereEnabled && ConnectivityUtil.hasAnyInternetConnection(requireContext());
            if (shouldShowBanner) {
                mBauhausRibbon = view.findViewById(R.id.bauhaus_ribbon);
                // Styled with whatever sheet initStyleSheet has delivered by now.
                mBauhausRibbon.initViewStyling(mStyleSheet);
                mBauhausRibbon.setRibbonTextAlignment(2);
                mBauhausRibbon.setRibbonTextStyle(mStyleSheet, FontStyleKey.SECONDARY);
                mBauhausRibbon.setRoundedBackground();
                mBauhausRibbon.setRibbonText(getString(R.string.dmusic_songs_page_educational_banner));
                mBauhausRibbon.setRibbonDismissIcon(com.amazon.music.find.R.drawable.ic_action_cancel2);
                mBauhausRibbon.setRibbonNavigationIcon(com.amazon.music.find.R.drawable.ic_chevron_right);
                // The body of the ribbon has no action; only the navigation and dismiss buttons
                // respond.
                mBauhausRibbon.setRibbonClickListener(null);

                if (getContext() != null) {
                    // Starts the chain: the view model updates the artists-empty LiveData, and
                    // observeLibraryData reacts to that value.
                    mViewModel.updateLibraryArtistsEmptyLiveDataValue(getContext().getContentResolver());
                }

                // The click is logged even when no playlist URI is known yet, in which case no
                // navigation happens.
                mBauhausRibbon.setNavigationButtonClickListener(v -> {
                    MetricsLogger.sendEvent(UiClickEvent.builder(ActionType.GO_MY_LIKES_PLAYLIST)
                            .withInteractionType(InteractionType.TAP)
                            .withPageType(PageType.CLOUD_LIBRARY_SONGS)
                            .withEventTime(System.currentTimeMillis())
                            .withContentInfo(MetricsLogger.getContentInfo(ContentName.LIBRARY_BANNER.getMetricValue()))
                            .build());

                    if (myLikesPlaylistUri != null) {
                        navigateToMyLikesPlaylist(myLikesPlaylistUri);
                    }
                });

                mBauhausRibbon.setDismissButtonClickListener(v -> {
                    MetricsLogger.sendEvent(UiClickEvent.builder(ActionType.DISMISS_LIBRARY_SONGS_BANNER)
                            .withInteractionType(InteractionType.TAP)
                            .withPageType(PageType.CLOUD_LIBRARY_SONGS)
                            .withEventTime(System.currentTimeMillis())
                            .withContentInfo(MetricsLogger.getContentInfo(ContentName.LIBRARY_BANNER.getMetricValue()))
                            .build());
                    // dismissedCount was read when this setup ran, so a count of 1 becomes 2 here.
                    // The new value is read again the next time a view is created.
                    LibraryPreferences.INSTANCE.writeSongsBannerDismissCount(requireContext(), dismissedCount + 1);
                    dismissBauhausRibbon();
                });
            } else {
                dismissBauhausRibbon();
            }
        } else {
            dismissBauhausRibbon();
        }
    }

    /**
     * Shows the ribbon and keeps the URI only on Success with a non-null URI while the
     * artists-empty value is exactly FALSE. A failure, a null URI, or an artists value that is
     * null or true hides the ribbon. A hide leaves any previously stored URI in place.
     */
    private void observeMyLikesPlaylistUri() {
        mViewModel.getMyLikesPlaylistLiveData().observe(getViewLifecycleOwner(), myLikesPlaylistUriOutcome -> {
            if (myLikesPlaylistUriOutcome instanceof  Outcome.Success) {
                Uri uri = ((Outcome.Success<Uri>)myLikesPlaylistUriOutcome).getValue();

                if (uri!= null && Boolean.FALSE.equals(mViewModel.isLibraryArtistsEmptyLiveData().getValue())) {
                    showBauhausRibbon();
                    myLikesPlaylistUri = uri;
                } else {
                    dismissBauhausRibbon();
                }
            } else {
                dismissBauhausRibbon();
            }
        });
    }

    /**
     * When the artists library is not empty, fetches the My Likes playlist from the "cirrus"
     * source, and observeMyLikesPlaylistUri reacts to the result. An empty or unknown library, or
     * a NoSuchElementException from the fetch, hides the ribbon. Nothing is observed if the
     * fragment has no context.
     */
    private void observeLibraryData() {
        if (getContext() != null) {
            mViewModel.isLibraryArtistsEmptyLiveData().observe(getViewLifecycleOwner(), isEmpty -> {
                if (Boolean.FALSE.equals(isEmpty) && getContext() != null) {
                    try {
                        mViewModel.fetchMyLikesPlaylist(getContext(), "cirrus");
                    } catch (NoSuchElementException e) {
                        dismissBauhausRibbon();
                    }
                } else {
                    dismissBauhausRibbon();
                }
            });
        }
    }

    /**
     * Navigates only when the host is a NavigationActivity and a URI is given.
     */
    private void navigateToMyLikesPlaylist(Uri myLikesPlaylistUri) {
        if (getActivity() != null && getActivity() instanceof NavigationActivity) {
            if (myLikesPlaylistUri != null) {
                ShovelerExtensionFunctionsKt.navigateToPlaylist((NavigationActivity) getActivity(), myLikesPlaylistUri);
            }
        }
    }

    /**
     * Shows the ribbon only when it was prepared and the page is songs, and logs an impression
     * each time it is shown.
     */
    private void showBauhausRibbon() {
        if (mBauhausRibbon != null && getPageTitle().equalsIgnoreCase(this.getString(R.string.dmusic_library_songs_tab))) {
            MetricsLogger.sendEvent(UiContentViewEvent.clientEventBuilder()
                    .withContainerType(ContainerType.BANNER)
                    .withContentName(ContentName.LIBRARY_BANNER)
                    .withImpressionTimestamp(System.currentTimeMillis())
                    .withPageType(PageType.CLOUD_LIBRARY_SONGS.getMetricValue())
                    .build());
            mBauhausRibbon.setVisibility(View.VISIBLE);
        }
    }

    private void dismissBauhausRibbon() {
        if (mBauhausRibbon != null) {
            mBauhausRibbon.setVisibility(View.GONE);
        }
    }

    /**
     * With Bauhaus the playlists URI comes from LibraryPlaylistsFragment; without it, it is a
     * MediaProvider filter URI for the current source with an empty filter. In the non-Bauhaus
     * case, grid view is then forced off over the value getListFragment set.
     */
    private Fragment getPlaylistListFragment() {
        Uri contentUri;
        if (AmazonApplication.getCapabilities().isBauhausLibraryEnabled()) {
            contentUri = LibraryPlaylistsFragment.getUri();
        } else {
            contentUri = MediaProvider.Playlists.getFilterContentUri(getSourceId(), "");
        }

        Fragment frag = getListFragment(contentUri);
        Bundle b = frag.getArguments();
        if (!AmazonApplication.getCapabilities().isBauhausLibraryEnabled()) {
            b.putBoolean("com.amazon.mp3.library.EXTRA_USE_GRIDVIEW", false);
        }
        return frag;
    }

    private Fragment getArtistListFragment() {
        Uri contentUri;
        if (AmazonApplication.getCapabilities().isBauhausLibraryEnabled()) {
            contentUri = LibraryArtistsFragment.getUri();
        } else {
            // The filter URI is built for the source from getSourceId with an empty filter string.
            contentUri = MediaProvider.Artists.getFilterContentUri(getSourceId(), "");
        }
        Fragment frag = getListFragment(contentUri);
        return frag;
    }

    private Fragment getAlbumListFragment() {
        Uri contentUri;
        if (AmazonApplication.getCapabilities().isBauhausLibraryEnabled()) {
            contentUri = LibraryAlbumsFragment.getUri();
        } else {
            contentUri = MediaProvider.Albums.getFilterContentUri(getSourceId(), "");
        }

        Fragment frag = getListFragment(contentUri);
        return frag;
    }

    private Fragment getDownloadsListFragment() {
        Uri contentUri;
        if (AmazonApplication.getCapabilities().isBauhausLibraryEnabled()) {
            contentUri = LibraryDownloadsFragment.getUri();
        } else {
            // Unlike the other categories, the non-Bauhaus downloads URI takes no source id.
            contentUri = MediaProvider.Downloadables.getFilterContentUri("");
        }

        return getListFragment(contentUri);
    }

    /**
     * Songs bypass getListFragment. Without Bauhaus, they also turn on the shuffle header and
     * always turn grid view off, whatever the grid preference says.
     */
    private Fragment getSongListFragment() {
        Uri contentUri;
        if (AmazonApplication.getCapabilities().isBauhausLibraryEnabled()) {
            contentUri = LibraryTracksFragment.getUri();
        } else {
            contentUri = MediaProvider.Tracks.getFilterContentUri(getSourceId(), "");
        }
        Fragment frag = LibraryFragmentFactory.getFragment(getActivity(), contentUri);
        Bundle bundle = frag.getArguments();
        if (!AmazonApplication.getCapabilities().isBauhausLibraryEnabled()) {
            bundle.putBoolean("com.amazon.mp3.library.EXTRA_SHOW_HEADER", true);
            bundle.putBoolean("com.amazon.mp3.library.EXTRA_SHOW_SHUFFLE", true);
            bundle.putBoolean("com.amazon.mp3.library.EXTRA_USE_GRIDVIEW", false);
            bundle.putParcelable("com.amazon.mp3.library.EXTRA_CONTENT_URI", contentUri);
            bundle.putString("com.amazon.mp3.library.EXTRA_SOURCE_ID", getSourceId());
            bundle.putBoolean("com.amazon.mp3.library.EXTRA_FRAGMENT_IN_TAB_HOST", true);
        } else {
            bundle.putParcelable("com.amazon.mp3.library.EXTRA_CONTENT_URI", contentUri);
            bundle.putString("com.amazon.mp3.library.EXTRA_SOURCE_ID", getSourceId());
        }

        return frag;
    }

    /**
     * Always uses the LibraryTracksFragment URI, whatever the capability. The arguments are filled
     * only if the new fragment already has a bundle.
     */
    private Fragment getPurchaseTabFragment() {
        LibraryPurchaseTracksFragment purchaseTabFragment = new LibraryPurchaseTracksFragment();

        Bundle bundle = purchaseTabFragment.getArguments();
        if (bundle != null) {
            bundle.putParcelable("com.amazon.mp3.library.EXTRA_CONTENT_URI", LibraryTracksFragment.getUri());
            bundle.putString("com.amazon.mp3.library.EXTRA_SOURCE_ID", getSourceId());
        }

        return purchaseTabFragment;
    }

    /**
     * Builds the child from LibraryFragmentFactory and writes the URI and source id into its
     * arguments. Without Bauhaus, it also sets the header, tab-host and grid flags.
     */
    private Fragment getListFragment(final Uri uri) {
        Fragment frag = LibraryFragmentFactory.getFragment(getActivity(), uri);
        Bundle b = frag.getArguments();
        if (!AmazonApplication.getCapabilities().isBauhausLibraryEnabled()) {
            b.putBoolean("com.amazon.mp3.library.EXTRA_SHOW_HEADER", true);
            b.putParcelable("com.amazon.mp3.library.EXTRA_CONTENT_URI", uri);
            b.putString("com.amazon.mp3.library.EXTRA_SOURCE_ID", getSourceId());
            // With the grid capability off, the expression gives false. With it on, grid view is
            // used exactly when the list-view preference is false, so preference true gives false
            // and preference false gives true.
            b.putBoolean("com.amazon.mp3.library.EXTRA_USE_GRIDVIEW",
                    !(AmazonApplication.getCapabilities().shouldUseGridView()
                            ? SettingsUtil.getBooleanPref(R.string.setting_key_listview_selected_library)
                            : true));
            b.putBoolean("com.amazon.mp3.library.EXTRA_FRAGMENT_IN_TAB_HOST", true);
        } else {
            b.putParcelable("com.amazon.mp3.library.EXTRA_CONTENT_URI", uri);
            b.putString("com.amazon.mp3.library.EXTRA_SOURCE_ID", getSourceId());
        }

        return frag;
    }

    /**
     * Read fresh on each call from the stored last-viewed source, with the pager adapter's default
     * as fallback. The result is converted to the cirrus media source string.
     */
    private String getSourceId() {
        LastViewedScreenUtil.LastViewedSource lastViewedSource = LastViewedScreenUtil.getLastViewedSource(getActivity(), LibraryPagerAdapter.DEFAULT_LIBRARY_SOURCE);
        return lastViewedSource.toCirrusMediaSource();
    }

    /**
     * updateContent has a branch for each of these six values.
     */
    public enum Category {
        PLAYLISTS, ALBUMS, ARTISTS, SONGS, PURCHASE_TAB, DOWNLOADS
    }

    /**
     * Collects the creation parameters and writes them into a new fragment; build changes the
     * given bundle in place.
     */
    static class Builder {
        private final Bundle bundle;
        private final String title;
        private final Category category;

        public Builder(final Bundle bundle, final String title,
                       final Category category) {
            this.bundle = bundle;
            this.title = title;
            this.category = category;
        }

        public MyLibraryDetailFragment build() {
            MyLibraryDetailFragment fragment = new MyLibraryDetailFragment();
            // A null title would throw here, because toUpperCase is called on it.
            bundle.putString("categoryTitleKey", title.toUpperCase());
            // The category goes straight into the field rather than into the bundle.
            fragment.category = category;
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
