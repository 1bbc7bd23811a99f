/*
 * Wraps a title-less Dialog built from dialog_my, with both buttons routed to onClick. Each show
 * overload records whether the second button is in use and sets the texts before calling
 * Dialog.show(). onClick reads that state to decide which value, if any, the callback receives. A
 * static field keeps the dialog from the latest getDialog call so dissmess() can close it from
 * anywhere.
 */
package com.minotec.buybalpay.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.minotec.buybalpay.R;

/**
 * 提示对话框：一条消息加一个或两个按钮（布局 dialog_my）。
 * 一个按钮时，点击后关闭并回调 onClick(1)；两个按钮时，左键只关闭，
 * 右键关闭并回调 onClick(style)。最近一次 getDialog 得到的对话框可由 dissmess() 关闭。
 */
public class MyDialog extends Dialog implements View.OnClickListener {

    /** 按钮回调，参数见类说明 */
    public interface CallBack {
        void onClick(int id);
    }

    /** 单按钮时回调的值 */
    private static final int SINGLE_BUTTON = 1;

    /**
     * Overwritten by each getDialog call; earlier dialogs are no longer reachable through
     * dissmess().
     */
    private static MyDialog dialog;

    private TextView messageTv;
    private Button leftBtn;
    private Button rightBtn;
    private CallBack callBack;
    private int style;
    private boolean twoButtons;

    private MyDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_my);
        messageTv = (TextView) findViewById(R.id.my_dialog_msg);
        leftBtn = (Button) findViewById(R.id.my_dialog_left);
        rightBtn = (Button) findViewById(R.id.my_dialog_right);
        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
    }

    /**
     * @param touch 点击对话框外是否关闭
     */
    public static MyDialog getDialog(Context context, boolean touch) {
        dialog = new MyDialog(context);
        dialog.setCanceledOnTouchOutside(touch);
        return dialog;
    }

    /** 关闭最近一次创建的对话框 */
    public static void dissmess() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setOnClick(CallBack callBack) {
        this.callBack = callBack;
    }

    /** 单按钮 */
    public void show(String msg, String buttonText) {
        twoButtons = false;
        messageTv.setText(msg);
        leftBtn.setText(buttonText);
        rightBtn.setVisibility(View.GONE);
        show();
    }

    /** 双按钮，右键回调 style */
    public void show(String msg, String leftText, String rightText, int style) {
        twoButtons = true;
        this.style = style;
        messageTv.setText(msg);
        leftBtn.setText(leftText);
        rightBtn.setText(rightText);
        rightBtn.setVisibility(View.VISIBLE);
        show();
    }

    @Override
    public void onClick(View v) {
        // Every button closes the dialog first, even when no callback is set.
        dismiss();
        if (callBack == null) {
            return;
        }
        // The right button is GONE in single-button mode, so this branch runs only with two
        // buttons and reports the style given to show. The left button reports 1 only in
        // single-button mode.
        if (v == rightBtn) {
            callBack.onClick(style);
        } else if (!twoButtons) {
            callBack.onClick(SINGLE_BUTTON);
        }
    }
}
