/*
 * Holds two process-wide subscription managers, a SubscriptionManager and an
 * MSOSSubscriptionManager, each built from the device credentials, music territory and a request
 * interceptor. initialize must run before getInstance or getMSOSInstance, both of which throw
 * IllegalStateException otherwise, and the MSOS getter also throws when no RESOV2 URL is
 * configured. initialize builds both managers under the class lock. It then registers an account
 * listener on the first call only, which refreshes the MSOS manager in the background whenever
 * user benefits change. It updates the main manager, and it also updates the MSOS manager when any
 * of three weblabs is in T1 and the territory is supported.
 */
package com.amazon.mp3.hawkfire.upsell;

import android.content.Context;

import com.amazon.hermes.RequestInterceptor;
import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.environment.Environment;
import com.amazon.mp3.environment.MusicURL;
import com.amazon.mp3.net.RequestInterceptorFactory;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.weblab.ExperimentWeblabs;
import com.amazon.mp3.weblab.LegacyWeblabController;
import com.amazon.mp3.weblab.Weblab;
import com.amazon.music.account.AccountManagerSingleton;
import com.amazon.music.account.AccountStateChangeListener;
import com.amazon.music.account.AccountStateField;
import com.amazon.music.media.playback.util.ThreadUtils;
import com.amazon.music.nautilus.MSOSConfiguration;
import com.amazon.music.nautilus.MSOSSubscriptionManager;
import com.amazon.music.nautilus.MusicSubscriptionServiceConfiguration;
import com.amazon.music.nautilus.SubscriptionManager;
import com.amazon.music.platform.data.WeblabTreatment;

import java.net.URL;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class SubscriptionManagerSingleton {

    /**
     * Set at the start of initialize inside the class lock. The synchronized getters share that
     * lock, so they wait until both managers have been assigned.
     */
    private static AtomicBoolean initialized = new AtomicBoolean(false);

    private static SubscriptionManager sSubscriptionManager;

    /**
     * This can be null if construction failed. Each update call on it sits inside a catch of
     * Exception, so a NullPointerException there is logged rather than thrown.
     */
    private static MSOSSubscriptionManager msosSubscriptionManager;

    private static final String TAG = SubscriptionManagerSingleton.class.getSimpleName();

    /**
     * Ensures that repeated initialize calls do not register extra account listeners.
     */
    private static final AtomicBoolean sListenerRegistered = new AtomicBoolean(false);

    public static void initialize(final Context context) {
        // Uses the same lock as the static synchronized getters and isInitialized.
        synchronized (SubscriptionManagerSingleton.class) {
            initialized.set(true);

            // Both managers get the application context, so they hold no reference to an activity.
            sSubscriptionManager = buildSubscriptionManager(context.getApplicationContext());
            msosSubscriptionManager = buildMSOSSubscriptionManager(context.getApplicationContext());
        }

        // Set listeners
        setAccountStateChangedListener();

        // Only update after the instances above are set
        sSubscriptionManager.update();

        // A T1 treatment in any one of these three weblabs is enough to trigger the MSOS update.
        final WeblabTreatment treatmentFamilySignUpWeblab = LegacyWeblabController.getInstance()
                .getTreatmentAndDontTrigger(Weblab.DM_SUBS_1CLICK_CONCURRENCY_FAMILY_SIGNUP_UPSELL_AB.toString());
        final WeblabTreatment treatmentOneClickSignupWeblab = LegacyWeblabController.getInstance()
                .getTreatmentAndDontTrigger(ExperimentWeblabs.DM_SUBS_CONCURRENCY_ONE_CLICK_SIGNUP.getAbWeblab());
        final WeblabTreatment treatmentFamilyUpgradeWeblab = LegacyWeblabController.getInstance()
                .getTreatmentAndDontTrigger(Weblab.DM_SUBS_1CLICK_CONCURRENCY_FAMILY_UPGRADE_UPSELL_AB.toString());
        if (WeblabTreatment.T1.equals(treatmentFamilySignUpWeblab) ||
                WeblabTreatment.T1.equals(treatmentOneClickSignupWeblab) ||
                WeblabTreatment.T1.equals(treatmentFamilyUpgradeWeblab)){


            // The territory counts as supported when the RESOV2 URL is non-null.
            if (isTerritorySupportedByMSOS()) {
                try {
                    // Failures are logged and not rethrown, so initialize still returns normally.
                    msosSubscriptionManager.update();
                } catch (final Exception e) {
                    Log.error(TAG, e.getMessage());
                }
            }
        }
    }

    public static synchronized boolean isInitialized() {
        return initialized.get();
    }

    /**
     * Calling this before initialize throws IllegalStateException instead of returning null.
     */
    public static synchronized SubscriptionManager getInstance() {
        if (!initialized.get()) {
            throw new IllegalStateException("Cannot call getInstance() " +
                    "without first calling initialize()");
        }
        return sSubscriptionManager;
    }

    /**
     * Initialization is checked first and the territory second. The exception message names the
     * territory of residence.
     */
    public static synchronized MSOSSubscriptionManager getMSOSInstance() throws UnsupportedMarketplaceException, IllegalStateException {

        if (!initialized.get()) {
            throw new IllegalStateException("Cannot call getMSOSInstance() " +
                    "without first calling initialize()");
        }

        if (!isTerritorySupportedByMSOS()) {
            String territory = AccountDetailUtil.getMusicTerritoryOfResidence();
            throw new UnsupportedMarketplaceException(String.format("Unsupported territory %s", territory));
        }

        return msosSubscriptionManager;
    }

    private static boolean isTerritorySupportedByMSOS() {
        return Environment.RESOV2_URL.get() != null;
    }

    /**
     * Returns null when building the configuration or the manager throws, and initialize stores
     * that null as it is.
     */
    private static MSOSSubscriptionManager buildMSOSSubscriptionManager(final Context context) {
        final String deviceId = AccountCredentialStorage.get(context).getDeviceId();
        final String deviceType = AccountCredentialStorage.get(context).getDeviceType();
        final String musicTerritory = AccountDetailUtil.get(context).getMusicTerritoryOfResidence();

        final RequestInterceptor requestInterceptor = new RequestInterceptorFactory(context.getApplicationContext()).provideRequestInterceptor();

        final URL serviceUrl = Environment.RESOV2_URL.getUrl();
        MSOSSubscriptionManager subscriptionManager = null;

        try {
            MSOSConfiguration.Builder configurationBuilder = new MSOSConfiguration.Builder(deviceId, deviceType, musicTerritory, serviceUrl, requestInterceptor);
            MSOSConfiguration configuration = new MSOSConfiguration(configurationBuilder);
            subscriptionManager = new MSOSSubscriptionManager(configuration);
        } catch (final Exception e) {
            Log.error(TAG, "Could not create MSOSConfiguration", e);
        }

        return subscriptionManager;
    }

    /**
     * The initial update is disabled here because initialize calls update() itself, after both
     * static fields have been set.
     */
    private static SubscriptionManager buildSubscriptionManager(final Context context) {
        final AccountCredentialStorage assStorage =
                AccountCredentialStorage.get(context);
        final String deviceId = assStorage.getDeviceId();
        final String deviceType = assStorage.getDeviceType();
        final String musicTerritory = AccountDetailUtil.get(context).getMusicTerritoryOfResidence();
        final URL nautilusServiceUrl = MusicURL.getNautilusUrl();
        final RequestInterceptor requestInterceptor =
            new RequestInterceptorFactory(context).provideRequestInterceptor();

        final MusicSubscriptionServiceConfiguration configuration =
                new MusicSubscriptionServiceConfiguration.Builder(
                        deviceId, deviceType, musicTerritory,
                        nautilusServiceUrl, requestInterceptor)
                        .withInitialUpdateDisabled()
                        .build();

        return new SubscriptionManager(configuration);
    }

    /**
     * Only the first initialize registers the listener; later calls reuse it.
     */
    private static void setAccountStateChangedListener() {
        // compareAndSet lets only the first call register a listener, even when calls happen at
        // the same time.
        if (!sListenerRegistered.compareAndSet(false, true)) {
            return;
        }
        AccountStateChangeListener listener = new AccountStateChangeListener() {

            @Override
            public void onAccountStateChange(Set<AccountStateField> fields) {

                // Only a USER_BENEFITS change triggers a refresh. The runnable reads the static
                // field when it runs, so it uses whichever MSOS manager the latest initialize
                // stored.
                if(fields.contains(AccountStateField.USER_BENEFITS)) {
                    ThreadUtils.postInBackground(new Runnable() {
                        public void run() {
                            try {
                                msosSubscriptionManager.update();
                            } catch (final Exception e) {
                                Log.error(TAG, e.getMessage());
                            }
                        }
                    });
                }
            }
        };

        AccountManagerSingleton.get().registerListener(listener);
    }
}
