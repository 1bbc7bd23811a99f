// Stand-in for the JPush SDK's JPushInterface: no push service on this machine.
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Push registration, and the actions and extras of the broadcasts a push delivers to the app's
 * receiver. The device counts as registered: an alias is kept in {@link #aliases} and reported
 * set at once. A push for an alias (from the backend stand-in) reaches the app that set it, as
 * the broadcasts JPush sends.
 */
public final class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    /** Every alias set, oldest first. */
    public static final List<String> aliases = new ArrayList<String>();
    /** The app that set each alias. */
    private static final Map<String, Context> devices = new HashMap<String, Context>();
    private static int notificationId = 1000;

    private JPushInterface() {
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        aliases.add(alias);
        devices.put(alias, context.getApplicationContext());
        // Answers 0 at once on the caller's thread, whereas JPush answers later, after its server
        // has set the alias.
        callback.gotResult(0, alias, null);
    }

    /**
     * A notification push: shown with the alert text in the app's name, then NOTIFICATION_RECEIVED
     * with the extras JSON; tapping it sends NOTIFICATION_OPENED. False when no app set the alias.
     */
    public static boolean pushNotification(String alias, final String alert, final String extras) {
        final Context context = devices.get(alias);
        if (context == null) {
            return false;
        }
        onDevice(new Runnable() {
            @Override
            public void run() {
                int id = ++notificationId;
                Intent opened = toApp(context, ACTION_NOTIFICATION_OPENED, id).putExtra(EXTRA_EXTRA, extras);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                        .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                        .setContentText(alert).setSmallIcon(context.getApplicationInfo().icon).setAutoCancel(true)
                        .setContentIntent(PendingIntent.getBroadcast(context, id, opened, PendingIntent.FLAG_IMMUTABLE));
                ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, builder.build());
                context.sendBroadcast(toApp(context, ACTION_NOTIFICATION_RECEIVED, id).putExtra(EXTRA_EXTRA, extras));
            }
        });
        return true;
    }

    /** A custom message push: MESSAGE_RECEIVED with the message; nothing is shown. */
    public static boolean pushMessage(String alias, final String message) {
        final Context context = devices.get(alias);
        if (context == null) {
            return false;
        }
        onDevice(new Runnable() {
            @Override
            public void run() {
                context.sendBroadcast(new Intent(ACTION_MESSAGE_RECEIVED).setPackage(context.getPackageName())
                        .putExtra(EXTRA_MESSAGE, message));
            }
        });
        return true;
    }

    /** The push arrives on the device's main thread, whichever thread the backend sent it from. */
    private static void onDevice(Runnable delivery) {
        new Handler(Looper.getMainLooper()).post(delivery);
    }

    private static Intent toApp(Context context, String action, int id) {
        return new Intent(action).setPackage(context.getPackageName()).putExtra(EXTRA_NOTIFICATION_ID, id);
    }
}
