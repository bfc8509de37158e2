/*
 * Stand-in server: the plaza's posts, their replies, praises, favourites, the user's messages,
 * and writing posts and replies with their pictures.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ForumApi {
	private final Store store;

	ForumApi(Store store) {
		this.store = store;
	}

	void register(Map<String, StandInServer.Api> apis) {
		apis.put("plaza", this::plaza);
		apis.put("card", this::card);
		apis.put("reps", this::reps);
		apis.put("plazacontent", this::plazacontent);
		apis.put("praise", this::praise);
		apis.put("collect", this::collect);
		apis.put("myfav", this::myfav);
		apis.put("mymes", this::mymes);
		apis.put("commit", this::commit);
		apis.put("uploadimg", this::uploadimg);
	}

	/** The user's unread messages, all of them or those on one post */
	static int unread(Store store, int user, JsonObject card) {
		int count = 0;
		for (JsonObject reply : store.replies) {
			if (reply.getAsJsonArray("unread").contains(new com.google.gson.JsonPrimitive(user)) && (card == null
					|| reply.get("mainType").getAsInt() != 4
					&& reply.get("mainPk").getAsString().equals(card.get("pk").getAsString()))) {
				count++;
			}
		}
		return count;
	}

	private static void markRead(JsonObject reply, int user) {
		JsonArray unread = reply.getAsJsonArray("unread");
		unread.remove(new com.google.gson.JsonPrimitive(user));
	}

	/** A post as a viewer sees it: its author, counts and the viewer's praise and favourite */
	private JsonObject cardView(JsonObject card, int viewer) {
		JsonObject view = card.deepCopy();
		JsonObject author = store.user(card.get("upk").getAsInt());
		if (author != null) {
			view.addProperty("name", author.get("name").getAsString());
			view.addProperty("mobile", author.get("mobile").getAsString());
			view.addProperty("head", Store.headUrl(author));
		}
		int type = card.get("type").getAsInt();
		String pk = card.get("pk").getAsString();
		view.addProperty("pk", pk);
		view.addProperty("praises", store.praiseCount(type, pk));
		view.addProperty("prs", store.praises.containsKey(Store.key(viewer, type, pk)) ? 1 : 0);
		view.addProperty("fav", store.favourites.containsKey(Store.key(viewer, type, pk)) ? 1 : 0);
		view.addProperty("total", store.repliesOf(type, pk).size());
		view.addProperty("unread", viewer == card.get("upk").getAsInt() ? unread(store, viewer, card) : 0);
		return view;
	}

	private JsonObject replyView(JsonObject reply, int viewer) {
		JsonObject view = new JsonObject();
		JsonObject author = store.user(reply.get("upk").getAsInt());
		view.add("pk", reply.get("pk"));
		view.add("mainPk", reply.get("mainPk"));
		view.add("type", reply.get("mainType"));
		view.addProperty("name", author.get("name").getAsString());
		view.addProperty("mobile", author.get("mobile").getAsString());
		view.addProperty("head", Store.headUrl(author));
		view.add("image", reply.get("image"));
		view.add("text", reply.get("text"));
		view.add("createTime", reply.get("createTime"));
		view.add("tpk", reply.get("tpk"));
		JsonObject target = reply.get("tpk").isJsonNull() ? null : store.user(reply.get("tpk").getAsInt());
		if (target != null) {
			view.addProperty("tname", target.get("name").getAsString());
			view.addProperty("tmobile", target.get("mobile").getAsString());
		}
		view.addProperty("praises", store.praiseCount(6, reply.get("pk")));
		view.addProperty("prs", store.praises.containsKey(Store.key(viewer, 6, reply.get("pk"))) ? 1 : 0);
		return view;
	}

	/** All posts, or an author's (u), newest first */
	private JsonObject plaza(StandInServer.Request r) {
		synchronized (store) {
			int viewer = r.getInt("i", r.getInt("u", 0));
			List<JsonObject> views = new ArrayList<JsonObject>();
			for (JsonObject card : store.cards) {
				if (r.get("u") == null || card.get("upk").getAsInt() == r.getInt("u", 0)) {
					views.add(cardView(card, viewer));
				}
			}
			return StandInServer.ok(store.page(views, r.getInt("p", 1), r.getLong("tsp", 0)));
		}
	}

	private JsonObject card(StandInServer.Request r) {
		synchronized (store) {
			JsonObject card = store.card(r.getInt("k", 0));
			return card == null ? StandInServer.fail(2, "帖子不存在") : StandInServer.ok(cardView(card, r.getInt("u", 0)));
		}
	}

	/** A post's counts for the viewer */
	private JsonObject reps(StandInServer.Request r) {
		return card(r);
	}

	/** The replies to a post or (t 4) to a manual entry, newest first */
	private JsonObject plazacontent(StandInServer.Request r) {
		synchronized (store) {
			int type = r.getInt("t", 3);
			int viewer = r.getInt("u", 0);
			String main = String.valueOf(r.getInt("c", 0));
			List<JsonObject> views = new ArrayList<JsonObject>();
			for (JsonObject reply : store.repliesOf(type, main)) {
				views.add(replyView(reply, viewer));
				// the post's owner has now seen its replies
				JsonObject card = type == 4 ? null : store.card(r.getInt("c", 0));
				if (card != null && card.get("upk").getAsInt() == viewer) {
					markRead(reply, viewer);
				}
			}
			int p = r.getInt("p", 1);
			return StandInServer.ok(store.page(views, p, r.getLong("tsp", 0)), type == 4 && p <= 1 ? "[]" : null);
		}
	}

	/** f 1 praises, 0 takes it back; t: 3 or 5 a post, 4 an entry, 6 a reply */
	private JsonObject praise(StandInServer.Request r) {
		return toggle(r, store.praises);
	}

	private JsonObject collect(StandInServer.Request r) {
		return toggle(r, store.favourites);
	}

	private JsonObject toggle(StandInServer.Request r, Map<String, Long> set) {
		synchronized (store) {
			if (store.user(r.getInt("u", 0)) == null) {
				return StandInServer.fail(2, "请先登录");
			}
			String key = Store.key(r.getInt("u", 0), r.getInt("t", 0), r.getInt("o", 0));
			if ("1".equals(r.get("f"))) {
				set.put(key, System.currentTimeMillis());
			} else {
				set.remove(key);
			}
			return StandInServer.ok(1);
		}
	}

	/** The user's favourites, newest first, from the offset o: posts as they are, manual entries by name */
	private JsonObject myfav(StandInServer.Request r) {
		synchronized (store) {
			int user = r.getInt("u", 0);
			List<JsonObject> views = new ArrayList<JsonObject>();
			for (Map.Entry<String, Long> favourite : store.favourites.entrySet()) {
				String[] key = favourite.getKey().split(":");
				if (Integer.parseInt(key[0]) != user) {
					continue;
				}
				JsonObject view;
				if ("4".equals(key[1])) {
					JsonObject desc = store.desc(Integer.parseInt(key[2]));
					if (desc == null) {
						continue;
					}
					view = new JsonObject();
					view.addProperty("pk", key[2]);
					view.addProperty("type", 4);
					view.add("text", desc.get("name"));
					view.addProperty("head", "");
					view.addProperty("carPk", 0);
					view.addProperty("fav", 1);
					view.addProperty("praises", store.praiseCount(4, key[2]));
					view.addProperty("prs", store.praises.containsKey(Store.key(user, 4, key[2])) ? 1 : 0);
					view.addProperty("total", store.repliesOf(4, key[2]).size());
					view.addProperty("unread", 0);
				} else {
					JsonObject card = store.card(Integer.parseInt(key[2]));
					if (card == null) {
						continue;
					}
					view = cardView(card, user);
				}
				view.addProperty("createTime", favourite.getValue());
				views.add(view);
			}
			// this list pages by offset (o): the page holds the favourites from o on, pageTotal
			// their number
			views.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
			int offset = Math.min(r.getInt("o", 0), views.size());
			JsonObject page = store.page(views.subList(offset, views.size()), 1, r.getLong("tsp", 0));
			page.addProperty("pageTotal", views.size());
			return StandInServer.ok(page);
		}
	}

	/** Replies to the user's posts and to the user's replies, newest first; the first page reads them */
	private JsonObject mymes(StandInServer.Request r) {
		synchronized (store) {
			int user = r.getInt("u", 0);
			List<JsonObject> views = new ArrayList<JsonObject>();
			for (JsonObject reply : store.replies) {
				if (reply.getAsJsonArray("to").contains(new com.google.gson.JsonPrimitive(user))) {
					views.add(replyView(reply, user));
					if (r.getInt("p", 1) <= 1) {
						markRead(reply, user);
					}
				}
			}
			return StandInServer.ok(store.page(views, r.getInt("p", 1), r.getLong("tsp", 0)));
		}
	}

	/**
	 * k PLAZA: a new post (c its text, i its pictures, s the car's series); k TALK: a reply to
	 * the post or entry (t, o); k TALK_REPLAY: a reply to the reply r under it.
	 */
	private JsonObject commit(StandInServer.Request r) {
		synchronized (store) {
			int user = r.getInt("u", 0);
			if (store.user(user) == null) {
				return StandInServer.fail(2, "请先登录");
			}
			if (r.get("c") == null && r.get("i") == null) {
				return StandInServer.fail(2, "内容不能为空");
			}
			String kind = r.get("k");
			if ("PLAZA".equals(kind)) {
				JsonObject card = new JsonObject();
				card.addProperty("pk", store.newPk());
				card.addProperty("type", 3);
				card.addProperty("upk", user);
				card.addProperty("text", r.params.get("c"));
				card.addProperty("image", r.get("i") == null ? "" : r.get("i"));
				JsonObject series = store.series(r.getInt("s", 0));
				card.addProperty("series", series == null ? "" : series.get("name").getAsString());
				card.addProperty("brand", series == null ? "" : series.get("brandName").getAsString());
				card.addProperty("icon", series == null ? "" : "brand" + series.get("brandIcon").getAsString());
				card.addProperty("carPk", series == null ? 0 : series.get("pk").getAsInt());
				card.addProperty("createTime", System.currentTimeMillis());
				store.cards.add(card);
				return StandInServer.ok(1);
			}
			int type = r.getInt("t", 3);
			String main = String.valueOf(r.getInt("o", 0));
			JsonObject card = type == 4 ? null : store.card(r.getInt("o", 0));
			if (type != 4 ? card == null : store.desc(r.getInt("o", 0)) == null) {
				return StandInServer.fail(2, "帖子不存在");
			}
			JsonObject target = "TALK_REPLAY".equals(kind) ? store.reply(r.getInt("r", 0)) : null;
			JsonObject reply = new JsonObject();
			reply.addProperty("pk", store.newPk());
			reply.addProperty("mainType", type);
			reply.addProperty("mainPk", main);
			reply.addProperty("upk", user);
			reply.addProperty("text", r.params.get("c"));
			reply.addProperty("image", r.get("i") == null ? "" : r.get("i"));
			reply.add("tpk", target == null ? null : target.get("upk"));
			reply.addProperty("createTime", System.currentTimeMillis());
			// the post's owner and the replied-to user are told
			JsonArray to = new JsonArray();
			for (JsonElement recipient : new JsonElement[] { card == null ? null : card.get("upk"),
					target == null ? null : target.get("upk") }) {
				if (recipient != null && recipient.getAsInt() != user && !to.contains(recipient)) {
					to.add(recipient);
				}
			}
			reply.add("to", to);
			reply.add("unread", to.deepCopy());
			store.replies.add(reply);
			return StandInServer.ok(1);
		}
	}

	/** A picture of a post or reply: stored; its path goes with the post */
	private JsonObject uploadimg(StandInServer.Request r) {
		synchronized (store) {
			byte[] file = r.files.get("file");
			if (store.user(r.getInt("u", 0)) == null || file == null) {
				return StandInServer.fail(2, "上传失败");
			}
			return StandInServer.ok("/" + store.upload("p" + store.newPk() + ".png", file));
		}
	}
}
