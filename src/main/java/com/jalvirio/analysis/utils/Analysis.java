/*
 * Fills objects from a JSON reply by reflection: parseFromString reads the whole stream as UTF-8,
 * parses one JSON object and hands it to fill, which walks the target's public fields and recurses
 * into nested beans and list elements through newInstance. Nothing is kept between calls.
 */
package com.jalvirio.analysis.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析回复：一个JSON对象，每个键与所填字段同名。解析类的字段从回复的键读取，
 * bean的字段从其对象的键读取，列表从数组读取。缺少的键保持字段原值；类型不符的值能转换的按org.json转换（"6"填入int为6），不能转换的抛出JSONException。
 */
public class Analysis {

	/**
	 * Reads the stream to its end in 1 KB chunks but leaves closing it to the caller; a body that
	 * is not a JSON object throws JSONException from the JSONObject constructor.
	 */
	public static void parseFromString(Object analysis, InputStream in)
			throws IOException, JSONException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		fill(analysis, new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8)));
	}

	public static void parseFromStream(Object analysis, InputStream in)
			throws IOException, JSONException {
		parseFromString(analysis, in);
	}

	/** 用json中同名的键填充target的公有字段 */
	public static <T> T fill(T target, JSONObject json) throws JSONException {
		// getFields covers public fields only, inherited ones included, so private fields are
		// never filled.
		for (Field field : target.getClass().getFields()) {
			String name = field.getName();
			// JSON null is treated like a missing key, so the field keeps whatever value it
			// already had.
			if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())
					|| !json.has(name) || json.isNull(name)) {
				continue;
			}
			Class<?> type = field.getType();
			Object value;
			if (List.class.isAssignableFrom(type)) {
				// The field must be declared with a concrete element class, such as
				// ArrayList<GiftBean>, because the type argument is cast straight to Class.
				Class<?> item = (Class<?>) ((ParameterizedType) field.getGenericType())
						.getActualTypeArguments()[0];
				JSONArray array = json.getJSONArray(name);
				List<Object> list = new ArrayList<>();
				for (int i = 0; i < array.length(); i++) {
					// String and Integer elements are read directly; any other element class is
					// built by newInstance and filled from its object, e.g. [{"giftid":"6"}]
					// yields one GiftBean with giftid 6.
					list.add(item == String.class ? array.getString(i)
							: item == Integer.class ? array.getInt(i)
							: fill(newInstance(item), array.getJSONObject(i)));
				}
				// The field receives a new ArrayList, replacing any list it held before.
				value = list;
			} else if (type == String.class) {
				value = json.getString(name);
			} else if (type == int.class || type == Integer.class) {
				value = json.getInt(name);
			} else if (type == long.class || type == Long.class) {
				value = json.getLong(name);
			} else if (type == float.class || type == Float.class) {
				// Float fields are read as double and then narrowed.
				value = (float) json.getDouble(name);
			} else if (type == double.class || type == Double.class) {
				value = json.getDouble(name);
			} else if (type == boolean.class || type == Boolean.class) {
				value = json.getBoolean(name);
			} else {
				// Any other type is taken as a nested bean: it needs a no-arg constructor and a
				// JSON object value, otherwise the whole parse fails.
				value = fill(newInstance(type), json.getJSONObject(name));
			}
			try {
				field.set(target, value);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		// Returned so that recursive calls can add or assign the filled object directly.
		return target;
	}

	/**
	 * Needs an accessible no-arg constructor, so a bean must be top-level or a static nested class
	 * like Phrase; any failure becomes IllegalStateException and aborts the whole fill.
	 */
	private static Object newInstance(Class<?> type) {
		try {
			return type.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
