package com.galriren.common;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public final class Encoder {

	/** Base64 of the UTF-8 text; "" for null. */
	public static String encode(String text) {
		if (text == null)
			return "";
		try {
			return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}
}
