/*
 * Sends HTTP requests through a shared singleton builder. getNetUtil clears the per-request fields
 * (JSON body, headers, progress dialog and executor flag), the chained setters fill them, and a
 * request method such as get, post, login or setMethodToSend wraps them in a NetTask and starts
 * it. A request runs on the pool made in getNetUtil when noExecutorTask is true; otherwise it runs
 * through AsyncTask.execute. Image upload and image loading use their own inner AsyncTasks. The
 * upload task reports through the same NetTask.NetInfoLintener callbacks, and the image loader
 * writes straight into an ImageView. Call the setters after getNetUtil and before the request
 * method, because the next getNetUtil call clears them.
 */
package com.mirilio.workend.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.mirilio.workend.config.MyApplication;
import com.mirilio.workend.utils.ProgressDialog;
import com.mirilio.workend.utils.Util;
import com.mirilio.workend.utils.Validator;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络工具类
 **/

public class NetUtil{

    /**
     * Prefix joined in front of the url by login, post, setMethodToSend, the listener form of get
     * and the two-argument upLoad; the one-argument get uses its url as given.
     */
    final static String baseUrl = "";
    /**
     * Headers collected by setHeads; null until setHeads is first called after getNetUtil.
     */
    Map<String, String> heads;
    /**
     * Request body string passed as the single argument to each NetTask's execute call; null
     * unless a setJSON overload ran since getNetUtil.
     */
    String json;
    ProgressDialog progressDialog;

    ExecutorService executorService;
    /**
     * When true and a pool exists, requests go to executorService; when false, they go through
     * AsyncTask.execute instead. getNetUtil sets it back to true.
     */
    boolean noExecutorTask = true;

    /**
     * Single shared instance, created lazily by getNetUtil.
     */
    static NetUtil netUtil;


    /**
     * 单利方式
     * @return
     */
    public static NetUtil getNetUtil() {
        // The first call builds the instance and its 5-thread pool. Later calls reuse both and
        // only clear the per-request fields below, so settings do not carry over from the previous
        // request.
        if (netUtil == null) {
            netUtil = new NetUtil();
            netUtil.setExecutorService(5);
        }
        netUtil.json = null;
        netUtil.heads = null;
        netUtil.noExecutorTask = true;
        netUtil.progressDialog = null;
        return netUtil;
    }

    /**
     * 设置请求头
     * @param key
     * @param value
     * @return
     */
    public NetUtil setHeads(String key, String value) {
        // The map is created on first use, and a repeated key keeps only the last value.
        if (heads == null) {
            heads = new HashMap<>();
        }
        heads.put(key, value);
        return this;
    }

    /**
     * 设置是否是线程池异步
     * @param noExecutorTask
     * @return
     */
    public NetUtil setNoExecutorTask(Boolean noExecutorTask) {
        this.noExecutorTask = noExecutorTask;
        return this;
    }

    /**
     * 设置进度条
     * @param progressDialog
     * @return
     */
    public NetUtil setProgessDialog(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
        return this;
    }

    public NetUtil setJSON(String json) {
        this.json = json;
        return this;
    }

    public NetUtil setJSON(JSONObject jsonObject) {
        // Stores the string form at this moment, so later changes to jsonObject do not alter the
        // body.
        this.json = jsonObject.toString();
        return this;
    }

    public NetUtil setJSON(String[] keys, Object[] objects) {
        this.json = Util.createJsonObject(keys, objects).toString();
        return this;
    }

    public NetUtil setExecutorService(ExecutorService executorService) {
        this.executorService = executorService;
        return this;
    }
    public NetUtil setExecutorService(int nThreads) {
        // Creates a pool only when none exists. Because getNetUtil already made a 5-thread pool, a
        // later setExecutorService(10) returns without changing it; use the ExecutorService
        // overload to replace the pool.
        if (executorService != null) {
            return this;
        }
        executorService = Executors.newFixedThreadPool(nThreads);
        return this;
    }

    public void login(String url, NetTask.NetInfoLintener netInfoLintener) {
        NetTask netTask = new NetTask().setNetInfoLintener(netInfoLintener)
                .setRequestMethod("POST")
                        .setUrl(baseUrl + url).setProgressDialog(progressDialog);
        // Every request method below dispatches this way: to the pool when one is set and
        // noExecutorTask is true, otherwise through AsyncTask.execute, with json as the task
        // argument either way.
        if (executorService != null && noExecutorTask) {
            netTask.executeOnExecutor(executorService, json);
        } else {
            netTask.execute(json);
        }
    }
    /**
     * GET方式请求
     * @param url
     * @param netInfoLintener
     */
    public void get(String url, NetTask.NetInfoLintener netInfoLintener) {
        NetTask netTask = new NetTask().setNetInfoLintener(netInfoLintener)
                .setRequestMethod("GET").setHeads(heads)
                .setUrl(baseUrl + url).setProgressDialog(progressDialog);
        if (executorService != null && noExecutorTask) {
            netTask.executeOnExecutor(executorService, json);
        } else {
            netTask.execute(json);
        }
    }

    public void get(String url) {
        // The built-in listener only shows toasts. On success it shows the reply's retMsg; on
        // failure it shows the error text, or a default when that text is null. No toast is shown
        // when MyApplication has no instance.
        NetTask netTask = new NetTask().setNetInfoLintener(new NetTask.NetInfoLintener() {
            @Override
            public void doInBackground(JSONObject jsonObject, boolean isBadCode) throws JSONException {

            }

            @Override
            public void onSuccessFinish(JSONObject jsonObject) throws JSONException {
                if(MyApplication.getInstance()==null){
                    return;
                }
                Toast.makeText(MyApplication.getInstance(),jsonObject.getString("retMsg"),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onErrorFinish(String msg,JSONObject jsonObject) {
                if (msg == null) {
                    msg = "获取数据失败";
                }
                if(MyApplication.getInstance()==null){
                    return;
                }
                Toast.makeText(MyApplication.getInstance(),msg,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onProgressUpdate() {

            }
        }).setRequestMethod("POST")
                .setUrl(url).setProgressDialog(progressDialog);
        if (executorService != null && noExecutorTask) {
            netTask.executeOnExecutor(executorService, json);
        } else {
            netTask.execute(json);
        }
    }

    /**
     * POST方式请求
     * @param url
     * @param netInfoLintener
     */
    public void post(String url, NetTask.NetInfoLintener netInfoLintener) {
        NetTask netTask = new NetTask().setNetInfoLintener(netInfoLintener)
                .setRequestMethod("POST").setHeads(heads)
                .setUrl(baseUrl + url).setProgressDialog(progressDialog);
        if (executorService != null && noExecutorTask) {
            netTask.executeOnExecutor(executorService, json);
        } else {
            netTask.execute(json);
        }
    }

    /**
     * 设置方法
     * @param method
     * @param url
     * @param netInfoLintener
     */
    public void setMethodToSend(String method, String url, NetTask.NetInfoLintener netInfoLintener) {
        NetTask netTask = new NetTask().setNetInfoLintener(netInfoLintener)
                .setRequestMethod(method)
                .setUrl(baseUrl + url).setProgressDialog(progressDialog);
        if (executorService != null && noExecutorTask) {
            netTask.executeOnExecutor(executorService, json);
        } else {
            netTask.execute(json);
        }
    }
    /**
     * 上传图片
     * @param netInfoLintener
     */
    public void upLoad(Bitmap bitmap, NetTask.NetInfoLintener netInfoLintener) {
        // Upload tasks are always started with execute, so they ignore executorService,
        // noExecutorTask and the progress dialog.
        new UpLoadFileTask(bitmap).setNetInfoLintener(netInfoLintener).execute();
    }

    /**
     * @param url 全路径
     * @param bitmap
     * @param netInfoLintener
     */
    public void upLoad(String url, Bitmap bitmap, NetTask.NetInfoLintener netInfoLintener) {
        new UpLoadFileTask(bitmap, baseUrl + url).setNetInfoLintener(netInfoLintener).execute();
    }

    /**
     * Posts one bitmap as a multipart JPEG in the background and turns the reply into
     * NetInfoLintener callbacks on the main thread. Results travel from doInBackground to
     * onPostExecute through the fields below, not through the Boolean result.
     */
    class UpLoadFileTask extends AsyncTask<String, Integer, Boolean> {
        public UpLoadFileTask(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        String url = "";
        Bitmap bitmap;
        NetTask.NetInfoLintener netInfoLintener;
        JSONObject jsonObject;
        /**
         * HTTP status of the last attempt; stays -1 when no response code was read.
         */
        int code = -1;
        /**
         * Starts true and is set false when Validator.isEmpty reports the reply empty or when the
         * reply is not valid JSON.
         */
        boolean isOk = true;
        String info;

        public UpLoadFileTask(Bitmap bitmap, String url) {
            this.bitmap = bitmap;
            this.url = url;
        }

        public UpLoadFileTask setNetInfoLintener(NetTask.NetInfoLintener netInfoLintener) {
            this.netInfoLintener = netInfoLintener;
            return this;
        }

        @Override
        protected Boolean doInBackground(String... strings) {

            // Runs the whole request synchronously on the background thread; info receives the
            // reply body, or null when the upload failed.
            info = uploadFile(bitmap);
            Log.e("update", code + info);
            try {
                if (!Validator.isEmpty(info)) {
                    jsonObject = new JSONObject(info);
                } else {
                    isOk = false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                isOk = false;
            }
            // The Boolean result is unused; onPostExecute reads isOk, info and jsonObject instead.
            return null;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // A reply that parsed reaches onSuccessFinish; a failed upload or an unparsable reply
            // reaches onErrorFinish with the reply text (null when none came), as does an
            // exception from onSuccessFinish.
            if (netInfoLintener != null) {
                try {
                    if (isOk) {
                        netInfoLintener.onSuccessFinish(jsonObject);
                    } else {
                        netInfoLintener.onErrorFinish(info, jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    netInfoLintener.onErrorFinish(e.getMessage(), jsonObject);
                }
            }
        }


        public byte[] bitmapToJpegBytes(Bitmap bit) {

            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            // Quality 100 keeps the most detail, and the whole encoded image is held in memory as
            // one array before upload.
            bit.compress(Bitmap.CompressFormat.JPEG, 100, bos);

            return bos.toByteArray();

        }


        /**
         * Returns the response body only for HTTP 200; any other status, or any exception, yields
         * null.
         */
        public String uploadFile(Bitmap bitmap) {
            String BOUNDARY = "*****";
            String LINE_END = "\r\n";
            String TWO_HYPHENS = "--";
            try {
                // Reset so that a failure before a response, such as a malformed URL, is logged as
                // -1 rather than as an earlier status.
                code = -1;

                URL urlObject = new URL(url);
                HttpURLConnection connection = (HttpURLConnection) urlObject.openConnection();
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setUseCaches(false);
                connection.setConnectTimeout(5000);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Charset", "UTF-8");
                connection.setRequestProperty("Connection", "Keep-Alive");
                connection.setRequestProperty("Content-Type",
                        "multipart/form-data;" +
                                "boundary=" + BOUNDARY);

                DataOutputStream ds = new DataOutputStream(connection.getOutputStream());
                // Writes a single part: the opening boundary, a disposition naming field file with
                // filename image.jpg, a blank line, the JPEG bytes, then the closing boundary
                // ending in two hyphens. A null bitmap sends no body, but the response is still
                // read.
                if (bitmap != null) {
                    byte[] bytes = bitmapToJpegBytes(bitmap);
                    try {
                        ds.writeBytes(TWO_HYPHENS + BOUNDARY + LINE_END);
                        ds.writeBytes("Content-Disposition: form-data; " +
                                "name=\"file\";filename=\"" +
                                "image.jpg" + "\"" + LINE_END);
                        ds.writeBytes(LINE_END);
                        ds.write(bytes);
                        ds.writeBytes(LINE_END);

                        ds.writeBytes(TWO_HYPHENS + BOUNDARY +
                                TWO_HYPHENS + LINE_END);

                        ds.flush();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // getResponseCode sends the request and waits for the reply, so a connect timeout
                // or network error lands in the outer catch.
                code = connection.getResponseCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    InputStreamReader is = new InputStreamReader(connection.getInputStream(), "UTF-8");
                    int ch;
                    StringBuffer b = new StringBuffer();
                    // Reads one char at a time through a UTF-8 reader until the end of the stream.
                    while ((ch = is.read()) != -1) {
                        b.append((char) ch);
                    }
                    ds.close();
                    connection.disconnect();
                    return b.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }


    }

    /**
     * 读取网络图片
     * @param imageView
     */
    public void readImage(String url, ImageView imageView) {
        new ReadImage(url, imageView).execute();
    }

    /**
     * Downloads an image URL on a background thread and shows it in the given view afterwards.
     */
    class ReadImage extends AsyncTask<String, Integer, Boolean> {
        Bitmap bitmap;
        String url;
        ImageView imageView;

        public ReadImage(String url, ImageView imageView) {
            this.url = url;
            this.imageView = imageView;
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                URL u = new URL(url);
                // The bitmap stays null when the stream cannot be opened or decodeStream cannot
                // decode the data.
                bitmap = BitmapFactory.decodeStream(u.openStream());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Runs on the main thread and leaves the view unchanged when loading failed or the
            // view has no context.
            if (imageView != null && imageView.getContext() != null && bitmap != null) {
                this.imageView.setImageBitmap(bitmap);
            }
        }
    }


}
