/*
 * Decides whether to offer the user their retail language of preference inside the app, and shows
 * a first-run dialog for it. The value is cached per customer by RetailLopSyncManager together
 * with its fetch time. A cached value is reused until it expires after 21 days plus a random extra
 * of up to 2 days; after that it is fetched again through RetailPreferencesRetriever. The dialog
 * appears only if the value is supported in the user's music territory and differs from the
 * current app display language. Each decision point sends a flex metric named after the outcome,
 * using the app language and the device language as its first two strings.
 */
package com.amazon.mp3.language.preference.handler;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.dialog.fragment.RetailLOPFtuDialogFragment;
import com.amazon.mp3.language.preference.AppDisplayLanguageSetting;
import com.amazon.mp3.language.preference.locale.AppLocales;
import com.amazon.mp3.language.preference.persistence.RetailLopSyncManager;
import com.amazon.mp3.net.stratus.preferences.RetailPreferencesRetriever;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.ScreenUtil;
import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.mts.MTSEvent;
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiPageViewEvent;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;
import com.amazonaws.util.StringUtils;

import java.util.Locale;

public class RetailLopSyncHandler {
    private final String TAG = RetailLopSyncHandler.class.getSimpleName();
    /**
     * Longest fetch time, in milliseconds, after which a freshly fetched value is still saved but
     * no prompt is shown.
     */
    private final long DURATION_MILLI_SECONDS = 1200;
    private final String UNDER_SCORE_DELIMITER = "_";
    private final String RETAIL_LANGUAGE_OF_PREFERENCE_IDENTIFIER = "retailLanguageOfPreference";
    private final String RETAIL_LOP_PRESENT_ALERT = "retailLoPPresentAlert";
    private final String RETAIL_LOP_SYNC_ALERT_LATENCY = "retailLoPSyncAlertLatency";
    private final String RETAIL_LOP_SYNC_ALERT_LOP_TIME_LIMIT_EXCEEDED = "retailLoPSyncAlertLoPTimeLimitExceeded";
    private final String RETAIL_LOP_SYNC_CACHED_LOP_EXPIRED = "retailLoPSyncCachedLoPExpired";
    private final String RETAIL_LOP_SYNC_SAME_LANGUAGE_AS_BOOTSTRAP = "retailLoPSyncSameLanguageAsBootstrap";
    private final String RETAIL_LOP_SYNC_UNSUPPORTED_LOP_BY_AM = "retailLoPSyncUnsupportedLoPByAM";
    private final String RETAIL_LOP_SYNC_USER_HAS_PREFERRED_LANGUAGE = "retailLoPSyncUserHasPreferredLanguage";
    private final String FLEX_STR_3_IDENTIFIER = "flexStr3";
    private final String FLEX_NUM_1_IDENTIFIER = "flexNum1";
    /**
     * Sentinel meaning "no numeric value"; sendUiFlexEventMetric leaves out flexNum1 when it
     * receives it.
     */
    private final long INVALID_NUM = -1;
    /**
     * Cached values live this long before isRetailLopStale reports them as expired; the random
     * extra below is added on top.
     */
    private final long TTL_FOR_RETAIL_LOP_IN_DAYS = 21;
    private final long RANDOM_DURATION_FOR_TTL_IN_DAYS = 2;
    private final long MINUTES_IN_A_DAY = 24 * 60;
    private final long MS_IN_A_MINUTE = 60 * 1000;
    private final long EXPIRATION_DURATION_FOR_DEBUG = 5 * MS_IN_A_MINUTE;

    @NonNull
    private final RetailPreferencesRetriever retailPreferencesRetriever;
    @NonNull
    private final RetailLopSyncManager retailLopSyncManager;
    @NonNull
    private final AccountCredentialStorage accountCredentialStorage;
    @NonNull
    private final FragmentManager fragmentManager;
    @NonNull
    private final String customerId;
    @NonNull
    private final Context context;

    /**
     * Constructor for the RetailLopSyncHandler class
     * @param retailPreferencesRetriever retrieves the user preference for a specified key
     * @param retailLopSyncManager manager for the Retail Lop Sync persistence layer
     * @param accountCredentialStorage storage for the AM user credentials
     * @param fragmentManager Manager for the Retail Lop Dialog
     * @param customerId Customer identifier for the AM user
     * @param context Amazon Music application level context
     */
    public RetailLopSyncHandler(@NonNull final RetailPreferencesRetriever retailPreferencesRetriever,
                                @NonNull final RetailLopSyncManager retailLopSyncManager,
                                @NonNull final AccountCredentialStorage accountCredentialStorage,
                                @NonNull final FragmentManager fragmentManager,
                                @NonNull final String customerId,
                                @NonNull final Context context) {
        this.retailPreferencesRetriever = retailPreferencesRetriever;
        this.retailLopSyncManager = retailLopSyncManager;
        this.accountCredentialStorage = accountCredentialStorage;
        this.fragmentManager = fragmentManager;
        this.customerId = customerId;
        this.context = context;
    }

    public void initiateRetailLopFtuPrompt() {
        // Staleness is checked before the cache lookup, and each call draws a new random expiry,
        // so the same fetch time can be judged differently on different calls.
        final boolean isStale = isRetailLopStale();
        // Fast path: a cached value that has not expired goes straight to the prompt checks, with
        // no network call.
        if (retailLopSyncManager.isRetailLopFetched(customerId) && !isStale) {
            showRetailLopPrompt();
        } else {
            String deviceId = accountCredentialStorage.getDeviceId();
            String deviceType = accountCredentialStorage.getDeviceType();
            String appDisplayLanguage = getAppDisplayLanguage();
            // This variable holds the language code of the device's first configured locale.
            String retailMarketPlace = getDeviceLanguage(context);
            if (isStale) {
                sendUiFlexEventMetric(RETAIL_LOP_SYNC_CACHED_LOP_EXPIRED, appDisplayLanguage, retailMarketPlace, retailLopSyncManager.fetchRetailLanguageOfPreference(customerId), INVALID_NUM);
            }
            long startTime = System.currentTimeMillis();
            // The retrieval blocks the calling thread, and the time it takes decides whether the
            // prompt is shown.
            final String retailLopValue = retailPreferencesRetriever.retrievePreference(
                    customerId, deviceId, deviceType, RETAIL_LANGUAGE_OF_PREFERENCE_IDENTIFIER);
            long endTime = System.currentTimeMillis();
            long timeDuration = endTime - startTime;
            Log.info(TAG, "Call for fetching retail language of preference took " + timeDuration + "ms");
            // A blank result saves nothing and shows nothing, so the next call fetches again.
            if (!StringUtils.isBlank(retailLopValue)) {
                Log.info(TAG, "Retail Language of Preference for Customer Id " + customerId + " is " + retailLopValue);
                retailLopSyncManager.saveRetailLanguageOfPreference(retailLopValue, customerId);
                // The fetch time is saved only on success, which restarts the expiry window used
                // by isRetailLopStale.
                retailLopSyncManager.saveTimeOfRetailLopFetch(customerId);
                sendUiFlexEventMetric(RETAIL_LOP_SYNC_ALERT_LATENCY, appDisplayLanguage, retailMarketPlace, retailLopValue, timeDuration);
                // Example: a 900 ms fetch shows the prompt, while a 1500 ms fetch keeps the saved
                // value and only sends the time-limit metric.
                if (timeDuration <= DURATION_MILLI_SECONDS) {
                    showRetailLopPrompt();
                } else {
                    sendUiFlexEventMetric(RETAIL_LOP_SYNC_ALERT_LOP_TIME_LIMIT_EXCEEDED, appDisplayLanguage, retailMarketPlace, retailLopValue, timeDuration);
                }
            }
        }
    }

    public Boolean shouldDisplayRetailLopFtuPrompt(){
        // The prompt is wanted while either the notification has not been shown or the sync is not
        // completed, unless the user has already chosen a language. Because of the short-circuit,
        // the interaction check and its metric run only when the first condition holds.
        return (!retailLopSyncManager.isRetailLopSyncNotificationShown(customerId) || !retailLopSyncManager.isRetailLopSyncCompleted(customerId))  && !hasUserInteractedWithAMLanguageSelector();
    }

    private Boolean hasUserInteractedWithAMLanguageSelector() {
        Boolean hasUserInteracted = retailLopSyncManager.hasUserInteractedWithAMLanguageSelector();
        if(hasUserInteracted){
            sendUiFlexEventMetric(RETAIL_LOP_SYNC_USER_HAS_PREFERRED_LANGUAGE, getAppDisplayLanguage(), getDeviceLanguage(context), null, INVALID_NUM);
        }
        return hasUserInteracted;
    }

    /**
     * Display customer retail language of preference as a notification
     */
    private void showRetailLopPrompt() {
        final String retailLopValue = retailLopSyncManager.fetchRetailLanguageOfPreference(customerId);
        // The supported check runs first; the difference check and its metric run only when the
        // value is supported.
        if (isRetailLopSupportedByAmazonMusic(retailLopValue)  && isRetailLopDifferentThanAMLanguage(retailLopValue)) {
            Handler handler = AmazonApplication.getDefaultHandler();
            // The dialog is added through a posted runnable on the application's default handler.
            // commitAllowingStateLoss lets the commit go ahead even after the activity state has
            // been saved.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();

                    RetailLOPFtuDialogFragment fragment = new RetailLOPFtuDialogFragment();
                    transaction.add(fragment, fragment.getClass().getSimpleName());
                    transaction.commitAllowingStateLoss();
                }
            });
            // The metrics and the shown flag are recorded at once, before the posted transaction
            // runs.
            sendUiPageViewMetric(PageType.RETAIL_LOP_SYNC_NOTIFICATION);
            sendUiFlexEventMetric(RETAIL_LOP_PRESENT_ALERT, getAppDisplayLanguage(), getDeviceLanguage(context), retailLopValue, INVALID_NUM);
            retailLopSyncManager.retailLopSyncNotificationShown(customerId);
        } else {
            Log.info(TAG, "Conditions not fulfilled for showing Retail LOP Sync prompt");
        }
    }

    /**
     * Checks if retail locale language which is sent from Stratus is supported by Amazon Music or not.
     * It checks AM's territory of residence and if retail language is supported on that or not.
     * @param retailLopValue Language of preference value sent from Stratus
     * @return true if supported otherwise false
     */
    private boolean isRetailLopSupportedByAmazonMusic(final String retailLopValue) {
        String amTerritoryOfResidence = AccountDetailUtil.getMusicTerritoryOfResidence();
        // A blank value is rejected before it reaches getAppLocale, which would otherwise split
        // it.
        if (StringUtils.isBlank(retailLopValue)) {
            return false;
        }
        boolean isRetailLopSupported = AppDisplayLanguageSetting.INSTANCE
                .isAppLocaleSupportedByMusicTerritory(getAppLocale(retailLopValue), amTerritoryOfResidence);
        if (!isRetailLopSupported) {
            sendUiFlexEventMetric(RETAIL_LOP_SYNC_UNSUPPORTED_LOP_BY_AM, getAppDisplayLanguage(), getDeviceLanguage(context), retailLopValue, INVALID_NUM);
        }
        return isRetailLopSupported;
    }

    /**
     * Checks if retail locale language which is sent from Stratus is different from AM's current display language or not
     * @param retailLopValue Language of preference value sent from Stratus
     * @return true if different otherwise false
     */
    private boolean isRetailLopDifferentThanAMLanguage(final String retailLopValue) {
        String currentAppLanguage = getAppDisplayLanguage();
        if (StringUtils.isBlank(retailLopValue)) {
            return false;
        }

        // Compares the display-language string with the string form of the app locale derived from
        // the value, so the two must use the same format to count as equal.
        boolean isNotSame = !currentAppLanguage.equals(getAppLocale(retailLopValue).toString());
        if (!isNotSame) {
            sendUiFlexEventMetric(RETAIL_LOP_SYNC_SAME_LANGUAGE_AS_BOOTSTRAP, currentAppLanguage, getDeviceLanguage(context), retailLopValue, INVALID_NUM);
        }
        return isNotSame;
    }

    @VisibleForTesting
    public String getAppDisplayLanguage() {
        return AppDisplayLanguageSetting.INSTANCE.getDisplayLanguage(context);
    }

    private AppLocales getAppLocale(final String retailLopValue) {
        // The value is expected as language_COUNTRY, so "de_DE" becomes Locale("de", "DE").
        // Without an underscore, the country is left empty.
        String[] parts = retailLopValue.split(UNDER_SCORE_DELIMITER);
        String language = parts[0];
        // Parts after the second are ignored, so "zh_CN_x" gives language "zh" and country "CN".
        String country = parts.length > 1 ? parts[1] : "";
        return AppLocales.getAppLocale(new Locale(language, country));
    }

    private String getDeviceLanguage(final Context context) {
        // Uses only the first locale in the device's preference list and returns its language
        // part, for example "de" for German (Germany).
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    private void sendUiPageViewMetric(final PageType pageType) {
        final UiPageViewEvent event = UiPageViewEvent.builder(pageType.getMetricValue())
                .withViewType(ScreenUtil.getScreenViewType(context))
                .build();
        // The event is sent only when the builder returned one.
        if (event != null) {
            MetricsHolder.getManager().handleEvent(event);
        }
    }

    private void sendUiFlexEventMetric(final String flexEventName,
                                       final String flexStr1,
                                       final String flexStr2,
                                       final String flexStr3,
                                       final Long flexNum1) {
        final MTSEvent flexEvent = FlexEvent.builder(flexEventName)
                .withFlexStr1(flexStr1)
                .withFlexStr2(flexStr2)
                .build();
        // The third string is attached only when present, so events without a language value carry
        // no flexStr3 attribute.
        if (flexStr3 != null) {
            flexEvent.addAttribute(FLEX_STR_3_IDENTIFIER, flexStr3);
        }
        // A real duration such as 900 is attached as flexNum1, while INVALID_NUM leaves the
        // attribute out.
        if (flexNum1 != INVALID_NUM) {
            flexEvent.addAttribute(FLEX_NUM_1_IDENTIFIER, flexNum1);
        }

        if (flexEvent != null) {
            MetricsHolder.getManager().handleEvent(flexEvent);
        }
    }

    private Boolean isRetailLopStale() {
        Long fetchFromRetailLop = retailLopSyncManager.fetchRetailLopFetchTime(customerId);

        // A stored fetch time of 0 means no successful fetch has been recorded, which counts as
        // not stale.
        if(fetchFromRetailLop == 0){
            return false;
        }

        Long currentTime = System.currentTimeMillis();
        // The absolute difference makes a fetch time in the future, for example after a clock
        // change, age the same way as one in the past.
        Long diff = Math.abs(currentTime - fetchFromRetailLop);
        Long expirationDuration = getExpirationDurationForRetailLop();
        Boolean isRetailLopStale = (diff >= expirationDuration);
        if (isRetailLopStale) {
            Log.info(TAG, "Stored Retail Lop is Stale, Will need to call Stratus again for fetching retail language of Pref");
        }
        return isRetailLopStale;
    }

    private Long getExpirationDurationForRetailLop() {
        // Fixed TTL plus a random extra of up to RANDOM_DURATION_FOR_TTL_IN_DAYS
        return TTL_FOR_RETAIL_LOP_IN_DAYS * MINUTES_IN_A_DAY * MS_IN_A_MINUTE +
                (long)(Math.random() * RANDOM_DURATION_FOR_TTL_IN_DAYS * MINUTES_IN_A_DAY * MS_IN_A_MINUTE);
    }
}
