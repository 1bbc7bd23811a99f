/*
 * Shows an advertisement in a small floating window that closes itself after a five-second
 * countdown. When the widgets are set up, it sends one encrypted request for ad data and starts
 * the countdown timer at the same moment. The NetHandler callback parses the JSON reply with Gson
 * and has Glide load the first ad's picture into the image view. The countdown label updates every
 * second, acts as a skip button, and the screen finishes when it is tapped or when the timer ends,
 * whichever happens first.
 */
package com.minotec.buybalpay.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.bean.ResponseParamsGuanggao;
import com.minotec.buybalpay.net.NetHandler;
import com.minotec.buybalpay.util.ImageUtils;
import com.minotec.buybalpay.util.RequestUtils;
import com.minotec.framework.constant.Constant;
import com.minotec.framework.utils.EncryptManager;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

/**
 * 广告
 */

public class GuangGaoActivity extends BaseFragmentActivity {
    private ImageLoader imageLoader;
    private DisplayImageOptions imageOptions;
    private ImageView adImageView;
    private TextView countdownView;
    private EncryptManager encryptManager;
    /**
     * Handles the ad-info reply; only the success path is overridden, so errors and failures leave
     * the image empty while the timer still closes the screen.
     */
    private NetHandler adNetHandler = new NetHandler() {
        // 查看广告
        @Override
        public void onHttpSuccess(Message msg) {
            super.onHttpSuccess(msg);
            // The reply can arrive after the countdown or the skip button has already closed the
            // screen, so a finishing activity ignores it instead of loading an image.
            if (isFinishing()){
                return;
            }
            Gson gson = new Gson();
            ResponseParamsGuanggao params = gson.fromJson(msg.obj.toString(), ResponseParamsGuanggao.class);
            // A null or empty list leaves the ad area blank; when several ads come back, only the
            // first one is displayed.
            if (params.getNewList() != null && params.getNewList().size() != 0) {
                // The picture address is the entry's imgUrl followed directly by its img, with no
                // separator added between them.
                String picUrl = params.getNewList().get(0).getImgUrl() + params.getNewList().get(0).getImg();
                Glide.with(GuangGaoActivity.this).load(picUrl).asBitmap().into(new SimpleTarget<Bitmap>(){
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // The bitmap is wrapped as a Drawable so it can be set as the view's
                        // background, which Android stretches to fill the view's bounds.
                        Drawable drawable= ImageUtils.bitmapToDrawableByBD(resource);
                        adImageView.setBackgroundDrawable(drawable);
                    }
                });
            }
        }
    };

    /**
     * 请求广告信息
     */
    public void getguanggao() {
        // The encrypt manager is initialised before the parameters are built; an init exception is
        // only printed and the request is still sent.
        encryptManager = app.getAdapter(EncryptManager.class);
        try {
            encryptManager.initEncrypt();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        String params = RequestUtils.getGuangaoInfo(app, encryptManager, "0");
        // The reply is delivered to adNetHandler.
        adNetHandler.getHttpsResponse(this, Constant.MOBILE_FRONT, params, false);
    }

    @Override
    protected void initData() {
        imageLoader = ImageLoader.getInstance();
        // Options for Universal Image Loader: memory and disk caching, EXIF-based rotation, and
        // exact scaling to the target size.
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer())
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }

    @Override
    protected void initView() {
        Display display = getWindowManager().getDefaultDisplay();

        android.view.WindowManager.LayoutParams lp = this.getWindow()
                .getAttributes();
        // Sizes the window relative to the screen; on a 1080×1920 display this gives 1080×0.7 =
        // 756 px wide and 1920×0.5 = 960 px high, with the double cast truncated to int.
        lp.height = (int) (display.getHeight() * 0.5); // 高度设置为屏幕的0.5
        lp.width = (int) (display.getWidth() * 0.7); // 宽度设置为屏幕的0.7
        lp.alpha = 1.0f;
        // With dimAmount set to 0, the screen behind this window is not darkened.
        lp.dimAmount = 0f; // 去背景遮盖
        // The window attributes are set before the content view is inflated.
        this.getWindow().setAttributes(lp);


        setContentView(R.layout.activity_gaugngao);

        adImageView = (ImageView) findViewById(R.id.gaugngao_iv);
        countdownView = (TextView) findViewById(R.id.time_tv);
        // The countdown text view also serves as the skip control.
        countdownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFinishing()){
                    return;
                }
                finish();
            }
        });
    }

    @Override
    protected void initWidgetAciotns() {
        // The request and the timer start together, so the screen closes after five seconds
        // whether or not the picture has loaded.
        getguanggao();
        timeNet();
    }

    /**
     * 倒计时 关闭界面
     */
    public void timeNet() {
        // Runs for 5000 ms and ticks every 1000 ms; onFinish closes the screen unless it is
        // already finishing.
        new CountDownTimer(5000, 1000) {
            @Override
            public void onFinish() {
                if (isFinishing()){
                    return;
                }
                finish();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so a tick arriving with 4998 ms left shows 4 rather
                // than 5.
                countdownView.setText("跳过>>" + (millisUntilFinished / 1000) + "秒");
            }
        }.start();
    }
}
