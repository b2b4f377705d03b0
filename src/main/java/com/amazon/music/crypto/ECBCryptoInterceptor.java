/*
 * Encrypts with AES in ECB mode with PKCS5 padding and stores the result as Base64 with no line
 * wrap. Both ciphers are initialized once in the constructor and reused on every call, because
 * this mode takes no IV. The methods are synchronized because those two Cipher objects are shared.
 * The same plaintext under the same alias always gives the same ciphertext, and SharedPrefCrypto
 * relies on this when it looks up a stored key by encrypting the plain key.
 */
package com.amazon.music.crypto;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ECBCryptoInterceptor extends CryptoInterceptor {
    private static final Logger LOG = LoggerFactory.getLogger(ECBCryptoInterceptor.class.getSimpleName());

    private static final Charset CHARSET = Charset.forName("UTF-8");

    public ECBCryptoInterceptor(String alias) throws UnsupportedEncodingException,
            NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException {
        super(alias);
        mInput.init(Cipher.ENCRYPT_MODE, mSecretKeySpec);
        mOutput.init(Cipher.DECRYPT_MODE, mSecretKeySpec);
    }

    @Override
    synchronized String encrypt(String plaintext) throws EncryptionException {
        try {
            // Example: a 5-byte UTF-8 plaintext pads to one 16-byte block, which encodes to 24
            // Base64 characters.
            String encrypted = Base64.encodeToString(mInput.doFinal(plaintext.getBytes(CHARSET)), Base64.NO_WRAP);
            if (encrypted.isEmpty()) {
                LOG.error("Encrypted string is empty!");
                dumpDebugInfo(mInput);
            }
            return encrypted;
        } catch (Exception e) {
            LOG.warn("could not encrypt the text", e);
            throw new EncryptionException();
        }
    }

    @Override
    synchronized String decrypt(String encypted) throws DecryptionException {
        try
        {
            // An empty input is only logged and dumped. Decoding still goes ahead.
            if (encypted.isEmpty()) {
                LOG.error("Encrypted string is empty!");
                dumpDebugInfo(mOutput);
            }
            return new String(mOutput.doFinal(Base64.decode(encypted, Base64.NO_WRAP)), CHARSET);
        }
        catch(IllegalBlockSizeException | BadPaddingException e)
        {
            throw new DecryptionException();
        }
    }

    @Override
    Charset getCharset() {
        return CHARSET;
    }

    @Override
    public String getAlgorithmName() {
        return "AES";
    }

    @Override
    public String getTransformationType() {
        return "AES/ECB/PKCS5Padding";
    }
}
