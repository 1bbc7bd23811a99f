/*
 * Downloads an APK on a worker thread into MinotecFramework/update/Minotec.apk on external
 * storage, while a non-cancelable dialog shows a progress bar. The worker posts UPGRADE_DOING with
 * a percentage after each chunk, then UPGRADE_DONE or UPGRADE_ERROR. handleMessage updates the
 * bar, or on completion launches the package installer view for the saved file and finishes the
 * Activity, or shows the error as a toast. UpgradeApplication must run first, because it sets up
 * the dialog and views that handleMessage uses.
 */
package com.minotec.buybalpay.net;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.minotec.buybalpay.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 版本更新
 */
public class UpgradeHandler extends Handler {

	public final static int UPGRADE_ERROR = -1;
	public final static int UPGRADE_DONE = 0;
	public final static int UPGRADE_DOING = 1;

	/**
	 * Static, so it keeps the last percentage across instances and is overwritten by whichever
	 * download reported most recently.
	 */
	public static int loading_process = 0;

	private ProgressBar progressBar;

	private TextView messageView;
	private AlertDialog dialog;
	private Context context;

	public UpgradeHandler(Context context) {
		this.context = context;
	}

	@SuppressLint("NewApi")
	public void UpgradeApplication(String url) {

		LinearLayout layout = (LinearLayout) LayoutInflater.from(this.context)
				.inflate(R.layout.layout_loadapk, null);
		if (layout != null) {
			progressBar = (ProgressBar) layout.findViewById(R.id.down_pb);
			messageView = (TextView) layout.findViewById(R.id.tv);

		}

		// 对话框
		dialog = new AlertDialog.Builder(context,
				AlertDialog.THEME_HOLO_LIGHT)
				.setView(layout)
				.setTitle(
						this.context
								.getString(R.string.check_new_version_message))
				.show();
		dialog.show();
		// The dialog cannot be dismissed during the download; only a DONE or ERROR message closes
		// it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		// 连接服务器
		new Thread(new DownloadTask(url)).start();
	}

	@Override
	public void handleMessage(Message msg) {
		// This checks the handler's own thread, not the download thread.
		if (!Thread.currentThread().isInterrupted()) {
			switch (msg.what) {
			case UPGRADE_ERROR:
				onUpdateError(msg);
				break;
			case UPGRADE_DONE:

				dialog.dismiss();
				Toast.makeText(context, "更新完毕", Toast.LENGTH_LONG).show();
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// Must match the directory and file name that DownloadTask writes, or the
				// installer opens a missing file.
				File apkPath = new File(Environment
						.getExternalStorageDirectory().getAbsolutePath()
						+ File.separator
						+ "MinotecFramework"
						+ File.separator + "update");
				intent.setDataAndType(
						Uri.fromFile(new File(apkPath, "Minotec.apk")),
						"application/vnd.android.package-archive");
				context.startActivity(intent);
				((Activity) context).finish();
				break;
			case UPGRADE_DOING:
				// arg1 is a percentage from 0 to 100, or 0 when the server gave no length.
				progressBar.setProgress(msg.arg1);
				loading_process = msg.arg1;
				messageView.setText("已为您加载了：" + loading_process + "%");
				break;
			default:
				break;
			}
		}
		super.handleMessage(msg);
	}

	/**
	 * 更新错误
	 * 
	 * @param msg
	 */
	public void onUpdateError(Message msg) {
		dialog.dismiss();
		String message = msg.obj != null ? msg.obj.toString() : null;
		Toast.makeText(this.context, message, Toast.LENGTH_LONG).show();
	}

	private class DownloadTask implements Runnable {
		private final String tag = DownloadTask.class.getSimpleName();

		private String url = null;

		private DownloadTask(String url) {
			this.url = url;
		}

		@Override
		public void run() {
			Message msg = null;
			try {
				// A fresh client with library defaults, not the shared pooled one.
				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(url);
				// Asking for an uncompressed body keeps the bytes read in line with
				// Content-Length, so the percentage is accurate.
				get.setHeader("Accept-Encoding", "identity");
				HttpResponse response = client.execute(get);

				if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
					msg = obtainMessage(UPGRADE_ERROR);
					msg.obj = context.getResources().getString(
							R.string.system_maintenance);
					sendMessage(msg);
				} else {
					HttpEntity entity = response.getEntity();
					// getContentLength returns -1 when the length is unknown, which the progress
					// formula treats as 0%.
					float length = entity.getContentLength();
					InputStream in = entity.getContent();
					if (null == in) {
						msg = obtainMessage(UPGRADE_ERROR);
						msg.obj = "返回数据为空";
						sendMessage(msg);
					} else {
						if (Log.isLoggable(tag, Log.DEBUG)) {
							Log.d(tag, "返回数据正常");
						}
						if (Environment.getExternalStorageState().equals(
								Environment.MEDIA_MOUNTED)) {
							if (Log.isLoggable(tag, Log.DEBUG)) {
								Log.d(tag, "设备存储卡正常");
							}
							File tempFile = new File(Environment
									.getExternalStorageDirectory()
									.getAbsolutePath()
									+ File.separator
									+ "MinotecFramework"
									+ File.separator + "update");
							// mkdirs also returns false when creation fails, and both cases are
							// only logged before the write is tried.
							if (tempFile.mkdirs()) {
								if (Log.isLoggable(tag, Log.DEBUG)) {
									Log.d(tag, "创建文件正常");
								}
							} else {
								if (Log.isLoggable(tag, Log.DEBUG)) {
									Log.d(tag, "路径已经存在");
								}
							}
							File file = new File(tempFile, "Minotec.apk");
							// Overwrites any APK left from an earlier download.
							FileOutputStream out = new FileOutputStream(file);
							byte[] bytes = new byte[1024];
							float count = 0;
							int s = 0;
							while ((s = in.read(bytes)) != -1) {
								out.write(bytes, 0, s);
								count += s;
								msg = obtainMessage(UPGRADE_DOING);
								// Float math avoids int overflow; for example, 500,000 of
								// 2,000,000 bytes gives 50,000,000 / 2,000,000 = 25. One message
								// is sent per chunk of up to 1 KB.
								msg.arg1 = length > 0 ? (int) ((count * 100) / length) : 0;
								sendMessage(msg);
							}
							out.flush();
							out.close();
							in.close();
							msg = obtainMessage(UPGRADE_DONE);
							msg.arg1 = 0;
							sendMessage(msg);
						} else {
							msg = obtainMessage(UPGRADE_ERROR);
							msg.obj = "存储卡拔出或异常";
							sendMessage(msg);
						}
					}
				}
			} catch (Exception e) {
				if (Log.isLoggable(tag, Log.DEBUG)) {
					Log.d(tag, "Exception", e);
				}
				// Any failure, including a write error part-way through, ends with the same
				// generic message.
				msg = obtainMessage(UPGRADE_ERROR);
				msg.obj = context.getResources().getString(
						R.string.check_new_version_exception);
				sendMessage(msg);
			}
		}
	}
}
