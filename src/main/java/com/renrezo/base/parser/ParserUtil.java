/*
 * Gson helpers that serialize objects and read responses wrapped in JsonParserBase. Both
 * fromJsonBase overloads go through the private fromJson, which returns null for null or empty
 * input, a null type, or any Gson failure; main shows a round trip with an Area payload.
 */
package com.renrezo.base.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrezo.bean.Area;

import java.lang.reflect.Type;

public class ParserUtil {
	private static Gson gson = new Gson();

	public static <T> String toJson(T entity) {
		// Strings pass through unchanged so they are not re-quoted as JSON; null yields an empty
		// string.
		return entity == null ? "" : (entity.getClass().equals(String.class) ? (String) entity : gson
				.toJson(entity));
	}

	private static <T> T fromJson(String json, Type type) {
		T o = null;
		if (json == null || "".equalsIgnoreCase(json) || type == null)
			return o;

		System.out.println("json =" + json);
		
		if (gson == null)
			gson = new Gson();
		try {
			o = gson.fromJson(json, type);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return o;
	}
	
	/**
	 * Builds the type JsonParserBase<clazz> so Gson fills data with clazz objects instead of maps;
	 * Area.class yields JsonParserBase<Area>.
	 */
	public static <T> JsonParserBase<T> fromJsonBase(String json,Class<T> clazz){

		/**
		 * JsonParserBase类型组装
		 */
		Type gsonType= TypeToken.getParameterized(JsonParserBase.class, clazz).getType();
		
		return fromJson(json, gsonType);

	}
	
	/**
	 * The type should describe a JsonParserBase; nothing here checks that.
	 */
	public static <T> JsonParserBase<T> fromJsonBase(String json,Type type){

		return fromJson(json, type);

	}

	
	
	
	public static void main(String[] arg) {

		Area area = new Area();
		area.setmId(11);
		area.setmName("czq");
		area.setPath("默默证");
		JsonParserBase<Area> jsonParserBase = new JsonParserBase<Area>();
		jsonParserBase.setData(area);
		jsonParserBase.setCode(22);
		jsonParserBase.setMessage("message");
		System.out.println(gson.toJson(jsonParserBase));

		String json = "{\"code\":22,\"message\":\"message\",\"data\":{\"mId\":11,\"mName\":\"czq\",\"mParentId\":0,\"path\":\"默默证\"}}";

		JsonParserBase<Area> jsonParserBase1 = ParserUtil.fromJsonBase(json,
				Area.class);
		System.out.println(jsonParserBase1.getMessage());
		System.out.println(jsonParserBase1.getCode());
		System.out.println(jsonParserBase1.getData().getmName());

	}
}
