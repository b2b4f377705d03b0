/*
 * Hosts an upsell flow that shows either a dialog or a web form fragment, chosen from the launch
 * intent's extras, and then reacts to web events coming from that page. Each intent, whether it
 * arrives through init at creation or through onNewIntent, passes through onReceivedIntent, which
 * needs exactly one of a web target and a dialog target. A dialog target is shown as a dialog
 * fragment, and a web target as a tagged HawkfireUpsellFormFragment wired to the web event
 * publisher. Web events end the flow: an upgrade or listen-now event refreshes the account and
 * moves on to the prime section or home, while a deferral refreshes the account and subscription
 * and closes. A shared-preferences flag, written through the static setter, decides whether
 * playback starts after an upgrade, and every web event clears it.
 */
package com.amazon.mp3.hawkfire.upsell;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.BaseWebActivity;
import com.amazon.mp3.activity.MusicHomeActivity;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.dialog.dialogtarget.DialogTarget;
import com.amazon.mp3.dialog.fragment.DialogFragmentListener;
import com.amazon.mp3.dialog.fragment.HawkfireUpsellDialogFragment;
import com.amazon.mp3.dialog.fragment.HawkfireUpsellDialogFragmentV2;
import com.amazon.mp3.featuregate.Feature;
import com.amazon.mp3.fragment.navigation.BrushFragmentNavigation;
import com.amazon.mp3.inapplandingpage.CampaignLandingPageStateManager;
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider;
import com.amazon.mp3.prime.upsell.nightwing.UpsellManager;
import com.amazon.mp3.prime.upsell.nightwing.UpsellUtil;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellInformation;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellReason;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellSourceEntity;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.web.WebEvent;
import com.amazon.mp3.web.webtarget.WebTarget;
import com.amazon.music.account.AccountManagerSingleton;
import com.amazon.music.inappmessaging.external.DynamicMessageDialogFragmentListener;
import com.amazon.music.inappmessaging.external.model.DynamicMessageMetricsAttributes;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.PlaybackController;
import com.amazon.music.media.playback.util.AndroidUtils;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;

import java.util.Optional;

public class UnlimitedUpsellActivity extends BaseWebActivity implements DialogFragmentListener,
        DynamicMessageDialogFragmentListener {

    /**
     * Intent extra key for the ref marker string; only the value "sdp_to_individual_upgrade"
     * changes behaviour here, by adding upgrade-page metrics.
     */
    public static final String REF_MARKER_KEY
            = UnlimitedUpsellActivity.class.getSimpleName() + ".ref_";

    /**
     * Web event ids are mapped to these constants by exact name through valueOf, so a page must
     * send one of these three spellings.
     */
    public enum UpsellWebEventEnum {
        CUSTOMER_UPGRADED,
        CUSTOMER_DEFERRED,
        LISTEN_NOW
    }

    private static final String TAG = UnlimitedUpsellActivity.class.getSimpleName();

    private HawkfireUpsellFormFragment mFormFragment;
    /**
     * Taken once when the field is initialised, with APP_UI as the control source; it is used only
     * to resume playback after an upgrade.
     */
    private PlaybackController mPlaybackController = PlaybackControllerProvider.getController(ControlSource.APP_UI);

    public static void start(final Activity from, final WebTarget webTarget) {
        from.startActivity(getStartIntent(from, webTarget));
    }

    /**
     * Both overloads build the same activity intent; they differ only in the extra key the target
     * is stored under, and onReceivedIntent reads those same two keys back.
     */
    public static Intent getStartIntent(final Context context, final DialogTarget target) {
        return getTargetStartEvent(context, UnlimitedUpsellActivity.class, target, DialogTarget.BUNDLE_KEY);
    }

    public static Intent getStartIntent(final Context context, final WebTarget webTarget) {
        return getTargetStartEvent(context, UnlimitedUpsellActivity.class, webTarget,
                "com.amazon.mp3.extra.WebTargetKey.EXTRA_WEB_TARGET");
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        DialogTarget target = (DialogTarget) getIntent().getSerializableExtra(DialogTarget.BUNDLE_KEY);

        super.onCreate(savedInstanceState);

        init();
    }

    @Override
    public View onCreateView(final String name, final Context context, final AttributeSet attrs) {
        // The framework calls this for views inflated through this activity's layout inflater, so
        // the JS bridge publisher setup can run more than once, once per such call.
        View view = super.onCreateView(name, context, attrs);
        setupPublisherForJSBridge();
        return view;
    }

    @Override
    protected void init() {
        // Inform the user if there's no network connection.
        if (!ConnectivityUtil.hasAnyInternetConnection()) {
            // Only reports the error; the intent is still processed below, so the dialog or web
            // page is set up even when offline.
            handleNetworkError();
        }

        // Process the intent.
        onReceivedIntent(getIntent(), false);
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        // Reads getIntent() rather than the parameter, which is the same object after setIntent.
        // Passing true makes an already attached form fragment be rebuilt for the new web target.
        onReceivedIntent(getIntent(), true);
    }

    @Override
    protected void handleWebEvent(final WebEvent event) {
        // An id that matches no constant makes valueOf throw IllegalArgumentException before the
        // switch runs.
        UpsellWebEventEnum upsellEvent = UpsellWebEventEnum.valueOf(event.id());
        // Read and cleared for every event, including deferral, so a deferral also drops a pending
        // autoplay request.
        boolean hawkfireUpsellAutoplay = getAndClearHawkfireUpsellAutoplayFlag(this.getApplicationContext());

        switch (upsellEvent) {
            case CUSTOMER_UPGRADED:
                // fall through
            case LISTEN_NOW:
                onCustomerUpgradeSuccess(hawkfireUpsellAutoplay);
                break;

            case CUSTOMER_DEFERRED:
                onCustomerDeferred();
                break;

            default:
                break;
        }
    }

    private void onReceivedIntent(final Intent intent, final boolean shouldForceFragmentRefresh) {
        // Determine if there's a web target or a dialog target.
        WebTarget webTarget = (WebTarget) intent.getSerializableExtra("com.amazon.mp3.extra.WebTargetKey.EXTRA_WEB_TARGET");
        DialogTarget dialogTarget = (DialogTarget) intent.getSerializableExtra(DialogTarget.BUNDLE_KEY);
        String refMarker = (String) intent.getSerializableExtra(REF_MARKER_KEY);

        validate(webTarget, dialogTarget);
        // True when both targets are null or both are set; validate has already called finish in
        // either case.
        if ((webTarget == null) == (dialogTarget == null)) {
            return;
        }
        // Removing the dialog extra means a later pass over this same intent object will not show
        // the dialog again.
        intent.removeExtra(DialogTarget.BUNDLE_KEY);

        // Render either a dialog or a web page.
        if (dialogTarget != null) {
            showDialog(dialogTarget);
        } else {
            showUpsellWebview(webTarget, shouldForceFragmentRefresh);
            // The ref marker is only used for metrics on the web path; dialog targets ignore it.
            if ("sdp_to_individual_upgrade".equals(refMarker)) {
                UpsellUtil.emitPersistentUpgradePageViewedMetric(false, false);
            }
        }
    }

    /**
     * Finishes on zero or two targets. The caller then stops processing the intent.
     */
    private void validate(final WebTarget webTarget, final DialogTarget dialogTarget) {
        if (webTarget == null && dialogTarget == null) {
            Log.error(TAG, "UnlimitedUpsellActivity needs a web target or dialog target to render. Finishing.");
            this.finish();
        } else if (webTarget != null && dialogTarget != null) {
            Log.error(TAG, "UnlimitedUpsellActivity needs either one web target to render or one dialog target to render, " +
                    "but you provided both. Finishing.");
            this.finish();
        }
    }

    private void showDialog(final DialogTarget dialogTarget) {
        DialogFragment dialogFragment = getDialogFragmentFromDialogTarget(dialogTarget);
        if (dialogFragment != null) {
            dialogFragment.show(getSupportFragmentManager(), null);
        } else {
            // The dialogFragment returns null when trying to showDialog for Dynamic Message, It's expected.
            Log.info(TAG, "The dialogFragment returns null when trying to showDialog. It's expected if dialog is" +
                    " supposed to show by dynamic message.");
        }
    }

    /**
     * A V2 dialog target is replaced by the blocking upsell fragment from UpsellManager, built
     * from default upsell information (deep-link signup reason, unknown source entity) and a
     * now-playing page type; that call may return null, which showDialog treats as expected. Any
     * other target's own fragment is returned as is. The upsell information is built before the
     * type check, so it is computed even when unused.
     */
    private DialogFragment getDialogFragmentFromDialogTarget(final DialogTarget dialogTarget) {
        try {
            UpsellInformation upsellInformation = UpsellUtil.getUpsellInformation("DEFAULT_ASIN", UpsellReason.DEEPLINK_SIGNUP, UpsellSourceEntity.UNKNOWN_ENTITY);
            DynamicMessageMetricsAttributes metricsAttributes = new DynamicMessageMetricsAttributes(PageType.NOW_PLAYING.getMetricValue(), upsellInformation.getUpsellReason().getValue());
            if(dialogTarget.getDialogFragment() instanceof HawkfireUpsellDialogFragmentV2) {
                return UpsellManager.getInstance().getBlockingUpsellFragment(this, upsellInformation , metricsAttributes);
            } else {
                return dialogTarget.getDialogFragment();
            }
        } catch (DialogTarget.GetDialogFragmentException exception) {
            Log.error(TAG, "The dialog target provided was unrecognized. " +
                    "Showing default dialog." +
                    "Exception message: %s. " +
                    "Cause: %s",
                    exception.getMessage(),
                    exception.getCause());
            // The fallback dialog gets an empty argument bundle.
            Bundle args = new Bundle();
            return HawkfireUpsellDialogFragment.newInstance(args);
        }
    }

    private void showUpsellWebview(final WebTarget webTarget, final boolean shouldForceRefreshFragment) {
        // After the activity is recreated, the fragment manager can already hold the form fragment
        // under this tag, so it is looked up before anything new is created.
        mFormFragment = (HawkfireUpsellFormFragment) getSupportFragmentManager().findFragmentByTag("UnlimitedUpsellActivity.TAG_FORM_FRAGMENT");

        // When enabled, manually track the previous screen before going to the campaign landing page
        if (Feature.is_back_navigation_to_clp_enabled.isEnabled()) {
            setCurrentFragment();
        }

        // When a fragment exists and no refresh is forced, the existing one is kept and the new
        // web target is ignored. In every branch mFormFragment is non-null by the next step, so
        // setPublisher always has a fragment.
        if (mFormFragment == null) {
            setUpNewFragment(webTarget);
        } else if (shouldForceRefreshFragment) {
            setUpRefreshFragment(webTarget);
        }

        mFormFragment.setPublisher(mWebEventPublisher);
    }

    private void setCurrentFragment() {
        Activity currentActivity = AndroidUtils.getCurrentActivity();
        // Records the visible fragment of whatever activity AndroidUtils reports as current, and
        // only when that activity is a FragmentActivity that can hold fragments.
        if (currentActivity != null && currentActivity instanceof FragmentActivity) {
            CampaignLandingPageStateManager.INSTANCE.setSourceFragment(AndroidUtils.getVisibleFragment(currentActivity));
        }
    }

    private void setUpNewFragment(final WebTarget webTarget) {
        mFormFragment = HawkfireUpsellFormFragment.newInstance(webTarget);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.FragmentContainer, mFormFragment, "UnlimitedUpsellActivity.TAG_FORM_FRAGMENT")
                .commit();
    }

    private void setUpRefreshFragment(final WebTarget webTarget) {
        // Whatever sits in the container is removed in its own commit before the replace, so the
        // container is emptied even if it holds a fragment under a different tag.
        if (getSupportFragmentManager().findFragmentById(R.id.FragmentContainer) != null) {
            getSupportFragmentManager().beginTransaction()
                    .remove(getSupportFragmentManager().findFragmentById(R.id.FragmentContainer))
                    .commit();
        }
        mFormFragment = HawkfireUpsellFormFragment.newInstance(webTarget);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.FragmentContainer, mFormFragment, "UnlimitedUpsellActivity.TAG_FORM_FRAGMENT")
                .commit();
    }

    @Override
    public void onShow(final DialogInterface dialog) {
      // no-op
    }

    @Override
    public void onNegativeButtonClicked(final DialogInterface dialog) {
        // When this activity is the root of its task, finishing it would leave nothing behind, so
        // home is opened first; onDismissClickEvent follows the same rule.
        if (isTaskRoot()) {
            BrushFragmentNavigation.navigateToHome(getApplicationContext());
        }
        this.finish();
    }

    @Override
    public void onDismissClickEvent(final DialogInterface dialog) {
        if (isTaskRoot()) {
            BrushFragmentNavigation.navigateToHome(getApplicationContext());
        }
        this.finish();
    }

    @Override
    public void onBackPressed() {
        // The form fragment gets the first chance to consume back, for example to navigate inside
        // its page; the activity only handles back when the fragment declines or is absent.
        boolean isHandledByFormFragment = mFormFragment != null && mFormFragment.handleBackPress();
        if (!isHandledByFormFragment) {
            super.onBackPressed();
        }
    }

    private void shouldLaunchBrowseHome() {
        if (isTaskRoot()) {
            // Unlike the dialog callbacks, this passes the activity itself as the context rather
            // than the application context.
            BrushFragmentNavigation.navigateToHome(this);
        }
    }

    private String getRefMarker() {
        // Reads the current intent, which onNewIntent replaces, and yields null when there is no
        // intent or no ref marker extra.
        return Optional.ofNullable(getIntent())
                .map(intent -> ((String) intent.getSerializableExtra(REF_MARKER_KEY)))
                .orElse(null);
    }

    private void onCustomerUpgradeSuccess(final boolean shouldAutoplay) {
        if ("sdp_to_individual_upgrade".equals(getRefMarker())) {
            UpsellUtil.emitPersistentUpgradeSuccessPageViewMetric();
        }

        // Force an update on the user metadata.
        AsyncTask.execute(new Runnable() {
            // Runs on a background thread. The capability is checked here after updateUser has
            // been called, and when it holds, the prime section is opened with a refresh and this
            // activity finishes.
            public void run() {
                // Initiate a refresh of user metadata.
                AccountManagerSingleton.get().updateUser();

                // Go to the prime section with a refresh when the capabilities require it.
                if (AmazonApplication.getCapabilities().shouldForceRefreshButNotOverATC(getApplicationContext())) {
                    MusicHomeActivity.startPrimeSectionWithRefresh(UnlimitedUpsellActivity.this);
                    finish();
                }
            }
        });

        // The same capability is checked on the calling thread without waiting for the background
        // task; when it does not hold, the flow goes home only if this is the task root, starts
        // playback if the autoplay flag was set, and finishes at once.
        if (!AmazonApplication.getCapabilities().shouldForceRefreshButNotOverATC(getApplicationContext())) {
            shouldLaunchBrowseHome();

            if (shouldAutoplay) {
                mPlaybackController.play();
            }
            finish();
        }
    }

    private void onCustomerDeferred() {
        Log.debug(TAG, "Customer deferred");

        // Force an update on the user metadata/subscription.
        AsyncTask.execute(new Runnable() {
            public void run() {
                Log.debug(TAG, "Initiate account refresh");

                // Initiate a refresh of user metadata.
                AccountManagerSingleton.get().updateUser();

                // The subscription refresh is skipped when the subscription manager reports it is
                // not initialized; the account refresh always runs.
                if (SubscriptionManagerSingleton.isInitialized()) {
                    SubscriptionManagerSingleton.getInstance().update();
                }
            }
        });

        // Runs and finishes right away on the calling thread, while the account and subscription
        // refresh continue in the background.
        shouldLaunchBrowseHome();

        this.finish();
    }

    public static boolean getAndClearHawkfireUpsellAutoplayFlag(final Context context) {
        // Mode 0 is Context.MODE_PRIVATE; a missing key reads as false.
        boolean hawkfireUpsellAutoplayFlag = context.getSharedPreferences("concurrentStreamingSharedPrefs", 0)
                .getBoolean("hawkfireUpsellSuccessAutoplayFlag", false);
        // Clears the flag so one upgrade can trigger autoplay at most once; the value read before
        // clearing is what gets returned.
        setHawkfireUpsellAutoplayFlag(context, false);
        return hawkfireUpsellAutoplayFlag;
    }

    public static void setHawkfireUpsellAutoplayFlag(final Context context, final boolean hawkfireUpsellAutoplayFlag) {
        SharedPreferences.Editor editor = context.getSharedPreferences("concurrentStreamingSharedPrefs", 0).edit();
        editor.putBoolean("hawkfireUpsellSuccessAutoplayFlag", hawkfireUpsellAutoplayFlag);
        // apply updates the in-memory preferences at once and writes to disk asynchronously, so a
        // read right afterwards already sees the new value.
        editor.apply();
    }
}
