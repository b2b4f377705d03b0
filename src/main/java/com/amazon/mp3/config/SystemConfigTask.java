/*
 * Applies the remote log settings to the market logger, then uploads logs if remote configuration
 * has asked for it on this device. The log level and tag map are fetched first and passed on even
 * when they are null, since the retriever returns null on error. The upload check needs a device
 * id. If the id is already stored, the check runs at once. Otherwise it runs on the io scheduler
 * after the bootstrap user observer emits.
 */
package com.amazon.mp3.config;

import android.content.Context;

import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.activity.BootstrapSingletonTask;
import com.amazon.mp3.det.AutoLogUploader;
import com.amazon.mp3.util.Log;
import com.amazon.music.logger.AmazonMusicMarketLogger;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Date;
import java.util.Map;

public class SystemConfigTask {
    private static final String TAG = SystemConfigTask.class.getSimpleName();

    private Context mContext;

    public SystemConfigTask(final Context context) {
        super();
        mContext = context;
    }

    public void handleTask() {
        AmazonMusicMarketLogger.setSystemLogLevel(SystemConfigRetriever.getSystemLogLevel());

        final Map map = SystemConfigRetriever.getLogLevelTagMap();
        AmazonMusicMarketLogger.setLogLevelTagMap(map);

        /* submit logs if marked as needed. */
        if (AccountCredentialStorage.get(mContext).getDeviceId() != null) {
            // The upload request date is looked up per device id, so the check can only run once
            // an id exists.
            submitLogsIfNeeded();
        } else {
            BootstrapSingletonTask.get().registerUserObserver()
                    .observeOn(Schedulers.io())
                    .subscribe(( customer ) -> {
                        submitLogsIfNeeded();
                    }, error -> {
                        // Errors from the user observer are only logged, so no upload check
                        // happens in that case.
                        Log.debug(TAG, "Error checking if needed to auto-submit logs ");
                    });
        }
    }

    private void submitLogsIfNeeded() {
        final AutoLogUploader deviceLoggingConfig = new AutoLogUploader();

        Date date = SystemConfigRetriever.getUploadLogRequestDate(
                AccountCredentialStorage.get(mContext).getDeviceId());

        // Null covers both no date and a failed lookup, since the retriever returns null on any
        // exception.
        if (date != null) {
            deviceLoggingConfig.uploadLogsIfRequired(mContext, date);
        }
    }
}
