package com.minotec.buybalpay.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationReceiver extends BroadcastReceiver {
    /**
     * Target of the PendingIntent that notification taps broadcast to. A public no-argument
     * constructor lets the system create it.
     */
    public NotificationReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
