/*
 * Gathers what sign-in needs about one MAP account and returns it as a MAPAccountDataResponse.
 * getAccountDataFromMAP first takes the ADP token and private key from AdpProviderMAPR5. It then
 * reads the user name, device serial number and device type through
 * getAccountCustomerAttributeFromMAP, and the central device type from an optional
 * DeviceDataStore. Each attribute read blocks on a MAPFuture for up to 90 seconds in
 * getValueFromMAP, so callers must run it off the main thread.
 */
package com.amazon.music.signin;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.identity.auth.device.api.CustomerAttributeKeys;
import com.amazon.identity.auth.device.api.CustomerAttributeStore;
import com.amazon.identity.auth.device.api.DeviceDataStore;
import com.amazon.identity.auth.device.api.DeviceDataStoreException;
import com.amazon.identity.auth.device.api.MAPCallbackErrorException;
import com.amazon.identity.auth.device.api.MAPFuture;
import com.amazon.identity.auth.device.api.TokenManagement;
import com.amazon.music.authentication.AdpInfo;
import com.amazon.music.authentication.AuthenticationException;
import com.amazon.music.authentication.mapr5.AdpProviderMAPR5;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class to retrieve account data from MAP.
 */
class MAPAccountDataLookup {
   private static final Logger LOG = LoggerFactory.getLogger(MAPAccountDataLookup.class.getSimpleName());
   /**
    * Read on every lookup; when true the serial number attribute is never requested and an empty
    * string is used for it.
    */
   private final Boolean isFireOS;
   public MAPAccountDataLookup(@NonNull final Boolean isFireOS) {
      this.isFireOS = isFireOS;
   }
   /**
    * Retrieve account data from MAP
    * @param context Context
    * @param accountId Account ID
    * @param callerPackageName Caller package
    * @param tokenManagement TokenManagement
    * @param customerAttributeStore CustomerAttributeStore
    * @param deviceDataStore DeviceDataStore
    * @return MAPAccountDataResponse
    * @throws AuthenticationException
    * @throws MAPCallbackErrorException
    * @throws MAPEmptyReturnValueException
    * @throws DeviceDataStoreException
    * @throws InterruptedException
    * @throws ExecutionException
    * @throws TimeoutException
    */
   protected MAPAccountDataResponse getAccountDataFromMAP(@NonNull final Context context,
                                                          @NonNull final String accountId,
                                                          @NonNull final String callerPackageName,
                                                          @NonNull final TokenManagement tokenManagement,
                                                          @NonNull final CustomerAttributeStore customerAttributeStore,
                                                          @Nullable final DeviceDataStore deviceDataStore)
           throws AuthenticationException, MAPCallbackErrorException, MAPEmptyReturnValueException,
           DeviceDataStoreException, InterruptedException, ExecutionException, TimeoutException {
      // Validate.notNull throws NullPointerException with the given message, so bad arguments fail
      // before any MAP call is made.
      Validate.notNull(context, "Context cannot be null");
      Validate.notNull(accountId, "AccountId cannot be null");
      Validate.notNull(callerPackageName, "PackageName cannot be null");
      Validate.notNull(tokenManagement, "TokenManagement cannot be null");
      Validate.notNull(customerAttributeStore, "CustomerAttributeStore cannot be null");

      // A new provider is built per call, and the token and key are both taken from the one
      // AdpInfo it returns.
      final AdpProviderMAPR5 adpProviderMAPR5 = new AdpProviderMAPR5(context);
      final AdpInfo adpInfo = adpProviderMAPR5.getAdpInfo();
      LOG.info("DMMSignIn: getting adpToken");
      final String adpToken = adpInfo.adpToken;
      LOG.info("DMMSignIn: got adpToken. Getting private key string.");
      final String privateKeyString = adpInfo.privateKeyString;
      LOG.info("DMMSignIn: got private key string.");

      // Attribute keys are scoped to the caller's package; an empty user name is tolerated and
      // comes back as an empty string.
      final String userName = getAccountCustomerAttributeFromMAP(accountId,
                                                                 CustomerAttributeKeys.getUserNameKeyForPackage(callerPackageName),
                                                                 callerPackageName, customerAttributeStore);
      final String deviceSerialName;
      // On Fire OS the serial number is not requested, and the empty string still passes the
      // response's non-null check.
      if(isFireOS) {
         deviceSerialName = "";
      } else{
         deviceSerialName = getAccountCustomerAttributeFromMAP(accountId,
                                                               CustomerAttributeKeys.getDsnKeyForPackage(callerPackageName),
                                                               callerPackageName, customerAttributeStore);
      }
      // An empty device type or serial number makes the helper throw MAPEmptyReturnValueException,
      // which aborts the whole lookup.
      final String deviceType = getAccountCustomerAttributeFromMAP(accountId,
                                                                   CustomerAttributeKeys.getDeviceTypeKeyForPackage(callerPackageName),
                                                                   callerPackageName, customerAttributeStore);
      final String centralDeviceType;
      // Without a DeviceDataStore the central device type stays null, the one field
      // MAPAccountDataResponse accepts as null.
      if (deviceDataStore != null) {
         centralDeviceType = getAccountDeviceDataFromMAP("DeviceType", deviceDataStore);
      } else {
         centralDeviceType = null;
      }

      return new MAPAccountDataResponse(accountId, adpToken, privateKeyString, userName, deviceType, deviceSerialName,
                                        centralDeviceType);
   }

   /**
    * Requests one attribute with no options, waits for the bundle and extracts the value or the
    * attribute's default; a null or empty result goes to handleEmptyAttributeAndRecordMetric,
    * which either returns an empty string or throws.
    */
   private String getAccountCustomerAttributeFromMAP(@NonNull final String accountId,
                                                     @NonNull final String attributeName,
                                                     @NonNull final String packageName,
                                                     @NonNull final CustomerAttributeStore customerAttributeStore)
           throws MAPCallbackErrorException, MAPEmptyReturnValueException, DeviceDataStoreException,
                  InterruptedException, ExecutionException, TimeoutException {
      Validate.notNull(accountId, "AccountId cannot be null");
      Validate.notNull(attributeName, "AttributeName cannot be null");
      Validate.notNull(customerAttributeStore, "CustomerAttributeStore cannot be null");

      final MAPFuture<Bundle> future = customerAttributeStore.getAttribute(accountId, attributeName, null);
      final Bundle value = getValueFromMAP(future);
      final String valueOrAttributeDefault = CustomerAttributeStore.getValueOrAttributeDefault(value);
      // TextUtils.isEmpty is true for both null and zero-length strings, so a missing value and an
      // empty one are handled alike.
      if (TextUtils.isEmpty(valueOrAttributeDefault)) {
         return handleEmptyAttributeAndRecordMetric(attributeName, packageName, value);
      }
      return valueOrAttributeDefault;
   }

   /**
    * Compares the attribute name with the package's user name key: an empty user name logs and
    * returns "", letting sign-in continue, while an empty device type logs and throws
    * MAPEmptyReturnValueException carrying the MAP bundle.
    */
   protected String handleEmptyAttributeAndRecordMetric(@NonNull final String attributeName,
                                                        @NonNull final String packageName,
                                                        @NonNull final Bundle responseBundle)
           throws MAPEmptyReturnValueException {
      final String userNameKey = CustomerAttributeKeys.getUserNameKeyForPackage(packageName);

      if (attributeName.equals(userNameKey)) {
         LOG.error("Got empty username. Proceeding with sign in.");
         return "";
      }
      LOG.error("Error when getting attribute from MAP customer attribute store: got empty value for"
                        + "attribute name : {}. Throwing MAPEmptyReturnValueException. ", attributeName);
      throw new MAPEmptyReturnValueException(responseBundle);
   }

   /**
    * DeviceDataStoreException from the store propagates unchanged.
    */
   private String getAccountDeviceDataFromMAP(@NonNull final String key, @NonNull final DeviceDataStore deviceDataStore)
           throws DeviceDataStoreException{
      return deviceDataStore.getValue(key);
   }

   /**
    * Blocks the calling thread until MAP delivers the bundle, throwing TimeoutException after 90
    * seconds; callback failures surface as the declared exceptions.
    */
   protected Bundle getValueFromMAP(@NonNull final MAPFuture<Bundle> future)
           throws MAPCallbackErrorException, InterruptedException, ExecutionException, TimeoutException {
      Validate.notNull(future, "Future cannot be null");
      return future.get(90L, TimeUnit.SECONDS);
   }
}
