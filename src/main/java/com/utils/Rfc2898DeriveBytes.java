package com.utils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * PBKDF2 with HMAC-SHA1 over a byte password, read as a stream like .NET's class of this name:
 * each getBytes call continues where the previous one ended (so a key and then an IV can be taken).
 */
public class Rfc2898DeriveBytes {

    private final Mac mac;
    private final byte[] salt;
    private final int iterations;
    private byte[] block = new byte[0];
    private int blockPosition;
    private int blockIndex = 1;

    public Rfc2898DeriveBytes(byte[] password, byte[] salt, int iterations) throws NoSuchAlgorithmException, InvalidKeyException {
        this.mac = Mac.getInstance("HmacSHA1");
        this.mac.init(new SecretKeySpec(password, "HmacSHA1"));
        this.salt = salt.clone();
        this.iterations = iterations;
    }

    public byte[] getBytes(int count) {
        byte[] out = new byte[count];
        int filled = 0;
        while (filled < count) {
            if (blockPosition == block.length) {
                block = nextBlock();
                blockPosition = 0;
            }
            int n = Math.min(count - filled, block.length - blockPosition);
            System.arraycopy(block, blockPosition, out, filled, n);
            blockPosition += n;
            filled += n;
        }
        return out;
    }

    // T_i = U_1 xor ... xor U_c, with U_1 = HMAC(salt || INT(i)) and U_j = HMAC(U_j-1)
    private byte[] nextBlock() {
        mac.update(salt);
        byte[] u = mac.doFinal(new byte[]{(byte) (blockIndex >>> 24), (byte) (blockIndex >>> 16), (byte) (blockIndex >>> 8), (byte) blockIndex});
        blockIndex++;
        byte[] t = u.clone();
        for (int i = 1; i < iterations; i++) {
            u = mac.doFinal(u);
            for (int j = 0; j < t.length; j++) {
                t[j] ^= u[j];
            }
        }
        return t;
    }
}
