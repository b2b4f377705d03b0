package com.amazon.mp3.service.metrics;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.ClientInfoMetricsHelper;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.external.ads.AmazonAds;
import com.amazon.mp3.util.FileUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.StorageInfo;
import com.amazon.mp3.util.extensions.ContextKt;
import com.amazon.music.metrics.mts.event.definition.store.Campaign;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Completable;
import rx.schedulers.Schedulers;

/**
 * {@link Campaign} implementation that emits Campaign metrics.
 */
public final class CampaignMetrics implements Campaign {
    private static final String TAG = "CampaignMetrics";

    /**
     * Static despite the m prefix. It is built once and reused by every later
     * fetchAndSaveCampaignReferrer call.
     */
    private static InstallReferrerClient mInstallReferrerClient;
    /**
     * Held only in memory, so it resets with the process. It is set after an OK or
     * FEATURE_NOT_SUPPORTED setup response.
     */
    private static boolean sHasEmittedCampaignMetric;

    private final String mRawReferrer;
    private final Long mClickTS;
    private final Long mInstallBeginTS;
    private final Map<String, String> mCampaignReferrerMap;

    /**
     * These are compared with == against boxed Longs from getLong in
     * clearCampaignReferrerInformation and the referrer listener. Autoboxing goes through
     * Long.valueOf, which caches values from -128 to 127, so those checks hold for zero. A value
     * outside that range, or new Long, would make them fail.
     */
    static final Long NO_CLICK_TS = Long.valueOf("0");
    static final Long NO_INSTALL_BEGIN_TS = Long.valueOf("0");

    /**
     * Constructor for campaign metrics
     * @param rawReferrer the content of the clicked link as passed in the referrer URL string parameter,
     *                    e.g. content=abcd123&utm_source=somesource&utm_medium=somemedium&utm_term=someterm&utm_campaign=somecampaign
     * @param clickTS referrer click timestamp
     * @param installBeginTS timestamp when the app install began
     */
    protected CampaignMetrics(@NonNull final String rawReferrer,
                              @NonNull final Long clickTS,
                              @NonNull final Long installBeginTS) {
        // Parsing happens once here. An empty or invalid referrer gives an empty map, which report
        // treats as no campaign click.
        mCampaignReferrerMap = parseReferrer(rawReferrer);
        this.mRawReferrer = rawReferrer;
        this.mClickTS = clickTS;
        this.mInstallBeginTS = installBeginTS;
    }

    @Override
    public String getName() {
        // A missing key yields an empty string, never null. The other three getters behave the
        // same way.
        String campaignName = mCampaignReferrerMap.get("utm_campaign");
        return campaignName == null ? "" : campaignName;
    }

    @Override
    public String getSource() {
        String source = mCampaignReferrerMap.get("utm_source");
        return source == null ? "" : source;
    }

    @Override
    public String getMedium() {
        String medium = mCampaignReferrerMap.get("utm_medium");
        return medium == null ? "" : medium;
    }

    @Override
    public String getContent() {
        String content = mCampaignReferrerMap.get("utm_content");
        return content == null ? "" : content;
    }

    /**
     * Raw referrer string from which the other attributes are parsed.
     * @return raw referrer string
     */
    public String getRawReferrer() {
        return mRawReferrer;
    }

    /**
     * Get referrer click timestamp.
     * @return referrer click timestamp
     */
    public Long getClickTS() {
        return mClickTS;
    }

    /**
     * Gets timestamp of the moment, when the app was downloaded.
     * @return timestamp of the moment, when the app was downloaded
     */
    public Long getInstallBeginTS() {
        return mInstallBeginTS;
    }

    /**
     * Report when a user click on a campaign and setup app for the first time.
     * On an io thread, sends the client info metric, loads the campaign referrer
     * and logs the campaign click if the referrer holds any parameters.
     *
     * @param context Android context
     */
    public static void report(final Context context) {
        // Returns at once; the work runs on an RxJava io thread.
        Completable.fromAction(() -> {
            ClientInfoMetricsHelper clientInfoMetricsHelper = AmazonApplication.getClientInfoMetricsHelper();
            if (clientInfoMetricsHelper != null) {
                clientInfoMetricsHelper.sendClientInfoMetricForCampaignMetrics();
            }
            CampaignMetrics clickedCampaignMetrics = CampaignMetrics
                    .loadCampaignReferrer(context);
            // Logs the click only when parsing kept at least one parameter with a non-empty value.
            if (clickedCampaignMetrics.mCampaignReferrerMap.size() > 0) {
                MetricsLogger.userClickedonCampaign(clickedCampaignMetrics);
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    private static final Map<String, String> parseReferrer(@NonNull final String rawReferrer) {
        // An empty referrer returns before any logging or validation.
        if (rawReferrer.length() == 0) {
            return Collections.emptyMap();
        }

        Log.debug(TAG, "rawReferrer: " + rawReferrer);

        // Validation runs first, so strings that isRawReferrerValid rejects, such as a=b=c, never
        // reach the URI parser.
        if (!isRawReferrerValid(rawReferrer)) {
            Log.warning(TAG, "An invalid referrer string: %s", rawReferrer);
            return Collections.emptyMap();
        }

        List<NameValuePair> params;
        try {
            // Example: content=abcd123&utm_source=somesource yields two pairs, content to abcd123
            // and utm_source to somesource.
            params = URLEncodedUtils.parse(createUriWithRawReferrer(rawReferrer), "UTF-8");
        } catch (URISyntaxException ex) {
            Log.warning(TAG, "Failed to parse a referrer string: %s", rawReferrer);
            return Collections.emptyMap();
        }

        Map<String, String> campaignReferrerMap = new HashMap<>(8);
        for ( NameValuePair param : params) {
            String value = param.getValue();
            // Apply more restrictive check to exclude NPEs
            if (value == null || value.length() == 0) {
                // Names without a value, as in utm_term= or a bare utm_term, are skipped rather
                // than stored as empty.
                continue;
            }
            // A repeated name keeps its last non-empty value.
            campaignReferrerMap.put(param.getName(), value);
        }
        return campaignReferrerMap;
    }

    /**
     * Creates an uri with the campaign parameters to properly analyze them.
     *
     * @param rawReferrer  raw referrer string
     * @return an uri with raw referral values
     * @throws URISyntaxException
     */
    private static URI createUriWithRawReferrer(@NonNull final String rawReferrer)
            throws URISyntaxException {
        // The referrer becomes the query component, the part URLEncodedUtils reads. This URI
        // constructor quotes characters that are illegal there.
        return new URI("http", "amazon.com", "/", rawReferrer, "");
    }

    /**
     * Get backup file path where referrer string is stored on disc.
     * In case of error return an empty file path string.
     *
     * @return referrer file path
     */
    @VisibleForTesting
    static File getBackupFile() {
        try {
            StorageInfo storageInfo = StorageInfo.getInstance();
            if (storageInfo.isExternalStorageAvailable()) {
                // Resolves to the external storage directory, then the app directory, then
                // .prefs.bak. Locale.US keeps the formatting independent of the device locale.
                String appDirPath = String.format(Locale.US, "%s" + File.separator + "%s",
                storageInfo.getExternalStorageDirectory().getAbsolutePath(),
                AmazonApplication.getExternalStorageAppDirectory());

                return new File(appDirPath, ".prefs.bak");
            }

        } catch (StorageInfo.DeviceNotAvailableException e) {
            Log.error(TAG, "External app storage not available while attempting to get backup file");
        }
        // Reached when storage is unavailable or StorageInfo throws; the result is a File with an
        // empty path.
        return new File("");
    }

    /**
     * Restores referrer string from the file on disc and saves it to SharedPreferences.
     * If the READ_EXTERNAL_STORAGE permission is missing or the backup file does not exist,
     * empty metrics are returned. If the raw referrer string in the backup file does not have
     * correct format, the backup file is deleted and empty metrics are returned.
     * @param context needed for prefs editing and file deletion
     * @return CampaignMetrics built from the restored referrer
     */
    @VisibleForTesting
    static CampaignMetrics restoreReferrer(@NonNull final Context context) {
        // Without read permission the backup is not touched, so an existing backup stays on disk
        // for a later call.
        if (!ContextKt.isPermissionGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Log.warning(TAG, "Failed to restore the referrer since storage permission is not granted");
            return new CampaignMetrics("", NO_CLICK_TS, NO_INSTALL_BEGIN_TS);
        }

        File backup = getBackupFile();

        if (!backup.exists()) {
            Log.warning(TAG, "Failed to restore a referrer. The backup file does not exist.");
            return new CampaignMetrics("", NO_CLICK_TS, NO_INSTALL_BEGIN_TS);
        }
        MReferrerDetails mReferrerDetails = loadReferrerFromFile(context, backup);

        String rawReferrer = mReferrerDetails.getRawReferrer();
        Long clickTS = mReferrerDetails.getClickTS();
        Long installBeginTS = mReferrerDetails.getInstallBeginTS();

        // if anything went wrong, do not proceed and return new CampaignMetrics from empty string
        if (!isRawReferrerValid(rawReferrer)) {
            Log.warning(TAG, "Failed to parse the back up file.");
            // An invalid backup is deleted first. clearCampaignReferrerInformation writes only
            // when no backup exists, so this lets it store the empty referrer.
            FileUtil.deleteFile(backup);

            clearCampaignReferrerInformation(context);
            return new CampaignMetrics("", NO_CLICK_TS, NO_INSTALL_BEGIN_TS);
        }
        // A valid backup is copied back into SharedPreferences, so the next loadCampaignReferrer
        // reads it from there and skips the file.
        setCampaignReferrerInPrefs(context, rawReferrer, clickTS, installBeginTS);

        return new CampaignMetrics(rawReferrer, clickTS, installBeginTS);
    }

    /**
     * Loads JSON from the backup file on the disc(if exists).
     * Parses JSON and converts it into MReferrerDetails object so raw referral string, click ts and
     * installBegin ts can be retrieved.
     *
     * @param context application Context required to access the file
     * @param backup file from which the reffaral info can be loaded from the disc into json object
     * @return MReferrerDetails object
     */
    @VisibleForTesting
    static MReferrerDetails loadReferrerFromFile(Context context, File backup){
        try {
            MReferrerDetails mReferrerDetails = new MReferrerDetails();
            String jsonString = FileUtil.loadFromFile(backup);
            // Every key must be present. getString and getLong throw JSONException on a missing
            // key, and then all values read so far are dropped for a fresh MReferrerDetails. Null
            // file content also gives a fresh one.
            if (jsonString != null) {
                JSONObject jsonObject = new JSONObject(jsonString);

                mReferrerDetails.setRawReferrer(jsonObject.getString(context
                        .getString(R.string.setting_key_raw_install_referrer)));
                mReferrerDetails.setClickTS(jsonObject.getLong(context
                        .getString(R.string.setting_key_click_ts)));
                mReferrerDetails.setInstallBeginTS(jsonObject.getLong(context
                        .getString(R.string.setting_key_install_begin_ts)));
                return mReferrerDetails;
            }
        } catch (JSONException e) {
            Log.error(TAG, "Unable to parse the referral loaded from a file", e);
        }
        return new MReferrerDetails();
    }

    /**
     * Adds raw referrer string to shared prefs with keys according to R.string to be able to
     * distinguish, what values are stored in prefs.
     * @param context needed for prefs editing
     * @param rawReferrer raw referrer string
     * @param clickTS referrer click timestamp
     * @param installBeginTS timestamp set by the Google Play when the app was downloaded
     */
    @VisibleForTesting
    static void setCampaignReferrerInPrefs(final Context context, final String rawReferrer,
                                           final Long clickTS, final Long installBeginTS) {
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background.
        SharedPreferences.Editor edDownloads = SettingsUtil.getPrefs(context).edit();
        edDownloads.putString(context.getString(R.string.setting_key_raw_install_referrer),
                rawReferrer);
        edDownloads.putLong(context.getString(R.string.setting_key_click_ts), clickTS);
        edDownloads.putLong(context.getString(R.string.setting_key_install_begin_ts),
                installBeginTS);
        edDownloads.apply();
    }

    /**
     * Stores an empty referrer in SharedPreferences and in the backup file when no referrer
     * information is stored in SharedPreferences and no backup file exists.
     *
     * @param context context of app
     */
    private static synchronized void clearCampaignReferrerInformation(final Context context) {
        SharedPreferences prefs = SettingsUtil.getPrefs(context);
        String rawReferrer = prefs.getString(context.getString(R.string.setting_key_raw_install_referrer), null);
        Long clickTS = prefs.getLong(context.getString(R.string.setting_key_click_ts), NO_CLICK_TS);
        Long installBeginTS = prefs.getLong(context.getString(R.string.setting_key_install_begin_ts),
                NO_INSTALL_BEGIN_TS);
        // Writes the empty referrer only when prefs hold no referrer, both timestamps are zero and
        // no backup file exists, so stored data is never overwritten. Afterwards the stored
        // referrer is an empty string rather than null, so neither this check nor the listener's
        // matching one passes again.
        if (rawReferrer == null && clickTS == NO_CLICK_TS && installBeginTS == NO_INSTALL_BEGIN_TS && !getBackupFile().exists()) {
            setCampaignReferrerInPrefs(context,"", NO_CLICK_TS, NO_INSTALL_BEGIN_TS);
            backupReferrerInformation(context, "", NO_CLICK_TS, NO_INSTALL_BEGIN_TS);
        }
    }

    /**
     * Connects to the install referrer service; once connected, the listener stores the
     * referrer values in SharedPrefs and reports the campaign metric.
     *
     * @param context used to create instance of InstallReferrerClient
     */
    public static synchronized void fetchAndSaveCampaignReferrer(final Context context) {
        // The flag lives only in memory, so a new process connects again. The stored prefs then
        // keep the first referrer from being replaced.
        if (hasEmittedCampaignMetric()) {
            // never emit the campaign metrics the second time
            return;
        }

        if (mInstallReferrerClient == null) {
            mInstallReferrerClient = InstallReferrerClient.newBuilder(context).build();
        }

        CustomInstallReferrerStateListener referrerStateListener = new CustomInstallReferrerStateListener
                (context, mInstallReferrerClient);

        try {
            // The outcome arrives later on the listener. If startConnection throws
            // SecurityException, the flag stays unset and a later call tries again.
            mInstallReferrerClient.startConnection(referrerStateListener);
        } catch (SecurityException e) {
            Log.error(TAG, "Failed to startConnection on InstallReferrerClient: ", e);
        }
    }

    /**
     * Loads campaign referrer info in order:
     * 1. tries to load raw referrer string from SharedPreferences.
     * 2. If the previous operation fails, it tries to load from backup file
     * 3. If both options failed, referrer string is empty.
     *
     * If referrer string exists in SharedPreferences and backup file does not, new backup file is
     * created.
     *
     * @param context required to get SharedPrefs
     * @return Campaign object with raw referrer string.
     */
    public static synchronized CampaignMetrics loadCampaignReferrer(final Context context) {
        SharedPreferences mPrefs = SettingsUtil.getPrefs(context);
        String rawReferrer = mPrefs.getString(context.
                getString(R.string.setting_key_raw_install_referrer), null);
        Long clickTS = mPrefs.getLong(context
                .getString(R.string.setting_key_click_ts), NO_CLICK_TS);
        Long installBeginTS = mPrefs.getLong(context.
                getString(R.string.setting_key_install_begin_ts), NO_INSTALL_BEGIN_TS);

        // Checked before branching. When prefs hold a valid referrer, the backup is written only
        // if this file is missing.
        boolean backupFileExists = getBackupFile().exists();

        CampaignMetrics mMetrics;
        // A null referrer, as read when prefs were never written, fails this check.
        if (isRawReferrerValid(rawReferrer)) {
            mMetrics = new CampaignMetrics(rawReferrer, clickTS, installBeginTS);
            // If the referrer has value and a backup is not created yet then create one.
            if (!backupFileExists) {
                // Written on an io thread, so the file may not exist yet when this method returns.
                backupReferrerInformation(context, mMetrics.mRawReferrer, mMetrics.mClickTS, mMetrics.mInstallBeginTS);
            }
        } else if (backupFileExists){
            // If no referrer exists but backup file does, attempt to restore the values.
            mMetrics = restoreReferrer(context);
        } else {
            // If everything fails, create empty metrics.
            mMetrics = new CampaignMetrics("", NO_CLICK_TS, NO_INSTALL_BEGIN_TS);
        }
        return mMetrics;
    }

    /**
     * Check if a referrer string is valid: non-empty, made of '&'-separated parts that each
     * split on '=' into one or two pieces.
     *
     * @param rawReferrer check if string is null, empty and has valid UTM parameters.
     * @return true if referrer follows correct format
     */
    public static boolean isRawReferrerValid(final String rawReferrer) {
        boolean result = true;
        // a=b&c=d is valid, while a=b=c is not because it splits into three pieces. String.split
        // drops trailing empty strings, so a= gives one piece and is valid, while = gives none and
        // is not.
        if (rawReferrer != null && !"".equals(rawReferrer)) {
            String[] params = rawReferrer.split("&");

            int count = 0;
            for (String param : params) {
                String[] nameAndValue = param.split("=");
                if (nameAndValue.length == 0 || nameAndValue.length > 2) {
                    result = false;
                    break;
                }
                count++;
            }
            // Catches input made only of separators: & or && split into an empty array.
            if (count == 0) {
                result = false;
            }
        } else {
            result = false;
        }

        return result;
    }

    private static void setHasEmittedCampaignMetric(final boolean hasEmittedCampaignMetric) {
        sHasEmittedCampaignMetric = hasEmittedCampaignMetric;
    }

    private static boolean hasEmittedCampaignMetric() {
        return sHasEmittedCampaignMetric;
    }

    /**
     * Backup referrer information is a JSON object that has raw installation referrer string, click ts
     * and install begin ts as keys. The write runs on an RxJava io thread.
     *
     * @param context application Context required to access the File object
     * @param rawReferrer raw referrer value for rawReferrer key in JSON object
     * @param click_ts referrer click timestamp
     * @param install_begin_ts timestamp, when the app was downloaded
     */
    private static void backupReferrerInformation(@NonNull final Context context,
                                                  @NonNull final String rawReferrer,
                                                  @NonNull final Long click_ts,
                                                  @NonNull final Long install_begin_ts) {
        // The write is not awaited; its own failures are only logged.
        Completable.fromAction(() -> storeReferrerInfoInFile(context, rawReferrer,
                click_ts, install_begin_ts)).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Backup referrer string as JSON file on the disc(if the WRITE_EXTERNAL_STORAGE permission is
     * granted. If backup file fails, then delete the JSON file.
     *
     *  @param context application Context required to access the file
     * @param rawReferrer referrer string as it is extracted from Google utils library
     * @param click_ts time when the click button on Google play store was pressed
     * @param install_begin_ts time when the app was downloaded
     */
    @VisibleForTesting
    static synchronized void storeReferrerInfoInFile(@NonNull final Context context,
                                                     @NonNull final String rawReferrer,
                                                     @NonNull final Long click_ts,
                                                     @NonNull final Long install_begin_ts) {
        // Without write permission no backup is made. loadCampaignReferrer tries again on its next
        // call while prefs hold a valid referrer and no file exists.
        if (!ContextKt.isPermissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Log.debug(TAG, "Cannot write referrer string to disc file since storage permission is not yet granted.");
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject();

            // The same R.string entries name these JSON keys, the prefs keys and the keys read by
            // loadReferrerFromFile, so all three stay in step.
            jsonObject.put(context.getString(R.string.setting_key_raw_install_referrer), rawReferrer);
            jsonObject.put(context.getString(R.string.setting_key_click_ts), click_ts);
            jsonObject.put(context.getString(R.string.setting_key_install_begin_ts), install_begin_ts);

            File backup = getBackupFile();
            boolean outcome = FileUtil.saveToFile(jsonObject.toString(), backup);
            if (!outcome) {
                Log.error(TAG, "Failed to save referrer string to file on disc.");
                // Delete the backup file if failed. Will be recreated at the next run if necessary
                FileUtil.deleteFile(backup);
            } else {
                Log.info(TAG, "Successfully saved referrer string to file on disc.");
            }
        } catch (JSONException e) {
            Log.error(TAG,  "Failed to create a referrer json key for back up.");
        }
    }

    private static class CustomInstallReferrerStateListener implements InstallReferrerStateListener {
        private final InstallReferrerClient mClient;
        private final Context mContext;

        private CustomInstallReferrerStateListener(Context context,
                                                   InstallReferrerClient client) {
            this.mContext = context;
            this.mClient = client;
        }

        @Override
        public void onInstallReferrerSetupFinished(int responseCode) {
            switch (responseCode) {
                case InstallReferrerResponse.OK:
                    Log.info(TAG, "InstallReferrerClient service successfully connected");
                    // Connection established
                    ReferrerDetails response = null;
                    try {
                        // getInstallReferrer can throw RemoteException. The catch below then skips
                        // storing, but the steps after it still run.
                        response = mClient.getInstallReferrer();
                        String rawReferrerString = response.getInstallReferrer();
                        Long installBeginTS = response.getInstallBeginTimestampSeconds();
                        Long clickTS = response.getReferrerClickTimestampSeconds();

                        Log.info(TAG, "Referrer information received: %s", rawReferrerString);

                        //Checking preference for referrer string
                        SharedPreferences prefs = SettingsUtil.getPrefs(mContext);
                        String mLoadedRawReferrer = prefs.getString(mContext.getString(R.string
                                .setting_key_raw_install_referrer), null);
                        Long mLoadedClickTS = prefs.getLong(mContext.getString(R.string
                                .setting_key_click_ts), NO_CLICK_TS);
                        Long mLoadedInstallBeginTS = prefs.getLong(mContext
                                .getString(R.string.setting_key_install_begin_ts),
                                NO_INSTALL_BEGIN_TS);

                        // Stores the referrer only when prefs and the backup are both empty, so a
                        // later fetch never replaces the first stored referrer.
                        if (mLoadedRawReferrer == null && mLoadedClickTS == NO_CLICK_TS && mLoadedInstallBeginTS == NO_INSTALL_BEGIN_TS && !getBackupFile().exists()) {
                            // An empty referrer is saved with zero timestamps, while the backup
                            // below gets the values exactly as received.
                            if (TextUtils.isEmpty(rawReferrerString)) {
                                setCampaignReferrerInPrefs(mContext, "", NO_CLICK_TS, NO_INSTALL_BEGIN_TS);
                            } else {
                                setCampaignReferrerInPrefs(mContext, rawReferrerString, clickTS, installBeginTS);
                            }
                            backupReferrerInformation(mContext, rawReferrerString, clickTS, installBeginTS);
                        }
                    } catch (RemoteException | IllegalStateException e) {
                        Log.error(TAG, "onInstallReferrerSetupFinished failed: ", e);
                    }

                    // Reported even when fetching threw. The emitted flag is set after scheduling,
                    // so later fetch calls stop at the guard.
                    report(mContext);
                    setHasEmittedCampaignMetric(true);

                    new AmazonAds(mContext).identifyCustomer();

                    SettingsUtil.setHasFetchedReferrerInformation(mContext, true);
                    // The connection is ended only after OK or FEATURE_NOT_SUPPORTED.
                    mClient.endConnection();
                    break;
                case InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                    Log.error(TAG,
                            "InstallReferrerClient service feature is not supported");
                    // API not available on the current Play Store app
                    SettingsUtil.setHasFetchedReferrerInformation(mContext, true);
                    report(mContext);
                    setHasEmittedCampaignMetric(true);
                    clearCampaignReferrerInformation(mContext);

                    new AmazonAds(mContext).identifyCustomer();
                    mClient.endConnection();
                    break;
                // Nothing is marked here: the flag stays unset and endConnection is not called, so
                // a later fetchAndSaveCampaignReferrer call tries again.
                case InstallReferrerResponse.SERVICE_UNAVAILABLE:
                    Log.error(TAG,
                            "InstallReferrerClient service is currently unavailable");
                    // Connection couldn't be established
                    break;
                // Any other response code is ignored in the same way.
                default:
            }
        }

        @Override
        public void onInstallReferrerServiceDisconnected() {
            // Only logged; no reconnect is attempted here.
            Log.error(TAG, "InstallReferrerClient service is disconnected");
        }
    }
}
