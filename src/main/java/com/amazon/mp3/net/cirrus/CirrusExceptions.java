/*
 * Turns error codes from the Cirrus library service into typed exceptions. getMappedException
 * looks the code up in a static table filled once at class initialisation. It builds the matching
 * subclass through its no-argument constructor, attaches the service message and hands the result
 * to BlueMoonExceptionsUtil. Codes not in the table yield a plain CirrusException carrying the
 * code. Several subclasses also expose static hasBeenDetected/setDetected pairs that read and
 * write a boolean setting keyed by a string resource, independent of any exception instance.
 */
package com.amazon.mp3.net.cirrus;

import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.net.service.ServiceException;
import com.amazon.mp3.util.Log;

import java.util.HashMap;

/**
 * This class identifies any exceptions that will be thrown by the Cirrus request dispatchers
 */
public abstract class CirrusExceptions {

    /**
     * Maps each service error code to the exception subclass built for it. Most types are
     * registered under both the namespaced "com.amazon.cirrus.libraryservice#Name" form and the
     * bare "Name", so either spelling resolves the same way. The map is filled only in the static
     * block and is not changed afterwards.
     */
    private static final HashMap<String, Class<? extends CirrusException>> EXCEPTION_TYPE_MAP;

    /**
     * Looks up the correct subclass of CirrusException based on the errorCode
     * provided. If the errorCode is not listed in EXCEPTION_TYPE_MAP, then the normal
     * CirrusException is instantiated.
     *
     * @param errorCode error type reported by the service
     * @param awsErrorMessage error message reported by the service
     * @return a CirrusException or a subclass thereof.
     */
    public static CirrusException getMappedException(final String errorCode, final String awsErrorMessage) {
        // Always requests DetectType.Detect, so each exception built from a mapped code is passed
        // to BlueMoonExceptionsUtil.
        return getMappedException(errorCode, awsErrorMessage, BlueMoonExceptionsUtil.DetectType.Detect);
    }

    /**
     * Performs the lookup and construction; detectType decides whether the detection step runs,
     * and Dont_Detect skips it. It never returns null.
     */
    private static CirrusException getMappedException(final String errorCode,
                                              final String awsErrorMessage,
                                              final BlueMoonExceptionsUtil.DetectType detectType) {
        CirrusException exception;
        // A null or unlisted errorCode gets null from the map, since no null key is registered,
        // and falls through to the plain CirrusException below. Example: "StorageException" and
        // "com.amazon.cirrus.libraryservice#StorageException" both give StorageException.class,
        // while "UnknownCode" gives null.
        final Class<? extends CirrusException> exceptionClass = EXCEPTION_TYPE_MAP.get(errorCode);
        if (exceptionClass != null) {
            try {
                // Reflective creation uses the subclass's no-argument constructor, which chains to
                // CirrusException(). On this path errorCode is therefore not passed to
                // ServiceException; only the AWS message is attached next.
                exception = exceptionClass.newInstance();
                exception.setAwsErrorMessage(awsErrorMessage);
            } catch (Exception e) {
                Log.error("CirrusExceptions", "Unable to instantiate a child CirrusException", e);
                // Any failure to instantiate, such as a missing accessible no-argument
                // constructor, falls back to the base type, which keeps errorCode, unlike the
                // subclass path.
                exception = new CirrusException(errorCode, awsErrorMessage);
            }

            // Detection runs only for mapped codes, including when instantiation fell back to the
            // base class. Unknown codes never reach BlueMoonExceptionsUtil.
            if (detectType != BlueMoonExceptionsUtil.DetectType.Dont_Detect) {
                BlueMoonExceptionsUtil.detectBlueMoonException(exception, detectType);
            }
            // This is logged even after the fallback above, so the message alone does not prove a
            // subclass was built.
            Log.verbose("CirrusExceptions", "Throwing type specific, subclassed CirrusException");
        } else {
            // Unmapped code: the raw code goes to ServiceException and the service message is kept
            // on the exception.
            exception = new CirrusException(errorCode, awsErrorMessage);
        }

        return exception;
    }

    static {
        // Runs once when the class is initialised, before any getMappedException call can read the
        // map.
        EXCEPTION_TYPE_MAP = new HashMap<String, Class<? extends CirrusException>>();

        EXCEPTION_TYPE_MAP.put("com.amazon.cirrus.libraryservice#AuthenticationException",
                AuthenticationException.class);
        EXCEPTION_TYPE_MAP.put("AuthenticationException",
                AuthenticationException.class);

        EXCEPTION_TYPE_MAP.put("com.amazon.cirrus.libraryservice#InvalidParameterException",
                InvalidParameterException.class);
        EXCEPTION_TYPE_MAP.put("InvalidParameterException",
                InvalidParameterException.class);

        // Only the bare "MalformedInput" spelling is registered, so a namespaced form of it gets
        // the plain CirrusException.
        EXCEPTION_TYPE_MAP.put("MalformedInput",
                MalformedInputException.class);

        EXCEPTION_TYPE_MAP.put("com.amazon.cirrus.libraryservice#StorageException",
                StorageException.class);
        EXCEPTION_TYPE_MAP.put("StorageException",
                StorageException.class);

        EXCEPTION_TYPE_MAP.put("com.amazon.cirrus.libraryservice#CirrusGeneralException",
                CirrusGeneralException.class);
        EXCEPTION_TYPE_MAP.put("CirrusGeneralException",
                CirrusGeneralException.class);

        EXCEPTION_TYPE_MAP.put("com.amazon.cirrus.libraryservice#InvalidPaymentMethodException",
                InvalidPaymentMethodException.class);
        EXCEPTION_TYPE_MAP.put("InvalidPaymentMethodException",
                InvalidPaymentMethodException.class);

        // These two keys are registered again further down with DeviceException. Because
        // HashMap.put replaces the value, the later entries decide what is returned.
        EXCEPTION_TYPE_MAP.put("com.amazon.cirrus.libraryservice#DeviceException",
                DeviceRegistrationException.class);
        EXCEPTION_TYPE_MAP.put("DeviceException",
                DeviceRegistrationException.class);

        EXCEPTION_TYPE_MAP.put("com.amazon.cirrus.libraryservice#InvalidTermsOfServiceException",
                InvalidTermsOfServiceException.class);
        EXCEPTION_TYPE_MAP.put("InvalidTermsOfServiceException",
                InvalidTermsOfServiceException.class);

        EXCEPTION_TYPE_MAP.put("com.amazon.cirrus.libraryservice#AccountNotFoundException",
                AccountNotFoundException.class);
        EXCEPTION_TYPE_MAP.put("AccountNotFoundException",
                AccountNotFoundException.class);

        EXCEPTION_TYPE_MAP.put("com.amazon.cirrus.libraryservice#AccountLockedException",
                AccountLockedException.class);
        EXCEPTION_TYPE_MAP.put("AccountLockedException",
                AccountLockedException.class);

        EXCEPTION_TYPE_MAP.put("com.amazon.cirrus.libraryservice#InvalidCustomerException",
                InvalidCustomerException.class);
        EXCEPTION_TYPE_MAP.put("InvalidCustomerException",
                InvalidCustomerException.class);

        EXCEPTION_TYPE_MAP.put("com.amazon.cirrus.libraryservice#FileBinaryDataNotFoundException",
                FileBinaryDataNotFoundException.class);
        EXCEPTION_TYPE_MAP.put("FileBinaryDataNotFoundException",
                FileBinaryDataNotFoundException.class);

        EXCEPTION_TYPE_MAP.put("com.amazon.cirrus.libraryservice#MetadataNotFoundException",
                MetadataNotFoundException.class);
        EXCEPTION_TYPE_MAP.put("MetadataNotFoundException",
                MetadataNotFoundException.class);

        EXCEPTION_TYPE_MAP.put("com.amazon.cirrus.libraryservice#StorageLimitException",
                StorageLimitException.class);
        EXCEPTION_TYPE_MAP.put("StorageLimitException",
                StorageLimitException.class);

        EXCEPTION_TYPE_MAP.put("com.amazon.cirrus.libraryservice#DownloadLimitationBreachException",
                DownloadLimitationBreachException.class);
        EXCEPTION_TYPE_MAP.put("DownloadLimitationBreachException",
                DownloadLimitationBreachException.class);

        EXCEPTION_TYPE_MAP.put("com.amazon.cirrus.libraryservice#PurchaseException",
                PurchaseException.class);
        EXCEPTION_TYPE_MAP.put("PurchaseException",
                PurchaseException.class);

        EXCEPTION_TYPE_MAP.put("com.amazon.cirrus.libraryservice#OrderNotFoundException",
                OrderNotFoundException.class);
        EXCEPTION_TYPE_MAP.put("OrderNotFoundException",
                OrderNotFoundException.class);

        EXCEPTION_TYPE_MAP.put("com.amazon.cirrus.libraryservice#ConcurrentStreamingDeviceException",
                ConcurrentStreamingDeviceException.class);
        EXCEPTION_TYPE_MAP.put("ConcurrentStreamingDeviceException",
                ConcurrentStreamingDeviceException.class);

        EXCEPTION_TYPE_MAP.put("com.amazon.cirrus.libraryservice#MessageNotFoundException",
                MessageNotFoundException.class);
        EXCEPTION_TYPE_MAP.put("MessageNotFoundException",
                MessageNotFoundException.class);

        EXCEPTION_TYPE_MAP.put("com.amazon.cirrus.libraryservice#StreamingDeviceNotAuthorizedException",
                StreamingDeviceNotAuthorizedException.class);
        EXCEPTION_TYPE_MAP.put("StreamingDeviceNotAuthorizedException",
                StreamingDeviceNotAuthorizedException.class);

        EXCEPTION_TYPE_MAP.put("com.amazon.cirrus.libraryservice#DeviceNotAuthorizedException",
                DeviceNotAuthorizedException.class);
        EXCEPTION_TYPE_MAP.put("DeviceNotAuthorizedException",
                DeviceNotAuthorizedException.class);

        EXCEPTION_TYPE_MAP.put("com.amazon.cirrus.libraryservice#AccountNotVerifiedException",
                AccountNotVerifiedException.class);
        EXCEPTION_TYPE_MAP.put("AccountNotVerifiedException",
                AccountNotVerifiedException.class);

        // Replaces the DeviceRegistrationException entries for the same two keys, so
        // "DeviceException" in either spelling yields DeviceException. After initialisation no key
        // maps to DeviceRegistrationException.
        EXCEPTION_TYPE_MAP.put("com.amazon.cirrus.libraryservice#DeviceException",
                DeviceException.class);
        EXCEPTION_TYPE_MAP.put("DeviceException",
                DeviceException.class);

        EXCEPTION_TYPE_MAP.put("com.amazon.cirrus.libraryservice#DependencyFailureException",
                DependencyFailureException.class);
        EXCEPTION_TYPE_MAP.put("DependencyFailureException",
                DependencyFailureException.class);

        EXCEPTION_TYPE_MAP.put("com.amazon.cirrus.libraryservice#DependencyTimeoutException",
                DependencyTimeoutException.class);
        EXCEPTION_TYPE_MAP.put("DependencyTimeoutException",
                DependencyTimeoutException.class);
    }

    /**
     * Base type for every error built here; it adds the service-supplied message to
     * ServiceException. Its constructors are package-private, so only code in this package can
     * create instances directly, as getMappedException and the subclasses' implicit constructors
     * do.
     */
    public static class CirrusException extends ServiceException {

        /**
         * Free-text message from the service, kept apart from the error code. It stays null when
         * built through the no-argument constructor until setAwsErrorMessage is called.
         */
        private String mAwsErrorMessage;

        /**
         * Used by the subclasses' implicit constructors, which getMappedException invokes
         * reflectively; the message is filled in afterwards.
         */
        CirrusException() {
            mAwsErrorMessage = null;
        }

        public void setAwsErrorMessage(final String awsErrorMessage) {
            mAwsErrorMessage = awsErrorMessage;
        }

        public String getAwsErrorMessage() {
            return mAwsErrorMessage;
        }

        /**
         * Used for unmapped codes and instantiation fallbacks: the code goes to ServiceException
         * and the message is kept here.
         */
        CirrusException(final String errorCode, String awsErrorMessage) {
            super(errorCode);
            mAwsErrorMessage = awsErrorMessage;
        }

        /**
         * Form with no service message, so getAwsErrorMessage returns null.
         */
        CirrusException(final String errorCode) {
            this(errorCode, null);
        }
    }

    public static class CirrusGeneralException extends CirrusException {}

    public static class InvalidParameterException extends CirrusException {}

    public static class MalformedInputException extends CirrusException {}

    public static class AuthenticationException extends CirrusException {}

    public static class InvalidCustomerException extends CirrusException {}

    public static class InvalidTermsOfServiceException extends CirrusException {}

    /**
     * Groups the account-related errors so callers can catch them together. Being abstract, it is
     * never created directly and has no map entry.
     */
    public static abstract class InvalidAccountException extends CirrusException {
        /**
         * Package-private, so subclasses must be declared in this package.
         */
        InvalidAccountException() {}
    }
    /**
     * getMappedException never returns this type, because its map entries are replaced by
     * DeviceException in the static block. Its flag uses a different setting from
     * DeviceException's.
     */
    public static class DeviceRegistrationException extends InvalidAccountException {
        public static boolean hasBeenDetected() {
            // The flag is a boolean setting under this resource key, not a field on an instance.
            // It reports whatever setDetected last wrote, whichever code wrote it.
            return SettingsUtil.getBooleanPref(R.string.setting_key_device_exception_detected);
        }

        public static void setDetected(final boolean detected) {
            SettingsUtil.setBooleanPref(R.string.setting_key_device_exception_detected, detected);
        }
    }
    public static class AccountNotFoundException extends InvalidAccountException {}

    public static class AccountLockedException extends InvalidAccountException {}

    /**
     * Has no map entry, so getMappedException never produces it. Only its static flag pair ties it
     * to stored state.
     */
    public static class CloudPlayerHomeChangedException extends InvalidAccountException {
        public static boolean hasBeenDetected() {
            return SettingsUtil.getBooleanPref(R.string.setting_key_cloud_player_home_changed);
        }

        public static void setDetected(final boolean detected) {
            SettingsUtil.setBooleanPref(R.string.setting_key_cloud_player_home_changed, detected);
        }
    }

    /**
     * Mapped from both InvalidPaymentMethodException spellings; through its parent it can be
     * caught as an InvalidAccountException.
     */
    public static class InvalidPaymentMethodException extends InvalidAccountException {
        public static boolean hasBeenDetected() {
            return SettingsUtil.getBooleanPref(R.string.setting_key_invalid_payment_method_detected);
        }

        public static void setDetected(final boolean detected) {
            SettingsUtil.setBooleanPref(R.string.setting_key_invalid_payment_method_detected, detected);
        }
    }

    public static class StorageException extends CirrusException {}

    public static class FileBinaryDataNotFoundException extends CirrusException {}

    public static class MetadataNotFoundException extends CirrusException {}

    public static class StorageLimitException extends CirrusException {}

    public static class DownloadLimitationBreachException extends CirrusException {}

    public static class PurchaseException extends CirrusException {}

    public static class OrderNotFoundException extends CirrusException {}

    public static class ConcurrentStreamingDeviceException extends CirrusException {}

    public static class MessageNotFoundException extends CirrusException {}

    public static class StreamingDeviceNotAuthorizedException extends CirrusException {}

    /**
     * Its flag key is separate from StreamingDeviceNotAuthorizedException, which has no flag pair.
     */
    public static class DeviceNotAuthorizedException extends CirrusException {
        public static boolean hasBeenDetected() {
            return SettingsUtil.getBooleanPref(R.string.setting_key_device_authorized_exception);
        }

        public static void setDetected(final boolean detected) {
            SettingsUtil.setBooleanPref(R.string.setting_key_device_authorized_exception, detected);
        }
    }

    public static class AccountNotVerifiedException extends CirrusException {
        public static boolean hasBeenDetected() {
            return SettingsUtil.getBooleanPref(R.string.setting_key_account_not_verified_exception);
        }

        public static void setDetected(final boolean detected) {
            SettingsUtil.setBooleanPref(R.string.setting_key_account_not_verified_exception, detected);
        }
    }

    /**
     * Follows the same flag pattern on its own setting key, separate from the one
     * DeviceRegistrationException uses.
     */
    public static class DeviceException extends CirrusException {
        public static boolean hasBeenDetected() {
            return SettingsUtil.getBooleanPref(R.string.setting_key_device_exception);
        }

        public static void setDetected(final boolean detected) {
            SettingsUtil.setBooleanPref(R.string.setting_key_device_exception, detected);
        }
    }

    /**
     * Failure and timeout each keep a separate flag, so setting one does not change the other.
     */
    public static class DependencyFailureException extends CirrusException {
        public static boolean hasBeenDetected() {
            return SettingsUtil
                    .getBooleanPref(R.string.setting_key_dependency_failure_exception);
        }

        public static void setDetected(final boolean detected) {
            SettingsUtil.setBooleanPref(R.string.setting_key_dependency_failure_exception, detected);
        }
    }

    public static class DependencyTimeoutException extends CirrusException {
        public static boolean hasBeenDetected() {
            return SettingsUtil
                    .getBooleanPref(R.string.setting_key_dependency_timeout_exception);
        }

        public static void setDetected(final boolean detected) {
            SettingsUtil.setBooleanPref(R.string.setting_key_dependency_timeout_exception, detected);
        }
    }
}
