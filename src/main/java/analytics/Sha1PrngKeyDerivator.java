package analytics;

/**
 * The key that KeyGenerator("AES").init(128, SecureRandom.getInstance("SHA1PRNG", "Crypto")) made on
 * Android once the SecureRandom was seeded: the output of the old Harmony SHA1PRNG for that seed.
 * Used where the "Crypto" provider is gone (Android 7+, the JVM), as Android's own migration notes advise,
 * so that keys derived from a seed stay the same.
 */
public final class Sha1PrngKeyDerivator {

    private static final int H0 = 0x67452301;
    private static final int H1 = 0xEFCDAB89;
    private static final int H2 = 0x98BADCFE;
    private static final int H3 = 0x10325476;
    private static final int H4 = 0xC3D2E1F0;

    private static final int BYTES_OFFSET = 81;
    private static final int HASH_OFFSET = 82;
    private static final int FRAME_LENGTH = 16;
    private static final int EXTRAFRAME_OFFSET = 5;
    private static final int FRAME_OFFSET = 21;
    private static final int MAX_BYTES = 48;
    private static final int HASHBYTES_TO_USE = 20;

    private static final int[] END_FLAGS = {0x80000000, 0x800000, 0x8000, 0x80};
    private static final int[] RIGHT1 = {0, 40, 48, 56};
    private static final int[] RIGHT2 = {0, 8, 16, 24};
    private static final int[] LEFT = {0, 24, 16, 8};
    private static final int[] MASK = {0xFFFFFFFF, 0x00FFFFFF, 0x0000FFFF, 0x000000FF};

    private Sha1PrngKeyDerivator() {
    }

    public static byte[] deriveKey(byte[] seedBytes, int keySizeInBytes) {
        int[] seed = new int[HASH_OFFSET + EXTRAFRAME_OFFSET];
        seed[HASH_OFFSET] = H0;
        seed[HASH_OFFSET + 1] = H1;
        seed[HASH_OFFSET + 2] = H2;
        seed[HASH_OFFSET + 3] = H3;
        seed[HASH_OFFSET + 4] = H4;
        int[] copies = new int[2 * FRAME_LENGTH + EXTRAFRAME_OFFSET];
        byte[] nextBytes = new byte[HASHBYTES_TO_USE];
        long counter = 0;
        long seedLength = 0;

        if (seedBytes.length != 0) {
            updateHash(seed, seedBytes, 0, seedBytes.length - 1);
            seedLength += seedBytes.length;
        }

        // the original computes ">> 3 - 1", i.e. ">> 2"; kept so the output matches
        int lastWord = seed[BYTES_OFFSET] == 0 ? 0 : (seed[BYTES_OFFSET] + 7) >> 3 - 1;
        System.arraycopy(seed, HASH_OFFSET, copies, 0, EXTRAFRAME_OFFSET);
        for (int i = lastWord + 3; i < FRAME_LENGTH + 2; i++) {
            seed[i] = 0;
        }
        long bits = (seedLength << 3) + 64;
        if (seed[BYTES_OFFSET] < MAX_BYTES) {
            seed[14] = (int) (bits >>> 32);
            seed[15] = (int) (bits & 0xFFFFFFFF);
        } else {
            copies[EXTRAFRAME_OFFSET + 14] = (int) (bits >>> 32);
            copies[EXTRAFRAME_OFFSET + 15] = (int) (bits & 0xFFFFFFFF);
        }

        byte[] out = new byte[keySizeInBytes];
        int filled = 0;
        int n = seed[BYTES_OFFSET] & 0x03;
        while (filled < out.length) {
            if (n == 0) {
                seed[lastWord] = (int) (counter >>> 32);
                seed[lastWord + 1] = (int) (counter & 0xFFFFFFFF);
                seed[lastWord + 2] = END_FLAGS[0];
            } else {
                seed[lastWord] |= (int) ((counter >>> RIGHT1[n]) & MASK[n]);
                seed[lastWord + 1] = (int) ((counter >>> RIGHT2[n]) & 0xFFFFFFFF);
                seed[lastWord + 2] = (int) ((counter << LEFT[n]) | END_FLAGS[n]);
            }
            if (seed[BYTES_OFFSET] > MAX_BYTES) {
                copies[EXTRAFRAME_OFFSET] = seed[FRAME_LENGTH];
                copies[EXTRAFRAME_OFFSET + 1] = seed[FRAME_LENGTH + 1];
            }
            computeHash(seed);
            if (seed[BYTES_OFFSET] > MAX_BYTES) {
                System.arraycopy(seed, 0, copies, FRAME_OFFSET, FRAME_LENGTH);
                System.arraycopy(copies, EXTRAFRAME_OFFSET, seed, 0, FRAME_LENGTH);
                computeHash(seed);
                System.arraycopy(copies, FRAME_OFFSET, seed, 0, FRAME_LENGTH);
            }
            counter++;

            int j = 0;
            for (int i = 0; i < EXTRAFRAME_OFFSET; i++) {
                int k = seed[HASH_OFFSET + i];
                nextBytes[j] = (byte) (k >>> 24);
                nextBytes[j + 1] = (byte) (k >>> 16);
                nextBytes[j + 2] = (byte) (k >>> 8);
                nextBytes[j + 3] = (byte) k;
                j += 4;
            }
            int count = Math.min(HASHBYTES_TO_USE, out.length - filled);
            System.arraycopy(nextBytes, 0, out, filled, count);
            filled += count;
        }
        return out;
    }

    private static void computeHash(int[] w) {
        int a = w[HASH_OFFSET];
        int b = w[HASH_OFFSET + 1];
        int c = w[HASH_OFFSET + 2];
        int d = w[HASH_OFFSET + 3];
        int e = w[HASH_OFFSET + 4];
        int temp;
        for (int t = 16; t < 80; t++) {
            temp = w[t - 3] ^ w[t - 8] ^ w[t - 14] ^ w[t - 16];
            w[t] = (temp << 1) | (temp >>> 31);
        }
        for (int t = 0; t < 80; t++) {
            int f;
            int k;
            if (t < 20) {
                f = (b & c) | ((~b) & d);
                k = 0x5A827999;
            } else if (t < 40) {
                f = b ^ c ^ d;
                k = 0x6ED9EBA1;
            } else if (t < 60) {
                f = (b & c) | (b & d) | (c & d);
                k = 0x8F1BBCDC;
            } else {
                f = b ^ c ^ d;
                k = 0xCA62C1D6;
            }
            temp = ((a << 5) | (a >>> 27)) + f + (e + w[t] + k);
            e = d;
            d = c;
            c = (b << 30) | (b >>> 2);
            b = a;
            a = temp;
        }
        w[HASH_OFFSET] += a;
        w[HASH_OFFSET + 1] += b;
        w[HASH_OFFSET + 2] += c;
        w[HASH_OFFSET + 3] += d;
        w[HASH_OFFSET + 4] += e;
    }

    private static void updateHash(int[] intArray, byte[] byteInput, int fromByte, int toByte) {
        int index = intArray[BYTES_OFFSET];
        int i = fromByte;
        int wordIndex = index >> 2;
        int byteIndex = index & 0x03;
        intArray[BYTES_OFFSET] = (index + toByte - fromByte + 1) & 077;

        if (byteIndex != 0) {
            for (; (i <= toByte) && (byteIndex < 4); i++) {
                intArray[wordIndex] |= (byteInput[i] & 0xFF) << ((3 - byteIndex) << 3);
                byteIndex++;
            }
            if (byteIndex == 4) {
                wordIndex++;
                if (wordIndex == 16) {
                    computeHash(intArray);
                    wordIndex = 0;
                }
            }
            if (i > toByte) {
                return;
            }
        }

        int maxWord = (toByte - i + 1) >> 2;
        for (int k = 0; k < maxWord; k++) {
            intArray[wordIndex] = ((byteInput[i] & 0xFF) << 24) | ((byteInput[i + 1] & 0xFF) << 16)
                    | ((byteInput[i + 2] & 0xFF) << 8) | (byteInput[i + 3] & 0xFF);
            i += 4;
            wordIndex++;
            if (wordIndex < 16) {
                continue;
            }
            computeHash(intArray);
            wordIndex = 0;
        }

        int nBytes = toByte - i + 1;
        if (nBytes != 0) {
            int w = (byteInput[i] & 0xFF) << 24;
            if (nBytes != 1) {
                w |= (byteInput[i + 1] & 0xFF) << 16;
                if (nBytes != 2) {
                    w |= (byteInput[i + 2] & 0xFF) << 8;
                }
            }
            intArray[wordIndex] = w;
        }
    }
}
