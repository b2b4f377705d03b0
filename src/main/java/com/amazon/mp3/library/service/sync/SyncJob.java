/*
 * Runs one library sync pass: it builds an ordered list of sync operations from the flags in the
 * starting intent, runs each one in turn, and broadcasts progress and completion events. run()
 * opens the writable Cirrus database and calls sync(). sync() may first refresh account details,
 * then takes the list from getOrderedOperations() and drives each operation through its result
 * codes, retrying network errors with a growing sleep and stopping everything on terminal errors.
 * The last operation result is kept in mFinalSyncResult for getFinalResult(), and run() turns the
 * overall outcome into a finished or error event, failure metrics and a job result code.
 */
package com.amazon.mp3.library.service.sync;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.VisibleForTesting;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.AccountRequestUtil;
import com.amazon.mp3.account.credentials.AccountCredentialUtil;
import com.amazon.mp3.account.details.AccountDetailStorage;
import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.capability.FeatureFlagsProvider;
import com.amazon.mp3.download.service.AutoDownloadPurchaseReceiver;
import com.amazon.mp3.download.widevineMigration.WidevineMigrationTracker;
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase;
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabaseUtil;
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.library.provider.source.cirrus.dbvalueupdate.DownloadStateUpdaterHelper;
import com.amazon.mp3.library.provider.source.cirrus.dbvalueupdate.PreWidevineDBUpdateHelper;
import com.amazon.mp3.library.provider.source.cirrus.dbvalueupdate.PrimePlaylistDownloadStateUpdater;
import com.amazon.mp3.net.AbstractHttpClient;
import com.amazon.mp3.net.cirrus.CirrusExceptions;
import com.amazon.mp3.service.job.Job;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.Profiler;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.music.ContentAccessType;
import com.amazon.music.account.AccountManagerSingleton;
import com.amazon.music.account.User;
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent;
import com.amazon.music.subscription.ContentAccess;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class SyncJob extends Job {
    private static final String TAG = "SyncJob";

    /**
     * Bit mask read once in the constructor; the bits gate the account refresh, which operations
     * are queued, the sync-time metrics and the profile-switch extras on every broadcast.
     */
    private final int mFlags;
    private final Intent mIntent; // may be null

    // 4 = RESULT_UNRECOVERABLE_ERROR
    private int mFinalSyncResult = 4;

    /**
     * Maps an operation class to its progress notification string resource; DbMigrationOperation
     * reuses the local songs text.
     */
    private static final HashMap<Class<?>, Integer> SYNC_OP_TO_STRING_MAP;

    static {
        SYNC_OP_TO_STRING_MAP = new HashMap<Class<?>, Integer>();

        SYNC_OP_TO_STRING_MAP.put(FullTrackSyncOperation.class, R.string.dmusic_sync_progress_notification_full);
        SYNC_OP_TO_STRING_MAP.put(IncrementalTrackSyncOperation.class, R.string.dmusic_sync_progress_notification_incremental);
        SYNC_OP_TO_STRING_MAP.put(PlaylistSyncOperation.class, R.string.dmusic_sync_progress_notification_playlists);
        SYNC_OP_TO_STRING_MAP.put(LocalTrackSyncOperation.class, R.string.dmusic_sync_progress_notification_local_songs);
        SYNC_OP_TO_STRING_MAP.put(DbMigrationOperation.class, R.string.dmusic_sync_progress_notification_local_songs);
    }

    SyncJob(Intent intent) {
        mIntent = intent;
        // Falls back to 13987 both when there is no intent and when the intent lacks the flags
        // extra.
        mFlags = (null != mIntent)
                   ? mIntent.getIntExtra("com.amazon.mp3.library.service.sync.EXTRA_SYNC_FLAGS", 13987)
                   : 13987;
    }

    @Override
    public int getDefaultThreadPriority() {
        return 1;
    }

    @Override
    public boolean restartable() {
        // The job is not restarted by the job framework, so a failed pass ends here and a new
        // SyncJob must be queued.
        return false;
    }

    @Override
    public synchronized void cancel() {
        // Cancelling a running sync is not supported.
    }

    /**
     * Holds the result code of the last operation run, 0 when a blocked sync ended early, or the
     * starting value 4 if no operation recorded a result.
     */
    public int getFinalResult() {
        return mFinalSyncResult;
    }

    @Override
    public int run() {
        Log.debug(TAG, "Sync job starting");
        boolean result = false;
        // Captured once before sync() runs, so the metric choice and the failure event both use
        // the state at the start of this pass.
        boolean isInitialSync = isInitialSync(getContext());
        // Sync event types: 1 = started, 2 = waiting, 3 = error, 4 = continuing, 5 = finished
        int sendEvent = 5;
        long sTime;

        try {
            SQLiteDatabase database = CirrusDatabase.getWritableDatabase(getContext());
            // With no database, result stays false and the finally block still broadcasts an error
            // event.
            if (database != null) {
                Profiler.begin("Performing full sync");
                broadcastSyncEvent(1);
                sTime = System.nanoTime();
                result = sync(database);
                sTime = System.nanoTime() - sTime;
                Log.info(TAG, "Sync time: " + TimeUnit.NANOSECONDS.toSeconds(sTime) + " seconds");
                // Timing metrics are logged only for a successful pass by a signed-in user whose
                // flags include bit 0x2.
                if (result && AccountCredentialUtil.get().isSignedIn()) {
                    if ((mFlags & 2) != 0) {
                        if (isInitialSync) {
                            MetricsLogger.initialSync(sTime);
                        } else {
                            MetricsLogger.incrementalSync(sTime);
                        }
                    }
                }
            }
        } catch (InterruptedException ex) {
            Log.warning(TAG, "InterruptedException");
            sendEvent = 3;
        } finally {
            Log.info(TAG, "Broadcasting end of sync event");
            // Any unsuccessful pass, including a null database or an exception other than
            // InterruptedException, ends as error event 3 instead of the default finished event 5.
            if (!result) {
                sendEvent = 3;
            }
            broadcastSyncEvent(sendEvent);

            // The failure event is sent exactly when the error event was broadcast, so both always
            // agree.
            if (sendEvent == 3) {
                MetricsLogger.sendEvent(createSyncFailedFlexEvent(isInitialSync, mFlags));
            }

            Profiler.end();
        }

        // 3 = job error, 1 = job success
        return (sendEvent == 3) ? 3 : 1;
    }

    /**
     * Picks the event name from isInitialSync and stores the flags as a decimal string, so flags
     * 0x23 become flexStr1 "35".
     */
    @VisibleForTesting
    FlexEvent createSyncFailedFlexEvent(final boolean isInitialSync, final int flags) {
        FlexEvent.Builder eventBuilder;
        if (isInitialSync) {
            eventBuilder = FlexEvent.builder("androidInitialSyncEventFailed");
        } else {
            eventBuilder = FlexEvent.builder("androidIncrementalSyncFailed");
        }
        eventBuilder.withFlexStr1(String.valueOf(flags));
        return eventBuilder.build();
    }

    /**
     * @param database the database
     * @return true if the sync was successful, else false
     * @throws InterruptedException
     */
    private boolean sync(SQLiteDatabase database) throws InterruptedException {
        // Returns true when the last operation's outcome was a finish, or when a blocked sync
        // stopped early; false on a terminal error or when no operation finished.
        final Context context = getContext();

        final ContentResolver resolver = context.getContentResolver();
        // Run through each of the operations in order
        boolean success = false;

        try {
            // Bit 0x20 asks for a fresh account check before any operation; an invalid account
            // ends the pass before the operation list is even built.
            boolean refreshAccountDetails =
                    (mFlags & 0x20) != 0;
            if (refreshAccountDetails) {
                try {
                    refreshAccountDetails();
                } catch (SyncOperation.AccountStatusException e) {
                    Log.info(TAG, "AccountStatusException handled. cause=%s", e.getCause().getClass());
                    mFinalSyncResult = 4;
                    onAccountStatusException(context, e);
                    return false;
                }
            }
            // The list always holds at least CheckAndFixDatabaseContentOperation, so the loop runs
            // at least once.
            final LinkedList<SyncOperation> operations = getOrderedOperations(database);
            // The retry counter is shared by all operations: it resets only on
            // RESULT_SYNC_HAS_MORE, so network errors in earlier operations count toward the limit
            // of a later one.
            int numRetries = 0;
            int result = 4;

            outerloop:
            for (SyncOperation operation : operations) {
                Uri notificationUri = operation.getContentUri();
                final String operationName = operation.getClass().getSimpleName();
                // Resource count last reported for this operation, starting at 0; a change
                // notification goes out only when the operation's count differs from it.
                int resCount = 0;

                boolean shouldContinueSync = false;
                // An operation is called again until it reports finished or sync error, or a
                // terminal result leaves the outer loop; RESULT_SYNC_HAS_MORE and retried network
                // errors loop back here.
                while (!shouldContinueSync) {
                    // Checked before every call, so a block takes effect between batches;
                    // mFinalSyncResult becomes 0 and the pass counts as successful.
                    if (SyncService.syncBlocked()) {
                        // Jump out early because blocked
                        mFinalSyncResult = 0;
                        return true;
                    }

                    boolean shouldNotify = false;

                    // Log which operation is about to be run, and go for it
                    try {
                        Log.info(TAG, "Starting sync [%s]", operationName);

                        // Account problems map to the unrecoverable code and end the whole pass,
                        // while an IllegalStateException is treated like a network error and
                        // retried.
                        result = operation.sync();
                    } catch (SyncOperation.AccountStatusException e) {
                        Log.info(TAG, "AccountStatusException handled. cause=%s", e.getCause().getClass());
                        onAccountStatusException(context, e);
                        result = 4;
                    } catch (IllegalStateException e) {
                        String details = "" + e.getMessage();
                        Log.debug(TAG, "IllegalState exception handled. detail=%s", details);
                        // Handled like a network error, so the operation is retried
                        result = 2;
                    }

                    // The library-stopped broadcast is sent only for the full track sync; it runs
                    // before the switch, so numRetries has not yet been incremented for this
                    // result.
                    if (FullTrackSyncOperation.class.getSimpleName().equals(operationName)) {
                        checkForLibrarySyncFinished(result, numRetries);
                    }

                    switch (result) {
                        case 5: // RESULT_SYNC_ERROR
                            Log.info(TAG, "Sync result [%s]: RESULT_SYNC_ERROR. Sync continuing",
                                    operationName);
                            operation.onFailed();
                            operation.onFinished();
                            // A sync error abandons only this operation; success keeps whatever
                            // value earlier operations left.
                            shouldContinueSync = true;
                            break;

                        case 1: // RESULT_SYNC_HAS_MORE
                            Log.info(TAG, "Sync result [%s]: RESULT_SYNC_HAS_MORE", operationName);
                            shouldNotify = true;
                            // Progress resets the retry count so a later network error starts
                            // again at the shortest sleep.
                            numRetries = 0;
                            broadcastSyncEvent(4);
                            break;

                        case 0: // RESULT_SYNC_FINISHED
                            Log.info(TAG, "Sync result [%s]: RESULT_SYNC_FINISHED", operationName);
                            shouldNotify = true;
                            shouldContinueSync = true;
                            operation.onFinished();
                            // Success reflects the latest finishing or failing operation, so a
                            // later terminal error sets it back to false.
                            success = true;
                            break;

                        case 2: // RESULT_NETWORK_ERROR
                            Log.info(TAG, "Sync result [%s]: RESULT_NETWORK_ERROR", operationName);
                            // The counter is incremented first, so the fifth consecutive network
                            // error stops the pass; the four sleeps before it are 2.5, 5, 7.5 and
                            // 10 seconds, 25 seconds in total.
                            if (++numRetries > 4) { // 2.5, 5, 7.5, 10 = wait 25 seconds
                                operation.onFailed();
                                operation.onFinished();
                                success = false;
                                break outerloop;
                            } else {
                                // Linear backoff: on the third retry numRetries is 3 and the sleep
                                // is 7500 ms.
                                long sleepTime = 2500L * numRetries;
                                Log.verbose(TAG, "Sleeping for " + (sleepTime / 1000) + " seconds");
                                broadcastSyncEvent(2);
                                Thread.sleep(sleepTime);
                            }
                            break;

                        case 3: // RESULT_INVALID_RESPONSE
                            Log.info(TAG, "Sync result [%s]: RESULT_INVALID_RESPONSE", operationName);
                            operation.onFailed();
                            operation.onFinished();
                            success = false;
                            break outerloop;

                        case 4: // RESULT_UNRECOVERABLE_ERROR
                            Log.info(TAG, "Sync result [%s]: RESULT_UNRECOVERABLE_ERROR", operationName);
                            operation.onFailed();
                            operation.onFinished();
                            success = false;
                            break outerloop;

                        default:
                            break;
                    }

                    if (shouldNotify) {
                        // Example: the first HAS_MORE with 120 updated resources notifies and
                        // stores 120; a second batch still at 120 sends nothing.
                        if (resCount != operation.getUpdatedResourceCount()) {
                            Log.verbose(TAG, "resource count changed to [%d], notifying...", resCount);
                            resolver.notifyChange(notificationUri, null);
                            CirrusDatabaseUtil.updateAllCachedTrackCounts(context);

                            if (notificationUri.equals(CirrusMediaSource.NOTIFICATION_URI_LOCAL)) {
                                // Make another notification for the general case
                                resolver.notifyChange(CirrusMediaSource.NOTIFICATION_URI, null);
                            }

                            // Be sure to get the latest from the operation
                            resCount = operation.getUpdatedResourceCount();

                            SyncService.changesMade();
                        } else {
                            Log.verbose(TAG, "sync() ok, but no need to notify");
                        }
                    }
                }
            }
            // Reached after normal completion and after any break outerloop, but not after the
            // blocked or account-error early returns, which leave their own values.
            mFinalSyncResult = result;
        } finally {
            // Runs on every exit, including early returns and exceptions, so the sync notification
            // is always hidden and the sync_updated broadcast always goes out.
            SyncService.setSyncNotificationVisible(false);
            Intent intent = new Intent();
            intent.setAction("com.amazon.mp3.action.sync_updated");
            context.sendBroadcast(intent);
        }

        return success;
    }

    /**
     * Handles exceptions which signal the local content being flushed
     * @param context Provides access to other app resources
     * @param error the original exception signalling the failure
     */
    private void onAccountStatusException(Context context, SyncOperation.AccountStatusException error) {
        // A wrapped cause only sets its detection flag and broadcasts an account error; without a
        // cause the local account is treated as invalid and signed out.
        Throwable cause = error.getCause();
        if (cause != null) {
            if (cause instanceof CirrusExceptions.AccountNotFoundException) {
                Log.debug(TAG, "account not found");
            } else if (cause instanceof CirrusExceptions.InvalidPaymentMethodException) {
                CirrusExceptions.InvalidPaymentMethodException.setDetected(true);
            } else if (cause instanceof CirrusExceptions.DeviceRegistrationException) {
                CirrusExceptions.DeviceRegistrationException.setDetected(true);
            } else if (cause instanceof CirrusExceptions.CloudPlayerHomeChangedException){
                CirrusExceptions.CloudPlayerHomeChangedException.setDetected(true);
            }
            // Sent for every non-null cause, including AccountNotFoundException, which sets no
            // flag.
            getContext().sendBroadcast(new Intent("com.amazon.mp3.ACTION_CIRRUS_ACCOUNT_ERROR"));
        } else {
            // Clear the local data and sign the user out
            try {
                // get the latest details
                AccountRequestUtil.refreshAndStoreAccountDetailsForCurrentUser(getContext());
            } catch (Exception ex) {
                Log.info(TAG, "failed to refresh account details, setting status to LOCKED");
                AccountDetailStorage.get().setAccountStatus(User.CloudAccountStatus.LOCKED);
            }
            // Credentials and settings are removed whether or not the refresh above succeeded.
            AccountCredentialUtil.get().removeCredentialsAndSettings();
        }
    }

    /**
     * Refreshes the current user's account details, and handles
     * them.
     * @throws SyncOperation.AccountStatusException If the account is now invalid
     */
    private void refreshAccountDetails() throws SyncOperation.AccountStatusException {
        // Signed-out users skip the check entirely and no exception can be thrown.
        if (AccountCredentialUtil.get().isSignedIn()) {
            try {
                AccountDetailStorage accountDetails = AccountDetailStorage.get();
                // Read before the refresh below, with "" meaning no known home; an empty value
                // never counts as a change.
                String cloudHomeMarketplace = accountDetails.getLibraryHomeMarketplace("");

                String newCloudHomeMarketplace =
                        AccountRequestUtil.getCustomerHome(getContext()).getCloudPlayerMarketplaceId();

                // Runs before the marketplace comparison, so fresh details are stored even when
                // the home has changed.
                AccountRequestUtil.refreshAndStoreAccountDetailsForCurrentUser(getContext());

                // A known home marketplace that differs from the new one means the cloud home changed
                if (!cloudHomeMarketplace.isEmpty() && !cloudHomeMarketplace.equals(newCloudHomeMarketplace)) {
                    // The catch clauses below decide what this leads to; updateUser() is skipped
                    // either way.
                    throw new CirrusExceptions.CloudPlayerHomeChangedException();
                }

                // Reached only when the home marketplace is unchanged or was previously unknown.
                AccountManagerSingleton.get().updateUser();
            } catch (CirrusExceptions.InvalidAccountException e) {
                // Only an invalid account escapes, wrapped so sync() can end the pass; HTTP, other
                // Cirrus and unexpected errors are swallowed and the sync proceeds.
                throw new SyncOperation.AccountStatusException(e);
            } catch (AbstractHttpClient.HttpClientException e) {
                // ignored
            } catch (CirrusExceptions.CirrusException e) {
                // ignored
            } catch (Exception e) {
                // we can't do anything about randos for now
                Log.verbose(TAG,
                            String.format(Locale.US, "unexpected exception handled and swallowed: %s", e));
            }
        }
    }

    /**
     * Gets all of the operations that should be performed during the sync
     *
     * @return A list of the operations to perform in order
     */
    private LinkedList<SyncOperation> getOrderedOperations(SQLiteDatabase database) {
        // Order of the list is the run order; each queued operation runs to completion or failure
        // before the next starts.
        Application context = getContext();
        final boolean canSyncRemoteContent = AccountDetailUtil.get(context).canSyncRemoteContent();
        // Every remote-content switch also requires canSyncRemoteContent, while local songs,
        // renormalizing, database migration checks and the clean-up operations do not.
        final boolean shouldSyncPlaylists = canSyncRemoteContent && ((mFlags & 0x1) != 0);
        final boolean shouldSyncListenNow = canSyncRemoteContent && ((mFlags & 0x200) != 0);
        final boolean shouldSyncTracks =  canSyncRemoteContent && ((mFlags & 0x2) != 0);
        final boolean shouldSyncLocal = ((mFlags & 0x80) != 0);
        final boolean shouldSyncPrimeContent = canSyncRemoteContent && ((mFlags & 0x400) != 0);
        final boolean shouldRenormalize = !SettingsUtil.hasRenormalized(context);
        // Database migration is checked when SyncService reports it as needed or when flag 0x800
        // is set, but the operation is queued only inside the network block below.
        final boolean shouldCheckDbMigration = SyncService.isDbMigrationSyncNeeded() || (mFlags & 0x800) != 0;
        final boolean shouldSyncLyrics = canSyncRemoteContent && AmazonApplication.getCapabilities().isLyricsSupported() && (mFlags & 0x1000) != 0;
        final boolean shouldSyncRecents = canSyncRemoteContent && AmazonApplication.getCapabilities().isRecentsSyncSupported() && (mFlags & 0x2000) != 0;
        final boolean shouldSyncDeepCustomerProfile = AmazonApplication.getCapabilities().isCustomerProfileSupported() && (mFlags & 0x8000) != 0;
        final boolean hasNetwork = ConnectivityUtil.hasAnyInternetConnection();
        final boolean supported = AmazonApplication.getCapabilities().shouldCloudBeSupported();
        UserSubscriptionUtil.getUserSubscription();

        LinkedList<SyncOperation> operations = new LinkedList<>();

        // Always queued first, ahead of every other operation.
        operations.add(new CheckAndFixDatabaseContentOperation(context, database));

        // Skipped while an earlier instance is still running, so the pre-Widevine update is not
        // queued twice.
        if (SyncService.isPreWidevineDBUpdateNeeded() && !PreWidevineDBUpdateOperation.isAlreadyRunning()) {
            operations.add(new PreWidevineDBUpdateOperation(context, database, new PreWidevineDBUpdateHelper(new DownloadStateUpdaterHelper(context, database), new PrimePlaylistDownloadStateUpdater(context, database)), new WidevineMigrationTracker(context, database)));
        }

        if (shouldSyncLocal) {
            operations.add(new LocalTrackSyncOperation(context, database));
        }

        // The CTA sync needs a connection but not cloud support.
        if (hasNetwork) {
            operations.add(new CtaSyncOperation(context, database));
        }

        // Everything in this block needs both a connection and cloud support; with either missing,
        // only local, renormalize, clean-up, downloaded-content, catalog and migration-progress
        // operations remain.
        if (hasNetwork && supported) {
            final ContentAccess contentAccess = new ContentAccess(AccountManagerSingleton.get(), FeatureFlagsProvider.getFeatureFlagProvider());
            final boolean primeContentAccessible = contentAccess.canInteractWithContent(ContentAccessType.PRIME).isAccessible();
            final boolean hawkFireContentAccessible = contentAccess.canInteractWithContent(ContentAccessType.HAWKFIRE).isAccessible();
            // Prime operations need the 0x400 flag and access to either Prime or HawkFire content.
            if (primeContentAccessible || hawkFireContentAccessible) {
                if (shouldSyncPrimeContent) {
                    operations.add(new AddRemovePrimeSyncOperation(context, database));
                    operations.add(new RetryCachedUnfollowPrimePlaylistSyncOperation(context, database));
                }
            }

            if (shouldSyncTracks) {
                // A full track sync is chosen on the initial sync, or once for Katana subscribers
                // while the library sync API is dialing and the explicit full sync is still
                // pending.
                if (isInitialSync(getContext()) ||
                        (AmazonApplication.getCapabilities().isLibrarySyncApiDialing() && UserSubscriptionUtil.getUserSubscription().isKatana() && isExplicitFullSyncForKatanaPending(context))) {
                    operations.add(new FullTrackSyncOperation(context, database));
                    if (isInitialSync(context)) {
                        // On the initial sync the catalog status tier sync is switched off, as the
                        // full track sync already covers the library.
                        CatalogStatusTiersOperation.setShouldPerformSync(context, false);
                    }
                } else if (CatalogStatusTiersOperation.shouldPerformFullSync(context)) {
                    // Otherwise a full sync is queued only when the catalog status tiers call for
                    // one, using the constructor with false.
                    operations.add(new FullTrackSyncOperation(context, database, false));
                }
                // Marked done whenever tracks are synced, even when no full sync was queued, so
                // the Katana full sync is offered at most once until the stored value is cleared.
                setExplicitFullSyncForKatanaDone(context);
                operations.add(new IncrementalTrackSyncOperation(context, database));
                operations.add(new UpdateDownloadedContentOperation(context, database, 1));
            }

            if (shouldSyncPlaylists) {
                operations.add(new PlaylistSyncOperation(context, database, false));
            }

            if (shouldCheckDbMigration) {
                operations.add(new DbMigrationOperation(context, database));
            }

            if (shouldSyncRecents) {
                operations.add(new RecentlyPlayedSyncOperation(context, database));
            }

            if (shouldSyncLyrics) {
                operations.add(new LyricsSyncOperation(context));
            }
        }

        // Added at most once until SettingsUtil records the renormalization.
        if (shouldRenormalize) {
            operations.add(new RenormalizeSyncOperation(context, database));
        }

        // The playlist browse clean-up runs on every pass, network or not.
        operations.add(new PlaylistBrowseCleanOperation(context, database));

        // The downloaded-content update with 0 is queued only while the checkpoint is still empty.
        if (isInitialSync(context)) {
            operations.add(new UpdateDownloadedContentOperation(context, database, 0));
        }

        // Add the catalog status tiers operation if a full or catalog status sync is due.
        if(CatalogStatusTiersOperation.shouldPerformFullSync(context) ||
                CatalogStatusTiersOperation.shouldPerformContentCatalogStatusSync(context)) {
            // Checked after the track operations were chosen, so the earlier switch-off on an
            // initial sync is already in effect.
            operations.add(new CatalogStatusTiersOperation(context, database));
        }

        // Add the widevine migration operation if the database update is done and the migration is not completed yet.
        if (SettingsUtil.hasCompletedWidevineDatabaseUpdate(context) && !SettingsUtil.hasCompletedWidevineMigration(context)) {
            // Progress is tracked only after the database update has completed and until the
            // migration itself is recorded as done.
            operations.add(new WidevineMigrationProgressUpdateOperation(context, database));
        }

        return operations;
    }

    /**
     * Every sync event goes out as an implicit broadcast, and on Android O and later also as an
     * explicit copy.
     */
    private void broadcastSyncEvent(final int eventType)
    {
        // send an event to both implicit and explicit broadcast receivers
        Intent intentImplicit = getSyncEventImplicitIntent(eventType);
        Intent intentExplicit = getSyncEventExplicitIntent(eventType);

        getContext().sendBroadcast(intentImplicit);
        if (intentExplicit != null) {
            getContext().sendBroadcast(intentExplicit);
        }
    }

    private Intent getSyncEventExplicitIntent(final int eventType) {
        // From Android O, manifest receivers no longer get most implicit broadcasts, so
        // AutoDownloadPurchaseReceiver is addressed directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intentExplicit = getSyncEventImplicitIntent(eventType);
            intentExplicit.setComponent(new ComponentName(getContext(), AutoDownloadPurchaseReceiver.class));
            return intentExplicit;
        }

        return null;
    }

    private Intent getSyncEventImplicitIntent(final int eventType) {

        // True only when the flags set no bits outside the mask: flags 0x3 give preSwitch true,
        // while postSwitch is false because 0x3 | 0xa1 is 0xa3.
        final boolean preSwitch = ((mFlags | 0x2483) == 0x2483);
        final boolean postSwitch = ((mFlags | 0xa1) == 0xa1);

        Intent intent = new Intent("com.amazon.mp3.library.service.sync.ACTION_SYNC_EVENT");

        intent.putExtra("com.amazon.mp3.library.service.sync.EXTRA_SYNC_EVENT_TYPE", eventType);
        intent.putExtra("com.amazon.mp3.library.service.sync.EXTRA_SYNC_FLAGS", mFlags);
        intent.putExtra("com.amazon.mp3.library.service.sync.EXTRA_PRE_PROFILE_SWITCH", preSwitch);
        intent.putExtra("com.amazon.mp3.library.service.sync.EXTRA_POST_PROFILE_SWITCH", postSwitch);

        // The caller's broadcast code is echoed only when present and non-empty, so receivers can
        // match events to their request.
        if(mIntent != null) {
            String broadcastCode = mIntent.getStringExtra("com.amazon.mp3.library.service.sync.EXTRA_BROADCAST_CODE");
            if(broadcastCode != null && broadcastCode.length() > 0) {
                intent.putExtra("com.amazon.mp3.library.service.sync.EXTRA_BROADCAST_CODE", broadcastCode);
            }
        }

        return intent;
    }

    /**
     * Sends the library-stopped broadcast on a finish or a terminal failure; RESULT_SYNC_HAS_MORE
     * and network errors still to be retried send nothing.
     */
    private void checkForLibrarySyncFinished(final int operationResult, final int numRetries) {
        if (operationFinishedWithSuccess(operationResult)
                || operationFinishedWithFailure(operationResult, numRetries) ) {
            getContext().sendBroadcast(new Intent("com.amazon.mp3.library.service.sync.ACTION_LIBRARY_SYNC_STOPPED"));
        }
    }

    private boolean operationFinishedWithFailure(final int operationResult,
                                                 final int numRetries) {
        switch (operationResult) {
            case 2: { // RESULT_NETWORK_ERROR
                // Adds one to mirror the increment sync() makes after this check, so the fifth
                // network error counts as final here as well.
                if ((numRetries + 1) > 4) {
                    return true;
                }
                break;
            }
            case 3: // RESULT_INVALID_RESPONSE
            case 4: // RESULT_UNRECOVERABLE_ERROR
            case 5: { // RESULT_SYNC_ERROR
                return true;
            }
        }
        return false;
    }

    private boolean operationFinishedWithSuccess(final int operationResult) {
        // Only RESULT_SYNC_FINISHED (0) counts as success.
        return (operationResult == 0);
    }

    public static boolean isInitialSync(Context context) {
        // A null or empty last checkpoint means no earlier sync has recorded progress.
        return TextUtils.isEmpty(SyncService.getSyncLastCheckpoint(context));
    }

    private static boolean isExplicitFullSyncForKatanaPending(Context context) {
        // Pending until a value is stored; any non-empty value counts as done.
        return TextUtils.isEmpty(SyncService.getExplicitFullTrackSync(context));
    }

    private static void setExplicitFullSyncForKatanaDone(Context context) {
        // Stores a non-empty marker so isExplicitFullSyncForKatanaPending returns false
        // afterwards.
        SyncService.setExplicitFullTrackSync(context, "done");
    }
}
