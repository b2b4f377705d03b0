package com.amazon.mp3.prime;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.AccountRequestUtil;
import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.account.credentials.AccountCredentialUtil;
import com.amazon.mp3.net.stratus.StratusRequest;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.Log;
import com.amazon.music.account.AccountManagerSingleton;
import com.amazon.music.account.DataNotReadyException;
import com.amazon.music.account.Device;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceAuthorizationManager {

    private static final String TAG = DeviceAuthorizationManager.class.getSimpleName();
    private static DeviceAuthorizationManager sInstance;
    private Context mContext = AmazonApplication.getContext();

    private boolean mHasAttemptedAutoAuthorization = false;

    private DeviceAuthorizationManager(){}

    public static DeviceAuthorizationManager getInstance() {
        if (sInstance == null) {
            sInstance = new DeviceAuthorizationManager();
        }
        return sInstance;
    }

    private SharedPreferences getSharedPreference() {
        return mContext.getSharedPreferences("com.amazon.mp3_DeviceAuthorizationManager", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
    }

    /**
     * Each toString() returns exactly the constant name, so a stored string read back through
     * valueOf() gives the same constant.
     */
    public enum AuthorizationAvailability {
        AUTHORIZABLE("AUTHORIZABLE"),               // device can be authorized
        DEAUTHORIZABLE("DEAUTHORIZABLE"),           // device can be deauthorized
        TRANSFERRABLE("TRANSFERRABLE"),             // device can be deauthorized then authorized
        NONTRANSFERRABLE("NONTRANSFERRABLE"),       // device can't be transferred to any device/account
        UNKNOWN("UNKNOWN");                         // unknown

        private final String mAuthState;
        AuthorizationAvailability(final String authorized) {
            mAuthState = authorized;
        }

        @Override
        public String toString() {
            return mAuthState;
        }
    }

    public enum CurrentAuthorizationState {
        AUTHORIZED("AUTHORIZED"),       // device currently authorized
        DEAUTHORIZED("DEAUTHORIZED"),   // device can be authorized
        NEVER_AUTHORIZED("NEVER_AUTHORIZED");   //device has never been authorized

        private final String mAuthState;

        CurrentAuthorizationState(final String authorized) {
            mAuthState = authorized;
        }

        @Override
        public String toString() {
            return mAuthState;
        }
    }

    /**
     * Sends a request to AccountManager to update the device information
     */
    public void refresh() {
        // Refreshes only when signed in, online and cloud support is on. Otherwise the saved
        // states and the timestamp stay unchanged.
        if (AccountCredentialUtil.get().isSignedIn() && ConnectivityUtil.hasAnyInternetConnection() &&
                AmazonApplication.getCapabilities().shouldCloudBeSupported()) {
            JSONObject response = execute(StratusRequest.RetrieveDevice);
            saveAuthorizedResponse(response);
            //Initializes AccountManager with additional information about the device including current device authorization status
            AccountManagerSingleton.get().updateDevices();
            // A refresh also restarts the 1800 second prime refresh throttle.
            updatePrimeAuthorizationTimestamp();
        } else {
            Log.info(TAG, "Device Authorization not refreshed");
        }
    }

    /**
     * Checks whether the device is currently authorized, using the state last
     * saved from a device response (device.currentState.deviceAuthState).
     *
     * @return true if device is authorized
     */
    public boolean isAuthorized() {
        // A missing key counts as DEAUTHORIZED, so a fresh install or a cleared store reports not
        // authorized.
        CurrentAuthorizationState currentState = CurrentAuthorizationState.valueOf(
                getSharedPreference().getString("currentState", CurrentAuthorizationState.DEAUTHORIZED.toString()));

        if(CurrentAuthorizationState.AUTHORIZED == currentState) {
            return true;
        } else {
            return false;
        }
    }

    private AuthorizationAvailability getAvailableAuthorizationState() {
        // A missing key gives UNKNOWN, which makes autoAuthorize() refresh before deciding.
        return AuthorizationAvailability.valueOf(getSharedPreference().getString("availableState", AuthorizationAvailability.UNKNOWN.toString()));
    }

    /**
     * Tries to authorize the device
     *
     * @return true if authorized succeeded
     */
    public boolean authorizeDevice() {
        JSONObject response = execute(StratusRequest.AuthorizeDevice);
        CurrentAuthorizationState currentState = saveAuthorizedResponse(response);
        //Updates device information with authorization status
        AccountManagerSingleton.get().updateDevices();
        return (CurrentAuthorizationState.AUTHORIZED == currentState);
    }

    /**
     * Returns null when the response is null or a field is missing, and the saved states are then
     * left unchanged.
     */
    private CurrentAuthorizationState saveAuthorizedResponse(final JSONObject response) {
        CurrentAuthorizationState currentState = null;
        try {
            if (response != null) {
                // Both fields are read before any write, so a missing field stores neither key.
                String currentStateString = response.getJSONObject("device").getJSONObject("currentState").getString("deviceAuthState");
                String availableStateString = response.getJSONObject("device").getJSONObject("availableState").getString("nextState");

                // valueOf() runs before the editor, so an unrecognised state string throws out of
                // this method and nothing is saved.
                currentState = CurrentAuthorizationState.valueOf(currentStateString);

                SharedPreferences.Editor editor = getSharedPreference().edit();
                editor.putString("currentState", currentStateString);
                editor.putString("availableState", availableStateString);
                editor.apply();
            }
        } catch (JSONException e) {
            logException("Error parsing response to check if authorized", e);
        }
        return currentState;
    }

    /**
     * Checks whether the device is prime authorized by checking capabilities from AccountManager Device Object
     *
     * @return true if device is prime authorized
     */
    public boolean isPrimeAuthorized() {
        try {
            return AccountManagerSingleton.get().getDevice().getCapabilities().contains(Device.Capability.RETRIEVE_ROBIN_CONTENT);
        } catch (DataNotReadyException e) {
            return false;
        }
    }

    // Time in seconds that must pass before prime authorization is refreshed.
    private static final int PRIME_AUTH_THROTTLE_THRESHOLD_SECS = 1800;

    public boolean shouldRefreshPrimeAuthorization() {
        // The default of 0 makes the first check after install or clear always return true.
        long lastTimestampSecs = getSharedPreference().getLong("isPrimeAuthorizedTimestampSecs", 0);
        long currentTimestampSecs = System.currentTimeMillis() / 1000;
        // The check is strictly greater than the threshold. If the timestamp was saved at 1000, a
        // check at 2800 returns false and one at 2801 returns true.
        return (currentTimestampSecs - lastTimestampSecs) > PRIME_AUTH_THROTTLE_THRESHOLD_SECS;
    }

    /**
     * Authorize the device for prime
     *
     * @return true if prime authorize call was successful
     */
    public boolean primeAuthorizeDevice() {
        // The timestamp is written before the call, so a failed prime authorization also waits out
        // the throttle.
        updatePrimeAuthorizationTimestamp();
        return  AccountManagerSingleton.get().catalogAuthorizeDevice();
    }

    private void updatePrimeAuthorizationTimestamp() {
        SharedPreferences.Editor editor = getSharedPreference().edit();
        editor.putLong("isPrimeAuthorizedTimestampSecs",  System.currentTimeMillis()/1000);
        editor.apply();
    }

    public int getPrimeDeviceLimit() {
        try {
            return AccountManagerSingleton.get().getDeviceCapabilities().getMaxCatalogDeviceAuthorizations();
        } catch (DataNotReadyException e) {
            // This fallback is used when account data is not ready yet.
            return 4;
        }
    }

    public int getRemainingDeviceAuthorizations() {
        try {
            return AccountManagerSingleton.get().getDeviceAuthorizations().getRemainingLibraryDeviceAuthorizations();
        } catch (DataNotReadyException e) {
            // Returning 0 when data is not ready makes deviceTransferLimitReached() report true.
            return 0;
        }
    }

    private JSONObject execute(StratusRequest stratusRequest) {
        return execute(stratusRequest, null);
    }

    /**
     * Returns null if the parameters cannot be built or the request throws. The same device type
     * and ID go out as both source and target.
     */
    private JSONObject execute(StratusRequest stratusRequest, JSONObject requestParams) {
        if (requestParams == null) {
            requestParams = new JSONObject();
        }
        JSONObject response = null;

        try {
            AccountCredentialStorage storage = AccountCredentialStorage.get();
            requestParams.put("deviceType", storage.getDeviceType());
            requestParams.put("targetDeviceType", storage.getDeviceType());
            requestParams.put("deviceId", storage.getDeviceId());
            requestParams.put("targetDeviceId", storage.getDeviceId());
            // Only AuthorizeDevice asks the server to grant the capability that
            // isPrimeAuthorized() checks for.
            if (stratusRequest == StratusRequest.AuthorizeDevice) {
                JSONArray deviceCapabilities = new JSONArray();
                deviceCapabilities.put("RETRIEVE_ROBIN_CONTENT");

                requestParams.put("capabilitiesToGrant", deviceCapabilities);
            }
        } catch (JSONException e) {
            logException("Error inserting request parameters", e);
            return response;
        }
        try {
            response = stratusRequest.execute(requestParams);
        } catch (Exception e) {
            logException("Error obtaining StratusRequest response", e);
        }
        return response;
    }

    private void logException(final String message, final Exception e) {
        Log.error(TAG, message, e);
    }

    /**
     * Attempts to authorize device for Prime without user intervention
     *
     * @return true if device is authorized
     */
    public boolean autoAuthorize(Context context) {
        //Synchronizes Device information
        //RetrieveDevice - gets authorization status of device
        boolean isDeviceAuthorized = false;
        // If account data is not ready, the device counts as not authorized.
        try {
            isDeviceAuthorized = AccountManagerSingleton.get().getDevice().getAuthorizationState() == Device.AuthorizationState.AUTHORIZED;
        }catch(DataNotReadyException e){
        }
        // Refresh when the saved state disagrees with AccountManager or the throttle has expired.
        if((isAuthorized()  != isDeviceAuthorized) || shouldRefreshPrimeAuthorization()) {
            refresh();
        }

        // This is read again because refresh() may have rewritten the saved state.
        boolean isAuthorized = isAuthorized();
        //device is already registered, try to prime authorize without account verification
        if(isAuthorized && !isPrimeAuthorized()){
            // A failure here is only logged and does not change the result.
            if(!primeAuthorizeDevice()){
                Log.error(TAG, "Failed to prime authorize device");
            }
        }

        // Only reports success when both the saved state and AccountManager agree.
        if(isDeviceAuthorized && isAuthorized){
            Log.debug(TAG, "Device is already authorized");
            return true;
        }

        // After one failed attempt, this returns false until a later success clears the flag. The
        // singleton keeps the flag for the life of the process.
        if(mHasAttemptedAutoAuthorization){
            return false;
        }
        // If we don't yet know if the device is authorizable, sync now
        if (getAvailableAuthorizationState() == AuthorizationAvailability.UNKNOWN) {
            refresh();
        }
        if (!canAutoAuthorizeDevice()) {
            Log.debug(TAG, "Device in invalid availableState for autoAuthorize");
            mHasAttemptedAutoAuthorization = true;
            return false;
        }
        try {
            // Either verification source is enough. If neither is verified, the flag stays unset
            // and a later call tries again.
            if(AccountRequestUtil.getAccountDetails(context).getAccountVerified() || AccountManagerSingleton.get().getUser().isAccountVerified()){
                if(authorizeDevice()){
                    Log.info(TAG, "AutoAuthorize Success");
                    mHasAttemptedAutoAuthorization = false;
                    AccountRequestUtil.refreshAndStoreAccountDetailsForCurrentUser(mContext);
                    AccountManagerSingleton.get().updateDevices();
                    return true;
                }
                // The flag is set only when the authorize request fails. Exceptions leave it
                // unset.
                mHasAttemptedAutoAuthorization = true;
            }
        } catch(Exception e){
            Log.error(TAG, "Exception trying to autoauth", e);
        }
        Log.info(TAG, "AutoAuthorize Fail");
        return false;
    }

    /**
     * Check whether the device is authorizable or transferrable to the user
     *
     * @return true if device is authorizable or transferrable
     */
    public boolean canAutoAuthorizeDevice() {
        return (getAvailableAuthorizationState() == AuthorizationAvailability.AUTHORIZABLE ||
                getAvailableAuthorizationState() == AuthorizationAvailability.TRANSFERRABLE);
    }

    /**
     * Check whether the device cannot be transferred
     */
    public boolean cannotTransferDevice() {
        return (getAvailableAuthorizationState() == AuthorizationAvailability.NONTRANSFERRABLE);
    }

    /** Returns whether the user has reached their limit of the number of
     * capable devices that can be authorized.
     * @return true if no device authorizations remain
     */
    public boolean deviceTransferLimitReached() {
        return getRemainingDeviceAuthorizations() <= 0;
    }

    /**
     * Only currentState changes. availableState and the prime timestamp keep their values.
     */
    public void setDeviceNotAuthorized() {
        SharedPreferences.Editor editor = getSharedPreference().edit();
        editor.putString("currentState", CurrentAuthorizationState.DEAUTHORIZED.toString());
        editor.apply();
    }

    public void removeAll() {
        SharedPreferences.Editor editor = getSharedPreference().edit();
        editor.clear();
        // commit() writes synchronously, unlike apply() elsewhere, so the cleared state is on disk
        // before this returns.
        editor.commit();
    }
}
