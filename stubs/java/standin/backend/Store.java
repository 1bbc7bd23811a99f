// Stand-in for the merchant backend's database: what the backend stand-in keeps in memory.
package standin.backend;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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
		/** "0" awaiting payment, "1" paid, "3" revoked. */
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
	/** The payer wallet stand-in: payer codes that pay when scanned (5002); only a test adds one. */
	public final Set<String> payingCodes = new HashSet<>();

	/** A withdrawal of profit (9003). */
	public static class Withdrawal {
		public String phoneNum;
		/** Amount asked, in yuan; the fee comes off what is paid out. */
		public String amt;
		public String fee;
		public String appTime;
		/** "1" being paid out, "2" paid, "3" failed. */
		public String liqState = "1";
		public String liqTime = "";
	}

	public final List<Withdrawal> withdrawals = new ArrayList<>();

	public void clear() {
		users.clear();
		smsCodes.clear();
		checkedPhones.clear();
		orders.clear();
		payingCodes.clear();
		messages.clear();
		withdrawals.clear();
		upgradeOrders.clear();
		details.clear();
		photos.clear();
	}

	/** A message to a merchant, shown in the app's message centre. */
	public static class Message {
		public String id;
		public String phoneNum;
		public String title;
		public String content;
		public String dateTime;
		/** "0" unread, "1" read. */
		public String isRead = "0";
	}

	public final List<Message> messages = new ArrayList<>();
	private int messageCount;

	/** Records a message to the user; the one place where messages are made. */
	public synchronized Message addMessage(String phone, String title, String content) {
		Message message = new Message();
		message.id = String.valueOf(++messageCount);
		message.phoneNum = phone;
		message.title = title;
		message.content = content;
		message.dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		messages.add(message);
		pushMessage(phone, message.id, title, unread(phone));
		return message;
	}

	/** The number of the user's unread messages. */
	public int unread(String phone) {
		int count = 0;
		for (Message message : messages) {
			if (message.phoneNum.equals(phone) && "0".equals(message.isRead)) {
				count++;
			}
		}
		return count;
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
		/** "0" awaiting payment, "1" paid. */
		public String state = "0";
		public String payTime;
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
				order.payTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
				User user = users.get(order.phoneNum);
				user.level = order.levelId;
				user.levelStr = order.levelName;
				JPushInterface.pushMessage(order.phoneNum, "{\"type\":\"1\",\"state\":\"2\"}");
			}
		}
	}

	/** A merchant's real-name details (3001), decrypted. */
	public static class Details {
		public String userName;
		public String merName;
		public String idCard;
		public String bankCard;
		/** The branch's interbank number and name. */
		public String interBankNo;
		public String branchName;
		/** Photo file names: ID front, ID back, holding the ID, card front, card back. */
		public String[] photos;
	}

	/** Real-name details by phone number. */
	public final Map<String, Details> details = new HashMap<>();
	/** Uploaded photos (3002) by file name. */
	public final Map<String, byte[]> photos = new HashMap<>();
}
