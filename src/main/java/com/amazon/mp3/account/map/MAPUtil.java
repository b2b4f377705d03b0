/*
 * Static, stateless helpers around MAP. One maps a MAP registration error code to a string
 * resource id for display. The other reads the hardware serial number with the call that fits the
 * running API level.
 */
package com.amazon.mp3.account.map;

import android.annotation.SuppressLint;
import android.os.Build;

import androidx.annotation.Nullable;

import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.PlatformUtil;
import com.amazon.mp3.util.ResourceUtil;

public class MAPUtil {
    private static final String TAG = MAPUtil.class.getSimpleName();

    /**
     * Map the error code from MAP to a string id for a string in R.string
     */
    public static int convertMAPErrorCodeToMessageId(int errorCode) {
        // Starting from the raw code means that if fromValue throws IndexOutOfBoundsException, the
        // caller gets the unchanged error code back rather than a resource id.
        int messageId = errorCode;
        // the errorCode is from RegistrationError, errorCode MUST a valid
        // Registration Error
        if (errorCode != -1) {
            try {
                MAPAccountManager.RegistrationError mapAccountError = MAPAccountManager.RegistrationError
                        .fromValue(errorCode);
                // For example, a code that fromValue turns into NETWORK_FAILURE yields the app's
                // shared no-connection string id instead of an SSO error string.
                switch (mapAccountError) {
                    case NETWORK_FAILURE:
                        messageId = ResourceUtil.getNoConnectionStringId();
                        break;
                    case BAD_REQUEST:
                        messageId = R.string.dmusic_sso_auth_error_113;
                        break;
                    case CUSTOMER_NOT_FOUND:
                        messageId = R.string.dmusic_auth_devicemaster_error_customer_not_found;
                        break;
                    // Both the already-registered and the account-exists errors show the same
                    // device-already-registered message.
                    case DEVICE_ALREADY_REGISTERED:
                    case ACCOUNT_ALREADY_EXISTS:
                        messageId = R.string.dmusic_auth_devicemaster_error_device_already_registered;
                        break;
                    case DUPLICATE_DEVICE_NAME:
                        messageId = R.string.dmusic_auth_devicemaster_error_duplicate_account_name;
                        break;
                    case AUTHENTICATION_FAILED:
                        messageId = R.string.dmusic_sso_auth_error_112;
                        break;
                    case PARSE_ERROR:
                        messageId = R.string.dmusic_sso_auth_error_115;
                        break;
                    case REGISTER_FAILED:
                        messageId = R.string.dmusic_sso_auth_error_116;
                        break;
                    case UNRECOGNIZED:
                        messageId = R.string.dmusic_sso_auth_error_117;
                        break;
                    case DEREGISTER_FAILED:
                        messageId = R.string.dmusic_sso_auth_error_114;
                        break;
                    // Any RegistrationError value not listed above falls back to the generic error
                    // 118 string.
                    default:
                        messageId = R.string.dmusic_sso_auth_error_118;
                        break;
                }

            } catch (IndexOutOfBoundsException e) {
                // should never reach here
            }
        } else {
            // error while parsing on map side
            messageId = R.string.dmusic_sso_auth_error_111;
        }

        return messageId;
    }

    /***
     * @return The value of Build.getSerial() on API 26 and above (null if it cannot be read),
     * or the value of the Build.SERIAL field on older versions
     */
    @SuppressLint("MissingPermission")
    @Nullable
    public static String getDeviceSerialNumber() {
        String serialNumber = null;
        // On API 26 and above the serial comes from Build.getSerial, which needs a phone-state
        // permission. Without it, getSerial throws SecurityException, which is logged and leaves
        // the result null.
        if (PlatformUtil.isVersionOrGreater(26)) {
            try {
                serialNumber = Build.getSerial();
            } catch (SecurityException ex) {
                Log.error(TAG, "Cannot get Build.getSerial()." +
                        " No READ_PHONE_STATE or READ_PRIVILEGED_PHONE_STATE permission granted: " +
                        ex.getMessage()
                );
            } catch (Exception ex) {
                // Any other failure is also logged and leaves null, so a failed read reaches the
                // caller as null rather than as an exception.
                Log.error(TAG, "Cannot get Build.getSerial()", ex);
            }
        } else {
            serialNumber = Build.SERIAL;
        }

        return serialNumber;
    }
}
