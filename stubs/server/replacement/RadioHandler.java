/*
 * The radio API of the replacement server (api.radio-main.example, api.radio-alt.example):
 * /trafficradio/sudouFM/<name>.action. Each method returns the "result" object, or null for
 * code 404000. Channels, programs and packages come from data/radio.json; a program's audio is
 * data/files/radio/<File>, played from audio.media.example.
 */
package replacement;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class RadioHandler {

	static final int LIST_SIZE = 10;

	final JSONArray channels;
	final List<JSONObject> programs = new ArrayList<JSONObject>();
	final JSONArray packages;

	RadioHandler(ReplacementServer server) throws JSONException {
		JSONObject data = server.readJson("radio.json");
		channels = data.getJSONArray("channels");
		packages = data.getJSONArray("packages");
		JSONArray a = data.getJSONArray("programs");
		for (int i = 0; i < a.length(); i++) {
			programs.add(a.getJSONObject(i));
		}
	}

	JSONObject handle(ReplacementServer.Request r) throws JSONException {
		switch (r.action) {
		case "getAllChannels": return allChannels(r);
		case "getSpecifyChannelRecommendProgram": return recommend(r);
		case "getFrequencyPlayList": return playList(r);
		case "getPackageInfo": return packageInfo(r);
		case "updateProgramPreferences":
		case "playTimeStat": return new JSONObject(); // kept in the request log
		default: return null;
		}
	}

	/** The channel list; music channels only of the asked musicType. */
	private JSONObject allChannels(ReplacementServer.Request r) throws JSONException {
		int musicType = r.intParam("musicType", 1);
		JSONArray list = new JSONArray();
		for (int i = 0; i < channels.length(); i++) {
			JSONObject c = new JSONObject(channels.getJSONObject(i).toString());
			if (!c.has("musicType") || c.getInt("musicType") == musicType) {
				c.remove("musicType");
				list.put(c);
			}
		}
		return new JSONObject().put("frequencyList", list);
	}

	/** Programs of a channel's category; the personal channel (frequencyType 3) mixes all. */
	private List<JSONObject> channelPrograms(String category, int frequencyType) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject p : programs) {
			if (frequencyType == 3 || p.getString("Category").equals(category)) {
				list.add(p);
			}
		}
		return list;
	}

	private JSONObject audio(JSONObject p, String frequencyId) throws JSONException {
		JSONObject a = new JSONObject(p.toString());
		String url = "http://audio.media.example/radio/" + a.remove("File");
		int id = p.getInt("ID");
		a.put("ProgramId", id).put("ProgramName", p.getString("Name"));
		a.put("playURL", url).put("PlayUrl", url).put("ProgramPlayURL", url).put("DownloadUrl", url);
		a.put("Duration", p.getInt("AudioLength")).put("MediaId", String.valueOf(id));
		a.put("Location", String.valueOf(id));
		if (frequencyId != null) {
			a.put("FrequencyId", frequencyId);
		}
		return a;
	}

	/**
	 * One program: by mediaId (a program id, or "classId,columnId,programId" from an on-demand
	 * package), or for frequencyId "id,type,category" the program after the one in location.
	 */
	private JSONObject recommend(ReplacementServer.Request r) throws JSONException {
		String mediaId = r.param("mediaId", null);
		if (mediaId != null) {
			String[] m = mediaId.split(",");
			for (JSONObject p : programs) {
				if (m.length == 3 ? p.getString("ClassId").equals(m[0]) && p.getString("ColumnId").equals(m[1])
						&& String.valueOf(p.getInt("ID")).equals(m[2]) : String.valueOf(p.getInt("ID")).equals(m[0])) {
					return audio(p, null);
				}
			}
			return null;
		}
		String[] f = r.param("frequencyId", "").split(",");
		if (f.length != 3) {
			return null;
		}
		List<JSONObject> list = channelPrograms(f[2], parse(f[1]));
		if (list.isEmpty()) {
			return null;
		}
		String location = r.param("location", "");
		int next = 0;
		for (int i = 0; i < list.size(); i++) {
			if (String.valueOf(list.get(i).getInt("ID")).equals(location)) {
				next = (i + 1) % list.size();
			}
		}
		return audio(list.get(next), f[0]);
	}

	private static int parse(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Music list: ids of the channel's programs from offset extraData; isNew 1 when it starts over. */
	private JSONObject playList(ReplacementServer.Request r) throws JSONException {
		List<JSONObject> list = channelPrograms(r.param("categoryId", ""), r.intParam("frequencyType", 1));
		if (list.isEmpty()) {
			return null;
		}
		int from = Math.max(0, parse(r.param("extraData", "0")));
		boolean isNew = from >= list.size();
		if (isNew) {
			from = 0;
		}
		JSONArray ids = new JSONArray();
		for (int i = from; i < Math.min(list.size(), from + LIST_SIZE); i++) {
			ids.put(String.valueOf(list.get(i).getInt("ID")));
		}
		return new JSONObject().put("isNew", isNew || from == 0 ? 1 : 0).put("playIdList", ids)
				.put("extraData", String.valueOf(from + ids.length()));
	}

	/** A pushed album (getPushAlbum on api.radio-one): a package with its programs as Audios. */
	JSONObject pushAlbum(ReplacementServer.Request r) throws JSONException {
		int id = r.intParam("pushAlbumID", -1);
		for (int i = 0; i < packages.length(); i++) {
			JSONObject pk = packages.getJSONObject(i);
			if (pk.getInt("id") == id) {
				JSONArray audios = new JSONArray();
				for (JSONObject p : channelPrograms(pk.getString("ci"), 0)) {
					audios.put(audio(p, null));
				}
				JSONObject album = new JSONObject().put("ID", id).put("Name", pk.getString("pn"))
						.put("PicUrl", pk.getString("img")).put("SmallPicUrl", pk.getString("img"))
						.put("Description", pk.optString("pn")).put("ListeningUsersNum", pk.optInt("ap"))
						.put("AudioNum", audios.length()).put("Audios", audios);
				return new JSONObject().put("RecommendAlbums", new JSONArray().put(new JSONObject().put("Albums", album)));
			}
		}
		return null;
	}

	/** An on-demand package: its programs as refs {mid: classId, cid: columnId, fid: programId}. */
	private JSONObject packageInfo(ReplacementServer.Request r) throws JSONException {
		int id = r.intParam("packageId", -1);
		for (int i = 0; i < packages.length(); i++) {
			JSONObject pk = packages.getJSONObject(i);
			if (pk.getInt("id") == id) {
				JSONObject res = new JSONObject(pk.toString());
				JSONArray fl = new JSONArray();
				for (JSONObject p : channelPrograms(pk.getString("ci"), 0)) {
					fl.put(new JSONObject().put("mid", p.getInt("ClassId")).put("cid", p.getInt("ColumnId"))
							.put("fid", p.getInt("ID")).put("wp", p.optInt("WhichPeriod")));
				}
				return res.put("fl", fl);
			}
		}
		return null;
	}
}
