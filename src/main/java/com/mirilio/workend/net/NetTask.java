/*
 * Runs one HTTP request off the main thread and reports a JSON result to a listener. Callers
 * configure the task through chained setters, then execute it with an optional JSON body as the
 * first parameter; onPreExecute shows the progress dialog and checks connectivity, doInBackground
 * calls sendToService, and onPostExecute sorts the parsed object into success or error callbacks
 * on the main thread. Most failures become a synthetic JSONObject rather than an exception, with
 * isBadCode marking transport or status failures. The listener and dialog are dropped after
 * delivery.
 */
package com.mirilio.workend.net;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.mirilio.workend.config.MyApplication;
import com.mirilio.workend.utils.ProgressDialog;
import com.mirilio.workend.utils.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NetTask extends AsyncTask<String, Integer, Boolean> {

    public static final String RESULT_SUCCESS = "SUCCESS";
    public static final String GET = "GET";
    public static final String POST = "POST";
    public static final String PUT = "PUT";
    public static final String DELETE = "DELETE";
    ProgressDialog progressDialog;
    String url = "";
    String requestMethod = GET;
    String json = "";
    JSONObject jsonObject;
    Map<String, String> heads;
    NetInfoLintener netInfoLintener;
    boolean isNoHead = true;
    /**
     * Set by sendToService from the HTTP status and by doInBackground on exceptions; onPostExecute
     * reads it to send the result down the error path.
     */
    boolean isBadCode = false;
    /**
     * Starts true and is rechecked only when a dialog is shown, so a task without a progress
     * dialog never skips the request for lack of network.
     */
    boolean isConnect = true;
    /**
     * The Code.
     */
    int code = -1;

    /**
     * Instantiates a new Net task.
     */
    public NetTask() {
    }

    /**
     * Instantiates a new Net task.
     *
     * @param url the url
     */
    public NetTask(String url) {
        super();
        this.url = url;
    }

    /**
     * Instantiates a new Net task.
     *
     * @param url           the url
     * @param requestMethod the request method
     */
    public NetTask(String url, String requestMethod) {
        super();
        this.url = url;
        this.requestMethod = requestMethod;
    }

    /**
     * Instantiates a new Net task.
     *
     * @param url      the url
     * @param isNoHead the is no head
     */
    public NetTask(String url, boolean isNoHead) {
        super();
        this.url = url;
        this.isNoHead = isNoHead;
    }

    /**
     * Instantiates a new Net task.
     *
     * @param url           the url
     * @param requestMethod the request method
     * @param isNoHead      the is no head
     */
    public NetTask(String url, String requestMethod, boolean isNoHead) {
        super();
        this.url = url;
        this.requestMethod = requestMethod;
        this.isNoHead = isNoHead;
    }

    /**
     * Sets progress dialog.
     *
     * @param progressDialog the progress dialog
     * @return the progress dialog
     */
    public NetTask setProgressDialog(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
        return this;
    }

    /**
     * Takes a raw Map whose entries setRequest copies into the request headers as strings.
     */
    public NetTask setHeads(Map heads) {
        this.heads = heads;
        return this;
    }

    /**
     * Sets is no head.
     *
     * @param isNoHead the is no head
     * @return the is no head
     */
    public NetTask setIsNoHead(boolean isNoHead) {
        this.isNoHead = isNoHead;
        return this;
    }

    /**
     * Sets url.
     *
     * @param url the url
     * @return the url
     */
    public NetTask setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * Sets request method.
     *
     * @param requestMethod the request method
     * @return the request method
     */
    public NetTask setRequestMethod(String requestMethod) {
        this.requestMethod = requestMethod;
        return this;
    }

    /**
     * On pre execute.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The connectivity check needs the dialog's Context, which is why it runs only inside this
        // branch.
        if ((progressDialog != null) && (!progressDialog.isShowing())) {
            progressDialog.show();
            isConnect=Util.isConnect(progressDialog.getContext());
        }
        Log.e("netTask url", url);
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // Returns before any request; onPostExecute then sees a null jsonObject and shows the
        // no-network toast.
        if (!isConnect) {
            return false;
        }
        // The first execute parameter, if present, replaces the body text; passing none keeps the
        // empty default.
        if ((params != null) && (params.length > 0)) {
            json = params[0];
        }
        if (json != null) Log.e("netTask", "sendJson=" + json);
        if (!Util.StrIsNull(url)) {
            try {
                jsonObject = sendToService(url, json, requestMethod);
                Log.e("doInback net", jsonObject.toString());

            } catch (Exception e) {
                e.printStackTrace();
                // Any exception from the request, including IO failures, becomes a fallback object
                // with resultCode "0" and is marked as a bad code instead of escaping the worker
                // thread.
                isBadCode = true;
                jsonObject = Util.createJsonObject(new String[]{"resultCode", "retMsg"}, new Object[]{"0", "连接服务器失败"});
            }
        }
        // A cancelled task stops here; AsyncTask then calls onCancelled instead of onPostExecute,
        // so no result callbacks fire.
        if (isCancelled()){
            return null;
        }
        // Lets the listener process a result on the worker thread before onPostExecute runs; only
        // resultCode SUCCESS or NOPASSWORDFREE reaches it, and a JSONException it throws is caught
        // below.
        if (netInfoLintener != null) {
            try {
                if (jsonObject == null)
                    jsonObject = Util.createJsonObject(new String[]{"retCode", "retMsg"}, new Object[]{0, "连接服务器失败"});
                else if (jsonObject.toString().contains("resultCode")) {
                    String code = jsonObject.getString("resultCode");
                    if ((jsonObject != null)&&(code!=null))
                        if (code.equals(NetTask.RESULT_SUCCESS) || code.equals("NOPASSWORDFREE")) netInfoLintener.doInBackground(jsonObject, isBadCode);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (jsonObject == null)
                    jsonObject = Util.createJsonObject(new String[]{"retCode", "retMsg"}, new Object[]{0, "连接服务器失败"});
            }
        }
        // onPostExecute ignores this Boolean and works from the jsonObject field instead.
        return null;
    }

    private void gotoLogin() {
    }

    private void setHead() {
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        if (isCancelled())return;
        if (netInfoLintener != null) netInfoLintener.onProgressUpdate();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // Cancelled tasks skip onPostExecute, so the dialog is closed here instead.
        if ((progressDialog != null)) progressDialog.cancel();
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if ((progressDialog != null) && progressDialog.isShowing()) progressDialog.cancel();
        progressDialog = null;//清空进度条，防止内存泄漏
        // A null object here means no request result was produced: either the connectivity check
        // failed or no request was sent.
        if (jsonObject == null) {
            if (!isConnect) {
                Toast.makeText(MyApplication.getInstance(), "暂时无法链接网络", Toast.LENGTH_SHORT).show();
            } else if (netInfoLintener != null) {
                netInfoLintener.onErrorFinish("无数据", null);
            }
            return;
        }
        Log.e("netMsg", jsonObject.toString());
        try {
            // Routing example: HTTP 500 yields resultCode "" with isBadCode true, so onErrorFinish
            // gets an empty message because the fallback uses retMsg, not resultMsg; a 2xx body
            // whose resultCode is not SUCCESS and lacks resultMsg makes getString throw, and the
            // catch passes the exception text instead.
            if ((jsonObject.length() > 0) && (!jsonObject.isNull("resultCode"))) {
                String code = jsonObject.getString("resultCode");
                if (netInfoLintener != null) {
                    if (!isBadCode) {
                        if (code.equals(NetTask.RESULT_SUCCESS)) netInfoLintener.onSuccessFinish(jsonObject);
                        else {
                            String msg = jsonObject.getString("resultMsg");
                            netInfoLintener.onErrorFinish(msg, jsonObject);
                        }
                    } else {
                        String msg = "";
                        if (jsonObject.toString().indexOf("resultMsg") > -1)
                            msg = jsonObject.getString("resultMsg");
                        netInfoLintener.onErrorFinish(msg, jsonObject);
                    }
                }

            } else if (netInfoLintener != null) netInfoLintener.onErrorFinish("", jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
            if (netInfoLintener != null) netInfoLintener.onErrorFinish(e.getMessage(), jsonObject);
        }
        // Dropping the listener after delivery keeps the finished task from holding a reference to
        // its caller.
        netInfoLintener = null;
    }

    /**
     * Sets net info lintener.
     *
     * @param netInfoLintener the net info lintener
     * @return the net info lintener
     */
    public NetTask setNetInfoLintener(NetInfoLintener netInfoLintener) {
        this.netInfoLintener = netInfoLintener;
        return this;
    }

    /**
     * Send to service json object.
     *
     * @param sendUrl       the send url
     * @param sendJson      the send json
     * @param requestMethod the request method
     * @return the json object
     * @throws JSONException the json exception
     */
    public JSONObject sendToService(String sendUrl, String sendJson, String requestMethod) throws JSONException, IOException {
        OutputStream outputStream;
        JSONObject jsonObject = null;
        URL url = null;
        String responseData = null;
        try {
            url = new URL(sendUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // A malformed URL returns null without opening a connection.
        if (url == null) return null;
        // Reset so code reflects only this call until the response status arrives.
        code = -1;
        HttpURLConnection connection;
        connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod(requestMethod);
        connection.setRequestProperty("Content-Type", "application/json");
        // Custom heads are applied after Content-Type, so an entry with that name replaces the
        // JSON default.
        setRequest(connection);
        switch (requestMethod) {
            case GET:
                break;
            case PUT:
            case POST:
                // Sending a request body requires output to be enabled before the connection
                // opens.
                connection.setDoOutput(true);
                break;
            case DELETE:
                connection.setDoInput(true);
                break;

        }
        // Only the connect phase is limited, to 5000 ms; no read timeout is set here.
        connection.setConnectTimeout(5000);
        if (!Util.StrIsNull(sendJson)) {
            outputStream = connection.getOutputStream();
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            outputStream.write(sendJson.getBytes());
            outputStream.flush();
            outputStream.close();
        }

        code = connection.getResponseCode();
        try {
            connection.getResponseMessage();
            // Only 2xx bodies are read; any other status is replaced by a fallback object with an
            // empty resultCode and isBadCode set.
            if (code >= 200 && code < 300) {
                isBadCode = false;
                responseData = getString(connection.getInputStream());
            } else {
                isBadCode = true;
                responseData = Util.createJsonObject(new String[]{"resultCode", "retMsg"}, new Object[]{"", "连接服务器失败"}).toString();
            }
            jsonObject = new JSONObject(responseData);

        } catch (Exception e) {
            e.printStackTrace();
            // A body that is not valid JSON lands here with isBadCode unchanged, so for a 2xx
            // reply onPostExecute treats it as an error result whose resultCode holds the raw
            // text.
            jsonObject = Util.createJsonObject(new String[]{"resultCode", "retMsg"}, new Object[]{"responseData:" + responseData + "解析失败", "信息获取失败"});
            connection.disconnect();
        }
        connection.disconnect();
        Log.e("responseData", jsonObject.toString());
        return jsonObject;
    }

    /**
     * Concatenates lines without their line breaks, which leaves JSON intact; a read error closes
     * the reader and returns what was read so far.
     */
    private String getString(InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
        String line = "";
        String result = line;
        try {
            while ((line = reader.readLine()) != null) result += line;
            reader.close();
        } catch (Exception e) {
            reader.close();
        }
        return result;
    }

    private void setRequest(HttpURLConnection connection) {
        if (heads != null) {
            for (Map.Entry<String, String> entry : heads.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * The interface Net info lintener.
     */
    public interface NetInfoLintener {
        /**
         * On success finish.
         *
         * @param resultBean the result bean
         * @throws JSONException the json exception
         */
        void onSuccessFinish(JSONObject resultBean) throws JSONException;

        /**
         * On error finish.
         *
         * @param errorState the error state
         * @param jsonObject the json object
         */
        void onErrorFinish(String errorState, JSONObject jsonObject);

        /**
         * Do in background.
         *
         * @param resultBean the result bean
         * @param isBadCode  the is bad code
         * @throws JSONException the json exception
         */
        void doInBackground(JSONObject resultBean, boolean isBadCode) throws JSONException;

        /**
         * On progress update.
         */
        void onProgressUpdate();
    }
}
