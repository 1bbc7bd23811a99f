// Stand-in for the merchant backend: its message funCodes.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

/**
 * Message funCodes of the backend stand-in: the list, one message, marking read and deleting. Messages are made
 * by the stand-in's own events through {@link Store#addMessage} (registering, recording an order).
 */
final class MessageService {

	private MessageService() {
	}

	static void register(BackendServer server) {
		Store store = server.store;
		server.register("1002", new String[] { "phoneNum" }, null, request -> list(store, request));
		server.register("1003", new String[] { "id" }, null, request -> detail(store, request));
		server.register("1004", new String[] { "idlist", "type", "phoneNum" }, null, request -> edit(store, request));
	}

	// 1002 消息列表：新的在前，每条带未读数
	private static JsonObject list(Store store, BackendServer.Request request) {
		String phone = request.plain("phoneNum");
		String unread = String.valueOf(store.unread(phone));
		JsonArray list = new JsonArray();
		for (int i = store.messages.size() - 1; i >= 0; i--) {
			Store.Message message = store.messages.get(i);
			if (message.phoneNum.equals(phone)) {
				JsonObject item = new JsonObject();
				item.addProperty("id", message.id);
				item.addProperty("title", message.title);
				item.addProperty("content", message.content);
				item.addProperty("dateTime", message.dateTime);
				item.addProperty("isRead", message.isRead);
				item.addProperty("isTop", "0");
				item.addProperty("isOther", "0");
				item.addProperty("unreadMsgCount", unread);
				list.add(item);
			}
		}
		JsonObject answer = new JsonObject();
		answer.add("list", list);
		answer.addProperty("totalnews", String.valueOf(list.size()));
		return answer;
	}

	// 1003 消息详情：读过即为已读
	private static JsonObject detail(Store store, BackendServer.Request request) {
		String phone = request.plain("phoneNum");
		for (Store.Message message : store.messages) {
			if (message.phoneNum.equals(phone) && message.id.equals(request.get("id"))) {
				message.isRead = "1";
				JsonObject answer = new JsonObject();
				answer.addProperty("title", message.title);
				answer.addProperty("dateTime", message.dateTime);
				answer.addProperty("content", message.content);
				return answer;
			}
		}
		return BackendServer.failure("1003", "消息不存在");
	}

	// 1004 编辑消息：idlist 以 | 分隔，type "1" 删除，"2" 标为已读
	private static JsonObject edit(Store store, BackendServer.Request request) {
		String phone = request.plain("phoneNum");
		List<String> ids = Arrays.asList(request.get("idlist").split("\\|"));
		boolean delete = "1".equals(request.get("type"));
		for (Store.Message message : store.messages.toArray(new Store.Message[0])) {
			if (message.phoneNum.equals(phone) && ids.contains(message.id)) {
				if (delete) {
					store.messages.remove(message);
				} else {
					message.isRead = "1";
				}
			}
		}
		return new JsonObject();
	}
}
