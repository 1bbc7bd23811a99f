/*
 * Opens the screen for a tapped notification. The JPModel that MyReceiver put into the
 * PendingIntent picks PayResultActivity for a successful collection and the app's launch intent
 * otherwise. The model is passed along as an extra, and the activity starts in a new task.
 */
package com.minotec.buybalpay.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.minotec.buybalpay.activity.PayResultActivity;
import com.minotec.buybalpay.model.JPModel;

public class NotificationReceiver extends BroadcastReceiver {
    public NotificationReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // MyReceiver 的通知带着 JPModel：收款成功打开收款结果页（金额单位为分，与通知一致），其余打开应用
        JPModel jpModel = (JPModel) intent.getSerializableExtra("action_jpModel");
        Intent result = new Intent(context, PayResultActivity.class);
        if (!"2".equals(jpModel.getType()) || !"2".equals(jpModel.getState())) {
            result = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        }
        result.putExtra("action_jpModel", jpModel);
        result.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(result);
    }
}
