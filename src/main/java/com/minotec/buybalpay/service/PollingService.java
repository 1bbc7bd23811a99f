/*
 * A started service with no binding: each start logs and shows a short "时间到了" toast and does
 * nothing else. ACTION holds the service's fully qualified class name as a string.
 */
package com.minotec.buybalpay.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

/**
 * 轮询服务
 */
public class PollingService extends Service{
    public static final String ACTION = "com.minotec.buybalpay.service.PollingService";
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        Log.e("pollintime", "时间到了");
        Toast.makeText(PollingService.this, "时间到了", Toast.LENGTH_SHORT).show();
    }
}
