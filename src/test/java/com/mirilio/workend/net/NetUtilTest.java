package com.mirilio.workend.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ImageView;

import com.mirilio.workend.utils.ProgressDialog;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/** The network layer against a server of the test's own on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class NetUtilTest {
    HttpServer server;
    String url;
    /**
     * Written by the test thread and read on the server's handler thread, hence volatile.
     */
    volatile int status = 200;
    volatile byte[] reply;
    volatile String request, contentType;
    volatile byte[] body;
    final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * Appended from both the worker and the main thread, so a thread-safe list keeps the order of
     * arrival.
     */
    final List<String> calls = new CopyOnWriteArrayList<>();
    final NetTask.NetInfoLintener recorder = new NetTask.NetInfoLintener() {
        @Override
        public void onSuccessFinish(JSONObject resultBean) {
            // Records the response's data field as text.
            calls.add("success " + resultBean.optString("data"));
        }

        @Override
        public void onErrorFinish(String errorState, JSONObject jsonObject) {
            calls.add("error " + errorState);
        }

        @Override
        public void doInBackground(JSONObject resultBean, boolean isBadCode) {
            // Records whether this ran off the main thread; every expected entry says true.
            calls.add("background " + !Looper.getMainLooper().isCurrentThread());
        }

        @Override
        public void onProgressUpdate() {
        }
    };
    Activity activity;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system choose a free port, which is read back for url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The body is read before replying. It is empty for a GET, which leaves two spaces in
            // the expected GET line.
            body = exchange.getRequestBody().readAllBytes();
            contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            request = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + new String(body, StandardCharsets.UTF_8) + " " + exchange.getRequestHeaders().getFirst("token");
            // reply must be set before a request arrives; its length is sent as the fixed content
            // length.
            exchange.sendResponseHeaders(status, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        // AsyncTask background work runs on worker, so await can wait for it by queueing an empty
        // task behind it.
        ShadowPausedAsyncTask.overrideExecutor(worker);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stop() {
        server.stop(0);
        worker.shutdownNow();
    }

    private void reply(int status, String json) {
        this.status = status;
        reply = json.getBytes(StandardCharsets.UTF_8);
    }

    /** Waits for the tasks started so far, then runs what they posted to the main thread. */
    private void await() throws Exception {
        // The single thread runs tasks in order, so the empty task completes only after those
        // submitted before it.
        worker.submit(() -> { }).get(10, TimeUnit.SECONDS);
        // Runs what the finished tasks posted to the main thread, such as listener callbacks and
        // the dialog dismissal.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void jsonCallsReachTheServerAndSucceed() throws Exception {
        reply(200, "{\"resultCode\":\"SUCCESS\",\"data\":\"ok\",\"retMsg\":\"saved\"}");
        ProgressDialog dialog = new ProgressDialog(activity);
        NetUtil.getNetUtil().setProgessDialog(dialog).setHeads("token", "t1").get(url + "/get", recorder);
        // The dialog is showing while the request is pending, and it is gone once await has run
        // the result.
        assertTrue(dialog.isShowing());
        await();
        assertFalse(dialog.isShowing());
        // A GET carries no body, hence two spaces before the token t1.
        assertEquals("GET /get  t1", request);
        NetUtil.getNetUtil().setHeads("token", "t2").setJSON(new String[]{"name"}, new Object[]{"li"}).post(url + "/post", recorder);
        await();
        // The arrays become a JSON body, and the token is t2 from this call's setHeads.
        assertEquals("POST /post {\"name\":\"li\"} t2", request);
        NetUtil.getNetUtil().setJSON("{\"a\":1}").login(url + "/login", recorder);
        await();
        // No token header reaches the server on this call, so it reads null.
        assertEquals("POST /login {\"a\":1} null", request);
        NetUtil.getNetUtil().setJSON(new JSONObject().put("b", 2)).setMethodToSend(NetTask.PUT, url + "/put", recorder);
        await();
        assertEquals("PUT /put {\"b\":2} null", request);
        // A NetTask built directly with false sends a GET with no body.
        new NetTask(url + "/head", false).setNetInfoLintener(recorder).execute();
        await();
        assertEquals("GET /head  null", request);
        // Each of the five requests gave a background call off the main thread, then success with
        // the data field ok.
        assertEquals(List.of("background true", "success ok", "background true", "success ok",
                "background true", "success ok", "background true", "success ok",
                "background true", "success ok"), calls);

        // Without a listener, a success shows the retMsg text as a toast.
        NetUtil.getNetUtil().get(url + "/toast");
        await();
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failuresReachOnErrorFinish() throws Exception {
        reply(200, "{\"resultCode\":\"FAIL\",\"resultMsg\":\"refused\"}");
        // With status 200 and resultCode FAIL, onErrorFinish gets resultMsg as the error state.
        NetUtil.getNetUtil().post(url + "/fail", recorder);
        await();
        reply(500, "{\"resultCode\":\"SUCCESS\"}");
        // Status 500 fails even with resultCode SUCCESS, and the error state is empty.
        NetUtil.getNetUtil().post(url + "/status", recorder);
        await();
        // The server still answers 500 here, and the upload reports the error state null.
        NetUtil.getNetUtil().upLoad(url + "/upload", Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888), recorder);
        await();
        // With the server stopped the connection fails, again with an empty error state.
        server.stop(0);
        NetUtil.getNetUtil().get(url + "/down", recorder);
        await();
        assertEquals(List.of("error refused", "error ", "error null", "error "), calls);

        request = null;
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the request is never sent: request stays null and the offline
        // toast appears.
        shadowOf(manager).setActiveNetworkInfo(null);
        NetUtil.getNetUtil().setProgessDialog(new ProgressDialog(activity)).get(url + "/offline", recorder);
        await();
        assertEquals("暂时无法链接网络", ShadowToast.getTextOfLatestToast());
        assertEquals(null, request);
    }

    @Test
    public void uploadSendsTheBitmapAsMultipartJpeg() throws Exception {
        reply(200, "{\"resultCode\":\"SUCCESS\",\"data\":\"已存\"}");
        NetUtil.getNetUtil().upLoad(url + "/upload", Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888), recorder);
        await();
        // The boundary is the literal *****, which frames the body below.
        assertEquals("multipart/form-data;boundary=*****", contentType);
        // ISO-8859-1 maps each byte to one char, so the binary JPEG bytes survive for the prefix
        // check.
        String part = new String(body, StandardCharsets.ISO_8859_1);
        String head = "--*****\r\nContent-Disposition: form-data; name=\"file\";filename=\"image.jpg\"\r\n\r\n";
        // The file data starts right after the part headers, with the JPEG start marker FF D8.
        assertTrue(part.startsWith(head + "\u00ff\u00d8"));
        // The closing boundary ends with two dashes and CRLF.
        assertTrue(part.endsWith("\r\n--*****--\r\n"));
        assertEquals(List.of("success 已存"), calls);
    }

    @Test
    public void readImageShowsTheServedImage() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 5 by 2 PNG encoded on the JVM side, so its size can be checked after decoding.
        ImageIO.write(new java.awt.image.BufferedImage(5, 2, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        // Set directly, because reply() only takes text.
        status = 200;
        reply = png.toByteArray();
        ImageView imageView = new ImageView(activity);
        NetUtil.getNetUtil().readImage(url + "/image.png", imageView);
        await();
        // The bitmap shown keeps the served 5 by 2 size.
        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        assertEquals(5, bitmap.getWidth());
        assertEquals(2, bitmap.getHeight());
    }
}
