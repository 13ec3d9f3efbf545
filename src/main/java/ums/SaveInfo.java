package ums;

import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Appends one JSON record to the JSON array kept in the cache file, on its own thread.
 */
class SaveInfo extends Thread {
    /* The record to append to the cache file */
    public JSONObject jsonObject;

    private String filePath;

    /**
     * Instantiates a new SaveInfo object.
     *
     * @param jsonObject the json object
     * @param fileName   the file path
     */
    public SaveInfo(JSONObject jsonObject, String fileName) {
            this.jsonObject = jsonObject;
            this.filePath = fileName;
    }

    @Override
    public void run() {
        // nothing to save, just return
        if (this.jsonObject.length() == 0) {
            return;
        }

        ReentrantReadWriteLock rwl = CommonUtil.getRwl();
        rwl.writeLock().lock();
        try {
            String historydata = CommonUtil.readDataFromFile(filePath);

            // An empty file starts a new array holding just this record.
            if (historydata.length() == 0) {
                JSONArray jsonarray = new JSONArray();
                jsonarray.put(jsonObject);
                writeFile(jsonarray);
            } else {
                try {
                    JSONArray jsonarray = new JSONArray(historydata);
                    jsonarray.put(jsonObject);
                    writeFile(jsonarray);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }

            }
        } finally {
            rwl.writeLock().unlock();
        }
    }

    /**
     * Writes the json array to the cache file while holding the write lock.
     *
     * @param jsonArray the json array
     */
    public void writeFile(JSONArray jsonArray) {
        FileWriter writer = null;
        ReentrantReadWriteLock rwl = CommonUtil.getRwl();
        // Spins until the write lock is acquired. The unlock in finally relies on the lock being
        // held here.
        while(true)
        {
            if(rwl.writeLock().tryLock()){break;}
        }
        try {
            // FileWriter truncates the file, so the whole array is rewritten each time.
            writer = new FileWriter(filePath);
            writer.write(jsonArray.toString());
        } catch (IOException e) {
            CobubLog.e(UmsConstants.LOG_TAG, e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    CobubLog.e(UmsConstants.LOG_TAG, e);
                }
            }
            // Released only after the writer is closed, so the file is complete before the lock is
            // free.
            rwl.writeLock().unlock();
        }
    }
}
