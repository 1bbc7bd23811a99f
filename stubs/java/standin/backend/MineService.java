// Stand-in for the merchant backend: the my tab's funCodes.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * My-tab funCodes of the backend stand-in: a level's fee rates (3003, from reference.json's levels), my merchants
 * (3004) and their list (3005), both computed from registrations: a user registered with another's phone as
 * referrer is that one's direct referral, and the referrals of direct referrals are indirect.
 */
final class MineService {

	private MineService() {
	}

	static void register(BackendServer server) {
		Store store = server.store;
		// 3003 级别费率：支付方式费率、升级费用、直推人数条件
		server.register("3003", new String[] { "levelId" }, null, request -> {
			JsonObject level = UpgradeService.level(server, request.get("levelId"));
			if (level == null) {
				return BackendServer.failure("3003", "没有该级别");
			}
			JsonObject answer = new JsonObject();
			answer.add("payWayList", level.get("payWayList"));
			answer.add("upAmt", level.get("upAmt"));
			answer.add("userCount", level.get("userCount"));
			return answer;
		});
		// 3004 我的商户：级别、直接和间接推荐人数
		server.register("3004", new String[] { "phoneNum" }, new String[] { "directCount", "indirectCount", "level" },
				request -> {
					Store.User user = store.users.get(request.plain("phoneNum"));
					if (user == null) {
						return BackendServer.failure("3004", "该手机号未注册");
					}
					int indirect = 0;
					JsonArray direct = referrals(store, user.phoneNum);
					for (JsonElement each : direct) {
						indirect += referrals(store, each.getAsJsonObject().get("phoneNum").getAsString()).size();
					}
					JsonObject answer = new JsonObject();
					answer.addProperty("level", user.level);
					answer.addProperty("levelStr", user.levelStr);
					answer.addProperty("directCount", String.valueOf(direct.size()));
					answer.addProperty("indirectCount", String.valueOf(indirect));
					return answer;
				});
		// 3005 商户列表：直接推荐的商户
		server.register("3005", new String[] { "phoneNum" }, null, request -> {
			JsonObject answer = new JsonObject();
			answer.add("merList", referrals(store, request.plain("phoneNum")));
			return answer;
		});
	}

	/** The users registered with this phone as referrer: phone, registration time, audit state. */
	private static JsonArray referrals(Store store, String phone) {
		JsonArray list = new JsonArray();
		for (Store.User user : store.users.values()) {
			if (phone.equals(user.referrer)) {
				JsonObject item = new JsonObject();
				item.addProperty("phoneNum", user.phoneNum);
				item.addProperty("createTime", user.registerTime);
				item.addProperty("state", "0".equals(user.processAduit) ? "未完善" : "3".equals(user.processAduit)
						? "审核通过" : "5".equals(user.processAduit) ? "审核未通过" : "审核中");
				list.add(item);
			}
		}
		return list;
	}
}
