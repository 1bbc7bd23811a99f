/*
 * Runs HTTP POST requests on background threads and reports each stage back through this Handler,
 * where handleMessage routes by msg.what to overridable hooks. Every public entry point first
 * stores the caller's Context and checks connectivity. If the device is offline, it shows a dialog
 * and returns without sending anything; otherwise it starts a new thread with a JSON task or a
 * multipart upload task. The JSON task Base64-decodes the reply, decrypts it with the public key
 * in UrlConstant, parses it as ApiPayment, stores Set-Cookie values and reports success or failure
 * by respCode. Because context and progressDialog are instance fields, each call overwrites those
 * of the previous call.
 */
package com.pribevan.chpaysdk.net;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.minotec.buybalpay.net.HttpClientHelper;
import com.pribevan.chpaysdk.dao.ApiPayment;
import com.minotec.buybalpay.juhe.qjsencryutil.RSAUtil;
import com.pribevan.chpaysdk.javabase64.Base64Utils;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * 异步处理队列
 *
 */
public class HttpsHandler extends Handler {

    /**
     * Reassigned to the "http" preferences file each time saveCookie runs.
     */
    private SharedPreferences preferences;
    /**
     * Set by every public request method and then read from worker threads (saveCookie) and the UI
     * thread (dialogs, toasts), so it must be set before any request starts.
     */
    private Context context;
    /**
     * Only the five-argument getHttpsResponse sets this; either button of the no-network dialog
     * dismisses it and sets it to null.
     */
    private ProgressDialog progressDialog;

    /**
     * 处于开始状态
     */
    public static final int REQUEST_DEFAULT = 0;
    /**
     * 获取消息
     */
    public static final int REQUEST_GET_MSG = 1;
    /**
     * 上传
     */
    public static final int REQUEST_REGISTER = 2;


    /**
     * 请求成功
     */
    public static final int RESPONSE_SUCCESS = 0;
    /**
     * 开始请求
     */
    public static final int RESPONSE_START = 1;
    /**
     * 请求异常
     */
    public static final int RESPONSE_ERROR = 2;
    /**
     * 请求失败
     */
    public static final int RESPONSE_FAILURE = 3;

    /**
     * 连接超时
     */
    public static final int RESPONSE_CONNECT_TIMEOUT = 4;
    /**
     * 接收超时
     */
    public static final int RESPONSE_RECEIVE_TIMEOUT = 5;

    /**
     * session过期
     */
    public static final int NOTLOGIN = 5;

    /**
     * 网络连接错误
     */
    public static final int NETERROR = 6;

    /**
     * SESSION超时
     */
    public static final int RESPONSE_LOGINOUT = 6;
    /**
     * Assigned only when animation is true; the other entry points start threads that keep no
     * reference.
     */
    private Thread thread;


    /**
     * 发送post请求
     */
    private class PostRequestTask implements Runnable
    {
        private String url = null;
        /**
         * No constructor assigns this, so it stays 0 and the START and SUCCESS messages always
         * carry arg1 0.
         */
        private int requestId = 0;
        private String body = null;
        private File attachmentOne = null;
        private File attachmentTwo = null;
        private File attachmentThree = null;
        /**
         * Attachments may be null or point to missing files; run skips those parts instead of
         * failing.
         */
        public PostRequestTask(String url, String body, File attachmentOne, File attachmentTwo, File attachmentThree)
        {
            this.url = url;
            this.body = body;
            this.attachmentOne = attachmentOne;
            this.attachmentTwo = attachmentTwo;
            this.attachmentThree = attachmentThree;
        }
        @Override
        public void run()
        {
            // RESPONSE_START is queued before any network work, so onHttpStart runs on the
            // handler's looper thread before any result message arrives.
            Message msg = obtainMessage(RESPONSE_START);
            msg.arg1 = requestId;
            msg.obj = "";
            sendMessage(msg);
            HttpPost httpRequest = null;
            try
            {
                // 使用post方式请求
                httpRequest = new HttpPost(url);
                // Part "reqJson" carries the URL-encoded body from postHttp, and picture_0 to
                // picture_2 are added only for files that exist, so the server can receive
                // anywhere from zero to three files.
                MultipartEntity reqEntity = new MultipartEntity();
                reqEntity.addPart("reqJson", new StringBody(body));
                if (attachmentOne != null && attachmentOne.exists())
                    reqEntity.addPart("picture_0", new FileBody(attachmentOne));
                if (attachmentTwo != null && attachmentTwo.exists())
                    reqEntity.addPart("picture_1", new FileBody(attachmentTwo));
                if (attachmentThree != null && attachmentThree.exists())
                    reqEntity.addPart("picture_2", new FileBody(attachmentThree));
                httpRequest.setEntity(reqEntity);
                // 发出HTTP request
                HttpResponse httpResponse = HttpClientHelper.getHttpClient().execute(httpRequest);
                int statusCode = httpResponse.getStatusLine().getStatusCode();
                // Lines are joined with no separator, so a reply of "a", newline, "b" is delivered
                // as "ab".
                StringBuilder builder = new StringBuilder();
                // 若状态码为200, 请求成功
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    // 获取响应内容
                    HttpEntity entity = httpResponse.getEntity();
                    // A 200 reply with no entity still yields RESPONSE_SUCCESS, with an empty
                    // string as obj.
                    if (entity != null) {
                        InputStream instream = entity.getContent();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(instream));
                        String line = null;
                        while ((line = reader.readLine()) != null) {
                            builder.append(line);
                        }
                    }
                    msg = obtainMessage(RESPONSE_SUCCESS);
                    msg.arg1 = requestId;
                    msg.obj = builder.toString();
                    sendMessage(msg);
                } else {
                    // A non-200 status gives RESPONSE_ERROR with a fixed maintenance text; arg1 is
                    // left at 0.
                    msg = obtainMessage(RESPONSE_ERROR);
                    msg.obj = "系统维护中, 请稍后重试";
                    sendMessage(msg);
                }
                // Reached only when no exception was thrown; it ends the request after the body
                // has been read.
                httpRequest.abort();
            }
            catch (Exception e)
            {
                // Any exception, including I/O and encoding failures, ends as RESPONSE_ERROR with
                // a fixed text; it is logged only when DEBUG is loggable for TAG.
                if (Log.isLoggable(HttpsHandler.TAG, Log.DEBUG)) {
                    Log.d(HttpsHandler.TAG, "NetworkErrorException", e);
                }

                msg = obtainMessage(RESPONSE_ERROR);
                msg.obj = "网络通信错误";
                sendMessage(msg);
            }
        }
    }

    /**
     * 以JSON 格式提交时使用
     *
     */
    private class JsonPostTask implements Runnable
    {

        private String url = null;
        /**
         * Echoed in arg1 of START, SUCCESS and FAILURE so callers can tell requests apart; the
         * two-argument constructor leaves it 0, which equals REQUEST_DEFAULT.
         */
        private int callerTag = 0;
        private String body = null;
        /**
         * The cast works for http and https URLs; any other scheme throws ClassCastException,
         * which run reports as RESPONSE_ERROR.
         */
        private HttpURLConnection createConnection(String address) throws IOException {
            URL url = new URL(address);
            return (HttpURLConnection) url.openConnection();
        }
        public JsonPostTask(String url, String body)
        {
            this.url = url;
            this.body = body;
        }

        public JsonPostTask(String url, String body, int caller)
        {
            this.url = url;
            this.callerTag = caller;
            this.body = body;
        }
        /**
         * Each Set-Cookie value overwrites the same preference key, so only the last one is kept;
         * for headers A and B, B is stored.
         */
        private void saveCookies (HttpURLConnection connection) {
            Map<String,List<String>> headerFields = connection.getHeaderFields();
            List<String> cookiesHeader = headerFields.get("Set-Cookie");
            if (cookiesHeader != null && cookiesHeader.size() > 0) {
                for (String cookie:cookiesHeader) {
                    saveCookie(cookie);
                }
            }
        }
        @Override
        public void run()
        {
            Message msg = obtainMessage(RESPONSE_START);
            msg.arg1 = callerTag;
            msg.obj = "";
            sendMessage(msg);
            HttpURLConnection connection;
            try
            {


                connection = createConnection(url);
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setUseCaches(false);
                connection.setRequestMethod("POST");
                // Both timeouts are 60 seconds. A timeout throws and ends in the generic
                // RESPONSE_ERROR branch, not in the timeout codes.
                connection.setConnectTimeout(60000);
                connection.setReadTimeout(60000);
                connection.setRequestProperty("Content-Type", "application/json");
                connection.connect();
                // 要上传的数据。==>JSON 数据
                DataOutputStream out = new DataOutputStream(connection.getOutputStream());
                // The body is sent as UTF-8. A null body throws NullPointerException, which
                // becomes RESPONSE_ERROR.
                byte[] buf = this.body.getBytes("utf-8");
                out.write(buf, 0, buf.length);
                out.flush();
                out.close();


                // Reading the status code completes the exchange after the output stream has been
                // closed.
                int responseCode = connection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK)
                {
                    BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    String line = null;
                    StringBuilder builder = new StringBuilder();
                    while ((line = in.readLine()) != null)
                        builder.append(line);

                    // The reply is treated as Base64 text that decrypts with the public key to
                    // JSON. new String uses the platform default charset.
                    byte[] encrypted = Base64Utils.decode(builder.toString());
                    byte[] decodedData = RSAUtil.decryptByPublicKey(encrypted, UrlConstant.PUBLIC_KEY);
                    String target = new String(decodedData);

                    Gson gson = new Gson();

                    ApiPayment apiPayment = gson.fromJson(target, ApiPayment.class);
                    // Gson returns null for empty text, so an empty decrypted reply gives
                    // RESPONSE_ERROR with no obj. Otherwise cookies are saved before respCode is
                    // checked, so they are stored on both success and failure.
                    if(apiPayment == null){
                        Message message2 = obtainMessage(RESPONSE_ERROR);
                        sendMessage(message2);
                        return;
                    }
                    // 保存cookie
                    saveCookies(connection);

                    // 判断返回消息是否成功
                    if (apiPayment.getRespCode().equals("200")) {
                        // Only the exact string "200" counts as success, and the decrypted JSON is
                        // passed as obj. Any other code gives RESPONSE_FAILURE, and a null
                        // respCode throws and becomes RESPONSE_ERROR.
                        msg = obtainMessage(RESPONSE_SUCCESS);
                        msg.arg1 = callerTag;
                        msg.obj = target;
                        sendMessage(msg);
                    } else {
                        msg = obtainMessage(RESPONSE_FAILURE);
                        msg.arg1 = callerTag;
                        msg.obj = target;
                        sendMessage(msg);
                    }
                }
                else
                {
                    if (Log.isLoggable(TAG, Log.DEBUG)) {
                        Log.d(TAG, "responseCode" + responseCode);
                    }
                    // This branch handles HTTP-level errors, as distinct from errors the payment
                    // API reports inside a 200 reply.
                    msg = obtainMessage(RESPONSE_ERROR);

                    msg.obj = "系统维护中, 请稍后重试";
                    sendMessage(msg);
                }

            }
            catch (Exception e)
            {
                // Covers connection failures, timeouts, decoding and decryption errors, and JSON
                // parse errors alike.
                if (Log.isLoggable(HttpsHandler.TAG, Log.DEBUG)) {
                    Log.d(HttpsHandler.TAG, "NetworkErrorException", e);
                }

                msg = obtainMessage(RESPONSE_ERROR);
                msg.obj = "网络通信错误";
                sendMessage(msg);
            }
        }
    }

    /**
     * Writes under key "cookei" with commit, which writes synchronously; it runs on the request's
     * worker thread and uses the stored context.
     */
    public void saveCookie(String cookie){
        preferences = context.getSharedPreferences("http", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("cookei", cookie);
        edit.commit();
    }

    /**
     * Returns the most recently saved cookie, or an empty string if none has been stored.
     */
    public String getCookei(){
        SharedPreferences authPreferences = context.getSharedPreferences(
                "http", Context.MODE_PRIVATE);
        return authPreferences.getString("cookei", "");
    }
    /**
     * 异步http post调用
     *
     */
    public void getHttpsResponse(Context context, String url, String params){
        // Must be called on a thread that can show dialogs, because the offline check builds an
        // AlertDialog. The request goes out with callerTag 0.
        this.context = context;
        boolean isNetState = checkNetworkOrPrompt();
        if(!isNetState){
            return;
        }
        new Thread(new JsonPostTask(url,params)).start();
    }

    /**
     * When animation is true, the request is tagged REQUEST_DEFAULT (0) and its thread is kept;
     * when false, it is tagged REQUEST_GET_MSG (1). A null animation throws NullPointerException
     * on unboxing.
     */
    public void getHttpsResponse(Context context, String url, String params,Boolean animation,ProgressDialog progressDialog){
        this.context = context;
        this.progressDialog = progressDialog;
        boolean isNetState = checkNetworkOrPrompt();
        if(!isNetState){
            return;
        }
        if(animation){
            thread = new Thread(new JsonPostTask(url,params,REQUEST_DEFAULT));
            thread.start();
        }else{
            new Thread(new JsonPostTask(url,params,REQUEST_GET_MSG)).start();
        }
    }


    /**
     * 上传服务
     *
     */
    public void postHttp(Context context, String url, String params, File attachmentOne, File attachmentTwo, File attachmentThree)
    {
        // params is URL-encoded before it goes into the multipart field, for example {"a":1}
        // becomes %7B%22a%22%3A1%7D. If encoding fails, the stack trace is printed and no request
        // starts.
        this.context = context;
        boolean isNetState = checkNetworkOrPrompt();
        if(!isNetState){
            return;
        }
        try {
            params = URLEncoder.encode(params,"utf-8");
            new Thread(new PostRequestTask(url, params, attachmentOne, attachmentTwo, attachmentThree)).start();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public static final String TAG = HttpsHandler.class.getSimpleName();

    /**
     * The hooks from here through onHttpStart do nothing by default and are meant to be
     * overridden; this one receives messages with what equal to 6.
     */
    public void onHttpSessionTimeOut(Message msg)
    {
    }

    public void onHttpSuccess(Message msg)
    {

    }
    public void onHttpError(Message msg)
    {

    }
    public void onHttpStart(Message msg)
    {

    }
    public void onHttpFailure(Message msg)
    {
        // A null msg shows a generic network error. Otherwise obj is parsed as ApiPayment and its
        // respMsg is shown, or an empty toast if parsing yields null.
        if(msg==null){
            Toast.makeText(context, "网络通信错误", Toast.LENGTH_SHORT).show();
        }
        if (null != msg) {
            ApiPayment apiPayment = new Gson().fromJson(msg.obj != null ? msg.obj.toString() : null,
                    ApiPayment.class);
            Toast.makeText(context, apiPayment != null ? apiPayment.getRespMsg() : "", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Runs on the looper thread the handler was created on, so overridden hooks may touch the UI.
     */
    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case RESPONSE_START:
                onHttpStart(msg);
                break;

            case RESPONSE_SUCCESS:
                onHttpSuccess(msg);
                break;

            case RESPONSE_ERROR:
                onHttpError(msg);
                break;

            case RESPONSE_FAILURE:
                onHttpFailure(msg);
                break;

            // RESPONSE_LOGINOUT has the same value (6) as NETERROR, so both route here. No task in
            // this class sends 6.
            case RESPONSE_LOGINOUT:
                onHttpSessionTimeOut(msg);
                break;

            // Any other code, such as 4 or 5, throws IllegalArgumentException on the looper
            // thread.
            default:
                throw new IllegalArgumentException("网络通信错误");
        }
    }

    /**
     * 检查网络是否正常 如果没有网络 弹框提示
     *
     * @return 网络连接状态
     */
    private boolean checkNetworkOrPrompt() {
        // Returns at once; the dialog stays open on its own. Both buttons dismiss any stored
        // progressDialog, and the positive one also opens system settings.
        boolean bRet = true;
        if (!isNetworkConnected(context)) {
            bRet = false;
        }
        if (!bRet) {
            // 显示对话框
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("亲，没有网络哦");
            builder.setTitle("温馨提示");
            builder.setPositiveButton("设置",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // 跳转到系统设置界面里面
                            Intent intent = new Intent(
                                    android.provider.Settings.ACTION_SETTINGS);
                            context.startActivity(intent);
                            if(progressDialog != null){
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                        }
                    });

            builder.setNegativeButton(
                    context.getResources().getString(android.R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if(progressDialog != null){
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                        }

                    });

            builder.create().show();
        }
        return bRet;
    }

    /**
     * 判断是否连接network
     *
     * @return 返回结果
     */
    private boolean isNetworkConnected(Context context) {
        // Counts as online only when there is an active network that is connected and in state
        // CONNECTED. Any exception, such as a missing network-state permission, is logged and
        // treated as offline.
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            if (cm != null) {
                NetworkInfo networkinfo = cm.getActiveNetworkInfo();
                if (networkinfo != null && networkinfo.isConnected()) {
                    if (networkinfo.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            Log.v("error", e.toString());
        }
        return false;
    }
}
