package com.amazon.mp3.util;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.config.ApplicationAttributes;
import com.amazon.mp3.config.ConfigUtil;
import com.amazon.mp3.playback.activity.StreamingNetworkPreferenceActivity;
import com.amazon.mp3.playback.service.AudioEffectController;
import com.amazon.mp3.util.extensions.ContextKt;
import com.amazon.music.externalstorage.StorageLocationFileManager;
import com.amazon.music.externalstorage.StorageLocationPreference;
import com.amazon.music.externalstorage.StorageUtil;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Builds support and error-report emails. Each email has a subject stamped with the device model
 * and the time, a plain-text device report in the body, and the app's log files attached as
 * content URIs.
 */
public class EmailUtil {

    /**
     * In beta builds this and DEBUG_SUPPORT_EMAIL are the same beta address. In other builds they
     * differ.
     */
    private static final String DEFAULT_SUPPORT_EMAIL = AmazonApplication.BETA
            ? "beta-reports@support.example" : "help@support.example";

    private static final String DEBUG_SUPPORT_EMAIL = !AmazonApplication.BETA
            ? "debug-reports@support.example" : "beta-reports@support.example";
    private static final String TAG = EmailUtil.class.getSimpleName();

    /**
     * Reports an error by sending an email to the debug support address. Adds debug
     * information to the body of the email to provide additional information on the error.
     *
     * @param context The context.
     * @param errorSubject The subject for the error.
     */
    public static void reportError(final Context context, final String errorSubject) {
        // A null or empty subject falls back to the standard contact-us subject.
        String subject = errorSubject;
        if (TextUtils.isEmpty(subject)) {
            subject = context.getString(R.string.dmusic_setting_contact_us_email_subject);
        }
        final String[] emailAddresses = new String[] { DEBUG_SUPPORT_EMAIL };
        createAndSendEmail(context, emailAddresses, subject);
    }

    /**
     * Contact the customer support team by sending an email to the support address.
     * Debug information will be added to the subject line and to the body of the email.
     *
     * @param context The context.
     */
    public static void contactCustomerSupport(Context context) {
        // The recipients depend on the build type and on whether non-critical logging is enabled.
        // See getSupportEmail.
        final String[] emailAddresses = getSupportEmail();
        final String subject = context.getString(R.string.dmusic_setting_contact_us_email_subject);
        createAndSendEmail(context, emailAddresses, subject);
    }

    /**
     * Creates an email and sends it out.
     *
     * @param context The context.
     * @param to The to address.
     * @param emailSubject The email subject.
     */
    private static void createAndSendEmail(
            final Context context,
            final String[] to,
            final String emailSubject
    ) {
        // Since the string shows in the middle of the email message subject
        // using English character is better.
        DateFormat localTimeFormatter = new SimpleDateFormat("MM-dd HH:mm", Locale.US);
        // Both formatters use Locale.US so the digits stay ASCII. Only this one is pinned to UTC,
        // which lets the subject carry local time and UTC side by side.
        DateFormat gmtTimeFormatter = new SimpleDateFormat("MM-dd HH:mm", Locale.US);
        gmtTimeFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));

        final Date now = new Date();
        // For example, "Help | M | 03-14 09:05 | 03-14 16:05 UTC" on device model M in a zone
        // seven hours behind UTC. Both stamps come from the same Date, so they are the same
        // instant.
        String subject =   emailSubject + " | "
                +
                Build.MODEL + " | " + localTimeFormatter.format(now) + " | " + gmtTimeFormatter.format(now) + " UTC";
        // This runs before createEmailIntent collects the log files, so the report's own logging
        // happens before LogFiles.createLogs.
        String body = getDebugInformation(context);
        sendEmailIntent(
                context,
                createEmailIntent(
                    context,
                    to,
                    subject,
                    context.getString(R.string.dmusic_email_body_issue_desc) + "\n\n" + body));
    }

    /**
     * Creates an Intent object for sending an email.
     *
     * @param context The context.
     * @param to The email to addresses.
     * @param subject The email subject.
     * @param body The email body.
     */
    private static Intent createEmailIntent(
            final Context context, final String[] to, final String subject, final String body) {
        // SEND_MULTIPLE is used because EXTRA_STREAM is filled with an ArrayList of URIs, one per
        // log file, and that list may be empty.
        final Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_EMAIL, to);

        final List<File> allLogs = LogFiles.createLogs(context, true);
        final ArrayList<Uri> uris = new ArrayList<Uri>(allLogs.size());

        for (File file : allLogs) {
            // FileProvider.getUriForFile throws IllegalArgumentException for a file outside the
            // roots configured for this authority. The authority string must also match the
            // provider declared in the manifest.
            final Uri uriForFile = FileProvider.getUriForFile(context,
                "com.amazon.mp3.logs.fileprovider",
                file);
            uris.add(uriForFile);
        }

        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);

        // Have to grant the receiving activity permission, or it won't be able to read from the
        // FileProvider content URI
        List<ResolveInfo> resInfoList = context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // The chooser picks the target later, so read access to every attachment is granted to
        // every activity that can handle the intent. The type and extras must be set before this
        // query, because the query matches on them.
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            for (Uri uri : uris) {
                context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        }

        return intent;
    }

    /**
     * Send the email using the intent.
     *
     * @param context The context.
     */
    private static void sendEmailIntent(final Context context, final Intent intent) {
        // Any failure while launching the chooser, including no app able to send mail, falls
        // through to a dialog that shows the address instead.
        try {
            Intent emailIntent = Intent.createChooser(
                    intent, context.getString(R.string.dmusic_setting_contact_us_email_chooser_title));
            // NEW_TASK is needed when the context is not an Activity. Starting an activity from
            // such a context without this flag throws.
            emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(emailIntent);
        } catch (Exception e) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            final String[] address = intent.getStringArrayExtra(Intent.EXTRA_EMAIL);
            // The first recipient is shown. A null or empty recipient array falls back to
            // DEFAULT_SUPPORT_EMAIL.
            String supportEmail = (address != null && address.length > 0)
                    ?
                    address[0]
                    :
                    DEFAULT_SUPPORT_EMAIL;
            builder.setTitle(R.string.dmusic_setting_contact_us_title);
            builder.setMessage(context.getString(R.string.dmusic_setting_contact_us_no_email_desc,
                    supportEmail));
            builder.setNegativeButton(R.string.dmusic_button_ok, null);
            builder.show();
        }
    }

    /**
     * Retrieves the customer support email address.
     *
     * @return The support email address.
     */
    private static String[] getSupportEmail() {
        String[] emailAddresses;
        // Non-beta builds use the configured support address, falling back to the default. The
        // debug address is added only while non-critical logging is enabled. Beta builds always
        // get the single beta address.
        if (!AmazonApplication.BETA) {
            final String supportEmail =
                    ConfigUtil.getString("android_support_email", DEFAULT_SUPPORT_EMAIL);
            if (Log.getNonCriticalLoggingEnabled()) {
                emailAddresses = new String[] {supportEmail, DEBUG_SUPPORT_EMAIL};
            } else {
                emailAddresses = new String[] {supportEmail};
            }
        } else {
            emailAddresses = new String[] { "beta-reports@support.example" };
        }
        return emailAddresses;
    }

    /**
     * Retrieves the debug information from the device.
     *
     * @param context The context.
     * @return The debug information.
     */
    public static String getDebugInformation(final Context context) {
        // Builds a plain-text device and settings report. It also writes the report to the info
        // log and calls LogFiles.logDebugInfo before returning it. The fixed fields use Locale.US
        // with %n line breaks, while the appended lines use '\n'. The final feature-flag line has
        // no trailing newline.
        ApplicationAttributes attributes = ApplicationAttributes.getInstance(context);
        AccountCredentialStorage credentials = AccountCredentialStorage.get(context);
        StorageLocationPreference storageLocationPreference =
                new StorageLocationPreference(context);
        PowerManager powerManager =
                (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        StorageLocationFileManager storageLocationFileManager =
                StorageLocationFileManager.create(context, Environment.DIRECTORY_MUSIC);
        String debugInfo = String.format(
                Locale.US,
                "Model: %s (%s)%n"
                + "OS version: %s (%s)%n"
                + "Carrier: %s%n"
                + "App version: %s (%s)%n"
                + "Screen: %s%n"
                + "Account Id: %s%n"
                + "Device Id: %s%n"
                + "getDeviceStorageConfiguration() %s%n"
                + "canDeviceWriteToSdCard() %s%n"
                + "getPreferredStorageLocation() %s%n",
                Build.MODEL,
                context.getResources().getConfiguration().locale.toString(),
                Build.VERSION.RELEASE,
                Build.VERSION.SDK_INT,
                ConnectivityUtil.getCarrierName(),
                attributes.getVersion(),
                attributes.getVersionCode(),
                ScreenUtil.describeScreen(),
                credentials.getAccountId(),
                credentials.getDeviceId(),
                storageLocationFileManager.getStorageConfiguration(),
                StorageUtil.canDeviceWriteToSdCard(context, Environment.DIRECTORY_MUSIC),
                storageLocationPreference.getPreferredStorageLocation());

        StringBuilder debugInfoBuilder = new StringBuilder();
        debugInfoBuilder.append(debugInfo);

        // Check to see if automatic downloads is enabled
        if (SettingsUtil.getCirrusDownloadPreference(context)) {
            // Optional lines are appended only when the setting differs from its usual state,
            // which keeps the report short.
            debugInfoBuilder.append("Automatic Downloads: Enabled\n");
        }

        // check to see if download over cellular is enabled
        if (!ConnectivityUtil.isWifiRequiredForDownloads(context)) {
            debugInfoBuilder.append("Download only on WiFi: Disabled\n");
        }

        // check to see what the stream preference is
        String streamingNetworkPref = SettingsUtil.getStreamingNetworkPreference(context, StreamingNetworkPreferenceActivity.Type.STREAMING_NETWORK_PREFERENCE_TYPE_AUDIO);

        final boolean readPermission = ContextKt.isPermissionGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        debugInfoBuilder.append("READ_EXTERNAL_STORAGE Permission State = ")
            .append((readPermission ? "[GRANTED]" : "[DENIED]"))
            .append('\n');
        final boolean writePermission = ContextKt.isPermissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        debugInfoBuilder.append("WRITE_EXTERNAL_STORAGE Permission State = ")
            .append((writePermission ? "[GRANTED]" : "[DENIED]"))
            .append('\n');

        // check if an SDCARD is present on the device
        boolean secondaryStoragePresent = AmazonApplication.getCapabilities().secondaryStoragePresent(context);
        debugInfoBuilder.append("Secondary Storage Present State = ")
            .append((secondaryStoragePresent ? "[MOUNTED]" : "[UNMOUNTED]"))
            .append('\n');

        // The streaming preference is reported only when it is not "ALL_NETWORKS". The quality
        // preferences below are likewise reported only when they are not "ALL".
        if (!streamingNetworkPref.equals("ALL_NETWORKS")) {
            debugInfoBuilder.append("Streaming Preference: ").append(streamingNetworkPref).append("\n");
        }

        // Get streaming quality pref for wifi
        String streamingQualityForWifi = SettingsUtil.getMultiBitrateStreamingPreferenceForWifi(context);
        if (!streamingQualityForWifi.equals("ALL")) {
            debugInfoBuilder.append("Streaming Quality for Wifi: ").append(streamingQualityForWifi).append("\n");
        }

        // Get streaming quality pref for OTA
        String streamingQualityForOTA = SettingsUtil.getMultiBitrateStreamingPreferenceForOTA(context);
        if (!streamingQualityForOTA.equals("ALL")) {
            debugInfoBuilder.append("Streaming Quality for OTA: ").append(streamingQualityForOTA).append("\n");
        }

        if (powerManager.isPowerSaveMode()) {
            debugInfoBuilder.append("Battery Saver: Enabled\n");
        }

        // ActivityManager.isBackgroundRestricted exists only from API 28 (P). This guard keeps
        // older releases from calling it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if ((activityManager != null) && activityManager.isBackgroundRestricted()) {
                debugInfoBuilder.append("Background Restrictions: Enabled\n");
            }
        }

        if ((ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) != PackageManager.PERMISSION_GRANTED) {
            debugInfoBuilder.append("Storage Permission: Not Granted\n");
        }

        debugInfoBuilder.append(getBackgroundDataSetting(context));
        debugInfoBuilder.append(getEqualizerSettingData(context));

        debugInfoBuilder.append("FEATURE FLAG UPLOAD_LOG_AFTER_CRASH: ")
            .append(AmazonApplication.getCapabilities().shouldUploadLogAfterCrash());

        Log.info(TAG, debugInfoBuilder.toString());
        LogFiles.logDebugInfo(context);
        return debugInfoBuilder.toString();
    }

    /**
     * Returns a message indicating if background data is restricted or enabled.
     * If the app is unable to get the information needed to determine if background data is
     * restricted, it returns an empty string.
     */
    private static String getBackgroundDataSetting(final Context context) {
       // Returns "" when the context or ConnectivityManager is null. On a metered network, only
       // RESTRICT_BACKGROUND_STATUS_ENABLED yields text, and the other statuses return "". On an
       // unmetered network it returns a fixed note, because the restriction cannot be checked
       // there.
       String dataSetting = "";

        // Check context is not null
        if (context == null) {
            return "";
        }

        // Get the connectivity manager
        ConnectivityManager connectivityManager =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null) {
            return "";
        }

        // If device is metered, it indicates it is on a cellular network.
        // If not, it indicates it is on Wi-Fi, and cannot check restrict background data setting.
        if (connectivityManager.isActiveNetworkMetered()) {
            switch (connectivityManager.getRestrictBackgroundStatus()) {
                // Background data usage is restricted.
                // Return a string indicating background data usage is restricted.
                case ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED:
                    dataSetting =
                        "Background Data is restricted. Data will not work once the app is " +
                        "backgrounded.\n";
                    break;

                // Background data usage is allowed only for allowlisted apps.
                case ConnectivityManager.RESTRICT_BACKGROUND_STATUS_WHITELISTED:
                    break;

                // Background data usage is allowed for all apps.
                case ConnectivityManager.RESTRICT_BACKGROUND_STATUS_DISABLED:
                    break;
            }
        } else {
            dataSetting =
                "Device is not on a mobile network. Cannot check the restrict background data " +
                "setting.\n";
        }

        return dataSetting;
    }

    /**
     * Returns a single line with tab-separated fields. It reads the device equalizer toggle from
     * the default preferences, defaulting to false, and the stored user settings from a separate
     * preferences file, defaulting to "".
     */
    private static String getEqualizerSettingData(final Context context) {
        // get the eq pref from Device
        SharedPreferences sharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(context);
        boolean isEqualizerEnabledOnDevice =
            sharedPreferences.getBoolean("setting_pref_key_equalizer_enable", false);

        // Get the eq user settings
        SharedPreferences desktopSettingsPreferences = context.getSharedPreferences(
            "com.amazon.mp3.playback.service.AudioEffectController", Context.MODE_PRIVATE
        );

        String equalizerData = desktopSettingsPreferences.getString("equalizer_user_settings", "");

        return "Equalizer enable status = "
            + "eq arcus status : " + AudioEffectController.isAudioEffectsPageSupported()
            + "\teq device status : " + isEqualizerEnabledOnDevice
            + "\teq user pref setting : " + equalizerData + "\n";
    }
}
