/*
 * Shares a web page to WeChat through its SDK. A single lazily created instance holds the IWXAPI.
 * initWXAPI must run first to create it and register the app id. toShareWX then checks
 * initialization and that WeChat is installed, builds a webpage message with an optional title,
 * description and thumbnail, and sends it to a chat or to the timeline.
 */
package com.minotec.buybalpay.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.minotec.framework.constant.Constant;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/** 
* 类说明  分享微信的帮助类
*/
public class IWXAPIUtil {
	private String logTag="IWXAPIHelper";
	
	/**
	 * Set only by initWXAPI; toShareWX returns early until it is true.
	 */
	private boolean initialized=false;
	private IWXAPI api;
	private static IWXAPIUtil instance=null;
	private IWXAPIUtil(){

	}
	/**
	 * @param context 上下文对象
	 */
	public void initWXAPI(Context context){
        api = WXAPIFactory.createWXAPI(context, Constant.APP_ID, true);
		// Registering with the app id comes before any send.
		api.registerApp(Constant.APP_ID);
		initialized=true;
		Log.e("initIWXAPI", "初始化微信分享sdk");
	}
	/**
	 * Synchronized so that concurrent first calls still create a single instance.
	 */
	public static synchronized IWXAPIUtil getInstance(){
		if(instance==null)
		{
			instance=new IWXAPIUtil();
		}
		return instance;
		
	}
	public boolean isIsinitWX(){
		return initialized;
	}
	/**
	 * 生成交互编号，用于send交互
	 * @param state 交互状态
	 * @return
	 */
	private String buildTransactionId(String state){
		// For example, state "webpage" at millis 1000 gives "webpage1000", while a null state
		// gives just "1000".
		return (state==null)?String.valueOf(System.currentTimeMillis()):state+System.currentTimeMillis();
	}
	/**
	 * @param context 上下文对像
	 * @param mTargetScene	// mTargetScene=0,分享到微信好友，1,分享到微信朋友圈
	 * @param title 发送内容标题
	 * @param description 描述
	 * @param webpageUrl 跳转地址
	 * @param thumb 缩略图
	 */
  public void toShareWX(Context context,int mTargetScene,String title,String description,String webpageUrl,Bitmap thumb){
    	
    	if(!isIsinitWX()){
    		Log.e("TAG", "请先初始化IWXAPI");
    		return ;
    	}
    	// Shows a toast and sends nothing when WeChat is not installed.
    	if(!api.isWXAppInstalled()){
    		Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
    		return ;
    	}
    	 
    	WXWebpageObject webpage = new WXWebpageObject();
    	// Null arguments leave the corresponding message fields at their defaults.
    	if(webpageUrl!=null)
    	{
    		webpage.webpageUrl = webpageUrl;
    	}
    	WXMediaMessage msg = new WXMediaMessage(webpage);
        if(title!=null)
        {
        	msg.title = title;
        }
        if(description!=null)
        {
        	msg.description = description;
        }
        if(thumb!=null)
        {
        	// The thumbnail is converted to bytes through ImageUtils before sending.
        	msg.thumbData = ImageUtils.bmpToByteArray( thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("webpage");
        req.message = msg;
        // 0 targets a chat and 1 the timeline; other values leave req.scene at its default.
        if(mTargetScene==0)
        {
        	req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        else if(mTargetScene==1)
        {
        	req.scene = SendMessageToWX.Req.WXSceneTimeline;	
        }
        api.sendReq(req);	
    }
}
