package ums;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * File helpers of the UMS agent; one lock guards the cache file for readers and writers.
 */
class CommonUtil {

    private static final ReentrantReadWriteLock RWL = new ReentrantReadWriteLock();

    static ReentrantReadWriteLock getRwl() {
        return RWL;
    }

    /**
     * @return the file's text, or "" when it is absent or cannot be read
     */
    static String readDataFromFile(String filePath) {
        File file = new File(filePath);
        // The existence check runs before the lock is taken. A file removed in between ends in the
        // IOException branch and gives "".
        if (!file.exists()) {
            return "";
        }
        // Readers share the read lock. Writers using getRwl().writeLock() wait until it is
        // released in the finally block.
        RWL.readLock().lock();
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // The whole file is decoded at once, so a UTF-8 character split across two 4096-byte
            // reads stays intact.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            CobubLog.e(UmsConstants.LOG_TAG, e);
            return "";
        } finally {
            RWL.readLock().unlock();
        }
    }
}
