// Stand-in for the merchant backend (the server behind Constant.MOBILE_FRONT): a small HTTP server on this machine.
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Answers the app's JSON requests (GET .../fvp-qp/qp.do?reqJson=...) funCode by funCode on an in-memory store.
 * Each request carries a 3DES session key wrapped with this server's RSA public key (mobKey); the server unwraps it,
 * checks the request's sign, decrypts the fields it needs, and signs its answer with the same session key.
 */
public class BackendServer {

	/** Private half of the key pair whose public half EncryptManager carries. */
	private static final String PRIVATE_KEY = "MIICeAIBADANBgkqhkiG9w0BAQEFAASCAmIwggJeAgEAAoGBALe+j+ub3NCPEXw5dZTXs89q2vtvY3uI6SC9J6ZxZVMpYk6i/tKLdHjLNXVKzTdbQxpbVrve3RcyEntmhH6zloNUIwgDJnygUcAFPVdDp4kdbMW8NjoiAuwXHAugZICWHrqzQr9Nrv8DOcAtV9j14RGoeVoJGZN9acGZoKSY6HihAgMBAAECgYAbk7It/lqJwq8xIb6P9D+8ZaEwE2uu4sF6dGk7BdHbRV7HxpbQKrX0WytOy0c5g6zyi7rcv3oXPSCg/KXuDi4MjlDeBtupWY0GDRHcAjuYHXmp32/BfLLkftEraELz5bCSdyPAR0kXWNcC5ZeNTWTzLGnxmpI/NpFIp+vUej9RAQJBAPMpasyoQMufLyHo0CwuBT6wwrllkBNeyKWhM7zYfwspaGfgD+oY0KZOl1RYd+twTzIOuh2v7a7HPX4NBwnUjekCQQDBcg6ycOcOT6yhVBVMybiFQokSmNa1GVUO2Mtb1WXIDp2SVDq1sROOntsQUacUlZlN/meVhyrwdO/ufEj4O0n5AkEAyNWveSOKiOOMOTSiI6tK97Fk0124Ntd1X5+aLOKfY6eqrQjZ/B7Mzl9hC/AZ8+KJ9q1FOVniNRYoiuDVrF/baQJBAL23sLZMiC6+8R1fq2wdwfvfnzM/9gKyj3r6H6c3CJVF0D+8n7+lpPqQzWOZ0PUdKrcVNF2vrOsapF0OQzpAW3ECQQDFANKCQwJtHlJAzP/cbd0IQbKR2K3uUeFZb+VrjVC3CvOjQbcvPJZu3uipn+/giJO1sE57otgCkCvMhQx9EVXf";

	/** Answers one funCode. */
	public interface Handler {
		JsonObject handle(Request request);
	}

	/** A decoded request: its JSON and its session key. */
	public static class Request {
		public final JsonObject json;
		public final String pingKey;

		Request(JsonObject json, String pingKey) {
			this.json = json;
			this.pingKey = pingKey;
		}

		public String get(String name) {
			JsonElement value = json.get(name);
			return value == null || value.isJsonNull() ? null : value.getAsString();
		}

		/** A field the app sent 3DES-encrypted, in plain text. */
		public String plain(String name) {
			String value = get(name);
			return value == null || value.isEmpty() ? value : des3(Cipher.DECRYPT_MODE, pingKey, value);
		}

		/** Text encrypted with the session key, for fields the app decrypts. */
		public String enc(String value) {
			return value == null ? null : des3(Cipher.ENCRYPT_MODE, pingKey, value);
		}
	}

	private static BackendServer running;

	public final Store store = new Store();
	/** Reference data (banks, regions, levels, fees, adverts, pay channels) from reference.json beside this file. */
	public final JsonObject reference;
	/** The newest app version this backend knows; an older app is offered an update. */
	public String latestVersion = "1.6.6";
	/** Set by a test: the update offered must be installed (isUpVersion "1"). */
	public boolean forcedUpdate;
	private final String baseUrl;
	private final HttpServer server;
	private final Map<String, Handler> handlers = new HashMap<>();
	/** Per funCode: the fields (besides funCode and seq) that the app signs in its request. */
	private final Map<String, String[]> requestSignKeys = new HashMap<>();
	/** Per funCode: the fields (besides funCode, seq and retCode) that the app verifies in the answer. */
	private final Map<String, String[]> responseSignKeys = new HashMap<>();

	private BackendServer(String baseUrl) throws IOException {
		this.baseUrl = baseUrl;
		reference = JsonParser.parseString(new String(Files.readAllBytes(
				Paths.get("stubs/java/standin/backend/reference.json")), StandardCharsets.UTF_8)).getAsJsonObject();
		URI uri = URI.create(baseUrl);
		server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
		server.createContext("/fvp-qp/qp.do", this::serveJson);
		server.createContext("/download/", this::serveDownload);
		register("2001", new String[] { "appVersion", "osType", "userType" }, null, this::version);
		AccountService.register(this);
		PayService.register(this);
		MineService.register(this);
		MessageService.register(this);
		ProfitService.register(this);
		UpgradeService.register(this);
		MerchantService.register(this);
		BillService.register(this);
		server.start();
	}

	/** Starts the server on the host and port of the app's mobile_host once per process, and clears its store. */
	public static synchronized BackendServer start(String mobileHost) throws IOException {
		if (running == null) {
			running = new BackendServer(mobileHost);
		}
		running.store.clear();
		running.latestVersion = "1.6.6";
		running.forcedUpdate = false;
		return running;
	}

	public void register(String funCode, String[] requestKeys, String[] responseKeys, Handler handler) {
		handlers.put(funCode, handler);
		requestSignKeys.put(funCode, requestKeys);
		responseSignKeys.put(funCode, responseKeys);
	}

	/** Serves a further path of this server (e.g. the advert images). */
	public void serve(String path, HttpHandler handler) {
		server.createContext(path, handler);
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	// 2001 版本检查
	private JsonObject version(Request request) {
		JsonObject answer = new JsonObject();
		if (compareVersions(request.get("appVersion"), latestVersion) >= 0) {
			return failure("9987", "该版本为最新版本");
		}
		answer.addProperty("isUpVersion", forcedUpdate ? "1" : "0");
		answer.addProperty("newVersion", latestVersion);
		answer.addProperty("osType", request.get("osType"));
		answer.addProperty("verDesc", "新版本 " + latestVersion);
		answer.addProperty("downloadUrl", baseUrl + "/download/app-" + latestVersion + ".apk");
		return answer;
	}

	static int compareVersions(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int left = i < x.length ? Integer.parseInt(x[i]) : 0;
			int right = i < y.length ? Integer.parseInt(y[i]) : 0;
			if (left != right) {
				return Integer.compare(left, right);
			}
		}
		return 0;
	}

	public static JsonObject failure(String retCode, String retMsg) {
		JsonObject answer = new JsonObject();
		answer.addProperty("retCode", retCode);
		answer.addProperty("retMsg", retMsg);
		return answer;
	}

	private void serveJson(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		String reqJson = query.substring(query.indexOf("reqJson=") + "reqJson=".length());
		reqJson = URLDecoder.decode(URLDecoder.decode(reqJson, "UTF-8"), "UTF-8");
		answer(exchange, JsonParser.parseString(reqJson).getAsJsonObject());
	}

	/** Checks one request (the JSON of reqJson), has its funCode's handler answer it, and sends the signed answer. */
	void answer(HttpExchange exchange, JsonObject json) throws IOException {
		String funCode = json.get("funCode").getAsString();
		String pingKey = unwrapKey(json.get("mobKey").getAsString());
		Request request = new Request(json, pingKey);
		JsonObject answer;
		Handler handler = handlers.get(funCode);
		if (handler == null) {
			answer = failure("9999", "不支持的交易");
		} else if (!sign(json, pingKey, new String[] { "funCode", "seq" }, requestSignKeys.get(funCode))
				.equals(request.get("sign"))) {
			answer = failure("9998", "验签失败");
		} else {
			answer = handler.handle(request);
		}
		if (!answer.has("retCode")) {
			answer.addProperty("retCode", "0000");
			answer.addProperty("retMsg", "成功");
		}
		answer.addProperty("funCode", funCode);
		answer.addProperty("seq", request.get("seq"));
		answer.addProperty("sign", sign(answer, pingKey, new String[] { "funCode", "seq", "retCode" },
				responseSignKeys.get(funCode)));
		System.out.println("backend " + funCode + " -> " + answer);
		send(exchange, "application/json;charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** Serves the update package that a version offer points at. */
	private void serveDownload(HttpExchange exchange) throws IOException {
		byte[] body = new byte[64 * 1024];
		Arrays.fill(body, (byte) 'A');
		send(exchange, "application/vnd.android.package-archive", body);
	}

	static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** The app's BASE64Util breaks lines every 76 characters, so its Base64 is read as MIME. */
	private static String unwrapKey(String mobKey) {
		try {
			PrivateKey key = KeyFactory.getInstance("RSA")
					.generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.DECRYPT_MODE, key);
			return new String(cipher.doFinal(Base64.getMimeDecoder().decode(mobKey)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new IllegalArgumentException("mobKey", e);
		}
	}

	static String des3(int mode, String key, String text) {
		try {
			Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "DESede"));
			if (mode == Cipher.ENCRYPT_MODE) {
				return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
			}
			return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new IllegalArgumentException("3DES", e);
		}
	}

	/** MD5 over the named fields sorted by name, as k=v&...&key=sessionKey, in upper-case hex. */
	static String sign(JsonObject json, String pingKey, String[] base, String[] keys) {
		TreeSet<String> names = new TreeSet<>(Arrays.asList(base));
		if (keys != null) {
			names.addAll(Arrays.asList(keys));
		}
		StringBuilder text = new StringBuilder();
		for (String name : names) {
			JsonElement value = json.get(name);
			text.append(name).append('=').append(value == null || value.isJsonNull() ? "" : value.getAsString()).append('&');
		}
		text.append("key=").append(pingKey);
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02X", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
