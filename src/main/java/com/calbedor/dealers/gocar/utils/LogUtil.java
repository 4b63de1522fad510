/*
 * Wraps android.util.Log and System.out, with all output gated by the debug flag. Null messages
 * print as "null", and the Object and Class overloads use the class's simple name as the tag.
 */
package com.calbedor.dealers.gocar.utils;

import android.util.Log;

public class LogUtil {
	/**
	 * Setting this to false silences every method, including print.
	 */
	private static boolean debug = true;

	public static void i(String tag, Object msg) {
		if (debug) {
			Log.i(tag, msg == null ? "null" : msg.toString());
		}
	}

	public static void i(Object obj, Object msg) {
		// obj must be non-null, because getClass() on null throws NullPointerException.
		i(obj.getClass(), msg);
	}
	public static void i(Class<? extends Object> cls, Object msg) {
		i(cls.getSimpleName(), msg);
	}

	public static void e(String tag, Object msg) {
		if (debug) {
			Log.e(tag, msg == null ? "null" : msg.toString());
		}
	}

	public static void e(Object obj, Object msg) {
		e(obj.getClass(), msg);
	}
	public static void e(Class<? extends Object> cls, Object msg) {
		e(cls.getSimpleName(), msg);
	}

	public static void s(String tag, Object msg) {
		if (debug) {
			System.out.println(tag + "\t" + (msg == null ? "null" : msg.toString()));
		}
	}

	public static void print(Throwable tr){
		if (debug) {
			tr.printStackTrace();
		}
	}

	public static void s(Object obj, Object msg) {
		s(obj.getClass(), msg);
	}
	public static void s(Class<? extends Object> cls, Object msg) {
			s(cls.getSimpleName(), msg);
	}
}
