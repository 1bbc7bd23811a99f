/*
 * Hosts the cashier web page at cashUrl plus "/0" and bridges it to native payment SDKs. The
 * page's JavaScript calls dopay.startPayWay to launch Alipay, BFB, WeChat or UnionPay. payEnabled
 * blocks a second launch until a result returns through payResultHandler, onActivityResult or the
 * JS callback. Outcomes reach the shared UrlConstant.callback as the codes "0", "-1", "1" or "2",
 * after which the activity finishes. A "1" from a native SDK instead asks the page to run
 * cancelPay() and allows another attempt.
 */
package com.pribevan.chpaysdk.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.pribevan.chpaysdk.alipay.DLAlipay;
import com.pribevan.chpaysdk.bfb.DLpayBFB;
import com.pribevan.chpaysdk.callback.DLPayResulthandler;
import com.pribevan.chpaysdk.callback.WXCancelCallback;
import com.pribevan.chpaysdk.encryutil.WechatUtil;
import com.pribevan.chpaysdk.net.UrlConstant;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

public class CHwebViewActivity
  extends Activity
  implements WXCancelCallback
{
  /**
   * Channel names the page passes as the way argument of startPayWay; only alipay, bfb, wechat and
   * bank select a branch there.
   */
  private String alipayWay = "alipay";
  private String citicWxWay = "citicwx";
  private String bfbWay = "bfb";
  private String wechatWay = "wechat";
  private String dkWay = "dk";
  private String bankWay = "bank";
  /**
   * Cleared while a native payment is running. It is set again by onActivityResult, by the JS
   * callback and by a "1" result in payResultHandler; the WeChat branch never clears it.
   */
  private boolean payEnabled = true;
  /**
   * Created with the default constructor during activity construction, so it loads the URL carried
   * in msg.obj on the main thread's looper.
   */
  private Handler urlHandler = new Handler() {
    public void handleMessage(Message msg) {
      CHwebViewActivity.this.webView.loadUrl(msg.obj.toString());
    }
  };
  private WebView webView;
  private String cashUrl;
  protected ProgressDialog loadingDialog;
  private IWXAPI wxApi;
  
  private DLPayResulthandler payResultHandler = new DLPayResulthandler() {
    protected void dlPayresult(String resultCode, String channel) {
      // "1" is treated as a cancel: the page is reset and another payment may start. Any other
      // code is forwarded and the activity closes.
      if (TextUtils.equals("1", resultCode))
      {
        CHwebViewActivity.this.webView.loadUrl("javascript:cancelPay()");
        CHwebViewActivity.this.payEnabled = true;
      }
      else
      {
        UrlConstant.callback.dlPayResult(resultCode);
        CHwebViewActivity.this.finish();
      }
    }
  };
  
  private void startWechatPay(String appId, String partnerId, String prepayId, String key)
  {
    this.wxApi = WXAPIFactory.createWXAPI(this, appId, false);
    this.wxApi.registerApp(appId);
    // The app id, this activity and this WXCancelCallback are published in UrlConstant's static
    // fields so that code outside this class can reach them.
    UrlConstant.app_id = appId;
    UrlConstant.mactivity = this;
    UrlConstant.wxcallback = this;
    // Both checks must pass; otherwise only a toast is shown and no request is sent.
    boolean wechatReady = (this.wxApi.isWXAppInstalled()) && (this.wxApi.isWXAppSupportAPI());
    if (!wechatReady)
    {
      Toast.makeText(this, 
        "请先安装微信客户端或您的微信版本不支持支付", Toast.LENGTH_SHORT).show();
    }
    else
    {
      PayReq req = new PayReq();
      req.appId = appId;
      req.partnerId = partnerId;
      req.prepayId = prepayId;
      req.nonceStr = WechatUtil.getNonceStr();
      req.timeStamp = String.valueOf(WechatUtil.getTime());
      req.packageValue = "Sign=WXPay";
      // The signature is computed over the fields set above, so it must stay the last field
      // assigned before sendReq.
      req.sign = WechatUtil.sign(req, key);
      this.wxApi.sendReq(req);
    }
  }
  
  public void dissDialog()
  {
    if (this.loadingDialog != null)
    {
      this.loadingDialog.dismiss();
      this.loadingDialog = null;
    }
  }
  
  public void loadDialg()
  {
    if (this.loadingDialog == null) {
      this.loadingDialog = ProgressDialog.show(this, "", "正在加载...", true, false);
    } else {
      this.loadingDialog.show();
    }
  }
  
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any returning activity re-enables payment, even when its result is ignored.
    this.payEnabled = true;
    switch (requestCode)
    {
    // Request code 10 carries a pay_result extra: "success" maps to "0", "fail" maps to "-1", and
    // "cancel" leaves the activity open.
    case 10: 
      if (data != null)
      {
        String payResult = data.getExtras().getString("pay_result");
        if (payResult.equalsIgnoreCase("success"))
        {
          UrlConstant.callback.dlPayResult("0");
          finish();
        }
        else if (payResult.equalsIgnoreCase("fail"))
        {
          UrlConstant.callback.dlPayResult("-1");
          finish();
        }
        else if (payResult.equalsIgnoreCase("cancel")) {}
      }
      break;
    // Code 20 comes from the weixin wap launch in shouldOverrideUrlLoading; the page's payResult()
    // is run to check the outcome.
    case 20: 
      this.webView.loadUrl("javascript:payResult()");
      break;
    default: 
      break;
    }
  }
  
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    // Requires the "bundle" extra that CHPayManager sets; cashUrl is also the host reference in
    // shouldOverrideUrlLoading.
    this.cashUrl = getIntent().getBundleExtra("bundle").getString("cashUrl");
    this.webView = new WebView(this);
    this.webView.getSettings().setJavaScriptEnabled(true);
    this.webView.getSettings().setUseWideViewPort(true);
    this.webView.getSettings().setSupportZoom(true);
    this.webView.getSettings().setSavePassword(false);
    this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    // Exposed to page scripts as the global object dopay; its methods are called on a WebView
    // background thread, not the UI thread.
    this.webView.addJavascriptInterface(new Object() {
      @JavascriptInterface
      public void acfinish() {
        // The page closing itself counts as a user cancel, code "1".
        UrlConstant.callback.dlPayResult("1");
        CHwebViewActivity.this.finish();
      }
      
      @JavascriptInterface
      public void callback(String status, String message) {
        // Status mapping: "0" does nothing, "3" shows the message, "2" reports "0", and "4"
        // reports "-1". Any other status, for example "5", reports "2" and finishes.
        CHwebViewActivity.this.payEnabled = true;
        if (!TextUtils.equals("0", status))
        {
          if (TextUtils.equals("3", status))
          {
            // Dialogs need the UI thread, and this method runs on the bridge thread.
            CHwebViewActivity.this.runOnUiThread(new Runnable() {
              public void run() {
                CHwebViewActivity.this.showDialog("", message, "确定");
              }
            });
          }
          else if (TextUtils.equals("2", status))
          {
            UrlConstant.callback.dlPayResult("0");
            CHwebViewActivity.this.finish();
          }
          else if (TextUtils.equals("4", status))
          {
            UrlConstant.callback.dlPayResult("-1");
            CHwebViewActivity.this.finish();
          }
          else
          {
            UrlConstant.callback.dlPayResult("2");
            CHwebViewActivity.this.finish();
          }
        }
      }
      
      @JavascriptInterface
      public void startPayWay(String way, String payInfo) {
        // Calls made while a payment is in progress are silently dropped.
        if (CHwebViewActivity.this.payEnabled) {
          if (TextUtils.equals(way, CHwebViewActivity.this.alipayWay))
          {
            CHwebViewActivity.this.payEnabled = false;
            new DLAlipay(CHwebViewActivity.this, CHwebViewActivity.this.payResultHandler).aliPay(payInfo);
          }
          else if (TextUtils.equals(way, CHwebViewActivity.this.bfbWay))
          {
            CHwebViewActivity.this.payEnabled = false;
            new DLpayBFB(CHwebViewActivity.this, CHwebViewActivity.this.payResultHandler).BFBPay(payInfo);
          }
          else
          {
            String[] parts;
            if (TextUtils.equals(way, CHwebViewActivity.this.wechatWay))
            {
              // payInfo is '^'-separated in the order prepayId^appId^partnerId^key; for example,
              // "p^a^n^k" gives prepayId p, appId a, partnerId n and key k. Fewer than four parts
              // throws ArrayIndexOutOfBoundsException.
              parts = payInfo.split("\\^");
              
              String appId = parts[1];
              String partnerId = parts[2];
              String prepayId = parts[0];
              String key = parts[3];
              CHwebViewActivity.this.startWechatPay(appId, partnerId, prepayId, key);
            } else {
              if (TextUtils.equals(way, CHwebViewActivity.this.bankWay)) {
                CHwebViewActivity.this.payEnabled = false;
                UPPayAssistEx.startPay(CHwebViewActivity.this, null, null, payInfo, "00");
              }
            }
          }
        }
      }
    }, "dopay");
    
    this.webView.setWebViewClient(new WebViewClient() {
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The loading dialog opens on page start and closes on page finish, so it follows each
        // navigation.
        CHwebViewActivity.this.dissDialog();
      }
      
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        CHwebViewActivity.this.loadDialg();
      }
      
      public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
      }
      
      public boolean shouldOverrideUrlLoading(WebView view, String url)
      {
        // WeChat wap-pay links go to an external handler with request code 20, which
        // onActivityResult checks for.
        if (url.startsWith("weixin://wap/pay?"))
        {
          Intent intent = new Intent();
          intent.setAction(Intent.ACTION_VIEW);
          intent.setData(Uri.parse(url));
          CHwebViewActivity.this.startActivityForResult(intent, 20);
        }
        else if (!url.startsWith("http") || TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(CHwebViewActivity.this.cashUrl).getHost()))
        {
          CHwebViewActivity.this.webView.loadUrl(url);
        }
        else
        {
          CHwebViewActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
        return true;
      }
    });
    this.webView.setWebChromeClient(new WebChromeClient() {
      public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Alerts are confirmed at once without showing anything, so page scripts never block on
        // them.
        result.confirm();
        return true;
      }
    });
    this.webView.loadUrl(this.cashUrl + "/0");
    setContentView(this.webView);
  }
  
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    boolean handled;
    // Back first walks the page history. Only at the first page does it report "1" and close.
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      if (this.webView.canGoBack()) {
        this.webView.goBack();
      } else {
        UrlConstant.callback.dlPayResult("1");
        finish();
      }
      handled = true;
    }
    else
    {
      handled = super.onKeyDown(keyCode, event);
    }
    return handled;
  }
  
  public void showDialog(String title, String message, String button) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(title);
    builder.setMessage(message);
    builder.setPositiveButton(button, 
      new DialogInterface.OnClickListener()
      {
        public void onClick(DialogInterface dialog, int which) {
          dialog.dismiss();
        }
      });
    // Not cancelable, so only the single button closes it.
    builder.setCancelable(false);
    builder.create().show();
  }
  
  public void wxCancel()
  {
    // Resets the page through the same cancelPay() used for a "1" result in payResultHandler;
    // payEnabled is not changed here.
    this.webView.loadUrl("javascript:cancelPay()");
  }
}
