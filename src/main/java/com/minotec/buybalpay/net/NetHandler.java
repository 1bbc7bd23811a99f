/*
 * Runs HTTP requests on worker threads and turns their outcomes into UI feedback on the thread
 * that owns this Handler. Each public request method stores the caller's context, checks
 * connectivity (offering a settings dialog when offline), URL-encodes the request JSON, and starts
 * a GetRequestTask or PostRequestTask. A task first posts RESPONSE_START, which shows a progress
 * dialog, then a result message. handleMessage routes that result to callbacks that dismiss the
 * progress dialog and may show a MyDialog prompt whose button can lead to LoginActivity. GET tasks
 * send the cookie saved in the "http" preferences and store the cookies from each parsed reply.
 * The context is cast to Activity in several places, so it must be one.
 */
package com.minotec.buybalpay.net;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;

import com.minotec.buybalpay.activity.LoginActivity;
import com.minotec.buybalpay.bean.BaseResponseParams;
import com.minotec.buybalpay.util.LogUtils;
import com.minotec.buybalpay.weight.MyDialog;
import com.minotec.buybalpay.weight.ProgressDialog;
import com.google.gson.Gson;

import java.io.BufferedReader;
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
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * 说明：实现网络访问 做httpgetpost
 */
public class NetHandler extends Handler implements MyDialog.CallBack {
    public static final String TAG = NetHandler.class.getSimpleName();

    public static final int REQUEST_DEFAULT = 0x00;
    public static final int REQUEST_GET_MSG = 0x01;
    public static final int REQUEST_REGISTER = 0x02;
    public final static int RESPONSE_SUCCESS = 0x00;
    public final static int RESPONSE_START = 0x01;
    public final static int RESPONSE_ERROR = 0x02;
    public final static int RESPONSE_FAILURE = 0x03;
    public final static int RESPONSE_CONNECT_TIMEOUT = 0x04;
    public final static int RESPONSE_RECEIVE_TIMEOUT = 0x05;
    public final static int RESPONSE_LOGINOUT = 0x06;
    public final static int NOTLOGIN = 0x05;
    public final static int NETERROR = 0x06;
    private String timeoutMessage = "请求超时，请稍后重试";
    private String maintenanceMessage = "系统维护中, 请稍后重试";
    /**
     * At most one progress dialog is kept; null means none is showing, and dismissProgressDialog
     * resets it to null.
     */
    private ProgressDialog progressDialog = null;
    /**
     * Overwritten by every request method and then used by all later callbacks, so it refers to
     * the Activity of the most recent request.
     */
    private Context context;
    /**
     * Written on the calling thread and read inside the Runnable posted to the UI thread by
     * checkNetworkOrShowDialog.
     */
    private boolean networkAvailable;
    /**
     * Assigned only by the GET overload when isProcess is false.
     */
    private Thread thread;
    private SharedPreferences preferences;
    private MyDialog dialog;

    @Override
    public void handleMessage(Message msg) {

        // Logs the obj of every message, which for results is the full response body.
        Log.d("友缘---", String.valueOf(msg.obj));
        // 请求准备
        switch (msg.what) {
            case RESPONSE_START:
                onHttpStart(msg);
                break;
            case RESPONSE_SUCCESS:
                onHttpSuccess(msg);
                break;
            case RESPONSE_FAILURE:
                onHttpFailure(msg);
                break;
            case RESPONSE_ERROR:
                onHttpError(msg);
                break;
            case RESPONSE_LOGINOUT:
                onHttpSessionTimeOut(msg);
                break;
            // Any other what value, including RESPONSE_CONNECT_TIMEOUT and
            // RESPONSE_RECEIVE_TIMEOUT, throws on the handler's thread.
            default:
                throw new IllegalArgumentException(timeoutMessage);
        }
    }

    /**
     * 连接超时
     */
    public void onHttpError(Message msg) {
        dismissProgressDialog();
        // msg.obj is not read, so every error shows timeoutMessage, including the maintenance text
        // that GetRequestTask attaches to non-200 replies.
        notiyDialog(timeoutMessage, false);
    }

    /**
     * 超时
     */
    public void onHttpSessionTimeOut(Message msg) {
        dismissProgressDialog();
        BaseResponseParams response = null;
        if (msg != null) {
            response = new Gson().fromJson(msg.obj != null ? msg.obj.toString() : null, BaseResponseParams.class);
            // Passing false means no click callback is registered, so the prompt's button does not
            // lead to the login screen.
            notiyDialog("登录超时，请重新登录", false);
        }

    }

    /**
     * 开始请求数据
     */
    public void onHttpStart(Message msg) {
        // arg1 0 gives a non-cancelable dialog and 1 a cancelable one; any other value, such as
        // the 2 sent by the one-argument GetRequestTask, shows nothing.
        if (msg.arg1 == 0) {
            showProgessDialog(false);
        } else if (1 == msg.arg1) {
            showProgessDialog(true);
        }
    }

    /**
     * 成功处理
     */
    public void onHttpSuccess(Message msg) {
        dismissProgressDialog();
    }

    /**
     * 失败
     *
     * @param msg
     */
    public void onHttpFailure(Message msg) {
        dismissProgressDialog();

        // A null message still gets a prompt whose button leads to login.
        if (msg == null) {
            notiyDialog(timeoutMessage, true);
        }
        if (msg != null) {
            BaseResponseParams response = null;
            response = new Gson().fromJson(msg.obj != null ? msg.obj.toString() : null, BaseResponseParams.class);
            // For example, retCode "2000" shows a fixed re-login prompt and "55" shows the
            // server's retMsg; both set up the button to open LoginActivity. "9988" and "9987"
            // show nothing, and any other code shows retMsg without the login redirect.
            if (response != null && "2000".equals(response.getRetCode())) {
                notiyDialog("超时，请重新登录", true);
            } else if (response != null && "55".equals(response.getRetCode())) {
                notiyDialog(response.getRetMsg(), true);
            } else if ("9988".equals(response.getRetCode()) || "9987".equals(response.getRetCode())) {
                // 这两个返回码不弹出提示
            } else {
                notiyDialog(response.getRetMsg(), false);
            }
        }
    }

    /**
     * 提示对话框
     *
     * @param msg
     * @param callBack 是否返回登陆
     */
    public void notiyDialog(String msg, boolean callBack) {
        // Skips the prompt while the Activity is finishing, because a window cannot be shown for a
        // finishing Activity.
        if (!((Activity) context).isFinishing()) {
            dialog = MyDialog.getDialog(context, callBack);
            // Only with callBack true does the button reach onClick below and redirect to login.
            if (callBack) {
                dialog.setOnClick(this);
            }
            dialog.show(msg, "确定");
        }
    }

    @Override
    public void onClick(int id) {
        // The id is ignored, and the two flags clear the back stack so that LoginActivity becomes
        // the only Activity.
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    /**
     * 保存cookie
     */
    private void saveCookiesFromResponse(HttpURLConnection response) {
        Map<String, List<String>> headers = response.getHeaderFields();
        List<String> cookeis = headers.get("Set-Cookie");
        if (cookeis != null && cookeis.size() > 0) {
            // 每个 cookie 只留 name=value（去掉 Path 等属性），合成一个 Cookie 请求头
            StringBuilder cookie = new StringBuilder();
            for (String cookei : cookeis) {
                // For example, headers "a=1; Path=/" and "b=2; HttpOnly" become "a=1; b=2".
                cookie.append(cookie.length() > 0 ? "; " : "").append(cookei.split(";")[0]);
            }
            saveCookie(cookie.toString());
        }

    }

    public String getCookei() {
        SharedPreferences preferences = context.getSharedPreferences("http",
                Context.MODE_PRIVATE);
        // Returns an empty string when no cookie has been saved yet.
        return preferences.getString("sdkcookei", "");

    }

    public void saveCookie(String cookei) {
        preferences = context.getSharedPreferences("http",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("sdkcookei", cookei);
        // commit writes synchronously on the calling thread, which is a GET worker. Each save
        // replaces the whole stored value, so cookies that are missing from the latest Set-Cookie
        // list are dropped.
        editor.commit();

    }

    /**
     * 取得Cookie
     */
    private String getCookieHeader() {
        String cookie = getCookei();
        if (cookie == null) {
            return "";
        } else {
            return cookie;
        }
    }

    /**
     * 检查网络+提示
     *
     * @return 网络是否可用
     */
    private boolean checkNetworkOrShowDialog() {

        // The result is worked out synchronously on the caller's thread. The dialog is only queued
        // to the UI thread, so the return value never waits for the user.
        networkAvailable = false;

        if (isNetworkConnected(context))
            networkAvailable = true;

        ((Activity) context).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (!networkAvailable) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            context);

                    builder.setMessage("亲，没有网络哦");
                    builder.setTitle("温馨提示");
                    builder.setPositiveButton("设置",
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Opening the settings also finishes the current Activity;
                                    // "取消" only closes the dialog.
                                    dialog.dismiss();
                                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                    context.startActivity(intent);
                                    ((Activity) context).finish();
                                }
                            });
                    builder.setNegativeButton("取消",
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    Dialog noticeDialog = builder.create();
                    noticeDialog.show();
                }
            }
        });

        return networkAvailable;
    }

    /**
     * 检查网络链接是否正常
     *
     * @param context
     * @return 是否已连接
     */
    private boolean isNetworkConnected(Context context) {

        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo info = cm.getActiveNetworkInfo();
                // Requires both isConnected and the CONNECTED state. A missing service or any
                // exception counts as offline.
                if (info != null && info.isConnected()
                        && info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }

            }
        } catch (Exception e) {
            Log.v("error", e.toString());
        }
        return false;
    }

    /**
     * 关闭进度
     */
    private void dismissProgressDialog() {
        // The field is cleared even when dismiss throws, so the next show builds a new dialog.
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            progressDialog = null;
        }
    }

    /**
     * GET请求
     *
     * @param url
     * @param requestJson
     */
    public void getHttpsResponse(Context context, final String url,
                                 final String requestJson) {
        this.context = context;
        if (!checkNetworkOrShowDialog()) {
            return;
        }
        try {
            // The JSON is encoded twice and appended straight to url, so url must already end with
            // whatever comes before the value. For example, "{" becomes "%7B" and then "%257B".
            String reque = URLEncoder.encode(
                    URLEncoder.encode(requestJson, "utf-8"), "utf-8");

            // The one-argument task uses RESPONSE_ERROR (2) as arg1, so no progress dialog appears
            // and result messages carry arg1 2.
            new Thread(new GetRequestTask(url + reque)).start();
        } catch (UnsupportedEncodingException e) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "UnsupportedEncodingException", e);
            }
        }
    }

    /**
     * GET请求
     *
     * @param url         请求路径url
     * @param requestJson 请求的报文
     * @param isProcess   是否有进度条
     */
    public void getHttpsResponse(Context context, final String url,
                                 final String requestJson, Boolean isProcess) {
        this.context = context;

        if (!checkNetworkOrShowDialog()) {
            return;
        }
        try {
            String request = URLEncoder.encode(
                    URLEncoder.encode(requestJson, "utf-8"), "utf-8");

            // false gives arg1 0 (a non-cancelable dialog) and true gives arg1 1 (a cancelable
            // one).
            if (!isProcess) {
                thread = new Thread(new GetRequestTask(url + request, 0));
                thread.start();
            } else {
                new Thread(new GetRequestTask(url + request, 1)).start();
            }
        } catch (UnsupportedEncodingException e) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "UnsupportedEncodingException", e);
            }
        }
    }

    /**
     * POST请求
     */
    public void postHttp(Context context, final String url,
                         final String requestJson, final File file0) {
        this.context = context;

        if (!checkNetworkOrShowDialog()) {
            return;
        }
        try {

            // The JSON is encoded once here, unlike the GET path's two passes, and is sent as the
            // multipart text part rather than in the URL.
            String request = URLEncoder.encode(requestJson, "utf-8");

            new Thread(new PostRequestTask(url, request, file0)).start();

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * POST请求
     */
    public void postHttp(Context context, final String url,
                         final String requestJson, final File file0, final File file1,
                         final File file2) {
        this.context = context;

        if (!checkNetworkOrShowDialog()) {
            return;
        }
        try {

            String request = URLEncoder.encode(requestJson, "utf-8");

            new Thread(
                    new PostRequestTask(url, request, file0, file1, file2))
                    .start();

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * POST请求，上传报文和图片
     */
    private class PostRequestTask implements Runnable {
        private String url = null;
        /**
         * Never changed by either constructor, so POSTs always show a non-cancelable progress
         * dialog.
         */
        private int responseType = 0;
        private String requestJson = null;
        private File file0 = null;
        private File file1 = null;
        private File file2 = null;

        public PostRequestTask(String url, String requestJson, File file0) {
            this.url = url;
            this.requestJson = requestJson;
            this.file0 = file0;
        }

        public PostRequestTask(String url, String requestJson, File file0,
                               File file1, File file2) {
            this.url = url;
            this.requestJson = requestJson;
            this.file0 = file0;
            this.file1 = file1;
            this.file2 = file2;
        }

        @Override
        public void run() {
            Message msg = obtainMessage(RESPONSE_START);
            msg.arg1 = responseType;
            msg.obj = "";
            sendMessage(msg);

            HttpPost httppost = null;
            try {
                httppost = new HttpPost(url);
                HttpClient httpclient = HttpClientHelper.getHttpClient();
                MultipartEntity reqEntity = new MultipartEntity();// 创建多文本对象
                // The text is already URL-encoded, so the part carries only ASCII characters.
                reqEntity.addPart("reqJson", new StringBody(requestJson));
                // A null or nonexistent file is left out without error; the part names picture_0
                // to picture_2 keep their position even when an earlier file is absent.
                if (file0 != null && file0.exists())
                    reqEntity.addPart("picture_0", new FileBody(file0));// 添加二进制文件
                if (file1 != null && file1.exists())
                    reqEntity.addPart("picture_1", new FileBody(file1));// 添加二进制文件
                if (file2 != null && file2.exists())
                    reqEntity.addPart("picture_2", new FileBody(file2));// 添加二进制文件

                httppost.setEntity(reqEntity);// 发送数据实体
                // Uses the shared pooled client, so this call is bound by HttpClientHelper's
                // 30-second timeouts.
                HttpResponse response = httpclient.execute(httppost);
                int resCode = response.getStatusLine().getStatusCode();
                StringBuilder build = new StringBuilder();
                // Unlike GET, no cookie is sent or saved and retCode is not checked, so any 200
                // reply is reported as success with its raw body.
                if (resCode == HttpStatus.SC_OK) {

                    HttpEntity resEntity = response.getEntity();

                    if (resEntity != null) {
                        InputStream instream = resEntity.getContent();
                        BufferedReader in = new BufferedReader(
                                new InputStreamReader(instream));
                        String line = null;
                        // readLine drops line breaks, so the lines of the body are joined without
                        // separators.
                        while ((line = in.readLine()) != null) {
                            build.append(line);
                        }
                    }
                    msg = obtainMessage(RESPONSE_SUCCESS);
                    msg.arg1 = responseType;
                    msg.obj = build.toString();
                    sendMessage(msg);
                } else {
                    msg = obtainMessage(RESPONSE_ERROR);
                    msg.obj = "请求超时，请稍后重试";
                    sendMessage(msg);
                }
                // Aborting releases the leased connection even when the body was never read, as
                // with a non-200 reply. Otherwise each such request would keep one of the ten
                // pooled connections.
                httppost.abort();
            } catch (Exception e) {
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "NetworkErrorException", e);
                }
                msg = obtainMessage(RESPONSE_ERROR);
                msg.obj = timeoutMessage;
                sendMessage(msg);
            }
        }
    }

    /**
     * GET请求
     */
    private class GetRequestTask implements Runnable {
        private String url;
        private int responseType = 0;

        public GetRequestTask(String url) {
            this.url = url;
            // Stores the what value RESPONSE_ERROR (2) as the arg1 type; onHttpStart has no case
            // for it.
            this.responseType = RESPONSE_ERROR;
        }

        public GetRequestTask(String url, int rseponseType) {
            this.url = url;
            this.responseType = rseponseType;
        }

        private HttpURLConnection openConnection(String url) throws IOException {
            URL mURL = new URL(url);
            return (HttpURLConnection) mURL
                    .openConnection();

        }

        public void run() {
            Message msg = obtainMessage(RESPONSE_START);
            msg.arg1 = responseType;
            msg.obj = "";
            sendMessage(msg);
            HttpURLConnection conn = null;
            try {
                conn = openConnection(url);

                // Sends an empty Cookie header when nothing has been saved.
                conn.setRequestProperty("Cookie", getCookieHeader());

                conn.setDoInput(true);
                conn.setDoOutput(false);
                conn.setRequestMethod("GET");
                // These 60-second limits apply to HttpURLConnection and are separate from the
                // client helper's 30 seconds.
                conn.setConnectTimeout(60000);
                conn.setReadTimeout(60000);
                conn.connect();
                int statusCode = conn.getResponseCode();
                if (HttpURLConnection.HTTP_OK == statusCode) {
                    BufferedReader br = new BufferedReader(
                            new InputStreamReader(conn.getInputStream()));
                    String line;
                    StringBuilder sb = new StringBuilder();
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }

                    // Gson returns null for an empty body, which is then reported as
                    // RESPONSE_ERROR with no obj.
                    BaseResponseParams baseUserParams = new Gson().fromJson(
                            sb.toString(), BaseResponseParams.class);
                    if (baseUserParams == null) {// 请求错误
                        msg = obtainMessage(RESPONSE_ERROR);
                        sendMessage(msg);
                        return;
                    }
                    LogUtils.d(sb.toString());
                    // 保存cookie
                    saveCookiesFromResponse(conn);

                    // 根据返回结果处理
                    if (!baseUserParams.getRetCode().equals("0000")) {
                        msg = obtainMessage(RESPONSE_FAILURE);
                        msg.arg1 = responseType;
                        msg.obj = sb.toString();
                        sendMessage(msg);
                        return;
                    } else {

                        msg = obtainMessage(RESPONSE_SUCCESS);
                        msg.arg1 = responseType;
                        msg.obj = sb.toString();

                        sendMessage(msg);
                        return;

                    }

                } else {

                    if (Log.isLoggable(TAG, Log.DEBUG)) {
                        Log.d(TAG, "responseCode" + statusCode);
                    }
                    dismissProgressDialog();
                    msg = obtainMessage(RESPONSE_ERROR);
                    msg.obj = maintenanceMessage;
                    sendMessage(msg);
                }

            } catch (Exception e) {
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "NetworkErrorException", e);
                }
                dismissProgressDialog();
                msg = obtainMessage(RESPONSE_ERROR);
                msg.obj = timeoutMessage;
                sendMessage(msg);

            }
        }
    }

    /**
     * 显示进度对话框
     *
     * @param isCancelable
     */
    public void showProgessDialog(boolean isCancelable) {
        // context is null until one of the request methods has run.
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        // 防止重复创建ProgressDialog
        if (progressDialog == null) {
            progressDialog = ProgressDialog.createDialog(context,
                    isCancelable);
            progressDialog.setMessage("正在加载中...");
        }

        try {
            // If show throws, the dialog is dropped and this method calls itself to build and show
            // a fresh one.
            progressDialog.show();
        } catch (Exception e) {
            dismissProgressDialog();
            showProgessDialog(isCancelable);
        }
    }
}
