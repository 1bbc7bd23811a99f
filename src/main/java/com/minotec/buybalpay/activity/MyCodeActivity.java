/*
 * Shows the user's payment QR code card and can save it to the gallery. On first setup,
 * initWidgetAciotns calls initApp to request the code data for the account's phone number. The
 * response stores companyUrl and code, fills the text views, and renders codeUrl into qrBitmap
 * with EncodingHandler. When qrBitmap already exists, initWidgetAciotns reuses it and the stored
 * strings instead of sending another request. Saving captures qrContainer as a bitmap on a white
 * background and passes it to ImageUtils.
 */
package com.minotec.buybalpay.activity;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.bean.ResponseParamsGetPayQR;
import com.minotec.buybalpay.net.NetHandler;
import com.minotec.buybalpay.util.ImageUtils;
import com.minotec.buybalpay.util.LogUtils;
import com.minotec.buybalpay.util.RequestUtils;
import com.minotec.buybalpay.weight.CakeView;
import com.minotec.framework.constant.Constant;
import com.minotec.framework.utils.EncryptManager;
import com.minotec.framework.utils.StringUtil;
import com.google.gson.Gson;
import com.google.zxing.WriterException;
import com.zxing.encoding.EncodingHandler;

public class MyCodeActivity extends BaseFragmentActivity implements View.OnClickListener {

    // 顶部返回
    private LinearLayout backLayout;
    // 标题
    private TextView titleView;
    private ImageView qrImageView;
    private LinearLayout qrContainer;

    private TextView servicePhoneView;
    private TextView companyUrlView;
    private TextView codeView;

    private Button saveButton;

    private EncryptManager encryptManager;

    /**
     * Holds the rendered code and also marks whether data has already been loaded; onDestroy
     * recycles it and sets it to null.
     */
    private Bitmap qrBitmap;

    /**
     * Kept from the response so the card can be refilled after the layout is set again.
     */
    private String companyUrl, code;



    @Override
    protected void initView() {
        setContentView(R.layout.activity_mycode);
    }

    @Override
    protected void initWidgetAciotns() {
        backLayout = (LinearLayout) findViewById(R.id.action_bar_left);
        titleView = (TextView) findViewById(R.id.action_bar_title);

        qrImageView = (ImageView) findViewById(R.id.my_code_iv);
        saveButton = (Button) findViewById(R.id.save);
        qrContainer = (LinearLayout) findViewById(R.id.ll_dd);

        servicePhoneView = (TextView) findViewById(R.id.link_ph_tv);
        companyUrlView = (TextView) findViewById(R.id.business_netlink_tv);
        codeView = (TextView) findViewById(R.id.ma_code_tv);
        titleView.setText("我的码牌");

        // The save button stays hidden until a response has a non-empty code URL, or until a
        // cached bitmap is reused.
        saveButton.setVisibility(View.GONE);

        saveButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);

        servicePhoneView.setText("客服电话:"+app.getBaseBean().getLinkPhone());
        // A null bitmap means no successful render yet, so the data is requested; otherwise the
        // views are filled from stored fields.
        if (qrBitmap == null) {
            initApp();
        } else {
            qrImageView.setImageBitmap(qrBitmap);
            companyUrlView.setText(companyUrl);
            codeView.setText(code);
            saveButton.setVisibility(View.VISIBLE);
        }


    }

    @Override
    protected void initData() {


    }

    private NetHandler payCodeHandler = new NetHandler() {

        public void onHttpStart(Message msg) {
            super.onHttpStart(msg);
        }

        ;

        public void onHttpSuccess(Message msg) {
            super.onHttpSuccess(msg);

            // The response text is trimmed before Gson parses it.
            ResponseParamsGetPayQR responseParams = new Gson().fromJson(msg.obj.toString().trim(), ResponseParamsGetPayQR.class);

            companyUrl = responseParams.getCompanyUrl();
            code = responseParams.getCode();

            companyUrlView.setText(companyUrl);
            codeView.setText(code);
            // StringUtil.isEmpty decides whether saving is offered; showQrCode then runs its own
            // null and blank check.
            if (!StringUtil.isEmpty(responseParams.getCodeUrl())) {
                saveButton.setVisibility(View.VISIBLE);
            }

            showQrCode(responseParams.getCodeUrl());
        }
    };

    // 请求收款码信息
    private void initApp() {
        encryptManager = app.getAdapter(EncryptManager.class);
        try {
            encryptManager.initEncrypt();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The account's phone number from the shared base bean is the identifying parameter of the
        // request.
        String reqparams = RequestUtils.getMyPayCode(app, encryptManager, app.getBaseBean().getPhoneNum());
        payCodeHandler.getHttpsResponse(MyCodeActivity.this, Constant.MOBILE_FRONT, reqparams, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_left:
                finish();
                break;
            case R.id.save:
                   // Captures the whole container, including the text views, not only the QR
                   // image.
                   Bitmap bitmap =  viewSaveToImage(qrContainer);
                if(ImageUtils.saveImageToGallery(this, bitmap)){
                    // After a successful save, the layout is set again and the widgets are
                    // rebound. Because qrBitmap is now set, the card is refilled from the stored
                    // bitmap and strings without a network call.
                    initView();
                    initWidgetAciotns();
                    Toast.makeText(this,"已保存到相册",Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(this,"保存到相册失败",Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (qrBitmap != null) {
            qrBitmap.recycle();
            qrBitmap = null;
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        LogUtils.d("dddd");
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showQrCode(String qrValue) {

        try {
            if (qrValue != null && qrValue.trim().length() > 0) {
                // The code is drawn at 100 dp, converted to pixels by CakeView.dip2px for this
                // screen.
                qrBitmap = EncodingHandler.createQRCode(qrValue, CakeView.dip2px(MyCodeActivity.this, 100f));

            } else {
                Toast.makeText(MyCodeActivity.this, "合成错误", Toast.LENGTH_SHORT).show();
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }

        // On a WriterException the error toast appears and the image view keeps whatever it showed
        // before.
        if (qrBitmap == null) {
            Toast.makeText(MyCodeActivity.this, "合成错误", Toast.LENGTH_SHORT).show();
        } else {
            qrImageView.setImageBitmap(qrBitmap);
        }
    }

    public Bitmap viewSaveToImage(View view) {
        // Drawing-cache settings are enabled here and dropped again once drawViewToBitmap has
        // drawn the view into its own bitmap.
        view.setDrawingCacheEnabled(true);

        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.WHITE);

        Bitmap bitmap = drawViewToBitmap(view);

        view.destroyDrawingCache();
        return bitmap;
    }

    private Bitmap drawViewToBitmap(View view) {
        // The view must already be laid out; a zero width or height makes Bitmap.createBitmap
        // throw IllegalArgumentException.
        int width = view.getWidth();
        int height = view.getHeight();
        // ARGB_8888 uses four bytes per pixel, so a 600 by 800 container takes about 1.9 MB.
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        /** 如果不设置canvas画布为白色，则生成透明 */
        view.layout(0, 0, width, height);
        view.draw(canvas);

        return bitmap;
    }

}
