/*
 * The stand-in server's state, in memory: what seed.json holds, and all that the app sends
 * (devices, codes, users, posts, replies, praises, favourites, violation cars, chats, uploads).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Store {
	static final int PAGE_SIZE = 10;

	final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	final JsonObject seed;
	private final File dataDir;
	private final File uploadDir;
	private int nextPk = 1000;

	public final Map<String, JsonObject> devices = new HashMap<String, JsonObject>();
	/** "type:mobile" to the code sent by SMS */
	public final Map<String, String> codes = new HashMap<String, String>();
	public final Map<Integer, JsonObject> users = new LinkedHashMap<Integer, JsonObject>();
	public final List<JsonObject> cards = new ArrayList<JsonObject>();
	public final List<JsonObject> replies = new ArrayList<JsonObject>();
	/** "user:type:object" */
	public final Map<String, Long> praises = new HashMap<String, Long>();
	public final Map<String, Long> favourites = new LinkedHashMap<String, Long>();
	public final Map<Integer, JsonObject> wzcars = new LinkedHashMap<Integer, JsonObject>();
	/** a user's pk, or a device, to the accident chat */
	public final Map<String, List<JsonObject>> chats = new HashMap<String, List<JsonObject>>();

	Store(File dataDir) throws IOException {
		this.dataDir = dataDir;
		seed = JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir, "seed.json").toPath()),
				StandardCharsets.UTF_8)).getAsJsonObject();
		uploadDir = Files.createTempDirectory("stand-in-uploads").toFile();
		for (JsonElement user : seed.getAsJsonArray("users")) {
			users.put(user.getAsJsonObject().get("pk").getAsInt(), user.getAsJsonObject().deepCopy());
		}
		long now = System.currentTimeMillis();
		for (JsonElement card : seed.getAsJsonArray("cards")) {
			JsonObject copy = card.getAsJsonObject().deepCopy();
			// seed times are minutes before the start
			copy.addProperty("createTime", now - copy.get("minutesAgo").getAsLong() * 60000);
			copy.remove("minutesAgo");
			cards.add(copy);
		}
	}

	synchronized int newPk() {
		return ++nextPk;
	}

	JsonArray array(String name) {
		return seed.getAsJsonArray(name);
	}

	static JsonObject find(Iterable<JsonElement> items, String field, Object value) {
		for (JsonElement item : items) {
			JsonElement v = item.getAsJsonObject().get(field);
			if (v != null && !v.isJsonNull() && v.getAsString().equals(String.valueOf(value))) {
				return item.getAsJsonObject();
			}
		}
		return null;
	}

	JsonObject user(int pk) {
		return users.get(pk);
	}

	public JsonObject userByMobile(String mobile) {
		for (JsonObject user : users.values()) {
			if (user.get("mobile").getAsString().equals(mobile)) {
				return user;
			}
		}
		return null;
	}

	/** What the app is told of a user */
	JsonObject publicUser(JsonObject user) {
		JsonObject copy = user.deepCopy();
		copy.remove("password");
		return copy;
	}

	/** A user's avatar as a full address, "" when none */
	static String headUrl(JsonObject user) {
		String head = user == null ? "" : user.get("head").getAsString();
		return head.isEmpty() || head.startsWith("http") ? head : "http://www.app-server.example/files/" + head;
	}

	JsonObject card(int pk) {
		for (JsonObject card : cards) {
			if (card.get("pk").getAsInt() == pk) {
				return card;
			}
		}
		return null;
	}

	JsonObject reply(int pk) {
		for (JsonObject reply : replies) {
			if (reply.get("pk").getAsInt() == pk) {
				return reply;
			}
		}
		return null;
	}

	List<JsonObject> repliesOf(int mainType, String mainPk) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject reply : replies) {
			if (reply.get("mainType").getAsInt() == mainType && reply.get("mainPk").getAsString().equals(mainPk)) {
				list.add(reply);
			}
		}
		return list;
	}

	static String key(Object user, Object type, Object object) {
		return user + ":" + type + ":" + object;
	}

	int praiseCount(Object type, Object object) {
		int count = 0;
		for (String key : praises.keySet()) {
			if (key.endsWith(":" + type + ":" + object)) {
				count++;
			}
		}
		return count;
	}

	/** The manual's entry of that pk, the cars' introductions included */
	JsonObject desc(int pk) {
		for (JsonElement cate : array("cates")) {
			for (JsonElement type : cate.getAsJsonObject().getAsJsonArray("types")) {
				JsonObject desc = find(type.getAsJsonObject().getAsJsonArray("descs"), "pk", pk);
				if (desc != null) {
					desc.addProperty("basic", cate.getAsJsonObject().get("pk").getAsInt());
					return desc;
				}
			}
		}
		JsonObject series = series(pk - ManualApi.INTRO_BASE);
		return series == null ? null : ManualApi.intro(series);
	}

	/** A series with its brand's pk, name and icon */
	JsonObject series(int pk) {
		for (JsonElement brand : array("brands")) {
			for (JsonElement manu : brand.getAsJsonObject().getAsJsonArray("manus")) {
				JsonObject series = find(manu.getAsJsonObject().getAsJsonArray("series"), "pk", pk);
				if (series != null) {
					JsonObject copy = new JsonObject();
					copy.addProperty("pk", pk);
					copy.add("name", series.get("name"));
					copy.add("brandPk", brand.getAsJsonObject().get("pk"));
					copy.add("brandName", brand.getAsJsonObject().get("name"));
					copy.add("brandIcon", brand.getAsJsonObject().get("icon"));
					return copy;
				}
			}
		}
		return null;
	}

	/**
	 * Page p (1-based) of items newest first, as they were at tsp; the first page is always made
	 * now (a refresh), and its time comes back as the timestamp for the pages after it
	 */
	JsonObject page(List<JsonObject> items, int p, long tsp) {
		long timestamp = tsp > 0 && p > 1 ? tsp : System.currentTimeMillis();
		List<JsonObject> shown = new ArrayList<JsonObject>();
		for (JsonObject item : items) {
			if (item.get("createTime").getAsLong() <= timestamp) {
				shown.add(item);
			}
		}
		shown.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
		JsonArray result = new JsonArray();
		for (int i = (Math.max(p, 1) - 1) * PAGE_SIZE; i < Math.min(shown.size(), Math.max(p, 1) * PAGE_SIZE); i++) {
			result.add(shown.get(i));
		}
		JsonObject page = new JsonObject();
		page.add("result", result);
		page.addProperty("timestamp", timestamp);
		page.addProperty("pageTotal", (shown.size() + PAGE_SIZE - 1) / PAGE_SIZE);
		page.addProperty("pageSize", PAGE_SIZE);
		page.addProperty("count", shown.size());
		return page;
	}

	/** Stores an uploaded file and gives its path under /carbook/ and /files/ */
	String upload(String name, byte[] content) {
		try {
			Files.write(new File(uploadDir, name).toPath(), content);
			return "upload/" + name;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * A file fetched by GET: uploads, the seed's pictures, or a series' 3D zip (3d/<series>.zip).
	 * A picture's large form (.../big/pN) is the picture itself.
	 */
	byte[] file(String path) throws IOException {
		path = path.replace("/big/", "/");
		if (path.startsWith("3d/") && path.endsWith(".zip")) {
			return pano3d(path.substring(3, path.length() - 4));
		}
		File file = path.startsWith("upload/") ? new File(uploadDir, path.substring(7))
				: new File(dataDir, "files/" + path);
		return file.isFile() && !path.contains("..") ? Files.readAllBytes(file.toPath()) : null;
	}

	/** The 3D zip of a series: pano.json and its pictures */
	private byte[] pano3d(String seriesPk) throws IOException {
		JsonObject pano = find(array("panos"), "series", seriesPk);
		if (pano == null) {
			return null;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		JsonObject json = pano.deepCopy();
		json.remove("series");
		zip.putNextEntry(new ZipEntry("pano.json"));
		zip.write(gson.toJson(json).getBytes(StandardCharsets.UTF_8));
		for (JsonElement row : json.getAsJsonArray("images")) {
			for (JsonElement pic : row.getAsJsonArray()) {
				String name = pic.getAsJsonObject().get("pic").getAsString();
				zip.putNextEntry(new ZipEntry(name));
				zip.write(Files.readAllBytes(new File(dataDir, "files/pano/" + name).toPath()));
			}
		}
		zip.close();
		return bytes.toByteArray();
	}

	static JsonArray toArray(Collection<JsonObject> items) {
		JsonArray array = new JsonArray();
		for (JsonObject item : items) {
			array.add(item);
		}
		return array;
	}
}
