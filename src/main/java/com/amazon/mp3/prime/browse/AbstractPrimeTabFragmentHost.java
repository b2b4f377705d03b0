/*
 * Hosts a swipeable tab pager under a header view and a feature banner, and leaves the header, the
 * pager adapter and the storage of the last viewed tab to subclasses. The adapter is built once
 * the view exists. The stored tab is applied then and on every resume, and the current tab is
 * written back on pause. Account and subscription listeners live between onStart and onStop. A
 * relevant change refreshes the banner at once when the fragment is activated, or sets a flag that
 * onResume consumes. A banner refresh waits for one bootstrap user event; only
 * PrimeTabFragmentHost instances then run the redownload check and choose between the download
 * ribbon and the beta banner.
 */
package com.amazon.mp3.prime.browse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.AccountRequestUtil;
import com.amazon.mp3.actionbar.view.ActionBarView;
import com.amazon.mp3.activity.BootstrapSingletonTask;
import com.amazon.mp3.activity.MusicHomeActivity;
import com.amazon.mp3.activity.WideDialogActivity;
import com.amazon.mp3.activity.WideDialogActivityPurpose;
import com.amazon.mp3.activity.settings.LastViewedScreenUtil;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.activity.util.AccountJobController;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.download.MusicDownloader;
import com.amazon.mp3.feed.FeedButton;
import com.amazon.mp3.hawkfire.upsell.SubscriptionManagerSingleton;
import com.amazon.mp3.library.fragment.DownloadsFragment;
import com.amazon.mp3.library.fragment.LibraryBaseFragment;
import com.amazon.mp3.library.provider.InactivityProvider;
import com.amazon.mp3.library.service.sync.PreWidevineDBUpdateOperation;
import com.amazon.mp3.prime.browse.pager.SwipeableViewPager;
import com.amazon.mp3.service.job.Job;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.mp3.util.Log;
import com.amazon.music.account.AccountManagerSingleton;
import com.amazon.music.account.AccountStateChangeListener;
import com.amazon.music.account.AccountStateField;
import com.amazon.music.downloads.RequestItem;
import com.amazon.music.downloads.RequestProvider;
import com.amazon.music.events.UserInteractionAppEvent;
import com.amazon.music.events.types.InteractionType;
import com.amazon.music.nautilus.MusicSubscriptionStateChangeListener;
import com.amazon.music.nautilus.MusicSubscriptionStateField;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Iterator;
import java.util.Set;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * An abstract base fragment that enables host of tabs.
 */
public abstract class AbstractPrimeTabFragmentHost<T extends PagerAdapter & TabBarPagerAdapter> extends LibraryBaseFragment {
    private static final String TAG = AbstractPrimeTabFragmentHost.class.getSimpleName();

    /**
     * Shared by every instance and set by forceRefreshTabs; the first host whose onResume sees it
     * clears it, so only that one host rebuilds its adapter.
     */
    private static boolean sRefreshTabs = false;

    // Set to true when a tab to open is requested from outside; reset in initializeViews.
    private boolean mIsTabToOpenSet = false;

    /**
     * Set when a banner-relevant change arrives while the fragment is not activated or has no
     * activity; onResume then refreshes the banner and clears the flag.
     */
    private boolean mBannerNeedsRefresh = false;

    /**
     * Registered in onStart and removed in onStop; it reacts only to benefit and terms-of-use
     * fields and ignores other account changes.
     */
    private AccountStateChangeListener mAccountStateChangeListener = new AccountStateChangeListener() {
        @Override
        public void onAccountStateChange(final Set<AccountStateField> stateFields) {
            if (stateFields.contains(AccountStateField.USER_BENEFITS) ||
                    stateFields.contains(AccountStateField.USER_TERMS_OF_USE_MARKETPLACE) ||
                    stateFields.contains(AccountStateField.USER_HAS_ACCEPTED_TERMS_OF_USE)) {
                // With no activity attached there is no UI thread to post to, so the refresh is
                // deferred to the next onResume.
                final Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Activation is checked when the runnable runs on the UI thread, not
                            // when the change arrives.
                            if (AbstractPrimeTabFragmentHost.this.isActivated()) {
                                updateBannerView(getActivity().getApplicationContext());
                            } else {
                                mBannerNeedsRefresh = true;
                            }
                        }
                    });
                } else {
                    mBannerNeedsRefresh = true;
                }
            }
        }
    };

    /**
     * Registered only if the subscription manager was initialized at onStart, and it reacts only
     * to the open-problems field.
     */
    private MusicSubscriptionStateChangeListener mMusicStateChangeListener = new MusicSubscriptionStateChangeListener() {
        @Override
        public void onMusicSubscriptionStateChange(Set<MusicSubscriptionStateField> stateFields) {
            if (stateFields.contains(MusicSubscriptionStateField.HAS_OPEN_PROBLEMS)) {
                // Unlike the account listener, activation is checked before posting, and the
                // activity null check happens inside the runnable.
                if (AbstractPrimeTabFragmentHost.this.isActivated()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Context context = getActivity();
                            if (context != null) {
                                updateBannerView(context.getApplicationContext());
                            }
                        }
                    });
                } else {
                    mBannerNeedsRefresh = true;
                }
            }
        }
    };

    /**
     * Because T is both a PagerAdapter and a TabBarPagerAdapter, the host can call
     * getDefaultTabPosition and setTabPositionOnStart on it. initializeViews and forceRefresh
     * replace it, and onDestroyView clears it.
     */
    protected T mPagerAdapter;

    private SwipeableViewPager mViewPager;
    /**
     * Created in onAttach with this fragment and its activity and destroyed in onDetach; activity
     * results and job completions are forwarded to it.
     */
    private AccountJobController mAccountJobs;

    /**
     * The banner views are looked up in onCreateView and cleared in onDestroyView; the banner
     * methods return early when they are null.
     */
    private View mFeatureBanner;
    private View mFeatureBannerExitToAppIcon;
    private View mFeatureBannerExploreIcon;
    private View mFeatureBannerDismissIcon;
    private TextView mFeatureBannerMessage;
    /**
     * Each updateBannerView call overwrites this, and onDestroy disposes whichever subscription it
     * holds at that point.
     */
    private Disposable mFeatureFlagDisposable;
    private FeedButton feedButton;
    private View mHeaderView;

    /**
     * Set only by setBannerView for PrimeTabFragmentHost instances and unsubscribed in onPause.
     */
    private Subscription preWideVineSyncSubscription;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mAccountJobs = new AccountJobController(this, activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mAccountJobs.destroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The controller gets the current session along with every activity result.
        mAccountJobs.onActivityResult(getSession(), requestCode, resultCode, data);
    }

    @Override
    protected void onJobFinished(final long id, Job job, int result, Bundle inputBundle) {
        super.onJobFinished(id, job, result, inputBundle);
        mAccountJobs.onJobFinished(id, job, result, inputBundle);

    }

    /**
     * Set the last viewed tab
     *
     * @param context context
     * @param tabIndex tabIndex
     */
    public void setTabToOpen(Context context, final int tabIndex) {
        // The flag stops initializeViews from replacing this requested tab with the default tab
        // when the app was inactive; initializeViews clears it.
        mIsTabToOpenSet = true;
        setLastViewedTab(context, tabIndex);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Because removal happens in onStop, changes made while the fragment is stopped never
        // reach the listener.
        AccountManagerSingleton.get().registerListener(mAccountStateChangeListener);
        if (SubscriptionManagerSingleton.isInitialized()) {
            SubscriptionManagerSingleton.getInstance().registerListener(mMusicStateChangeListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setHeaderView(mHeaderView);
        LastViewedScreenUtil.setLastViewed(getActivity(), LastViewedScreenUtil.LastViewedScreen.PRIME_MUSIC);

        // The flag is cleared before the rebuild so that later resumes and other hosts do not
        // rebuild again.
        if (sRefreshTabs) {
            sRefreshTabs = false;
            forceRefresh();
        }

        // Applies a banner refresh that a listener deferred while the fragment was inactive or
        // detached.
        if(mBannerNeedsRefresh) {
            updateBannerView(getContext().getApplicationContext());
            mBannerNeedsRefresh = false;
        }

        // mViewPager is null after onDestroyView, so the stored tab is applied only while a view
        // exists.
        if(mViewPager != null) {
            int position = getLastViewedTab(getActivity());
            mViewPager.setCurrentItem(position);
        }

        if (mHeaderView instanceof ActionBarView) {
            ((ActionBarView)mHeaderView).refresh();
        }
    }

    /**
     * Checks and syncs the account.
     * @param immediate whether the check runs immediately
     */
    protected void startAccountJob(final boolean immediate) {
        // An immediate check uses checkImmediate with a null second argument; otherwise the
        // controller's regular check runs.
        if (immediate) {
            mAccountJobs.checkImmediate(getSession(), null);
        } else {
            mAccountJobs.check(getSession());
        }
    }

    private void forceRefresh() {
        // The rebuild waits for the bootstrap user object. If the pager is gone by then, the new
        // adapter is only stored, and initializeViews creates a fresh one later anyway.
        BootstrapSingletonTask.get().subscribeToBootstrapTaskUserObjectObserver(v -> {
            mPagerAdapter = createPagerAdapter();
            if (mViewPager != null) {
                mViewPager.setAdapter(mPagerAdapter);
            }
        });
    }

    /**
     * Static, so callers need no reference to a host; it takes effect on the next onResume of any
     * host.
     */
    public static void forceRefreshTabs() {
        sRefreshTabs = true;
    }

    protected abstract View createHeaderView(Bundle savedInstanceState);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The header is created here, after onCreateView and onViewCreated, so mHeaderView is
        // still null while those run.
        mHeaderView = createHeaderView(savedInstanceState);
        // The feed button exists only when faceted navigation is off; onDestroyView removes its
        // observers.
        if (!AmazonApplication.getCapabilities().isFacetedNavigationEnabled()) {
            feedButton = new FeedButton(mHeaderView, getActivity());
        }
        // This is the first banner refresh for a new view; later refreshes come from the listeners
        // or onResume.
        updateBannerView(getActivity().getApplicationContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        setHasOptionsMenu(false);

        // The layout must contain feature_banner and its child views, because they are
        // dereferenced at once.
        View root = inflater.inflate(R.layout.library_prime_browse_tabs_host, container, false);

        mFeatureBanner = root.findViewById(R.id.feature_banner);
        mFeatureBannerExitToAppIcon = mFeatureBanner.findViewById(R.id.feature_banner_icon);
        mFeatureBannerDismissIcon = mFeatureBanner.findViewById(R.id.feature_banner_icon_dismiss);
        mFeatureBannerExploreIcon = mFeatureBanner.findViewById(R.id.feature_banner_view);
        mFeatureBannerMessage = (TextView) mFeatureBanner.findViewById(R.id.feature_banner_message);

        return root;
    }

    private void updateBannerView(final Context context) {
        // With an invalid account no banner work starts, and any earlier disposable is left
        // untouched.
        if (!AccountRequestUtil.isAccountValid(context)) {
            return;
        }

        // take(1) acts on the first user event only and then completes; errors are only logged,
        // which leaves the banner as it was.
        mFeatureFlagDisposable = BootstrapSingletonTask.get().registerUserObserver()
            .take(1)
            .subscribe(
                (feature) -> setBannerView(context),
                (failure) -> Log.debug(TAG, "Error updating banner view: " + failure)
            );
    }

    /**
     * Sets the banner message
     */
    private void setBannerView(final Context context) {
        // Only PrimeTabFragmentHost and its subclasses run the migration check and the ribbon
        // logic; other hosts keep the banner as it was inflated.
        if (this instanceof PrimeTabFragmentHost) {
            // Results are observed on the main thread because the callback starts an activity and
            // writes preferences.
            preWideVineSyncSubscription = PreWidevineDBUpdateOperation.getMigrationBannerObservable(getApplication())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean isAvailable) {
                            if (isAvailable) {
                                // The dialog needs two preference checks: the
                                // show-until-acknowledged setting must be true, the
                                // popup-dismissed setting must be false, and an activity must
                                // still be attached.
                                if (SettingsUtil.shouldShowRedownloadUIUntilAcknowledged(context)) {
                                    Log.debug(TAG, "Should show Redownload UI unless already shown and user already acknowledged, as per shared preference.");
                                    if (!SettingsUtil.getBooleanPref(getApplication().getApplicationContext(), R.string.setting_key_redownload_popup_dismissed)) {
                                        Log.debug(TAG, "Should show Redownload pop up as per shared preference.");
                                        if (getActivity() != null) {
                                            WideDialogActivity.showActivity(getActivity(), WideDialogActivityPurpose.SHOW_REDOWNLOAD_DIALOG);
                                        }
                                    }
                                }
                            } else { // when an update is not required then we dismiss the Redownload dialog for the current account
                                // When no update is required, both preferences are set so that the
                                // dialog is suppressed for this account.
                                SettingsUtil.setShouldShowRedownloadUIUntilAcknowledged(context, false);
                                SettingsUtil.setBooleanPref(getApplication().getApplicationContext(), R.string.setting_key_redownload_popup_dismissed, true);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.error(TAG, "Following error occurred while finding offline content: " + throwable.getMessage());
                        }
                    });

            // This query starts right after subscribing and does not wait for the migration
            // observable to emit.
            showDownloadInProgressRibbonIfThereAreQueuedDownloads();
        }
    }

    protected void showDownloadInProgressRibbonIfThereAreQueuedDownloads(){
        // The callback may run off the main thread, so it filters the requests first and then
        // posts the view work to mHandler.
        MusicDownloader
                .getInstance(getContext())
                .getRequestProvider()
                .getRequests(new RequestProvider.RequestProviderCallback() {
                    @Override
                    public void requestsSubmitted(final Set<RequestItem> requestItems) {
                        // Filter out background requests; only the remaining ones show the ribbon
                        for(Iterator<RequestItem> it = requestItems.iterator(); it.hasNext();) {
                            RequestItem requestItem = it.next();
                            if(requestItem.isBackground()) {
                                it.remove();
                            }
                        }
                        mHandler.post(() -> {
                            if (requestItems.size() > 0) {
                                showDownloadInProgressRibbon();
                            } else {
                                showBetaBanner();
                            }
                        });
                    }
                });
    }

    private void showDownloadInProgressRibbon() {
        if (mFeatureBanner == null) {
            return;
        }

        String message = getResources().getString(R.string.dmusic_ribbon_redownload_in_progress);
        // The tag holds the displayed message, so a repeat call with the same visible text skips
        // restyling and does not log the metric again.
        if (mFeatureBanner.getVisibility() == View.VISIBLE && mFeatureBanner.getTag() != null && mFeatureBanner.getTag().toString().equalsIgnoreCase(message)) {
            // The same message is already shown.
            return;
        }

        // The background colour depends on the Sonic Rush capability; in both cases a colour from
        // a shared library's resources is used.
        if (AmazonApplication.getCapabilities().isSonicRushEnabled()) {
            mFeatureBanner.setBackgroundColor(getResources().getColor(com.amazon.music.find.R.color.cyan_accent));
        } else {
            mFeatureBanner.setBackgroundColor(getResources().getColor(com.amazon.music.curate.R.color.blue_accent));
        }
        mFeatureBannerMessage.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        // The ribbon hides the exit and dismiss icons and uses the explore view as a text button.
        mFeatureBannerDismissIcon.setVisibility(View.GONE);
        mFeatureBannerExitToAppIcon.setVisibility(View.GONE);

        mFeatureBannerExploreIcon.setVisibility(View.VISIBLE);
        ((TextView)mFeatureBannerExploreIcon).setText(getText(R.string.dmusic_ribbon_view_downloads));
        mFeatureBannerMessage.setText(message);
        // showBetaBanner clears this tag, so a later ribbon call is not mistaken for a duplicate.
        mFeatureBanner.setTag(message);
        mFeatureBanner.setVisibility(View.VISIBLE);
        // The whole banner becomes clickable and opens the home activity on the downloads
        // fragment, with a back-stack entry added.
        mFeatureBanner.setOnClickListener(view -> {
            UserInteractionAppEvent.builder("goDownloadQueue").publish();
            startActivity(MusicHomeActivity.getStartIntent(getContext())
                    .putExtra("com.amazon.mp3.fragment.extra", DownloadsFragment.class.getSimpleName())
                    .putExtra("add_to_back_stack", true));
        });
        // The early return above means this metric is logged only when the ribbon is newly shown
        // or its text has changed.
        MetricsLogger.downloadsQueuedRibbonViewed();
    }

    /**
     * Sends UserInteractionAppEvent for interaction of Banner UI elements
     * @param buttonName identifier of the clicked button
     */
    private void sendBannerUiClickEvent(final String buttonName) {
        UserInteractionAppEvent
            .builder(buttonName)
            .withInteractionType(InteractionType.TAP)
            .publish();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initializeViews needs the pager, so it has to be found before that call.
        mViewPager = view.findViewById(R.id.pager);
        initializeViews();
    }

    /**
     * Create and initialize Pager Views
     */
    protected void initializeViews() {
        mPagerAdapter = createPagerAdapter();
        // After a period of inactivity, and when no tab was requested from outside, the stored tab
        // is reset to the adapter's default.
        if(InactivityProvider.isInactive(getActivity()) && !mIsTabToOpenSet) {
            setLastViewedTab(getActivity(), mPagerAdapter.getDefaultTabPosition());
        }
        mIsTabToOpenSet = false;
        mViewPager.setAdapter(mPagerAdapter);
        // The adapter learns the starting tab before the pager is moved to it.
        mPagerAdapter.setTabPositionOnStart(getLastViewedTab(getActivity()));

        if (mViewPager != null) {
            int position = getLastViewedTab(getActivity());
            mViewPager.setCurrentItem(position);
        }
    }

    private void showBetaBanner() {
        if (mFeatureBanner == null || mFeatureBannerExitToAppIcon == null || mFeatureBannerDismissIcon == null) {
            return;
        }

        // In builds where BETA is false the banner is hidden entirely, so an earlier ribbon is
        // hidden as well.
        if (!AmazonApplication.BETA) {
            mFeatureBanner.setVisibility(View.GONE);
            return;
        }

        mFeatureBannerExitToAppIcon.setVisibility(View.GONE);
        mFeatureBannerDismissIcon.setVisibility(View.GONE);
        mFeatureBannerExploreIcon.setVisibility(View.VISIBLE);
        ((TextView)mFeatureBannerExploreIcon).setText(getText(R.string.dmusic_beta_banner_explore_button));
        // Only the explore button is clickable here; it publishes a tap event and opens the beta
        // dialog.
        mFeatureBannerExploreIcon.setOnClickListener((v) -> {
            sendBannerUiClickEvent("learnMoreBetaBanner");
            WideDialogActivity.showActivity(getActivity(), WideDialogActivityPurpose.SHOW_BETA_HARLEY_DIALOG);
        });

        mFeatureBannerMessage.setText(getText(R.string.dmusic_beta_banner_message));
        mFeatureBannerMessage.setVisibility(View.VISIBLE);
        // Clearing the tag and the banner click handler undoes what showDownloadInProgressRibbon
        // set.
        mFeatureBanner.setTag(null);
        mFeatureBanner.setOnClickListener(null);
    }

    protected abstract int getLastViewedTab(Context context);

    protected abstract void setLastViewedTab(Context context, int position);

    protected abstract T createPagerAdapter();

    @Override
    public void onPause() {
        super.onPause();
        if(mViewPager != null) {
            // Saves the visible tab so that onResume and initializeViews can restore it.
            setLastViewedTab(getActivity(), mViewPager.getCurrentItem());
        }

        // Stops the redownload callback so that no dialog or preference write happens while the
        // fragment is paused.
        if (preWideVineSyncSubscription != null && !preWideVineSyncSubscription.isUnsubscribed()) {
            preWideVineSyncSubscription.unsubscribe();
        }
    }

    @Override
    public void onStop() {
        // Deregisters before super.onStop, which mirrors the registration that happens after
        // super.onStart.
        AccountManagerSingleton.get().deregisterListener(mAccountStateChangeListener);
        if (SubscriptionManagerSingleton.isInitialized()) {
            SubscriptionManagerSingleton.getInstance().deregisterListener(mMusicStateChangeListener);
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Clearing the listener and the adapter detaches the pager from the adapter, which
        // initializeViews recreates for the next view.
        if(mViewPager != null) {
            mViewPager.setOnPageChangeListener(null);
            mViewPager.setAdapter(null);
            mViewPager = null;
        }
        mPagerAdapter = null;
        if (mFeatureBanner != null) {
            mFeatureBanner.setOnClickListener(null);
        }
        if (feedButton != null) {
            feedButton.removeObservers(getActivity());
            feedButton = null;
        }
        mHeaderView = null;
        // Null banner views make the banner methods return early if a callback arrives after the
        // view is gone.
        mFeatureBanner = null;
        mFeatureBannerExitToAppIcon = null;
        mFeatureBannerDismissIcon = null;
        mFeatureBannerMessage = null;
        mFeatureBannerExploreIcon = null;

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The disposable outlives the view and is released only when the fragment is destroyed.
        if (mFeatureFlagDisposable != null) {
            mFeatureFlagDisposable.dispose();
        }

        removeHeaderView();
    }

    /**
     * Retrieves the Shared Preference
     */
    protected SharedPreferences getSharedPreference(final Context context, final String sharedPrefName) {
        // The private mode is combined with the multi-process flag.
        return context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
    }
}
