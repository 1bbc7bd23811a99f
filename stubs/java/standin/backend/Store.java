// Stand-in for the merchant backend's database: what the backend stand-in keeps in memory.
package standin.backend;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The backend stand-in's in-memory data; cleared when a test starts the server.
 */
public class Store {

	/** A merchant account. */
	public static class User {
		public String phoneNum;
		/** MD5+Base64 of the password, as the app sends it (after 3DES decryption). */
		public String password;
		/** Phone number of the user who referred this one, or null. */
		public String referrer;
		public String openId;
		/** The organisation (app channel) the user registered under. */
		public String orgId;
		public String level = "1";
		public String levelStr = "普通商户";
		/** "0" not perfected, "3" approved, "5" refused, others under review. */
		public String processAduit = "0";
		public String registerTime;
	}

	/** A collection order. */
	public static class Order {
		public String orderId;
		public String phoneNum;
		/** Amount in yuan, as the app sends it. */
		public String amt;
		/** "0" WeChat, "1" Alipay, "4" the payer's code scanned, as the app sends it. */
		public String source;
		/** "0" awaiting payment, "1" paid. */
		public String state = "0";
		public String orderTime;
		public String authCode;
		public String qrlink;
	}

	/**
	 * The payment channel stand-in reports the order paid; only a test calls this. The merchant's app hears of it
	 * through the push service (the JPush stand-in), as a notification whose extras name the order.
	 */
	public void markPaid(String orderId) {
		for (Order order : orders) {
			if (order.orderId.equals(orderId)) {
				order.state = "1";
				JsonObject extras = new JsonObject();
				extras.addProperty("type", "2");
				extras.addProperty("state", "2");
				extras.addProperty("amt", order.amt);
				extras.addProperty("orderId", order.orderId);
				extras.addProperty("orderTime", order.orderTime);
				JPushInterface.pushNotification(order.phoneNum,
						"一笔收款交易已完成，金额" + new BigDecimal(order.amt).setScale(2) + "元", extras.toString());
			}
		}
	}

	public final Map<String, User> users = new HashMap<>();
	/** The SMS gateway stand-in: the last code sent to each phone. */
	public final Map<String, String> smsCodes = new HashMap<>();
	/** Phones whose SMS code passed the check (1011), good for one password reset. */
	public final Set<String> checkedPhones = new HashSet<>();
	public final List<Order> orders = new ArrayList<>();

	public void clear() {
		users.clear();
		smsCodes.clear();
		checkedPhones.clear();
		orders.clear();
		upgradeOrders.clear();
	}

	/** Tells the user's app of a new message through the push service: a notice whose extras carry its id and the unread count. */
	public void pushMessage(String phone, String msgId, String title, int unreadCount) {
		JsonObject extras = new JsonObject();
		extras.addProperty("type", "3");
		extras.addProperty("msgId", msgId);
		extras.addProperty("unreadCount", String.valueOf(unreadCount));
		JPushInterface.pushNotification(phone, title, extras.toString());
	}

	/** A level upgrade order. */
	public static class UpgradeOrder {
		public String orderId;
		public String phoneNum;
		public String levelId;
		public String levelName;
		/** Amount in yuan, as the app sends it. */
		public String amt;
		/** "0" WeChat, "1" Alipay. */
		public String type;
		/** "0" awaiting payment, "1" paid. */
		public String state = "0";
	}

	public final List<UpgradeOrder> upgradeOrders = new ArrayList<>();

	/**
	 * The payment channel stand-in reports the upgrade order paid; only a test calls this. The user's level is
	 * raised, and the app hears of it through the push service as a custom message.
	 */
	public void markUpgradePaid(String orderId) {
		for (UpgradeOrder order : upgradeOrders) {
			if (order.orderId.equals(orderId)) {
				order.state = "1";
				User user = users.get(order.phoneNum);
				user.level = order.levelId;
				user.levelStr = order.levelName;
				JPushInterface.pushMessage(order.phoneNum, "{\"type\":\"1\",\"state\":\"2\"}");
			}
		}
	}
}
