/*
 * Parses server replies shaped {state, info, value, attach} into Result with Gson, with the value
 * type supplied at run time. attach is removed and kept as text. getResultObject adds the state
 * check and shows the server's info when the state is not 1.
 */
package com.daltabex.common.util;

import android.content.Context;
import android.widget.Toast;

import com.daltabex.instructions.model.Result;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 服务器返回的 JSON 的解析：{state, info, value, attach}，attach 保留为文本。
 */
public class JsonUtils {
	private static final Gson gson = new Gson();

	public static <T> Result<T> getResult(String json, Class<T> cls) {
		return getResult(json, (Type) cls);
	}

	/** 解析整个返回值；json 为空或格式不对时返回 null */
	public static <T> Result<T> getResult(String json, Type valueType) {
		try {
			JsonObject object = JsonParser.parseString(json).getAsJsonObject();
			// attach is taken out before binding so Result only receives it as a string: a
			// primitive keeps its string form and anything else its JSON text, so {"a":1} becomes
			// the string {"a":1}.
			JsonElement attach = object.remove("attach");
			// Builds the type Result<valueType> so value is bound to that type instead of generic
			// maps.
			Result<T> result = gson.fromJson(object,
					TypeToken.getParameterized(Result.class, valueType).getType());
			if (attach != null && !attach.isJsonNull()) {
				result.setAttach(attach.isJsonPrimitive() ? attach.getAsString() : attach.toString());
			}
			return result;
		} catch (RuntimeException e) {
			// Null or non-object input, malformed JSON and binding errors all end here and give
			// null.
			return null;
		}
	}

	/** state 为 1 时返回 value，否则提示服务器的信息并返回 null */
	public static Object getResultObject(Context context, String json, Type valueType) {
		Result<Object> result = getResult(json, valueType);
		if (result == null) {
			return null;
		}
		// Any state other than 1 is a failure; an empty info shows no toast.
		if (result.getState() != 1) {
			if (!StringUtils.isEmpty(result.getInfo())) {
				Toast.makeText(context, result.getInfo(), Toast.LENGTH_SHORT).show();
			}
			return null;
		}
		return result.getValue();
	}

	public static Object getResultObject(Context context, String json, Class<?> cls) {
		return getResultObject(context, json, (Type) cls);
	}

	public static <T> T json2bean(String json, Class<T> cls) {
		return gson.fromJson(json, cls);
	}

	public static <T> T json2bean(String json, Type type) {
		return gson.fromJson(json, type);
	}
}
