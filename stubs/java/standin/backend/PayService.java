// Stand-in for the merchant backend: its collection funCodes.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Collection funCodes of the backend stand-in: QR and scan orders, pay channels, payment code, home info.
 * Orders stay unpaid (state "0"): its payment channels are stand-ins, and only a test's own call
 * ({@link Store#markPaid}, or a payer code put in {@link Store#payingCodes} for 5002) marks one paid.
 */
final class PayService {

	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static int orderCount;

	private PayService() {
	}

	static void register(BackendServer server) {
		// 5001 收款二维码：记下待支付订单，回付款人扫的链接
		server.register("5001", new String[] { "source", "amt", "phoneNum" }, new String[] { "amt", "qrlink" },
				request -> {
					Store.Order order = newOrder(server.store, request);
					order.qrlink = server.getBaseUrl() + "/qr/" + order.orderId;
					JsonObject answer = new JsonObject();
					answer.addProperty("amt", order.amt);
					answer.addProperty("qrlink", order.qrlink);
					answer.addProperty("userName", order.phoneNum);
					return answer;
				});
		// 5002 被扫：向付款人钱包扣款；钱包是支付渠道的替身，只有测试登记的付款码才付款，否则订单待支付
		server.register("5002", new String[] { "source", "amt", "phoneNum", "authCode" }, null, request -> {
			Store.Order order = newOrder(server.store, request);
			order.authCode = request.plain("authCode");
			if (!server.store.payingCodes.contains(order.authCode)) {
				return BackendServer.failure("5002", "付款人未支付");
			}
			order.state = "1";
			JsonObject answer = new JsonObject();
			answer.addProperty("orderId", order.orderId);
			answer.addProperty("orderTime", order.orderTime);
			return answer;
		});
		// 1010 支付渠道
		server.register("1010", null, null, request -> {
			JsonObject answer = new JsonObject();
			answer.add("list", server.reference.get("payChannels"));
			return answer;
		});
		// 3008 付款码：付款人扫的固定链接；码牌的编号、链接和公司网址
		server.register("3008", null, null, request -> {
			JsonObject answer = new JsonObject();
			answer.addProperty("fkUrl", server.getBaseUrl() + "/pay/" + request.get("phoneNum"));
			answer.addProperty("code", "M" + request.get("phoneNum"));
			answer.addProperty("codeUrl", server.getBaseUrl() + "/code/M" + request.get("phoneNum"));
			answer.addProperty("companyUrl", server.getBaseUrl());
			return answer;
		});
		// 8001 首页：余额、收款合计、支付方式、日/周/月收款
		server.register("8001", new String[] { "phoneNum" }, null, request -> homeInfo(server, request));
	}

	private static synchronized Store.Order newOrder(Store store, BackendServer.Request request) {
		LocalDateTime now = LocalDateTime.now();
		Store.Order order = new Store.Order();
		order.orderId = now.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%04d", ++orderCount);
		order.orderTime = now.format(TIME);
		order.phoneNum = request.plain("phoneNum");
		order.amt = request.plain("amt");
		order.source = request.plain("source");
		store.orders.add(order);
		store.addMessage(order.phoneNum, "收款订单", "订单" + order.orderId + "，金额" + order.amt + "元，待支付。");
		return order;
	}

	private static JsonObject homeInfo(BackendServer server, BackendServer.Request request) {
		String phone = request.plain("phoneNum");
		LocalDate today = LocalDate.now();
		// 日、周(周一起)、月的起始日；inType 0 日 1 周 2 月
		LocalDate[] from = { today, today.minusDays(today.getDayOfWeek().getValue() - 1), today.withDayOfMonth(1) };
		BigDecimal[][] sums = new BigDecimal[3][2];
		BigDecimal total = BigDecimal.ZERO;
		for (BigDecimal[] row : sums) {
			row[0] = row[1] = BigDecimal.ZERO;
		}
		for (Store.Order order : server.store.orders) {
			if (!order.phoneNum.equals(phone) || !"1".equals(order.state)) {
				continue;
			}
			BigDecimal amt = new BigDecimal(order.amt);
			total = total.add(amt);
			LocalDate day = LocalDateTime.parse(order.orderTime, TIME).toLocalDate();
			for (int i = 0; i < 3; i++) {
				if (!day.isBefore(from[i]) && ("0".equals(order.source) || "1".equals(order.source))) {
					int source = Integer.parseInt(order.source);
					sums[i][source] = sums[i][source].add(amt);
				}
			}
		}
		JsonArray inList = new JsonArray();
		for (int i = 0; i < 3; i++) {
			JsonObject in = new JsonObject();
			in.addProperty("inType", String.valueOf(i));
			in.addProperty("wxTotal", yuan(sums[i][0]));
			in.addProperty("aliTotal", yuan(sums[i][1]));
			in.addProperty("fixTotal", "0.00");
			in.addProperty("unTotal", "0.00");
			inList.add(in);
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("newNum", String.valueOf(server.store.unread(phone)));
		// 最新消息
		Store.Message newest = null;
		for (Store.Message message : server.store.messages) {
			newest = message.phoneNum.equals(phone) ? message : newest;
		}
		answer.addProperty("newTitle", newest == null ? "" : newest.title);
		answer.addProperty("newText", newest == null ? "" : newest.content);
		// 未结算：收款都还在途
		answer.addProperty("balance", request.enc("0.00"));
		answer.addProperty("totalCollectAmt", request.enc(yuan(total)));
		answer.addProperty("zaituAmt", request.enc(yuan(total)));
		answer.add("payList", server.reference.get("payWays"));
		answer.add("inList", inList);
		return answer;
	}

	private static String yuan(BigDecimal amount) {
		return amount.setScale(2).toPlainString();
	}
}
