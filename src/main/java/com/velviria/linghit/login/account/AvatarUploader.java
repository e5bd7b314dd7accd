/*
 * Uploads a local image file as a multipart POST to the account avatar endpoint and hands the
 * returned image URL to a callback on the main thread. uploadAvatar collects the form fields,
 * wraps an AvatarUploadTask in a CallbackFutureTask bound to a main-looper Handler, and runs it on
 * the shared AsyncTask thread pool. The task writes the request body by hand, reads the reply
 * through readStream, and returns either the "avatar" URL or null. Every upload uses the same
 * boundary string, which is chosen once when the class loads.
 */
package com.velviria.linghit.login.account;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.velviria.base.http.HttpClient;
import com.velviria.base.http.RequestCallback;
import com.velviria.linghit.login.http.LoginApi;
import com.velviria.linghit.login.manager.LoginAction;
import com.velviria.linghit.login.manager.LoginSession;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * 头像上传
 */
public final class AvatarUploader {
    /**
     * Random boundary that stays fixed for the life of the class. It appears in the Content-Type
     * header and before every part of each body, so both uses must stay identical.
     */
    private static final String BOUNDARY = UUID.randomUUID().toString();

    /**
     * Reads the stream to its end in 2 KB chunks and closes it. It then decodes the bytes as
     * GB2312 if a first decode in the platform default charset contains "charset=gb2312", and as
     * UTF-8 otherwise.
     */
    public static String readStream(InputStream inStream) {
        String result;
        ByteArrayOutputStream outStream = null;
        try {
            outStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[2048];
            int len;
            while ((len = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            inStream.close();
            if (new String(outStream.toByteArray()).contains("charset=gb2312")) {
                result = new String(outStream.toByteArray(), "gb2312");
            } else {
                result = new String(outStream.toByteArray(), "utf-8");
            }
            return result;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException en) {
                    en.printStackTrace();
                }
            }
        }
        // Reached only after an IOException, so callers get null instead of text.
        return null;
    }

    /**
     * Starts the upload without blocking; the URL or null arrives later through callback.onSuccess
     * on the main thread. If building or submitting the task throws, the exception is only logged
     * and the callback is never called.
     */
    public static void uploadAvatar(Context context, boolean isDomestic, File file, String token, RequestCallback<String> callback) {
        // Capacity 3 matches the at most three fields: access_token, v and the optional
        // app_account.
        Map<String, String> params = new HashMap<>(3);
        // These entries are sent as multipart form fields, not as HTTP headers.
        params.put("access_token", token);
        params.put("v", "3.1");
        // app_account is added only when a LoginAction is registered and it returns a non-empty
        // product name for this region flag.
        LoginAction loginAction = LoginSession.getInstance().loginAction;
        if (loginAction != null) {
            String productName = loginAction.getProductName(context, isDomestic);
            if (!TextUtils.isEmpty(productName)) {
                params.put("app_account", productName);
            }
        }
        // The endpoint is the login API base plus "/avatar", passed through HttpClient.redirect
        // before use.
        String url = HttpClient.redirect(LoginApi.getBaseUrl() + "/avatar");
        // The Handler uses the main looper, so CallbackFutureTask posts the result to the UI
        // thread even though the upload runs on a pool thread.
        Handler handler = new Handler(Looper.getMainLooper());
        try {
            // The file part is sent under the form field name "avatar".
            AvatarUploadTask task = new AvatarUploadTask(file, url, "avatar", params);
            CallbackFutureTask futureTask = new CallbackFutureTask(task, handler, callback);
            AsyncTask.THREAD_POOL_EXECUTOR.execute(futureTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 头像上传任务<br>
     * 上传文件到服务器，并返回头像图片路径
     */
    public static final class AvatarUploadTask implements Callable {

        private String url;
        private String fieldName;
        private File file;
        private Map<String, String> params;

        public AvatarUploadTask(File file, String url, String fieldName, Map<String, String> params) {
            this.file = file;
            this.url = url;
            this.fieldName = fieldName;
            this.params = params;
        }

        /**
         * Runs on a pool thread. It returns the avatar URL only when the server answers 200 with
         * an "avatar" value that starts with "http". Every other outcome yields null, including
         * any exception, which is logged.
         */
        @Override
        public Object call() throws Exception {
            DataOutputStream outStream = null;
            InputStream inputStream = null;
            String filename;
            try {
                URL url = new URL(this.url);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Ten-second limits on connecting and on each read mean a stalled server ends the
                // task with null rather than holding a pool thread.
                conn.setReadTimeout(10000);
                conn.setConnectTimeout(10000);
                conn.setDoInput(true);  // 允许输入流
                conn.setDoOutput(true); // 允许输出流
                conn.setUseCaches(false); // 不允许使用缓存
                conn.setRequestMethod("POST");  // 请求方式
                conn.setRequestProperty("Charset", "utf-8");
                conn.setRequestProperty("connection", "close");
                conn.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
                // The boundary declared here must match the one written before each part below.
                conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);

                outStream = new DataOutputStream(conn.getOutputStream());

                //上传参数
                if (params != null && params.size() > 0) {
                    // Each field becomes its own part: a boundary line, a Content-Disposition
                    // naming the field, a blank line, then the value and CRLF. A null value is
                    // written as the text "null", and the bytes come from getBytes() in the
                    // platform default charset.
                    Iterator<String> iterator = params.keySet().iterator();
                    while (iterator.hasNext()) {
                        StringBuffer sb = new StringBuffer();
                        String name = iterator.next();
                        String value = params.get(name);
                        sb.append("--").append(BOUNDARY).append("\r\n");
                        sb.append("Content-Disposition: form-data; name=\"").append(name).append("\"\r\n\r\n");
                        sb.append(value).append("\r\n");
                        outStream.write(sb.toString().getBytes());
                    }
                }

                // 准备一个StringBuffer
                StringBuffer split = new StringBuffer();
                split.append("--").append(BOUNDARY).append("\r\n");
                // The file part header carries the form field name from the constructor and the
                // file's own name as filename. The content type is always declared image/jpeg,
                // whatever the file holds.
                split.append("Content-Disposition:form-data; name=\"").append(fieldName).append("\"; filename=\"").append(this.file.getName()).append("\"\r\n");
                split.append("Content-Type:image/jpeg\r\n").append("\r\n");

                outStream.write(split.toString().getBytes());
                // File bytes are copied in 2 KB chunks straight after the blank line that ends the
                // part header.
                inputStream = new FileInputStream(file);
                byte[] buffer = new byte[2048];
                int len;
                while ((len = inputStream.read(buffer)) != -1) {
                    outStream.write(buffer, 0, len);
                }
                inputStream.close();

                // A CRLF ends the file part, then the boundary with a trailing "--" closes the
                // body; without it the server cannot tell where the multipart data ends.
                outStream.write("\r\n".getBytes());
                byte[] end = ("--" + BOUNDARY + "--\r\n").getBytes(); //数据结束标志
                outStream.write(end);
                outStream.flush();

                // Any status other than 200 skips parsing and falls through to return null.
                if (conn.getResponseCode() == 200) {
                    inputStream = conn.getInputStream();
                    String json = readStream(inputStream);

                    JSONObject object = new JSONObject(json);
                    //键是”avatar“
                    filename = object.getString("avatar");
                    // Only a non-empty value starting with "http" counts as an uploaded image URL;
                    // a value such as "a.jpg" gives null.
                    if (!TextUtils.isEmpty(filename) && filename.startsWith("http")) {
                        return filename;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Both streams are closed here whether or not the upload succeeded. inputStream
                // may be the file stream or the response stream, whichever was opened last.
                if (outStream != null) {
                    try {
                        outStream.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            }
            return null;
        }
    }

}
