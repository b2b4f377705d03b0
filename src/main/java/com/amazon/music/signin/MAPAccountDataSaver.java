/*
 * Writes a MAPAccountDataResponse into SharedPreferences under fixed string keys, one key per
 * field, in a single editor committed with apply. The preferences object supplied at construction
 * is the only state, and getLastAccountId reads from that same store.
 */
package com.amazon.music.signin;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class saving account data.
 */
public class MAPAccountDataSaver {
    private static final Logger LOG = LoggerFactory.getLogger(MAPAccountDataSaver.class.getSimpleName());

   private SharedPreferences sharedPreferences;

    /**
     * Rejecting null here means later edit and getString calls always have a store to use.
     */
    protected MAPAccountDataSaver(SharedPreferences sharedPreferences) {
        Validate.notNull(sharedPreferences, "SharedPreferences cannot be null");
        this.sharedPreferences = sharedPreferences;
    }

   /**
    * Save account data to SharedPreference cache
    * @param accountDataResponse MAPAccountDataResponse
    * @throws Exception Signin exceptions
    */
   protected void saveAccountDataResponse(@NonNull final MAPAccountDataResponse accountDataResponse)
         throws Exception {
      Validate.notNull(accountDataResponse, "AccountDataResponse cannot be null");

      // All puts share one editor, so the values land together when apply runs; apply updates
      // memory at once and writes to disk in the background.
      SharedPreferences.Editor preferencesEditor = sharedPreferences.edit();
      preferencesEditor.putString("account_id", accountDataResponse.getAccountDataAccountId());
      preferencesEditor.putString("account_device_token", accountDataResponse.getAccountDataAdpToken());
      preferencesEditor.putString("account_private_key", accountDataResponse.getAccountDataPrivateKeyString());
      preferencesEditor.putString("account_username", accountDataResponse.getAccountDataUsername());
      preferencesEditor.putString("account_device_type", accountDataResponse.getAccountDataDeviceType());
      preferencesEditor.putString("account_token_device_id", accountDataResponse.getAccountDataDeviceId());
      // The central device type can be null, and Android treats putString with null as removing
      // the key.
      preferencesEditor.putString("central_device_type", accountDataResponse.getCentralDeviceType());
      preferencesEditor.putString("last_account_id", getLastAccountId());
      preferencesEditor.apply();
   }


   protected String getLastAccountId(){
      // Returns the empty string when no last account ID has been stored.
      return sharedPreferences.getString("last_account_id", "");
   }

}
