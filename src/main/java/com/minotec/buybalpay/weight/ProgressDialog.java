/*
 * Creates a title-less loading dialog from dialog_progress through createDialog, which fixes how
 * it can be cancelled; setMessage changes its single text line.
 */
package com.minotec.buybalpay.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.minotec.buybalpay.R;

/**
 * 加载进度框：转圈加一行文字（布局 dialog_progress）。
 */
public class ProgressDialog extends Dialog {

    private TextView messageTv;

    private ProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_progress);
        messageTv = (TextView) findViewById(R.id.progress_dialog_msg);
    }

    /**
     * @param cancelable 返回键能否取消
     */
    public static ProgressDialog createDialog(Context context, boolean cancelable) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(cancelable);
        // Touching outside never closes it, whatever cancelable is; only the back key follows that
        // flag.
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }

    public void setMessage(String message) {
        messageTv.setText(message);
    }
}
