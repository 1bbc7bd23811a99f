/*
 * Handles JPush broadcasts. Registration and connection events are only logged. Custom messages
 * and notification extras carrying JSON are parsed with Gson into a JPModel, which then leads to
 * one or more of: a system notification, a result or message screen, an "upgradeBroad" broadcast,
 * or a spoken amount through the Baidu synthesizer. onReceive stores the Context that the
 * synthesizer error callback later uses. isAppInForeground stores the ActivityManager that
 * startResultActivity reads, so isAppInForeground must run before startResultActivity. Speech
 * always runs initSpeech and then speakAmount, and the synthesizer is released when speech
 * finishes or fails.
 */
package com.minotec.buybalpay.receive;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.minotec.buybalpay.R;
import com.minotec.buybalpay.activity.MessageCenterdetail;
import com.minotec.buybalpay.activity.TradeResultActivity;
import com.minotec.buybalpay.base.BaseApplaction;
import com.minotec.buybalpay.model.JPModel;
import com.minotec.framework.utils.ChannalUtil;
import com.minotec.framework.utils.StringUtil;
import com.google.gson.Gson;

/**
 * Implements the synthesizer listener itself, so its callbacks arrive on the same instance whose
 * speechSynthesizer, context and lastAmount fields drive releases and retries.
 */
@SuppressLint("NewApi")
public class MyReceiver extends BroadcastReceiver implements
        SpeechSynthesizerListener {

    /**
     * Builds a log string with one "key:..., value:..." line per extra. The notification id is
     * read as an int and the connection flag as a boolean; every other key is read with getString,
     * which gives null for a value that is not a String.
     */
    private static String bundleToString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * Set on each onReceive so onError, whose callback has no Context parameter, can rebuild the
     * synthesizer.
     */
    private Context context;
    /**
     * Assigned only in isAppInForeground; startResultActivity reads it without fetching it again.
     */
    private ActivityManager activityManager;
    /**
     * Counts synthesizer errors with code -111; retries stop once it reaches 3.
     */
    private int retryCount;
    /**
     * Amount of the latest speak request, replayed when a retry happens.
     */
    private String lastAmount;
    /**
     * Loaded from the preference file named by the channel id plus "voice" before each possible
     * announcement.
     */
    private SharedPreferences voicePrefs;
    /**
     * Mirrors the "isopen" preference, which defaults to true when it was never written.
     */
    private boolean voiceEnabled = true;

    /**
     * Needs activityManager already set by isAppInForeground. FLAG_ACTIVITY_NEW_TASK is required
     * because the context here belongs to a receiver, not an activity.
     */
    private void startResultActivity(Context context, JPModel jpModel) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Looks only at the top task. Results open unless that task's top activity is the login
        // screen; with no task at all they open too. Any type but "2" and "3" opens the app.
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        // toShortString gives the component in braces as package/class, so the login check is a
        // substring test; the empty string used when there is no task passes it.
        String activityName = tasks.isEmpty() ? "" : tasks.get(0).topActivity
                .toShortString();
        if (activityName != null
                && !activityName.contains(".activity.LoginActivity")) {

            if ("2".equals(jpModel.getType())) {
                intent.setClass(context, TradeResultActivity.class);
                // Passes the whole JPModel as a Serializable extra under the same key
                // NotificationReceiver reads.
                intent.putExtra("action_jpModel", jpModel);
            } else if ("3".equals(jpModel.getType())) {
                intent.setClass(context, MessageCenterdetail.class);
                intent.putExtra("messageId", jpModel.getMsgId());
                // The detail screen receives the message marked as not yet read.
                intent.putExtra("isRead", false);
            } else {
                // The return skips startActivity on the intent, which still has no class set.
                startAPP(context, context.getPackageName());
                return;
            }
            context.startActivity(intent);
        }
    }

    // 设置点击 后的 跳转
    private void setNotificationIntent(NotificationCompat.Builder builder,
                                       Context context, JPModel jpModel) {
        // Taps go to NotificationReceiver as a broadcast, so the screen is chosen at tap time.
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one PendingIntent
        // whose extras are replaced by the newest model.
        Intent i = new Intent(context, NotificationReceiver.class);
        i.putExtra("action_jpModel", jpModel);
        builder.setContentIntent(PendingIntent.getBroadcast(context, 0, i,
                PendingIntent.FLAG_UPDATE_CURRENT));

    }

    /***********************************************************************************************
     * 播放
     **********************************************************************************************/
    private void speakAmount(String amount) {
        lastAmount = amount;
        // Example: amount "1500" is spoken as "您收到1500元". The string is inserted exactly as
        // received, while showNotification formats the same field through StringUtil.
        String speakWords = "您收到" + amount + "元";
        // speak needs the synthesizer built by initSpeech, because it is released after each
        // utterance.
        int result = speechSynthesizer.speak(speakWords);
        if (result < 0) {
        }
    }

    private boolean isAppInForeground(Context context) {
        // Refreshes the shared activityManager field as a side effect, which startResultActivity
        // depends on.
        activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfos = activityManager
                .getRunningTasks(1);

        // Counts as foreground only if the top task's top and base activity both belong to this
        // package; a task of the app's lower in the list is in the background.
        if (!taskInfos.isEmpty()) {
            ActivityManager.RunningTaskInfo info = taskInfos.get(0);
            if (info.topActivity.getPackageName().equals(ChannalUtil.getPackageName(context))
                    && info.baseActivity.getPackageName().equals(ChannalUtil.getPackageName(context))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Recreated by each initSpeech call and released in onSpeechFinish or onError.
     */
    private SpeechSynthesizer speechSynthesizer;

    /**
     * Configures the singleton with this receiver as listener and with the API key, secret and app
     * id from string resources. It then starts the synthesizer in mixed online and offline mode.
     */
    private void initSpeech(Context context) {
        // 获取语音合成对象实例
        speechSynthesizer = SpeechSynthesizer.getInstance();
        // 设置Context
        speechSynthesizer.setContext(context);
        // 设置语音合成状态监听器
        speechSynthesizer.setSpeechSynthesizerListener(this);
        // 设置在线语音合成授权，需要填入从百度语音官网申请的app_key和app_secret
        speechSynthesizer.setApiKey(context.getResources().getString(
                R.string.baiduapikey), context.getResources().getString(
                R.string.baidusecretKey));
        // 设置离线语音合成授权，需要填入从百度语音官网申请的app_id
        speechSynthesizer.setAppId(context.getResources().getString(
                R.string.baiduappid));
        // 设置合成的音量
        speechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, "9");
        // 设置发声的人声音
        speechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0");
        // 设置模式，在线优先
        speechSynthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE,
                SpeechSynthesizer.MIX_MODE_HIGH_SPEED_NETWORK);

        // 初始化tts,在线+离线用TtsMode.MIX
        try {
            // An init failure is only printed, and the caller still goes on to speak.
            speechSynthesizer.initTts(TtsMode.MIX);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Text depends on type and state. Type "1" reports an upgrade result and type "2" reports a
     * collection result; other types get empty text. Only state "2" counts as success.
     */
    private void showNotification(Context context, JPModel jpModel) {

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context);
        setNotificationIntent(builder, context, jpModel);
        String title = ChannalUtil.getappName(context);
        String text = "";

        if ("1".equals(jpModel.getType())) {
            text = "升级失败!";
            if ("2".equals(jpModel.getState())) {
                text = "恭喜！你的等级已提升";
            }

        } else if ("2".equals(jpModel.getType())) {
            text = "收款失败!";
            if ("2".equals(jpModel.getState())) {
                // getAmt must be a whole number: Long.parseLong throws NumberFormatException on
                // null or on text such as "12.50".
                text = "一笔收款交易已完成，金额"+ StringUtil.parseAmountLong2Str(Long.parseLong(jpModel.getAmt()))+"元";
            }
        }

        // Low priority, vibration only, and auto-cancel, so a tap dismisses the notification.
        builder.setContentTitle(title).setContentText(text)
                .setTicker(ChannalUtil.getappName(context))
                .setWhen(System.currentTimeMillis()).setPriority(NotificationCompat.PRIORITY_LOW)
                .setAutoCancel(true).setOngoing(false).setDefaults(Notification.DEFAULT_VIBRATE).setSmallIcon(R.drawable.icon);

        // The fixed id 0 makes each new notification replace the previous one.
        notificationManager.notify(0, builder.build());

    }

    /***********************************************************************************************
     * 各各播放的监听器
     **********************************************************************************************/
    @Override
    public void onSynthesizeStart(String s) {

    }

    @Override
    public void onSynthesizeDataArrived(String s, byte[] bytes, int i) {

    }

    @Override
    public void onSynthesizeFinish(String s) {

    }

    @Override
    public void onSpeechStart(String s) {

    }

    @Override
    public void onSpeechProgressChanged(String s, int i) {

    }

    @Override
    public void onSpeechFinish(String s) {
        // Releasing after every utterance is why each announcement rebuilds the synthesizer first.
        speechSynthesizer.release();
    }

    @Override
    public void onError(String s, SpeechError speechError) {
        speechSynthesizer.release();
        // Example: the first and second -111 errors raise retryCount to 1 and 2 and re-speak
        // lastAmount; the third raises it to 3 and stops. Nothing in this class resets the
        // counter.
        if (speechError.code == -111) {
            retryCount++;
            if (retryCount < 3) {
                // Uses the context saved by onReceive, since this callback receives none.
                initSpeech(context);
                speakAmount(lastAmount);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d("JPush", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: "
                + bundleToString(bundle));
        this.context = context;
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d("JPush", "[MyReceiver] 接收Registration Id : " + regId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            Log.d("JPush", "[MyReceiver] 接收到推送下来的自定义消息: "
                    + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            // Only messages whose text contains both "type" and "state" are parsed; any other
            // message is only logged.
            if (message != null && message.contains("type")
                    && message.contains("state")) {
                JPModel jpModel = new Gson().fromJson(message,
                        JPModel.class);

                // In the foreground, a successful collection opens its result screen and anything
                // else sends the "upgradeBroad" broadcast. In the background nothing is opened.
                if (isAppInForeground(context)) {
                    if ("2".equals(jpModel.getType()) && "2".equals(jpModel.getState())) {
                        startResultActivity(context, jpModel);
                    } else {
                        context.sendBroadcast(new Intent("upgradeBroad"));
                    }
                }
                // The notification is shown whether or not the app is in front.
                showNotification(context, jpModel);
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
                .getAction())) {
            Log.d("JPush", "[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d("JPush", "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            String message = bundle.getString(JPushInterface.EXTRA_EXTRA);
            if (message != null) {
                if (message.contains("type") && message.contains("state")) {
                    JPModel jpModel = new Gson().fromJson(
                            message, JPModel.class);
                    // The preference is read on every push, so a change to "isopen" applies from
                    // the next notification.
                    voicePrefs = context.getSharedPreferences(ChannalUtil.getChannalId(context)+"voice", Context.MODE_PRIVATE);
                    voiceEnabled = voicePrefs.getBoolean("isopen", true);
                    // Only a successful collection is read aloud.
                    if (voiceEnabled && "2".equals(jpModel.getType()) && "2".equals(jpModel.getState())) {
                        initSpeech(context);
                        speakAmount(jpModel.getAmt());
                    }
                    // Same foreground rule as for custom messages, but no notification is built in
                    // this branch.
                    if (isAppInForeground(context)) {
                        //发自定义广播
                        if ("2".equals(jpModel.getType()) && "2".equals(jpModel.getState())) {
                            startResultActivity(context, jpModel);
                        }else{
                            context.sendBroadcast(new Intent("upgradeBroad"));
                        }

                    }
                }else if(message.contains("type") && message.contains("msgId")){
                    // Reached only when "state" is absent but "type" and "msgId" are present; a
                    // message with all three takes the branch above.
                    JPModel jpModel = new Gson().fromJson(message,
                            JPModel.class);
                    SharedPreferences msgPrefs = context.getSharedPreferences("msg", Context.MODE_PRIVATE);
                    SharedPreferences.Editor ed = msgPrefs.edit();
                    // unreadCount must be a decimal integer string, or Integer.parseInt throws
                    // before anything is saved. commit writes synchronously, so the count is
                    // stored before the method continues.
                    ed.putInt("unreadCount", Integer.parseInt(jpModel.getUnreadCount()));
                    ed.commit();
                    BaseApplaction baseApplaction = (BaseApplaction)context.getApplicationContext();
                    baseApplaction.getBaseBean().getTv_msg_num();
                    baseApplaction.getBaseBean().getTv_own_msg_num();
                    TextView homeMsgView = baseApplaction.getBaseBean().getTv_home_msg();

                    int unreadCount = Integer.parseInt(jpModel.getUnreadCount());
                    if(unreadCount>0 && homeMsgView!= null){

                    }

                }
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {

            Log.d("JPush", "[MyReceiver] 用户点击打开了通知,"
                    + bundle.getString(JPushInterface.EXTRA_EXTRA));

            String message = bundle.getString(JPushInterface.EXTRA_EXTRA);
            // With the app in front, a tap opens only message details (type "3"). From the
            // background, every type goes through startResultActivity, which picks the screen or
            // launches the app.
            if (message != null && message.contains("type")) {
                JPModel jpModel = new Gson().fromJson(message, JPModel.class);

                if (isAppInForeground(context)) {
                    if ("3".equals(jpModel.getType())) {
                        startResultActivity(context, jpModel);
                    }
                } else {
                    startResultActivity(context, jpModel);
                }

            }
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

            String message = bundle.getString(JPushInterface.EXTRA_EXTRA);
            if (message != null) {

            }

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Defaults to false when the extra is absent.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w("JPush", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    public void startAPP(Context context, String appPackageName) {
        try {
            // Any exception from the lookup or the launch is caught and shown as a long toast.
            Intent intent = context.getPackageManager()
                    .getLaunchIntentForPackage(appPackageName);
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "没有安装", Toast.LENGTH_LONG).show();
        }
    }

}
