/*
 * Caches the signed-in user, the device, its authorizations and capabilities, and an
 * account-workflow flag, both in memory and in the shared preferences file
 * DMMUserAccount_AccountCache. Each getter returns the in-memory value when present; otherwise it
 * reads the serialized string from preferences, deserializes it with a serializer from the
 * factory, and keeps the result. Each setter updates the field and writes the serialized value in
 * one locked step, and clearCache resets both layers. A single read-write lock from the factory
 * guards the fields and the preference access.
 */
package com.amazon.music.account;

import android.content.SharedPreferences;

import java.util.concurrent.locks.ReadWriteLock;

import org.apache.commons.lang3.Validate;

class SharedPreferenceAccountCache implements AccountCache {

  /**
   * Getters take the read lock, while setters and clearCache take the write lock, so no write
   * overlaps a read.
   */
  private final ReadWriteLock lock;

  private final SharedPreferenceAccountCacheUtilsFactory utilsFactory;

  // Deserialized values kept in memory after the first read
  private User userInMemory;
  private Device deviceInMemory;
  private DeviceAuthorizations deviceAuthorizationsInMemory;
  private DeviceCapabilities deviceCapabilitiesInMemory;
  /**
   * Boxed so that null can mean not yet read from preferences, which is distinct from a stored
   * false.
   */
  private Boolean invokeWebview;

  public SharedPreferenceAccountCache(SharedPreferenceAccountCacheUtilsFactory utilsFactory) {
    this.utilsFactory = Validate.notNull(utilsFactory);
    lock = this.utilsFactory.buildReentrantReadWriteLock();
  }

  @Override
  public User getCachedUser() {
    lock.readLock().lock();
    try {
      // Lazy load: with nothing in memory the stored string is deserialized once and kept. A
      // missing key leaves the field null, so the method returns null and tries preferences again
      // on the next call.
      if (userInMemory == null) {
        // A fresh preferences handle and serializer come from the factory on each load; only the
        // deserialized result is kept.
        SharedPreferences prefs = utilsFactory.getSharedPrefs("DMMUserAccount_AccountCache");
        String serializedUser = prefs.getString("User", null);
        if (serializedUser != null) {
          UserSerializer userSerializer = utilsFactory.buildUserSerializer();
          userInMemory = userSerializer.deserialize(serializedUser);
        }
      }
      return userInMemory;
    } finally {
      lock.readLock().unlock();
    }
  }

  @Override
  public Device getCachedDevice() {
    lock.readLock().lock();
    try {
      // Same lazy load as getCachedUser, keyed by Device; returns null when nothing is stored.
      if (deviceInMemory == null) {
        SharedPreferences prefs = utilsFactory.getSharedPrefs("DMMUserAccount_AccountCache");
        String serializedDevice = prefs.getString("Device", null);
        if (serializedDevice != null) {
          DeviceSerializer deviceSerializer = utilsFactory.buildDeviceSerializer();
          deviceInMemory = deviceSerializer.deserialize(serializedDevice);
        }
      }
      return deviceInMemory;
    } finally {
      lock.readLock().unlock();
    }
  }

  @Override
  public DeviceAuthorizations getCachedDeviceAuthorizations() {
    lock.readLock().lock();
    try {
      if (deviceAuthorizationsInMemory == null) {
        SharedPreferences prefs = utilsFactory.getSharedPrefs("DMMUserAccount_AccountCache");
        String serializedDeviceAuthorizations = prefs.getString("DeviceAuthorizations", null);
        if (serializedDeviceAuthorizations != null) {
          DeviceAuthorizationsSerializer deviceAuthorizationsSerializer =
              utilsFactory.buildDeviceAuthorizationsSerializer();
          deviceAuthorizationsInMemory =
              deviceAuthorizationsSerializer.deserialize(serializedDeviceAuthorizations);
        }
      }
      return deviceAuthorizationsInMemory;
    } finally {
      lock.readLock().unlock();
    }
  }

  @Override
  public DeviceCapabilities getCachedDeviceCapabilities() {
    lock.readLock().lock();
    try {
      if (deviceCapabilitiesInMemory == null) {
        SharedPreferences prefs = utilsFactory.getSharedPrefs("DMMUserAccount_AccountCache");
        String serializedDeviceCapabilities = prefs.getString("DeviceCapabilities", null);
        if (serializedDeviceCapabilities != null) {
          DeviceCapabilitiesSerializer deviceCapabilitiesSerializer =
              utilsFactory.buildDeviceCapabilitiesSerializer();
          deviceCapabilitiesInMemory =
              deviceCapabilitiesSerializer.deserialize(serializedDeviceCapabilities);
        }
      }
      return deviceCapabilitiesInMemory;
    } finally {
      lock.readLock().unlock();
    }
  }

  @Override
  public void setCachedUser(User user) {
    lock.writeLock().lock();
    try {
      // The field is set before the write, so reads in this process see the new value at once even
      // though apply() saves to disk later.
      userInMemory = user;
      SharedPreferences prefs = utilsFactory.getSharedPrefs("DMMUserAccount_AccountCache");
      SharedPreferences.Editor editor = prefs.edit();
      UserSerializer userSerializer = utilsFactory.buildUserSerializer();
      // The stored string is whatever the serializer produces, and the getter reads it back
      // through deserialize, so the two must round-trip.
      editor.putString("User", userSerializer.serialize(user));
      // apply() queues the write and returns without waiting for the disk, unlike commit().
      editor.apply();
    } finally {
      lock.writeLock().unlock();
    }
  }

  @Override
  public void setCachedDevice(Device device) {
    lock.writeLock().lock();
    try {
      deviceInMemory = device;
      SharedPreferences prefs = utilsFactory.getSharedPrefs("DMMUserAccount_AccountCache");
      SharedPreferences.Editor editor = prefs.edit();
      DeviceSerializer deviceSerializer = utilsFactory.buildDeviceSerializer();
      editor.putString("Device", deviceSerializer.serialize(device));
      editor.apply();
    } finally {
      lock.writeLock().unlock();
    }
  }

  @Override
  public void setCachedDeviceAuthorizations(DeviceAuthorizations deviceAuthorizations) {
    lock.writeLock().lock();
    try {
      deviceAuthorizationsInMemory = deviceAuthorizations;
      SharedPreferences prefs = utilsFactory.getSharedPrefs("DMMUserAccount_AccountCache");
      SharedPreferences.Editor editor = prefs.edit();
      DeviceAuthorizationsSerializer deviceAuthorizationsSerializer =
          utilsFactory.buildDeviceAuthorizationsSerializer();
      editor.putString(
          "DeviceAuthorizations",
          deviceAuthorizationsSerializer.serialize(deviceAuthorizations));
      editor.apply();
    } finally {
      lock.writeLock().unlock();
    }
  }

  @Override
  public void setCachedDeviceCapabilities(DeviceCapabilities deviceCapabilities) {
    lock.writeLock().lock();
    try {
      deviceCapabilitiesInMemory = deviceCapabilities;
      SharedPreferences prefs = utilsFactory.getSharedPrefs("DMMUserAccount_AccountCache");
      SharedPreferences.Editor editor = prefs.edit();
      DeviceCapabilitiesSerializer deviceCapabilitiesSerializer =
          utilsFactory.buildDeviceCapabilitiesSerializer();
      editor.putString(
          "DeviceCapabilities",
          deviceCapabilitiesSerializer.serialize(deviceCapabilities));
      editor.apply();
    } finally {
      lock.writeLock().unlock();
    }
  }

  @Override
  public void clearCache() {
    lock.writeLock().lock();
    try {
      // All five fields return to null, so the next getter call reloads from preferences, which by
      // then hold nothing for these keys.
      userInMemory = null;
      deviceInMemory = null;
      deviceAuthorizationsInMemory = null;
      deviceCapabilitiesInMemory = null;
      invokeWebview = null;
      // clearCache resets the in-memory fields and removes their keys.
      SharedPreferences prefs = utilsFactory.getSharedPrefs("DMMUserAccount_AccountCache");
      SharedPreferences.Editor editor = prefs.edit();
      editor.remove("User");
      editor.remove("Device");
      editor.remove("DeviceAuthorizations");
      editor.remove("DeviceCapabilities");
      editor.remove("InvokeAccountWorkflow");
      // clear() empties every key in this preferences file, not only the five removed above.
      editor.clear();
      editor.apply();
    } finally {
      lock.writeLock().unlock();
    }
  }

  @Override
  public void setCachedInvokeAccountWorkflow(boolean invokeAccountWorkflow) {
    lock.writeLock().lock();
    try {
      // Autoboxed into the field so the next getCachedInvokeAccountWorkflow call skips the
      // preferences read.
      invokeWebview = invokeAccountWorkflow;
      SharedPreferences prefs = utilsFactory.getSharedPrefs("DMMUserAccount_AccountCache");
      SharedPreferences.Editor editor = prefs.edit();
      editor.putBoolean("InvokeAccountWorkflow", invokeAccountWorkflow);
      editor.apply();
    } finally {
      lock.writeLock().unlock();
    }
  }

  @Override
  public boolean getCachedInvokeAccountWorkflow() {
    lock.readLock().lock();
    try {
      if (invokeWebview == null) {
        SharedPreferences prefs = utilsFactory.getSharedPrefs("DMMUserAccount_AccountCache");
        // A missing key reads as false; right after clearCache, for example, the method returns
        // false and keeps that false in memory.
        invokeWebview = prefs.getBoolean("InvokeAccountWorkflow", false);
      }
      return invokeWebview;
    } finally {
      lock.readLock().unlock();
    }
  }
}
