/*
 * Downloads an app package from a URL on a background thread into a fixed file under
 * AppConfig.updatePath, then reports through a DownloadCallback and opens the system installer.
 * doInBackground hands the URL to downloadFile, and onPostExecute passes the resulting File, or
 * null, to deliverResult. A null or missing file yields onFailure("fail"); an existing one yields
 * onSuccess("pass") followed by installApk.
 */
package com.gartenex.app.net;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.gartenex.app.R;
import com.gartenex.app.common.AppConfig;
import com.gartenex.app.common.GlobalApplication;
import com.gartenex.app.common.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

public class UpdateAppTask extends AsyncTask<String, Integer, File> {
    private final String tag = "UpdateAppTask";
    private Map<String, String> params;
    private Map<String, String> extraParams;
    private String url;
    private DownloadCallback listener;

    public UpdateAppTask(Map<String, String> params, Map<String, String> extraParams, String url, DownloadCallback listener) {

        this.params = HttpHelper.signParams(params);
        this.extraParams = extraParams;
        this.url = url;
        this.listener = listener;
    }


    @Override
    protected File doInBackground(String... params) {

        return download(params);
    }

    protected void onPreExecute() {


    }

    @Override
    protected void onProgressUpdate(Integer... progreess) {
        updateProgress(progreess);
    }

    @Override
    protected void onPostExecute(File result) {
        deliverResult(result);
    }

    protected void updateProgress(Integer... progresses) {
    }

    /**
     * 安装应用
     */
    private void installApk(File filePath) {
        Logger.logError(tag, filePath.getName());
        Intent intent = new Intent();
        // The intent is started from the application context rather than an Activity, which
        // Android allows only with FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.setAction(Intent.ACTION_VIEW);

        // This MIME type makes the view action resolve to the package installer.
        intent.setDataAndType(Uri.fromFile(filePath), "application/vnd.android.package-archive");
        GlobalApplication.getAppContext().startActivity(intent);
    }

    protected File downloadFile(String downloadpath) {


        URL mUrl = null;
        File file = null;
        File updateDir = new File(AppConfig.updatePath);
        //如果没有这个目录 就创建 之
        if (!updateDir.exists()) {
            updateDir.mkdirs();
        }
        // The name is appended straight to AppConfig.updatePath, so that path has to end with a
        // separator for the file to land inside the directory made above.
        file = new File(AppConfig.updatePath + "90bel.apk");
        //如果原本有缓存 就清掉 重新生成
        //下载更新 就重新下载了 不用断点续传
        if (file.exists()) {
            // Any earlier download is removed first, so each run writes from byte zero rather than
            // resuming.
            file.delete();
        }
        try {
            mUrl = new URL(downloadpath);
            try {
                HttpURLConnection huc = (HttpURLConnection) mUrl.openConnection();
                InputStream is = huc.getInputStream();
                FileOutputStream fos = new FileOutputStream(file);
                byte[] buff = new byte[256];
                double progress = 0.0;
                huc.connect();

                if (huc.getResponseCode() >= 400) {
                    Toast.makeText(GlobalApplication.getAppContext(), GlobalApplication.getAppContext().getResources().getString(R.string.connection_time_out), Toast.LENGTH_SHORT).show();
                } else {
                    // Copies 256-byte chunks until read reports zero or the end of the stream.
                    while (progress <= 100 && null != is) {
                        int r = is.read(buff);
                        if (r <= 0) {
                            break;
                        }
                        fos.write(buff, 0, r);
                    }
                }
                huc.disconnect();

                fos.close();
                is.close();

            } catch (IOException e) {
                Logger.debug(tag, " ==>  downLoadFile:  " + e);
                // A failed connection or read returns null, which deliverResult reports as a
                // failure.
                file = null;
            }

        } catch (MalformedURLException e) {
            Logger.debug(tag, " ==>  downLoadFile:  " + e);
            // A malformed URL also returns null.
            file = null;
        }

        return file;

    }

    protected File download(String... params) {
        return downloadFile(url);
    }

    protected void deliverResult(File result) {
        // Checks exists as well, since a returned File is only a path.
        if (null != result && result.exists()) {
            listener.onSuccess("pass");
            // The callback is told of success before the installer is opened.
            installApk(result);
        } else {
            listener.onFailure("fail");
        }
    }
}
