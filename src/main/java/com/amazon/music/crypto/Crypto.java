/*
 * Holds two interceptors for one alias, ECB at index 0 and GCM at index 1, and sends encrypt and
 * decrypt to whichever one the current algorithm index selects. The constructor sets the index
 * from the upgrade flag. addGCMModeOnTheFly and setEncryptionAlgorithmIndex can change it later,
 * and tryReinitECB replaces the ECB interceptor with a new one. Every interceptor failure, and an
 * empty encryption result, turns into the same checked exception type with no cause attached.
 */
package com.amazon.music.crypto;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.crypto.NoSuchPaddingException;

public class Crypto {

    private List<CryptoInterceptor> mCryptoInterceptors = new ArrayList<>();

    /**
     * Index into mCryptoInterceptors: 0 selects ECB and 1 selects GCM, following the order in
     * which the constructor adds them.
     */
    private int mEncryptionAlgorithmIndex;

    private String mAlias;

    /**
     * Acts only while ECB is selected. It builds a new ECBCryptoInterceptor from the alias, so
     * both of its ciphers are initialized again from scratch.
     */
    public synchronized void tryReinitECB() throws Exception {
        if (mEncryptionAlgorithmIndex == 0) {
            mCryptoInterceptors.set(mEncryptionAlgorithmIndex, new ECBCryptoInterceptor(getAlias()));
        }
    }

    public synchronized int getEncryptionAlgorithmIndex() {
        return mEncryptionAlgorithmIndex;
    }

    public synchronized void setEncryptionAlgorithmIndex(int index) {
        mEncryptionAlgorithmIndex = index;
    }

    /**
     * Both interceptors are always created, so the list starts with two entries. upgradeGCM is
     * unboxed, so passing null throws a NullPointerException.
     */
    public Crypto(String alias, Boolean upgradeGCM) throws UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException {
        mCryptoInterceptors.add(new ECBCryptoInterceptor(alias));
        mCryptoInterceptors.add(new GCMCryptoInterceptor(alias));
        if (upgradeGCM) {
            mEncryptionAlgorithmIndex = 1;
        } else {
            mEncryptionAlgorithmIndex = 0;
        }
        mAlias = alias;
    }

    public String getAlias() {
        return mAlias;
    }

    /**
     * GCM is appended only if the list holds just the ECB entry. The index becomes 1 in either
     * case.
     */
    public synchronized void addGCMModeOnTheFly() throws UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException {
        if (mCryptoInterceptors.size() == 1) {
            mCryptoInterceptors.add(new GCMCryptoInterceptor(mAlias));
        }
        mEncryptionAlgorithmIndex = 1;
    }

    public synchronized String encrypt(final String data)
            throws EncryptionException {
        try {
            String result = mCryptoInterceptors.get(mEncryptionAlgorithmIndex).encrypt(data);
            // An empty ciphertext also counts as failure, while decrypt below accepts an empty
            // plaintext.
            if (result != null && result.length() > 0) {
                return result;
            }
            throw new EncryptionException();
        }
        catch (Exception e) {
            throw new EncryptionException();
        }
    }

    public synchronized String decrypt(final String encrypted)
            throws DecryptionException {
        try
        {
            String result = mCryptoInterceptors.get(mEncryptionAlgorithmIndex).decrypt(encrypted);
            if(result != null)
            {
                return result;
            }
            throw new DecryptionException();
        }
        catch(Exception e)
        {
            throw new DecryptionException();
        }
    }

    /**
     * Callers get a read-only view. They can pick an interceptor by index but cannot add or
     * replace one.
     */
    public List<CryptoInterceptor> getCryptoInterceptors() {
        return Collections.unmodifiableList(mCryptoInterceptors);
    }
}
