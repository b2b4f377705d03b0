/*
 * Wraps a SharedPreferences store so that keys and values are kept as encrypted strings through
 * the Crypto's current interceptor. The constructor takes a class-wide lock and the per-alias
 * lock, then checks which interceptor can read the "shared_pref_encrypted" marker. If none can,
 * the existing plain entries are rewritten through this class's own editor. If a different
 * interceptor can, every entry is decrypted with it and encrypted again with the current one.
 * Reads find the stored key by decrypting stored keys and comparing them, then decrypt and parse
 * the value, returning the default on decryption failure. Listeners receive changes with decrypted
 * keys.
 */
package com.amazon.music.crypto;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SharedPrefCrypto implements SharedPreferences
{
    private static final Logger LOG = LoggerFactory.getLogger(SharedPrefCrypto.class.getSimpleName());

    private final SharedPreferences mSharedPref;
    private final Crypto mCrypto;
    /**
     * Static and shared by all instances: one lock object per alias, so wrappers over the same
     * alias serialize their reads, edits and migrations.
     */
    private static ConcurrentHashMap<String, Object> encryptionLocks = new ConcurrentHashMap<String, Object>();

    private final Object mLock = new Object();
    private final List<OnSharedPreferenceChangeListener> mListeners = new ArrayList<>();
    private OnSharedPreferenceChangeListener mListener;

    /**
     * The lock order is Crypto.class first, then the alias lock. The other methods take only the
     * alias lock.
     */
    private SharedPrefCrypto(Crypto crypto, SharedPreferences sharedPreferences)
    {
        synchronized(Crypto.class){  // lock shared by all SharedPrefCrypto instances
            getEncryptionLock(crypto.getAlias());
            synchronized(getEncryptionLock(crypto.getAlias())) {
                mCrypto = Validate.notNull(crypto);
                mSharedPref = Validate.notNull(sharedPreferences);
                init();
            }
        }
    }

    public static SharedPreferences encrypt(Crypto crypto, SharedPreferences sharedPreferences)
    {
        return new SharedPrefCrypto(crypto, sharedPreferences);
    }

    /**
     * Calling putIfAbsent and then get means concurrent callers with the same alias always receive
     * the same object. Entries are never removed.
     */
    public static Object getEncryptionLock(String alias) {
       encryptionLocks.putIfAbsent(alias, new Object());
       return encryptionLocks.get(alias);
    }

    /**
     * Reads the marker through one given interceptor instead of the current one, so init can test
     * each index in turn. Any exception yields defValue.
     */
    private boolean hasEncryptedByIndex(String key, boolean defValue, int index) {
        try {
            String encryptedKey = findCorrectEncryptKey(key, index);
            String encryptedValue = mSharedPref.getString(encryptedKey, null);
            if (encryptedValue == null) {
                return defValue;
            } else {
             // Gives true only when the stored value decrypts to "true" with this interceptor.
             return Boolean.parseBoolean((mCrypto.getCryptoInterceptors().get(index).decrypt(encryptedValue)));
            }
        } catch (Exception e) {
            LOG.error("could not get boolean from shared pref");
            return defValue;
        }
    }

    private void init()
    {
        int encryptIndex = mCrypto.getEncryptionAlgorithmIndex();
        int i = 0;
        int migrateIndex = -1;
        // Tries index 0 (ECB) and then 1 (GCM), stopping at the first that reads the marker as
        // true. -1 means none could, and the store is then treated as holding plain values.
        while (i < mCrypto.getCryptoInterceptors().size()) {
            if (hasEncryptedByIndex("shared_pref_encrypted", false, i)) {
                migrateIndex = i;
                break;
            }
            ++i;
        }
        // Puts back the index saved before the loop. During the loop, adjustEncryptionModeIfNeeded
        // may have switched to GCM because of a stored gcm_upgraded flag, and the comparison below
        // must use the mode chosen at construction.
        mCrypto.setEncryptionAlgorithmIndex(encryptIndex);
        if (migrateIndex == -1) {
            doEncryption();
        } else if (migrateIndex != mCrypto.getEncryptionAlgorithmIndex()) { //We found we need to migrate on the fly (either upgrade or downgrade)
            LOG.error("start migrate " + mCrypto.getAlias());
            doEncryptionMigrate(migrateIndex);
        }
    }

    private void doEncryptionMigrate(int migrateIndex) {
        try {
            // All changes go into one editor that is applied only at the end. If any decrypt or
            // encrypt throws first, the catch is reached before apply and the store is left as it
            // was.
            Map<String, ?> values = mSharedPref.getAll();
            SharedPreferences.Editor editor = mSharedPref.edit();
            for(Map.Entry<String, ?> entry : values.entrySet())
            {
                String key = entry.getKey();
                Object value = entry.getValue();
                // Entries stored under these plain names are neither decrypted nor rewritten.
                if ("gcm_upgraded".equals(key) || "shared_pref_encrypted".equals(key)) {
                    continue;
                }
                // The old interceptor decrypts, and mCrypto encrypts using the current index, so
                // each entry moves from the old scheme to the new one.
                String decryptedKey = mCrypto.getCryptoInterceptors().get(migrateIndex).decrypt(key);
                if (value instanceof Set) {
                    Set<String> migratedSet = new HashSet<String>();
                    for (String v : (Set<String>) value) {
                        migratedSet.add(mCrypto.encrypt(mCrypto.getCryptoInterceptors().get(migrateIndex).decrypt(v)));
                    }
                    editor.putStringSet(mCrypto.encrypt(decryptedKey), migratedSet);
                    editor.remove(key);
                    continue;
                }
                // Values that are not sets are read through toString, so they must hold an
                // encrypted string for decryption to succeed.
                String decryptedValue = mCrypto.getCryptoInterceptors().get(migrateIndex).decrypt(value.toString());
                editor.putString(mCrypto.encrypt(decryptedKey), mCrypto.encrypt(decryptedValue));
                editor.remove(key);
            }
            editor.putString(mCrypto.encrypt("shared_pref_encrypted"), mCrypto.encrypt("true"));
            // migrateIndex at or below the current index means ECB to GCM (0 to 1). Above it means
            // GCM to ECB. The plain gcm_upgraded flag records the result for later
            // adjustEncryptionModeIfNeeded calls.
            if (migrateIndex <= mCrypto.getEncryptionAlgorithmIndex()) {
                LOG.info("Successfully upgrade to GCM");
                editor.putBoolean("gcm_upgraded", true);
            } else {
                LOG.info("Successfully downgrade to ECB");
                editor.putBoolean("gcm_upgraded", false);
            }
            editor.remove(mCrypto.getCryptoInterceptors().get(migrateIndex).encrypt("shared_pref_encrypted"));
            editor.apply();
            mCrypto.tryReinitECB();
        } catch (Exception e) {
            if (migrateIndex <= mCrypto.getEncryptionAlgorithmIndex()) {
                LOG.error("Failed to do upgrade to GCM", e);
            } else {
                LOG.error("Failed to downgrade to ECB", e);
            }
        }
    }

    /**
     * Copies each plain entry through this class's own editor and removes the plain key through a
     * raw editor. Values of any type outside the six SharedPreferences types are not copied but
     * are still removed. The marker is added last, through the wrapping editor.
     */
    private void doEncryption() {
        Map<String, ?> values = mSharedPref.getAll();
        SharedPreferences.Editor encPrefEditor = mSharedPref.edit();
        // edit() may switch to GCM first if the gcm_upgraded flag is set.
        SharedPreferences.Editor editor = edit();
        for(Map.Entry<String, ?> entry : values.entrySet())
        {
            String key = entry.getKey();
            Object value = entry.getValue();

            if (value instanceof Set) {
                editor.putStringSet(key, (Set<String>) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (int) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (float) value);
            } else if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (long) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (boolean) value);
            }
            encPrefEditor.remove(key);
        }
        encPrefEditor.apply();
        editor.putBoolean("shared_pref_encrypted", true);
        editor.apply();
    }

    @Override
    public boolean contains(String key) {
        synchronized(getEncryptionLock(mCrypto.getAlias())) {
            try {
                // The direct lookup can only match when encryption is deterministic, as with ECB.
                // The fallback decrypts the stored keys one by one, which also covers GCM.
                return mSharedPref.contains(mCrypto.encrypt(key))
                        || findCorrectEncryptKey(key, mCrypto.getEncryptionAlgorithmIndex()) != null;
            } catch (EncryptionException e) {
                LOG.error("Failed to encrypt key", e);
            }
            return false;
        }
    }

    /**
     * Switches to GCM when the index is still ECB but the store's plain gcm_upgraded flag is true.
     * A failure is logged and the current mode is kept.
     */
    private void adjustEncryptionModeIfNeeded(){
        synchronized (getEncryptionLock(mCrypto.getAlias())) {
            try {
                if (mCrypto.getEncryptionAlgorithmIndex() == 0
                        && mSharedPref.getBoolean("gcm_upgraded", false)) {
                    mCrypto.addGCMModeOnTheFly();
                }
            } catch (Exception e) {
                LOG.error("Failed to add GCM mode on the fly ", e);
            }
        }
    }
    @Override
    public Editor edit()
    {
        // The editor is built after the possible switch, so its writes use the current scheme.
        synchronized(getEncryptionLock(mCrypto.getAlias())) {
            adjustEncryptionModeIfNeeded();
            return new SharedPrefCryptoEditor(mSharedPref, mCrypto);
        }

    }

    @Override
    public void registerOnSharedPreferenceChangeListener(final OnSharedPreferenceChangeListener listener)
    {
        // A single relay listener on the underlying store serves every registered client. A
        // listener already in the list is ignored.
        synchronized (mLock) {
            if (!mListeners.contains(listener)) {
                mListeners.add(listener);
                if (mListener == null) {
                    setupListener();
                }
            }
        }
    }

    private void setupListener()
    {
        mListener = new OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                try {
                    // Decrypts with the current scheme. A change whose key cannot be decrypted is
                    // logged and not passed on.
                    String plainTextKey = mCrypto.decrypt(key);
                    List<OnSharedPreferenceChangeListener> listeners;
                    synchronized (mLock) {
                        // Takes a snapshot under mLock so clients can register or unregister while
                        // changes are being delivered.
                        listeners = new ArrayList<>(mListeners);
                    }
                    for (OnSharedPreferenceChangeListener l : listeners) {
                        l.onSharedPreferenceChanged(prefs, plainTextKey);
                    }
                } catch (DecryptionException e) {
                    LOG.warn("Failed to decrypt key", e);
                }
            }
        };
        mSharedPref.registerOnSharedPreferenceChangeListener(mListener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener)
    {
        synchronized (mLock) {
            mListeners.remove(listener);
            // Removing the last client also detaches the relay. A later register creates a new
            // one.
            if (mListeners.isEmpty()) {
                mSharedPref.unregisterOnSharedPreferenceChangeListener(mListener);
                mListener = null;
            }
        }
    }

    @Override
    public Map<String, ?> getAll()
    {
        // Always throws, so callers must read entries key by key.
        throw new UnsupportedOperationException();
    }

    /**
     * NOTE: defValue is returned when the key is missing or its value cannot be decrypted
     */
    @Override
    public boolean getBoolean(String key, boolean defValue)
    {
        synchronized(getEncryptionLock(mCrypto.getAlias())) {
            adjustEncryptionModeIfNeeded();
            // The lookup ignores case. For example, "volume" matches a stored key that decrypts to
            // "VOLUME".
            String encryptedValue = getEncryptedValue(key);
            if (encryptedValue == null) {
                return defValue;
            } else {
                try {
                    return Boolean.parseBoolean(mCrypto.decrypt(encryptedValue));
                } catch (DecryptionException e) {
                    LOG.warn("could not get boolean from shared pref");
                    return defValue;
                }
            }
        }
    }

    @Override
    public String getString(String key, String defValue) {
        synchronized(getEncryptionLock(mCrypto.getAlias())) {
            adjustEncryptionModeIfNeeded();
            try {
                // Among the getters, only getString rebuilds the ECB interceptor before reading,
                // and only when ECB is current.
                mCrypto.tryReinitECB();
            } catch (Exception e) {
                LOG.error("fail to reinit ECB");
            }
            String encryptedValue = getEncryptedValue(key);
            if (encryptedValue == null) {
                LOG.error("fail to get encrypted value for  " + key + " from " + mCrypto.getAlias());
                return defValue;
            } else {
                try {
                    return mCrypto.decrypt(encryptedValue);
                } catch (DecryptionException e) {
                    LOG.warn("could not get string from shared pref");
                    LOG.error("could not get " + key + " from " + mCrypto.getAlias());
                    return defValue;
                }
            }
        }
    }

    /**
     * NOTE: defValue is returned when the key is missing or its value cannot be decrypted
     */
    @Override
    public float getFloat(String key, float defValue) {
        synchronized(getEncryptionLock(mCrypto.getAlias())) {
            adjustEncryptionModeIfNeeded();
            String encryptedValue = getEncryptedValue(key);
            if (encryptedValue == null) {
                return defValue;
            } else {
                try {
                    return Float.parseFloat(mCrypto.decrypt(encryptedValue));
                } catch (DecryptionException e) {
                    LOG.warn("could not get float from shared pref");
                    return defValue;
                }
            }
        }
    }

    /**
     * NOTE: defValue is returned when the key is missing or its value cannot be decrypted
     */
    @Override
    public int getInt(String key, int defValue) {
        synchronized(getEncryptionLock(mCrypto.getAlias())) {
            adjustEncryptionModeIfNeeded();
            String encryptedValue = getEncryptedValue(key);
            if (encryptedValue == null) {
                return defValue;
            } else {
                try {
                    // Only DecryptionException maps to defValue. A NumberFormatException from
                    // parsing reaches the caller.
                    return Integer.parseInt(mCrypto.decrypt(encryptedValue));
                } catch (DecryptionException e) {
                    LOG.warn("could not get integer from shared pref");
                    return defValue;
                }
            }
        }
    }

    /**
     * NOTE: defValue is returned when the key is missing or its value cannot be decrypted
     */
    @Override
    public long getLong(String key, long defValue) {
        synchronized(getEncryptionLock(mCrypto.getAlias())) {
            adjustEncryptionModeIfNeeded();
            String encryptedValue = getEncryptedValue(key);
            if (encryptedValue == null) {
                return defValue;
            } else {
                try {
                    return Long.parseLong(mCrypto.decrypt(encryptedValue));
                } catch (DecryptionException e) {
                    LOG.warn("could not get long from shared pref");
                    return defValue;
                }
            }
        }
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defValues) {
        synchronized(getEncryptionLock(mCrypto.getAlias())) {
            adjustEncryptionModeIfNeeded();
            Set<String> encSet = getEncryptedSet(key);
            if (encSet == null) {
                return defValues;
            }
            // Each element is decrypted in turn. If any one fails, the whole result falls back to
            // defValues.
            Set<String> unencSet = new HashSet<String>(encSet.size());
            try {
                for (String v : encSet) {
                    unencSet.add(mCrypto.decrypt(v));
                }
                return unencSet;
            } catch (DecryptionException e) {
                LOG.warn("could not get string set from shared pref");
                return defValues;
            }
        }
    }

    private String getEncryptedValue(final String key) {
        synchronized (getEncryptionLock(mCrypto.getAlias())) {
            adjustEncryptionModeIfNeeded();
            String ret = null;
            String encryptedKey = findCorrectEncryptKey(key, mCrypto.getEncryptionAlgorithmIndex());
            ret = mSharedPref.getString(encryptedKey, null);
            return ret;
        }
    }

    /**
     * Scans all stored keys and decrypts each with the given interceptor until one equals key,
     * ignoring case. Returns the stored form of that key, or null when nothing matches.
     */
    private String findCorrectEncryptKey(String key, int index)
    {

        synchronized(getEncryptionLock(mCrypto.getAlias()))
        {
            adjustEncryptionModeIfNeeded();
            String hitKey = null;
            Iterator<String> iterator = mSharedPref.getAll().keySet().iterator();
            while (iterator.hasNext() && hitKey == null) {
                String tempKey = iterator.next();
                // The flag name is skipped ignoring case, and the marker name only on an exact
                // match.
                if (tempKey.equalsIgnoreCase("gcm_upgraded") || tempKey.equals("shared_pref_encrypted")) {
                    continue;
                }
                String decryptedKey;
                try {
                    decryptedKey = mCrypto.getCryptoInterceptors().get(index).decrypt(tempKey);
                } catch (Exception e) {
                    return hitKey;
                }
                if (key.equalsIgnoreCase(decryptedKey)) {
                    hitKey = tempKey;
                }
            }
            return hitKey;
        }
    }

    private Set<String> getEncryptedSet(final String key) {
        synchronized (getEncryptionLock(mCrypto.getAlias())) {
            adjustEncryptionModeIfNeeded();
            Set<String> ret = null;
            try {
                String encryptedKey = findCorrectEncryptKey(key, mCrypto.getEncryptionAlgorithmIndex());
                ret = mSharedPref.getStringSet(encryptedKey, null);
            } catch (Exception e) {
                return ret; // use defVal
            }
            return ret;
        }
    }
}
