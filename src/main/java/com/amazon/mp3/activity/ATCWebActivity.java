/*
 * Hosts a taste-collection flow, either as a React Native route or as a web fragment fed by a
 * web-event stream, and closes with RESULT_OK when the flow reports completion. With the
 * atc_react_native feature on, onCreate only routes to the React page with a customerFlow query
 * string, and completion arrives through the static onRNCompleted. Otherwise onCreate creates the
 * event publisher before init. init then reads the intent's web target, customer flow and ref
 * marker into fields and installs a new ATCWebFragment wired to that publisher. Events from the
 * fragment reach handleWebEvent, which records completion, may start station playback, may open
 * home, and finishes.
 */
package com.amazon.mp3.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.card.prime.StationUtils;
import com.amazon.mp3.featuregate.Feature;
import com.amazon.mp3.fragment.ATCWebFragment;
import com.amazon.mp3.ftu.FTUSettingsUtil;
import com.amazon.mp3.prime.activity.PrimeActivityFactory;
import com.amazon.mp3.prime.browse.metadata.CatalogStatusTiers;
import com.amazon.mp3.reactnative.ReactExperienceNavigationRouteHelper;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.UniqueCodeUtil;
import com.amazon.mp3.web.ATCUrls;
import com.amazon.mp3.web.WebEvent;
import com.amazon.mp3.web.webtarget.BasicWebTarget;
import com.amazon.mp3.web.webtarget.WebTarget;
import com.amazon.music.destination.TastesCollectionCompletedDestination;
import com.amazon.music.media.playback.util.AndroidUtils;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;
import com.amazon.music.station.StationItem;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

public class ATCWebActivity extends BaseWebActivity implements DefaultHardwareBackBtnHandler {
    private static final String TAG = "ATCWebActivity";
    /**
     * Set only in onATCCompletion and read through getCustomerCompletedATC.
     */
    private boolean customerCompletedATC = false;

    /**
     * Drawn from UniqueCodeUtil so a caller can match this activity's result in onActivityResult.
     */
    public static final int REQUEST_CODE = UniqueCodeUtil.nextUniqueCode();

    /**
     * The web target is a BasicWebTarget for ATCUrls.getProdUrl, stored under the same extra key
     * that onReceivedIntent reads back. No customer flow or ref marker extra is set here, so the
     * defaults apply unless the caller adds them.
     */
    public static Intent start(final Context context) {
        return BaseWebActivity.getTargetStartEvent(context, ATCWebActivity.class,
            new BasicWebTarget(ATCUrls.getProdUrl()), "com.amazon.mp3.extra.WebTargetKey.EXTRA_WEB_TARGET");
    }

    private ATCWebFragment mFragment;
    private String refMarker;

    /**
     * Replaced only when an intent carries a non-null customer flow extra, so a later intent
     * without that extra keeps the earlier value.
     */
    private CustomerFlow customerFlow = CustomerFlow.firstTimeCustomer;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only one of the two paths runs. On the React Native path no publisher is created and
        // mFragment stays null, so onBackPressed falls through to the superclass.
        if (Feature.atc_react_native.isEnabled()) {
            ReactExperienceNavigationRouteHelper.navigateToATCPageRoute(this, getRNQueryString());
        } else {
            // The publisher must exist before init, because setupNewFragment hands
            // mWebEventPublisher to the fragment.
            setupPublisherForJSBridge();
            init();
        }

    }

    /**
     * Also updates customerFlow as a side effect. With the extra set to tastesDeeplink the result
     * is "?customerFlow=tastesDeeplink"; without the extra it is
     * "?customerFlow=firstTimeCustomer".
     */
    protected String getRNQueryString() {
        final Intent intent = getIntent();
        if (intent.getSerializableExtra("com.amazon.mp3.activity.EXTRA_CUSTOMER_FLOW") != null) {
            customerFlow = (CustomerFlow) intent.getSerializableExtra("com.amazon.mp3.activity.EXTRA_CUSTOMER_FLOW");
        }
        return String.format("%s%s", "?customerFlow=", customerFlow.toString());
    }


    /**
     * Replaces whatever is in the container under the same tag setupNewFragment uses, but leaves
     * mFragment unchanged, so back presses still go to the fragment set up last.
     */
    public void changeScreenFragment(final Fragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.FragmentContainer, fragment, "ATCWebActivity.TAG_WEB_FRAGMENT")
                .commit();
    }

    /**
     * Static completion path for the React Native flow. It records completion, optionally starts
     * playback, and starts home with FLAG_ACTIVITY_NEW_TASK because the context need not be an
     * activity. It then finishes whichever activity AndroidUtils reports as current, with
     * RESULT_OK.
     */
    public static void onRNCompleted(final Context context,
                                     final TastesCollectionCompletedDestination destination) {
        final Activity activity = AndroidUtils.getCurrentActivity();

        FTUSettingsUtil.setCustomerCompletedATC(context, true);

        if (destination.getStartPlayback()) {
            startRNProactivePlayback(context);
        }
        final Intent intent = PrimeActivityFactory.getHomeIntent(context);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        activity.setResult(RESULT_OK);
        activity.finish();
    }

    /**
     * Builds the same station as startProactivePlayback but plays it with a null ref marker, since
     * this static path has no instance fields to read.
     */
    public static void startRNProactivePlayback(final Context context) {
        final StationItem atcStation = new StationItem(
            new CatalogStatusTiers(true, true, true, false, true).toSet(),
                StationItem.buildExplicitMap(false),
                "",
                "",
                "",
                "",
                "A1ESXGJW9GSMCX",
                "STATION_KEY"
        );

        StationUtils.playStationForATC(
            context,
            atcStation,
            true,
            true,
            PlaybackPageType.MY_SOUNDTRACK,
            null,
            TAG);

        Log.info(TAG, "Starting playback with My Soundtrack");
    }

    /**
     * Lets other code run the default back handling, bypassing this class's override that sends
     * back presses to the fragment.
     */
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void init() {
        // The intent is still handled when offline; the dialog's retry calls init again, which
        // installs a fresh fragment.
        if (!ConnectivityUtil.hasAnyInternetConnection()) {
            handleNetworkError();
        }
        onReceivedIntent(getIntent());
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Keep the latest intent so later getIntent() calls see it
        setIntent(intent);
        // Outside the React Native path, every new intent builds a fresh fragment from that
        // intent's extras.
        if (!Feature.atc_react_native.isEnabled()) {
            onReceivedIntent(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // While a web fragment exists, back presses go to it; the activity closes through the
        // default handling only when no fragment was set up.
        if (mFragment != null) {
            mFragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void handleWebEvent(final WebEvent webEvent) {
         // A load timeout takes the same path as a finished flow: completion is stored and the
         // activity closes. Events with any other id are ignored.
         if ("CUSTOMER_COMPLETED_ATC".equals(webEvent.id())) {
            onATCCompletion();
         } else if ("CUSTOMER_COMPLETED_ATC_START_PROACTIVE_PLAYBACK".equals(webEvent.id())) {
            onATCCompletionShouldStartProactivePlayback();
         } else if ("ATC_LOAD_TIMED_OUT".equals(webEvent.id())) {
            onATCCompletion();
         }
    }

    private void onReceivedIntent(final Intent intent) {

        // Passed as-is to the fragment, including null when the extra is absent.
        final WebTarget webTarget = (WebTarget) intent.getSerializableExtra("com.amazon.mp3.extra.WebTargetKey.EXTRA_WEB_TARGET");

        if (intent.getSerializableExtra("com.amazon.mp3.activity.EXTRA_CUSTOMER_FLOW") != null) {
            this.customerFlow =
                    (CustomerFlow) intent.getSerializableExtra("com.amazon.mp3.activity.EXTRA_CUSTOMER_FLOW");
        }

        // Like the customer flow, the ref marker keeps its previous value when a new intent lacks
        // it.
        if (intent.getStringExtra("com.amazon.mp3.activity.EXTRA_REF_MARKER") != null) {
            this.refMarker = intent.getStringExtra("com.amazon.mp3.activity.EXTRA_REF_MARKER");
        }

        setupNewFragment(webTarget);
    }

    private void setupNewFragment(final WebTarget webTarget) {
        // The fragment is built from the fields just read, so onReceivedIntent must fill them
        // before this call.
        mFragment = ATCWebFragment.newInstance(webTarget, this.customerFlow, this.refMarker);

        mFragment.setPublisher(mWebEventPublisher);

        getSupportFragmentManager()
            .beginTransaction()
            .replace(R.id.FragmentContainer, mFragment, "ATCWebActivity.TAG_WEB_FRAGMENT")
            .commit();
    }

    /**
     * Stores the flag both on this instance and through FTUSettingsUtil, opens home when needed,
     * then finishes with RESULT_OK for the caller.
     */
    private void onATCCompletion() {
        customerCompletedATC = true;
        FTUSettingsUtil.setCustomerCompletedATC(this, true);
        shouldLaunchBrowseHome();
        setResult(RESULT_OK);
        finish();
    }

    private void shouldLaunchBrowseHome() {
        // Open home only when this activity is the root of its task
        if (isTaskRoot()) {
            startHomeActivity();
        }
    }

    private void startHomeActivity() {
        startActivity(PrimeActivityFactory.getHomeIntent(this));
    }

    /**
     * Playback starts before the activity finishes, so it runs with this activity as context and
     * with the current refMarker.
     */
    private void onATCCompletionShouldStartProactivePlayback() {
        startProactivePlayback();
        onATCCompletion();
    }

    public void startProactivePlayback() {
        // Builds a station from fixed catalog tiers, a non-explicit map and the identifying
        // strings as given, then plays it on the My Soundtrack page type.
        final StationItem atcStation = new StationItem(
            new CatalogStatusTiers(true, true, true, false, true).toSet(),
                StationItem.buildExplicitMap(false),
                "",
                "",
                "",
                "",
                "A1ESXGJW9GSMCX",
                "STATION_KEY"
        );

        StationUtils.playStationForATC(
            this,
            atcStation,
            true,
            true,
            PlaybackPageType.MY_SOUNDTRACK,
            refMarker,
            TAG);

        Log.info(TAG, "Starting playback with My Soundtrack");
    }

    public CustomerFlow getCustomerFlow() {
        return this.customerFlow;
    }

    public String getRefMarker() {
        return this.refMarker;
    }

    public boolean getCustomerCompletedATC() {
        return customerCompletedATC;
    }

    /**
     * Sent in the customer flow extra; toString puts the constant's name unchanged into the React
     * query string.
     */
    public enum CustomerFlow {
        firstTimeCustomer,
        tastesDeeplink,
        ingressFromLibrary
    }

}
