package com.amazon.music.signin;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.apache.commons.lang3.Validate;

/**
 * MAPAccountDataResponse object will hold Account data
 */
class MAPAccountDataResponse {
   /**
    * Immutable holder. Every field but centralDeviceType is checked non-null at construction, so
    * no getter except getCentralDeviceType returns null.
    */
   private final String accountId;
   private final String adpToken;
   private final String privateKeyString;
   private final String username;
   private final String deviceType;
   private final String deviceId;
   private final String centralDeviceType;

   /**
    * Creates a new MAPAccountDataResponse object.
    * @param accountId the accountId
    * @param adpToken the adpToken
    * @param privateKeyString the private Key string
    * @param username the username
    * @param deviceType the device type
    * @param deviceId the device ID
    * @param centralDeviceType the central device type, may be null
    */
   protected MAPAccountDataResponse(@NonNull String accountId,
                                    @NonNull final String adpToken,
                                    @NonNull final String privateKeyString,
                                    @NonNull final String username,
                                    @NonNull final String deviceType,
                                    @NonNull final String deviceId,
                                    @Nullable final String centralDeviceType) {
      // Empty strings pass these checks. On Fire OS deviceId is always "", and username is "" when
      // MAP had none.
      Validate.notNull(accountId, "AccountId cannot be null");
      Validate.notNull(username, "Username cannot be null");
      Validate.notNull(adpToken, "DeviceToken cannot be null");
      Validate.notNull(privateKeyString, "PrivateKey cannot be null");
      Validate.notNull(deviceType, "DeviceType cannot be null");
      Validate.notNull(deviceId, "DeviceId cannot be null");
      this.accountId = accountId;
      this.adpToken = adpToken;
      this.privateKeyString = privateKeyString;
      this.username = username;
      this.deviceType = deviceType;
      this.deviceId = deviceId;
      this.centralDeviceType = centralDeviceType;
   }

   protected String getAccountDataAccountId() {
      return accountId;
   }

   protected String getAccountDataUsername() {
      return username;
   }

   protected String getAccountDataAdpToken() {
      return adpToken;
   }

   protected String getAccountDataPrivateKeyString() {
      return privateKeyString;
   }

   protected String getAccountDataDeviceType() {
      return deviceType;
   }

   protected String getAccountDataDeviceId() {
      return deviceId;
   }

   /**
    * Null when no DeviceDataStore was given during the lookup.
    */
   protected String getCentralDeviceType() {return centralDeviceType; }
}
