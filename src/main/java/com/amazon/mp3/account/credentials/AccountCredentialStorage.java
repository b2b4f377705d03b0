/*
 * Keeps account credential fields in one process-wide singleton that wraps the SharedPreferences
 * returned by SharedPrefCryptoFactory. Each getter and setter maps to a fixed key. Construction on
 * a platform where isFireOS is true repairs a missing or default account device type with an
 * asynchronous lookup. The central device type is fetched on first use and then cached in the same
 * preferences, and the device id falls back through several sources. removeAll wipes everything
 * except the id of the account that was signed in.
 */
package com.amazon.mp3.account.credentials;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.amazon.identity.auth.device.api.DeviceDataStoreException;
import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.map.DeviceAttributesQuery;
import com.amazon.mp3.service.metrics.minerva.MinervaMetricsFactory;
import com.amazon.mp3.util.DeviceID;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.PlatformUtil;
import com.amazon.music.crypto.SharedPrefCryptoFactory;
import com.amazon.music.signin.MAPAccountDeviceTypeLookup;

import rx.Observer;
import rx.schedulers.Schedulers;

/**
 * Stores account credential information
 */
public class AccountCredentialStorage {
    private static final String TAG = AccountCredentialStorage.class.getSimpleName();
    /**
     * Created at most once by createInstance and shared by every caller of get.
     */
    private static AccountCredentialStorage sInstance = null;

    private final Context mContext;
    private SharedPreferences mCredentialPrefs;
    private final DeviceAttributesQuery mDeviceAttributesQuery;

    public SharedPreferences getCredentialPrefs() {
        return mCredentialPrefs;
    }

    public static synchronized void createInstance(final Context context) {
        // A null context leaves the instance unset, so get(null) returns null until some call
        // supplies a context.
        if(sInstance == null && context != null) {
            sInstance = new AccountCredentialStorage(context);
        }
    }

    public static AccountCredentialStorage get(final Context context) {
        // The unlocked check is repeated inside the synchronized createInstance, so two racing
        // callers still create only one instance.
        if(sInstance == null) {
            createInstance(context);
        }
        return sInstance;
    }

    @Deprecated
    public static AccountCredentialStorage get() {
        if(sInstance == null) {
            createInstance(AmazonApplication.getContext());
        }
        return sInstance;
    }

    private AccountCredentialStorage(final Context context) {
        // Keeps only the application context, so this long-lived singleton does not hold on to a
        // caller's activity.
        mContext = context.getApplicationContext();
        mDeviceAttributesQuery = new DeviceAttributesQuery(mContext);

        mCredentialPrefs = SharedPrefCryptoFactory.create(mContext, "com.amazon.mp3_AccountCredentials");

        String deviceType = mCredentialPrefs.getString("account_device_type", "YOUR_ANDROID_DEVICE_TYPE_ID");
        // A repair runs for a null, empty or default value; an absent key reads as the default, so
        // it also triggers a repair.
        if (PlatformUtil.isFireOS() && (deviceType == null || deviceType.isEmpty() || "YOUR_ANDROID_DEVICE_TYPE_ID".equals(deviceType))) {
            setCorrectFOSDeviceType(deviceType);
        }
    }

    /**
     * Looks up the correct deviceType on Fire OS, stores it in the shared preferences and records a metric
     * @param deviceType the incorrect DTID
     */
    private void setCorrectFOSDeviceType(String deviceType) {
        // Substitutes a label for null, so the metric always carries a value.
        String incorrectDeviceType = deviceType == null ? "deviceTypeWasNull" : deviceType;

        final String directedId = MapAccount.getManager(mContext).getAccount();
        // The lookup runs on the io scheduler and the constructor returns first. Until onNext
        // stores the new value, getDeviceType returns the old one, and on error the value is left
        // unchanged.
        new MAPAccountDeviceTypeLookup(Boolean.TRUE).getAccountDeviceTypeObservable(mContext, directedId).subscribeOn(Schedulers.io()).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.error(TAG, "Error getting the deviceType from MAP", e);
            }

            @Override
            public void onNext(String deviceType) {
                Log.info(TAG, "setCorrectFOSDeviceType is completed, deviceType=" + deviceType);
                final SharedPreferences.Editor editor = mCredentialPrefs.edit();
                editor.putString("account_device_type", deviceType);
                editor.apply();

                // Records a count of 1, tagged with the rejected and the corrected device types.
                MinervaMetricsFactory.record("5yh19n0s", "fziu/2/08330400", "counter", 1L,
                        "IncorrectDeviceType", incorrectDeviceType, "CorrectedDeviceType", deviceType);
            }
        });
    }

    public void setAtMainCookieExpirationDate(long date) {
        final SharedPreferences.Editor editor = mCredentialPrefs.edit();
        editor.putLong("account_at_main_cookie_expiration_date", date);
        editor.apply();
    }

    public long getAtMainCookieExpirationDate() {
        // Returns 0 when no expiration date has been stored.
        return mCredentialPrefs.getLong("account_at_main_cookie_expiration_date", 0);
    }

    public void setCirrusNonce(final String nonce) {
        final SharedPreferences.Editor editor = mCredentialPrefs.edit();
        editor.putString("account_cirrus_nonce", nonce);
        editor.apply();
    }

    public String getCirrusNonce() {
        // Returns null when no nonce has been stored.
        return mCredentialPrefs.getString("account_cirrus_nonce", null);
    }

    public String getAccountId() {
        // Returns an empty string when absent, like the other string getters below except
        // getCirrusNonce.
        return mCredentialPrefs.getString("account_id", "");
    }

    public String getLastAccountId() {
        return mCredentialPrefs.getString("last_account_id", "");
    }

    public String getUsername() {
        return mCredentialPrefs.getString("account_username", "");
    }

    public boolean hasShownSsoWelcome() {
        // Reads the key written by setShowSsoWelcome, and is false until it is first set.
        return mCredentialPrefs.getBoolean("sso_acceptance_required", false);
    }

    public void setShowSsoWelcome(boolean bParam) {
        final SharedPreferences.Editor editor = mCredentialPrefs.edit();
        editor.putBoolean("sso_acceptance_required", bParam);
        editor.apply();
    }

    public boolean shouldPerformSignInTasks() {
        // Defaults to true, so sign-in tasks run until something stores false.
        return mCredentialPrefs.getBoolean("should_perform_sign_in_tasks", true);
    }

    public void setShouldPerformSignInTasks(boolean shouldPerformSignInTasks) {
        final SharedPreferences.Editor editor = mCredentialPrefs.edit();
        editor.putBoolean("should_perform_sign_in_tasks", shouldPerformSignInTasks);
        editor.apply();
    }

    /**
     * Returns the stored account device type.
     * Falls back to the android device type ID when none is stored.
     * @return The stored device type or our android device type
     */
    @NonNull
    public String getDeviceType() {
        // A stored default value on a platform where isFireOS is true is only logged and is still
        // returned. An absent key returns the default, so the result is never null.
        String deviceType = mCredentialPrefs.getString("account_device_type", null);
        if (deviceType != null) {
            if("YOUR_ANDROID_DEVICE_TYPE_ID".equals(deviceType) && PlatformUtil.isFireOS()) {
                Log.warning(TAG, "getDeviceType got Android DTID in fireOS");
            }
            return deviceType;
        } else {
            Log.warning(TAG, "getDeviceType get null value");
            return "YOUR_ANDROID_DEVICE_TYPE_ID";
        }
    }

    /**
     *
     * @return central device type registered to the customer's account
     */
    public String getCentralDeviceType() {
        // The preferences act as a cache. On a miss, the value is queried and stored only if it is
        // non-null. A failed query is logged and null is returned.
        String deviceType =
            mCredentialPrefs.getString("central_device_type", null);

        if (deviceType == null) {
            try {
                deviceType = mDeviceAttributesQuery.fetchCentralDeviceType();
                if(deviceType != null) {
                   setCentralDeviceType(deviceType);
                }
            } catch (final DeviceDataStoreException exception) {
                Log.error(TAG, "Couldn't retrieve central device type: ", exception);
            }
        }

        return deviceType;
    }

    public void setCentralDeviceType(String deviceType) {
        final SharedPreferences.Editor editor = mCredentialPrefs.edit();
        editor.putString("central_device_type", deviceType);
        editor.apply();
    }

    public String getDeviceId() {
        String deviceId = null;

        // When isFireOS is true, only the serial number is tried and the stored token device id is
        // ignored. A RuntimeException from the query is logged and leads to the fallback.
        if(PlatformUtil.isFireOS()) {
            try {
                deviceId = mDeviceAttributesQuery.fetchDeviceSerialNumber();
            } catch (RuntimeException exception) {
                Log.error(TAG, "Couldn't retrieve device serial number, fallback to use DeviceID.getId", exception);
            }
        } else {
            deviceId = mCredentialPrefs.getString("account_token_device_id", null);
        }

        if (deviceId == null) {
            // DeviceID.getId is the final fallback whenever the earlier source yields null.
            deviceId = DeviceID.getId(mContext);
        }

        return deviceId;
    }

    public void setAccountCreationDate(double accountDate) {
        final SharedPreferences.Editor editor = mCredentialPrefs.edit();

        // Convert the the double since SharedPreferences only supports primitive data types
        editor.putLong("account_creation_date", Double.doubleToRawLongBits(accountDate));
        editor.apply();
    }

    public double getAccountCreationDate() {
        // An absent key gives bits 0, which decode to 0.0.
        return Double.longBitsToDouble(mCredentialPrefs.getLong("account_creation_date", 0));
    }

    public void removeAll() {
        // The current id must be read before clear(). An editor applies clear() before its puts
        // whatever their order, so last_account_id survives. Example: with account_id "A",
        // afterwards getAccountId returns "" and getLastAccountId returns "A".
        final String lastAccountId = getAccountId();

        final SharedPreferences.Editor editor = mCredentialPrefs.edit();
        editor.clear();
        editor.putString("last_account_id", lastAccountId);
        editor.apply();
    }
}
