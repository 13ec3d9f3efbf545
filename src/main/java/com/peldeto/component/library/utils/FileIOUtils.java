/*
 * Reads a whole file or app asset into a UTF-8 string. Both entry points open a stream, pass it to
 * readStream and turn any IOException into null, while try-with-resources closes the stream either
 * way.
 */
package com.peldeto.component.library.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads whole files as UTF-8 text; null when the file cannot be read.
 */
public final class FileIOUtils {

    private FileIOUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static String readFile2String(File file) {
        // A missing path or a folder gives null before any stream is opened.
        if (file == null || !file.isFile()) return null;
        try (InputStream in = new FileInputStream(file)) {
            return readStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * @param fileName a file in the app's assets
     */
    public static String readAssetFile2String(String fileName) {
        // Utils.init must have run first, or Utils.getContext throws.
        try (InputStream in = Utils.getContext().getAssets().open(fileName)) {
            return readStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    private static String readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        // Bytes are decoded only after all are read, so a multi-byte character split across two
        // 8192-byte reads still decodes whole.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
