/*
 * Builds a bottom share menu once in the constructor. It inflates popup_wx_share, wires the three
 * share items to the caller's listener, hides items by type and configures an inner PopupWindow,
 * which showAtLocation and dissmess then drive.
 */
package com.minotec.buybalpay.weight;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.minotec.buybalpay.R;

/**
 * 底部分享菜单（布局 popup_wx_share）：微信好友(share_wxchat)、朋友圈(share_qq)、
 * 支付宝(share_alipay)，点击交给调用方的 OnClickListener；取消只关闭。
 * type "0" 只给微信两项，"1" 只给支付宝，其他全给。
 * 包着一个 PopupWindow 而不继承它：只留 showAtLocation(View, ...)，
 * 调用方传 findViewById 的结果时不会与 showAtLocation(IBinder, ...) 混淆。
 */
public class WXSharePopupWindow {

    private final PopupWindow popupWindow;

    public WXSharePopupWindow(Activity context, View.OnClickListener itemsOnClick, String type) {
        popupWindow = new PopupWindow(context);
        View menuView = LayoutInflater.from(context).inflate(R.layout.popup_wx_share, null);
        View wxChat = menuView.findViewById(R.id.share_wxchat);
        View timeline = menuView.findViewById(R.id.share_qq);
        View alipay = menuView.findViewById(R.id.share_alipay);
        wxChat.setOnClickListener(itemsOnClick);
        timeline.setOnClickListener(itemsOnClick);
        alipay.setOnClickListener(itemsOnClick);
        // TextUtils.equals accepts null, so a null type falls through and all three items stay
        // visible.
        if (TextUtils.equals("0", type)) {
            alipay.setVisibility(View.GONE);
        } else if (TextUtils.equals("1", type)) {
            wxChat.setVisibility(View.GONE);
            timeline.setVisibility(View.GONE);
        }
        // Only cancel closes the menu by itself. The share items just call itemsOnClick, which has
        // to call dissmess() if the menu should close.
        menuView.findViewById(R.id.share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setContentView(menuView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable with a background drawable lets the back key and outside touches dismiss
        // the popup.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xB0000000));
    }

    /** 在 parent 所在窗口的指定位置弹出 */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    /** 关闭菜单 */
    public void dissmess() {
        // Checking isShowing first makes repeated calls do nothing.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
