/*
 * The e-dog API of the replacement server (api.service.example, and api.radio-one/-two.example
 * for the stats calls): /trafficradio/{speedCamera,speedCameraBbs,thirdpartyPush}/<name>.action.
 * Each method returns the "Result" object, or null for a failing Status.
 */
package replacement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import shadows.fenrator.Geo;

final class TrafficHandler {

	static final int PAGE = 20;
	static final long CODE_LIFE = 10 * 60 * 1000L;

	final ReplacementServer server;
	final JSONObject config;
	final JSONArray splash;
	final JSONArray recommend;
	final List<double[]> cameras = new ArrayList<double[]>(); // lon, lat, type, speed, direction
	final List<String[]> traffic;
	final List<JSONObject> posts = new ArrayList<JSONObject>();
	final List<JSONObject> push = new ArrayList<JSONObject>();
	final Map<String, User> users = new LinkedHashMap<String, User>();
	final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	final Map<String, String[]> codes = new HashMap<String, String[]>(); // phone -> code, time, verified
	final List<JSONObject> sms = new ArrayList<JSONObject>();
	final List<JSONObject> errorReports = new ArrayList<JSONObject>();
	final Random random = new Random();
	int nextId = 1;
	int nextUser = 1000001;

	static final class User {
		String sysId;
		String nickName;
		String phone;
		String password;
		JSONObject settings = new JSONObject();
		final List<JSONObject> socials = new ArrayList<JSONObject>();
		final Map<String, JSONObject> cameras = new LinkedHashMap<String, JSONObject>();
		final Map<String, String> routes = new LinkedHashMap<String, String>();
		final Set<String> trafficSent = new HashSet<String>();
	}

	TrafficHandler(ReplacementServer server) throws JSONException {
		this.server = server;
		config = server.readJson("config.json");
		splash = new JSONArray(server.readData("splash.json"));
		recommend = new JSONArray(server.readData("recommend.json"));
		for (String[] c : server.readCsv("cameras.csv")) {
			double[] cam = new double[5];
			for (int i = 0; i < 5; i++) {
				cam[i] = Double.parseDouble(c[i].trim());
			}
			cameras.add(cam);
		}
		traffic = server.readCsv("traffic.csv");
		JSONArray a = new JSONArray(server.readData("posts.json"));
		for (int i = 0; i < a.length(); i++) {
			posts.add(a.getJSONObject(i));
			nextId = Math.max(nextId, a.getJSONObject(i).getInt("PostID") + 1);
			JSONArray cs = a.getJSONObject(i).getJSONArray("Comments");
			for (int j = 0; j < cs.length(); j++) {
				nextId = Math.max(nextId, cs.getJSONObject(j).getInt("CommentID") + 1);
			}
		}
		a = new JSONArray(server.readData("push.json"));
		for (int i = 0; i < a.length(); i++) {
			push.add(a.getJSONObject(i));
		}
		a = new JSONArray(server.readData("users.json"));
		for (int i = 0; i < a.length(); i++) {
			JSONObject o = a.getJSONObject(i);
			User u = new User();
			u.sysId = o.getString("SysID");
			u.nickName = o.optString("NickName", null);
			u.phone = o.optString("Phone", null);
			u.password = o.optString("Password", null);
			JSONArray s = o.optJSONArray("SocialInfo");
			for (int j = 0; s != null && j < s.length(); j++) {
				u.socials.add(s.getJSONObject(j));
			}
			if (u.phone != null) {
				u.socials.add(social(1, u.phone, u.phone));
			}
			users.put(u.sysId, u);
			nextUser = Math.max(nextUser, Integer.parseInt(u.sysId) + 1);
		}
	}

	JSONObject handle(ReplacementServer.Request r) throws JSONException {
		User u = user(r);
		switch (r.action) {
		case "getSplash": return splash(r);
		case "getSpeedCameraDataLatestVersion": return config(r, u);
		case "getCameras": return cameras(r);
		case "getDynamicTraffic": return dynamicTraffic(r, u);
		case "reportErrorCamera": return reportError(r, u);
		case "userAddCamera":
		case "userModifyCamera":
		case "addUserIdentifiedSpeedCamera": return saveCamera(r, u);
		case "downloadMyAddCameras": return new JSONObject().put("AddCameras", new JSONArray(u.cameras.values()));
		case "getPhoneCheckCode": return phoneCheckCode(r);
		case "verifyPhoneCheckCode": return verifyCode(r);
		case "registerByPhone": return registerByPhone(r);
		case "registerAndLogin": return login(r);
		case "bindingSocialAccount": return bind(r, u);
		case "unbindingSocialAccount": return unbind(r, u);
		case "getUserInfo": return userInfo(u);
		case "uploadUserInfo": return uploadUserInfo(r, u);
		case "personalInfoUpdate": return updateNick(r, u);
		case "getPostList": return postList(r, null);
		case "getMyPostList": return postList(r, u);
		case "getCommentList": return commentList(r);
		case "savePost": return savePost(r, u);
		case "saveComment": return saveComment(r, u);
		case "getPushMsg": return pushMessages(r);
		case "clientReceiveCallback": return pushCallback(r, "ReceivedCount");
		case "clientOpenCallback": return pushCallback(r, "OpenedCount");
		case "uploadUserTrack": return upload(r, u, "track", "tracks", null);
		case "uploadRouteFile": return uploadRoute(r, u);
		case "syncUserRouteFiles": return syncRoutes(r, u);
		case "getRecommendation": return new JSONObject().put("Items", recommend);
		case "audiosCompute":
		case "activeUsersCompute":
		case "uploadRadioAndWifiInfo": return new JSONObject(); // kept in the request log
		default: return null;
		}
	}

	/** The caller: sysID when the app has one, else the device's userName. */
	private User user(ReplacementServer.Request r) {
		String key = r.param("sysID", r.param("userName", ""));
		User u = users.get(key);
		if (u == null) {
			u = new User();
			u.sysId = key;
			users.put(key, u);
		}
		return u;
	}

	private User newUser() {
		User u = new User();
		do {
			u.sysId = String.valueOf(nextUser++);
		} while (users.containsKey(u.sysId));
		users.put(u.sysId, u);
		return u;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}

	// ---- splash and config ----

	private JSONObject splash(ReplacementServer.Request r) throws JSONException {
		String channel = r.param("channelName", "");
		String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
		for (int i = 0; i < splash.length(); i++) {
			JSONObject ad = splash.getJSONObject(i);
			String ch = ad.optString("Channel", "*");
			if ((ch.equals("*") || ch.equals(channel)) && ad.getString("From").compareTo(today) <= 0
					&& ad.getString("To").compareTo(today) >= 0) {
				JSONObject res = new JSONObject();
				res.put("AdvertisementImageUrl", ad.getString("AdvertisementImageUrl"));
				if (ad.has("AdvertisementUrl")) {
					res.put("AdvertisementUrl", ad.getString("AdvertisementUrl"));
				}
				res.put("AutoSend", ad.optInt("AutoSend", 0));
				return res;
			}
		}
		return new JSONObject(); // no ad: the app clears its stored one
	}

	private JSONObject config(ReplacementServer.Request r, User u) throws JSONException {
		JSONObject res = new JSONObject(config.toString());
		// MonitorTypes only when the app's report version is not the current one
		if (r.param("reportVersion", "").equals(config.getString("ReportVersion"))) {
			res.remove("MonitorTypes");
			res.remove("ReportVersion");
		}
		JSONArray topics = res.optJSONArray("TopicModules");
		String dayAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
				.format(new Date(System.currentTimeMillis() - 24 * 3600 * 1000L));
		for (int i = 0; topics != null && i < topics.length(); i++) {
			JSONObject t = topics.getJSONObject(i);
			int n = 0;
			for (JSONObject p : posts) {
				if (p.getInt("TopicType") == t.getInt("TopicType") && p.getString("CreateTime").compareTo(dayAgo) > 0) {
					n++;
				}
			}
			t.put("LatestPostsNum", n);
		}
		if (u.nickName != null) {
			res.put("UserBaseInformation", new JSONObject().put("NickName", u.nickName));
		}
		return res;
	}

	// ---- cameras (grids numbered as ShadowCMapsheet does, MonitorMemo lines as ShadowCDogMatcher reads them) ----

	static int gridId(double lon, double lat) {
		return (int) Math.floor((lat + 90) * 10) * 10000 + (int) Math.floor((lon + 180) * 10);
	}

	String memo(int grid) throws JSONException {
		StringBuilder sb = new StringBuilder();
		int index = 0;
		for (double[] c : cameras) {
			if (gridId(c[0], c[1]) == grid) {
				sb.append(String.format(Locale.US, "%d,%.5f,%.5f,%d,%d,%d\n", ++index, c[0], c[1],
						(int) c[2], (int) c[3], (int) c[4]));
			}
		}
		return sb.toString();
	}

	private JSONObject cameras(ReplacementServer.Request r) throws JSONException {
		String version = config.getString("Version");
		JSONArray grids = new JSONArray();
		for (String pair : r.param("gridVersionPairs", "").split("\\|")) {
			String[] p = pair.split(",");
			if (p.length == 2 && !p[1].trim().equals(version)) {
				int id = Integer.parseInt(p[0].trim());
				grids.put(new JSONObject().put("GridID", id).put("GridVersion", version).put("MonitorMemo", memo(id)));
			}
		}
		return new JSONObject().put("Version", version).put("TrafficGrids", grids);
	}

	static double distance(double lon1, double lat1, double lon2, double lat2) {
		double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** Traffic reports within 5 km; ids sent before and now out of range come back as Cancel. */
	private JSONObject dynamicTraffic(ReplacementServer.Request r, User u) throws JSONException {
		double lon = r.doubleParam("lon", 0), lat = r.doubleParam("lat", 0);
		JSONArray near = new JSONArray();
		Set<String> ids = new HashSet<String>();
		for (String[] t : traffic) {
			if (distance(lon, lat, Double.parseDouble(t[1]), Double.parseDouble(t[2])) < 5000) {
				ids.add(t[0]);
				near.put(new JSONObject().put("GeoID", t[0]).put("ReportText", t[3])
						.put("CreateTime", System.currentTimeMillis() - 60000L * Long.parseLong(t[4])));
			}
		}
		JSONArray cancel = new JSONArray();
		for (String id : u.trafficSent) {
			if (!ids.contains(id)) {
				cancel.put(id);
			}
		}
		u.trafficSent.clear();
		u.trafficSent.addAll(ids);
		return new JSONObject().put("Traffic", near).put("Cancel", cancel);
	}

	private JSONObject reportError(ReplacementServer.Request r, User u) throws JSONException {
		JSONObject rep = new JSONObject(r.params).put("SysID", u.sysId).put("CreateTime", now());
		errorReports.add(rep);
		return new JSONObject().put("ReportCount", errorReports.size());
	}

	/** userAddCamera, userModifyCamera and addUserIdentifiedSpeedCamera all store under addedCameraId. */
	private JSONObject saveCamera(ReplacementServer.Request r, User u) throws JSONException {
		String id = r.param("addedCameraId", null);
		if (id == null) {
			return null;
		}
		JSONObject c = u.cameras.get(id);
		if (c == null) {
			c = new JSONObject().put("CameraId", id).put("CreateTime", now());
			u.cameras.put(id, c);
		}
		String[][] keys = { { "carLng", "CameraLng" }, { "carLat", "CameraLat" } };
		for (String[] k : keys) {
			if (r.params.containsKey(k[0])) {
				c.put(k[1], r.doubleParam(k[0], 0));
			}
		}
		if (r.params.containsKey("cameraLng")) {
			// a changed camera comes as the map's (GCJ-02) point; cameras are kept and sent in GPS
			double[] gps = Geo.gcjToWgs(r.doubleParam("cameraLng", 0), r.doubleParam("cameraLat", 0));
			c.put("CameraLng", gps[0]).put("CameraLat", gps[1]);
		}
		if (r.action.equals("addUserIdentifiedSpeedCamera")) {
			// lon/lat are the camera's own here (the first of the two lon/lat pairs sent)
			c.put("CameraLng", r.doubleParam("lon", 0)).put("CameraLat", r.doubleParam("lat", 0));
			c.put("CameraAngle", r.intParam("direction", 0)).put("CameraStyle", style(r.intParam("type", 1), r.intParam("speed", 0)));
			c.put("PlayNum", r.intParam("playNum", -1));
		} else {
			c.put("CameraAngle", r.intParam(r.params.containsKey("cameraAngle") ? "cameraAngle" : "carAngle", c.optInt("CameraAngle")));
			c.put("CameraStyle", r.intParam("cameraStyle", c.optInt("CameraStyle", 1)));
		}
		if (r.params.containsKey("carTrackPoints")) {
			c.put("TrackPoints", r.param("carTrackPoints", ""));
		}
		c.put("UpdateTime", now());
		return new JSONObject().put("CameraId", id);
	}

	/** The app's style code for a type and limit (as SpeedCamera.typeCode). */
	static int style(int type, int limit) {
		if (type == 11 && limit >= 40 && limit <= 120 && limit % 10 == 0) {
			return limit / 10;
		}
		return type == 21 ? 2 : type == 141 ? 3 : 1;
	}

	// ---- accounts ----

	static JSONObject social(int type, String uid, String nick) throws JSONException {
		return new JSONObject().put("SocialType", type).put("SocialUid", uid).put("NickName", nick == null ? "" : nick);
	}

	private User findSocial(int type, String uid) throws JSONException {
		for (User u : users.values()) {
			for (JSONObject s : u.socials) {
				if (s.getInt("SocialType") == type && s.getString("SocialUid").equals(uid)) {
					return u;
				}
			}
		}
		return null;
	}

	private JSONObject userInfo(User u) throws JSONException {
		JSONObject res = new JSONObject().put("SysID", u.sysId).put("SocialInfo", new JSONArray(u.socials));
		if (u.nickName != null) {
			res.put("NickName", u.nickName);
		}
		return res;
	}

	private static JSONObject prompt(String text) throws JSONException {
		return new JSONObject().put("Prompt", text);
	}

	JSONArray smsOutbox(String phone) throws JSONException {
		JSONArray a = new JSONArray();
		for (JSONObject m : sms) {
			if (phone == null || phone.equals(m.getString("phoneNumber"))) {
				a.put(m);
			}
		}
		return a;
	}

	/** StatusCode 0 sent, 1 not a phone number, 3 already registered; the code goes to the SMS outbox. */
	private JSONObject phoneCheckCode(ReplacementServer.Request r) throws JSONException {
		String phone = r.param("phoneNumber", "");
		if (!phone.matches("1\\d{10}")) {
			return new JSONObject().put("StatusCode", 1);
		}
		if (findSocial(1, phone) != null) {
			return new JSONObject().put("StatusCode", 3);
		}
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(phone, new String[] { code, String.valueOf(System.currentTimeMillis()), "0" });
		sms.add(new JSONObject().put("phoneNumber", phone).put("text", "您的验证码是" + code).put("code", code)
				.put("time", now()));
		return new JSONObject().put("StatusCode", 0);
	}

	/** StatusCode 0 right, 1 expired or never sent, 2 wrong. */
	private JSONObject verifyCode(ReplacementServer.Request r) throws JSONException {
		String[] c = codes.get(r.param("phoneNumber", ""));
		if (c == null || System.currentTimeMillis() - Long.parseLong(c[1]) > CODE_LIFE) {
			return new JSONObject().put("StatusCode", 1);
		}
		if (!c[0].equals(r.param("captcha", "").trim())) {
			return new JSONObject().put("StatusCode", 2);
		}
		c[2] = "1";
		return new JSONObject().put("StatusCode", 0);
	}

	private JSONObject registerByPhone(ReplacementServer.Request r) throws JSONException {
		String phone = r.param("phoneNumber", "");
		String[] c = codes.get(phone);
		if (c == null || !c[2].equals("1")) {
			return prompt("请先验证手机号");
		}
		if (findSocial(1, phone) != null) {
			return prompt("该手机号已被注册");
		}
		codes.remove(phone);
		User u = newUser();
		u.phone = phone;
		u.password = r.param("phonePassword", "");
		u.socials.add(social(1, phone, phone));
		return userInfo(u);
	}

	/** Social login: phone (type 1) checks the password in socialParam; QQ/Weibo sign up on first use. */
	private JSONObject login(ReplacementServer.Request r) throws JSONException {
		int type = r.intParam("socialType", 0);
		String uid = r.param("socialUid", "");
		User u = findSocial(type, uid);
		if (type == 1) {
			if (u == null) {
				return prompt("该手机号未注册");
			}
			if (!r.param("socialParam", "").equals(u.password)) {
				return prompt("密码错误");
			}
		} else if (u == null) {
			u = newUser();
			u.nickName = r.param("socialNickName", null);
			u.socials.add(social(type, uid, u.nickName));
		}
		return userInfo(u);
	}

	private JSONObject bind(ReplacementServer.Request r, User u) throws JSONException {
		int type = r.intParam("socialType", 0);
		String uid = r.param("socialUid", "");
		User other = findSocial(type, uid);
		if (other == u) {
			return userInfo(u);
		}
		if (other != null) {
			return prompt("该账号已绑定其他用户");
		}
		for (JSONObject s : u.socials) {
			if (s.getInt("SocialType") == type) {
				return prompt("已绑定其他账号，请先解除绑定");
			}
		}
		if (type == 1) {
			u.phone = uid;
			u.password = r.param("socialParam", "");
		}
		u.socials.add(social(type, uid, r.param("socialNickName", type == 1 ? uid : "")));
		return userInfo(u);
	}

	private JSONObject unbind(ReplacementServer.Request r, User u) throws JSONException {
		int type = r.intParam("socialType", 0);
		String uid = r.param("socialUid", "");
		for (JSONObject s : u.socials) {
			if (s.getInt("SocialType") == type && s.getString("SocialUid").equals(uid)) {
				u.socials.remove(s);
				if (type == 1) {
					u.phone = null;
					u.password = null;
				}
				return userInfo(u);
			}
		}
		return prompt("未绑定该账号");
	}

	private JSONObject uploadUserInfo(ReplacementServer.Request r, User u) throws JSONException {
		if (r.params.containsKey("userSetting")) {
			u.settings = new JSONObject(r.param("userSetting", "{}"));
		}
		for (String k : new String[] { "baiduPushUserID", "baiduPushChannelID", "jPushRegistrationID" }) {
			if (r.params.containsKey(k)) {
				u.settings.put(k, r.param(k, ""));
			}
		}
		return userInfo(u);
	}

	private JSONObject updateNick(ReplacementServer.Request r, User u) throws JSONException {
		String nick = r.param("nickName", "").trim();
		if (nick.isEmpty()) {
			return new JSONObject().put("NickNameFailReason", "昵称不能为空");
		}
		if (nick.length() > 16) {
			return new JSONObject().put("NickNameFailReason", "昵称不能超过16个字");
		}
		for (User o : users.values()) {
			if (o != u && nick.equals(o.nickName)) {
				return new JSONObject().put("NickNameFailReason", "该昵称已被使用");
			}
		}
		u.nickName = nick;
		return new JSONObject().put("NickName", nick);
	}

	// ---- forum ----

	private String authorName(User u) {
		return u.nickName != null ? u.nickName : "用户" + u.sysId.substring(Math.max(0, u.sysId.length() - 4));
	}

	private static JSONObject postView(JSONObject p) throws JSONException {
		JSONObject v = new JSONObject(p.toString());
		v.remove("Comments");
		v.remove("TopicType");
		v.put("CommentCount", p.getJSONArray("Comments").length());
		return v;
	}

	/** Newest first, top posts ahead (sortType 1: most comments and views first); cursor oldestPostID. */
	private JSONObject postList(ReplacementServer.Request r, User mine) throws JSONException {
		int topic = r.intParam("topicType", 0);
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject p : posts) {
			if (mine != null ? p.getString("AuthorID").equals(mine.sysId) : topic <= 0 || p.getInt("TopicType") == topic) {
				list.add(p);
			}
		}
		Comparator<JSONObject> latest = Comparator.comparing((JSONObject p) -> !p.optBoolean("IsTopPost"))
				.thenComparing((JSONObject p) -> -p.optLong("PostID"));
		Comparator<JSONObject> hot = Comparator.comparing((JSONObject p) -> -(p.optJSONArray("Comments").length() * 10
				+ p.optInt("ViewCount"))).thenComparing(latest);
		list.sort(mine == null && r.intParam("sortType", 0) == 1 ? hot : latest);
		return page(list, r.param("oldestPostID", null), "PostID", "Posts");
	}

	private static JSONObject page(List<JSONObject> list, String cursor, String idKey, String key) throws JSONException {
		int from = 0;
		for (int i = 0; cursor != null && i < list.size(); i++) {
			if (list.get(i).getString(idKey).equals(cursor)) {
				from = i + 1;
			}
		}
		JSONArray a = new JSONArray();
		for (int i = from; i < Math.min(list.size(), from + PAGE); i++) {
			a.put(idKey.equals("PostID") ? postView(list.get(i)) : list.get(i));
		}
		return new JSONObject().put(key, a).put("CanLoadMore", from + PAGE < list.size());
	}

	private JSONObject findPost(String id) throws JSONException {
		for (JSONObject p : posts) {
			if (p.getString("PostID").equals(id)) {
				return p;
			}
		}
		return null;
	}

	private JSONObject commentList(ReplacementServer.Request r) throws JSONException {
		JSONObject p = findPost(r.param("postID", ""));
		if (p == null) {
			return null;
		}
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray cs = p.getJSONArray("Comments");
		for (int i = 0; i < cs.length(); i++) {
			list.add(cs.getJSONObject(i));
		}
		JSONObject res = page(list, r.param("oldestCommentID", null), "CommentID", "Comments");
		if (r.intParam("returnPost", 0) == 1) {
			p.put("ViewCount", p.optInt("ViewCount") + 1);
			res.put("Post", postView(p));
		}
		return res;
	}

	private JSONObject savePost(ReplacementServer.Request r, User u) throws JSONException {
		String title = r.param("postTitle", "").trim(), content = r.param("postContent", "").trim();
		if (content.isEmpty() && title.isEmpty()) {
			return null;
		}
		JSONObject p = new JSONObject();
		p.put("PostID", String.valueOf(nextId++)).put("TopicType", r.intParam("topicType", 0));
		p.put("Title", title).put("Content", content).put("AuthorID", u.sysId).put("AuthorName", authorName(u));
		p.put("CreateTime", now()).put("UpdateTime", now()).put("ViewCount", 0).put("IsTopPost", false);
		ReplacementServer.Upload img = r.files.get("imageData");
		if (img != null) {
			String path = "/uploads/forum/" + p.getString("PostID") + "/" + fileName(img.name, "image.jpg");
			uploads.put(path, img.data);
			p.put("ImageUrl", "http://" + r.host + path);
			p.put("ImageWidth", r.intParam("imageWidth", 0)).put("ImageHeight", r.intParam("imageHeight", 0));
		}
		p.put("Comments", new JSONArray());
		posts.add(p);
		return new JSONObject().put("Posts", new JSONArray().put(postView(p)));
	}

	private JSONObject saveComment(ReplacementServer.Request r, User u) throws JSONException {
		JSONObject p = findPost(r.param("postID", ""));
		String content = r.param("commentContent", "").trim();
		if (p == null || content.isEmpty()) {
			return null;
		}
		JSONObject c = new JSONObject().put("CommentID", String.valueOf(nextId++)).put("CommentContent", content)
				.put("AuthorID", u.sysId).put("AuthorName", authorName(u)).put("CreateTime", now());
		if (!r.param("toCommentID", "").isEmpty()) {
			c.put("ToCommentID", r.param("toCommentID", ""));
		}
		p.getJSONArray("Comments").put(c);
		p.put("UpdateTime", now());
		return new JSONObject().put("Comments", new JSONArray().put(c));
	}

	// ---- push ----

	/** Messages pushed after lastPushTime (ms) and not later than now, oldest first. */
	private JSONObject pushMessages(ReplacementServer.Request r) throws JSONException {
		long last = (long) r.doubleParam("lastPushTime", 0);
		JSONArray a = new JSONArray();
		for (JSONObject m : push) {
			long t = m.getLong("PushTime");
			if (t > last && t <= System.currentTimeMillis()) {
				JSONObject v = new JSONObject(m.toString());
				v.remove("ReceivedCount");
				v.remove("OpenedCount");
				a.put(v);
			}
		}
		return new JSONObject().put("RemoteNotifications", a);
	}

	private JSONObject pushCallback(ReplacementServer.Request r, String counter) throws JSONException {
		String id = r.param("content", "");
		for (JSONObject m : push) {
			if (m.optString("MsgID").equals(id) || m.optString("PostID").equals(id)) {
				m.put(counter, m.optInt(counter) + 1);
				return new JSONObject().put(counter, m.getInt(counter));
			}
		}
		return new JSONObject(); // ids of JPush messages the server never listed are only logged
	}

	// ---- uploads ----

	private static String fileName(String name, String def) {
		String n = name == null ? "" : name.replaceAll(".*[/\\\\]", "");
		return n.isEmpty() ? def : ReplacementServer.encode(n).replace("+", "%20");
	}

	byte[] uploaded(String path) {
		synchronized (server) {
			return uploads.get(path);
		}
	}

	private JSONObject upload(ReplacementServer.Request r, User u, String field, String dir, String name)
			throws JSONException {
		ReplacementServer.Upload f = r.files.get(field);
		if (f == null) {
			return null;
		}
		String path = "/uploads/" + dir + "/" + u.sysId + "/" + fileName(name != null ? name : f.name, field);
		uploads.put(path, f.data);
		return new JSONObject().put("FileUrl", "http://" + r.host + path).put("Size", f.data.length);
	}

	private JSONObject uploadRoute(ReplacementServer.Request r, User u) throws JSONException {
		String name = r.param("fileName", null);
		JSONObject res = upload(r, u, "routeFile", "routes", name);
		if (res != null) {
			u.routes.put(name != null ? name : r.files.get("routeFile").name, res.getString("FileUrl"));
		}
		return res;
	}

	/** The user's uploaded route files the device lacks (localRouteList "a|b"). */
	private JSONObject syncRoutes(ReplacementServer.Request r, User u) throws JSONException {
		Set<String> local = new HashSet<String>(Arrays.asList(r.param("localRouteList", "").split("\\|")));
		JSONArray a = new JSONArray();
		for (Map.Entry<String, String> e : u.routes.entrySet()) {
			if (!local.contains(e.getKey())) {
				a.put(new JSONObject().put("FileName", e.getKey()).put("FileUrl", e.getValue()));
			}
		}
		JSONObject res = new JSONObject();
		if (a.length() > 0) {
			res.put("RouteUrl", a);
		}
		return res;
	}
}
