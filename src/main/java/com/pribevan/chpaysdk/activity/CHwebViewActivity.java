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
  private String alipayWay = "alipay";
  private String citicWxWay = "citicwx";
  private String bfbWay = "bfb";
  private String wechatWay = "wechat";
  private String dkWay = "dk";
  private String bankWay = "bank";
  private boolean payEnabled = true;
  private Handler urlHandler = new Handler() {
    public void handleMessage(Message paramAnonymousMessage) {
      CHwebViewActivity.this.webView.loadUrl(paramAnonymousMessage.obj.toString());
    }
  };
  private WebView webView;
  private String cashUrl;
  protected ProgressDialog loadingDialog;
  private IWXAPI wxApi;
  
  private DLPayResulthandler payResultHandler = new DLPayResulthandler() {
    protected void dlPayresult(String resultCode, String channel) {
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
  
  private void startWechatPay(String paramString1, String paramString2, String paramString3, String paramString4)
  {
    this.wxApi = WXAPIFactory.createWXAPI(this, paramString1, false);
    this.wxApi.registerApp(paramString1);
    UrlConstant.app_id = paramString1;
    UrlConstant.mactivity = this;
    UrlConstant.wxcallback = this;
    boolean bool = (this.wxApi.isWXAppInstalled()) && (this.wxApi.isWXAppSupportAPI());
    if (!bool)
    {
      Toast.makeText(this, 
        "请先安装微信客户端或您的微信版本不支持支付", 0).show();
    }
    else
    {
      PayReq localPayReq = new PayReq();
      localPayReq.appId = paramString1;
      localPayReq.partnerId = paramString2;
      localPayReq.prepayId = paramString3;
      localPayReq.nonceStr = WechatUtil.getNonceStr();
      localPayReq.timeStamp = String.valueOf(WechatUtil.getTime());
      localPayReq.packageValue = "Sign=WXPay";
      localPayReq.sign = WechatUtil.sign(localPayReq, paramString4);
      this.wxApi.sendReq(localPayReq);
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
  
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
    this.payEnabled = true;
    switch (paramInt1)
    {
    case 10: 
      if (paramIntent != null)
      {
        String str1 = paramIntent.getExtras().getString("pay_result");
        if (str1.equalsIgnoreCase("success"))
        {
          UrlConstant.callback.dlPayResult("0");
          finish();
        }
        else if (str1.equalsIgnoreCase("fail"))
        {
          UrlConstant.callback.dlPayResult("-1");
          finish();
        }
        else if (str1.equalsIgnoreCase("cancel")) {}
      }
      break;
    case 20: 
      this.webView.loadUrl("javascript:payResult()");
      break;
    default: 
      break;
    }
  }
  
  protected void onCreate(Bundle paramBundle) {
    super.onCreate(paramBundle);
    requestWindowFeature(1);
    this.cashUrl = getIntent().getBundleExtra("bundle").getString("cashUrl");
    this.webView = new WebView(this);
    this.webView.getSettings().setJavaScriptEnabled(true);
    this.webView.getSettings().setUseWideViewPort(true);
    this.webView.getSettings().setSupportZoom(true);
    this.webView.getSettings().setSavePassword(false);
    this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    this.webView.addJavascriptInterface(new Object() {
      @JavascriptInterface
      public void acfinish() {
        UrlConstant.callback.dlPayResult("1");
        CHwebViewActivity.this.finish();
      }
      
      @JavascriptInterface
      public void callback(String paramAnonymousString1, String paramAnonymousString2) {
        CHwebViewActivity.this.payEnabled = true;
        if (!TextUtils.equals("0", paramAnonymousString1))
        {
          if (TextUtils.equals("3", paramAnonymousString1))
          {
            CHwebViewActivity.this.runOnUiThread(new Runnable() {
              public void run() {
                CHwebViewActivity.this.showDialog("", paramAnonymousString2, "确定");
              }
            });
          }
          else if (TextUtils.equals("2", paramAnonymousString1))
          {
            UrlConstant.callback.dlPayResult("0");
            CHwebViewActivity.this.finish();
          }
          else if (TextUtils.equals("4", paramAnonymousString1))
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
      public void startPayWay(String paramAnonymousString1, String paramAnonymousString2) {
        if (CHwebViewActivity.this.payEnabled) {
          if (TextUtils.equals(paramAnonymousString1, CHwebViewActivity.this.alipayWay))
          {
            CHwebViewActivity.this.payEnabled = false;
            new DLAlipay(CHwebViewActivity.this, CHwebViewActivity.this.payResultHandler).aliPay(paramAnonymousString2);
          }
          else if (TextUtils.equals(paramAnonymousString1, CHwebViewActivity.this.bfbWay))
          {
            CHwebViewActivity.this.payEnabled = false;
            new DLpayBFB(CHwebViewActivity.this, CHwebViewActivity.this.payResultHandler).BFBPay(paramAnonymousString2);
          }
          else
          {
            String[] arrayOfString;
            if (TextUtils.equals(paramAnonymousString1, CHwebViewActivity.this.wechatWay))
            {
              arrayOfString = paramAnonymousString2.split("\\^");
              
              String str1 = arrayOfString[1];
              String str2 = arrayOfString[2];
              String str3 = arrayOfString[0];
              String str4 = arrayOfString[3];
              CHwebViewActivity.this.startWechatPay(str1, str2, str3, str4);
            } else {
              if (TextUtils.equals(paramAnonymousString1, CHwebViewActivity.this.bankWay)) {
                CHwebViewActivity.this.payEnabled = false;
                UPPayAssistEx.startPay(CHwebViewActivity.this, null, null, paramAnonymousString2, "00");
              }
            }
          }
        }
      }
    }, "dopay");
    
    this.webView.setWebViewClient(new WebViewClient() {
      public void onPageFinished(WebView paramAnonymousWebView, String paramAnonymousString) {
        super.onPageFinished(paramAnonymousWebView, paramAnonymousString);
        CHwebViewActivity.this.dissDialog();
      }
      
      public void onPageStarted(WebView paramAnonymousWebView, String paramAnonymousString, Bitmap paramAnonymousBitmap) {
        super.onPageStarted(paramAnonymousWebView, paramAnonymousString, paramAnonymousBitmap);
        CHwebViewActivity.this.loadDialg();
      }
      
      public void onReceivedSslError(WebView paramAnonymousWebView, SslErrorHandler paramAnonymousSslErrorHandler, SslError paramAnonymousSslError) {
        super.onReceivedSslError(paramAnonymousWebView, paramAnonymousSslErrorHandler, paramAnonymousSslError);
      }
      
      public boolean shouldOverrideUrlLoading(WebView paramAnonymousWebView, String paramAnonymousString)
      {
        if (paramAnonymousString.startsWith("weixin://wap/pay?"))
        {
          Intent localIntent = new Intent();
          localIntent.setAction("android.intent.action.VIEW");
          localIntent.setData(Uri.parse(paramAnonymousString));
          CHwebViewActivity.this.startActivityForResult(localIntent, 20);
        }
        else if (!paramAnonymousString.startsWith("http") || TextUtils.equals(Uri.parse(paramAnonymousString).getHost(), Uri.parse(CHwebViewActivity.this.cashUrl).getHost()))
        {
          CHwebViewActivity.this.webView.loadUrl(paramAnonymousString);
        }
        else
        {
          CHwebViewActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(paramAnonymousString)));
        }
        return true;
      }
    });
    this.webView.setWebChromeClient(new WebChromeClient() {
      public boolean onJsAlert(WebView paramAnonymousWebView, String paramAnonymousString1, String paramAnonymousString2, JsResult paramAnonymousJsResult) {
        paramAnonymousJsResult.confirm();
        return true;
      }
    });
    this.webView.loadUrl(this.cashUrl + "/0");
    setContentView(this.webView);
  }
  
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    boolean bool;
    if (paramInt == 4)
    {
      if (this.webView.canGoBack()) {
        this.webView.goBack();
      } else {
        UrlConstant.callback.dlPayResult("1");
        finish();
      }
      bool = true;
    }
    else
    {
      bool = super.onKeyDown(paramInt, paramKeyEvent);
    }
    return bool;
  }
  
  public void showDialog(String paramString1, String paramString2, String paramString3) {
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
    localBuilder.setTitle(paramString1);
    localBuilder.setMessage(paramString2);
    localBuilder.setPositiveButton(paramString3, 
      new DialogInterface.OnClickListener()
      {
        public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
          paramAnonymousDialogInterface.dismiss();
        }
      });
    localBuilder.setCancelable(false);
    localBuilder.create().show();
  }
  
  public void wxCancel()
  {
    this.webView.loadUrl("javascript:cancelPay()");
  }
}
