/*
 * Encrypts and decrypts strings with AES, using a 128-bit key derived deterministically from a
 * password string. Ciphertext travels as hex text: encrypt turns cipher bytes into hex, and
 * decrypt turns hex back into bytes before deciphering. Both directions get the key from
 * generateKey, so equal password text yields equal keys and the two round-trip. Key, plaintext and
 * decrypted text are converted with the platform default charset, so both sides must share it.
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
import javax.crypto.spec.SecretKeySpec;

public final class AesCrypto {

    public static String encrypt(String paramString1, String paramString2)
            throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The first argument is the password and the second is the plaintext; the result is the
        // hex form of the cipher bytes.
        return StringUtils.bytesToHex(encryptBytes(generateKey(paramString1.getBytes()), paramString2.getBytes()));
    }

    public static String decrypt(String paramString1, String paramString2)
            throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] arrayOfByte1 = generateKey(paramString1.getBytes());
        byte[] arrayOfByte2 = StringUtils.hexToBytes(paramString2);

        return new String(decryptBytes(arrayOfByte1, arrayOfByte2));
    }

    /**
     * Seeding a SHA1PRNG before it produces any output makes it repeat the same sequence for the
     * same seed, so the generated key depends only on the password bytes. The KeyGenerator is
     * requested before the provider lookup, so a missing AES algorithm still throws even on the
     * fallback path.
     */
    private static byte[] generateKey(byte[] paramArrayOfByte)
            throws NoSuchAlgorithmException, NoSuchProviderException {
        KeyGenerator localKeyGenerator = KeyGenerator.getInstance("AES");
        SecureRandom localSecureRandom;
        try {
            localSecureRandom = SecureRandom.getInstance("SHA1PRNG", "Crypto");
        } catch (NoSuchProviderException e) {
            // no "Crypto" provider (Android 7+, JVM): same key, derived the way that provider did
            return Sha1PrngKeyDerivator.deriveKey(paramArrayOfByte, 16);
        }

        // The seed must be set before init, because the generator would otherwise self-seed and
        // produce a random, unrepeatable key.
        localSecureRandom.setSeed(paramArrayOfByte);

        localKeyGenerator.init(128, localSecureRandom);

        return localKeyGenerator.generateKey().getEncoded();
    }

    private static byte[] encryptBytes(byte[] paramArrayOfByte1, byte[] paramArrayOfByte2)
            throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec localSecretKeySpec = new SecretKeySpec(paramArrayOfByte1, "AES");
        // The bare "AES" transformation leaves mode and padding to the provider's defaults, so
        // encryptBytes and decryptBytes must resolve to the same provider for ciphertext to
        // decrypt.
        Cipher localCipher = Cipher.getInstance("AES");
        // Mode 1 is Cipher.ENCRYPT_MODE.
        localCipher.init(1, localSecretKeySpec);

        return localCipher.doFinal(paramArrayOfByte2);
    }

    private static byte[] decryptBytes(byte[] paramArrayOfByte1, byte[] paramArrayOfByte2)
            throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec localSecretKeySpec = new SecretKeySpec(paramArrayOfByte1, "AES");
        Cipher localCipher = Cipher.getInstance("AES");
        // Mode 2 is Cipher.DECRYPT_MODE. A wrong key usually shows up as BadPaddingException from
        // doFinal.
        localCipher.init(2, localSecretKeySpec);

        return localCipher.doFinal(paramArrayOfByte2);
    }
}
