// Stand-in for the merchant backend: its bill funCodes.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Bill funCodes of the backend stand-in: the user's orders by day or month (8002) and revoking an order (5009).
 * The orders are the ones 5001 and 5002 recorded in {@link Store#orders}.
 */
final class BillService {

	private BillService() {
	}

	static void register(BackendServer server) {
		Store store = server.store;
		server.register("8002", new String[] { "phoneNum" }, new String[] { "totalAmt" }, request -> bills(store, request));
		server.register("5009", new String[] { "phoneNum", "orderId" }, null, request -> revoke(store, request));
	}

	// 8002 账单：orderId 查单笔；否则按日期(yyyy-MM-dd 或 yyyy-MM)和状态(-1 全部，99 无效即未成功的)查，新的在前，分页
	private static JsonObject bills(Store store, BackendServer.Request request) {
		String orderId = request.get("orderId");
		String date = request.get("date");
		String state = request.get("state");
		List<Store.Order> found = new ArrayList<>();
		BigDecimal total = BigDecimal.ZERO;
		for (Store.Order order : userOrders(store, request)) {
			boolean wanted = orderId != null && !orderId.isEmpty() ? orderId.equals(order.orderId)
					: order.orderTime.startsWith(date) && ("-1".equals(state) || order.state.equals(state)
							|| "99".equals(state) && !"1".equals(order.state));
			if (wanted) {
				found.add(0, order);
				total = total.add(new BigDecimal(order.amt));
			}
		}
		int size = Integer.parseInt(request.get("pageSize"));
		int page = Integer.parseInt(request.get("currentPage"));
		JsonArray list = new JsonArray();
		for (int i = (page - 1) * size; i < Math.min(page * size, found.size()); i++) {
			Store.Order order = found.get(i);
			JsonObject row = new JsonObject();
			row.addProperty("orderId", order.orderId);
			row.addProperty("type", order.source);
			row.addProperty("state", order.state);
			row.addProperty("amt", order.amt);
			row.addProperty("payTime", order.orderTime);
			// 预计到账：成功的交易次日结算
			row.addProperty("accountTime", "1".equals(order.state)
					? LocalDate.parse(order.orderTime.substring(0, 10)).plusDays(1).toString() : "");
			list.add(row);
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("currentPage", String.valueOf(page));
		answer.addProperty("pageTotal", String.valueOf((found.size() + size - 1) / size));
		answer.addProperty("totalAmt", request.enc(total.setScale(2).toPlainString()));
		answer.add("payForList", list);
		return answer;
	}

	// 5009 撤销：待支付或已支付的订单记为已撤销("3")
	private static JsonObject revoke(Store store, BackendServer.Request request) {
		for (Store.Order order : userOrders(store, request)) {
			if (order.orderId.equals(request.get("orderId"))) {
				if (!"0".equals(order.state) && !"1".equals(order.state)) {
					return BackendServer.failure("5009", "该订单不能撤销");
				}
				order.state = "3";
				JsonObject answer = new JsonObject();
				answer.addProperty("state", order.state);
				return answer;
			}
		}
		return BackendServer.failure("5009", "订单不存在");
	}

	private static List<Store.Order> userOrders(Store store, BackendServer.Request request) {
		String phone = request.plain("phoneNum");
		List<Store.Order> orders = new ArrayList<>();
		for (Store.Order order : store.orders) {
			if (phone.equals(order.phoneNum)) {
				orders.add(order);
			}
		}
		return orders;
	}
}
