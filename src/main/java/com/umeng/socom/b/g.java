/*
 * Compresses a string into zlib-format bytes with Deflater and inflates such bytes back into a
 * string. Static a holds the number of compressed bytes produced by the most recent compression.
 */
package com.umeng.socom.b;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class g {
    public static int a;

    /**
     * If h.c(str) returns true, null is returned and the string is not encoded. An unknown
     * encoding name throws UnsupportedEncodingException from getBytes.
     */
    public static byte[] a(String str, String encoding)
            throws IOException {
        if (h.c(str)) {
            return null;
        }

        Deflater compressor = new Deflater();
        compressor.setInput(str.getBytes(encoding));
        compressor.finish();

        byte[] buffer = new byte[8192];
        int n = 0;

        // Reset on each call so that it counts only this result. Because it is static, every
        // caller sees the latest value.
        a = 0;
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();

            // Each deflate call fills up to 8192 bytes. Output of 20000 bytes takes chunks of
            // 8192, 8192 and 3616, which leaves a at 20000.
            while (!compressor.finished()) {
                n = compressor.deflate(buffer);
                a += n;
                out.write(buffer, 0, n);
            }
            compressor.end();
        } finally {
            if (out != null) {
                out.close();
            }
        }

        return out.toByteArray();
    }


    public static String a(byte[] input, String encoding)
            throws UnsupportedEncodingException, DataFormatException {
        // Null or empty input returns null, not an empty string.
        if ((input == null) || (input.length == 0)) {
            return null;
        }

        Inflater decompresser = new Inflater();
        byte[] cache = new byte[100];
        decompresser.setInput(input, 0, input.length);
        // collect all bytes first so multi-byte characters are not split between chunks
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        while (!decompresser.finished()) {
            int len = decompresser.inflate(cache);
            // If no bytes are produced and the inflater is waiting for more input or a preset
            // dictionary (for example, with truncated data), the loop would never end. It stops
            // and decodes whatever was inflated so far.
            if (len == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
                break;
            }
            out.write(cache, 0, len);
        }
        decompresser.end();
        return new String(out.toByteArray(), encoding);
    }
}
