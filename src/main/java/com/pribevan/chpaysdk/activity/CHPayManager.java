/*
 * Starts a hosted payment. startCHPaysdk stores the caller's callback in the shared
 * UrlConstant.callback and shows a progress dialog. net then turns the order into JSON,
 * RSA-encrypts it with UrlConstant.PUBLIC_KEY, Base64-encodes it and posts it through the
 * HttpsHandler. The handler's callbacks close the dialog and either report a failure text through
 * the shared callback or open CHwebViewActivity with the response's payment fields. getInstance
 * must run before anything else because it sets the static activity that the dialog, the request
 * and the Intent all use.
 */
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
  /**
   * Lazily created on the first getInstance call; the check is not synchronized.
   */
  private static CHPayManager instance;
  /**
   * Static, and replaced on every getInstance call, so the most recent caller's Activity hosts the
   * dialog and starts the web view.
   */
  private static Activity activity;
  protected ProgressDialog loadingDialog;
  private HttpsHandler httpsHandler = new HttpsHandler() {
    public void onHttpError(Message msg) {
      super.onHttpError(msg);
      CHPayManager.this.dissDialog();
      UrlConstant.callback.payFaile("网络访问错误");
    }
    
    public void onHttpFailure(Message msg) {
      super.onHttpFailure(msg);
      CHPayManager.this.dissDialog();
      // The failure body is parsed as an ApiPayment so that its respMsg becomes the text passed to
      // payFaile.
      ApiPayment payment = new Gson().fromJson(msg.obj.toString(), ApiPayment.class);
      UrlConstant.callback.payFaile(payment.getRespMsg());
    }
    
    public void onHttpStart(Message msg) {
      super.onHttpStart(msg);
    }
    
    public void onHttpSuccess(Message msg) {
      super.onHttpSuccess(msg);
      CHPayManager.this.dissDialog();
      ApiPayment payment = new Gson().fromJson(msg.obj.toString(), ApiPayment.class);
      // A null or empty cashUrl means there is no page to open, so the caller gets a failure
      // instead of a web view.
      if (TextUtils.isEmpty(payment.getCashUrl()))
      {
        UrlConstant.callback.payFaile("您还没有开通任何缴费方式");
      }
      else
      {
        Intent intent = new Intent(CHPayManager.activity, CHwebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("cashUrl", payment.getCashUrl());
        bundle.putString("amount", String.valueOf(payment.getAmount()));
        bundle.putString("body", payment.getBody());
        // The same Bundle object is stored under both keys; CHwebViewActivity reads cashUrl from
        // the "bundle" key.
        intent.putExtra("bundle_typeList", bundle);
        bundle.putString("order_no", payment.getOrder_no());
        bundle.putString("subject", payment.getSubject());
        intent.putExtra("bundle", bundle);
        CHPayManager.activity.startActivity(intent);
      }
    }
  };
  
  public static CHPayManager getInstance(Activity activity)
  {
    if (instance == null) {
      instance = new CHPayManager();
    }
    CHPayManager.activity = activity;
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
  
  public void net(CHOrder order)
  {
    String sealedOrder = "";
    try
    {
      String orderJson = new Gson().toJson(order);
      sealedOrder = Base64Utils.encode(RSAUtil.encryptByPublicKey(orderJson.getBytes(), UrlConstant.PUBLIC_KEY));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    this.httpsHandler.getHttpsResponse(activity, "http://sdk.payservice.example/ts//api/v1.0/cli/order/0", sealedOrder, false, this.loadingDialog);
  }
  
  public void showDialg()
  {
    if (this.loadingDialog == null) {
      this.loadingDialog = ProgressDialog.show(activity, "", "正在启动云支付...", true, false);
    } else {
      this.loadingDialog.show();
    }
  }
  
  public void startCHPaysdk(CHOrder order, CHCallBack callback)
  {
    showDialg();
    // The callback is stored before the null check, so a missing order can still be reported to a
    // non-null callback.
    UrlConstant.callback = callback;
    if ((order != null) && (callback != null))
    {
      net(order);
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
