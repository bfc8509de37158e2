/*
 * Stand-in server: the accident help chat, a scripted helper. It keeps each user's (or device's)
 * messages and its own replies, and gives the older ones on request.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class AccidentApi {
	private static final int HISTORY_PAGE = 15;

	private final Store store;

	AccidentApi(Store store) {
		this.store = store;
	}

	void register(Map<String, StandInServer.Api> apis) {
		apis.put("accident", this::accident);
		apis.put("accidentadd", this::accidentadd);
	}

	private JsonObject message(int type, String content, int origin, long time) {
		JsonObject message = new JsonObject();
		message.addProperty("type", type);
		message.addProperty("content", content);
		message.addProperty("origin", origin);
		message.addProperty("time", time);
		if (origin != 1) {
			JsonObject helper = store.seed.getAsJsonObject("accident");
			message.add("name", helper.get("name"));
			message.add("head", helper.get("head"));
		}
		return message;
	}

	/**
	 * t -1: the time only; t 0: the greeting; t 1: the user's text c, answered by the choice of
	 * accident kinds (or by the script's answer, a text or a picture, to a word in it); t 2: the chosen kind k, answered
	 * by the link to its guide. attach: the server's time.
	 */
	private JsonObject accident(StandInServer.Request r) {
		synchronized (store) {
			String chatKey = r.get("u") != null ? "u" + r.get("u") : "d" + r.get("device");
			List<JsonObject> chat = store.chats.get(chatKey);
			if (chat == null) {
				chat = new ArrayList<JsonObject>();
				store.chats.put(chatKey, chat);
			}
			long now = System.currentTimeMillis();
			JsonObject script = store.seed.getAsJsonObject("accident");
			JsonObject reply;
			switch (r.getInt("t", -1)) {
			case -1:
				return StandInServer.ok(message(-1, "", 5, now), String.valueOf(now));
			case 0:
				reply = message(0, script.get("greeting").getAsString(), 5, now);
				break;
			case 1:
				String text = r.get("c");
				if (text == null) {
					return StandInServer.fail(2, "请输入内容");
				}
				chat.add(message(1, text, 1, r.getLong("d", now)));
				reply = null;
				for (JsonElement answer : script.getAsJsonArray("answers")) {
					JsonObject a = answer.getAsJsonObject();
					if (text.contains(a.get("word").getAsString())) {
						// an answer is a text, or a picture as "path_width_height"
						reply = a.has("image") ? message(2, a.get("image").getAsString(), 5, now)
								: message(1, a.get("text").getAsString(), 5, now);
					}
				}
				if (reply == null) {
					reply = message(9, store.gson.toJson(script.get("choice")), 5, now);
				}
				break;
			case 2:
				JsonObject kind = null;
				for (JsonElement item : script.getAsJsonObject("choice").getAsJsonArray("items")) {
					if (item.getAsJsonArray().get(1).getAsString().equals(r.get("k"))) {
						kind = new JsonObject();
						kind.addProperty("type", 2);
						kind.addProperty("text", item.getAsJsonArray().get(0).getAsString() + "的处理流程：");
						kind.addProperty("minor", "http://www.demo.example/carbook/accident?k=" + r.get("k"));
					}
				}
				if (kind == null) {
					return StandInServer.fail(2, "没有这个选项");
				}
				reply = message(9, store.gson.toJson(kind), 5, now);
				break;
			default:
				return StandInServer.fail(2, "不认识的消息");
			}
			chat.add(reply);
			return StandInServer.ok(reply, String.valueOf(now));
		}
	}

	/** The user's messages older than t, newest first, 15 at most */
	private JsonObject accidentadd(StandInServer.Request r) {
		synchronized (store) {
			List<JsonObject> chat = store.chats.get("u" + r.get("u"));
			JsonArray older = new JsonArray();
			long before = r.getLong("t", Long.MAX_VALUE);
			for (int i = chat == null ? -1 : chat.size() - 1; i >= 0 && older.size() < HISTORY_PAGE; i--) {
				if (chat.get(i).get("time").getAsLong() < before || before == 0) {
					older.add(chat.get(i));
				}
			}
			return StandInServer.ok(older);
		}
	}
}
