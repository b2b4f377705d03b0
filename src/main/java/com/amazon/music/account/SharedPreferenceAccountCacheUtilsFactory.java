/*
 * Supplies SharedPreferenceAccountCache with its collaborators: a preferences handle wrapped for
 * encryption when that can be set up, fresh serializers for each cached type, and the read-write
 * lock. Because construction lives here, substituting this factory gives the cache different
 * instances.
 */
package com.amazon.music.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazon.music.crypto.Crypto;
import com.amazon.music.crypto.SharedPrefCrypto;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.crypto.NoSuchPaddingException;

import org.apache.commons.lang3.Validate;

class SharedPreferenceAccountCacheUtilsFactory {

  private final Context context;

  public SharedPreferenceAccountCacheUtilsFactory(Context context) {
    // Keeps the application context instead of the one passed in, so the factory does not hold
    // that caller's context alive.
    this.context = Validate.notNull(context).getApplicationContext();
  }

  SharedPreferences getSharedPrefs(String name) {
    // MODE_PRIVATE keeps the file readable only by this app.
    SharedPreferences ret = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    try {
      // The Crypto is built from the preferences file name; if setup throws any of the listed
      // exceptions, the plain unencrypted preferences are returned instead.
      Crypto crypto = new Crypto(name, true);
      return SharedPrefCrypto.encrypt(crypto, ret);
    } catch (UnsupportedEncodingException | NoSuchAlgorithmException | NoSuchPaddingException |
        InvalidKeyException thrown) {
      // fall back to the unencrypted preferences
    }
    return ret;
  }

  UserSerializer buildUserSerializer() {
    return new UserSerializer();
  }

  DeviceSerializer buildDeviceSerializer() {
    return new DeviceSerializer();
  }

  DeviceAuthorizationsSerializer buildDeviceAuthorizationsSerializer() {
    return new DeviceAuthorizationsSerializer();
  }

  DeviceCapabilitiesSerializer buildDeviceCapabilitiesSerializer() {
    return new DeviceCapabilitiesSerializer();
  }

  /**
   * Reentrant, so a thread that already holds the lock can take it again.
   */
  ReentrantReadWriteLock buildReentrantReadWriteLock() {
    return new ReentrantReadWriteLock();
  }
}
