/*
 * Encrypts and decrypts strings with AES under a 128-bit key derived from a seed string. encrypt
 * turns the seed and cleartext into bytes, derives the key, encrypts, and hex-encodes the result
 * through StringUtils2; decrypt undoes those steps with the same key derivation. Both directions
 * must derive identical key bytes from the same seed. deriveKey does this either by seeding a
 * SHA1PRNG SecureRandom that drives a KeyGenerator, or, when that provider cannot be found, by
 * asking Sha1PrngKeyDerivator for 16 bytes.
 */
package analytics;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher {

    public static String encrypt(String seed, String cleartext)
            throws InvalidKeyException,
            NoSuchAlgorithmException,
            NoSuchProviderException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {
        // Both getBytes calls use the platform default charset, and decrypt rebuilds the String
        // with that same default, so text only round-trips when both ends share a charset.
        byte[] rawKey = deriveKey(seed.getBytes());
        byte[] result = aesEncrypt(rawKey, cleartext.getBytes());
        return StringUtils2.toHex(result);
    }

    public static String decrypt(String seed, String encrypted)
            throws InvalidKeyException,
            NoSuchAlgorithmException,
            NoSuchProviderException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {
        byte[] rawKey = deriveKey(seed.getBytes());
        byte[] enc = StringUtils2.hexToBytes(encrypted);
        byte[] result = aesDecrypt(rawKey, enc);
        return new String(result);

    }

    /**
     * The same seed must produce the same 16 bytes on every call, otherwise content encrypted
     * earlier can no longer be decrypted.
     */
    private static byte[] deriveKey(byte[] seed) throws NoSuchAlgorithmException, NoSuchProviderException {
        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        SecureRandom sr;
        try {
            sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
        } catch (NoSuchProviderException e) {
            // no "Crypto" provider (Android 7+, JVM): same key, derived the way that provider did
            return Sha1PrngKeyDerivator.deriveKey(seed, 16);
        }
        // The seed is set before the generator draws any bytes, so the key that kgen produces
        // comes from this seed.
        sr.setSeed(seed);
        kgen.init(128, sr);
        SecretKey skey = kgen.generateKey();
        byte[] raw = skey.getEncoded();
        return raw;
    }

    private static byte[] aesEncrypt(byte[] raw, byte[] clear)
            throws InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        // The bare name "AES" leaves mode and padding to the provider's default, and aesDecrypt
        // requests the same name so that both sides match.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] encrypted = cipher.doFinal(clear);
        return encrypted;
    }

    private static byte[] aesDecrypt(byte[] raw, byte[] encrypted)
            throws InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        // doFinal can throw BadPaddingException or IllegalBlockSizeException when the input was
        // not produced under this key, for example after a different seed was used; these reach
        // callers through decrypt's throws list.
        byte[] decrypted = cipher.doFinal(encrypted);
        return decrypted;
    }
}
