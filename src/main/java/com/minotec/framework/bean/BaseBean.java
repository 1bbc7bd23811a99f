/*
 * Holds app-wide state about the current user, device and session as plain mutable fields with
 * getters and setters. No setter checks its value, so each field holds whatever a caller last
 * assigned; unset strings are null, booleans false and unReadNum 0. WXEntryActivity fills the
 * profile part (level, levelStr, openId, headImgUrl, nickName, phoneNum, isBinder, linkPhone,
 * progress_audit) from the verified login reply through app.getBaseBean(). Besides data, the bean
 * stores references to a RadioButton, three TextViews and an IBindFragmentCallback, so any code
 * holding the bean can reach those objects. toString prints only the login, identity, device and
 * session fields.
 */
package com.minotec.framework.bean;

import android.widget.RadioButton;
import android.widget.TextView;

import com.minotec.buybalpay.weight.IBindFragmentCallback;

import java.util.List;

public class BaseBean {
    /**
     * The simple class name, which getTag returns.
     */
    private static final String TAG = BaseBean.class.getSimpleName();
    public static String getTag() {
        return TAG;
    }
    /**
     *是否登录
     */
    private boolean isLogin = false;

    /**
     * Session token, null until setToken is called; toString includes it.
     */
    private String token;
    /**
     *  用户id
     */
    private String userId;
    /**
     * 用户名称
     */
    private String userName;
    /**
     *交易帐户id
     */
    private String taccountId;
    /**
     *应用类型
     */
    private String appType;

    /**
     *是否需要检查版本更新
     */
    private boolean checkVersion;

    /**
     * Kept by reference: setReLst stores the caller's list and getReLst returns that same list, so
     * changes made on either side are shared. It is null until set.
     */
    private List<String> reLst;

    /**
     * respCodeDescrption
     */
    private String codeDescrption;
    /**
     * wxCode
     */
    private String wxCode;

    /**
     * After a verified WeChat login this holds the reply's headImg value.
     */
    private String headImgUrl;
    /**
     * userNickName
     */
    private String nickName;
    /**
     * 是否被绑定
     */
    private String isBinder;
    /**
     * 累计收益
     */
    private String totalprofitAmt;

    private String oKAmt;

    private String noAmt;
    /**
     * 直接发展用户
     */
    private String directNum;

    private String pNum1;

    private String pNum2;

    private String pNum3;

    private String monthProfiStr;

    private String expanduserStr;

    private String upProfitStr;

    /**
     *是否展示
     */
    private String isDisplay;

    private String currentFee;


    /**
     * 联系方式
     */
    private String linkPhone;

    private String pNum4;
    /**
     * 微信openId
     */
    private String openId;

    /**
     * false until setHomeType is called; read through isHomeType.
     */
    private boolean homeType;

    /**
     * 等级
     */
    private String level;
    /**
     *等级 String
     */
    private String levelStr;
    /**
     * 机构id
     */
    private String orgId;
    /**
     * 未读信息数
     */
    private int unReadNum;

    /**
     * A widget reference stored for other code to use. The bean never creates or clears it, so it
     * stays null until setBtn_own is called, and callers must check for null.
     */
    private RadioButton btn_own;

    /**
     * A TextView reference, null until setTv_msg_num, with no link to unReadNum enforced here.
     */
    private TextView tv_msg_num;
    /**
     * 我的ownfragment的消息数量显示
     */
    private TextView tv_own_msg_num;
    /**
     * homefragment的消息数量显示
     */
    private TextView tv_home_msg;

    /**
     * Callback object stored for other code to call. It is null until setiBindFragmentCallback, so
     * callers must check before invoking it.
     */
    private IBindFragmentCallback iBindFragmentCallback;
    /**
     * app版本号
     */
    private String appVersion;
    /**
     * 操作系统平台
     */
    private String appOs;

    /**
     * imei是国际移动设备身份码的缩写，国际移动装备辨识码，是由15位数字组成的”电子串号”，它与每台手机一一对应，而且该码是全世界唯一的；
     */
    private String imei;

    /**
     * imsi:是区别移动用户的标志，储存在SIM卡中,可用于区别移动用户的有效信息。IMSI由MCC、MNC、MSIN组成，其中MCC为移动用户识别码，
     * 用3位数字表示；MNC为移动网络识别码，用2位数字表示；MSIN为移动用户识别码，用最多10位数字表示
     *
     */
    private String imsi;
    /**
     * sn
     */
    private String deviceSN;
    /**
     * device_type
     */
    private String deviceType;
    /**
     * mac
     */
    private String mac;
    /**
     * ip
     */
    private String ip;
    /**
     * 工作密钥
     */
    private String worKey;
    /**
     *Cookie
     */
    private String cookie;
    /**
     * 商户类型
     */
    private String merType;

    /**
     * 认证状态
     */
    private String progress_audit;

    /**
     * String flag whose values are not checked here; toString includes it.
     */
    private String iscontinueSubmit;
    /**
     * 用户手机号
     */
    private String phoneNum;
    /**
     *订单号
     */
    private String orderId;

    /**
     * Plain string, null until setPid is called.
     */
    private String pid;
    /**
     * 基础url
     */
    private String baseurl;
    /**
     * 城市名称
     */
    private String cityName;
    /**
     * 城市id
     */
    private String cityId;
    /**
     * 渠道id
     */
    private String channelId;
    /**
     * push用户id
     */
    private String pushUserId;

    /**
     * isLogin and getIsLogin both return the field that setLogin writes, so either getter gives
     * the same answer.
     */
    public boolean isLogin() {
        return isLogin;
    }
    /**
     * 是否登录
     */
    public boolean getIsLogin() {
        return isLogin;
    }

    public boolean isCheckVersion() {
        return checkVersion;
    }

    public boolean isHomeType() {
        return homeType;
    }

    public List<String> getReLst() {
        return reLst;
    }

    public RadioButton getBtn_own() {
        return btn_own;
    }

    public TextView getTv_msg_num() {
        return tv_msg_num;
    }

    public TextView getTv_own_msg_num() {
        return tv_own_msg_num;
    }

    /**
     * Starts at 0; setUnReadNum accepts any int, including negative values.
     */
    public int getUnReadNum() {
        return unReadNum;
    }

    public IBindFragmentCallback getiBindFragmentCallback() {
        return iBindFragmentCallback;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getLevel() {
        return level;
    }

    /**
     * After WeChat login this is the decrypted openId, because WXEntryActivity decrypts before
     * storing.
     */
    public String getOpenId() {
        return openId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getTaccountId() {
        return taccountId;
    }

    public String getAppType() {
        return appType;
    }

    public String getCodeDescrption() {
        return codeDescrption;
    }

    /**
     * The most recent auth code from onResp, set before the login request is sent.
     */
    public String getWxCode() {
        return wxCode;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * Stores the reply's isBind string as received; WXEntryActivity compares it with "0".
     */
    public String getIsBinder() {
        return isBinder;
    }

    public String getTotalprofitAmt() {
        return totalprofitAmt;
    }

    public String getoKAmt() {
        return oKAmt;
    }


    public String getNoAmt() {
        return noAmt;
    }

    public String getDirectNum() {
        return directNum;
    }

    public String getExpanduserStr() {
        return expanduserStr;
    }

    public String getCookie() {
        return cookie;
    }

    public String getIsDisplay() {
        return isDisplay;
    }

    public String getCurrentFee() {
        return currentFee;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public String getpNum4() {
        return pNum4;
    }

    public String getMonthProfiStr() {
        return monthProfiStr;
    }

    public String getUpProfitStr() {
        return upProfitStr;
    }

    public String getpNum1() {
        return pNum1;
    }

    public String getpNum2() {
        return pNum2;
    }

    public String getpNum3() {
        return pNum3;
    }


    public String getLevelStr() {
        return levelStr;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public String getDeviceSN() {
        return deviceSN;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getMac() {
        return mac;
    }


    public String getIp() {
        return ip;
    }

    public String getWorKey() {
        return worKey;
    }

    public String getMerType() {
        return merType;
    }

    /**
     * After a WeChat login this is "0" whenever isBind is "0"; otherwise it is the reply's
     * processAduit value.
     */
    public String getProgress_audit() {
        return progress_audit;
    }

    public String getIscontinueSubmit() {
        return iscontinueSubmit;
    }

    /**
     * After a verified login this holds the reply's id field, which registJpush uses as the push
     * alias.
     */
    public String getPhoneNum() {
        return phoneNum;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPid() {
        return pid;
    }

    public String getBaseurl() {
        return baseurl;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityId() {
        return cityId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getPushUserId() {
        return pushUserId;
    }

    public TextView getTv_home_msg() {
        return tv_home_msg;
    }

    public void setTv_msg_num(TextView tv_msg_num) {
        this.tv_msg_num = tv_msg_num;
    }

    public void setTv_own_msg_num(TextView tv_own_msg_num) {
        this.tv_own_msg_num = tv_own_msg_num;
    }

    public void setBtn_own(RadioButton btn_own) {
        this.btn_own = btn_own;
    }

    /**
     * No bounds are checked, so any int is stored as given.
     */
    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    /**
     * Stores the list itself rather than a copy.
     */
    public void setReLst(List<String> reLst) {
        this.reLst = reLst;
    }

    /**
     * The only method here that writes isLogin.
     */
    public void setLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public void setHomeType(boolean homeType) {
        this.homeType = homeType;
    }

    public void setiBindFragmentCallback(IBindFragmentCallback iBindFragmentCallback) {
        this.iBindFragmentCallback = iBindFragmentCallback;
    }

    public void setCheckVersion(boolean checkVersion) {
        this.checkVersion = checkVersion;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * Stores the value as given; decryption is done by the caller before this point.
     */
    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setTaccountId(String taccountId) {
        this.taccountId = taccountId;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setCodeDescrption(String codeDescrption) {
        this.codeDescrption = codeDescrption;
    }

    /**
     * Overwritten on each successful auth response, so only the latest code is kept.
     */
    public void setWxCode(String wxCode) {
        this.wxCode = wxCode;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setIsBinder(String isBinder) {
        this.isBinder = isBinder;
    }

    public void setTotalprofitAmt(String totalprofitAmt) {
        this.totalprofitAmt = totalprofitAmt;
    }

    public void setoKAmt(String oKAmt) {
        this.oKAmt = oKAmt;
    }


    public void setNoAmt(String noAmt) {
        this.noAmt = noAmt;
    }

    public void setDirectNum(String directNum) {
        this.directNum = directNum;
    }

    public void setExpanduserStr(String expanduserStr) {
        this.expanduserStr = expanduserStr;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public void setIsDisplay(String isDisplay) {
        this.isDisplay = isDisplay;
    }

    public void setCurrentFee(String currentFee) {
        this.currentFee = currentFee;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

    public void setpNum4(String pNum4) {
        this.pNum4 = pNum4;
    }

    public void setMonthProfiStr(String monthProfiStr) {
        this.monthProfiStr = monthProfiStr;
    }

    public void setUpProfitStr(String upProfitStr) {
        this.upProfitStr = upProfitStr;
    }

    public void setpNum1(String pNum1) {
        this.pNum1 = pNum1;
    }


    public void setpNum2(String pNum2) {
        this.pNum2 = pNum2;
    }

    public void setpNum3(String pNum3) {
        this.pNum3 = pNum3;
    }

    public void setLevelStr(String levelStr) {
        this.levelStr = levelStr;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setWorKey(String worKey) {
        this.worKey = worKey;
    }

    public void setMerType(String merType) {
        this.merType = merType;
    }

    /**
     * During a WeChat login with isBind "0" this is called twice, and the later "0" wins.
     */
    public void setProgress_audit(String progress_audit) {
        this.progress_audit = progress_audit;
    }

    public void setIscontinueSubmit(String iscontinueSubmit) {
        this.iscontinueSubmit = iscontinueSubmit;
    }

    /**
     * Any string is accepted, including null or empty. An empty value makes registJpush skip alias
     * registration.
     */
    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setBaseurl(String baseurl) {
        this.baseurl = baseurl;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setPushUserId(String pushUserId) {
        this.pushUserId = pushUserId;
    }

    /**
     * Like the other widget setters, this only stores the reference and does nothing to the view.
     */
    public void setTv_home_msg(TextView tv_home_msg) {
        this.tv_home_msg = tv_home_msg;
    }

    /**
     * Included in toString output next to appType.
     */
    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppOs() {
        return appOs;
    }

    /**
     * Stored as given; toString prints it right after appVersion.
     */
    public void setAppOs(String appOs) {
        this.appOs = appOs;
    }

    @Override
    public String toString() {
        // Prints a fixed subset of fields. Null strings appear as 'null' in quotes, and the
        // boolean appears as true or false. Profile, earnings and widget fields are left out.
        return "BaseBean{" +
                "isLogin=" + isLogin +
                ", token='" + token + '\'' +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", taccountId='" + taccountId + '\'' +
                ", appType='" + appType + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", appOs='" + appOs + '\'' +
                ", imei='" + imei + '\'' +
                ", imsi='" + imsi + '\'' +
                ", deviceSN='" + deviceSN + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", mac='" + mac + '\'' +
                ", ip='" + ip + '\'' +
                ", worKey='" + worKey + '\'' +
                ", cookie='" + cookie + '\'' +
                ", merType='" + merType + '\'' +
                ", progress_audit='" + progress_audit + '\'' +
                ", iscontinueSubmit='" + iscontinueSubmit + '\'' +
                '}';
    }
}
