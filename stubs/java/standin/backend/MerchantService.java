// Stand-in for the merchant backend: its merchant-details funCodes (real-name verification, photos, bank branches).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Pattern;

/**
 * Merchant-details funCodes of the backend stand-in: photo upload (3002, multipart to /fvp-qp/upfile.do, served
 * back under /photo/), real-name details (3001, 3009), and the bank-branch picker's lists (1007, 1005, 1006, 1008)
 * from reference.json's "bankPicker".
 */
final class MerchantService {

	private MerchantService() {
	}

	static void register(BackendServer server) {
		Store store = server.store;
		JsonObject picker = server.reference.getAsJsonObject("bankPicker");
		server.serve("/fvp-qp/upfile.do", exchange -> upload(server, exchange));
		server.serve("/photo/", exchange -> {
			byte[] photo = store.photos.get(exchange.getRequestURI().getPath().substring("/photo/".length()));
			if (photo == null) {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
			} else {
				BackendServer.send(exchange, "image/jpeg", photo);
			}
		});
		// 3002 上传照片：保存图片，回文件名
		server.register("3002", null, null, request -> {
			String picture = request.get("picture_0");
			if (picture == null) {
				return BackendServer.failure("3002", "请上传图片");
			}
			String fileName;
			synchronized (store.photos) {
				fileName = "photo" + (store.photos.size() + 1) + ".jpg";
				store.photos.put(fileName, Base64.getDecoder().decode(picture));
			}
			JsonObject answer = new JsonObject();
			answer.addProperty("fileName", fileName);
			return answer;
		});
		server.register("3001", new String[] { "bankCard", "bankId", "bank_city_code", "bank_prov_code",
				"card_branch_bank", "idCard", "phoneNum" }, null, request -> perfect(store, request));
		server.register("3009", new String[] { "phoneNum" }, null, request -> details(server, request));
		server.register("1007", null, null, request -> list("bankList", picker.get("banks")));
		server.register("1005", null, null, request -> list("provList", picker.get("provinces")));
		server.register("1006", new String[] { "provId" }, null,
				request -> list("cityList", picker.getAsJsonObject("cities").get(request.get("provId"))));
		server.register("1008", new String[] { "bankId", "cityId" }, null, request -> {
			JsonArray branches = new JsonArray();
			for (JsonElement each : picker.getAsJsonArray("branches")) {
				JsonObject branch = each.getAsJsonObject();
				if (branch.get("bankId").getAsString().equals(request.get("bankId"))
						&& branch.get("cityId").getAsString().equals(request.get("cityId"))) {
					JsonObject item = new JsonObject();
					item.add("pmsBankNm", branch.get("pmsBankNm"));
					item.add("interBankNo", branch.get("interBankNo"));
					branches.add(item);
				}
			}
			return list("pmsBankList", branches);
		});
	}

	private static JsonObject list(String name, JsonElement items) {
		JsonObject answer = new JsonObject();
		answer.add(name, items == null ? new JsonArray() : items);
		return answer;
	}

	/** A multipart upload: its reqJson part is the request, its picture_0 part the photo (Base64 in the request). */
	private static void upload(BackendServer server, HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		// 首行即分隔行 "--boundary"
		String boundary = body.substring(0, body.indexOf("\r\n"));
		JsonObject json = null;
		String picture = null;
		for (String part : body.split(Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0) {
				continue;
			}
			String content = part.substring(head + 4, part.length() - 2);
			if (part.substring(0, head).contains("name=\"reqJson\"")) {
				json = JsonParser.parseString(URLDecoder.decode(content, "UTF-8")).getAsJsonObject();
			} else if (part.substring(0, head).contains("name=\"picture_0\"")) {
				picture = Base64.getEncoder().encodeToString(content.getBytes(StandardCharsets.ISO_8859_1));
			}
		}
		if (picture != null) {
			json.addProperty("picture_0", picture);
		}
		server.answer(exchange, json);
	}

	// 3001 完善资料：记下解密后的资料，照片都已上传时审核通过
	private static JsonObject perfect(Store store, BackendServer.Request request) {
		String phone = request.plain("phoneNum");
		Store.User user = store.users.get(phone);
		if (user == null) {
			return BackendServer.failure("3001", "该手机号未注册");
		}
		Store.Details details = new Store.Details();
		details.photos = new String[] { request.get("positive"), request.get("opposite"), request.get("groupPhoto"),
				request.get("cardIcon"), request.get("card_opposite") };
		for (String photo : details.photos) {
			if (photo == null || !store.photos.containsKey(photo)) {
				return BackendServer.failure("3001", "请上传对应图片");
			}
		}
		details.userName = request.get("userName");
		details.merName = request.get("merName");
		details.idCard = request.plain("idCard");
		details.bankCard = request.plain("bankCard");
		details.interBankNo = request.get("card_branch_bank");
		details.branchName = request.get("card_branch_name");
		store.details.put(phone, details);
		user.processAduit = "3";
		return new JsonObject();
	}

	// 3009 我的资料：身份证号、卡号用会话密钥加密，照片给出地址
	private static JsonObject details(BackendServer server, BackendServer.Request request) {
		Store.Details details = server.store.details.get(request.plain("phoneNum"));
		if (details == null) {
			details = new Store.Details();
			details.photos = new String[5];
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("userName", details.userName);
		answer.addProperty("merName", details.merName);
		answer.addProperty("certCode", request.enc(details.idCard));
		answer.addProperty("cardNo", request.enc(details.bankCard));
		answer.addProperty("openBank", details.branchName);
		String[] names = { "positive", "opposite", "meet", "cardPositive", "cardOpposite" };
		for (int i = 0; i < names.length; i++) {
			String photo = details.photos[i];
			answer.addProperty(names[i], photo == null ? null : server.getBaseUrl() + "/photo/" + photo);
		}
		return answer;
	}
}
