/*
 * Stand-in server: the web pages the app opens (a news post, the registration agreement, a
 * city's restriction rules, an accident kind's guide).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Pages {
	private static final String[] DAYS = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

	private static String html(String title, String body) {
		return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
				+ "</h3>" + body + "</body></html>";
	}

	/** The page at that path, or null */
	static String page(Store store, String path, StandInServer.Request r) {
		if ("view".equals(path)) {
			JsonObject card = store.card(r.getInt("k", 0));
			return card == null ? null : html(card.get("text").getAsString(),
					"<p>" + (card.has("content") ? card.get("content").getAsString() : "") + "</p>");
		}
		if ("viewt".equals(path)) {
			return html("用户协议", store.seed.get("agreement").getAsString());
		}
		if ("xiaxing".equals(path)) {
			JsonObject city = Store.find(store.array("cities"), "pk", r.getInt("c", 0));
			if (city == null) {
				return null;
			}
			StringBuilder rows = new StringBuilder("<p>今日限行尾号：" + CarApi.today(city).get("today").getAsString()
					+ "</p><table>");
			JsonArray rules = city.getAsJsonArray("rules");
			for (int day = 1; day < rules.size() + 1 && rules.size() == 7; day++) {
				String numbers = rules.get(day % 7).getAsString();
				rows.append("<tr><td>").append(DAYS[day % 7]).append("</td><td>")
						.append(numbers.isEmpty() ? "不限行" : numbers).append("</td></tr>");
			}
			return html(city.get("rname").getAsString() + "限行规定", rows + "</table>");
		}
		if ("accident".equals(path)) {
			for (JsonElement guide : store.seed.getAsJsonObject("accident").getAsJsonArray("guides")) {
				if (guide.getAsJsonObject().get("k").getAsString().equals(r.get("k"))) {
					return html(guide.getAsJsonObject().get("title").getAsString(),
							guide.getAsJsonObject().get("body").getAsString());
				}
			}
		}
		return null;
	}
}
