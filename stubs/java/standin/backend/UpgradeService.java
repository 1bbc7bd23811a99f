// Stand-in for the merchant backend: its level upgrade funCodes.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Level upgrade funCodes of the backend stand-in: the levels (3007, 3010, from reference.json's levels) and the
 * upgrade payment order (6002). An upgrade order stays unpaid: only a test's own call
 * ({@link Store#markUpgradePaid}) marks one paid, which raises the user's level.
 */
final class UpgradeService {

	private static int orderCount;

	private UpgradeService() {
	}

	static void register(BackendServer server) {
		Store store = server.store;
		// 3007 级别列表：高于用户当前级别的可升级
		server.register("3007", new String[] { "phoneNum" }, null, request -> levels(server, request, false));
		// 3010 升级信息：级别、费率、升级条件、当前级别
		server.register("3010", new String[] { "phoneNum" }, null, request -> levels(server, request, true));
		// 6002 升级支付：记下待支付的升级订单，回付款码链接
		server.register("6002", new String[] { "levelId", "orderAmt", "phoneNum" },
				new String[] { "notifyurl", "orderAmt", "orderId", "url" }, request -> {
					Store.User user = store.users.get(request.plain("phoneNum"));
					JsonObject level = level(server, request.get("levelId"));
					if (user == null || level == null) {
						return BackendServer.failure("6002", "没有该级别");
					}
					String amt = request.plain("orderAmt");
					if (new BigDecimal(amt).compareTo(new BigDecimal(level.get("upAmt").getAsString())) != 0) {
						return BackendServer.failure("6002", "升级金额不符");
					}
					Store.UpgradeOrder order = new Store.UpgradeOrder();
					order.orderId = "U" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
							+ String.format("%04d", nextCount());
					order.phoneNum = user.phoneNum;
					order.levelId = request.get("levelId");
					order.levelName = level.get("levelName").getAsString();
					order.amt = amt;
					store.upgradeOrders.add(order);
					JsonObject answer = new JsonObject();
					answer.addProperty("orderId", order.orderId);
					answer.addProperty("orderAmt", amt);
					answer.addProperty("url", server.getBaseUrl() + "/upgrade/" + order.orderId);
					answer.addProperty("notifyurl", server.getBaseUrl() + "/notify/" + order.orderId);
					return answer;
				});
	}

	private static synchronized int nextCount() {
		return ++orderCount;
	}

	/** The level of reference.json "levels" with this id, or null. */
	static JsonObject level(BackendServer server, String levelId) {
		for (JsonElement each : server.reference.getAsJsonArray("levels")) {
			if (each.getAsJsonObject().get("levelId").getAsString().equals(levelId)) {
				return each.getAsJsonObject();
			}
		}
		return null;
	}

	private static JsonObject levels(BackendServer server, BackendServer.Request request, boolean withRates) {
		Store.User user = server.store.users.get(request.plain("phoneNum"));
		if (user == null) {
			return BackendServer.failure(request.get("funCode"), "该手机号未注册");
		}
		JsonArray list = new JsonArray();
		for (JsonElement each : server.reference.getAsJsonArray("levels")) {
			JsonObject level = each.getAsJsonObject();
			String levelId = level.get("levelId").getAsString();
			JsonObject item = new JsonObject();
			item.addProperty("levelId", levelId);
			item.add("levelName", level.get("levelName"));
			item.addProperty("is_up", Integer.parseInt(levelId) > Integer.parseInt(user.level) ? "1" : "0");
			if (withRates) {
				item.addProperty("theLevelId", levelId.equals(user.level) ? "1" : "0");
				item.add("upAmt", level.get("upAmt"));
				item.add("userCount", level.get("userCount"));
				for (String name : new String[] { "feetype", "feeRate", "signleRule", "dayRule", "lowerlimit",
						"upperlimit", "settlement" }) {
					item.add(name, level.getAsJsonArray("payWayList").get(0).getAsJsonObject().get(name));
				}
			}
			list.add(item);
		}
		JsonObject answer = new JsonObject();
		answer.add("list", list);
		return answer;
	}
}
