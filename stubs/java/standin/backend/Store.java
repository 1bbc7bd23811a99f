// Stand-in for the merchant backend's database: what the backend stand-in keeps in memory.
package standin.backend;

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

	/** The payment channel stand-in reports the order paid; only a test calls this. */
	public void markPaid(String orderId) {
		for (Order order : orders) {
			if (order.orderId.equals(orderId)) {
				order.state = "1";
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
		details.clear();
		photos.clear();
	}

	/** A merchant's real-name details (3001), decrypted. */
	public static class Details {
		public String userName;
		public String merName;
		public String idCard;
		public String bankCard;
		public String bankMobile;
		public String bankId;
		public String provId;
		public String cityId;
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
