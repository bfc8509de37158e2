/*
 * Persists app data in the private SharedPreferences file "instructions". Plain strings and ints
 * go through the Diver and State methods, and objects go through read and write as Gson JSON,
 * which DataCarUtils also uses. Every setter commits synchronously. setCarType keeps the current
 * car and a most-recent-first list in step. Violation cars of a logged-out user are stored as one
 * JSON string per indexed key, plus a separate count.
 */
package com.daltabex.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.daltabex.instructions.base.BaseApplication;
import com.daltabex.instructions.model.Accident;
import com.daltabex.instructions.model.CarType;
import com.daltabex.instructions.model.User;
import com.daltabex.instructions.model.UserCar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 保存在本机的数据：设备信息、登录的用户、当前与最近的车、事故帮助的消息、未登录时的违章车辆。
 */
public class DataUtils {
	/** 服务器给本设备的编号 */
	public static final String PHOTO_ID = "photo_id";
	public static final String IMEI = "imei";
	public static final String DEVICE = "device";
	public static final String VERSION = "version";
	public static final String CHANNEL = "channel";
	public static final String OS = "os";
	public static final String TOKEN = "token";
	/** 看过引导页后为 yes */
	public static final String NAV_FIRST = "nav_first";
	public static final String FIRST_ACCESS = "first_access";
	/** 限行城市 */
	public static final String XIANXING_CITYID = "xianxing_cityid";
	/** 未登录时的违章车辆 */
	public static final String WZCARLIST_KEY = "wzcarlist";
	public static final String WZCARLIST_SIZE_NAME = "wzcarlist_size";
	/** 车辆类型的缓存 */
	public static final String WZCARSIZE_FIRST_TIME = "wzcarsize_first_time";
	public static final String CARSIZE_ALL = "carsize_all";
	/** 违章查询地区的缓存 */
	public static final String WZCITY_FIRST_TIME = "wzcity_first_time";
	public static final String CITY_ALL = "city_all";

	private static final String USER = "user";
	private static final String ACCIDENT = "accident";
	private static final String CURR_CAR = "curr_car";
	private static final String RECENT_CARS = "recent_cars";

	static final Gson gson = new Gson();

	/**
	 * Looked up through the application instance on each call, so any class can use it once the
	 * application exists.
	 */
	static SharedPreferences prefs() {
		return BaseApplication.getInstance().getSharedPreferences("instructions", Context.MODE_PRIVATE);
	}

	static <T> T read(String key, Type type) {
		String json = prefs().getString(key, null);
		// A missing key gives null; malformed JSON makes Gson throw.
		return json == null ? null : gson.<T>fromJson(json, type);
	}

	static void write(String key, Object value) {
		// commit writes synchronously and blocks the calling thread until the write is done.
		prefs().edit().putString(key, gson.toJson(value)).commit();
	}

	public static String getDiver(String key) {
		return prefs().getString(key, null);
	}

	public static void setDiver(String key, String value) {
		prefs().edit().putString(key, value).commit();
	}

	public static void removeDiver(String key) {
		prefs().edit().remove(key).commit();
	}

	public static int getState(String key) {
		// An absent key reads as 0.
		return prefs().getInt(key, 0);
	}

	public static void setState(String key, int state) {
		prefs().edit().putInt(key, state).commit();
	}

	public static User getUser() {
		return read(USER, User.class);
	}

	public static void setUser(User user) {
		write(USER, user);
	}

	public static void clearUser() {
		// Removing the key makes getUser return null, which AddweizhangActivity treats as logged
		// out.
		removeDiver(USER);
	}

	public static List<Accident> getAccident() {
		return read(ACCIDENT, new TypeToken<List<Accident>>() {
		}.getType());
	}

	public static void setAccident(List<Accident> accidents) {
		write(ACCIDENT, accidents);
	}

	/** 当前的车，没有时为 null */
	public static CarType getCurrCar() {
		return read(CURR_CAR, CarType.class);
	}

	/** 最近用过的车，最近的在前 */
	public static List<CarType> getCarType() {
		List<CarType> cars = read(RECENT_CARS, new TypeToken<List<CarType>>() {
		}.getType());
		// Returns a fresh empty list when nothing is stored.
		return cars == null ? new ArrayList<CarType>() : cars;
	}

	/** 设为当前的车，并放到最近用过的车的最前面 */
	public static void setCarType(CarType carType) {
		write(CURR_CAR, carType);
		// Cars are matched by their serialized JSON rather than equals, so two cars count as the
		// same only when every serialized field matches.
		String json = gson.toJson(carType);
		List<CarType> cars = getCarType();
		// Walking backwards keeps indexes valid while removing, and every duplicate is dropped:
		// [A, B, A] with car A becomes [B], then [A, B].
		for (int i = cars.size() - 1; i >= 0; i--) {
			if (gson.toJson(cars.get(i)).equals(json)) {
				cars.remove(i);
			}
		}
		cars.add(0, carType);
		write(RECENT_CARS, cars);
	}

	/** 按 key0、key1…保存各辆车，车辆数存在 sizeName 下；从未保存过时返回 null */
	public static List<UserCar> getArray(String key, String sizeName) {
		SharedPreferences prefs = prefs();
		// The count key tells "never saved" (null) apart from "saved empty" (an empty list).
		if (!prefs.contains(sizeName)) {
			return null;
		}
		List<UserCar> cars = new ArrayList<UserCar>();
		int size = prefs.getInt(sizeName, 0);
		for (int i = 0; i < size; i++) {
			// A missing element key hands null to Gson, which yields a null entry.
			cars.add(gson.fromJson(prefs.getString(key + i, null), UserCar.class));
		}
		return cars;
	}

	public static void putArray(String key, List<UserCar> cars, String sizeName) {
		SharedPreferences.Editor editor = prefs().edit();
		// Keys beyond the new size are removed so a shrinking list leaves nothing stale: an old
		// size of 3 and a new size of 1 remove key1 and key2 and rewrite key0.
		int oldSize = prefs().getInt(sizeName, 0);
		for (int i = cars.size(); i < oldSize; i++) {
			editor.remove(key + i);
		}
		for (int i = 0; i < cars.size(); i++) {
			editor.putString(key + i, gson.toJson(cars.get(i)));
		}
		// The count and the elements are written in a single commit.
		editor.putInt(sizeName, cars.size()).commit();
	}
}
