package com.minotec.buybalpay.util;

import android.content.Context;
import android.content.SharedPreferences;

public class MessageUtil {
    /**
     * 已读消息减少
     */
    public static void minusMsgCount(Context context, int msgCount) {
        SharedPreferences sh = context.getSharedPreferences("msg", Context.MODE_PRIVATE);
        int lastCount = sh.getInt("unreadCount", 0);
        int unReadCount = lastCount - msgCount;
        SharedPreferences.Editor e = sh.edit();
        e.putInt("unreadCount", unReadCount);
        e.commit();
    }

    /**
     * 获取消息数量后直接设置消息数量
     */
    public static void refreshMsgCount(Context context, int msgCount) {
        SharedPreferences sh = context.getSharedPreferences("msg", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = sh.edit();
        e.putInt("unreadCount", msgCount);
        e.commit();
    }
}
