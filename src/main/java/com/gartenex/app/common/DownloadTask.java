/*
 * Downloads one URL into a local file on a background thread and reports start, percentage
 * progress and the outcome to the listener held by FileManager. doInBackground runs downloadFile,
 * which streams the body in 256-byte chunks and publishes each percentage as a string.
 * onProgressUpdate parses it back to an int on the main thread. onPostExecute reports result code
 * 0 with the written path, or 1 when downloadFile returned null.
 */
package com.gartenex.app.common;

import android.os.AsyncTask;

import com.gartenex.app.bean.DetailsBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadTask extends AsyncTask {
    private String filePath;            //文件存储路径
    private String url;                 //文件下载路径
    /**
     * Only set by the second constructor; with the first one, onStart receives null.
     */
    private DetailsBean details;
    final FileManager owner;

    public DownloadTask(FileManager fileManager, String filePath, String url) {
        owner = fileManager;
        this.filePath = filePath;
        this.url = url;
    }

    public DownloadTask(FileManager fileManager, String filePath, DetailsBean detailsBean, String downloadUrl) {
        owner = fileManager;
        this.filePath = filePath;
        url = downloadUrl;
        details = detailsBean;
    }

    protected String downloadFile(String filePath, String url) {
        Logger.debug("FileManager", "=>downLoadFile filePath:" + filePath);
        Logger.debug("FileManager", "=>downLoadFile url:" + url);
        // Runs on the background thread, before any connection is opened.
        owner.listener.onStart(details);
        File file = new File(filePath);
        try {
            URL obtainUrl = new URL(url);
            try {
                HttpURLConnection conn = (HttpURLConnection) obtainUrl.openConnection();
                InputStream is = conn.getInputStream();
                FileOutputStream fs = new FileOutputStream(file);
                byte[] buffer = new byte[256];
                int len = 0;
                long count = 0;
                double progress = 0;
                conn.connect();
                int max = conn.getContentLength();
                if (conn.getResponseCode() < 400) {
                    // progress is never changed inside the loop, so the loop only ends through a
                    // break on end of stream or a null stream.
                    while (progress <= 100.0) {
                        if (is != null) {
                            len = is.read(buffer);
                            count += len;
                            // Percentage of the content length read so far: 512 bytes of a
                            // 1024-byte body publishes "50".
                            publishProgress(((int) ( (count * 1.0 / max) * 100 )) + "");


                            if (len <= 0) {
                                break;
                            }
                            fs.write(buffer, 0, len);
                        } else {
                            break;
                        }
                    }
                    conn.disconnect();
                    fs.close();
                    is.close();
                } else {
                    // A status of 400 or above returns null, which onPostExecute reports as result
                    // code 1.
                    filePath = null;
                }
            } catch (IOException e) {
                Logger.debug("FileManager", "=>downLoadFile IOException:" + e);
                // A part of the file is no cached copy.
                file.delete();
                filePath = null;
            }
        } catch (MalformedURLException e) {
            Logger.debug("FileManager", "=>downLoadFile MalformedURLException:" + e);
            filePath = null;
        }
        return filePath;
    }

    protected Object doInBackground(Object[] params) {
        return downloadFile(this.filePath, this.url);
    }

    protected void onProgressUpdate(Object[] values) {
        if (owner.listener != null) {
            owner.listener.onProgress(Integer.parseInt((String) values[0]));
        }
    }

    protected void onPostExecute(Object result) {
        if (owner.listener != null) {
            if (result != null) {
                String filePath = String.valueOf(result);
                Logger.debug("FileManager", "=>onPostExecute filePath:" + filePath);
                owner.listener.onComplete(0, filePath);
            } else {
                // On failure the listener gets the path this task was created with, because only
                // the local parameter inside downloadFile was set to null.
                owner.listener.onComplete(1, filePath);
            }
        }
    }
}
