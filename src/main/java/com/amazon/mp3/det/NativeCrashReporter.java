/*
 * Finds native crash dump files in the player's crash folder and uploads each one through
 * BinaryFileDetUploader on the shared serial executor. uploadHarleyTombstones gathers device
 * values and builds a listener. It then locates the folder through the current HarleyPlayer,
 * collects .dmp files at most one folder deep and derives a report key for each file from the app
 * version and, when it can be read, the Harley version. Results come back on the executor thread:
 * a success sends a metric, deletes the dump, starts a crash log upload and records a caught
 * exception, while a failure sends a failure metric.
 */
package com.amazon.mp3.det;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.device.crashmanager.CrashDetectionHelper;
import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.config.ApplicationAttributes;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.mp3.util.ChildUserUtil;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.PlatformUtil;
import com.amazon.music.media.playback.Playback;
import com.amazon.music.media.playback.config.PlaybackConfig;
import com.amazon.music.media.playback.player.Player;
import com.amazon.music.media.playback.player.impl.HarleyPlayer;
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Response;

public class NativeCrashReporter {
    private static final String TAG = NativeCrashReporter.class.getSimpleName();
    private static String mricToken;

    /**
     * isInVersionSubdir is true for dumps found one folder below the crash folder, the only case
     * in which DetermineHarleyVersion reads a version from the folder name.
     */
    static class HarleyDumpFile {
        File file;
        boolean isInVersionSubdir;

        public HarleyDumpFile(File file, boolean isInVersionSubdir) {
            this.file = file;
            this.isInVersionSubdir = isInVersionSubdir;
        }
    }

    static {
        // Runs once when the class is first used and needs the application object to exist
        // already; the token is then reused for every getLocalPlayer lookup.
        mricToken = ChildUserUtil.INSTANCE.getMusicRequestIdentityContextToken(AmazonApplication.getApplication().getApplicationContext());
    }

    public static void uploadHarleyTombstones(@NonNull final Context context) {
        // Connectivity is checked only here, before anything is queued.
        if (!ConnectivityUtil.isConnectionHighSpeed(context)) {
            Log.debug(TAG, "Skipping dmp uploading when a device is not connected to the net.");
            return;
        }

        AccountCredentialStorage accountCredentialStorage = AccountCredentialStorage.get(context);
        String deviceId = accountCredentialStorage.getDeviceId();
        String deviceType = accountCredentialStorage.getDeviceType();
        String appVersion = ApplicationAttributes.getInstance(context).getVersion();

        // The listener runs on the executor thread once per file, so several successful uploads
        // each trigger their own log upload and caught exception.
        BinaryFileDetUploader.DetUploadListener detUploadListener = new BinaryFileDetUploader.DetUploadListener() {
            @Override
            public void onSuccess(File file) {
                Log.debug(TAG, "DET report uploaded: " + file.getName());
                reportCrashUploaded(file.getName());
                deleteDmpFile(file);
                uploadLogs(context);
                uploadHarleyCrashCountException();
            }

            // A failed delete is only logged, and the dump then stays in the folder where a later
            // call can collect it again.
            private void deleteDmpFile(File file) {
                Log.debug(TAG, "deleting the file: " + file.getAbsolutePath());
                try {
                    if (!file.delete()) {
                        Log.debug(TAG, "Failed deleting the file: " + file.getAbsolutePath());
                    }
                } catch (Exception e) {
                    Log.error(TAG, "Failed deleting the file: " + e.getMessage(), e);
                }
            }

            @Override
            public void onError(File file, Response response) {
                Log.error(TAG, "DET upload failed: %s, response: %s",
                        file.getAbsolutePath(), response);
                reportCrashUploadFailed(file.getName(), response.message());
            }

            @Override
            public void onError(File file, Exception exception) {
                String logMessage = String.format("DET upload failed: %s, error: %s",
                        file.getAbsolutePath(), exception.getMessage());
                Log.error(TAG, logMessage, exception);
                reportCrashUploadFailed(file.getName(), exception.getMessage());
            }
        };

        // With the fixed upload tag CRASH and the shared serial executor, dump uploads queue in
        // the same line as DetUploader's text reports and run one at a time.
        BinaryFileDetUploader dmpDetUploader = new BinaryFileDetUploader(
                deviceId, deviceType, appVersion, "CRASH", DetUploader.SERIAL_EXECUTOR, detUploadListener);

        // Null means there is no playback config, the local player is not a HarleyPlayer, or that
        // player returned no folder; in those cases nothing is submitted.
        File crashLocationFile = getDmpLocation();

        if (crashLocationFile == null) {
            Log.warning(TAG, "DMMPlayer did not provide a crash folder. No dmp crashes will be reported.");
            return;
        }
        if (!crashLocationFile.canRead()) {
            Log.error(TAG, "Unable to read: " + crashLocationFile.getAbsolutePath());
            return;
        }

        ArrayList<HarleyDumpFile> codeDumpFiles = new ArrayList<>();
        findHarleyCoreDumps(codeDumpFiles, crashLocationFile, 0);

        for (HarleyDumpFile dumpFile : codeDumpFiles) {
            // Report keys are computed on the calling thread, so each dump is opened and parsed
            // here before its upload is queued.
            String reportKey = generateReportKey(appVersion, dumpFile);
            dmpDetUploader.submitReport(reportKey, dumpFile.file);
        }
    }

    /**
     * Records a caught native-crash exception whose message is HarleyVersion: followed by the
     * player's getVersion(), or only that prefix when no HarleyPlayer is found; when
     * PlatformUtil.isFireOS() is true, nothing is sent.
     */
    private static void uploadHarleyCrashCountException() {
        // Return early on Fire OS devices
        if (PlatformUtil.isFireOS()) {
            return;
        }
        String versionText = "HarleyVersion: ";

        PlaybackConfig playbackConfig = Playback.getInstance().getPlaybackConfig();
        if (playbackConfig != null) {

            Player player = playbackConfig.getLocalPlayer(mricToken);
            if (player instanceof HarleyPlayer) {
                versionText += ((HarleyPlayer) player).getVersion();
            }
        }
        CrashDetectionHelper.getInstance().caughtException(new Exception(versionText),
                CrashDetectionHelper.CrashTypeCaughtException.CRASH_TYPE_NATIVE_EXCEPTION, e -> null);
        Log.debug(TAG, "uploadHarleyCrashCountException submitted");
    }

    @NonNull
    private static String generateReportKey(@NonNull String appVersion, @NonNull HarleyDumpFile harleyDumpFile) {
        String shortFileName = harleyDumpFile.file.getName();
        try {
            String harleyVersion = DetermineHarleyVersion.getHarleyVersion(harleyDumpFile);
            if (!harleyVersion.equals("not harley crash")) {
                if (!harleyVersion.equals("version not found")) {
                    reportHarleyVersion(0, shortFileName, harleyVersion);
                    return shortFileName.replaceFirst(".dmp", "." + appVersion + "." + harleyVersion + ".dmp");
                } else {
                    reportHarleyVersion(1, shortFileName, harleyVersion);
                }
            }
        } catch (Exception e) {
            Log.debug(TAG, "Error retrieving harley version from crash", e);
        }
        return shortFileName.replaceFirst(".dmp", "." + appVersion + ".dmp");
    }

    /**
     * Depth 0 is the crash folder and depth 1 its subfolders; a call at depth 2 returns at once,
     * so dumps deeper than one subfolder are never collected. Unreadable .dmp files are logged and
     * left out.
     */
    private static void findHarleyCoreDumps(ArrayList<HarleyDumpFile> codeDumpFiles, File file, int recursiveLevel) {
        if (recursiveLevel > 1) {
            return;
        }

        File[] files = file.listFiles();
        // listFiles returns null for folders that cannot be listed
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.getName().endsWith(".dmp")) {
                if (f.canRead()) {
                    HarleyDumpFile harleyDumpFile = new HarleyDumpFile(f, recursiveLevel > 0);
                    codeDumpFiles.add(harleyDumpFile);
                } else {
                    Log.warning(TAG, "Unable to read: " + f.getAbsolutePath());
                }
            } else if (f.isDirectory()) {
                findHarleyCoreDumps(codeDumpFiles, f, recursiveLevel + 1);
            }
        }
    }

    /**
     * Upload events share one event name: FlexNum1 is 0 for success and 1 for failure, and the
     * file name is the first string.
     */
    private static void reportCrashUploaded(@NonNull final String reportKey) {
        FlexEvent event = FlexEvent.builder("androidHarleyCrash")
                .withFlexNum1(0.0F)
                .withFlexStr1(reportKey)
                .build();

        MetricsLogger.sendEvent(event);
    }

    /**
     * The failure form adds the error message as the second string.
     */
    private static void reportCrashUploadFailed(@NonNull final String reportKey, @NonNull final String errorMessage) {
        FlexEvent event = FlexEvent.builder("androidHarleyCrash")
                .withFlexNum1(1.0F)
                .withFlexStr1(reportKey)
                .withFlexStr2(errorMessage)
                .build();

        MetricsLogger.sendEvent(event);
    }

    /**
     * Follows the same 0/1 convention: 0 when a version was found and used in the key, 1 when it
     * was not.
     */
    private static void reportHarleyVersion(@NonNull final float successfullyReported, @NonNull final String reportKey, @NonNull final String harleyVersion) {
        FlexEvent event = FlexEvent.builder("androidHarleyCrashVersion")
                .withFlexNum1(successfullyReported)
                .withFlexStr1(reportKey)
                .withFlexStr2(harleyVersion)
                .build();
        MetricsLogger.sendEvent(event);
    }

    @Nullable
    private static File getDmpLocation() {
        Playback playback = Playback.getInstance();
        if (playback != null && playback.getPlaybackConfig() != null) {
            Player localPlayer = playback.getPlaybackConfig().getLocalPlayer(mricToken);
            if (localPlayer instanceof HarleyPlayer) {
                return ((HarleyPlayer) localPlayer).getCrashDirectory();
            }
        }
        return null;
    }

    private static void uploadLogs(@NonNull final Context context) {
        // A new PendingCrashLogs is created for each successful dump upload.
        PendingCrashLogs pendingCrashLogs = new PendingCrashLogs();

        pendingCrashLogs.uploadLogAfterNativeCrash(context);
    }
}
