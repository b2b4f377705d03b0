/*
 * Encrypts with AES in GCM mode using a 128-bit tag. Each encryption draws a new random 12-byte
 * IV, initializes the cipher with it, and puts it in front of the ciphertext before Base64
 * encoding. Decryption reads the IV back from the first 12 decoded bytes and reinitializes the
 * decrypt cipher on every call. Because the IV changes each time, encrypting the same text twice
 * gives different strings, so SharedPrefCrypto decrypts each stored key to compare it rather than
 * re-encrypting. A tag mismatch raises an AEADBadTagException, a BadPaddingException subtype, and
 * comes out as DecryptionException.
 */
package com.amazon.music.crypto;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GCMCryptoInterceptor extends CryptoInterceptor{

    private static final Logger LOG = LoggerFactory.getLogger(GCMCryptoInterceptor.class.getSimpleName());
    private static final Charset CHARSET = Charset.forName("UTF-8");
    /**
     * One generator per instance. It is used only inside the synchronized encrypt.
     */
    private final SecureRandom mSecureRandom = new SecureRandom();

    public GCMCryptoInterceptor(String alias) throws UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException {
        super(alias);
    }

    private byte[] getIv() {

        byte[] iv = new byte[12]; // 12-byte IV, the usual size for GCM
        mSecureRandom.nextBytes(iv);
        return iv;
    }
    @Override
    synchronized String encrypt(String plaintext) throws EncryptionException {
        try {
            byte[] iv = getIv();
            // The constructor leaves both ciphers uninitialized, so each call must init with its
            // own IV before doFinal.
            mInput.init(Cipher.ENCRYPT_MODE, mSecretKeySpec, new GCMParameterSpec(128, iv)); // 128-bit authentication tag
            byte[] encrypted = mInput.doFinal(plaintext.getBytes(CHARSET));
            // The layout is the IV, then the ciphertext, then the tag. For example, a 5-byte
            // plaintext gives 12 + 5 + 16 = 33 bytes, which Base64 encodes to 44 characters.
            ByteBuffer byteBuffer = ByteBuffer.allocate(iv.length + encrypted.length);
            byteBuffer.put(iv);
            byteBuffer.put(encrypted);
            String ret = Base64.encodeToString(byteBuffer.array(), Base64.NO_WRAP);
            if (ret.isEmpty()) {
                LOG.error("Encrypted string is empty!");
                dumpDebugInfo(mInput);
            }
            return ret;
        } catch (IllegalBlockSizeException | BadPaddingException | InvalidKeyException | InvalidAlgorithmParameterException | IllegalArgumentException e) {
            LOG.warn("could not encrypt the text", e);
            throw new EncryptionException();
        }
    }

    @Override
    synchronized String decrypt(String encpytedText) throws DecryptionException {
        try {
            if (encpytedText.isEmpty()) {
                LOG.error("Encrypted string is empty!");
                dumpDebugInfo(mOutput);
            }
            byte[] decodedWithIv = Base64.decode(encpytedText, Base64.NO_WRAP);
            // The spec takes bytes 0 through 11 as the IV. If the decoded input is shorter than 12
            // bytes, the spec constructor throws IllegalArgumentException, which the catch below
            // handles.
            mOutput.init(Cipher.DECRYPT_MODE, mSecretKeySpec, new GCMParameterSpec(128, decodedWithIv, 0, 12)); // IV is the first 12 bytes (96 bits)
            // Only the bytes after the IV are passed in. The tag at their end is checked before
            // any plaintext is returned.
            byte[] decrypted = mOutput.doFinal(decodedWithIv, 12, decodedWithIv.length-12);
            return new String(decrypted, CHARSET);
        } catch (IllegalBlockSizeException | BadPaddingException | InvalidKeyException | InvalidAlgorithmParameterException | IllegalArgumentException e) {
            LOG.error("could not decrypt the text", e);
            throw new DecryptionException();
        }
    }

    @Override
    Charset getCharset() {
        return CHARSET;
    }

    @Override
    String getAlgorithmName() {
        return "AES";
    }

    @Override
    String getTransformationType() {
        return "AES/GCM/NoPadding";
    }
}
