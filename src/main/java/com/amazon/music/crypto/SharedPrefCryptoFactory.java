package com.amazon.music.crypto;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Default factory for {@link SharedPrefCrypto} instances, handling the exceptions of their creation.
 */
public class SharedPrefCryptoFactory {
    private static final Logger LOG = LoggerFactory.getLogger(SharedPrefCryptoFactory.class.getSimpleName());

    /**
     * Create a {@link SharedPreferences} that encrypts both - the keys and the values.
     *
     * @param context    a context used to reach the application context
     * @param storeAlias the name for the shared preferences in the key store.
     */
    public static SharedPreferences create(Context context, String storeAlias) {
        // The application context is used so the returned preferences do not hold on to an
        // Activity.
        Context applicationContext = Validate.notNull(context).getApplicationContext();
        SharedPreferences sharedPreferences = applicationContext.getSharedPreferences(storeAlias, Context.MODE_PRIVATE);
        try {
            // Create SharedPrefCrypto
            return SharedPrefCrypto.encrypt(new Crypto(storeAlias, true), sharedPreferences);
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException e) {
            // Only these checked exceptions are handled, and runtime exceptions from Crypto reach
            // the caller. On failure the caller gets plain preferences with no signal, so anything
            // written then is stored unencrypted.
            LOG.error("Failed to create encrypted SharedPreferences", e);
        }
        // In the case of encryption failure, we just return the normal shared preferences.
        return sharedPreferences;
    }
}
