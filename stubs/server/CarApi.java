/*
 * Stand-in server: today's restriction numbers and cities, the car catalogue, car sizes, the
 * regions, the user's violation cars and the violation query.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.Map;

class CarApi {
	private final Store store;

	CarApi(Store store) {
		this.store = store;
	}

	void register(Map<String, StandInServer.Api> apis) {
		apis.put("xianxingnum", this::xianxingnum);
		apis.put("cityforwz", this::cityforwz);
		apis.put("carmanu", this::carmanu);
		apis.put("cartype", this::cartype);
		apis.put("carsize", r -> StandInServer.ok(store.array("carSizes")));
		apis.put("wzcar", this::wzcar);
		apis.put("wzcarsave", this::wzcarsave);
		apis.put("wzcardel", this::wzcardel);
		apis.put("wzmes", this::wzmes);
	}

	/** A city with today's restricted plate numbers, by the day of the week */
	static JsonObject today(JsonObject city) {
		JsonObject view = new JsonObject();
		view.add("pk", city.get("pk"));
		view.add("rname", city.get("rname"));
		JsonArray rules = city.getAsJsonArray("rules");
		String today = rules.size() == 7 ? rules.get(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1).getAsString() : "";
		view.addProperty("today", today.isEmpty() ? "不限行" : today);
		return view;
	}

	/** c: the city; none gives the first */
	private JsonObject xianxingnum(StandInServer.Request r) {
		JsonObject city = Store.find(store.array("cities"), "pk", r.getInt("c", 0));
		return StandInServer.ok(today(city != null ? city : store.array("cities").get(0).getAsJsonObject()));
	}

	/**
	 * t=limit: the cities that restrict plates, with today's numbers; attach is the city tsp, or
	 * the first. Otherwise the regions of the violation query, when newer than tsp (their time).
	 */
	private JsonObject cityforwz(StandInServer.Request r) {
		if ("limit".equals(r.get("t"))) {
			JsonArray cities = new JsonArray();
			for (JsonElement city : store.array("cities")) {
				if (city.getAsJsonObject().getAsJsonArray("rules").size() == 7) {
					cities.add(today(city.getAsJsonObject()));
				}
			}
			JsonObject chosen = Store.find(cities, "pk", r.getInt("tsp", 0));
			return StandInServer.ok(cities, (chosen != null ? chosen : cities.get(0).getAsJsonObject()).get("pk").getAsString());
		}
		String version = store.seed.get("regionsTime").getAsString();
		if (version.equals(r.get("tsp"))) {
			return StandInServer.fail(2, "地区没有更新");
		}
		return StandInServer.ok(store.array("regions"), version);
	}

	/** A brand's makers, each with its series */
	private JsonObject carmanu(StandInServer.Request r) {
		JsonObject brand = Store.find(store.array("brands"), "pk", r.getInt("b", 0));
		if (brand == null) {
			return StandInServer.fail(2, "没有这个品牌");
		}
		JsonArray manus = new JsonArray();
		for (JsonElement manu : brand.getAsJsonArray("manus")) {
			JsonObject copy = new JsonObject();
			copy.add("name", manu.getAsJsonObject().get("name"));
			JsonArray series = new JsonArray();
			for (JsonElement s : manu.getAsJsonObject().getAsJsonArray("series")) {
				series.add(store.series(s.getAsJsonObject().get("pk").getAsInt()));
			}
			copy.add("series", series);
			manus.add(copy);
		}
		return StandInServer.ok(manus);
	}

	/** A series' types, each carrying its series */
	private JsonObject cartype(StandInServer.Request r) {
		JsonObject series = store.series(r.getInt("s", 0));
		if (series == null) {
			return StandInServer.fail(2, "没有这个车系");
		}
		JsonArray types = new JsonArray();
		for (JsonElement brand : store.array("brands")) {
			for (JsonElement manu : brand.getAsJsonObject().getAsJsonArray("manus")) {
				JsonObject s = Store.find(manu.getAsJsonObject().getAsJsonArray("series"), "pk", series.get("pk"));
				for (JsonElement type : s == null ? new JsonArray() : s.getAsJsonArray("types")) {
					JsonObject copy = type.getAsJsonObject().deepCopy();
					copy.add("series", series);
					types.add(copy);
				}
			}
		}
		return StandInServer.ok(types);
	}

	private JsonObject wzcar(StandInServer.Request r) {
		synchronized (store) {
			JsonArray cars = new JsonArray();
			for (JsonObject car : store.wzcars.values()) {
				if (car.get("upk").getAsInt() == r.getInt("u", 0)) {
					cars.add(car);
				}
			}
			return StandInServer.ok(cars);
		}
	}

	/** Adds a car, or changes the car k: c carPk, a carName, m name, i icon, p prefix, l licence,
	 * n remark, t type, f frame, e engine, r cities */
	private JsonObject wzcarsave(StandInServer.Request r) {
		synchronized (store) {
			if (store.user(r.getInt("u", 0)) == null) {
				return StandInServer.fail(2, "请先登录");
			}
			JsonObject car = store.wzcars.get(r.getInt("k", 0));
			if (car == null) {
				car = new JsonObject();
				car.addProperty("pk", store.newPk());
				car.addProperty("upk", r.getInt("u", 0));
			}
			String[][] fields = { { "c", "carPk" }, { "a", "carName" }, { "m", "name" }, { "i", "icon" },
					{ "p", "prefix" }, { "l", "licence" }, { "n", "remark" }, { "t", "type" }, { "f", "cframe" },
					{ "e", "engine" }, { "r", "city" } };
			for (String[] field : fields) {
				String value = r.params.containsKey(field[0]) ? r.params.get(field[0]) : "";
				if ("carPk".equals(field[1])) {
					car.addProperty(field[1], value.isEmpty() ? null : Integer.valueOf(value));
				} else {
					car.addProperty(field[1], value);
				}
			}
			store.wzcars.put(car.get("pk").getAsInt(), car);
			return StandInServer.ok(car.get("pk").getAsInt());
		}
	}

	private JsonObject wzcardel(StandInServer.Request r) {
		synchronized (store) {
			return store.wzcars.remove(r.getInt("c", 0)) == null ? StandInServer.fail(2, "车辆不存在")
					: StandInServer.ok(1);
		}
	}

	private JsonObject region(String name) {
		for (JsonElement region : store.array("regions")) {
			if (region.getAsJsonObject().get("name").getAsString().equals(name)) {
				return region.getAsJsonObject();
			}
			JsonObject child = Store.find(region.getAsJsonObject().getAsJsonArray("children"), "name", name);
			if (child != null) {
				return child;
			}
		}
		return null;
	}

	private static int length(String value) {
		return value == null ? 0 : value.length();
	}

	/**
	 * One car's violations in one city (r), by its plate (p, l). The city asks for so many of the
	 * frame (f) and engine (e) number's last digits.
	 */
	private JsonObject wzmes(StandInServer.Request r) {
		String city = r.get("r");
		if (city == null) {
			return StandInServer.fail(16, null);
		}
		JsonObject region = region(city.trim());
		if (region == null) {
			return StandInServer.answer(11, "暂不支持查询", null, city);
		}
		if (length(r.get("f")) < region.get("f").getAsInt()) {
			return StandInServer.answer(12, "车架号不正确", null, city);
		}
		if (length(r.get("e")) < region.get("e").getAsInt()) {
			return StandInServer.answer(13, "发动机号不正确", null, city);
		}
		String plate = (r.get("p") == null ? "" : r.get("p")) + (r.get("l") == null ? "" : r.get("l"));
		JsonArray found = new JsonArray();
		for (JsonElement violation : store.array("violations")) {
			JsonObject v = violation.getAsJsonObject();
			if (v.get("plate").getAsString().equalsIgnoreCase(plate) && v.get("city").getAsString().equals(city.trim())) {
				JsonObject copy = v.deepCopy();
				copy.remove("plate");
				copy.remove("city");
				found.add(copy);
			}
		}
		return StandInServer.ok(found);
	}
}
