/*
 * Stand-in server: the car manual (categories, their types and entries, an entry with its counts,
 * search), the pictures with numbered points, and the help-line phones.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ManualApi {
	/** A series' introduction is the entry of pk INTRO_BASE + the series' pk */
	static final int INTRO_BASE = 100000;

	private final Store store;

	ManualApi(Store store) {
		this.store = store;
	}

	void register(Map<String, StandInServer.Api> apis) {
		apis.put("icate", this::icate);
		apis.put("itype", this::itype);
		apis.put("idesc", this::idesc);
		apis.put("search", this::search);
		apis.put("3dgetzipkepp", this::onePano);
		apis.put("phone", r -> StandInServer.ok(store.array("phones")));
	}

	static JsonObject intro(JsonObject series) {
		JsonObject desc = new JsonObject();
		desc.addProperty("pk", INTRO_BASE + series.get("pk").getAsInt());
		desc.addProperty("name", series.get("name").getAsString() + "简介");
		desc.addProperty("code", "intro" + series.get("pk").getAsString());
		desc.addProperty("basic", 31);
		desc.addProperty("image", "/images/spic_" + series.get("pk").getAsString() + ".png");
		desc.addProperty("text", "<p>" + series.get("brandName").getAsString() + series.get("name").getAsString()
				+ "的车型介绍、主要配置与保养周期。</p>");
		return desc;
	}

	/** Whether a category, type, entry or picture is in the manual of series s; without "series", in every car's */
	static boolean inManual(JsonElement item, int s) {
		if (!item.getAsJsonObject().has("series")) {
			return true;
		}
		for (JsonElement one : item.getAsJsonObject().getAsJsonArray("series")) {
			if (one.getAsInt() == s) {
				return true;
			}
		}
		return false;
	}

	/** A category with the types and entries that series s has */
	static JsonObject forCar(JsonObject cate, int s) {
		JsonObject copy = cate.deepCopy();
		JsonArray types = new JsonArray();
		for (JsonElement type : copy.getAsJsonArray("types")) {
			if (inManual(type, s)) {
				JsonArray descs = new JsonArray();
				for (JsonElement desc : type.getAsJsonObject().getAsJsonArray("descs")) {
					if (inManual(desc, s)) {
						descs.add(desc);
					}
				}
				type.getAsJsonObject().add("descs", descs);
				types.add(type);
			}
		}
		copy.add("types", types);
		return copy;
	}

	/**
	 * The categories, the first being the chosen car's introduction (or, with no car, the first
	 * category); attach is the name of the car the manual covers.
	 */
	private JsonObject icate(StandInServer.Request r) {
		JsonObject series = store.series(r.getInt("s", 0));
		JsonArray cates = new JsonArray();
		JsonObject first = new JsonObject();
		if (series != null) {
			first.add("pk", intro(series).get("pk"));
			first.add("name", intro(series).get("name"));
		} else {
			first = store.array("cates").get(0).getAsJsonObject().deepCopy();
			first.remove("types");
		}
		cates.add(first);
		for (JsonElement cate : store.array("cates")) {
			if (inManual(cate, r.getInt("s", 0))) {
				JsonObject copy = cate.getAsJsonObject().deepCopy();
				copy.remove("types");
				cates.add(copy);
			}
		}
		return StandInServer.ok(cates, series == null ? "" : series.get("name").getAsString() + "全系");
	}

	private JsonObject itype(StandInServer.Request r) {
		JsonObject cate = Store.find(store.array("cates"), "pk", r.getInt("c", 0));
		return cate == null || !inManual(cate, r.getInt("s", 0)) ? StandInServer.fail(2, "没有这个分类")
				: StandInServer.ok(forCar(cate, r.getInt("s", 0)).get("types"));
	}

	/** An entry (of the category c, when sent); attach: its favourite and praise by the user u, its praises and replies */
	private JsonObject idesc(StandInServer.Request r) {
		synchronized (store) {
			int pk = r.getInt("d", 0);
			JsonObject desc = store.desc(pk);
			if (desc == null || r.get("c") != null && desc.get("basic").getAsInt() != r.getInt("c", 0)) {
				return StandInServer.fail(2, "没有这个说明");
			}
			int user = r.getInt("u", 0);
			JsonObject mes = new JsonObject();
			mes.addProperty("fav", store.favourites.containsKey(Store.key(user, 4, pk)) ? 1 : 0);
			mes.addProperty("prs", store.praises.containsKey(Store.key(user, 4, pk)) ? 1 : 0);
			mes.addProperty("praises", store.praiseCount(4, pk));
			mes.addProperty("total", store.repliesOf(4, String.valueOf(pk)).size());
			return StandInServer.ok(desc, store.gson.toJson(mes));
		}
	}

	/** The entries of the car's manual whose name or text holds the keyword k */
	private JsonObject search(StandInServer.Request r) {
		String keyword = r.get("k");
		List<JsonObject> found = new ArrayList<JsonObject>();
		long now = System.currentTimeMillis();
		for (JsonElement cate : store.array("cates")) {
			if (!inManual(cate, r.getInt("s", 0))) {
				continue;
			}
			for (JsonElement type : forCar(cate.getAsJsonObject(), r.getInt("s", 0)).getAsJsonArray("types")) {
				for (JsonElement desc : type.getAsJsonObject().getAsJsonArray("descs")) {
					JsonObject copy = desc.getAsJsonObject().deepCopy();
					if (keyword != null && (copy.get("name").getAsString().contains(keyword)
							|| copy.has("text") && copy.get("text").getAsString().contains(keyword))) {
						copy.add("basic", cate.getAsJsonObject().get("pk"));
						copy.addProperty("createTime", now);
						found.add(copy);
					}
				}
			}
		}
		return StandInServer.ok(store.page(found, 1, 0));
	}

	/** The picture that a point (p) opens in the car's 3D picture, with its own numbered points */
	private JsonObject onePano(StandInServer.Request r) {
		JsonObject pano = null;
		for (JsonElement one : store.array("onepanos")) {
			// a series' own picture before the general one
			if (one.getAsJsonObject().get("point").getAsInt() == r.getInt("p", 0) && inManual(one, r.getInt("s", 0))
					&& (pano == null || one.getAsJsonObject().has("series"))) {
				pano = one.getAsJsonObject();
			}
		}
		if (pano == null) {
			return StandInServer.fail(2, "没有这张图");
		}
		JsonObject copy = pano.deepCopy();
		copy.remove("point");
		copy.remove("series");
		return StandInServer.ok(copy);
	}
}
