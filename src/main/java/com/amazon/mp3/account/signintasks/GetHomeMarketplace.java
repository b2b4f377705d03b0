/*
 * Checks that a user is signed in and, when cloud support is enabled, fetches the customer's home
 * details and checks that the account is valid. For customers who have a cloud player account, it
 * refreshes and auto-authorizes the device and then refreshes and stores the account details. Each
 * failed check ends the task by throwing one of the two inner runtime exceptions.
 */
package com.amazon.mp3.account.signintasks;

import android.content.Context;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.AccountRequestUtil;
import com.amazon.mp3.account.CustomerHomeDetails;
import com.amazon.mp3.account.credentials.AccountCredentialUtil;
import com.amazon.mp3.prime.DeviceAuthorizationManager;
import com.amazon.mp3.util.Log;
import com.amazon.music.signin.SignInTask;

public class GetHomeMarketplace implements SignInTask {
  public static final String TAG = GetHomeMarketplace.class.getSimpleName();

  private Context mContext;

  public GetHomeMarketplace(Context context) {
    mContext = context;
  }

  @Override
  public String getName() {
    return TAG;
  }

  @Override
  public void execute() throws Exception {
    Log.debug(TAG, "Executing sign in task " + TAG);
    if (AccountCredentialUtil.get().isSignedOut()) {
      throw new UserNotSignedInException();
    }

    // Without cloud support, the task finishes after the signed-out check and does nothing else.
    if (AmazonApplication.getCapabilities().shouldCloudBeSupported()) {
      CustomerHomeDetails chDetails = AccountRequestUtil.getCustomerHome(mContext);

      // Home details are fetched before the validity check, and an invalid account throws even
      // when a cloud player account exists.
      if (!AccountRequestUtil.isAccountValid(mContext)) {
        throw new AccountStatusException();
      } else if (chDetails.getCloudPlayerAccountExists() && AmazonApplication.getCapabilities().shouldCloudBeSupported()) {
        // User has a cloud player account
        if (AccountCredentialUtil.get().isSignedOut()) {
          throw new UserNotSignedInException();
        } else {
          // Device authorization is refreshed and auto-authorized before the account details are
          // refreshed.
          DeviceAuthorizationManager.getInstance().refresh();
          DeviceAuthorizationManager.getInstance().autoAuthorize(mContext);

          // Get account data
          AccountRequestUtil.refreshAndStoreAccountDetailsForCurrentUser(mContext);
        }
      }
    }
  }

  /**
   * Both exceptions are inner, non-static classes, so creating one needs an instance of this task,
   * which execute has.
   */
  public class AccountStatusException extends RuntimeException {}
  public class UserNotSignedInException extends RuntimeException {}
}
