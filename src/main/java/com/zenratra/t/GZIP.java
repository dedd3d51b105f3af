/*
 * Gzip-compresses byte arrays and strings longer than 1024 units, and detects gzip data and
 * inflates it back to UTF-8 text. Input of 1024 units or fewer, or input that is not gzip, passes
 * through unchanged. unCompress recognizes compressed input by the two-byte gzip header, so output
 * of compress is inflated, while small raw payloads are decoded as they are.
 */
package com.zenratra.t;

import com.zenratra.utils.DLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GZIP {
    public static boolean isGzip(byte[] bytes) {
        boolean result = false;
        if (bytes != null && bytes.length >= 2) {
            // Builds a big-endian 16-bit value from the first two bytes, masking only the second
            // one.
            int header = (bytes[0] << 8) | (bytes[1] & 0xff);
            //gzip 魔数 0x1f8b
            if (header == 0x1f8b) {
                result = true;
            }
        }
        return result;
    }

    public static boolean hasGzip(byte[] bytes) {
        if (bytes == null) {
            return false;
        }
        int length = bytes.length;
        // Only reports whether the length exceeds 1024, the same threshold compress uses; it does
        // not look at the content.
        if (length <= 1024) {
            return false;
        }
        if (DLog.isDebug())
            DLog.d("[YiFans_GZIP] do gzip" + ", length = " + length + "; ");
        return true;
    }

    public static String compressStr(String str) throws IOException {
        if (str == null) {
            return null;
        }
        final int length = str.length();
        // This threshold counts chars, not UTF-8 bytes; strings of 1024 chars or fewer come back
        // unchanged.
        if (length <= 1024) {
            return str;
        }
        if (DLog.isDebug())
            DLog.d("[YiFans_GZIP] do gzip compress" + ", length = " + length + "; \nstr = " + str);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzipOutputStream = new GZIPOutputStream(out);
        gzipOutputStream.write(str.getBytes("utf-8"));

        // Closing finishes the gzip stream and writes its trailer, so it has to happen before the
        // buffer is read out.
        gzipOutputStream.close();
        // ISO-8859-1 maps each byte to one char, so calling getBytes("ISO-8859-1") on the result
        // gives back exactly the gzip bytes.
        return out.toString("ISO-8859-1");
    }

    public static byte[] compress(byte[] bytes) throws IOException {
        if (bytes == null) {
            return null;
        }
        final int length = bytes.length;
        if (length <= 1024) {
            return bytes;
        }
        if (DLog.isDebug())
            DLog.d("[YiFans_GZIP] do gzip compress" + ", length = " + length + "; \nstr = " + bytes);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzipOutputStream = new GZIPOutputStream(out);
        gzipOutputStream.write(bytes);

        gzipOutputStream.close();
        return out.toByteArray();
    }

    public static String unCompress(byte[] bytes) throws IOException {
        if (bytes == null) {
            return null;
        }
        // Anything not starting with the header, including arrays shorter than two bytes, is
        // decoded directly as UTF-8.
        if (!isGzip(bytes)) {
            //非gzip压缩，直接返回
            return new String(bytes, "utf-8");
        }
        if (DLog.isDebug())
            DLog.d("[YiFans_GZIP] bytes is gzip bytes, do unCompress");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(bytes);
        try (GZIPInputStream gzipInputStream = new GZIPInputStream(in)) {
            byte[] buffer = new byte[1024];
            int len = -1;
            // Reads in chunks of up to 1024 bytes until read returns -1 at the end of the inflated
            // data.
            while ((len = gzipInputStream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
        return out.toString("utf-8");
    }
}
