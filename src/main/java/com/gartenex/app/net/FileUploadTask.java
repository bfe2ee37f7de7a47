/*
 * Uploads form fields and files to one URL as a hand-built multipart/form-data POST on a
 * background thread, then reports to an UploadCallback on the main thread. The constructor signs
 * the parameters at once, so only the data and sign fields go out as text parts. doInBackground
 * runs upload, and onPostExecute passes upload's string result to deliverResult. Any network
 * error, stream error or non-200 status becomes the string "failure", which deliverResult routes
 * to onFailure.
 */
package com.gartenex.app.net;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.gartenex.app.common.Logger;
import com.gartenex.app.utils.PhotoUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

public class FileUploadTask extends AsyncTask<String, Integer, String> {
    private final String tag = "FileUploadTask";
    /**
     * Random for each task, so every upload has its own separator; the same value appears in the
     * Content-Type header and before every part.
     */
    private String boundary = UUID.randomUUID().toString(); //数据分隔线
    private String boundaryPrefix = "--";
    private String lineEnd = "\r\n";
    private String mimeType = "multipart/form-data";
    private String charset = "UTF-8"; //设置编码
    private Map<String, String> params;
    private Map<String, String> files;
    private String url;
    private String fileMimeType;
    private UploadCallback listener;

    public FileUploadTask(Map<String, String> params, Map<String, String> files,String fileMimeType, String url, UploadCallback listener) {
        Logger.debug(tag, "=>doMainPost url:" + url);
        // Signing happens here on the calling thread, so later changes to the shared common
        // parameters do not reach this upload.
        this.params = HttpHelper.signParams(params);
        this.files = files;
        this.url = url;
        this.fileMimeType=fileMimeType;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {

        return upload(params);
    }

    protected void onPreExecute() {


    }

    @Override
    protected void onProgressUpdate(Integer... progreess) {

        updateProgress(progreess);
    }

    @Override
    protected void onPostExecute(String result) {

        deliverResult(result);
    }

    protected void updateProgress(Integer... progresses) {
    }

    /**
     * Returns the decoded body on HTTP 200 and "failure" on any other status or exception; a 200
     * with an empty body yields an empty string.
     */
    protected String upload(String... uris) {
        HttpURLConnection conn = null;
        DataOutputStream outputStream = null;
        InputStream inputStream = null;
        String result = "";
        try {
            URL uri = new URL(url);
            conn = (HttpURLConnection) uri.openConnection();
            // Allows ten seconds to connect and thirty per read; a timeout throws and ends in the
            // outer catch as "failure".
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            conn.setDoInput(true); //允许输入流
            conn.setDoOutput(true); //允许输出流
            conn.setUseCaches(false); //不允许使用缓存
            conn.setRequestMethod("POST"); //请求方式
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("Charsert", charset);
            conn.setRequestProperty("Content-Type", mimeType
                    + ";boundary=" + boundary);
            StringBuilder sb = new StringBuilder();
            // Each text part is --boundary, three header lines, an empty line, then the value;
            // with signed params this is normally two parts, data and sign, in map order.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append(boundaryPrefix).append(boundary)
                        .append(lineEnd)
                        .append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"").append(lineEnd)
                        .append("Content-Type: text/plain; charset=" + charset).append(lineEnd)
                        .append("Content-Transfer-Encoding: 8bit").append(lineEnd)
                        .append(lineEnd) // 参数头设置完以后需要两个换行，然后才是参数内容
                        .append(entry.getValue())
                        .append(lineEnd);
            }

            outputStream = new DataOutputStream(conn.getOutputStream());
            // Text parts are written first; when files is null, only these and the closing
            // delimiter are sent.
            outputStream.write(sb.toString().getBytes());
            //发送文件数据
            if (files != null) {
                for (Map.Entry<String, String> file : files.entrySet()) {
                    // The map value is a file path, the key becomes the form field name, and the
                    // file's last path segment becomes the filename.
                    File mFile = new File(file.getValue());

                    StringBuilder fileHeader = new StringBuilder();
                    fileHeader.append(boundaryPrefix)
                            .append(boundary)
                            .append(lineEnd);
                    //name是post中传参的键 filename是文件的名称
                    fileHeader.append("Content-Disposition: form-data; name=\""
                            + file.getKey() + "\"; filename=\""
                            + mFile.getName() + "\"").append(lineEnd);
                    fileHeader.append("Content-Type: " + fileMimeType + "; charset="
                            + charset).append(lineEnd);
                    fileHeader.append(lineEnd);
                    outputStream.write(fileHeader.toString().getBytes());

                    // The file is copied in 1024-byte chunks straight into the request, so it is
                    // never held whole in memory, and the finally closes it even when a write
                    // fails.
                    InputStream is = PhotoUtils.openInputStream(mFile);
                    byte[] bytes = new byte[1024];

                    int len = 0;

                    try {
                        while ((len = is.read(bytes)) != -1) {
                            outputStream.write(bytes, 0, len);
                        }
                    } finally {
                        is.close();
                    }
                    // Ends this part's content so the next boundary line starts on its own line.
                    outputStream.write(lineEnd.getBytes());
                }
            }
            //end
            byte[] endData = (boundaryPrefix + boundary + boundaryPrefix
                    + lineEnd).getBytes();
            // The closing delimiter is "--" plus the boundary plus "--", which marks the end of
            // the whole multipart body.
            outputStream.write(endData);
            outputStream.flush();
            //获取相应
            int responseCode = conn.getResponseCode();

            // Only exactly 200 counts as success; any other code, such as 201 or 204, gives
            // "failure".
            if (responseCode == HttpURLConnection.HTTP_OK) {

                inputStream = conn.getInputStream();
                int readLength = 0;
                byte[] data = new byte[1024];
                ByteArrayOutputStream received = new ByteArrayOutputStream();
                // decoded once whole, so a character split between reads stays whole; a read error
                // is a failure
                try {
                    while ((readLength = inputStream.read(data)) != -1) {
                        received.write(data, 0, readLength);
                    }
                    result = received.toString(charset);
                } catch (Exception e) {
                    Logger.debug(tag, "error InputStream  :" + e);
                    result = "failure";
                }

            } else {
                Logger.debug(tag, "error ResponseCode  :" + responseCode);
                result = "failure";
                outputStream.close();
                conn.disconnect();
            }

        } catch (Exception e) {
            Logger.debug(tag, "Exception :" + e);

            result = "failure";

        } finally {
            // Runs on every path, so streams and the connection are released whether the upload
            // succeeded, failed on status or threw.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (conn != null) {
                conn.disconnect();
            }

        }
        return result;
    }


    /**
     * For example, a body of {"code":0} goes to onSuccess, while an empty string, or a body that
     * is literally "failure", goes to onFailure.
     */
    protected void deliverResult(String result) {
        if (!TextUtils.isEmpty(result) && !result.equals("failure"))
            listener.onSuccess(result);
        else
            listener.onFailure(result);
    }
}
