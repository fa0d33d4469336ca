/*
 * Turns an object into bytes with Java serialization and stores them as Base64 text under a key in
 * a private preferences file; reading reverses both steps. The object's class and everything it
 * references must be Serializable.
 */
package com.obvevex.xdfoode.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps Serializable objects (such as the cached region lists) in the app's shared preferences,
 * as Base64 text of their serialized form.
 */
public class ContextUtils {
	private static final String SP_FILE_NAME = "hyljilibao";

	/** Saves obj under key; null removes the entry. An object that can't be serialized is skipped. */
	public static void saveObj2SP(Context context, Object obj, String key) {
		SharedPreferences.Editor editor = context.getSharedPreferences(SP_FILE_NAME,
				Context.MODE_PRIVATE).edit();
		if (obj == null) {
			// commit writes synchronously, so the entry is gone when this returns.
			editor.remove(key).commit();
			return;
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(obj);
			out.close();
			// Base64.DEFAULT may add line breaks; getObjFromSp decodes with the same flag, which
			// accepts them.
			editor.putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT));
			editor.commit();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** The object saved under key, or null when there is none or it can't be read back. */
	public static Object getObjFromSp(Context context, String key) {
		String text = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE).getString(
				key, null);
		if (text == null) {
			return null;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(
					text, Base64.DEFAULT)));
			try {
				// Returns a plain Object for the caller to cast. If the class has changed since
				// saving, readObject throws and the method returns null.
				return in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
