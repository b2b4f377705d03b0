/*
 * Wraps a SharedPreferences editor so that keys and values are encrypted with Crypto before they
 * reach the underlying editor. Each put encrypts the key and the value, drops stored entries whose
 * decrypted key matches the plain key, writes the new pair and adds an encrypted marker entry.
 * Numbers and booleans are stored as encrypted strings. Stored entries are found by decrypting
 * each committed key of the delegate, so changes still pending in this editor are not seen until
 * commit or apply. Every public method holds the per-alias encryption lock from SharedPrefCrypto,
 * and most first check whether GCM mode should be added to the Crypto.
 */
package com.amazon.music.crypto;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An encrypted editor instance that keeps the original behavior of {@link SharedPreferences.Editor}
 * with encryption on top.
 */
final class SharedPrefCryptoEditor implements SharedPreferences.Editor {
    /**
     * The logger is named after SharedPrefCrypto, so warnings from this editor show under that
     * class's name.
     */
    private static final Logger LOG = LoggerFactory.getLogger(SharedPrefCrypto.class.getSimpleName());
    /**
     * A single editor is taken from the delegate at construction, and every write collects in it
     * until commit or apply.
     */
    private final SharedPreferences.Editor mEditor;
    private final Crypto mCrypto;
    /**
     * Kept for reads: the gcm_upgraded check and the scan of stored keys both use its committed
     * contents.
     */
    private final SharedPreferences mSharedPreferences;

    public SharedPrefCryptoEditor(SharedPreferences delegate, Crypto crypto) {
        // Validate.notNull throws NullPointerException if the delegate or the crypto is null.
        mEditor = Validate.notNull(delegate).edit();
        mCrypto = Validate.notNull(crypto);
        mSharedPreferences = delegate;
    }

    /**
     * Add the gcm mode on the fly when
     * 1. Only a single interceptor is present
     * 2. gcm_upgraded preference is set in the SharedPreferences
     */
    private void adjustEncryptionModeIfNeeded() {
        // The mode is added only when the Crypto has exactly one interceptor and the plain
        // gcm_upgraded boolean is true. Any exception is logged and swallowed, so the write that
        // called this still goes ahead.
        synchronized (SharedPrefCrypto.getEncryptionLock(mCrypto.getAlias())) {
            try {
                if (mCrypto.getCryptoInterceptors().size() == 1 && mSharedPreferences.getBoolean("gcm_upgraded", false)) {
                    mCrypto.addGCMModeOnTheFly();
                }
            } catch (Exception e) {
                LOG.error("Failed to add GCM mode on the fly ", e);
            }
        }
    }

    @Override
    public Editor putString(String key, String value) {
        synchronized (SharedPrefCrypto.getEncryptionLock(mCrypto.getAlias())) {
            adjustEncryptionModeIfNeeded();
            if (value != null) {
                try {
                    // The key and value are both encrypted before anything is removed, so an
                    // EncryptionException from either leaves the old entry untouched and only logs
                    // a warning.
                    String encryptedKey = mCrypto.encrypt(key);
                    String encryptedValue = mCrypto.encrypt(value);
                    // Stored entries are matched by decrypting their keys rather than by comparing
                    // them with encryptedKey, and they are removed before the new pair is written.
                    removeOriginalKey(key);
                    save(encryptedKey, encryptedValue);
                } catch (EncryptionException e) {
                    LOG.warn("could not add string to shared pref");
                }
            } else {
                // A null value acts as a remove, as it does for putString on the platform editor.
                remove(key);
            }
            return this;
        }
    }

    @Override
    public Editor putStringSet(String key, Set<String> values) {
        synchronized (SharedPrefCrypto.getEncryptionLock(mCrypto.getAlias())) {
            adjustEncryptionModeIfNeeded();
            try {
                if (values == null) {
                    remove(key);
                    return this;
                }
                String encryptedKey = mCrypto.encrypt(key);
                Set<String> encryptedValues = new HashSet<>(values.size());

                // If one element fails to encrypt, the whole set write is abandoned and the old
                // entry stays.
                for (String s : values) {
                    encryptedValues.add(mCrypto.encrypt(s));
                }

                removeOriginalKey(key);
                save(encryptedKey, encryptedValues);
            } catch (EncryptionException e) {
                LOG.warn("could not add string set to shared pref");
            }
            return this;
        }
    }

    @Override
    public Editor putInt(String key, int value) {
        synchronized (SharedPrefCrypto.getEncryptionLock(mCrypto.getAlias())) {
            adjustEncryptionModeIfNeeded();
            try {
                String encryptedKey = mCrypto.encrypt(key);
                // The value is stored as an encrypted decimal string, e.g. 42 becomes "42" before
                // encryption, so the underlying entry is a String, not an int.
                String encryptedValue = mCrypto.encrypt(String.valueOf(value));
                removeOriginalKey(key);
                save(encryptedKey, encryptedValue);
            } catch (EncryptionException e) {
                LOG.warn("could not add Integer to shared pref");
            }
            return this;
        }
    }

    @Override
    public Editor putLong(String key, long value) {
        synchronized (SharedPrefCrypto.getEncryptionLock(mCrypto.getAlias())) {
            adjustEncryptionModeIfNeeded();
            try {
                String encryptedKey = mCrypto.encrypt(key);
                String encryptedValue = mCrypto.encrypt(String.valueOf(value));
                removeOriginalKey(key);
                save(encryptedKey, encryptedValue);
            } catch (EncryptionException e) {
                LOG.warn("could not add long to shared pref");
            }
            return this;
        }
    }

    @Override
    public Editor putFloat(String key, float value) {
        synchronized (SharedPrefCrypto.getEncryptionLock(mCrypto.getAlias())) {
            adjustEncryptionModeIfNeeded();
            try {
                String encryptedKey = mCrypto.encrypt(key);
                // For example, String.valueOf(1.5f) gives "1.5", which is then encrypted.
                String encryptedValue = mCrypto.encrypt(String.valueOf(value));
                removeOriginalKey(key);
                save(encryptedKey, encryptedValue);
            } catch (EncryptionException e) {
                LOG.warn("could not add float to shared pref");
            }
            return this;
        }
    }

    @Override
    public Editor putBoolean(String key, boolean value) {
        synchronized (SharedPrefCrypto.getEncryptionLock(mCrypto.getAlias())) {
            adjustEncryptionModeIfNeeded();
            try {
                String encryptedKey = mCrypto.encrypt(key);
                // Only "true" or "false" is ever encrypted here.
                String encryptedValue = mCrypto.encrypt(String.valueOf(value));
                removeOriginalKey(key);
                save(encryptedKey, encryptedValue);
            } catch (EncryptionException e) {
                LOG.warn("could not add boolean to shared pref");
            }
            return this;
        }
    }

    private void removeOriginalKey(String key) {
        synchronized (SharedPrefCrypto.getEncryptionLock(mCrypto.getAlias())) {
            adjustEncryptionModeIfNeeded();
            // A null list means some stored key failed to decrypt; in that case nothing is removed
            // and the caller's put continues.
            List<String> removeKey = getCorrectRemoveKey(key);
            if (removeKey != null) {
                for (String deleteKey : removeKey) {
                    mEditor.remove(deleteKey);
                }
            }
            return;
        }
    }

    @Override
    public Editor remove(String key) {
        synchronized (SharedPrefCrypto.getEncryptionLock(mCrypto.getAlias())) {
            adjustEncryptionModeIfNeeded();
            try {
                // If the lookup returns null, the loop throws NullPointerException, which the
                // catch turns into a warning with nothing removed.
                for (String removeKey : getCorrectRemoveKey(key)) {
                    mEditor.remove(removeKey);
                }
            } catch (Exception e) {
                LOG.warn("could not remove key from shared pref");
            }
            return this;
        }
    }

    /**
     * Get the correct remove key correspond to the incoming remove request
     * @param key the key to be removed
     * @return the correct remove key corresponds the incoming remove request
     */
    private List<String> getCorrectRemoveKey(String key) {
        // Returns every stored key whose decrypted text equals key when case is ignored, e.g. a
        // stored entry for "Volume" is returned for a request for "volume". Only committed
        // contents are read, so a pair put earlier on this editor but not yet committed is not
        // found. A DecryptionException on any key makes the whole result null rather than a
        // partial list.
        try {
            adjustEncryptionModeIfNeeded();
            List<String> returnKeys = new ArrayList<>();
            Set<String> keys = mSharedPreferences.getAll().keySet();
            for (String preKey : keys) {
                // gcm_upgraded is read under its plain name above, so it is skipped rather than
                // decrypted. The plain marker written by set writes is skipped likewise.
                if (preKey.equalsIgnoreCase("gcm_upgraded") ||
                    preKey.equals("shared_pref_encrypted") ||
                    !key.equalsIgnoreCase(mCrypto.decrypt(preKey))) {
                    continue;
                }
                returnKeys.add(preKey);
            }
            return returnKeys;
        } catch (DecryptionException e) {
            return null;
        }
    }

    @Override
    public Editor clear() {
        synchronized (SharedPrefCrypto.getEncryptionLock(mCrypto.getAlias())) {
            // No mode check is made here. On commit the platform applies the clear before the
            // other edits, so puts made on this editor still survive while the gcm_upgraded flag
            // and the markers are wiped.
            mEditor.clear();
            return this;
        }
    }

    @Override
    public boolean commit() {
        synchronized (SharedPrefCrypto.getEncryptionLock(mCrypto.getAlias())) {
            // Commit and apply take the alias lock too, so they wait for any put in progress under
            // that lock.
            return mEditor.commit();
        }
    }

    @Override
    public void apply() {
        synchronized (SharedPrefCrypto.getEncryptionLock(mCrypto.getAlias())) {
            mEditor.apply();
        }
    }

    private void save(String key, String value) {
        synchronized (SharedPrefCrypto.getEncryptionLock(mCrypto.getAlias())) {
            // Every string put also refreshes the encrypted marker entry.
            mEditor.putString(key, value);
            addIsEncryptedEntry(mEditor);
        }
    }

    private void save(String key, Set<String> values) {
        synchronized (SharedPrefCrypto.getEncryptionLock(mCrypto.getAlias())) {
            // Set writes store the marker under its plain name as a boolean as well as the
            // encrypted marker; the key scan skips that plain name.
            mEditor.putStringSet(key, values);
            removeOriginalKey("shared_pref_encrypted");
            mEditor.putBoolean("shared_pref_encrypted", true);
            addIsEncryptedEntry(mEditor);
        }
    }

    private void addIsEncryptedEntry(SharedPreferences.Editor editor) {
        synchronized (SharedPrefCrypto.getEncryptionLock(mCrypto.getAlias())) {
            // add flag to tell if stored in encrypted format
            try {
                adjustEncryptionModeIfNeeded();
                // The marker key and value are encrypted like any other entry, and stored markers
                // whose key decrypts to the same name are removed first.
                String encryptedKey = mCrypto.encrypt("shared_pref_encrypted");
                String encryptedValue = mCrypto.encrypt(String.valueOf(true));
                removeOriginalKey("shared_pref_encrypted");
                editor.putString(encryptedKey, encryptedValue);
            } catch (EncryptionException e) {
                // On failure the data already put stays in the editor without a marker.
                LOG.warn("could not set encrypted flag on shared pref");
            }
        }
    }
}
