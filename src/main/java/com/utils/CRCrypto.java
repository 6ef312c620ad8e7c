/*
 * Decrypts Base64 text produced with AES in CBC mode under a password-derived key. The constructor
 * hashes the password with SHA-256 and passes the digest, the salt and the iteration count to
 * Rfc2898DeriveBytes. It then draws a 32-byte AES key and a 16-byte IV from that object. decrypt
 * reuses the one Cipher held by the object, so calls on the same instance must not overlap.
 */
package com.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CRCrypto {

    private Rfc2898DeriveBytes secretKey;
    private Cipher cipher;
    private SecretKeySpec secret;
    private AlgorithmParameterSpec ivSpec;

    /**
     * Sizes are in bits: dividing by 8 gives 256 / 8 = 32 key bytes and 128 / 8 = 16 IV bytes.
     */
    private final static int KEY_SIZE = 256;
    private final static int BLOCK_SIZE = 128;

    public CRCrypto(String password, byte[] salt, int iterationcount) throws NoSuchAlgorithmException, InvalidKeyException, NoSuchPaddingException {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        byte[] digest = md.digest(password.getBytes(StandardCharsets.UTF_8));
        Rfc2898DeriveBytes keyInit = new Rfc2898DeriveBytes(digest, salt, iterationcount);
        setSecretKey(keyInit);
        setCipher(Cipher.getInstance("AES/CBC/PKCS5Padding"));
        setSecret(new SecretKeySpec(getSecretKey().getBytes(KEY_SIZE / 8), "AES"));
        // The IV comes from a second getBytes call made after the key's, so swapping these two
        // lines changes which bytes become the key and which the IV.
        setIvSpec(new IvParameterSpec(getSecretKey().getBytes(BLOCK_SIZE / 8)));
    }

    public String decrypt(String dataEncrypted) throws InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
        // Reinitialising on every call resets the CBC chain to the same IV, so each input decrypts
        // independently.
        getCipher().init(Cipher.DECRYPT_MODE, getSecret(), getIvSpec());
        byte[] tempResult = getCipher().doFinal(Base64.decode(dataEncrypted, Base64.DEFAULT));
        // The first 8 bytes of the plaintext are skipped
        byte[] decodedBytes = new byte[tempResult.length - 8];
        for (int i = 0; i < decodedBytes.length; i++) {
            decodedBytes[i] = tempResult[i + 8];
        }
        return new String(decodedBytes, "UTF-8");
    }

    public Rfc2898DeriveBytes getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(Rfc2898DeriveBytes secretKey) {
        this.secretKey = secretKey;
    }

    public Cipher getCipher() {
        return cipher;
    }

    public void setCipher(Cipher cipher) {
        this.cipher = cipher;
    }

    public SecretKeySpec getSecret() {
        return secret;
    }

    public void setSecret(SecretKeySpec secret) {
        this.secret = secret;
    }

    public AlgorithmParameterSpec getIvSpec() {
        return ivSpec;
    }

    public void setIvSpec(AlgorithmParameterSpec ivSpec) {
        this.ivSpec = ivSpec;
    }
}
