/*
 * Stand-in server: devices, SMS codes, registration, login, password reset, profile updates,
 * the avatar upload, logout and the unread count.
 */
package server;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Random;

class AccountApi {
	private final Store store;
	private final Random random = new Random();

	AccountApi(Store store) {
		this.store = store;
	}

	void register(Map<String, StandInServer.Api> apis) {
		apis.put("activate", this::activate);
		apis.put("vcode", this::vcode);
		apis.put("reg", this::reg);
		apis.put("login", this::login);
		apis.put("reset", this::reset);
		apis.put("update", this::update);
		apis.put("upload", this::upload);
		apis.put("logout", this::logout);
		apis.put("allnoread", this::allnoread);
	}

	/** A known device keeps its id and gets its details updated; a new one gets an id */
	private JsonObject activate(StandInServer.Request r) {
		synchronized (store) {
			String id = r.get("k");
			if (id == null || !store.devices.containsKey(id)) {
				id = "D" + store.newPk();
			}
			JsonObject device = new JsonObject();
			for (String name : new String[] { "imei", "device", "type", "version", "channel", "os", "token" }) {
				device.addProperty(name, r.get(name));
			}
			store.devices.put(id, device);
			return StandInServer.ok(id);
		}
	}

	/** Sends a code by SMS (here: the console); type 2 registers, 1 or none resets a password */
	private JsonObject vcode(StandInServer.Request r) {
		synchronized (store) {
			String mobile = r.get("mobile");
			boolean registering = "2".equals(r.get("type"));
			JsonObject user = mobile == null ? null : store.userByMobile(mobile);
			if (registering && user != null) {
				return StandInServer.fail(2, "该手机号已注册");
			}
			if (!registering && user == null) {
				return StandInServer.fail(2, "该手机号未注册");
			}
			String code = String.format("%04d", random.nextInt(10000));
			store.codes.put((registering ? "2:" : "1:") + mobile, code);
			System.out.println("SMS to " + mobile + ": " + code);
			return StandInServer.ok("验证码已发送");
		}
	}

	private boolean checkCode(String type, String mobile, String code) {
		return code != null && code.equals(store.codes.get(type + ":" + mobile));
	}

	private JsonObject reg(StandInServer.Request r) {
		synchronized (store) {
			String mobile = r.get("mobile");
			if (!checkCode("2", mobile, r.get("vcode"))) {
				return StandInServer.fail(2, "验证码错误");
			}
			if (store.userByMobile(mobile) != null) {
				return StandInServer.fail(2, "该手机号已注册");
			}
			store.codes.remove("2:" + mobile);
			JsonObject user = new JsonObject();
			int pk = store.newPk();
			user.addProperty("pk", pk);
			user.addProperty("mobile", mobile);
			user.addProperty("password", r.get("password"));
			user.addProperty("name", "");
			user.addProperty("head", "");
			user.addProperty("city", "");
			user.addProperty("sex", -1);
			store.users.put(pk, user);
			return StandInServer.ok(1);
		}
	}

	private JsonObject login(StandInServer.Request r) {
		synchronized (store) {
			JsonObject user = r.get("mobile") == null ? null : store.userByMobile(r.get("mobile"));
			if (user == null || r.get("password") == null
					|| !user.get("password").getAsString().equalsIgnoreCase(r.get("password"))) {
				return StandInServer.fail(2, "手机号或密码错误");
			}
			if (r.get("device") != null && store.devices.containsKey(r.get("device"))) {
				store.devices.get(r.get("device")).addProperty("user", user.get("pk").getAsInt());
			}
			return StandInServer.ok(store.publicUser(user));
		}
	}

	private JsonObject reset(StandInServer.Request r) {
		synchronized (store) {
			String mobile = r.get("mobile");
			JsonObject user = mobile == null ? null : store.userByMobile(mobile);
			if (user == null || !checkCode("1", mobile, r.get("code"))) {
				return StandInServer.fail(2, "验证码错误");
			}
			store.codes.remove("1:" + mobile);
			user.addProperty("password", r.get("password"));
			return StandInServer.ok(1);
		}
	}

	/** n: the nick; c: the home city; s: the sex */
	private JsonObject update(StandInServer.Request r) {
		synchronized (store) {
			JsonObject user = store.user(r.getInt("k", 0));
			if (user == null) {
				return StandInServer.fail(2, "请先登录");
			}
			if (r.params.containsKey("n")) {
				user.addProperty("name", r.params.get("n"));
			}
			if (r.get("c") != null) {
				user.addProperty("city", r.get("c"));
			}
			if (r.get("s") != null) {
				user.addProperty("sex", r.getInt("s", -1));
			}
			return StandInServer.ok(1);
		}
	}

	/** The avatar: stored, and its path (relative) becomes the user's head */
	private JsonObject upload(StandInServer.Request r) {
		synchronized (store) {
			JsonObject user = store.user(r.getInt("k", 0));
			byte[] file = r.files.get("file");
			if (user == null || file == null) {
				return StandInServer.fail(2, "上传失败");
			}
			String head = store.upload("head" + store.newPk() + ".png", file);
			user.addProperty("head", head);
			return StandInServer.ok(head);
		}
	}

	private JsonObject logout(StandInServer.Request r) {
		synchronized (store) {
			JsonObject device = r.get("device") == null ? null : store.devices.get(r.get("device"));
			if (device != null) {
				device.remove("user");
			}
			return StandInServer.ok(1);
		}
	}

	/** card: the user's unread messages */
	private JsonObject allnoread(StandInServer.Request r) {
		synchronized (store) {
			JsonObject noread = new JsonObject();
			noread.addProperty("card", ForumApi.unread(store, r.getInt("k", 0), null));
			return StandInServer.ok(noread);
		}
	}
}
