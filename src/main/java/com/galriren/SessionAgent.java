package com.galriren;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.galriren.common.AgentLog;
import com.galriren.common.AgentPrefs;
import com.galriren.common.AgentUtils;
import com.galriren.common.CacheUtil;
import com.galriren.common.Encoder;
import com.galriren.model.ExtraInfo;
import com.galriren.model.TrafficInfo;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SessionAgent {
	private Handler handler;

	private ReportCache reportCache;

	private boolean recordActivities = true;

	private boolean locationEnabled = true;

	/**
	 * Milliseconds: a resume more than 30 s after the last pause starts a new session.
	 */
	private long sessionTimeout = 30000L;

	private String currentPage;

	private String channel;

	int reportPolicy;

	private ExtraInfo extraInfo;

	Object lock;

	private String appKey;

	/**
	 * Returns null when no session id is stored (first launch), or when any step throws. One bad
	 * field therefore drops the whole end-of-session record.
	 */
	private JSONObject buildLastSession(Context context,
			SharedPreferences sharedPreferences) {
		JSONObject jsonObject = null;
		String sessionId = sharedPreferences.getString("session_id", null);
		if (sessionId == null)
			AgentLog.info("PlayDataAgent", "first start app, so no sessionId.");
		else {
			Long duration = Long.valueOf(sharedPreferences.getLong("duration",
					0L));
			jsonObject = new JSONObject();
			try {
				jsonObject.put("s", sessionId);
				jsonObject.put("t", AgentUtils.currentTime());
				// Duration is accumulated in milliseconds but sent in seconds, so 65400 ms becomes
				// 65.
				jsonObject.put("d", duration.longValue() / 1000L);
				jsonObject.put("event_type", "t");
				putActivities(jsonObject, sharedPreferences);
				TrafficInfo traffic = getTrafficDelta(context, sharedPreferences);
				if (traffic != null) {
					jsonObject.put("dr", traffic.down);
					jsonObject.put("ur", traffic.up);
				}
				// This key is written only in onPause2 and removed when a new session starts, so
				// stale coordinates are never attached.
				if ((locationEnabled)
						&& (sharedPreferences
								.contains("last_terminate_location_time"))) {
					jsonObject.put("l", sharedPreferences.getFloat("lat", 0.0F));
					jsonObject.put("n", sharedPreferences.getFloat("lng", 0.0F));
					jsonObject.put("a", sharedPreferences.getFloat("alt", 0.0F));
					jsonObject.put("g", sharedPreferences.getLong("gps_time",
							0L));
				}
			} catch (Exception e) {
				AgentLog.error("PlayDataAgent", "Exception Ocurred in reportLastEndSession",
						e);
				jsonObject = null;
			}
		}
		return jsonObject;
	}

	private void putActivities(JSONObject jsonObject,
			SharedPreferences sharedPreferences) throws JSONException {
		String activities;
		if (recordActivities) {
			activities = sharedPreferences.getString("activites", "");
			if (!"".equals(activities)) {
				// Entries are stored as "[page,secs]" joined by ';'. A segment that fails to parse
				// throws, and the caller then drops the record.
				String[] array = activities.split(";");
				JSONArray jsonArray = new JSONArray();
				for (String activity : array) {
					jsonArray.put(new JSONArray(activity));
				}
				jsonObject.put("ac", jsonArray);
			}
		}
	}

	@TargetApi(8)
	private static TrafficInfo getTrafficDelta(Context context,
			SharedPreferences sharedPreferences) {
		TrafficInfo result = null;
		try {
			if (Build.VERSION.SDK_INT < 8)
				AgentLog.info("PlayDataAgent", "sdk less than 2.2 not support TrafficStats.");
			else {
				int uid = context.getApplicationInfo().uid;
				if (uid != -1) {
					long rxBytes = TrafficStats.getUidRxBytes(uid);
					long txBytes = TrafficStats.getUidTxBytes(uid);
					if ((rxBytes > 0L) && (txBytes > 0L)) {
						long lastUp = sharedPreferences.getLong("traffics_up", -1L);
						long lastDown = sharedPreferences.getLong("traffics_down",
								-1L);
						// The current counters are saved before the delta is computed, so the next
						// call measures from now. The first call only seeds them and returns null.
						sharedPreferences.edit().putLong("traffics_up", txBytes)
								.putLong("traffics_down", rxBytes).commit();
						if ((lastUp > 0L) && (lastDown > 0L)) {
							long downDelta = rxBytes - lastDown;
							long upDelta = txBytes - lastUp;
							// Non-positive deltas are dropped, for example after a counter reset.
							// A stored 1000 and a current 1500 give 500.
							if ((downDelta > 0L) && (upDelta > 0L)) {
								TrafficInfo delta = new TrafficInfo();
								delta.down = downDelta;
								delta.up = upDelta;
								result = delta;
							}
						}
					}
				}
			}
		} catch (Exception e) {
			AgentLog.error("PlayDataAgent", "Exception Ocurred in getUpDownOfTraffice", e);
		}
		return result;
	}

	private JSONObject buildNewSessionJson(Context context, String sessionId) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("s", sessionId);
			jsonObject.put("t", AgentUtils.currentTime());
			jsonObject.put("event_type", "l");
			if (locationEnabled) {
				Location location = AgentUtils.getLocation(context);
				if (location != null) {
					// Keys match buildLastSession: "n" is longitude and "l" is latitude.
					jsonObject.put("n", location.getLongitude());
					jsonObject.put("l", location.getLatitude());
					jsonObject.put("a", location.getAltitude());
					jsonObject.put("g", location.getTime());
				}
			}
		} catch (JSONException e) {
			jsonObject = null;
			AgentLog.error("PlayDataAgent", "json error in reportNewSession", e);
		}
		return jsonObject;
	}

	private String getAppKey(Context context) {
		return this.appKey == null ? AgentUtils.getAppKey(context) : this.appKey;
	}

	final synchronized void onResume2(Context context) {
		if (context == null)
			AgentLog.error("PlayDataAgent", "unexpected null context in onResume.");
		else {
			String appKey = getAppKey(context);
			if (TextUtils.isEmpty(appKey))
				AgentLog.error("PlayDataAgent", "Appkey is null, empty or incorrent.");
			else {
				this.currentPage = context.getClass().getName();

				// Offline forces policy 1 for the rest of this agent's life.
				if (!AgentUtils.isOnline(context))
					this.reportPolicy = 1;

				SharedPreferences.Editor editor;
				SharedPreferences sharedPreferences = AgentPrefs.get(context);
				long endLong = sharedPreferences.getLong("end_millis", -1L);
				// a new session starts once the last one ended longer ago than the timeout
				if (System.currentTimeMillis() - endLong > this.sessionTimeout) {
					if (this.reportPolicy == -1) {
						SharedPreferences sp = context.getSharedPreferences("playdata_agent_online_setting_" + context.getPackageName(), 0);
						// A stored value other than -1 is used as is; otherwise the policy falls
						// back to 1.
						this.reportPolicy = sp.getInt("playdata_net_report_policy", -1) != - 1 ?
								sp.getInt("playdata_net_report_policy", 1) : 1;
					}
					// This must run before the editor below overwrites session_id, duration and
					// activites, which it reads.
					JSONObject lastSessionJSON = buildLastSession(context, sharedPreferences);
					long currentTimeMillis = System.currentTimeMillis();
					StringBuilder sb = new StringBuilder();
					sb.append(currentTimeMillis).append(appKey)
							.append(Encoder.encode(AgentUtils.getDeviceId(context)));
					String sessionId = AgentUtils.hash(sb.toString());

					editor = sharedPreferences.edit();
					editor.putString("session_id", sessionId);
					editor.putLong("start_millis", currentTimeMillis);
					editor.putLong("end_millis", -1L);
					editor.putLong("duration", 0L);
					editor.putString("activites", "");
					editor.remove("last_terminate_location_time");
					editor.commit();

					// The first entry is null on first launch; editReportMessage skips nulls.
					JSONObject[] message = { lastSessionJSON,
							buildNewSessionJson(context, sessionId) };
					this.handler.post(new ReportTask(this, context, message));
					AgentLog.info("PlayDataAgent", "Start new session: " + sessionId);
				} else {
					editor = sharedPreferences.edit();
					// Continuing keeps the session id and the accumulated duration; only the start
					// of the current stretch is reset.
					editor.putLong("start_millis", System.currentTimeMillis());
					editor.putLong("end_millis", -1L);
					editor.commit();
					AgentLog.info("PlayDataAgent",
							"Continue current session: "
									+ sharedPreferences.getString("session_id",
											null));
				}
			}
		}
	}

	/**
	 * Returns null when the app key is empty or any step throws. An illegal channel also discards
	 * the whole header.
	 */
	private JSONObject buildHeaderInfo(Context context) {
		JSONObject headerInfo = new JSONObject();
		String deviceId = AgentUtils.getDeviceId(context);
		String appKey = getAppKey(context);
		if (TextUtils.isEmpty(appKey)) {
			AgentLog.error("PlayDataAgent", "Appkey is null, empty or incorrent.");
			headerInfo = null;

		} else {
			try {
				headerInfo.put("pk", context.getPackageName());
				headerInfo.put("d", deviceId);
				headerInfo.put("o", "Android");
				headerInfo.put("ak", appKey);
				headerInfo.put("av", AgentUtils.getAppVersion(context));
				headerInfo.put("sv", AgentVersion.get());
				headerInfo.put("r", AgentUtils.getResolution(context));
				headerInfo.put("cn", AgentUtils.getCountry(context));
				headerInfo.put("ov", Build.VERSION.RELEASE);
				headerInfo.put("dm", Build.MODEL);
				headerInfo.put("t", AgentUtils.getTerminalType(context));
				headerInfo.put("st", "Android");
				if (this.channel == null) {
					this.channel = AgentUtils.getChannel(context);
				}
				if (!AgentUtils.isValidChannel(this.channel))
					throw new Exception("The value of channel is illegal.");

					// The truncated channel is cached in the field, so later headers reuse the
					// 20-character value.
					if (this.channel.length() > 20)
						this.channel = this.channel.substring(0, 20);
					headerInfo.put("ch", this.channel);
					headerInfo.put("l", AgentUtils.getLanguage(context));
					headerInfo.put("ca", AgentUtils.getCarrier(context));
					String[] network = new String[2];
					network[0] = "Unknown";
					network[1] = "Unknown";
					if (AgentUtils.hasPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
						ConnectivityManager cm = (ConnectivityManager) context
								.getSystemService("connectivity");
						if (cm != null) {
							NetworkInfo nwInfo = cm.getActiveNetworkInfo();
							if (nwInfo != null) {
								if (nwInfo.getType() == ConnectivityManager.TYPE_WIFI) {
									network[0] = "Wi-Fi";
								} else if (nwInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
									int subtype = nwInfo.getSubtype();
									// Every mobile subtype other than GPRS, CDMA and EDGE is
									// reported as "3G".
									if ((subtype != TelephonyManager.NETWORK_TYPE_GPRS)
											&& (subtype != TelephonyManager.NETWORK_TYPE_CDMA)
											&& (subtype != TelephonyManager.NETWORK_TYPE_EDGE))
										network[0] = "3G";
									else {
										network[0] = "2G";
									}
									network[1] = nwInfo.getSubtypeName();
								}
							}
						}
					}
					// Wi-Fi headers omit the subtype name in "ab".
					if (!network[0].equals("Wi-Fi")) {
						headerInfo.put("a", network[0]);
						headerInfo.put("ab", network[1]);
					} else {
						headerInfo.put("a", network[0]);
					}
					String mcc = AgentUtils.getMcc(context);
					if (!TextUtils.isEmpty(mcc)) {
						headerInfo.put("m", mcc);
					}
					headerInfo.put("vo", AgentUtils.getBuildVersion(context));
					headerInfo.put("c", AgentUtils.getCpuInfo());
					if (this.extraInfo != null) {
						if (!TextUtils.isEmpty(this.extraInfo.gameVersion))
							headerInfo.put("gv", this.extraInfo.gameVersion);
						if (!TextUtils.isEmpty(this.extraInfo.gameRegion)) {
							headerInfo.put("gr", this.extraInfo.gameRegion);
						}
					}

					SharedPreferences sharedPreferences = context
							.getSharedPreferences(
									"playdata_agent_user_"
											+ context.getPackageName(), 0);
					// -1 marks an unset gender or age, and an empty string an unset id; these are
					// left out of the header.
					if (sharedPreferences.getInt("gender", -1) != -1) {
						headerInfo.put("s",
								sharedPreferences.getInt("gender", -1));
					}
					if (sharedPreferences.getInt("age", -1) != -1) {
						headerInfo.put("e",
								sharedPreferences.getInt("age", -1));
					}
					if (!"".equals(sharedPreferences.getString("user_id", ""))) {
						headerInfo.put("i",
								sharedPreferences.getString("user_id", ""));
					}
					if (!"".equals(sharedPreferences.getString("id_source", ""))) {
						headerInfo.put("u", URLEncoder.encode(sharedPreferences
								.getString("id_source", "")));
					}
					long rt = AgentPrefs.get(context).getLong("rt", 0L);
					if (rt != 0L)
						headerInfo.put("rt", rt);
			} catch (Exception e) {
				AgentLog.error("PlayDataAgent", "Exception occurred in getHeaderInfo", e);
				headerInfo = null;
			}
		}
		return headerInfo;
	}

	final synchronized void onPause2(Context context) {
		if (context == null) {
			AgentLog.error("PlayDataAgent", "unexpected null context in onPause.");
		} else {
			String appKey = getAppKey(context);
			if (TextUtils.isEmpty(appKey)) {
				AgentLog.error("PlayDataAgent", "Appkey is null, empty or incorrent.");
			} else if (!context.getClass().getName().equals(this.currentPage)) {
				AgentLog.error("PlayDataAgent", "onPause() called without or before onResume().");
			} else {

				SharedPreferences sharedPreferences = AgentPrefs.get(context);
				long startLong = sharedPreferences.getLong("start_millis", -1L);
				// start_millis is reset to -1 below, so a second pause without a resume lands
				// here.
				if (startLong == -1L) {
					AgentLog.error("PlayDataAgent", "onPause() called before onResume");
				} else {
					long currentTimeMillis = System.currentTimeMillis();
					long duration = currentTimeMillis - startLong;
					long durationLong = sharedPreferences.getLong("duration", 0L);
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putLong("start_millis", -1L);
					editor.putLong("end_millis", currentTimeMillis);
					editor.putLong("duration", durationLong + duration);
					String activityStr, activityStrLong;
					if (this.recordActivities) {
						activityStr = sharedPreferences.getString("activites", "");
						activityStrLong = !"".equals(activityStr) ?
								activityStr + ";" : activityStr;
						// Appends one "[page,secs]" entry; a 4500 ms stretch is recorded as 4.
						editor.putString("activites", activityStrLong + "[" + this.currentPage
								+ "," + duration / 1000L + "]");
					}
					editor.commit();
				}
				// Saving the location and flushing still run when the start time was missing.
				if (this.locationEnabled) {
					Location location = AgentUtils.getLocation(context);
					if (location != null) {
						sharedPreferences
								.edit()
								.putFloat("lng",
										(float) location.getLongitude())
								.putFloat("lat",
										(float) location.getLatitude())
								.putFloat("alt",
										(float) location.getAltitude())
								.putLong("gps_time", location.getTime())
								.putLong("last_terminate_location_time",
										System.currentTimeMillis()).commit();
					}
				}
				flushCache(context);
			}
		}
	}

	private synchronized void flushCache(Context context) {
		this.reportCache.flush(context);
	}

	final JSONObject editReportMessage(Context context,
			JSONObject[] jsonObjects) {
		try {
			// Each message is filed under its event_type in the pending cache object. The type key
			// is removed, so it is not sent inside the message.
			JSONObject pending = reportCache.pending(context);
			JSONObject[] message = jsonObjects;
			int length = message.length;
			for (int i = 0; i < length; i++) {
				JSONObject messageSingle = message[i];
				if (messageSingle != null) {
					String event_type = (String) messageSingle
							.remove("event_type");
					// "f" is a flush request and is never stored. With nothing pending, it yields
					// null and nothing is sent.
					if ("f".equals(event_type)) {
						if ((pending == null) || (pending.length() == 0)) {
							AgentLog.info("PlayDataAgent", "No cache message to flush.");
							return null;
						}
					} else {
						if (pending == null) {
							pending = new JSONObject();
						}
						if (pending.isNull(event_type)) {
							JSONArray jsonArray = new JSONArray();
							jsonArray.put(messageSingle);
							pending.put(event_type, jsonArray);
						} else {
							pending.getJSONArray(event_type).put(messageSingle);
						}
					}
				}
			}
			JSONObject header = buildHeaderInfo(context);
			if (header == null) {
				return null;
			}
			// The payload shape is {"h": header, "b": events grouped by type}.
			JSONObject result = new JSONObject();
			result.put("h", header);
			result.put("b", pending);
			return result;
		} catch (JSONException e) {
			AgentLog.error("PlayDataAgent", "json error in editReportMessage.", e);
			// Only JSON errors clear the cache; other exceptions leave it in place.
			CacheUtil.clear(context);
		} catch (Exception e) {
			AgentLog.error("PlayDataAgent", "Exception occurred in editReportMessage.", e);
		}
		return null;
	}

	final void scheduleFlush(Context context) {
		this.handler.post(new FlushTask(this, context));
	}

	final void storeSessionId(Context context, String sessionId) {
		this.reportCache.store(context, sessionId);
	}

	final void scheduleStart(Context context) {
		this.handler.post(new StartTask(this, context));
	}

	SessionAgent() {
		this.reportPolicy = 1;

		this.lock = new Object();

		// All posted tasks run one at a time on this single background thread. The report cache
		// shares the same handler.
		HandlerThread localHandlerThread = new HandlerThread(
				"PlayDataAgent");
		localHandlerThread.start();
		this.handler = new Handler(localHandlerThread.getLooper());
		this.reportCache = new ReportCache(this.handler);
	}
}
