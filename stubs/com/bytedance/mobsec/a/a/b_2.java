// Stand-in for another maker's crypt service (not served): encrypt (0x00030001), decrypt
// (0x00030002) and digest (0x00030003) of the bytes in param, with a key made from the text in
// str, on the JDK's crypto. The two implementations differ only in the cipher they name.
package com.bytedance.mobsec.a.a;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import ms.asset.HandlerRegistry;

public abstract class b_2 extends HandlerRegistry.Handler {
    private static final int IV_BYTES = 12;
    private final String transformation;
    private final int keyBytes;

    b_2(String transformation, int keyBytes) {
        this.transformation = transformation;
        this.keyBytes = keyBytes;
    }

    @Override
    protected Object handle(int opcode, long flags, String str, Object param) throws Throwable {
        byte[] data = (byte[]) param;
        if (opcode == 0x00030003) {
            return MessageDigest.getInstance("SHA-256").digest(data);
        }
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(str.getBytes(StandardCharsets.UTF_8));
        SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(hash, keyBytes), "AES");
        Cipher cipher = Cipher.getInstance(transformation);
        if (opcode == 0x00030001) {
            byte[] iv = new byte[IV_BYTES];
            new SecureRandom().nextBytes(iv);
            cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(data);
            byte[] out = Arrays.copyOf(iv, IV_BYTES + sealed.length);
            System.arraycopy(sealed, 0, out, IV_BYTES, sealed.length);
            return out;
        }
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, data, 0, IV_BYTES));
        return cipher.doFinal(data, IV_BYTES, data.length - IV_BYTES);
    }
}
