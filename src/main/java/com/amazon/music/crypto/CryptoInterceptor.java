/*
 * Base for the cipher strategies. The constructor derives a 16-byte AES key from the alias and
 * creates one Cipher for encrypting and one for decrypting, using the transformation the subclass
 * names. Each subclass decides when those ciphers are initialized and how strings are encoded. The
 * abstract getters run inside this constructor, before any subclass instance field is set, so they
 * must not depend on such fields.
 */
package com.amazon.music.crypto;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class CryptoInterceptor
{
    private static final Logger LOG = LoggerFactory.getLogger(CryptoInterceptor.class.getSimpleName());

    protected String mAlias;
    protected final SecretKeySpec mSecretKeySpec;
    protected final Cipher mInput;
    protected final Cipher mOutput;

    public CryptoInterceptor(String alias) throws UnsupportedEncodingException,
            NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException {
        try {
            mAlias = alias;
            final byte[] bytes = alias.getBytes(getCharset());
            final MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // The SHA-256 digest is 32 bytes. Only the first 16 are kept, which gives a 128-bit
            // AES key, and the same alias always yields the same key.
            final byte[] key = digest.digest(bytes);
            mSecretKeySpec = new SecretKeySpec(Arrays.copyOfRange(key, 0, 16), getAlgorithmName());
            // Two separate instances are kept because a Cipher holds its mode and state. mInput is
            // used only for encryption and mOutput only for decryption.
            mInput = Cipher.getInstance(getTransformationType());
            mOutput = Cipher.getInstance(getTransformationType());
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Logs the cipher's provider, algorithm, block size and parameters at error level. Subclasses
     * call it when a result or an input is empty.
     */
    protected void dumpDebugInfo(Cipher cipher) {
        if (cipher != null) {
            String debugInfo = "Crypto info: provider = " + cipher.getProvider() + " | algorithm = " + cipher.getAlgorithm()
                        + " | blockSize = " + cipher.getBlockSize() + " | parameters = " + cipher.getParameters();
            LOG.error(debugInfo);
        } else {
            LOG.error("Cipher instance is not initiated");
        }
    }

    abstract String encrypt(String plaintext) throws EncryptionException;

    abstract String decrypt(String encypted) throws DecryptionException;

    abstract String getTransformationType();

    abstract String getAlgorithmName();

    abstract Charset getCharset();

}
