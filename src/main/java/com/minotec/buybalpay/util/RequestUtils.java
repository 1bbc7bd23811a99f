/*
 * Builds the signed JSON request bodies that the app sends to its server, with one static builder
 * per function code. Each builder creates a request bean and first calls fillCommonParams, which
 * copies the device and app fields from the application's shared BaseBean and stamps a sequence
 * number, mobKey and funCode. The builder then sets its own fields, putting phone numbers,
 * amounts, card numbers and similar values through getEncryptDES. Its last step before serialising
 * is SignUtil.signNature over a chosen list of field names, so any field a request needs must be
 * set before that call. Every builder but getPasswordLogin returns a Gson JSON string;
 * getPasswordLogin returns the bean itself.
 */
package com.minotec.buybalpay.util;

import android.text.TextUtils;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseApplaction;
import com.minotec.buybalpay.bean.BaseRequestParams;
import com.minotec.buybalpay.bean.OtherDao;
import com.minotec.buybalpay.bean.RequestParamZhihang;
import com.minotec.buybalpay.bean.RequestParams4Update;
import com.minotec.buybalpay.bean.RequestParamsBianjiMsg;
import com.minotec.buybalpay.bean.RequestParamsBillCenter;
import com.minotec.buybalpay.bean.RequestParamsCity;
import com.minotec.buybalpay.bean.RequestParamsFee;
import com.minotec.buybalpay.bean.RequestParamsGetCredit;
import com.minotec.buybalpay.bean.RequestParamsGetLimit;
import com.minotec.buybalpay.bean.RequestParamsGetMsg;
import com.minotec.buybalpay.bean.RequestParamsGetMsgDetail;
import com.minotec.buybalpay.bean.RequestParamsLogin;
import com.minotec.buybalpay.bean.RequestParamsMonthProfit;
import com.minotec.buybalpay.bean.RequestParamsReciveAmt;
import com.minotec.buybalpay.bean.RequestParamsRecord;
import com.minotec.buybalpay.bean.RequestParamsRevoke;
import com.minotec.buybalpay.bean.RequestParamsRigster;
import com.minotec.buybalpay.bean.RequestParamsTixian;
import com.minotec.buybalpay.bean.RequestParamsTixianRecord;
import com.minotec.buybalpay.bean.RequestparamsExpandUer;
import com.minotec.buybalpay.bean.RequestparamsForgetPwd;
import com.minotec.buybalpay.bean.RequestparamsGetQRCode;
import com.minotec.buybalpay.bean.RequestparamsGuanggao;
import com.minotec.buybalpay.bean.RequestparamsPerfect;
import com.minotec.buybalpay.bean.RequestparamsYzMsgCode;
import com.minotec.buybalpay.bean.ResquestParamsUserDetail;
import com.minotec.framework.bean.BaseBean;
import com.minotec.framework.utils.EncryptManager;
import com.minotec.framework.utils.InterfaceUtil;
import com.minotec.framework.utils.StringUtil;
import com.google.gson.Gson;

/**
 * Has no fields of its own; each call creates a fresh bean and Gson, so nothing carries over
 * between requests except what BaseBean, InterfaceUtil.getSeq and the EncryptManager supply.
 */
public class RequestUtils {
	/**
	 * Copies the app-wide identity fields from BaseBean into params and sets seq, mobKey and
	 * funCode. Every builder calls this right after creating its bean, so any field a builder sets
	 * afterwards, such as orgId, replaces the value copied here.
	 */
	private static void fillCommonParams(BaseApplaction baseApplaction,
			BaseRequestParams params, EncryptManager encryptManager,
			String funCode) {
		BaseBean baseBean = baseApplaction.getBaseBean();
		params.setAppType(baseBean.getAppType());
		params.setAppVersion(baseBean.getAppVersion());
		params.setAppOs(baseBean.getAppOs());
		params.setDeviceSN(baseBean.getDeviceSN());
		params.setIMEI(baseBean.getImei());
		params.setIMSI(baseBean.getImsi());
		params.setDeviceSN(baseBean.getDeviceSN());
		params.setDeviceType(baseBean.getDeviceType());
		params.setMAC(baseBean.getMac());
		params.setIP(baseBean.getIp());
		params.setOrgId(baseBean.getOrgId());
		// Unlike the fields above, seq is not read from BaseBean but fetched from
		// InterfaceUtil.getSeq on each call.
		params.setSeq(InterfaceUtil.getSeq());
		// taccountId is set only when BaseBean holds a non-null, non-zero-length value (the
		// TextUtils.isEmpty test); otherwise the bean keeps its default. When it is set, it is
		// sent DES-encrypted rather than as stored.
		if (!TextUtils.isEmpty(baseApplaction.getBaseBean().getTaccountId())) {
			params.setTaccountId(encryptManager.getEncryptDES(baseApplaction
					.getBaseBean().getTaccountId()));
		}
		params.setMobKey(encryptManager.getMobKey());
		// Each builder passes its own funCode literal here, except getRecord, which forwards the
		// funcode its caller gives.
		params.setFunCode(funCode);
	}

	/** 更新接口 */
	// * funCode 2001
	public static String versionUpgrade(BaseApplaction app,
			EncryptManager encryptManager) {
		// Builds the upgrade-check request; the app name and the BaseBean pid are added on top of
		// the common fields.
		RequestParams4Update requestParams4Update = new RequestParams4Update();
		fillCommonParams(app, requestParams4Update, encryptManager, "2001");
		// osType and userType are fixed literals and both are in the signed key list, so changing
		// either one changes the signature input.
		requestParams4Update.setOsType("0");
		requestParams4Update.setUserType("0");
		// appName comes from the R.string.appname resource, so it follows the app's resource
		// configuration rather than BaseBean.
		requestParams4Update.setAppName(app.getResources().getString(
				R.string.appname));
		// Replaces the orgId that fillCommonParams copied from BaseBean with the pid. This must
		// stay after fillCommonParams, or the copy would overwrite it.
		requestParams4Update.setOrgId(app.getBaseBean().getPid());

		// appVersion is not set in this method; it is the BaseBean value copied by
		// fillCommonParams, and that copied value is what gets signed.
		String[] keys = new String[] { "appVersion", "osType", "userType" };
		requestParams4Update.setSign(SignUtil.signNature(encryptManager,
				requestParams4Update, keys));

		Gson gson = new Gson();
		// By default Gson leaves out fields whose value is null, so fields a builder never set do
		// not appear in the JSON.
		return gson.toJson(requestParams4Update);
	}

	/** 登陆接口 */
	// * funCode 1012
	public static String getLogin(BaseApplaction app,
			EncryptManager encryptManager, String phoneNum, String password,
			String loginType, String code) {
		// A general login body: it carries the phone and password when given, plus loginType, code
		// and pid, and returns the result as JSON.
		RequestParamsLogin requestParamsLogin = new RequestParamsLogin();
		fillCommonParams(app, requestParamsLogin, encryptManager, "1012");
		// phoneNum and password are each set only when StringUtil.isEmpty says they are not empty,
		// so either can be left out, for example when a caller supplies only loginType and code. A
		// skipped field keeps the bean's default, but its name stays in the signed key list.
		if (!StringUtil.isEmpty(phoneNum)) {
			requestParamsLogin.setPhoneNum(encryptManager
					.getEncryptDES(phoneNum));
		}
		if (!StringUtil.isEmpty(password)) {
			// The password is never sent as typed. It is first passed through
			// encryptByMd5AndBASE64, and that output is then DES-encrypted. getPasswordLogin,
			// getRigster, getTest and getForgetPwd build their password fields through the same
			// two steps.
			requestParamsLogin.setPassword(encryptManager
					.getEncryptDES(encryptManager
							.encryptByMd5AndBASE64(password)));
		}
		// orgId is cleared after fillCommonParams copied it from BaseBean. getMsgCode,
		// getYzMsgCode and getForgetPwd do the same.
		requestParamsLogin.setOrgId("");
		requestParamsLogin.setLoginType(loginType);
		requestParamsLogin.setCode(code);
		// pid goes out as stored in BaseBean, without encryption, and is not in the key list.
		requestParamsLogin.setPid(app.getBaseBean().getPid());

		String[] keys = new String[] { "password", "phoneNum", "loginType" };
		requestParamsLogin.setSign(SignUtil.signNature(encryptManager,
				requestParamsLogin, keys));

		Gson gson = new Gson();
		return gson.toJson(requestParamsLogin);
	}

	/** 登陆接口-密码登陆 */
	// * funCode 0002
	public static RequestParamsLogin getPasswordLogin(BaseApplaction app,
			EncryptManager encryptManager, String phoneNum, String pwd) {
		// Unlike getLogin, this builder encrypts phoneNum and pwd without an emptiness check. It
		// returns the filled, signed bean instead of JSON, so the caller does the serialising.
		RequestParamsLogin requestParamsLogin = new RequestParamsLogin();
		fillCommonParams(app, requestParamsLogin, encryptManager, "0002");
		requestParamsLogin.setPhoneNum(encryptManager.getEncryptDES(phoneNum));
		requestParamsLogin.setPassword(encryptManager
				.getEncryptDES(encryptManager.encryptByMd5AndBASE64(pwd)));

		String[] keys = new String[] { "password", "phoneNum" };
		requestParamsLogin.setSign(SignUtil.signNature(encryptManager,
				requestParamsLogin, keys));

		return requestParamsLogin;
	}

	/** 注册 */
	// funcode 0001
	public static String getRigster(BaseApplaction app,
			EncryptManager encryptManager, String code, String phoneNum,
			String pwd, String tjUserPhone, String openId) {
		// Registration request. phoneNum, tjUserPhone and the password are encrypted and signed,
		// while code and openId are sent as given and are not in the key list.
		RequestParamsRigster registerParams = new RequestParamsRigster();
		fillCommonParams(app, registerParams, encryptManager, "0001");
		registerParams.setCode(code);
		registerParams.setPhoneNum(encryptManager.getEncryptDES(phoneNum));
		// tjUserPhone is encrypted with no emptiness check, the same way as the user's own
		// phoneNum.
		registerParams.setTjUserPhone(encryptManager
				.getEncryptDES(tjUserPhone));
		registerParams.setPwd(encryptManager.getEncryptDES(encryptManager
				.encryptByMd5AndBASE64(pwd)));
		registerParams.setOpenId(openId);

		String[] keys = new String[] { "phoneNum", "pwd", "tjUserPhone" };
		registerParams.setSign(SignUtil.signNature(encryptManager,
				registerParams, keys));

		Gson gson = new Gson();
		return gson.toJson(registerParams);
	}

	/** 广告页 */
	// * funCode 8003
	public static String getGuangaoInfo(BaseApplaction app,
			EncryptManager encryptManager, String type) {
		// Requests the items of the given type. type is the only field added to the common ones.
		RequestparamsGuanggao requestparamsGuanggao = new RequestparamsGuanggao();

		fillCommonParams(app, requestparamsGuanggao, encryptManager, "8003");
		requestparamsGuanggao.setType(type);

		// Passes null instead of a key array. getProvinceInfo, getMyPayCode, getUpload,
		// getPayChannel, getLimit, getAllBankInfo and getDowloadCode do the same, and what the
		// signature then covers is decided inside SignUtil.
		requestparamsGuanggao.setSign(SignUtil.signNature(encryptManager,
				requestparamsGuanggao, null));

		Gson gson = new Gson();
		return gson.toJson(requestparamsGuanggao);
	}

	/** 登錄 */
	// * 测 funCode 0002
	public static String getTest(BaseApplaction app,
			EncryptManager encryptManager, String phonenum, String pwd) {
		// Builds a 0002 login body on an OtherDao bean. It encodes the phone and password the same
		// way getPasswordLogin does, adds a DES-encrypted fixed userType, and returns the result
		// as JSON.
		OtherDao dao = new OtherDao();
		fillCommonParams(app, dao, encryptManager, "0002");
		dao.setUserType(encryptManager.getEncryptDES("1"));
		dao.setPhoneNum(encryptManager.getEncryptDES(phonenum));
		dao.setPassword(encryptManager.getEncryptDES(encryptManager
				.encryptByMd5AndBASE64(pwd)));
		dao.setSign(SignUtil.signNature(encryptManager, dao, null));

		String[] keys = new String[] { "phoneNum", "password", "userType" };
		dao.setSign(SignUtil.signNature(encryptManager, dao, keys));

		Gson gson = new Gson();
		return gson.toJson(dao);
	}

	/** 获取手机验证码 */
	// funCode 1001
	public static String getMsgCode(BaseApplaction app,
			EncryptManager encryptManager, String phoneNum, String type) {
		// Asks for an SMS verification code for phoneNum. type is sent in clear but is signed
		// along with the encrypted phone.
		RequestParamsGetMsg requestParamsGetMsg = new RequestParamsGetMsg();
		fillCommonParams(app, requestParamsGetMsg, encryptManager, "1001");
		requestParamsGetMsg.setPhoneNum(encryptManager.getEncryptDES(phoneNum));
		requestParamsGetMsg.setOrgId("");
		requestParamsGetMsg.setType(type);

		String[] keys = new String[] { "phoneNum", "type" };
		requestParamsGetMsg.setSign(SignUtil.signNature(encryptManager,
				requestParamsGetMsg, keys));

		Gson gson = new Gson();
		return gson.toJson(requestParamsGetMsg);
	}

	/** 验证手机验证码 */
	// * funcode 1011
	public static String getYzMsgCode(BaseApplaction app,
			EncryptManager encryptManager, String phoneNum, String code) {
		// Sends phoneNum and the code the user entered for checking. The code travels unencrypted,
		// but it is in the signed key list, so it cannot be changed without changing the sign
		// input.
		RequestparamsYzMsgCode requestparamsYzMsgCode = new RequestparamsYzMsgCode();
		fillCommonParams(app, requestparamsYzMsgCode, encryptManager, "1011");
		requestparamsYzMsgCode.setPhoneNum(encryptManager
				.getEncryptDES(phoneNum));
		requestparamsYzMsgCode.setCode(code);
		requestparamsYzMsgCode.setOrgId("");

		String[] keys = new String[] { "code", "phoneNum" };
		requestparamsYzMsgCode.setSign(SignUtil.signNature(encryptManager,
				requestparamsYzMsgCode, keys));

		Gson gson = new Gson();
		return gson.toJson(requestparamsYzMsgCode);
	}

	/** 消息列表 */
	// * funCode 1002
	public static String getMessageList(BaseApplaction app,
			EncryptManager encryptManager) {
		// Reuses RequestParamsLogin as the bean and fills only phoneNum, which is taken from the
		// logged-in BaseBean rather than from a parameter.
		RequestParamsLogin requestParamsLogin = new RequestParamsLogin();
		fillCommonParams(app, requestParamsLogin, encryptManager, "1002");
		requestParamsLogin.setPhoneNum(encryptManager.getEncryptDES(app
				.getBaseBean().getPhoneNum()));

		String[] keys = new String[] { "phoneNum" };
		requestParamsLogin.setSign(SignUtil.signNature(encryptManager,
				requestParamsLogin, keys));

		Gson gson = new Gson();
		return gson.toJson(requestParamsLogin);
	}

	/** 忘记密码 */
	// * funcode 3006
	public static String getForgetPwd(BaseApplaction app,
			EncryptManager encryptManager, String code, String newPwd,
			String phoneNum) {
		// Password-reset request. The new password goes through the same MD5/Base64-then-DES chain
		// as at login, so the stored form matches what login sends. The SMS code goes in clear,
		// and all three fields are signed.
		RequestparamsForgetPwd requestparamsForgetPwd = new RequestparamsForgetPwd();
		fillCommonParams(app, requestparamsForgetPwd, encryptManager, "3006");

		requestparamsForgetPwd.setOrgId("");
		requestparamsForgetPwd.setCode(code);
		requestparamsForgetPwd.setNewPwd(encryptManager
				.getEncryptDES(encryptManager.encryptByMd5AndBASE64(newPwd)));
		requestparamsForgetPwd.setPhoneNum(encryptManager
				.getEncryptDES(phoneNum));

		String[] keys = new String[] { "code", "newPwd", "phoneNum" };
		requestparamsForgetPwd.setSign(SignUtil.signNature(encryptManager,
				requestparamsForgetPwd, keys));

		Gson gson = new Gson();
		return gson.toJson(requestparamsForgetPwd);
	}

	/** 获取消息内容 */
	// * funcode 1003
	public static String getMsgDetail(BaseApplaction app,
			EncryptManager encryptManager, String id) {
		// phoneNum comes from BaseBean and is sent encrypted, but only id is in the signed key
		// list.
		RequestParamsGetMsgDetail requestParamsGetMsgDetail = new RequestParamsGetMsgDetail();
		fillCommonParams(app, requestParamsGetMsgDetail, encryptManager,
				"1003");
		requestParamsGetMsgDetail.setId(id);
		requestParamsGetMsgDetail.setPhoneNum(encryptManager
				.getEncryptDES(app.getBaseBean().getPhoneNum()));

		String[] keys = new String[] { "id" };
		requestParamsGetMsgDetail.setSign(SignUtil.signNature(encryptManager,
				requestParamsGetMsgDetail, keys));

		Gson gson = new Gson();
		return gson.toJson(requestParamsGetMsgDetail);
	}

	/** 编辑消息列表 */
	// * funCode 1004
	public static String getBinjiMsg(BaseApplaction app,
			EncryptManager encryptManager, String idlist, String type) {
		// idlist and type are passed through in whatever form the caller built them, with no
		// parsing here. Both are signed together with the encrypted BaseBean phone.
		RequestParamsBianjiMsg requestParamsBianjiMsg = new RequestParamsBianjiMsg();
		fillCommonParams(app, requestParamsBianjiMsg, encryptManager, "1004");
		requestParamsBianjiMsg.setPhoneNum(encryptManager.getEncryptDES(app
				.getBaseBean().getPhoneNum()));
		requestParamsBianjiMsg.setIdlist(idlist);
		requestParamsBianjiMsg.setType(type);

		String[] keys = new String[] { "idlist", "type", "phoneNum" };
		requestParamsBianjiMsg.setSign(SignUtil.signNature(encryptManager,
				requestParamsBianjiMsg, keys));

		Gson gson = new Gson();
		return gson.toJson(requestParamsBianjiMsg);
	}

	/** 获取省份信息 */
	// *funCode 1005
	public static String getProvinceInfo(BaseApplaction app,
			EncryptManager encryptManager) {
		// Needs only the common fields, so a plain BaseRequestParams is used. getAllBankInfo and
		// getDowloadCode do the same.
		BaseRequestParams baseRequestParams = new BaseRequestParams();
		fillCommonParams(app, baseRequestParams, encryptManager, "1005");

		baseRequestParams.setSign(SignUtil.signNature(encryptManager,
				baseRequestParams, null));

		Gson gson = new Gson();
		return gson.toJson(baseRequestParams);
	}

	/** 生成授权码 */
	// * funCode 4004
	public static String getLaterFen(BaseApplaction app,
			EncryptManager encryptManager,String phoneNum) {
		// Uses RequestparamsGetQRCode with the given phoneNum, encrypted and signed as the only
		// key. getPerfectInfo and getmyInfo build the same shape under their own funCodes.
		RequestparamsGetQRCode requestparamsGetQRCode = new RequestparamsGetQRCode();
		fillCommonParams(app, requestparamsGetQRCode, encryptManager, "4004");
		requestparamsGetQRCode.setPhoneNum(encryptManager.getEncryptDES(phoneNum));

		String[] keys = new String[] { "phoneNum" };
		requestparamsGetQRCode.setSign(SignUtil.signNature(encryptManager,
				requestparamsGetQRCode, keys));

		Gson gson = new Gson();
		return gson.toJson(requestparamsGetQRCode);
	}

	/** 生成收钱码 */
	// * funCode 3008
	public static String getMyPayCode(BaseApplaction app,
			EncryptManager encryptManager, String phoneNum) {
		RequestparamsGetQRCode requestparamsGetQRCode = new RequestparamsGetQRCode();
		fillCommonParams(app, requestparamsGetQRCode, encryptManager, "3008");
		// phoneNum is stored as passed in, without getEncryptDES, and signNature gets no key list.
		// getUpload, getPayChannel and getLimit set their phone the same way.
		requestparamsGetQRCode.setPhoneNum(phoneNum);

		requestparamsGetQRCode.setSign(SignUtil.signNature(encryptManager,
				requestparamsGetQRCode, null));

		Gson gson = new Gson();
		return gson.toJson(requestparamsGetQRCode);
	}

	/** 完善信息 */
	// * funCode 3001
	public static String getPeFect(BaseApplaction app,
			EncryptManager encryptManager, String bankCard, String bankId,
			String bank_city_code, String bank_prov_code,
			String card_branch_bank, String idCard, String userName,
			String positive, String opposite, String groupPhoto,
			String cardIcon, String card_branch_name, String card_opposite,
			String merName,String bankMobile) {

		// The arguments are all Strings, in a long positional list ending with merName and
		// bankMobile. A caller that swaps two of them still compiles, so argument order must match
		// this signature exactly.
		RequestparamsPerfect requestparamsPerfect = new RequestparamsPerfect();
		fillCommonParams(app, requestparamsPerfect, encryptManager, "3001");
		// bankCard and idCard are the only caller-supplied values that are DES-encrypted. bankId,
		// the city and province codes, the branch fields, userName and the remaining arguments are
		// sent as given.
		requestparamsPerfect.setBankCard(encryptManager.getEncryptDES(bankCard));
		requestparamsPerfect.setBankId(bankId);
		requestparamsPerfect.setBank_city_code(bank_city_code);
		requestparamsPerfect.setBank_prov_code(bank_prov_code);
		requestparamsPerfect.setCard_branch_bank(card_branch_bank);
		requestparamsPerfect.setIdCard(encryptManager.getEncryptDES(idCard));
		requestparamsPerfect.setUserName(userName);

		requestparamsPerfect.setPositive(positive);
		requestparamsPerfect.setOpposite(opposite);
		requestparamsPerfect.setGroupPhoto(groupPhoto);
		requestparamsPerfect.setCardIcon(cardIcon);
		requestparamsPerfect.setBankMobile(bankMobile);

		// phoneNum is taken from BaseBean, not from the arguments, so the profile is always filed
		// under the logged-in phone.
		requestparamsPerfect.setPhoneNum(encryptManager.getEncryptDES(app
				.getBaseBean().getPhoneNum()));
		requestparamsPerfect.setCard_branch_name(card_branch_name);
		requestparamsPerfect.setCard_opposite(card_opposite);
		requestparamsPerfect.setMerName(merName);
		// Only these seven fields are in the key list. userName, merName, bankMobile and the
		// positive, opposite, groupPhoto, cardIcon, card_branch_name and card_opposite values are
		// sent outside it.
		String[] keys = new String[] { "bankCard", "bankId", "bank_city_code",
				"bank_prov_code", "card_branch_bank", "idCard", "phoneNum" };
		requestparamsPerfect.setSign(SignUtil.signNature(encryptManager,
				requestparamsPerfect, keys));

		Gson gson = new Gson();
		return gson.toJson(requestparamsPerfect);
	}

	/** 实名认证 */
	// * funCode 3002
	public static String getUpload(BaseApplaction app,
			EncryptManager encryptManager) {
		// RequestParamsLogin is reused with only the BaseBean phone set, unencrypted, and the sign
		// call gets null keys.
		RequestParamsLogin login = new RequestParamsLogin();
		fillCommonParams(app, login, encryptManager, "3002");

		login.setPhoneNum(app.getBaseBean().getPhoneNum());

		login.setSign(SignUtil.signNature(encryptManager, login, null));

		Gson gson = new Gson();
		return gson.toJson(login);
	}

	/** 激活 */
	// * funCode 3003
	public static String getFee(BaseApplaction app,
			EncryptManager encryptManager, String levelId) {
		// levelId is the only request-specific field. It is sent in clear and is the only signed
		// key.
		RequestParamsFee requestParamsFee = new RequestParamsFee();
		fillCommonParams(app, requestParamsFee, encryptManager, "3003");
		requestParamsFee.setLevelId(levelId);

		String[] keys = new String[] { "levelId" };
		requestParamsFee.setSign(SignUtil.signNature(encryptManager,
				requestParamsFee, keys));

		Gson gson = new Gson();
		return gson.toJson(requestParamsFee);
	}

	/** 我的商户 */
	// * funCode 3004
	public static String getMymerchant(BaseApplaction app,
			EncryptManager encryptManager) {
		// Apart from the funCode, this body is identical to those of getMessageList,
		// getMYmerchantDetail, getProfitInfo, getFenrun, getTixianFengkong, getUpProfiInfo,
		// getUpgradeMsg and getLeveNum. Each is a RequestParamsLogin whose only extra field is the
		// encrypted BaseBean phone, signed as the sole key.
		RequestParamsLogin login = new RequestParamsLogin();
		fillCommonParams(app, login, encryptManager, "3004");

		login.setPhoneNum(encryptManager.getEncryptDES(app.getBaseBean()
				.getPhoneNum()));

		login.setSign(SignUtil.signNature(encryptManager, login, new String[]{"phoneNum"}));

		Gson gson = new Gson();
		return gson.toJson(login);
	}

	/** 我的商户（认证详情） */
	// * funCode 3005
	public static String getMYmerchantDetail(BaseApplaction app,
			EncryptManager encryptManager) {
		// Same body as getMymerchant, under funCode 3005.
		RequestParamsLogin login = new RequestParamsLogin();
		fillCommonParams(app, login, encryptManager, "3005");

		login.setPhoneNum(encryptManager.getEncryptDES(app.getBaseBean()
				.getPhoneNum()));

		login.setSign(SignUtil.signNature(encryptManager, login, new String[]{"phoneNum"}));

		Gson gson = new Gson();
		return gson.toJson(login);
	}

	/** 拓展用户列表 */
	// * funCode 9005
	public static String getexpanUser(BaseApplaction app,
			EncryptManager encryptManager, String type, String pageSize,
			String currentPage) {
		// Paged list request. pageSize and currentPage are strings sent as given and left out of
		// the key list, so paging changes do not alter the signature input; phoneNum and type are
		// signed.
		RequestparamsExpandUer requestparamsExpandUer = new RequestparamsExpandUer();
		fillCommonParams(app, requestparamsExpandUer, encryptManager, "9005");
		requestparamsExpandUer.setPhoneNum(encryptManager.getEncryptDES(app
				.getBaseBean().getPhoneNum()));
		requestparamsExpandUer.setPageSize(pageSize);
		requestparamsExpandUer.setCurrentPage(currentPage);

		requestparamsExpandUer.setType(type);

		String[] keys = new String[] { "phoneNum", "type" };
		requestparamsExpandUer.setSign(SignUtil.signNature(encryptManager,
				requestparamsExpandUer, keys));

		Gson gson = new Gson();
		return gson.toJson(requestparamsExpandUer);
	}

	/** 我的钱包 */
	// * funCode 9001
	public static String getProfitInfo(BaseApplaction app,
			EncryptManager encryptManager) {
		// Same phone-only body as getMymerchant, under funCode 9001.
		RequestParamsLogin login = new RequestParamsLogin();
		fillCommonParams(app, login, encryptManager, "9001");

		login.setPhoneNum(encryptManager.getEncryptDES(app.getBaseBean()
				.getPhoneNum()));

		login.setSign(SignUtil.signNature(encryptManager, login, new String[]{"phoneNum"}));

		Gson gson = new Gson();
		return gson.toJson(login);
	}

	/** 获取分润优惠等级接口 */
	// * funCode 7002
	public static String getFenrun(BaseApplaction app,
			EncryptManager encryptManager) {
		// Same phone-only body as getMymerchant, under funCode 7002.
		RequestParamsLogin login = new RequestParamsLogin();
		fillCommonParams(app, login, encryptManager, "7002");

		login.setPhoneNum(encryptManager.getEncryptDES(app.getBaseBean()
				.getPhoneNum()));

		login.setSign(SignUtil.signNature(encryptManager, login, new String[]{"phoneNum"}));

		Gson gson = new Gson();
		return gson.toJson(login);
	}

	/** 首页 */
	// * funCode 8001

	public static String getHomeInfo(BaseApplaction app,
			EncryptManager encryptManager) {
		// Works both before and after login, which is why the phone is checked first.
		RequestParamsLogin login = new RequestParamsLogin();
		fillCommonParams(app, login, encryptManager, "8001");

		// With no phone in BaseBean (null or zero-length), phoneNum is set to null, which Gson
		// leaves out of the JSON by default, while phoneNum is still passed as a key. With a phone
		// present, it is encrypted as in the other builders.
		if (TextUtils.isEmpty(app.getBaseBean().getPhoneNum())) {
			login.setPhoneNum(null);
		} else {
			login.setPhoneNum(encryptManager.getEncryptDES(app.getBaseBean()
					.getPhoneNum()));
		}

		login.setSign(SignUtil.signNature(encryptManager, login, new String[]{"phoneNum"}));

		Gson gson = new Gson();
		return gson.toJson(login);
	}

	/** 收款 */
	// * funCode 5001
	public static String getReciveAmt(BaseApplaction app,
			EncryptManager encryptManager, String amt, String source) {
		// amt and source are both DES-encrypted and signed, so the exact string the caller passes
		// matters. For example, "10" and "10.00" give different ciphertexts and different sign
		// input.
		RequestParamsReciveAmt reciveAmt = new RequestParamsReciveAmt();
		fillCommonParams(app, reciveAmt, encryptManager, "5001");

		reciveAmt.setPhoneNum(encryptManager.getEncryptDES(app.getBaseBean()
				.getPhoneNum()));
		reciveAmt.setSource(encryptManager.getEncryptDES(source));
		reciveAmt.setAmt(encryptManager.getEncryptDES(amt));
		// pid goes in clear from BaseBean and is not in the key list.
		reciveAmt.setPid(app.getBaseBean().getPid());

		String[] keys = new String[] { "source", "amt", "phoneNum" };
		reciveAmt.setSign(SignUtil.signNature(encryptManager, reciveAmt, keys));

		Gson gson = new Gson();
		return gson.toJson(reciveAmt);
	}

	/** 被扫支付 */
	// * funCode 5002
	public static String getScanReciveAmt(BaseApplaction app,
			EncryptManager encryptManager, String amt, String authCode,
			String source) {
		// Same as getReciveAmt, plus authCode. authCode is also DES-encrypted and added as a
		// fourth signed key.
		RequestParamsReciveAmt reciveAmt = new RequestParamsReciveAmt();
		fillCommonParams(app, reciveAmt, encryptManager, "5002");

		reciveAmt.setPhoneNum(encryptManager.getEncryptDES(app.getBaseBean()
				.getPhoneNum()));
		reciveAmt.setAmt(encryptManager.getEncryptDES(amt));
		reciveAmt.setAuthCode(encryptManager.getEncryptDES(authCode));
		reciveAmt.setSource(encryptManager.getEncryptDES(source));
		reciveAmt.setPid(app.getBaseBean().getPid());

		String[] keys = new String[] { "source", "amt", "phoneNum", "authCode" };
		reciveAmt.setSign(SignUtil.signNature(encryptManager, reciveAmt, keys));

		Gson gson = new Gson();
		return gson.toJson(reciveAmt);
	}

	/** 获取支付渠道 */
	// * funcode 1010
	public static String getPayChannel(BaseApplaction app,
			EncryptManager encryptManager) {
		// Only the BaseBean phone is added, unencrypted, and the sign call gets null keys.
		RequestParamsReciveAmt reciveAmt = new RequestParamsReciveAmt();
		fillCommonParams(app, reciveAmt, encryptManager, "1010");

		reciveAmt.setPhoneNum(app.getBaseBean().getPhoneNum());

		reciveAmt.setSign(SignUtil.signNature(encryptManager, reciveAmt, null));

		Gson gson = new Gson();
		return gson.toJson(reciveAmt);
	}

	/** 账单中心 */
	// * funcode 8002
	public static String getBillcenterList(BaseApplaction app,
			EncryptManager encryptManager, String date, String state,
			String pageSize, String currentPage, String orderId) {
		// date, state, pageSize, currentPage and orderId are filters sent as given. Only phoneNum
		// is signed, so those filters do not enter the signature input.
		RequestParamsBillCenter reciveAmt = new RequestParamsBillCenter();
		fillCommonParams(app, reciveAmt, encryptManager, "8002");

		reciveAmt.setPhoneNum(encryptManager.getEncryptDES(app.getBaseBean()
				.getPhoneNum()));

		reciveAmt.setCurrentPage(currentPage);
		reciveAmt.setDate(date);
		reciveAmt.setState(state);
		reciveAmt.setPageSize(pageSize);
		reciveAmt.setOrderId(orderId);

		String[] keys = new String[] { "phoneNum" };
		reciveAmt.setSign(SignUtil.signNature(encryptManager, reciveAmt, keys));

		Gson gson = new Gson();
		return gson.toJson(reciveAmt);
	}

	/** 获取商户提现信息 */
	// * funCode 9002
	public static String getTixianFengkong(BaseApplaction app,
			EncryptManager encryptManager) {
		// Same phone-only body as getMymerchant, under funCode 9002.
		RequestParamsLogin req = new RequestParamsLogin();
		fillCommonParams(app, req, encryptManager, "9002");
		req.setPhoneNum(encryptManager.getEncryptDES(app.getBaseBean()
				.getPhoneNum()));

		String[] keys = new String[] { "phoneNum" };
		req.setSign(SignUtil.signNature(encryptManager, req, keys));

		Gson gson = new Gson();
		return gson.toJson(req);
	}

	/** 提现 */
	// * funCode 9003
	public static String getTixain(BaseApplaction app,
			EncryptManager encryptManager, String cashAmt) {
		// cashAmt is DES-encrypted and signed together with the BaseBean phone. As with
		// getReciveAmt, the caller's exact amount string is what gets encrypted.
		RequestParamsTixian req = new RequestParamsTixian();
		fillCommonParams(app, req, encryptManager, "9003");
		req.setCashAmt(encryptManager.getEncryptDES(cashAmt));
		req.setPhoneNum(encryptManager.getEncryptDES(app.getBaseBean()
				.getPhoneNum()));

		String[] keys = new String[] { "cashAmt", "phoneNum" };
		req.setSign(SignUtil.signNature(encryptManager, req, keys));

		Gson gson = new Gson();
		return gson.toJson(req);
	}

	/** 提现记录列表 */
	// * funCode 9004
	public static String getTixianRecord(BaseApplaction app,
			EncryptManager encryptManager, String dateType, String state,
			String pageSize, String currentPage) {
		// dateType, state and the paging values go in clear; only phoneNum is signed.
		RequestParamsTixianRecord req = new RequestParamsTixianRecord();
		fillCommonParams(app, req, encryptManager, "9004");

		req.setPhoneNum(encryptManager.getEncryptDES(app.getBaseBean()
				.getPhoneNum()));
		req.setPageSize(pageSize);
		req.setCurrentPage(currentPage);
		req.setDateType(dateType);
		req.setState(state);

		String[] keys = new String[] { "phoneNum" };
		req.setSign(SignUtil.signNature(encryptManager, req, keys));

		Gson gson = new Gson();
		return gson.toJson(req);
	}

	/** 分润明细列表 */
	// * funCode 9007
	public static String getMonthprofit(BaseApplaction app,
			EncryptManager encryptManager, String shareType,
			String directType, String pageSize, String currentPage) {
		// shareType and the paging values go in clear and are not signed, while directType is
		// signed together with the encrypted phone.
		RequestParamsMonthProfit req = new RequestParamsMonthProfit();
		fillCommonParams(app, req, encryptManager, "9007");

		req.setPhoneNum(encryptManager.getEncryptDES(app.getBaseBean()
				.getPhoneNum()));

		req.setShareType(shareType);
		req.setDirectType(directType);
		req.setCurrentPage(currentPage);
		req.setPageSize(pageSize);

		String[] keys = new String[] { "phoneNum", "directType" };
		req.setSign(SignUtil.signNature(encryptManager, req, keys));

		Gson gson = new Gson();
		return gson.toJson(req);
	}

	/** 用户层级查询 */
	// * funCode 9008
	public static String getUserLeveNum(BaseApplaction app,
			EncryptManager encryptManager, String lowPhoneNum) {
		// Both the logged-in phone from BaseBean and the queried lowPhoneNum are DES-encrypted,
		// and both are signed.
		ResquestParamsUserDetail req = new ResquestParamsUserDetail();
		fillCommonParams(app, req, encryptManager, "9008");

		req.setPhoneNum(encryptManager.getEncryptDES(app.getBaseBean()
				.getPhoneNum()));
		req.setLowPhoneNum(encryptManager.getEncryptDES(lowPhoneNum));

		String[] keys = new String[] { "phoneNum", "lowPhoneNum" };
		req.setSign(SignUtil.signNature(encryptManager, req, keys));

		Gson gson = new Gson();
		return gson.toJson(req);
	}

	/** 为用户升级商户信息修改页面内容 */
	// * funCode 9010
	public static String getUpProfiInfo(BaseApplaction app,
			EncryptManager encryptManager) {
		// Same phone-only body as getMymerchant, under funCode 9010.
		RequestParamsLogin login = new RequestParamsLogin();
		fillCommonParams(app, login, encryptManager, "9010");

		login.setPhoneNum(encryptManager.getEncryptDES(app.getBaseBean()
				.getPhoneNum()));

		login.setSign(SignUtil.signNature(encryptManager, login, new String[]{"phoneNum"}));

		Gson gson = new Gson();
		return gson.toJson(login);
	}

	/** 获取升级页面内容（商户升级） */
	// * funCode 3010
	public static String getUpgradeMsg(BaseApplaction app,
			EncryptManager encryptManager) {

		// Same phone-only body as getMymerchant, under funCode 3010.
		RequestParamsLogin req = new RequestParamsLogin();
		fillCommonParams(app, req, encryptManager, "3010");
		req.setPhoneNum(encryptManager.getEncryptDES(app.getBaseBean()
				.getPhoneNum()));

		String[] keys = new String[] { "phoneNum" };
		req.setSign(SignUtil.signNature(encryptManager, req, keys));

		Gson gson = new Gson();
		return gson.toJson(req);
	}

	/** 用户升级商户接口，是否升级界面显示 */
	// * funCode 3007
	public static String getLeveNum(BaseApplaction app,
			EncryptManager encryptManager) {

		// Same phone-only body as getMymerchant, under funCode 3007.
		RequestParamsLogin req = new RequestParamsLogin();
		fillCommonParams(app, req, encryptManager, "3007");
		req.setPhoneNum(encryptManager.getEncryptDES(app.getBaseBean()
				.getPhoneNum()));

		String[] keys = new String[] { "phoneNum" };
		req.setSign(SignUtil.signNature(encryptManager, req, keys));

		Gson gson = new Gson();
		return gson.toJson(req);
	}

	/** 获取渠道经理分润优惠等级接口 */
	// * funCode 7003
	public static String getLimit(BaseApplaction app,
			EncryptManager encryptManager, String phoneNum) {
		// phoneNum is the caller's argument, set unencrypted, and signNature gets no key list.
		RequestParamsGetLimit req = new RequestParamsGetLimit();
		fillCommonParams(app, req, encryptManager, "7003");
		req.setPhoneNum(phoneNum);
		req.setSign(SignUtil.signNature(encryptManager, req, null));

		Gson gson = new Gson();
		return gson.toJson(req);
	}

	/** 撤销交易 */
	// * funCode 5009
	public static String getRevokeNet(BaseApplaction app,
			EncryptManager encryptManager, String orderId) {
		// orderId goes in clear but is signed, together with the encrypted BaseBean phone.
		RequestParamsRevoke req = new RequestParamsRevoke();
		fillCommonParams(app, req, encryptManager, "5009");
		req.setPhoneNum(encryptManager.getEncryptDES(app.getBaseBean()
				.getPhoneNum()));
		req.setOrderId(orderId);

		String[] keys = new String[] { "phoneNum", "orderId" };
		req.setSign(SignUtil.signNature(encryptManager, req, keys));
		Gson gson = new Gson();
		return gson.toJson(req);
	}

	/** 所有银行信息=>省市 */
	// * funCode 1006
	public static String getCityInfo(BaseApplaction app,
			EncryptManager encryptManager, String provId) {
		// provId is the only request-specific field. It is sent as given and signed.
		RequestParamsCity req = new RequestParamsCity();
		fillCommonParams(app, req, encryptManager, "1006");

		req.setProvId(provId);

		String[] keys = new String[] { "provId" };
		req.setSign(SignUtil.signNature(encryptManager, req, keys));
		Gson gson = new Gson();
		return gson.toJson(req);
	}

	/** 获取银行信息列表=》支行 */
	// * funCode 1008
	public static String getBankInfo(BaseApplaction app,
			EncryptManager encryptManager, String bankId, String cityId) {
		// bankId and cityId are both Strings, in that order in the signature, and both are sent as
		// given and signed. A swapped call still compiles.
		RequestParamZhihang req = new RequestParamZhihang();
		fillCommonParams(app, req, encryptManager, "1008");
		req.setCityId(cityId);
		req.setBankId(bankId);

		String[] keys = new String[] { "bankId", "cityId" };
		req.setSign(SignUtil.signNature(encryptManager, req, keys));
		Gson gson = new Gson();
		return gson.toJson(req);
	}

	/** 获取银行信息列表=》银行=》所有银行信息 */
	// * funCode 1007
	public static String getAllBankInfo(BaseApplaction app,
			EncryptManager encryptManager) {
		// Common fields only, as in getProvinceInfo.
		BaseRequestParams req = new BaseRequestParams();
		fillCommonParams(app, req, encryptManager, "1007");
		req.setSign(SignUtil.signNature(encryptManager, req, null));
		Gson gson = new Gson();
		return gson.toJson(req);
	}

	/** 下载二维码 */
	// * funCode 1009
	public static String getDowloadCode(BaseApplaction app,
			EncryptManager encryptManager) {
		// Common fields only, as in getProvinceInfo.
		BaseRequestParams req = new BaseRequestParams();
		fillCommonParams(app, req, encryptManager, "1009");
		req.setSign(SignUtil.signNature(encryptManager, req, null));
		Gson gson = new Gson();
		return gson.toJson(req);
	}

	/** 获取推广记录 */
	// * funCode 4001
	public static String getRecord(BaseApplaction app,
			EncryptManager encryptManager, String type, String funcode) {
		// funcode comes from the caller, so this single builder serves more than one function.
		// phoneNum is always the encrypted BaseBean phone.
		RequestParamsRecord requestParamsRecord = new RequestParamsRecord();
		fillCommonParams(app, requestParamsRecord, encryptManager, funcode);
		requestParamsRecord.setType(type);
		requestParamsRecord.setPhoneNum(encryptManager.getEncryptDES(app
				.getBaseBean().getPhoneNum()));
		String[] keys;
		// The key list depends on the funcode. For "4001" only phoneNum is signed, while any other
		// value, including null (TextUtils.equals returns false when only one side is null), also
		// signs type.
		if (TextUtils.equals("4001", funcode)) {
			keys = new String[] { "phoneNum" };
			requestParamsRecord.setSign(SignUtil.signNature(encryptManager,
					requestParamsRecord, keys));
			Gson gson = new Gson();
			return gson.toJson(requestParamsRecord);
		} else {
			keys = new String[] { "phoneNum", "type" };
			requestParamsRecord.setSign(SignUtil.signNature(encryptManager,
					requestParamsRecord, keys));
			Gson gson = new Gson();
			return gson.toJson(requestParamsRecord);
		}
	}

	/** 信用卡积分 */
	// * funCode 6002
	public static String getCredentials(BaseApplaction app,
			EncryptManager encryptManager, String levelId, String orderAmt,
			String phoneNum, String type) {
		// phoneNum is the caller's argument, not the BaseBean phone. orderAmt and phoneNum are
		// encrypted, levelId goes in clear, and all three are signed, while type is sent in clear
		// outside the key list.
		RequestParamsGetCredit req = new RequestParamsGetCredit();
		fillCommonParams(app, req, encryptManager, "6002");

		req.setLevelId(levelId);
		req.setOrderAmt(encryptManager.getEncryptDES(orderAmt));
		req.setPhoneNum(encryptManager.getEncryptDES(phoneNum));
		req.setType(type);

		String[] keys = new String[] { "levelId", "orderAmt", "phoneNum" };
		req.setSign(SignUtil.signNature(encryptManager, req, keys));
		Gson gson = new Gson();
		return gson.toJson(req);
	}

	// * funCode 3009
	public static String getPerfectInfo(BaseApplaction app,
			EncryptManager encryptManager, String phoneNum) {
		// Same shape as getLaterFen, under funCode 3009, with the caller's phone encrypted and
		// signed.
		RequestparamsGetQRCode req = new RequestparamsGetQRCode();
		fillCommonParams(app, req, encryptManager, "3009");

		req.setPhoneNum(encryptManager.getEncryptDES(phoneNum));

		String[] keys = new String[] { "phoneNum" };
		req.setSign(SignUtil.signNature(encryptManager, req, keys));
		Gson gson = new Gson();
		return gson.toJson(req);
	}

	/** 我的信息(审核状态、等级、未读消息数) */
	// * funCode 3011
	public static String getmyInfo(BaseApplaction app,
			EncryptManager encryptManager, String phoneNum) {
		// Same shape as getLaterFen, under funCode 3011. The phone comes from the caller, not from
		// BaseBean.
		RequestparamsGetQRCode req = new RequestparamsGetQRCode();
		fillCommonParams(app, req, encryptManager, "3011");

		req.setPhoneNum(encryptManager.getEncryptDES(phoneNum));

		String[] keys = new String[] { "phoneNum" };
		req.setSign(SignUtil.signNature(encryptManager, req, keys));
		Gson gson = new Gson();
		return gson.toJson(req);
	}
}
