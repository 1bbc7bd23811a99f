// Stand-in for the merchant backend: its account funCodes.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;

/**
 * Account funCodes of the backend stand-in: log-in, SMS codes, registration, password reset, adverts, my info.
 * Its SMS gateway is a plain stand-in: a sent code is kept in {@link Store#smsCodes} and printed.
 */
final class AccountService {

	/** The organisation's service phone that log-in hands to the app (linkPhone). */
	private static final String SERVICE_PHONE = "13800000000";
	private static final SecureRandom RANDOM = new SecureRandom();

	private AccountService() {
	}

	static void register(BackendServer server) {
		Store store = server.store;
		server.register("1012", new String[] { "password", "phoneNum", "loginType" },
				new String[] { "level", "processAduit", "id", "isBind" }, request -> login(store, request));
		server.register("1001", new String[] { "phoneNum", "type" }, null, request -> sendCode(store, request));
		server.register("1011", new String[] { "code", "phoneNum" }, null, request -> checkCode(store, request));
		server.register("0001", new String[] { "phoneNum", "pwd", "tjUserPhone" }, null,
				request -> registerUser(store, request));
		server.register("3006", new String[] { "code", "newPwd", "phoneNum" }, null,
				request -> resetPassword(store, request));
		server.register("3011", new String[] { "phoneNum" }, null, request -> myInfo(store, request));
		server.register("8003", null, null, request -> adverts(server, request));
		server.serve("/img/", AccountService::serveImage);
	}

	// 1012 登录：loginType "0" 手机号+密码，"1" 微信授权码
	private static JsonObject login(Store store, BackendServer.Request request) {
		Store.User user;
		String openId = null;
		if ("1".equals(request.get("loginType"))) {
			// 授权码代表一个微信 openId
			openId = "openid-" + request.get("code");
			user = null;
			for (Store.User each : store.users.values()) {
				if (openId.equals(each.openId)) {
					user = each;
				}
			}
			if (user == null) {
				JsonObject answer = new JsonObject();
				answer.addProperty("id", "");
				answer.addProperty("level", "");
				answer.addProperty("processAduit", "0");
				answer.addProperty("isBind", "0");
				answer.addProperty("openId", request.enc(openId));
				return answer;
			}
		} else {
			user = store.users.get(request.plain("phoneNum"));
			if (user == null || !user.password.equals(request.plain("password"))) {
				return BackendServer.failure("1012", "手机号或密码错误");
			}
		}
		JsonObject answer = userAnswer(user);
		answer.addProperty("isBind", "1");
		answer.addProperty("openId", request.enc(user.openId == null ? "" : user.openId));
		answer.addProperty("orgId", user.orgId);
		answer.addProperty("linkPhone", SERVICE_PHONE);
		return answer;
	}

	private static JsonObject userAnswer(Store.User user) {
		JsonObject answer = new JsonObject();
		answer.addProperty("id", user.phoneNum);
		answer.addProperty("level", user.level);
		answer.addProperty("levelStr", user.levelStr);
		answer.addProperty("processAduit", user.processAduit);
		return answer;
	}

	// 1001 发短信验证码：type "0" 注册，"1" 找回密码，"2" 微信用户绑定手机
	private static JsonObject sendCode(Store store, BackendServer.Request request) {
		String phone = request.plain("phoneNum");
		boolean registered = store.users.containsKey(phone);
		if ("1".equals(request.get("type")) && !registered) {
			return BackendServer.failure("1001", "该手机号未注册");
		}
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		store.smsCodes.put(phone, code);
		System.out.println("SMS to " + phone + ": " + code);
		JsonObject answer = new JsonObject();
		answer.addProperty("isUser", registered ? "1" : "0");
		return answer;
	}

	/** Whether the code is the phone's current SMS code; a matching code is used up. */
	private static boolean takeCode(Store store, String phone, String code) {
		if (code == null || code.isEmpty() || !code.equals(store.smsCodes.get(phone))) {
			return false;
		}
		store.smsCodes.remove(phone);
		return true;
	}

	// 1011 校验短信验证码
	private static JsonObject checkCode(Store store, BackendServer.Request request) {
		String phone = request.plain("phoneNum");
		if (!takeCode(store, phone, request.get("code"))) {
			return BackendServer.failure("1011", "验证码错误");
		}
		store.checkedPhones.add(phone);
		return new JsonObject();
	}

	// 0001 注册；带 openId 时为微信用户绑定手机号（已注册的手机号只绑定 openId）
	private static JsonObject registerUser(Store store, BackendServer.Request request) {
		String phone = request.plain("phoneNum");
		String openId = request.get("openId");
		Store.User user = store.users.get(phone);
		boolean binding = openId != null && !openId.isEmpty();
		if (user != null && !binding) {
			return BackendServer.failure("0001", "该手机号已注册");
		}
		if (!takeCode(store, phone, request.get("code"))) {
			return BackendServer.failure("0001", "验证码错误");
		}
		if (user == null) {
			user = new Store.User();
			user.phoneNum = phone;
			user.password = request.plain("pwd");
			String referrer = request.plain("tjUserPhone");
			user.referrer = referrer == null || referrer.isEmpty() ? null : referrer;
			user.orgId = request.get("orgId");
			user.registerTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			store.users.put(phone, user);
			store.addMessage(phone, "欢迎注册", "欢迎成为商户，完善资料并通过审核后即可收款。");
		}
		if (binding) {
			user.openId = openId;
		}
		return userAnswer(user);
	}

	// 3006 重置密码：带当前短信验证码，或该手机号刚通过 1011 校验（不带码）
	private static JsonObject resetPassword(Store store, BackendServer.Request request) {
		String phone = request.plain("phoneNum");
		Store.User user = store.users.get(phone);
		if (user == null) {
			return BackendServer.failure("3006", "该手机号未注册");
		}
		String code = request.get("code");
		boolean allowed = code == null || code.isEmpty() ? store.checkedPhones.remove(phone)
				: takeCode(store, phone, code);
		if (!allowed) {
			return BackendServer.failure("3006", "验证码错误");
		}
		user.password = request.plain("newPwd");
		return new JsonObject();
	}

	// 3011 我的信息
	private static JsonObject myInfo(Store store, BackendServer.Request request) {
		Store.User user = store.users.get(request.plain("phoneNum"));
		if (user == null) {
			return BackendServer.failure("3011", "该手机号未注册");
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("id", user.phoneNum);
		answer.addProperty("level", user.level);
		answer.addProperty("processAduit", user.processAduit);
		answer.addProperty("newsNum", String.valueOf(store.unread(user.phoneNum)));
		return answer;
	}

	// 8003 广告图：reference.json 的 adverts 按 type 列出图片名
	private static JsonObject adverts(BackendServer server, BackendServer.Request request) {
		JsonArray list = new JsonArray();
		JsonElement names = server.reference.getAsJsonObject("adverts").get(request.get("type"));
		if (names != null) {
			for (JsonElement name : names.getAsJsonArray()) {
				JsonObject item = new JsonObject();
				item.addProperty("imgUrl", server.getBaseUrl() + "/img/");
				item.addProperty("img", name.getAsString());
				list.add(item);
			}
		}
		JsonObject answer = new JsonObject();
		answer.add("newList", list);
		return answer;
	}

	/** An advert image: a small PNG in one colour, taken from its name. */
	private static void serveImage(HttpExchange exchange) throws IOException {
		BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
		String path = exchange.getRequestURI().getPath();
		Color color = new Color(path.hashCode() & 0xffffff);
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				image.setRGB(x, y, color.getRGB());
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		BackendServer.send(exchange, "image/png", png.toByteArray());
	}
}
