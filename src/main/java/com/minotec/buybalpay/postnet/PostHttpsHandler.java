/*
 * Runs HTTP POST requests on worker threads and reports each stage back to this Handler as Message
 * codes. handleMessage turns those codes into overridable onHttp callbacks, which run on the
 * thread whose looper the handler was created on. Each public request method first stores the
 * caller's Context and checks connectivity. It then starts either a JsonPostTask, which sends a
 * JSON body over HttpURLConnection, or an EncodedPostTask, which uses the shared
 * PostHttpClientHelper client. Each task sends RESPONSE_START first, then a success, failure or
 * error message. The default callbacks show and dismiss one progress dialog held in a field, and
 * cookies from JSON replies are kept in the "http" shared preferences.
 */
package com.minotec.buybalpay.postnet;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.Toast;

import com.minotec.buybalpay.activity.LoginActivity;
import com.minotec.buybalpay.juhe.bean.JuBaseResponseParams;
import com.minotec.buybalpay.weight.MyDialog;
import com.minotec.buybalpay.weight.ProgressDialog;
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
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;

/**
 * 利用Https和post进行全局异步网络请求的处理类
 * 根据请求类型直接调用onHttpXX方法，在某些特定页面可以覆盖
 *
 */
public class PostHttpsHandler extends Handler implements MyDialog.CallBack {

	public static final String TAG = PostHttpsHandler.class.getSimpleName();

	public static final int REQUEST_DEFAULT = 0;
	public static final int REQUEST_GET_MSG = REQUEST_DEFAULT + 1;			// 取短信验证码 
	public static final int REQUEST_REGISTER = REQUEST_DEFAULT + 2;			// 注册 
	
	public static final int RESPONSE_SUCCESS = 0x00;
	public static final int RESPONSE_START = RESPONSE_SUCCESS + 1;
	public static final int RESPONSE_ERROR = RESPONSE_SUCCESS + 2;
	public static final int RESPONSE_FAILURE = RESPONSE_SUCCESS + 3;
	public static final int RESPONSE_CONNECT_TIMEOUT = RESPONSE_SUCCESS + 4;
	public static final int RESPONSE_RECEIVE_TIMEOUT = RESPONSE_SUCCESS + 5;
	public static final int RESPONSE_LOGINOUT = RESPONSE_SUCCESS + 6;

	public static final int NETERROR = 6;
	public static final  int NOTLOGIN =  5;
	/**
	 * One dialog is kept across requests; dismissProgressDialog clears it so the next
	 * showProgessDialog builds a new one.
	 */
	private ProgressDialog progressDialog = null;
	/**
	 * Every request method overwrites this, so all callbacks, dialogs and cookie saves use the
	 * Context of the most recent call; several methods cast it to Activity.
	 */
	private Context context;
	private Thread thread;
	private SharedPreferences preferences;

	//检测网络，无网络直接弹出提示框
	private boolean checkNetwork(){	
		// Returns false while offline and shows a dialog. Both of its buttons dismiss the progress
		// dialog, and the positive one also opens system settings; callers return before starting
		// any thread.
		boolean flag = isNetworkAvailable(context);
		if (!flag) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage("亲，没有网络哦");
			builder.setTitle("温馨提示");

			builder.setPositiveButton("设置", new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					Intent intent = new Intent(Settings.ACTION_SETTINGS);
					context.startActivity(intent);
					dismissProgressDialog();
				}
			});
			builder.setNegativeButton(context.getResources().getString(android.R.string.cancel), new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					dismissProgressDialog();
				}
			});
			builder.create().show();
		}
		return flag;
	}

	private boolean isNetworkAvailable(Context context) {
		try {
			// Any exception while querying connectivity is logged and treated as offline; being
			// online needs both isConnected and the CONNECTED state.
			ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null) {
				NetworkInfo info = connectivity.getActiveNetworkInfo();
				if (info!=null && info.isConnected()) {
					if (info.getState() == NetworkInfo.State.CONNECTED) {
						return  true;
					}
				}
			}

		} catch (Exception e) {
			Log.v("error", e.toString());
		}
		return false;
	}

	//取消进度条
	private void dismissProgressDialog() {
		try {
			// Nulling the field after dismissing makes a second call do nothing; exceptions from
			// dismiss are only printed.
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getCookei(){
		// Reads the string saved by saveCookie, or an empty string before any reply has set one.
		SharedPreferences cookei = context.getSharedPreferences("http",Context.MODE_PRIVATE);
		return cookei.getString("cookei", "");
	}



	public void getHttpsResponse(Context context, final String url, String json){
		this.context = context;
		if (!checkNetwork())
			return;
		try {
			// Request type 3 matches neither branch of onHttpStart, so this request shows no
			// progress dialog.
			new Thread(new JsonPostTask(url, json, REQUEST_DEFAULT+3)).start();
		} catch (Exception e) {
			if (Log.isLoggable(TAG, Log.DEBUG)) {
				Log.d(TAG, "UnsupportedEncodingException", e);
			}
		}
	}

	/*
	 * 此方法是在保存cookie的时候调用
	 */
	public void saveCookie(String cookei){
		preferences = context.getSharedPreferences("http", context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("cookei", cookei);
		editor.commit();
	}

	public void getHttpsResponse(Context context, final String url, String json, Boolean dia) {
		this.context = context;
		if (! checkNetwork())
			return;

		// A false dia gives type 0 and a true one gives type 1, which onHttpStart turns into
		// createDialog(false) or createDialog(true); only the type 0 thread is kept in the field.
		if (!dia) {
			thread = new Thread(new JsonPostTask(url, json, REQUEST_DEFAULT));
			thread.start();
		}else {
			new Thread(new JsonPostTask(url, json, REQUEST_DEFAULT + 1)).start();
		}
	}


	/** 参数先进行URL编码，再异步提交 **/
	public void postHttp(Context context, final String url,  final String params, final File file1, final File file2,
						 final File file3){
		this.context = context;
		if (!checkNetwork())
			return;
		try {
			// The whole string is encoded as one value, so separators such as '&' and '=' become
			// %26 and %3D.
			String params1 = URLEncoder.encode(params, "utf-8");
			new Thread(new EncodedPostTask(url, params1, file1, file2, file3)).start();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}


	@Override
	public void handleMessage(Message msg) {
		int state = msg.what;
		switch (state) {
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
			case RESPONSE_LOGINOUT:
				onHttpSessionTimeOut(msg);
				break;
			default:
				// RESPONSE_CONNECT_TIMEOUT, RESPONSE_RECEIVE_TIMEOUT and any unknown code end here
				// and throw on the handler's thread.
				throw new IllegalArgumentException("网络通信错误");
		}
	}

	/**
	 * 点击确定时处理方法
	 * @param posivive
	 */
	@Override
	public void onClick(int posivive) {
		// The stored context must be an Activity; the flags replace the whole back stack with the
		// login screen.
		Intent i = new Intent(context, LoginActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(i);
		((Activity)context).finish();
	}

	/**
	 * 请求成功后回调方法，取消dialog
	 * @param msg
	 */
	public void onHttpSuccess(Message msg){
		dismissProgressDialog();
	}
	/**
	 * 请求错误回调方法，子类重写逻辑
	 * @param msg
	 */
	public void onHttpError(Message msg){
		dismissProgressDialog();
	}
	/**
	 * 请求失败的回调方法，默认用Toast提示返回的message，子页面直接重写
	 * @param msg
	 */
	public void onHttpFailure(Message msg){
		dismissProgressDialog();
		// A null obj gives Gson a null string, which it parses to null, so the toast below shows
		// an empty message.
		if(msg==null) {
			Toast.makeText(context, "网络通信错误", Toast.LENGTH_SHORT).show();
		}
		if(msg!=null){
			String json=null;
			if(msg.obj!=null){
				json = msg.obj.toString();	
			}
			String message = "";
			JuBaseResponseParams bean=new Gson().fromJson(json, JuBaseResponseParams.class);
			if(bean!=null){
				message=bean.getRespMsg();
			}
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}
	}
	/***
	 * 会话超时回调方法，默认取消dialog，子页面直接重写
	 * @param msg
	 */
	public void onHttpSessionTimeOut(Message msg){
		dismissProgressDialog();
	}
	/**
	 * 开始请求回调方法，默认显示dialong，不显示时重写
	 * @param msg
	 */
	public void onHttpStart(Message msg){
		// arg1 holds the task's request type; any value other than 0 or 1 shows no dialog.
		if (0 == msg.arg1) {
			showProgessDialog(false);
		} else if (1 == msg.arg1) {
			showProgessDialog(true);
		}
	}

	private class JsonPostTask implements Runnable {
		private String url;
		private String body;
		private int requestType = REQUEST_DEFAULT;

		public JsonPostTask(String urlAddress, String bod, int requestType) {
			this.url = urlAddress;
			this.requestType = requestType;
			this.body = bod;
		}

		private HttpURLConnection openConnection(String url) throws IOException {
			URL url1 = new URL(url);
			return (HttpURLConnection) url1.openConnection();

		}

		private void saveCookies(HttpURLConnection connection) {
			// Get the cookie.
			Map<String,List<String>> headerFiedls = connection.getHeaderFields();
			// All Set-Cookie values are kept under the one stored key, each as name=value without
			// its attributes.
			List<String> Cookies = headerFiedls.get("Set-Cookie");
			if(Cookies != null &&  Cookies.size() > 0){
				StringBuilder cookie = new StringBuilder();
				for (String cooie : Cookies) {
					// Each value is cut at its first ';', so "a=1; Path=/" and "b=2; HttpOnly" are
					// saved as "a=1; b=2", replacing the earlier value.
					cookie.append(cookie.length() > 0 ? "; " : "").append(cooie.split(";")[0]);
				}
				saveCookie(cookie.toString());
			}
		}


		@Override
		public void run() {
			Message message = obtainMessage(RESPONSE_START);
			message.arg1 = requestType;
			message.obj="";
			sendMessage(message);
			try {
				HttpURLConnection conn = openConnection(url);
				conn.setDoInput(true);
				conn.setDoOutput(true);
				conn.setUseCaches(false);
				conn.setRequestMethod("POST");
				conn.setConnectTimeout(60000);
				conn.setReadTimeout(60000);

				conn.setRequestProperty("Content-Type", "application/json");
				conn.connect();
				DataOutputStream dos = new DataOutputStream(conn.getOutputStream());

				System.err.println(body);
				// The body goes out as UTF-8 bytes; a null body throws here and ends as the
				// network error message.
				byte[] b = body.getBytes("utf-8");
				dos.write(b, 0, b.length);

				dos.flush();
				dos.close();

				int responseCode = conn.getResponseCode();
				StringBuilder string;
				if (responseCode == HttpURLConnection.HTTP_OK) {
					// readLine drops line breaks, so the reply is joined into one line before
					// parsing.
					BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
					String line;
					string = new StringBuilder();
					while ((line = reader.readLine()) != null) {
						string.append(line);
					}

					JuBaseResponseParams bean=new Gson().fromJson(string.toString(), JuBaseResponseParams.class);
					// An empty reply parses to null, which gives RESPONSE_ERROR with no obj or
					// arg1 and saves no cookies.
					if(bean==null){
						Message msgError = obtainMessage(RESPONSE_ERROR);
						sendMessage(msgError);
						return ;
					}
					// Cookies are saved for any reply that parses, whatever its respCode.
					saveCookies(conn);
					// respCode must be the string "200"; a null respCode throws and is reported as
					// the network error.
					if(!bean.getRespCode().equals("200")){
						Message msgError = obtainMessage(RESPONSE_FAILURE);
						msgError.arg1 = requestType;
						msgError.obj = string.toString();
						sendMessage(msgError);
					}else {
						Message msgSuccess = obtainMessage(RESPONSE_SUCCESS);
						msgSuccess.arg1 = requestType;
						msgSuccess.obj = string.toString();
						sendMessage(msgSuccess);
					}

				} else {
					if (Log.isLoggable(TAG, Log.DEBUG)) {
						Log.d(TAG, "responseCode"+responseCode);
					}
					// Any HTTP status other than 200 reports the maintenance text, without arg1.
					Message msgError = obtainMessage(RESPONSE_ERROR);
					msgError.obj = "系统维护中, 请稍后重试";
					sendMessage(msgError);
				}
			} catch (Exception e) {
				if (Log.isLoggable(TAG, Log.DEBUG)) {
					Log.d(TAG, "NetworkErrorException", e);
				}
				// Bad URLs, timeouts after 60 seconds, I/O errors and JSON syntax errors all
				// arrive here.
				Message msgError = obtainMessage(RESPONSE_ERROR);
				msgError.obj = "网络通信错误";
				sendMessage(msgError);
			}
		}
	}
	
	
	private class EncodedPostTask implements Runnable {
		private String url = null;
		/**
		 * This stays 0, so every encoded request's start message leads to
		 * showProgessDialog(false).
		 */
		private int requestType = 0;
		private String body = null;
		private File file1 =  null;
		private File file2 =  null;
		private File file3 = null;
		
		public EncodedPostTask(String url, String bod, File file1, File file2, File file3) {
			this.url = url;
			this.body = bod;
			this.file1 = file1;
			this.file2 = file2;
			this.file3 = file3;
			
		}

		@Override
		public void run() {
			Message message = obtainMessage(RESPONSE_START);
			message.arg1 = requestType;
			message.obj="";
			sendMessage(message);
			try {
				HttpPost httpPost = new HttpPost(url);
				// The shared client's 30 second timeouts apply here, not the 60 seconds set in
				// JsonPostTask.
				HttpResponse response = PostHttpClientHelper.getHttpClient().execute(httpPost);
				int responseCode = response.getStatusLine().getStatusCode();
				StringBuilder string = new StringBuilder();
				// Any other status than 200 reports the maintenance text as an error, as JsonPostTask
				// does.
				if (responseCode == HttpStatus.SC_OK) {
					HttpEntity entity = response.getEntity();

					// A 200 reply with no entity is still reported as success, with an empty
					// string.
					if (entity != null) {
						InputStream instreams = entity.getContent();
						BufferedReader reader = new BufferedReader(new InputStreamReader(instreams));

						String line;
						while ((line = reader.readLine()) != null) {
							string.append(line);
						}
					}
					Message msgSuccess = obtainMessage(RESPONSE_SUCCESS);
					msgSuccess.arg1 = requestType;
					msgSuccess.obj = string.toString();
					sendMessage(msgSuccess);
				} else {
					Message msgError = obtainMessage(RESPONSE_ERROR);
					msgError.obj = "系统维护中, 请稍后重试";
					sendMessage(msgError);
				}
				// This runs only after a reply has been handled; an exception jumps straight to
				// the catch and skips it.
				httpPost.abort();
			} catch (Exception e) {
				if (Log.isLoggable(TAG, Log.DEBUG)) {
					Log.d(TAG, "NetworkErrorException", e);
				}
				Message msgError = obtainMessage(RESPONSE_ERROR);
				msgError.obj = "网络通信错误";
				sendMessage(msgError);
			}
		}
	}

	public void showProgessDialog(boolean boo) {
		// The context must be an Activity, and nothing is shown once that Activity is finishing.
		if (((Activity) context).isFinishing())
			return;
		// An existing dialog is reused, so boo only matters when a new one is created.
		if (progressDialog == null) {
		progressDialog = ProgressDialog.createDialog(context, boo);
		progressDialog.setMessage("正在加载中...");
		}
		progressDialog.show();
	}
}
