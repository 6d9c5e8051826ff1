/*
 * Encrypts and decrypts strings with DES in CBC mode and PKCS5 padding, carrying the ciphertext as
 * uppercase hex. Both directions take the key and the IV from the first eight characters of
 * keyString, so decrypting needs the same eight characters. Any failure is printed and returns
 * null.
 */
package analytics;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesCipher {

    public static String desEncrypt(String content, String keyString) {
        try {
            // keyString needs at least eight characters, or substring throws and null is returned.
            DESKeySpec dks = new DESKeySpec(keyString.substring(0, 8).getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey key = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec(keyString.substring(0, 8).getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            // Padding rounds up to whole 8-byte blocks, so 5 input bytes give 8 output bytes and
            // 16 hex characters.
            byte[] encrypted = cipher.doFinal(content.getBytes());
            return bytesToHex(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String desDecrypt(String content, String keyString) {
        try {
            DESKeySpec dks = new DESKeySpec(keyString.substring(0, 8).getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey key = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec(keyString.substring(0, 8).getBytes());
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            byte[] decrypted = cipher.doFinal(hexToBytes(content));
            return new String(decrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String bytesToHex(byte[] bytesBlock) {
        String block = "";
        for (int i = 0; i < bytesBlock.length; i++) {
            // Masking with 0xff maps a byte of -1 to 255, hex "ff"; values below 16 get a leading
            // zero so each byte is exactly two characters.
            String hexNum = Integer.toHexString(bytesBlock[i] & 0xff);
            if (hexNum.length() == 1)
                block += "0" + hexNum;
            else
                block += hexNum;
        }
        return block.toUpperCase();
    }

    public static byte[] hexToBytes(String hexString) {
        if (hexString == null)
            return null;

        hexString = hexString.trim();
        int len = hexString.length();
        if (len == 0 || len % 2 == 1)
            return null;

        byte[] b = new byte[len / 2];
        try {
            for (int i = 0; i < hexString.length(); i += 2) {
                // Each pair is read as hex, e.g. "A3" gives 163 and the cast gives -93; a non-hex
                // pair ends in null.
                b[i / 2] = (byte) (Integer.decode("0x" + hexString.substring(i, i + 2)).intValue());
            }
            return b;
        } catch (Exception e) {
            return null;
        }
    }
}
