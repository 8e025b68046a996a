/*
 * The violation-query API of the replacement server (api.violation-query.example):
 * /trafficradio/trafficViolation/<name>. Every reply is {"status", "msg", "data"}; status 0 is
 * success. Provinces with their cities and rules, car models and the cars with their violations
 * come from data/violation.json. A city's param is "type,engineLength,vinLength" (type 0 each
 * number as its length says, 1 either, 2 both; length 0 not needed, -1 whole, N last N).
 */
package replacement;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ViolationHandler {

	final JSONArray provinces;
	final JSONArray carModels;
	final Map<String, JSONObject> cities = new HashMap<String, JSONObject>(); // name -> city
	final Map<String, String> parents = new HashMap<String, String>(); // city -> province
	final Map<String, JSONObject> cars = new HashMap<String, JSONObject>(); // plate -> car

	ViolationHandler(ReplacementServer server) throws JSONException {
		JSONObject data = server.readJson("violation.json");
		provinces = data.getJSONArray("provinces");
		carModels = data.getJSONArray("carModels");
		for (int i = 0; i < provinces.length(); i++) {
			JSONObject p = provinces.getJSONObject(i);
			cities.put(p.getString("name"), p);
			JSONArray children = p.optJSONArray("children");
			for (int j = 0; children != null && j < children.length(); j++) {
				cities.put(children.getJSONObject(j).getString("name"), children.getJSONObject(j));
				parents.put(children.getJSONObject(j).getString("name"), p.getString("name"));
			}
		}
		JSONArray a = data.getJSONArray("cars");
		for (int i = 0; i < a.length(); i++) {
			cars.put(a.getJSONObject(i).getString("licenseNo"), a.getJSONObject(i));
		}
	}

	/** The reply for an action, or null when there is no such action. */
	JSONObject handle(ReplacementServer.Request r) throws JSONException {
		if (r.param("userName", "").isEmpty() || r.param("userName", "").equals("null")) {
			return reply(1, "缺少用户名", null);
		}
		switch (r.action) {
		case "cityList": return reply(0, "", provinces);
		case "carModelList": return reply(0, "", carModels);
		case "query": return query(r);
		default: return null;
		}
	}

	/** A failure forced through /replacement/fail: the traffic office's site fails. */
	static JSONObject failure() throws JSONException {
		return reply(2041, "", null);
	}

	static JSONObject reply(int status, String msg, Object data) throws JSONException {
		return new JSONObject().put("status", status).put("msg", msg).put("data", data == null ? JSONObject.NULL : data);
	}

	/**
	 * The violations of the plate in the asked city (a province includes its cities), once the
	 * engine and VIN numbers meet the city's rules and agree with the car's own numbers.
	 */
	private JSONObject query(ReplacementServer.Request r) throws JSONException {
		String cityName = r.param("city", "");
		JSONObject city = cities.get(cityName);
		if (city == null || city.optString("method", "0").equals("0")) {
			return reply(1, "暂不支持" + cityName + "的违章查询", null);
		}
		String plate = r.param("licenseNo", "");
		if (!plate.matches("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{4}[A-Z0-9\\u4e00-\\u9fa5]")) {
			return reply(1, "车牌号不正确", null);
		}
		JSONObject car = cars.get(plate);
		String[] param = city.optString("param", "").split(",");
		int type = param.length > 0 ? parse(param[0]) : 0;
		int engineLength = param.length > 1 ? parse(param[1]) : 0;
		int vinLength = param.length > 2 ? parse(param[2]) : 0;
		boolean engine = matches(r.param("engineNo", ""), car == null ? null : car.getString("engineNo"), engineLength);
		boolean vin = matches(r.param("vinNo", ""), car == null ? null : car.getString("vinNo"), vinLength);
		boolean ok = type == 1 ? engine || vin
				: (engine || engineLength == 0) && (vin || vinLength == 0);
		if (!ok) {
			return reply(1, "发动机号或车辆识别代号与车牌不符", null);
		}
		JSONArray list = new JSONArray();
		JSONArray all = car == null ? new JSONArray() : car.getJSONArray("violations");
		for (int i = 0; i < all.length(); i++) {
			String where = all.getJSONObject(i).getString("city");
			if (where.equals(cityName) || cityName.equals(parents.get(where))) {
				list.put(all.getJSONObject(i));
			}
		}
		return reply(0, "", list);
	}

	/**
	 * Whether a given number meets a length rule (-1 whole number, N at least the last N) and is
	 * the end of the car's own number; a car the server doesn't hold is checked by length only.
	 */
	private static boolean matches(String given, String own, int length) {
		if (length == 0 || given.isEmpty() || (length > 0 && given.length() < length)) {
			return false;
		}
		if (own == null) {
			return true;
		}
		return length == -1 ? own.equals(given) : own.endsWith(given);
	}

	private static int parse(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
