/*
 * Reads the device token and private key cached in the credential preferences, and refreshes that
 * cache from the identity provider on a background task. getADPToken returns the cached pair at
 * once and starts the refresh, so a newly fetched token only shows up on a later call. getManager
 * lazily builds one shared account manager from the application context.
 */
package com.amazon.mp3.account.credentials;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import androidx.annotation.VisibleForTesting;

import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.util.Log;
import com.amazon.music.authentication.AdpInfo;
import com.amazon.music.authentication.AdpProvider;
import com.amazon.music.authentication.AuthenticationException;
import com.amazon.music.authentication.mapr5.AdpProviderMAPR5;

public class MapAccount {

    private static final String TAG = MapAccount.class.getSimpleName();

    private final SharedPreferences credentialPrefs;

    /**
     * Volatile so that the double-checked locking in getManager publishes a fully built manager to
     * other threads.
     */
    private static volatile MAPAccountManager sMapAccountManager;

    public MapAccount(final Context context){
        credentialPrefs = AccountCredentialStorage.get(context).getCredentialPrefs();
    }

    public static MAPAccountManager getManager(Context context) {
        MAPAccountManager accountManager = sMapAccountManager;
        if (accountManager == null) {
            synchronized (MapAccount.class) {
                accountManager = sMapAccountManager;
                if (accountManager == null) {
                    accountManager = new MAPAccountManager(context.getApplicationContext());
                    sMapAccountManager = accountManager;
                }
            }
        }
        return accountManager;
    }

    public AdpInfo getADPToken() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                updateADPInfoCache();
                return null;
            }
        }.execute();
        // Returned before the background refresh finishes, so this reflects the preferences as
        // they stood when the call was made; both values default to "" when absent.
        return new AdpInfo(getDeviceToken(), getPrivateKeyString());
    }

    @VisibleForTesting
    AdpProvider getAdpInfoProvider() {
        // Package-visible so tests can substitute the provider.
        return new AdpProviderMAPR5(AmazonApplication.getApplication().getApplicationContext());
    }

    private String getPrivateKeyString() {
        return credentialPrefs.getString("account_private_key", "");
    }

    private String getDeviceToken() {
        return credentialPrefs.getString("account_device_token", "");
    }

    private void updateADPInfoCache() {
        String token = getDeviceToken();
        try{
            AdpInfo adpInfo = getAdpInfoProvider().getAdpInfo();
            // Both values are rewritten only when the provider's token differs from the cached
            // one, so an unchanged token causes no preference write.
            if(token != null && !token.equals(adpInfo.adpToken)) {
                SharedPreferences.Editor editor = credentialPrefs.edit();
                editor.putString("account_device_token", adpInfo.adpToken);
                editor.putString("account_private_key",adpInfo.privateKeyString);
                editor.apply();
                Log.debug(TAG, "Successfully updated ADP token and Private Key from Map");
            }
        } catch (AuthenticationException e) {
            // Failures are only logged and the old cached values stay in place.
            Log.error(TAG, "Failed to updated ADP token and Private Key from Map", e);
        } catch (Exception e) {
            Log.error(TAG, "Failed to updated ADP token and Private Key from Map", e);
        }

    }
}
