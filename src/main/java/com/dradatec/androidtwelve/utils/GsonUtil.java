/*
 * Wraps one lazily created Gson behind a synchronized singleton and offers parse and serialize
 * calls that swallow exceptions. The parse methods log the stack trace and return null on failure.
 * toJson returns an empty string when its input is null or serializing fails. rvInstance drops the
 * singleton, so the next getInstance call builds a fresh Gson.
 */
package com.dradatec.androidtwelve.utils;

import android.util.Log;

import com.dradatec.androidtwelve.entity.BookShelfBean;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class GsonUtil {
	private final Gson mGsonObject;
	private static GsonUtil instance;

	private GsonUtil() {
		mGsonObject = new GsonBuilder()
				.create();
	}

	/**
	 * Returns null if parsing throws. The exception is logged.
	 */
	public static List<BookShelfBean> GsonToList(String strData) {
		// The anonymous TypeToken subclass keeps the generic element type, which a plain
		// List.class would lose, so Gson builds BookShelfBean objects instead of maps.
		Type type = new TypeToken<List<BookShelfBean>>() {
		}.getType();
		List<BookShelfBean> lst = null;
		try {
            lst = getInstance().mGsonObject.fromJson(strData, type);
		} catch (Exception e) {
			Log.e("hello",Log.getStackTraceString(e));
		}
		return lst;
	}

	public static Object fromJson(String strData, Class<?> classInfo) {
		Object obj = null;
		try {
			obj = getInstance().mGsonObject.fromJson(strData, classInfo);
		} catch (Exception e) {
			Log.e("hello",Log.getStackTraceString(e));
		}
		return obj;
	}
	public static Object fromJson(String strData, Type classInfo) {
		Object obj = null;
		try {
			obj = getInstance().mGsonObject.fromJson(strData, classInfo);
		} catch (Exception e) {
			Log.e("hello",Log.getStackTraceString(e));
		}
		return obj;
	}

	public String toJson(Object o) {
		String strData = "";
		// Null input returns the empty string at once, without reaching Gson.
		if (o == null) {
			return strData;
		}
		try {
			strData = mGsonObject.toJson(o);
		} catch (Exception e) {
			Log.e("", Log.getStackTraceString(e));
		}
		return strData;
	}

	public static synchronized GsonUtil getInstance() {
		if (instance == null) {
			instance = new GsonUtil();
		}
		return instance;
	}
	public static synchronized void  rvInstance(){
		if (instance != null) {
			instance=null;
		}

	}

}
