package com.amazon.mp3.account.signintasks;

import android.content.Context;
import android.content.Intent;

import com.amazon.mp3.account.AccountRequestUtil;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.external.ads.AmazonAds;
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabaseUtil;
import com.amazon.mp3.service.ClearCacheService;
import com.amazon.mp3.service.metrics.CampaignMetrics;
import com.amazon.mp3.util.Log;
import com.amazon.music.signin.SignInTask;

/**
 * This is a task that inspects the account status of the customer and will then
 * clear any state that is specific to the previously logged-in customer.
 *
 * - We will retrigger CampaignReporting whenever there is a customer ID change.
 *
 */
public class BroadcastCredentialsChanged implements SignInTask {
  private static final String TAG = BroadcastCredentialsChanged.class.getSimpleName();

  private final Context mContext;
  private final String accountId;
  private final String lastAccountId;

  public BroadcastCredentialsChanged(Context context, String accountId, String lastAccountId) {
    mContext = context;
    this.accountId = accountId;
    this.lastAccountId = lastAccountId;
  }

  @Override
  public String getName() {
    return TAG;
  }

  @Override
  public void execute() throws Exception {
    Log.debug(TAG, "Executing sign in task " + TAG);

    // accountId must be non-null here; a null lastAccountId counts as a change. Everything up to
    // the broadcast runs only when the account differs.
    if(!accountId.equals(lastAccountId)) {
      new AmazonAds(mContext).identifyCustomer(); //identify an customer is only needed when a new customer is signing in.

      // if there is an user switch or the app is newly installed,
      // delete all the local cached files to prevent data leaking
      boolean clearedCustomCache = false;
      String previousCirrusAccountId = lastAccountId;

      // This branch is taken only when lastAccountId is exactly the empty string; any other
      // previous id goes straight to SettingsUtil.clearCache.
      if ((previousCirrusAccountId != null) && ("".equals(previousCirrusAccountId))) {
        int cirrusCount = CirrusDatabaseUtil.getPersistedTrackCount(mContext, "cirrus");
        int totalCirrusCount = AccountRequestUtil.getCirrusTrackCount();

        // With no previous account, a library of at least 1500 persisted tracks that matches
        // the cloud track count is cleared on a separate thread.
        if (totalCirrusCount >= 1500 && cirrusCount == totalCirrusCount) {
          Thread clearCacheThread = new Thread("Clear Stream Cache") {
            public void run() {
              Log.info(TAG, "Starting clear cache job (on the current thread).");
              ClearCacheService.clearCacheOnCurrentThread(mContext, 1);
            }
          };
          // The thread is not joined, so execute() returns and later tasks run while the cache is
          // still being cleared.
          clearCacheThread.start();
          // Marks the cache as handled so the fallback clear below is skipped.
          clearedCustomCache = true;
        }
      }

      if (!clearedCustomCache) {
        Log.info(TAG, "Starting clear cache job (through SettingsUtil).");
        SettingsUtil.clearCache(mContext);
      }

      // Report campaign metrics each time the a new user is signed in
      CampaignMetrics.report(mContext);
    }
    // Sent on every run, including when the account did not change.
    mContext.sendBroadcast(new Intent("com.amazon.mp3.account.credentials.ACTION_NEW_CREDENTIALS"));
  }
}
