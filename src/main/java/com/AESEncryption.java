/*
 * Encrypts and decrypts whole files with one block cipher, named at construction, under a single
 * key that key() creates on first use and keeps Base64-encoded in shared preferences. encryptFile
 * writes a fresh IV in clear and then streams the cipher text after it. decryptFile reads that IV
 * back first and streams the rest through the cipher, so both depend on the same key and the same
 * 16-byte IV layout.
 */
package com;

import android.content.Context;
import android.util.Base64;

import com.common.AppSharedPrefence;
import com.utils.Application;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keeps downloaded content encrypted on disk: CBC with PKCS5 padding under a 256-bit key that is
 * made once per installation and kept in the app's preferences. An encrypted file is a random
 * 16-byte IV followed by the cipher text.
 */
public class AESEncryption {

    /**
     * Removing or renaming this entry makes key() generate a new key, after which files written
     * earlier cannot be decrypted.
     */
    private static final String KEY_PREF = "offline_content_key";

    /**
     * Used for the transformation, the key generator and the key spec, so it must name a cipher
     * with 16-byte blocks that accepts 256-bit keys.
     */
    private final String algorithm;

    public AESEncryption(String algorithm) {
        this.algorithm = algorithm;
    }

    public void encryptFile(String inPath, String outPath) throws IOException, GeneralSecurityException {
        byte[] iv = new byte[16];
        // A new IV for each file makes equal inputs give different outputs; the IV is not secret,
        // but decryption needs it again.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(algorithm + "/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
        try (InputStream in = new FileInputStream(inPath);
             FileOutputStream file = new FileOutputStream(outPath)) {
            // Written to the raw file before the cipher stream wraps it, so the IV itself stays
            // unencrypted.
            file.write(iv);
            try (OutputStream out = new CipherOutputStream(file, cipher)) {
                copy(in, out);
            }
        }
    }

    public void decryptFile(String inPath, String outPath) throws IOException, GeneralSecurityException {
        try (FileInputStream file = new FileInputStream(inPath)) {
            byte[] iv = new byte[16];
            // A file shorter than 16 bytes, such as an empty one, is rejected here.
            if (file.read(iv) != iv.length) {
                throw new IOException("Not an encrypted file: " + inPath);
            }
            Cipher cipher = Cipher.getInstance(algorithm + "/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(iv));
            try (InputStream in = new CipherInputStream(file, cipher);
                 OutputStream out = new FileOutputStream(outPath)) {
                copy(in, out);
            }
        }
    }

    private SecretKeySpec key() throws GeneralSecurityException {
        Context context = Application.getInstance().getApplicationContext();
        // The lock keeps two first-time callers from each generating and storing a different key.
        synchronized (AESEncryption.class) {
            String stored = AppSharedPrefence.readString(context, KEY_PREF, "");
            if (stored.isEmpty()) {
                KeyGenerator generator = KeyGenerator.getInstance(algorithm);
                generator.init(256);
                stored = Base64.encodeToString(generator.generateKey().getEncoded(), Base64.NO_WRAP);
                AppSharedPrefence.writeString(context, KEY_PREF, stored);
            }
            return new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), algorithm);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
    }
}
