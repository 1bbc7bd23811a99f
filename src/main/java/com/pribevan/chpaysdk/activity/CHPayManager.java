package com.pribevan.chpaysdk.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.pribevan.chpaysdk.callback.CHCallBack;
import com.pribevan.chpaysdk.dao.ApiPayment;
import com.pribevan.chpaysdk.dao.CHOrder;
import com.minotec.buybalpay.juhe.qjsencryutil.RSAUtil;
import com.pribevan.chpaysdk.javabase64.Base64Utils;
import com.pribevan.chpaysdk.net.HttpsHandler;
import com.pribevan.chpaysdk.net.UrlConstant;
import com.google.gson.Gson;

public class CHPayManager
{
  private static CHPayManager instance;
  private static Activity activity;
  protected ProgressDialog loadingDialog;
  private HttpsHandler httpsHandler = new HttpsHandler() {
    public void onHttpError(Message paramAnonymousMessage) {
      super.onHttpError(paramAnonymousMessage);
      CHPayManager.this.dissDialog();
      UrlConstant.callback.payFaile("网络访问错误");
    }
    
    public void onHttpFailure(Message paramAnonymousMessage) {
      super.onHttpFailure(paramAnonymousMessage);
      CHPayManager.this.dissDialog();
      Object object = new Gson().fromJson(paramAnonymousMessage.obj.toString(), ApiPayment.class);
      UrlConstant.callback.payFaile(((ApiPayment)object).getRespMsg());
    }
    
    public void onHttpStart(Message paramAnonymousMessage) {
      super.onHttpStart(paramAnonymousMessage);
    }
    
    public void onHttpSuccess(Message paramAnonymousMessage) {
      super.onHttpSuccess(paramAnonymousMessage);
      CHPayManager.this.dissDialog();
      ApiPayment localApiPayment = (ApiPayment)new Gson().fromJson(paramAnonymousMessage.obj.toString(), ApiPayment.class);
      if (TextUtils.isEmpty(localApiPayment.getCashUrl()))
      {
        UrlConstant.callback.payFaile("您还没有开通任何缴费方式");
      }
      else
      {
        Intent localIntent = new Intent(CHPayManager.activity, CHwebViewActivity.class);
        Bundle localBundle = new Bundle();
        localBundle.putString("cashUrl", localApiPayment.getCashUrl());
        localBundle.putString("amount", String.valueOf(localApiPayment.getAmount()));
        localBundle.putString("body", localApiPayment.getBody());
        localIntent.putExtra("bundle_typeList", localBundle);
        localBundle.putString("order_no", localApiPayment.getOrder_no());
        localBundle.putString("subject", localApiPayment.getSubject());
        localIntent.putExtra("bundle", localBundle);
        CHPayManager.activity.startActivity(localIntent);
      }
    }
  };
  
  public static CHPayManager getInstance(Activity paramActivity)
  {
    if (instance == null) {
      instance = new CHPayManager();
    }
    activity = paramActivity;
    return instance;
  }
  
  public void dissDialog()
  {
    if (this.loadingDialog != null)
    {
      this.loadingDialog.dismiss();
      this.loadingDialog = null;
    }
  }
  
  public void net(CHOrder paramCHOrder)
  {
    String str1 = "";
    try
    {
      Gson localGson = new Gson();
      String str2 = localGson.toJson(paramCHOrder);
      str1 = Base64Utils.encode(RSAUtil.encryptByPublicKey(str2.getBytes(), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC0dYM3DXkVg9q+WcNjBPWaUwKoeRMrwdE4p4F6fiztv/Ys6F5AxGCbFW5UfbtbQavMp9Rrg3+8mJ5/Lp8sjf471NFe6EvbCcVwJ63Q6fA4xVyCAE7mQdfAlpCk9WKN7Qa/HqwO/OM6JDyOyycnjnNi3f3K2tK/JbWd/SHYOSMEDQIDAQAB"));
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    this.httpsHandler.getHttpsResponse(activity, "http://sdk.payservice.example/ts//api/v1.0/cli/order/0", str1, Boolean.valueOf(false), this.loadingDialog);
  }
  
  public void showDialg()
  {
    if (this.loadingDialog == null) {
      this.loadingDialog = ProgressDialog.show(activity, "", "正在启动云支付...", true, false);
    } else {
      this.loadingDialog.show();
    }
  }
  
  public void startCHPaysdk(CHOrder paramCHOrder, CHCallBack paramCHCallBack)
  {
    showDialg();
    UrlConstant.callback = paramCHCallBack;
    if ((paramCHOrder != null) && (paramCHCallBack != null))
    {
      net(paramCHOrder);
    }
    else
    {
      Log.e("调起支付sdk", "参数缺失");
      if (UrlConstant.callback != null) {
        UrlConstant.callback.payFaile("参数不完整");
      }
      dissDialog();
    }
  }
}
