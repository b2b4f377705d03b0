/*
 * Initializes the shared account manager for the newly authenticated user and then updates that
 * user's marketplace. Three service configurations are built from one factory and the stored
 * context, handed to the singleton account manager, and the marketplace update runs afterwards. A
 * marketplace provisioning failure leaves execute as an unsupported-marketplace exception, so the
 * sign-in flow sees that type instead.
 */
package com.amazon.mp3.account.signintasks;

import android.content.Context;

import com.amazon.mp3.account.AccountManagerFactory;
import com.amazon.mp3.util.Log;
import com.amazon.music.account.AccountManager;
import com.amazon.music.account.AccountManagerSingleton;
import com.amazon.music.account.AccountServiceConfiguration;
import com.amazon.music.account.MarketplaceProvisionFailedException;
import com.amazon.music.account.MusicIdentityServiceConfiguration;
import com.amazon.music.account.StratusServiceConfiguration;
import com.amazon.music.signin.SignInTask;

/**
 * Initialize the AccountManager with the newly authenticated user.
 */
public class BuildUserAccount implements SignInTask {
  private static final String TAG = BuildUserAccount.class.getSimpleName();

  private Context mContext;

  public BuildUserAccount(Context context) {
    mContext = context;
  }

  @Override
  public String getName() {
    return TAG;
  }

  @Override
  public void execute() throws Exception {
    Log.debug(TAG, "Executing sign in task " + TAG);
    AccountManager accountManager;
    // All three configurations have to exist before onUserSignedIn, which takes them together in a
    // single call.
    AccountManagerFactory gen = new AccountManagerFactory();
    AccountServiceConfiguration accountServiceConfig = gen.buildAccountServiceConfiguration(mContext);
    StratusServiceConfiguration stratusServiceConfig = gen.buildStratusServiceConfiguration(mContext);
    MusicIdentityServiceConfiguration musicidentityServiceConfig = gen.buildMusicIdentityServiceConfiguration(mContext);
    accountManager = AccountManagerSingleton.get();
    accountManager.onUserSignedIn(accountServiceConfig, stratusServiceConfig, musicidentityServiceConfig);
    Log.debug(TAG, "Executing sign in task " + TAG + ", update accountManager onUserSignedIn deviceType="+accountServiceConfig.getDeviceType());
    try {
      // This runs only after onUserSignedIn, so the account manager already holds the new user's
      // configurations when it provisions the marketplace.
      accountManager.updateUserMarketplace();
    } catch (MarketplaceProvisionFailedException e) {
      // The caught provisioning exception is replaced, and only this type propagates out of
      // execute to the sign-in flow.
      throw new MusicUnsupportedMarketplaceException();
    }
  }
}
