// Stand-in for the merchant backend: its profit, withdrawal and referral funCodes.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Profit funCodes of the backend stand-in: profit summary, withdrawal rules, withdrawals and their records,
 * referrals, month profit, a referral's chain and the level cards, all computed from the store.
 * A paid order gives the users above its payer (Store.User.referrer, up the chain) the fee-rate difference
 * (reference.json "levels", the rate of a level's first pay way): walking up from the payer, a user whose rate is
 * below the lowest rate met so far earns the amount times the difference. Profit of orders from before today can
 * be withdrawn; today's is in transit. A paid level upgrade gives the upgrading user's referrer the share
 * reference.json "upgradeShare" of its price. Trade volumes that qualify for a level are reference.json "upgradeTrade",
 * withdrawal rules "withdraw"; a withdrawal (9003) is recorded and lowers what can be withdrawn.
 */
final class ProfitService {

	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final String[] PHONE = { "phoneNum" };

	/** What one paid order or upgrade gives one user above its payer. */
	private static final class Share {
		/** When it was paid, yyyy-MM-dd HH:mm:ss. */
		final String time;
		final Store.User payer;
		final int depth;
		final BigDecimal amt;
		/** 交易分润 or 升级分润. */
		final String meno;

		Share(String time, Store.User payer, int depth, BigDecimal amt, String meno) {
			this.time = time;
			this.payer = payer;
			this.depth = depth;
			this.amt = amt;
			this.meno = meno;
		}
	}

	private ProfitService() {
	}

	static void register(BackendServer server) {
		// 9001 我的收益：余额、可提现、在途、总收益、本月收益、升级可增加的收益、各层拓展人数
		server.register("9001", PHONE, null, request -> withUser(server, request, user -> summary(server, request, user)));
		// 9002 提现规则（金额加密）
		server.register("9002", PHONE, null, request -> {
			JsonObject rules = server.reference.getAsJsonObject("withdraw");
			JsonObject answer = new JsonObject();
			for (String name : new String[] { "drawminamt", "drawmaxamt", "fee" }) {
				answer.addProperty(name, request.enc(rules.get(name).getAsString()));
			}
			answer.addProperty("accountTime", rules.get("accountTime").getAsString());
			return answer;
		});
		// 7003 结算提现规则（明文）
		server.register("7003", null, null, request -> server.reference.getAsJsonObject("withdraw").deepCopy());
		// 9003 提现：记下提现，可提现金额随之减少
		server.register("9003", new String[] { "cashAmt", "phoneNum" }, null,
				request -> withUser(server, request, user -> withdraw(server, request, user)));
		// 9004 提现记录：按月(dateType yyyy-MM)、状态(state "0" 全部)分页
		server.register("9004", PHONE, null, request -> withUser(server, request, user -> {
			List<JsonObject> rows = new ArrayList<>();
			for (Store.Withdrawal each : server.store.withdrawals) {
				if (each.phoneNum.equals(user.phoneNum) && each.appTime.startsWith(request.get("dateType"))
						&& ("0".equals(request.get("state")) || each.liqState.equals(request.get("state")))) {
					JsonObject row = new JsonObject();
					row.addProperty("amt", each.amt);
					row.addProperty("fee", each.fee);
					row.addProperty("liqAmt", yuan(new BigDecimal(each.amt).subtract(new BigDecimal(each.fee))));
					row.addProperty("appTime", each.appTime);
					row.addProperty("liqState", each.liqState);
					row.addProperty("liqTime", each.liqTime);
					rows.add(0, row);
				}
			}
			return page(request, "liqList", rows);
		}));
		// 9005 拓展用户：type 0 全部、1 直接、2 间接、3 隔代、4 四级以后
		server.register("9005", new String[] { "phoneNum", "type" }, null,
				request -> withUser(server, request, user -> referrals(server, request, user)));
		// 9007 本月分润明细：shareType 0 全部、1 交易、2 升级；directType 同 9005 的 type
		server.register("9007", new String[] { "phoneNum", "directType" }, null,
				request -> withUser(server, request, user -> monthShares(server, request, user)));
		// 9008 下级到我的一条推荐链，各人本月交易额
		server.register("9008", new String[] { "phoneNum", "lowPhoneNum" }, null,
				request -> withUser(server, request, user -> chain(server, request, user)));
		// 9010 当前级别、费率，每个级别一张卡
		server.register("9010", PHONE, null, request -> withUser(server, request, user -> levels(server, request, user)));
	}

	private interface UserHandler {
		JsonObject handle(Store.User user);
	}

	private static JsonObject withUser(BackendServer server, BackendServer.Request request, UserHandler handler) {
		Store.User user = server.store.users.get(request.plain("phoneNum"));
		return user == null ? BackendServer.failure("9000", "该手机号未注册") : handler.handle(user);
	}

	private static JsonObject summary(BackendServer server, BackendServer.Request request, Store.User user) {
		BigDecimal[] profit = profit(server, user);
		BigDecimal settled = profit[0];
		BigDecimal transit = profit[1];
		BigDecimal available = settled.subtract(withdrawn(server.store, user));
		BigDecimal month = monthProfit(server, user, user.level);
		BigDecimal upgradeMonth = BigDecimal.ZERO;
		for (Share share : upgradeShares(server, user)) {
			upgradeMonth = thisMonth(share.time) ? upgradeMonth.add(share.amt) : upgradeMonth;
		}
		JsonObject next = null;
		for (JsonElement level : server.reference.getAsJsonArray("levels")) {
			if (next == null && levelNumber(level.getAsJsonObject()) > Integer.parseInt(user.level)) {
				next = level.getAsJsonObject();
			}
		}
		int[] counts = new int[5];
		for (Store.User each : server.store.users.values()) {
			int depth = depth(server.store, each, user);
			if (depth > 0) {
				counts[0]++;
				counts[Math.min(depth, 4)]++;
			}
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("balance", request.enc(yuan(available.add(transit))));
		answer.addProperty("amt", request.enc(yuan(available)));
		answer.addProperty("zaituAmt", request.enc(yuan(transit)));
		answer.addProperty("allShareAmt", request.enc(yuan(settled.add(transit))));
		answer.addProperty("totleAmt", yuan(month.add(upgradeMonth)));
		answer.addProperty("ordShareAmt", request.enc(yuan(month)));
		answer.addProperty("upShareAmt", request.enc(yuan(upgradeMonth)));
		String nextId = next == null ? user.level : next.get("levelId").getAsString();
		answer.addProperty("upAmt", request.enc(yuan(monthProfit(server, user, nextId).subtract(month))));
		answer.addProperty("nextLevelName", level(server, nextId).get("levelName").getAsString());
		answer.addProperty("directNum", String.valueOf(counts[0]));
		for (int i = 1; i <= 4; i++) {
			answer.addProperty("pNum" + i, String.valueOf(counts[i]));
		}
		answer.addProperty("isDisplay", "1");
		return answer;
	}

	private static JsonObject withdraw(BackendServer server, BackendServer.Request request, Store.User user) {
		JsonObject rules = server.reference.getAsJsonObject("withdraw");
		BigDecimal cash;
		try {
			cash = new BigDecimal(request.plain("cashAmt"));
		} catch (RuntimeException e) {
			return BackendServer.failure("9003", "提现金额有误");
		}
		BigDecimal available = profit(server, user)[0].subtract(withdrawn(server.store, user));
		if (cash.signum() <= 0 || cash.compareTo(available) > 0) {
			return BackendServer.failure("9003", "提现金额不能大于可提现金额");
		}
		if (cash.compareTo(new BigDecimal(rules.get("drawminamt").getAsString())) < 0) {
			return BackendServer.failure("9003", "提现不能小于最低限额");
		}
		if (cash.compareTo(new BigDecimal(rules.get("drawmaxamt").getAsString())) > 0) {
			return BackendServer.failure("9003", "提现不能大于最高限额");
		}
		Store.Withdrawal withdrawal = new Store.Withdrawal();
		withdrawal.phoneNum = user.phoneNum;
		withdrawal.amt = yuan(cash);
		withdrawal.fee = rules.get("fee").getAsString();
		withdrawal.appTime = LocalDateTime.now().format(TIME);
		server.store.withdrawals.add(withdrawal);
		return new JsonObject();
	}

	private static JsonObject referrals(BackendServer server, BackendServer.Request request, Store.User user) {
		List<Store.User> below = new ArrayList<>();
		for (Store.User each : server.store.users.values()) {
			if (atDepth(depth(server.store, each, user), request.get("type"))) {
				below.add(each);
			}
		}
		below.sort(Comparator.comparing((Store.User each) -> String.valueOf(each.registerTime)).reversed()
				.thenComparing(each -> each.phoneNum));
		List<JsonObject> rows = new ArrayList<>();
		for (Store.User each : below) {
			int direct = 0;
			for (Store.User other : server.store.users.values()) {
				direct += each.phoneNum.equals(other.referrer) ? 1 : 0;
			}
			JsonObject row = new JsonObject();
			row.addProperty("phoneNum", each.phoneNum);
			row.addProperty("isZhijie", depth(server.store, each, user) == 1 ? "1" : "0");
			row.addProperty("directNum", String.valueOf(direct));
			row.addProperty("regTime", each.registerTime);
			row.addProperty("regState", each.processAduit);
			row.addProperty("type", each.level);
			row.addProperty("imgUrl", "");
			row.addProperty("levelImgUrl", "");
			rows.add(row);
		}
		JsonObject answer = page(request, "userList", rows);
		answer.addProperty("type", request.get("type"));
		return answer;
	}

	private static JsonObject monthShares(BackendServer server, BackendServer.Request request, Store.User user) {
		List<JsonObject> rows = new ArrayList<>();
		String type = request.get("shareType");
		List<Share> shares = new ArrayList<>();
		if (!"2".equals(type)) {
			shares.addAll(shares(server, user, user.level));
		}
		if (!"1".equals(type)) {
			shares.addAll(upgradeShares(server, user));
		}
		shares.sort(Comparator.comparing(share -> share.time));
		for (Share share : shares) {
			if (thisMonth(share.time) && atDepth(share.depth, request.get("directType"))) {
				JsonObject row = new JsonObject();
				row.addProperty("phoneNum", share.payer.phoneNum);
				row.addProperty("isZhijie", share.depth == 1 ? "1" : "0");
				row.addProperty("shareMeno", share.meno);
				row.addProperty("shareAmt", yuan(share.amt));
				row.addProperty("dateTime", share.time);
				row.addProperty("img", "");
				row.addProperty("levelImg", "");
				rows.add(0, row);
			}
		}
		return page(request, "amtList", rows);
	}

	private static JsonObject chain(BackendServer server, BackendServer.Request request, Store.User user) {
		Store.User low = server.store.users.get(request.plain("lowPhoneNum"));
		if (low == null || depth(server.store, low, user) <= 0) {
			return BackendServer.failure("9008", "该用户不是您的下级");
		}
		JsonArray list = new JsonArray();
		for (Store.User each = low; each != null; each = each == user ? null : server.store.users.get(each.referrer)) {
			BigDecimal traded = BigDecimal.ZERO;
			for (Store.Order order : server.store.orders) {
				if ("1".equals(order.state) && order.phoneNum.equals(each.phoneNum) && thisMonth(order.orderTime)) {
					traded = traded.add(new BigDecimal(order.amt));
				}
			}
			JsonObject row = new JsonObject();
			row.addProperty("phoneNum", each.phoneNum);
			row.addProperty("img", "");
			row.addProperty("sort", String.valueOf(list.size() + 1));
			row.addProperty("amt", yuan(traded));
			row.addProperty("level", level(server, each.level).get("levelName").getAsString());
			list.add(row);
		}
		JsonObject answer = new JsonObject();
		answer.add("amtList", list);
		return answer;
	}

	private static JsonObject levels(BackendServer server, BackendServer.Request request, Store.User user) {
		JsonObject current = level(server, user.level);
		JsonObject trade = server.reference.getAsJsonObject("upgradeTrade");
		JsonArray list = new JsonArray();
		for (JsonElement each : server.reference.getAsJsonArray("levels")) {
			JsonObject level = each.getAsJsonObject();
			JsonObject card = new JsonObject();
			card.addProperty("levelId", level.get("levelId").getAsString());
			card.addProperty("levelName", level.get("levelName").getAsString());
			card.addProperty("levelRate", percent(level));
			card.addProperty("isUp", levelNumber(level) > levelNumber(current) ? "1" : "0");
			card.addProperty("unAmt", level.get("upAmt").getAsString());
			card.addProperty("upOrdAmt", trade.get(level.get("levelId").getAsString()).getAsString());
			card.addProperty("upUserNum", level.get("userCount").getAsString());
			// 预计收益：本月的交易按此级别的费率分润
			card.addProperty("proAmt", yuan(monthProfit(server, user, level.get("levelId").getAsString())));
			list.add(card);
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("levelName", request.enc(current.get("levelName").getAsString()));
		answer.addProperty("feeRate", request.enc(percent(current)));
		answer.add("levelList", list);
		return answer;
	}

	/** The shares the paid orders give the earner, were the earner at the given level. */
	private static List<Share> shares(BackendServer server, Store.User earner, String earnerLevel) {
		List<Share> shares = new ArrayList<>();
		Store store = server.store;
		for (Store.Order order : store.orders) {
			Store.User payer = store.users.get(order.phoneNum);
			if (!"1".equals(order.state) || payer == null) {
				continue;
			}
			BigDecimal lowest = rate(server, payer.level);
			Store.User above = store.users.get(payer.referrer);
			for (int depth = 1; above != null && depth <= store.users.size(); depth++) {
				BigDecimal rate = rate(server, above == earner ? earnerLevel : above.level);
				if (above == earner) {
					if (rate.compareTo(lowest) < 0) {
						shares.add(new Share(order.orderTime, payer, depth, new BigDecimal(order.amt)
								.multiply(lowest.subtract(rate)).setScale(2, RoundingMode.DOWN), "交易分润"));
					}
					break;
				}
				lowest = lowest.min(rate);
				above = store.users.get(above.referrer);
			}
		}
		return shares;
	}

	/** The shares the paid upgrades of the earner's direct referrals give the earner. */
	private static List<Share> upgradeShares(BackendServer server, Store.User earner) {
		List<Share> shares = new ArrayList<>();
		BigDecimal share = server.reference.get("upgradeShare").getAsBigDecimal();
		for (Store.UpgradeOrder order : server.store.upgradeOrders) {
			Store.User payer = server.store.users.get(order.phoneNum);
			if ("1".equals(order.state) && payer != null && earner.phoneNum.equals(payer.referrer)) {
				shares.add(new Share(order.payTime, payer, 1,
						new BigDecimal(order.amt).multiply(share).setScale(2, RoundingMode.DOWN), "升级分润"));
			}
		}
		return shares;
	}

	/** The user's profit so far: [0] from orders before today (can be withdrawn), [1] from today's (in transit). */
	private static BigDecimal[] profit(BackendServer server, Store.User user) {
		BigDecimal[] profit = { BigDecimal.ZERO, BigDecimal.ZERO };
		List<Share> shares = shares(server, user, user.level);
		shares.addAll(upgradeShares(server, user));
		for (Share share : shares) {
			int today = day(share.time).isBefore(LocalDate.now()) ? 0 : 1;
			profit[today] = profit[today].add(share.amt);
		}
		return profit;
	}

	private static BigDecimal monthProfit(BackendServer server, Store.User user, String levelId) {
		BigDecimal month = BigDecimal.ZERO;
		for (Share share : shares(server, user, levelId)) {
			month = thisMonth(share.time) ? month.add(share.amt) : month;
		}
		return month;
	}

	private static BigDecimal withdrawn(Store store, Store.User user) {
		BigDecimal sum = BigDecimal.ZERO;
		for (Store.Withdrawal each : store.withdrawals) {
			if (each.phoneNum.equals(user.phoneNum) && !"3".equals(each.liqState)) {
				sum = sum.add(new BigDecimal(each.amt));
			}
		}
		return sum;
	}

	/** How many referrals below the top the user is (1 a direct referral), or 0 when not below it. */
	private static int depth(Store store, Store.User user, Store.User top) {
		Store.User above = store.users.get(user.referrer);
		for (int depth = 1; above != null && depth <= store.users.size(); depth++) {
			if (above == top) {
				return depth;
			}
			above = store.users.get(above.referrer);
		}
		return 0;
	}

	/** Whether a depth falls in the app's type: "0" all, "1" to "3" that depth, "4" four and more. */
	private static boolean atDepth(int depth, String type) {
		int wanted = Integer.parseInt(type);
		return depth > 0 && (wanted == 0 || wanted == Math.min(depth, 4));
	}

	private static JsonObject page(BackendServer.Request request, String listName, List<JsonObject> rows) {
		int size = Math.max(1, Integer.parseInt(request.get("pageSize")));
		int current = Math.max(1, Integer.parseInt(request.get("currentPage")));
		JsonArray list = new JsonArray();
		int from = Math.min(rows.size(), (current - 1) * size);
		for (JsonObject row : rows.subList(from, Math.min(rows.size(), current * size))) {
			list.add(row);
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("currentPage", String.valueOf(current));
		answer.addProperty("pageTotal", String.valueOf(Math.max(1, (rows.size() + size - 1) / size)));
		answer.add(listName, list);
		return answer;
	}

	private static JsonObject level(BackendServer server, String levelId) {
		JsonObject level = UpgradeService.level(server, levelId);
		return level != null ? level : server.reference.getAsJsonArray("levels").get(0).getAsJsonObject();
	}

	private static int levelNumber(JsonObject level) {
		return Integer.parseInt(level.get("levelId").getAsString());
	}

	/** A level's fee rate, a fraction (0.006 is 0.6%). */
	private static BigDecimal rate(JsonObject level) {
		return new BigDecimal(level.getAsJsonArray("payWayList").get(0).getAsJsonObject().get("feeRate").getAsString());
	}

	private static BigDecimal rate(BackendServer server, String levelId) {
		return rate(level(server, levelId));
	}

	/** A level's fee rate in percent, as the level screens show it. */
	private static String percent(JsonObject level) {
		return rate(level).movePointRight(2).stripTrailingZeros().toPlainString();
	}

	private static LocalDate day(String time) {
		return LocalDateTime.parse(time, TIME).toLocalDate();
	}

	private static boolean thisMonth(String time) {
		return !day(time).isBefore(LocalDate.now().withDayOfMonth(1));
	}

	private static String yuan(BigDecimal amount) {
		return amount.setScale(2, RoundingMode.DOWN).toPlainString();
	}
}
