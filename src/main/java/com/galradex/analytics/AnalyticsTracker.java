/*
 * Static wrapper around the MobclickAgent analytics agent that reports events, timings and page
 * views. init must run first: it stores the context used by the context-less methods and sets the
 * flag that gates page tracking, timing and most event calls. Event names are looked up in
 * EventNameMap.eventNames, and only mapped names reach the agent. Page names come from
 * ActivityNames, and a fragment adds its own suffix to its host activity's name.
 */
package com.galradex.analytics;

import android.app.Activity;
import android.content.Context;

import com.selranex.settings.DeviceUtils;
import com.valrorel.fragment.BaseFragment;
import com.galradex.util.ActivityNames;
import com.galradex.util.Logger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.HashMap;
import java.util.Map;

public final class AnalyticsTracker {
	/**
	 * Set by init and read by every method that takes no Context; it is null until init runs.
	 */
	static Context appContext;

	/**
	 * Becomes true only at the end of init, and the page, timing and label methods do nothing
	 * while it is false. onPause, onResume, onEvent and onEventWithParams do not check it.
	 */
	static boolean enabled = false;

	public static void init(Context context) {

		appContext = context;
		Logger.log(DeviceUtils.getDeviceInfoJson(context));

		UmengUpdateAgent.silentUpdate(context);
		// 意见反馈
		FeedbackAgent agent = new FeedbackAgent(context);
		agent.sync();
		// 检查在线参数
		MobclickAgent.updateOnlineConfig(context);

		// Automatic activity duration tracking is turned off, so pages are reported only through
		// pageStart and pageEnd below.
		MobclickAgent.openActivityDurationTrack(false);

		enabled = true;

	}

	public static void onPause(Context context) {
		MobclickAgent.onPause(context);
	}

	public static void onResume(Context context) {
		MobclickAgent.onResume(context);
	}

	public static void onEvent(Context context, String eventId) {
		// An unknown event name maps to null and is dropped without logging.
		String id = EventNameMap.eventNames.get(eventId);
		if (id != null) {
			MobclickAgent.onEvent(context, id, "");
		}
	}

	/**
	 * 记录用户自定义键值事件
	 */
	public static void onEventWithParams(Context context, String eventId,
			HashMap<String, String> map) {
		// eventId is passed as given and is not looked up in EventNameMap.
		MobclickAgent.onEvent(context, eventId, map);
	}

	private static void endPage(String pageName) {
		if (enabled) {
			Logger.log("MobclickAgent.onPageEnd:      " + pageName);
			MobclickAgent.onPageEnd(pageName);
		}
	}

	public static void pageEnd(Activity activity) {
		if (enabled) {
			// Activities without a nonempty page name are not reported.
			String name = ActivityNames.getPageName(appContext, activity.getClass()
					.getName());
			if (name != null && name.length() > 0) {
				endPage(name);
			}
		}
	}

	public static void pageEnd(BaseFragment f) {
		if (enabled) {
			String postfix = f.getPageName();
			if (postfix != null && postfix.length() > 0) {
				// A fragment page is named by its host activity's page name followed by its own
				// suffix, e.g. "Main" and "Home" give "MainHome". With no activity name only the
				// suffix is used, and getActivity must be non-null here.
				String activityName = ActivityNames.getPageName(appContext, f
						.getActivity().getClass().getName());
				if (activityName == null) {
					activityName = "";
				}
				endPage(activityName + postfix);
			}
		}
	}

	private static void startPage(String pageName) {
		if (enabled) {
			Logger.log("MobclickAgent.onPageStart:      " + pageName);
			MobclickAgent.onPageStart(pageName);
		}
	}

	public static void pageStart(Activity activity) {
		if (enabled) {
			String name = ActivityNames.getPageName(appContext, activity.getClass()
					.getName());
			if (name != null && name.length() > 0) {
				startPage(name);
			}
		}
	}

	public static void pageStart(BaseFragment f) {
		if (enabled) {
			String postfix = f.getPageName();
			if (postfix != null && postfix.length() > 0) {
				// Builds the name the same way as pageEnd, so the start and end calls pair up.
				String activityName = ActivityNames.getPageName(appContext, f
						.getActivity().getClass().getName());
				if (activityName == null) {
					activityName = "";
				}
				startPage(activityName + postfix);
			}
		}
	}

	public static void trackTime(String category, long timeConsumingMs,
			String name, String label) {
		Context context = appContext;
		if (enabled) {
			String id = EventNameMap.eventNames.get(name);
			if (id != null) {
				Map<String, String> map = new HashMap<>();
				map.put("label", label);
				// The duration is cast to int, so values above Integer.MAX_VALUE milliseconds
				// wrap. The label is sent as the only map entry, under "label".
				MobclickAgent.onEventValue(context, id, map,
						((int) timeConsumingMs));
			}
			// Logged whenever enabled, even when the name has no mapping and nothing was sent.
			Logger.log("trackTime:  category:" + category + ", name:" + name
					+ ", label:" + label + ", time:" + timeConsumingMs);
		}

	}

	public static void trackTimeWithParams(String category,
			long timeConsumingMs, String name, Map<String, String> params) {
		Context context = appContext;
		if (enabled) {
			String id = EventNameMap.eventNames.get(name);
			if (id != null) {
				MobclickAgent.onEventValue(context, id, params,
						((int) timeConsumingMs));
			}
			Logger.log("trackTime:  category:" + category + ", name:" + name
					+ ", params:" + params + ", time:" + timeConsumingMs);
		}
	}

	/**
	 * UI事件统计，类别为UI
	 */
	public static void onUiEvent(String action, String label) {
		onEventLabel("UI", action, label);
	}

	public static void onEventLabel(String category, String action, String label) {
		Context context = appContext;
		if (enabled) {
			String id = EventNameMap.eventNames.get(action);
			if (id != null) {
				// The category is only logged and is not sent.
				MobclickAgent.onEvent(context, id, label);
			}
			Logger.log("OnEvent:  category:" + category + ", action:" + action
					+ ", label:" + label + ", optValue:" + 0);
		}
	}

	/**
	 * UI事件统计，类别为UI
	 */
	public static void onUiEventWithParams(String action,
			Map<String, String> params) {
		Context context = appContext;
		if (enabled) {
			String id = EventNameMap.eventNames.get(action);
			if (id != null) {
				MobclickAgent.onEvent(context, id, params);
			}
			// params must be non-null while enabled, because its toString is built for the log.
			Logger.log("OnEvent:  category:UI, action:" + action + ", values:"
					+ params.toString());
		}
	}

	public static void onUiEventValue(String action,
			Map<String, String> params, int value) {
		Context context = appContext;
		if (enabled) {
			String id = EventNameMap.eventNames.get(action);
			if (id != null) {
				MobclickAgent.onEventValue(context, id, params, value);
			}
			Logger.log("OnEvent:  category:UI, action:" + action + ", values:"
					+ params.toString() + ", value:" + value);
		}
	}

}
