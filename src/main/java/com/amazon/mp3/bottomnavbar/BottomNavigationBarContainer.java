/*
 * Binds a single, process-wide bottom navigation bar controller to whichever FragmentActivity is
 * currently attached. attach creates the BottomNavigationBar and installs one TabListener per
 * slot: browse or store at 0, search at 1, library at 2, ALEXA at 3 and upsell at 4. Each listener
 * navigates through the FragmentController, starts an upsell or account flow, or shows a
 * no-connection dialog. mCurrentTab is the shared notion of the selected tab; navigation, restore
 * and refreshBottomBar all read and write it. Account-state listeners and a local broadcast
 * receiver trigger refreshes and tooltips, and detach must receive the same activity to release
 * them; the static tooltip fields outlive each attach/detach cycle.
 */
package com.amazon.mp3.bottomnavbar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.MarketAlexaUiListener;
import com.amazon.mp3.activity.BootstrapSingletonTask;
import com.amazon.mp3.activity.MusicHomeActivity;
import com.amazon.mp3.activity.navigation.FragmentController;
import com.amazon.mp3.activity.settings.LastViewedScreenUtil;
import com.amazon.mp3.activity.util.AccountJobController;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.bottomnavbar.tabbar.Tab;
import com.amazon.mp3.bottomnavbar.tabbar.TabListener;
import com.amazon.mp3.featuregate.Feature;
import com.amazon.mp3.inapplandingpage.CampaignLandingPageStateManager;
import com.amazon.mp3.inappmessaging.DynamicMessagingManager;
import com.amazon.mp3.performance.TraceWrapper;
import com.amazon.mp3.prime.upsell.nightwing.UpsellUtil;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellReason;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellSourceEntity;
import com.amazon.mp3.service.job.Job;
import com.amazon.mp3.store.dialog.NoConnectionDialog;
import com.amazon.mp3.store.html5.activity.StoreFragment;
import com.amazon.mp3.util.ChildUserUtil;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.MetricsUtil;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.mp3.voice.AlexaIngressHelper;
import com.amazon.mp3.voice.VoiceManagerFactory;
import com.amazon.music.account.AccountManagerSingleton;
import com.amazon.music.account.AccountStateChangeListener;
import com.amazon.music.account.AccountStateField;
import com.amazon.music.metrics.mts.event.definition.latency.LatencyEventDescriptor;
import com.amazon.music.metrics.mts.event.definition.latency.LatencyTracker;
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg;
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode;
import com.amazon.music.subscription.UserSubscription;
import com.amazon.music.voice.AlexaEntryPoint;
import com.amazon.music.voice.VoiceManagerSingleton;

import java.util.Set;
import java.util.concurrent.Callable;

import org.apache.commons.lang3.Validate;

public class BottomNavigationBarContainer {

    /**
     * Used both as the log tag and as the trace section owner in navigateTo.
     */
    private static final String TAG = BottomNavigationBarContainer.class.getSimpleName();

    /**
     * Created lazily by getInstance and never cleared, so it outlives individual activities;
     * detach is what resets the per-activity fields.
     */
    private static BottomNavigationBarContainer mContainerInstance;
    private FragmentActivity mActivity;
    private BottomBarUIListener mUIListener;
    /**
     * Set by setActiveTab, navigateTo, navigateToStore, the library callback and the upsell
     * listener; refreshBottomBar refuses to run while it is null.
     */
    private BottomBarTab mCurrentTab;
    private FragmentController mFragmentController;
    private Handler mForegroundHandler;
    private BottomNavigationBar mBottomBar;
    private AccountStateChangeListener mAccountStateChangeListener;
    private AccountStateChangeListener mAccountStateChangeUserBenefitsListener;
    /**
     * Snapshot taken in refreshAlexa; detach only unregisters the voice UI listener when this was
     * true at the last refresh.
     */
    private boolean mIsAlexaEnabled;
    /**
     * Final and set to true in the only constructor, so the !mEnabled early returns in attach,
     * detach, setBottomBarTab and showBottomBar do not trigger in this code.
     */
    private final boolean mEnabled;
    /**
     * Only created when the attached activity is a MusicHomeActivity; while null,
     * onAlexaTabSelected returns false and onActivityResult and onJobFinished do nothing.
     */
    private AccountJobController mAccountJobController;
    /**
     * At most one instance is registered with the voice manager: setUpAlexaTab skips creation
     * while this is non-null, and detach removes and nulls it.
     */
    private MarketAlexaUiListener mMarketAlexaUiListener;
    /**
     * Created on first need and reused so repeated offline taps do not build new dialogs.
     */
    private NoConnectionDialog mNoConnectionDialog;

    /**
     * Taken from maskViews[0] and maskViews[1] in attach and shown or hidden together with the
     * bar.
     */
    private View mBottomBarLowerMask;
    private View mBottomBarUpperMask;
    /**
     * Static tooltip state shared across instances and activity recreation; a null string or an
     * index of -1 means no tooltip is pending.
     */
    private static String mLastToolTipString = null;
    private static int mLastToolTipTabIndex = -1;
    /**
     * Stays null until onRestoreInstanceState runs, and showLastToolTip shows nothing while it is
     * null, so a fresh launch does not replay a tooltip.
     */
    private static Boolean mLastToolTipDismissed;

    private BottomNavigationBarContainer() {
        mEnabled = true;
        mLastToolTipString = null;
        mLastToolTipTabIndex = -1;

        HandlerThread handlerThread = new HandlerThread("Bottom Bar Background Handler Thread", Thread.MAX_PRIORITY);
        handlerThread.start();
    }

    /**
     * Synchronized so that two threads making the first call cannot each construct an instance.
     */
    public static synchronized BottomNavigationBarContainer getInstance() {
        if(mContainerInstance == null) {
            mContainerInstance = new BottomNavigationBarContainer();
        }

        return mContainerInstance;
    }

    /**
     * Callback for the account check run before handling an Alexa tab tap.
     */
    private AccountJobController.JobFinishedCallback mAlexaAccountJobFinishedCallback = new AccountJobController.JobFinishedCallback() {

        @Override
        public void onSuccess() {
            // Remove this callback to avoid double handling Alexa tap
            mAccountJobController.removeCallback(this);
            // Runs only after the account check started by onAlexaTabSelected succeeds, so the
            // ingress is delayed until the account job finishes.
            new AlexaIngressHelper(mActivity).handleAlexaIngress(AlexaEntryPoint.BOTTOM_BAR);
        }

        @Override
        public void onFailure() {
            // Only logs; the tab listener has already returned true by the time this runs.
            Log.error(TAG, "Failed to checkImmediate on AccountJobController");
        }
    };

    /**
     * Requires an attached bar, because the dismiss state is read from mBottomBar; the three keys
     * written here are the ones onRestoreInstanceState reads back.
     */
    public void onSaveInstanceState(Bundle instanceState) {
        // No need to make a copy, the String class is immutable.
        instanceState.putString("LAST_TOOLTIP_STRING", mLastToolTipString);
        // The int type is a value, not an object!
        instanceState.putInt("LAST_TOOLTIP_INDEX", mLastToolTipTabIndex);
        instanceState.putBoolean("TOOLTIP_DISMISS_STATE_KEY", mBottomBar.getToolTipDismissState());
    }

    /**
     * Static so it can run before attach; the restored values are used by showLastToolTip at the
     * end of attach. With an empty bundle, getInt gives 0, getBoolean gives false and getString
     * gives null, so nothing is shown because the string is null.
     */
    public static void onRestoreInstanceState(Bundle instanceState) {
        mLastToolTipDismissed = instanceState.getBoolean("TOOLTIP_DISMISS_STATE_KEY");
        mLastToolTipString = instanceState.getString("LAST_TOOLTIP_STRING");
        mLastToolTipTabIndex = instanceState.getInt("LAST_TOOLTIP_INDEX");
    }

    /*
     * Attach the bottom bar to the passed activity. This must be called before
     * navigation on the bottom bar can take place.
     */
    public void attach(@NonNull final FragmentActivity activity, @NonNull final ViewGroup parentView,
                       @NonNull final View[] maskViews, @NonNull FragmentController fragmentController,
                       @NonNull BottomBarUIListener uiListener) {
        if (!mEnabled) {
            return;
        }

        // Throws NullPointerException before any field is assigned; parentView, maskViews and
        // uiListener are not checked here.
        Validate.notNull(activity);
        Validate.notNull(fragmentController);

        mActivity = activity;
        mUIListener = uiListener;

        mFragmentController = fragmentController;

        Log.debug(TAG, "Attaching bottom nav bar container to %s [%s]",
                  activity.getClass().getSimpleName(), activity.toString());

        // The account controller needs a MusicHomeActivity, so other activities get no ALEXA
        // account check and no job forwarding.
        if (mActivity instanceof MusicHomeActivity) {
            mAccountJobController = new AccountJobController((MusicHomeActivity) mActivity);
        }
        // Sets mCurrentTab from the persisted last-viewed screen before the bar exists, so the
        // refreshBottomBar call near the end of attach can highlight it.
        loadLastViewedTab();

        final LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(mActivity);
        // Registered against the local broadcast manager of this activity; detach unregisters the
        // same receiver object.
        broadcastManager.registerReceiver(toolTipReceiver,
                                          new IntentFilter("NAVIGATION_EVENT_INTENT_FILTER"));

        mBottomBar = BottomNavigationBar.Companion.attach(mActivity, parentView, AmazonApplication.getCapabilities().isAlexaEnabled());
        // maskViews must have at least two entries: index 0 is the lower mask and index 1 is the
        // upper mask.
        mBottomBarLowerMask = maskViews[0];
        mBottomBarUpperMask = maskViews[1];

        mForegroundHandler = new Handler(mActivity.getApplicationContext().getMainLooper());
        // The trailing integer passed to setButton in each setUp method is the slot: browse 0,
        // search 1, library 2, ALEXA 3 and upsell 4.
        setUpBrowseTab();
        setUpFindTab();
        setUpMyLibraryTab();
        showUpsellTabIfNeeded();
        refreshAlexa();

        // Outside the subscription marketplace, this one-shot listener waits for a marketplace
        // flag change, posts a single refresh and then deregisters itself, so later marketplace
        // changes are ignored.
        if (!UserSubscriptionUtil.getUserSubscription().isInSubscriptionMarketplace()) {
            mAccountStateChangeListener = new AccountStateChangeListener() {
                @Override
                public void onAccountStateChange(Set<AccountStateField> fields) {
                    if (fields.contains(AccountStateField.USER_IS_IN_PRIME_MARKETPLACE) ||
                            fields.contains(AccountStateField.USER_IS_IN_HAWKFIRE_MARKETPLACE)) {
                        // Posting to the main looper runs the refresh on the UI thread whichever
                        // thread delivers the callback; the null check covers a detach that
                        // happens before the post runs.
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mBottomBar != null) {
                                    refreshBottomBar();
                                }
                            }
                        });
                        deregisterAccountStateChangeListener();
                    }
                }
            };

            AccountManagerSingleton.get().registerListener(mAccountStateChangeListener);
        }
        // Unlike the marketplace listener, this one stays registered until detach.
        setAccountStateChangedUserBenefitsListener();
        refreshBottomBar();
        // The tooltip view is set up before showLastToolTip so that a restored tooltip has a view
        // to appear in.
        mBottomBar.setupToolTipView();
        showLastToolTip();
    }

    /**
     * Replays a tooltip only after a restore that recorded it as not dismissed, with an index
     * other than -1 and a non-null string; for example, dismissed=false, index 2 and a text string
     * show that text over slot 2.
     */
    public void showLastToolTip() {
        if (mLastToolTipDismissed != null) {
            if (!mLastToolTipDismissed && mLastToolTipTabIndex != -1 && mLastToolTipString != null) {
                mBottomBar.showToolTip(mLastToolTipString, mLastToolTipTabIndex);
            }
        }
    }

    /*
     * Desc: Gets the View on the right part of the bottom bar.
     */
    public View getRightView() {
        return mBottomBar.getRightView();
    }

    /*
     * Desc: Handles the toggling behavior for Alexa. This method also is also used to refresh the
     *       Alexa's tab buttons.
     */
    public void refreshAlexa() {
        // Returns early before attach and after detach, when there is no bar to update.
        if(mBottomBar == null) {
            return;
        }

        mIsAlexaEnabled = AmazonApplication.getCapabilities().isAlexaEnabled();

        // Child users get no ALEXA button, but the voice manager below is still initialized for
        // them.
        if (mIsAlexaEnabled && !ChildUserUtil.INSTANCE.isChildUser(mActivity)) {
            mBottomBar.setButton(Tab.ALEXA, new TabListener() {
                @Override
                public boolean onTabSelected() {
                    return onAlexaTabSelected();
                }
            }, 3);
        }

        if(mIsAlexaEnabled) {
            // Initializes when the singleton is not ready yet or when the factory asks for a
            // rebuild, so repeated refreshes reuse an existing manager.
            if (!VoiceManagerSingleton.isInitialized() || VoiceManagerFactory.shouldRefresh()) {
                VoiceManagerFactory.initializeVoiceManager(mActivity.getApplicationContext());
            }

            // Initialization may still leave the singleton unready; in that case only an error is
            // logged and no UI listener is attached.
            if (VoiceManagerSingleton.isInitialized()) {
                setUpAlexaTab();
            } else {
                Log.error(TAG, "The VoiceManger is not initialized.");
            }
        }
    }

    private void setUpAlexaTab() {
        // Prevents registering a second listener when refreshAlexa runs again, for example from
        // refreshBottomBar.
        if (mMarketAlexaUiListener != null) {
            return;
        }

        mMarketAlexaUiListener = new MarketAlexaUiListener(mBottomBar);
        VoiceManagerSingleton.getInstance().addAlexaUiListener(mMarketAlexaUiListener);
    }

    /**
     * Shared wrapper for every upsell variant: the click metric is emitted first, and mCurrentTab
     * becomes UPSELL even when the callable returns false. The callable's result is returned as
     * the listener result, and any exception it throws is logged and turned into false.
     */
    private void configureUpsellTab(
            @NonNull Tab upsellTab,
            @NonNull Runnable clickMetricEmitter,
            @NonNull Callable<Boolean> onTabSelect) {
        mBottomBar.setButton(upsellTab, new TabListener() {
            @Override
            public boolean onTabSelected() {
                clickMetricEmitter.run();
                mCurrentTab = BottomBarTab.UPSELL;
                try {
                    return onTabSelect.call();
                } catch (Exception e) {
                    Log.error(TAG, "Error executing upsell tab callable", e);
                    return false;
                }
            }
        }, 4);
    }

    /**
     * Configure the upsell tab for an upgrade tab using plan meta data webview (MSF plan comparison)
     */
    private void configurePlanComparisonWebviewUpsell(@NonNull Tab upsellTab) {
        // The plan comparison callable always returns false after showing the comparison screen.
        configureUpsellTab(
                upsellTab,
                UpsellUtil::emitPersistentUpgradeClickEventMetric,
                () -> {
                    UpsellUtil.showPlanComparisonUpgradeUpsell(mActivity);
                    return false;
                });
    }

    /**
     * Configure upsell tab based on selected experience.
     */
    private void configureUpsellTabForUpgrade(@NonNull Tab upgradeTab, boolean nonBlocking) {
        // The upgrade and upsell variants differ only in the click metric they emit and the
        // UpsellReason passed to onUpsellTabSelected.
        configureUpsellTab(
                upgradeTab,
                UpsellUtil::emitPersistentUpgradeClickEventMetric,
                () -> onUpsellTabSelected(nonBlocking, UpsellReason.PERSISTENT_UPGRADE));
    }

    private void configureUpsellTabForUpsell(@NonNull Tab upsellTab, boolean nonBlocking) {
        configureUpsellTab(
                upsellTab,
                UpsellUtil::emitPersistentUpsellClickEventMetric,
                () -> onUpsellTabSelected(nonBlocking, UpsellReason.PERSISTENT_UPSELL));
    }

    /**
     * Returns false when there is no MusicHomeActivity. Otherwise the non-blocking path removes
     * the header, shows the upsell through the fragment controller and returns true, while the
     * blocking path shows a blocking upsell and returns false.
     */
    private boolean onUpsellTabSelected(boolean nonBlocking, UpsellReason upsellReason) {
        if (mActivity == null) {
            Log.error(TAG, "Activity is null");
            return false;
        } else if (!(mActivity instanceof MusicHomeActivity)) {
            Log.error(TAG, "Activity is not an instance of MusicHomeActivity: "
                    + mActivity.getClass().getName());
            return false;
        } else {
            if (nonBlocking) {
                // Reached only after the instanceof check above, so the cast inside
                // setHeaderViewForUpgradeTab holds on this path.
                setHeaderViewForUpgradeTab();

                UpsellUtil.showNonBlockingUpsell(
                        mFragmentController, mActivity, null, upsellReason,
                        UpsellSourceEntity.PERSISTENT_UPSELL_INGRESS);
                return true;
            } else {
                UpsellUtil.showBlockingUpsell(
                        mActivity, null, upsellReason,
                        UpsellSourceEntity.PERSISTENT_UPSELL_INGRESS);
                return false;
            }
        }
    }

    /**
     * Precondition: the attached activity must be a MusicHomeActivity, because the cast throws
     * ClassCastException otherwise.
     */
    public void setHeaderViewForUpgradeTab() {
        MusicHomeActivity activity = (MusicHomeActivity) this.mActivity;
        activity.removeHeaderView();
    }

    /**
     * Each of the three guards returns false without side effects. On success, latency tracking
     * for the ALEXA render leg starts and the account check runs, and true is returned before the
     * check finishes.
     */
    public boolean onAlexaTabSelected() {
        if (mActivity == null) {
            Log.error(TAG, "Activity is null");
            return false;
        } else if (!(mActivity instanceof MusicHomeActivity)) {
            Log.error(TAG, "Activity is not an instance of MusicHomeActivity: "
                    + mActivity.getClass().getName());
            return false;
        } else if (mAccountJobController == null) {
            Log.error(TAG, "AccountJobController is null");
            return false;
        } else {
            LatencyTracker.INSTANCE.track(
                    new LatencyEventDescriptor(
                            LatencyTrackingLeg.RENDERING,
                            PageLoadLatencyCode.ALEXA));

            MusicHomeActivity activity = (MusicHomeActivity) mActivity;
            // The same callback object is passed on every tap; its onSuccess removes it from the
            // controller again, so each successful check starts one ingress.
            mAccountJobController.checkImmediate(activity.getSession(), mAlexaAccountJobFinishedCallback);
            return true;
        }
    }

    private void setUpBrowseTab() {
        mBottomBar.setButton(Tab.BROWSE, new TabListener() {
            @Override
            public boolean onTabSelected() {
                // The latency leg starts before the connectivity check, so an offline tap also
                // emits the start metric.
                MetricsUtil.emitLatencyStartLegMetric(PageLoadLatencyCode.HOME);

                if (ConnectivityUtil.hasAnyInternetConnection(mActivity)) {
                    navigateTo(BottomBarTab.BROWSE);
                    return true;
                }

                // Offline taps show the dialog and return false without touching mCurrentTab.
                showNoNetwork();
                return false;
            }
        }, 0);
    }

    private void setUpFindTab() {
        mBottomBar.setButton(Tab.SEARCH, new TabListener() {
            @Override
            public boolean onTabSelected() {
                // Search does not check connectivity and always reports selection.
                MetricsUtil.emitLatencyStartLegMetric(PageLoadLatencyCode.FIND_V2);
                navigateTo(BottomBarTab.SEARCH);
                return true;
            }
        }, 1);
    }

    private void setUpMyLibraryTab() {
        mBottomBar.setButton(Tab.LIBRARY, new TabListener() {
            @Override
            public boolean onTabSelected() {
                MetricsUtil.emitLatencyStartLegMetric(PageLoadLatencyCode.LIBRARY);
                // Navigation is asynchronous: the listener returns true at once, and the screen
                // change and mCurrentTab update happen only when the bootstrap observer emits.
                BootstrapSingletonTask.get()
                        .registerUserObserver()
                        .subscribe(
                                bootstrap -> {
                                    // detach may have nulled the controller before the bootstrap
                                    // result arrives; in that case the emission is ignored.
                                    if (mFragmentController != null) {
                                        Intent intent = new Intent();
                                        intent.putExtra("com.amazon.mp3.fragment.extra",
                                                MusicHomeActivity.getMyLibraryHomeFragmentName());
                                        if (AmazonApplication.getCapabilities().isReactNativeFindLandingPageEnabled()) {
                                            // Clear stack before navigating to the new library screen.
                                            mFragmentController.clearBackStack();
                                        }
                                        mFragmentController.changeScreenFragment(MusicHomeActivity.getMyLibraryHomeFragment(intent), false, false);
                                        mCurrentTab = BottomBarTab.LIBRARY;
                                    }
                                },
                                error -> {
                                    // On error only a warning is logged; no navigation happens and
                                    // mCurrentTab keeps its previous value.
                                    Log.warning(TAG, "Failed to get bootstrap, falling back to old My Music experience");
                                }
                        );

                return true;
            }
        }, 2);
    }

    public void onActivityResult(final int requestCode, final int resultCode,
            final Intent data) {
        // Results are forwarded only while a MusicHomeActivity with an account controller is
        // attached, because the controller needs that activity's session.
        if (mActivity instanceof MusicHomeActivity && mAccountJobController != null) {
            MusicHomeActivity activity = (MusicHomeActivity) mActivity;
            mAccountJobController.onActivityResult(activity.getSession(),
                    requestCode, resultCode, data);
        }
    }

    public void onJobFinished(final long accountChangeReceipt, final Job job,
            final int statusCode, final Bundle resultData) {
        if(mAccountJobController != null) {
            // Job completions reach the account controller, which is what eventually fires
            // mAlexaAccountJobFinishedCallback.
            mAccountJobController.onJobFinished(accountChangeReceipt, job, statusCode, resultData);
        }
    }

    /**
     * Must receive the activity passed to attach; any other activity is logged and ignored,
     * leaving all listeners and the receiver registered.
     */
    public void detach(@NonNull final FragmentActivity activity) {
        if (!mEnabled) {
            return;
        }

        Validate.notNull(activity);
        Log.debug(TAG, "Detaching bottom nav bar container from %s [%s]",
                  activity.getClass().getSimpleName(), activity.toString());

        final FragmentActivity currentActivity = mActivity;
        if (currentActivity != activity) {
            //
            // We're detaching from an activity that's not the one we were in.
            //
            Log.error(TAG, "Detaching an activity which is not the primary activity");
            return;
        } else {
            Log.debug(TAG, "Detaching from primary activity");
            // mActivity is cleared first, so from here on showNoNetwork and onUpsellTabSelected
            // treat the container as detached.
            mActivity = null;
        }

        // Requires all three conditions, so a listener created while ALEXA was enabled stays
        // registered if a later refreshAlexa saw it disabled.
        if(mIsAlexaEnabled && mMarketAlexaUiListener != null && VoiceManagerSingleton.isInitialized()) {
            VoiceManagerSingleton.getInstance().removeAlexaUiListener(mMarketAlexaUiListener);
            mMarketAlexaUiListener.destroy();
            mMarketAlexaUiListener = null;
        }

        if(mAccountJobController != null) {
            mAccountJobController.destroy();
            mAccountJobController = null;
        }

        // Uses the parameter rather than mActivity, which was already nulled above.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(toolTipReceiver);

        mUIListener = null;

        mFragmentController = null;
        // With the bar gone, refreshAlexa, refreshBottomBar, setBottomBarTab and showBottomBar
        // become no-ops; the static tooltip fields are kept for the next attach.
        mBottomBar = null;
        deregisterAccountStateChangeListener();
        deregisterAccountStateChangeUserBenefitsListener();
    }

    private void deregisterAccountStateChangeListener() {
        if (mAccountStateChangeListener != null) {
            AccountManagerSingleton.get().deregisterListener(mAccountStateChangeListener);
            mAccountStateChangeListener = null;
        }
    }

    private void deregisterAccountStateChangeUserBenefitsListener() {
        if (mAccountStateChangeUserBenefitsListener != null) {
            AccountManagerSingleton.get().deregisterListener(mAccountStateChangeUserBenefitsListener);
            mAccountStateChangeUserBenefitsListener = null;
        }
    }

    /**
     * Programmatically navigate to a tab on the bottom bar.
     */
    public void navigateToTab(final LastViewedScreenUtil.LastViewedScreen tabIdentifier) {
        // If the bar is null, setBottomBarTab returns early and navigateTo still runs with the
        // previously selected tab.
        setBottomBarTab(tabIdentifier);
        navigateTo(mCurrentTab);

        if (mUIListener != null && mFragmentController != null) {
            // Notifies the UI listener with whatever fragment the controller shows after
            // navigation.
            mUIListener.onFragmentShown(mFragmentController.getCurrentFragment());
        }
    }

    /**
     * Sets the active tab on the bottom bar.
     *
     * Will set the last viewed screen as well as the mCurrentTab member variable.
     */
    public void setBottomBarTab(LastViewedScreenUtil.LastViewedScreen tabIdentifier) {
        if (!mEnabled || mBottomBar == null) {
            return;
        }

        // The last-viewed screen is persisted before the mapping, so the next attach restores this
        // tab through loadLastViewedTab.
        LastViewedScreenUtil.setLastViewed(mActivity, tabIdentifier);
        setActiveTab(tabIdentifier);

        // getComponentTab translates the container's BottomBarTab into the bar's Tab value for
        // highlighting.
        mBottomBar.setActiveTab(mCurrentTab.getComponentTab());
    }

    public BottomBarTab getCurrentlySelectedBottomBarTab() {
        return mCurrentTab;
    }

    /**
     * Shows or hides the bottom bar.
     */
    public void showBottomBar(final boolean show) {
        if (!mEnabled) {
            return;
        }
        if (mBottomBar != null) {
            // The mask views follow the bar's visibility; showing the bar also refreshes it so tab
            // setup matches the current subscription state.
            mBottomBar.showBottomBar(show);
            setBottomBarMaskViewsVisibility(show);

            if (show) {
                refreshBottomBar();
            }
        }
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    private void setBottomBarMaskViewsVisibility(final boolean show) {
        // Needs a prior attach, since the mask views are only assigned there; hidden masks use
        // GONE so they take no layout space.
        mBottomBarLowerMask.setVisibility(show ? View.VISIBLE : View.GONE);
        mBottomBarUpperMask.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void loadLastViewedTab() {
        setActiveTab(LastViewedScreenUtil.getLastViewedScreen(mActivity));
    }

    /**
     * Maps the persisted screen to a tab: STORE, PRIME_MUSIC and any unhandled value all become
     * BROWSE, the last one with an error log. A null identifier throws NullPointerException at the
     * switch.
     */
    private void setActiveTab(LastViewedScreenUtil.LastViewedScreen tabIdentifier) {
        BottomBarTab newTab;
        switch(tabIdentifier) {
            case STORE:
                newTab = BottomBarTab.BROWSE;
                break;
            case PRIME_MUSIC:
                newTab = BottomBarTab.BROWSE;
                break;
            case SEARCH:
                newTab = BottomBarTab.SEARCH;
                break;
            case LIBRARY:
                newTab = BottomBarTab.LIBRARY;
                break;
            default:
                newTab = BottomBarTab.BROWSE;
                Log.error(TAG, "Called loadLastViewedTab for unhandled screen " + tabIdentifier);
        }

        mCurrentTab = newTab;
    }

    /**
     * Updates the bottom bar to reflect current values and sets up its tabs.
     */
    public void refreshBottomBar() {
        // Verify all fields are populated
        if (mBottomBar == null) {
            // The two null checks make the method safe to call before attach or after detach; it
            // only logs there.
            Log.error(TAG, "refreshBottomBar called with mBottomBar = null");
            return;
        }
        if (mCurrentTab == null) {
            Log.error(TAG, "refreshBottomBar called with mCurrentTab = null");
            return;
        }

        mBottomBar.setActiveTab(mCurrentTab.getComponentTab());

        // In the subscription marketplace, slot 0 is re-bound to browse and the upsell tab is
        // re-evaluated, and ALEXA is refreshed only for a MusicHomeActivity. Otherwise slot 0
        // becomes the store tab, or STORE and BROWSE are both disabled when the store is
        // unsupported.
        if (UserSubscriptionUtil.getUserSubscription().isInSubscriptionMarketplace()) {
            setUpBrowseTab();
            showUpsellTabIfNeeded();
            if (AmazonApplication.getCapabilities().isAlexaEnabled() && mActivity instanceof MusicHomeActivity) {
                refreshAlexa();
            }
        } else {
            if (AmazonApplication.getCapabilities().isStoreSupported()) {
                setUpStoreTab();
            } else {
                mBottomBar.setTabEnabled(Tab.STORE, false);
                mBottomBar.setTabEnabled(Tab.BROWSE, false);
            }
        }
    }

    public BottomNavigationBar getBottomBar() {
        return mBottomBar;
    }

    /**
     * Uses slot 0, the same slot as browse, so whichever setUp method ran last owns that slot.
     */
    private void setUpStoreTab() {
        mBottomBar.setButton(Tab.STORE, new TabListener() {
            @Override
            public boolean onTabSelected() {
                if (ConnectivityUtil.hasAnyInternetConnection(mActivity)) {
                    navigateToStore();
                    return true;
                }

                showNoNetwork();
                return false;
            }
        }, 0);
    }

    /**
     * The checks are ordered and the first match wins: for example, with
     * persistent_upsell_prime_sonic_rush_only enabled, the non-blocking upsell with the
     * replacement text is used whatever the later flags say. Unsupported dynamic messaging
     * disables the tab before any flag is read.
     */
    private void showUpsellTabIfNeeded() {
        if (!DynamicMessagingManager.isDynamicMessagingSupported()) {
            mBottomBar.disablePersistentUpsellTab();
            return;
        }
        UserSubscription userSubscription = UserSubscriptionUtil.getUserSubscription();
        Tab upsellTab = Tab.UPGRADE;

        if (Feature.persistent_upsell_prime_sonic_rush_only.isEnabled()) {
            //Override string with upsell text
            upsellTab.setTabTextResource(R.string.upgrade_from_prime_tier);
            configureUpsellTabForUpsell(upsellTab, true);
        } else if (userSubscription.isNightwingNonHome()) {
            configureUpsellTabForUpsell(upsellTab, false);
        } else if (Feature.persistent_upgrade_dm_blocking_upsell_amu_home_only.isEnabled()) {
            configureUpsellTabForUpgrade(upsellTab, false);
        } else if (Feature.persistent_upgrade_dm_non_blocking_upsell_amu_home_only.isEnabled()) {
            configureUpsellTabForUpgrade(upsellTab, true);
        } else if (Feature.persistent_upgrade_msf_plan_comparison_amu_home_only.isEnabled()) {
            configurePlanComparisonWebviewUpsell(upsellTab);
        } else {
            // No upsell experience is enabled; if the user is currently on the upsell tab,
            // navigate to browse
            if (mCurrentTab == BottomBarTab.UPSELL) {
                // Leaves the upsell tab before disabling it, so the user is not left on a tab that
                // no longer exists.
                navigateTo(BottomBarTab.BROWSE);
            }
            mBottomBar.disablePersistentUpsellTab();
        }
    }

    private void navigateToStore() {
        // Opens the store as a new MusicHomeActivity start that carries the StoreFragment name and
        // a title bundle, rather than going through the fragment controller; mCurrentTab becomes
        // BROWSE because the store occupies that slot.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("com.amazon.mp3.store.TITLE", mActivity.getString(R.string.dmusic_store_music_tab));
        intent.setClass(mActivity, MusicHomeActivity.class);
        intent.putExtra("com.amazon.mp3.fragment.extra", StoreFragment.class.getSimpleName());
        intent.putExtra("com.amazon.mp3.store.extra.STORE_ARGUMENTS_BUNDLE", bundle);
        mActivity.startActivity(intent);
        mCurrentTab = BottomBarTab.BROWSE;
    }

    private void showNoNetwork() {
        // Does nothing after detach, because the dialog needs the activity's fragment manager.
        if (mActivity == null) {
            return;
        }

        if (mNoConnectionDialog == null) {
            mNoConnectionDialog = NoConnectionDialog.newInstance(false);
        }

        // The isShowing check keeps repeated offline taps from stacking copies of the dialog.
        if (!mNoConnectionDialog.isShowing()) {
            mNoConnectionDialog.show(mActivity.getSupportFragmentManager(), "NoConnectionDialog");
        }
    }

    private void navigateTo(final BottomBarTab bottomBarTab) {
        TraceWrapper.beginSection(TAG, "navigateTo");
        if (mFragmentController != null) {
            // Reduces to clearing the back stack for every tab except SEARCH when
            // isBauhausLibraryEnabled is true; for example, SEARCH with that capability off still
            // clears it.
            if (bottomBarTab != BottomBarTab.SEARCH ||
               (bottomBarTab == BottomBarTab.SEARCH
                    && !AmazonApplication.getCapabilities().isBauhausLibraryEnabled())) {
                mFragmentController.clearBackStack();
            }
            mFragmentController.navigateFromMenu(bottomBarTab.getMenuId());
        }

        // Only the browse tab resets the in-app landing page state.
        if(BottomBarTab.BROWSE.equals(bottomBarTab)) {
            CampaignLandingPageStateManager.INSTANCE.clearInAppLandingState();
        }
        // Set even when there is no fragment controller, so the selected tab can change without
        // any navigation happening.
        mCurrentTab = bottomBarTab;
        TraceWrapper.endSection(TAG, "navigateTo");
    }

    public void selectPreviousTab() {
        if(mBottomBar != null) {
            mBottomBar.selectPreviousTab();
        }
    }

    /*
     * Register the listener to refresh the bottom bar when user benefits change
     */
    private void setAccountStateChangedUserBenefitsListener() {
        mAccountStateChangeUserBenefitsListener = new AccountStateChangeListener() {
            @Override
            public void onAccountStateChange(Set<AccountStateField> fields) {
                // Any change that includes USER_BENEFITS posts a full bottom bar refresh to the
                // main thread, and repeated changes post repeated refreshes.
                if (fields.contains(AccountStateField.USER_BENEFITS)) {
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mBottomBar != null) {
                                refreshBottomBar();
                            }
                        }
                    });
                }
            }
        };
        AccountManagerSingleton.get().registerListener(mAccountStateChangeUserBenefitsListener);
    }

    private BroadcastReceiver toolTipReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every tooltip flag handled below targets the library tab's position; an unknown or
            // null flag leaves the previous static values unchanged.
            if (intent != null) {
                String intentFlag = intent.getStringExtra("NAVIGATION_INTENT_FLAG");
                if (intentFlag == null) {
                    return;
                }

                switch (intentFlag) {
                    case "ADD_PODCAST_NAVIGATION_TOAST_FLAG":
                        mLastToolTipString = context.getString(R.string.podcast_add_onboarding_text);
                        mLastToolTipTabIndex = Tab.LIBRARY.getTabPosition();
                        break;
                    case "DOWNLOAD_PODCAST_NAVIGATION_TOAST_FLAG":
                        mLastToolTipString = context.getString(R.string.podcast_download_onboarding_text);
                        mLastToolTipTabIndex = Tab.LIBRARY.getTabPosition();
                        break;
                    case "FOLLOW_PODCAST_NAVIGATION_TOAST_FLAG":
                        mLastToolTipString = context.getString(R.string.podcast_follow_onboarding_text);
                        mLastToolTipTabIndex = Tab.LIBRARY.getTabPosition();
                        break;
                    default:
                }

                // After an unknown flag, a tooltip recorded earlier is shown again, because the
                // static fields still hold it; with none recorded, nothing is shown.
                if (mLastToolTipTabIndex != -1 && mLastToolTipString != null) {
                    mBottomBar.showToolTip(mLastToolTipString, mLastToolTipTabIndex);
                }
            }
        }
    };
}
