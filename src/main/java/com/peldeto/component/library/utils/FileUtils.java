package com.peldeto.component.library.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * File helpers.
 */
public final class FileUtils {

    private FileUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * @return the files and folders directly in the folder, or null when it is not a folder
     */
    public static List<File> listFilesInDir(String dirPath) {
        // A null path or a path that is not a folder gives null; an empty folder gives an empty
        // list.
        if (dirPath == null) return null;
        File dir = new File(dirPath);
        if (!dir.isDirectory()) return null;
        File[] files = dir.listFiles();
        // listFiles() gives null on an I/O error; this is reported as an empty list, the same as
        // an empty folder.
        if (files == null) return new ArrayList<>();
        // Copied so the caller gets a list it can add to and remove from; Arrays.asList is
        // fixed-size.
        return new ArrayList<>(Arrays.asList(files));
    }

    /**
     * @return the file's bytes as Base64 without line breaks, or null when it cannot be read
     */
    public static String fileToBase64(File file) {
        if (file == null || !file.isFile()) return null;
        try (InputStream in = new FileInputStream(file)) {
            // The whole file is held in memory, and Base64 text is a third larger: a 3 MB file
            // gives 4 MB of text.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            return null;
        }
    }
}
