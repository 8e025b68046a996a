/*
 * Lazily loads the code_book string array into a shared Properties map keyed STATUS_CODE_<n>, and
 * uses it to turn a WeiZhangException into a message. getErrorMessage prefers the exception's own
 * message, then the entry for its status code. Failing both, it uses the -1000000 entry followed
 * by ":" and the code.
 */
package com.solvezo.weizhangchaxun.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.solvezo.weizhangchaxun.common.WeiZhangException;
import com.tingwuye.R;

import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResourceBook extends Properties {
	private static final long serialVersionUID = -8429892529374900961L;

	private static final String TAG = ResourceBook.class.getSimpleName();

	private static ResourceBook instance = new ResourceBook();

	private ResourceBook() {
	}

	/**
	 * 从code_book中查找错误信息
	 * 
	 * @return 错误信息
	 */
	public static String getErrorMessage(WeiZhangException e, Context c) {
		String msg = null;

		if (e.getErrorMessage() != null) {
			msg = e.getErrorMessage();
		} else {
			msg = lookupCode("STATUS_CODE_" + e.getStatusCode(), c);
			if (msg == null) {
				msg = lookupCode("STATUS_CODE_-1000000", c) + ":"
						+ e.getStatusCode();
			}
		}

		return msg;
	}

	private static String lookupCode(String code, Context c) {
		String msg = null;

		// Loads only while the map is empty and a context is given; without a context before the
		// first load, every lookup returns null.
		if (instance.size() == 0 && c != null) {
			Resources res = c.getResources();
			String[] codeBook = res.getStringArray(R.array.code_book);

			// Each entry must look like name[code]=message, split at the first '='. For example,
			// E[-3]=Timeout stores Timeout under STATUS_CODE_-3, and a key that does not match the
			// pattern throws.
			Pattern p = Pattern.compile("\\w+\\[(-?\\d+)\\]");
			for (int i = 0; i < codeBook.length; ++i) {
				String pair = codeBook[i];
				int idx = pair.indexOf('=');

				String key = pair.substring(0, idx);
				String value = pair.substring(idx + 1);

				Matcher m = p.matcher(key);
				if (m.find()) {
					int status = Integer.parseInt(m.group(1));
					instance.put("STATUS_CODE_" + status, value);

                    Log.d(TAG, key + "|" + status + "|" + value);
				} else {
					throw new IllegalArgumentException("code book configure is error");
				}
			}
		}

		if (instance.containsKey(code)) {
			msg = instance.get(code).toString();
		}

		return msg;
	}
}
