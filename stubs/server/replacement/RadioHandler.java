/*
 * The radio API of the replacement server (api.radio-main.example, api.radio-alt.example):
 * /trafficradio/sudouFM/<name>.action. Each method returns the "result" object, or null for
 * code 404000. Channels, programs and packages come from data/radio.json; a program's audio is
 * data/files/radio/<File>, played from audio.media.example.
 */
package replacement;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class RadioHandler {

	static final int LIST_SIZE = 10;

	final JSONArray channels;
	final List<JSONObject> programs = new ArrayList<JSONObject>();
	final JSONArray packages;
	final JSONObject library;
	final JSONArray weather;
	/** Programs the app red-hearted (updateProgramPreferences type 1; type 3 takes it back). */
	final Set<Integer> loved = new LinkedHashSet<Integer>();
	final java.util.Map<String, Integer> unlocated = new java.util.HashMap<String, Integer>();

	RadioHandler(ReplacementServer server) throws JSONException {
		JSONObject data = server.readJson("radio.json");
		channels = data.getJSONArray("channels");
		packages = data.getJSONArray("packages");
		library = data.getJSONObject("library");
		weather = data.getJSONArray("weather");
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
		case "getCategoryList": return categoryList(r);
		case "getSubClassList": return subClassList(r);
		case "getColumnInfo": return columnInfo(r);
		case "getColumnProgram": return columnProgram(r);
		case "downloadAll": return downloadAll(r);
		case "getRedHeartList": return redHeartList(r);
		case "search": return search(r);
		case "tripInfo": return tripInfo(r);
		case "updateProgramPreferences":
			if (r.intParam("type", 0) == 1) {
				loved.add(r.intParam("programId", 0));
			} else if (r.intParam("type", 0) == 3) {
				loved.remove(r.intParam("programId", 0));
			}
			return new JSONObject();
		case "playTimeStat": return new JSONObject(); // kept in the request log
		default: return null;
		}
	}

	/** The weather clip and picture of the area holding the caller's location (lon/lat, 100 km around). */
	private JSONObject tripInfo(ReplacementServer.Request r) throws JSONException {
		double lon = r.doubleParam("lon", 0), lat = r.doubleParam("lat", 0);
		for (int i = 0; i < weather.length(); i++) {
			JSONObject w = weather.getJSONObject(i);
			if (TrafficHandler.distance(lon, lat, w.getDouble("lon"), w.getDouble("lat")) < 100000) {
				return new JSONObject().put("weather", new JSONObject()
						.put("weatherAudioUrl", "http://audio.media.example/" + w.getString("audio"))
						.put("picUrl", "http://audio.media.example/" + w.getString("pic")));
			}
		}
		return null;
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

	/**
	 * A program as an audio: the keys of Audio.parseFromJson (ID, Name, ..., AudioLength in
	 * seconds) and those of KaoLaAudio.parseJson (programId, ..., duration in ms); location is
	 * the program id, from which the next recommendation goes on.
	 */
	private JSONObject audio(JSONObject p, String frequencyId) throws JSONException {
		String url = "http://audio.media.example/radio/" + p.getString("File");
		int id = p.getInt("ID");
		JSONObject a = new JSONObject();
		for (String k : new String[] { "ID", "Name", "Author", "Description", "PicUrl", "AudioLength", "AudioSize" }) {
			a.put(k, p.get(k));
		}
		a.put("playURL", url).put("DownloadUrl", url);
		a.put("programId", id).put("programName", p.getString("Name")).put("programDesc", p.getString("Description"));
		a.put("classId", p.getInt("ClassId")).put("columnId", p.getInt("ColumnId")).put("columnName", p.getString("ColumnName"));
		a.put("columnImageURL", p.getString("ColumnImageUrl")).put("host", p.getString("HostName"));
		a.put("category", p.getString("Category")).put("whichperiod", p.getInt("WhichPeriod"));
		a.put("duration", p.getInt("AudioLength") * 1000).put("mediaId", String.valueOf(id));
		a.put("location", String.valueOf(id));
		if (frequencyId != null) {
			a.put("frequencyId", Integer.parseInt(frequencyId));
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
		// without a location, each call of a channel recommends the program after the last one
		// recommended so (the offline cache asks so); the first call gets the first program
		Integer turn = unlocated.get(f[0]);
		int next = location.isEmpty() && turn != null ? turn % list.size() : 0;
		if (location.isEmpty()) {
			unlocated.put(f[0], next + 1);
		}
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

	private JSONObject program(int id) throws JSONException {
		for (JSONObject p : programs) {
			if (p.getInt("ID") == id) {
				return p;
			}
		}
		return null;
	}

	private List<JSONObject> columnPrograms(int columnId) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject p : programs) {
			if (p.getInt("ColumnId") == columnId) {
				list.add(p);
			}
		}
		return list;
	}

	/** A program as a hot-list item (type 2: its column can be opened). */
	private static JSONObject hot(JSONObject p) throws JSONException {
		return new JSONObject().put("id", p.getInt("ID")).put("name", p.getString("Name"))
				.put("imgUrl", p.getString("PicUrl")).put("type", 2).put("classId", p.getInt("ClassId"))
				.put("columnId", p.getInt("ColumnId"));
	}

	/** A column as the library lists it, from its first program, which it starts with (fragmentId). */
	private static JSONObject column(JSONObject p) throws JSONException {
		return new JSONObject().put("columnId", p.getInt("ColumnId")).put("columnName", p.getString("ColumnName"))
				.put("imgPath", p.getString("ColumnImageUrl")).put("compereNames", p.getString("HostName"))
				.put("moduleId", p.getInt("ClassId")).put("fragmentId", p.getInt("ID"));
	}

	private JSONObject category(int id) throws JSONException {
		JSONArray a = library.getJSONArray("categories");
		for (int i = 0; i < a.length(); i++) {
			if (a.getJSONObject(i).getInt("categoryId") == id) {
				return a.getJSONObject(i);
			}
		}
		return null;
	}

	/**
	 * categoryId -1: the library's start (one tag holding the hot list, the categories, the
	 * banners); else the category's tags, each listing its columns' programs.
	 */
	private JSONObject categoryList(ReplacementServer.Request r) throws JSONException {
		int id = r.intParam("categoryId", -1);
		JSONArray tags = new JSONArray();
		if (id == -1) {
			JSONArray items = new JSONArray();
			JSONArray ids = library.getJSONArray("hot");
			for (int i = 0; i < ids.length(); i++) {
				items.put(hot(program(ids.getInt(i))));
			}
			tags.put(new JSONObject().put("tagId", 0).put("tagName", "最热").put("itemList", items));
			JSONArray categorys = new JSONArray();
			JSONArray a = library.getJSONArray("categories");
			for (int i = 0; i < a.length(); i++) {
				JSONObject c = new JSONObject(a.getJSONObject(i).toString());
				c.remove("tags");
				categorys.put(c);
			}
			return new JSONObject().put("tags", tags).put("categorys", categorys)
					.put("banners", library.getJSONArray("banners"));
		}
		JSONObject c = category(id);
		if (c == null) {
			return null;
		}
		JSONArray a = c.getJSONArray("tags");
		for (int i = 0; i < a.length(); i++) {
			JSONObject t = a.getJSONObject(i);
			JSONArray items = new JSONArray();
			JSONArray columns = t.getJSONArray("columns");
			for (int j = 0; j < columns.length(); j++) {
				for (JSONObject p : columnPrograms(columns.getInt(j))) {
					items.put(hot(p));
				}
			}
			tags.put(new JSONObject().put("tagId", t.getInt("tagId")).put("tagName", t.getString("tagName"))
					.put("itemList", items));
		}
		return new JSONObject().put("tags", tags);
	}

	/** The columns of a category's tag (subclassId), LIST_SIZE a page from pageNo 1. */
	private JSONObject subClassList(ReplacementServer.Request r) throws JSONException {
		JSONObject c = category(r.intParam("categoryId", -1));
		if (c == null) {
			return null;
		}
		List<JSONObject> all = new ArrayList<JSONObject>();
		JSONArray a = c.getJSONArray("tags");
		for (int i = 0; i < a.length(); i++) {
			if (a.getJSONObject(i).getInt("tagId") == r.intParam("subclassId", 0)) {
				JSONArray columns = a.getJSONObject(i).getJSONArray("columns");
				for (int j = 0; j < columns.length(); j++) {
					List<JSONObject> ps = columnPrograms(columns.getInt(j));
					if (!ps.isEmpty()) {
						all.add(column(ps.get(0)));
					}
				}
			}
		}
		int page = Math.max(1, r.intParam("pageNo", 1));
		JSONArray list = new JSONArray();
		for (int i = (page - 1) * LIST_SIZE; i < Math.min(all.size(), page * LIST_SIZE); i++) {
			list.put(all.get(i));
		}
		boolean more = page * LIST_SIZE < all.size();
		return new JSONObject().put("columnList", list).put("haveNext", more ? 1 : 0)
				.put("nextPage", more ? page + 1 : 0).put("previousPage", page - 1);
	}

	/** A program as the library's lists carry it (Prog.fromJson's keys). */
	private static JSONObject prog(JSONObject p) throws JSONException {
		String url = "http://audio.media.example/radio/" + p.getString("File");
		return new JSONObject().put("ProgramId", p.getInt("ID")).put("ProgramName", p.getString("Name"))
				.put("ClassId", p.getInt("ClassId")).put("ColumnId", p.getInt("ColumnId"))
				.put("ColumnName", p.getString("ColumnName")).put("ColumnImageUrl", p.getString("ColumnImageUrl"))
				.put("HostName", p.getString("HostName")).put("WhichPeriod", p.getInt("WhichPeriod"))
				.put("Duration", p.getInt("AudioLength") * 1000).put("ProgramDescription", p.getString("Description"))
				.put("ProgramPlayURL", url);
	}

	private JSONArray audios(List<JSONObject> list, int from, int to) throws JSONException {
		JSONArray a = new JSONArray();
		for (int i = from; i < Math.min(list.size(), to); i++) {
			a.put(prog(list.get(i)));
		}
		return a;
	}

	/** A column (mediaId "classId,columnId,programId") with its first page of programs. */
	private JSONObject columnInfo(ReplacementServer.Request r) throws JSONException {
		String[] m = r.param("mediaId", "").split(",");
		List<JSONObject> list = m.length == 3 ? columnPrograms(parse(m[1])) : new ArrayList<JSONObject>();
		if (list.isEmpty()) {
			return null;
		}
		JSONObject res = column(list.get(0));
		res.put("ClassId", list.get(0).getInt("ClassId"));
		return res.put("PreviousPage", -1).put("NextPage", list.size() > LIST_SIZE ? 2 : -1)
				.put("ProgramsList", new JSONObject().put("Program", audios(list, 0, LIST_SIZE)));
	}

	/** A page (pageNo from 1) of a column's programs. */
	private JSONObject columnProgram(ReplacementServer.Request r) throws JSONException {
		List<JSONObject> list = columnPrograms(r.intParam("columnId", -1));
		if (list.isEmpty()) {
			return null;
		}
		int page = Math.max(1, r.intParam("pageNo", 1));
		return new JSONObject().put("NextPage", page * LIST_SIZE < list.size() ? page + 1 : -1)
				.put("Program", audios(list, (page - 1) * LIST_SIZE, page * LIST_SIZE));
	}

	/** Every program of a column, for downloading all of them. */
	private JSONObject downloadAll(ReplacementServer.Request r) throws JSONException {
		List<JSONObject> list = columnPrograms(r.intParam("columnId", -1));
		if (list.isEmpty()) {
			return null;
		}
		return new JSONObject().put("ProgramsList", audios(list, 0, list.size()));
	}

	/** The red-hearted programs, LIST_SIZE a page from pageNo 1. */
	private JSONObject redHeartList(ReplacementServer.Request r) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int id : loved) {
			if (program(id) != null) {
				list.add(program(id));
			}
		}
		int page = Math.max(1, r.intParam("pageNo", 1));
		boolean more = page * LIST_SIZE < list.size();
		return new JSONObject().put("NextPage", more ? page + 1 : -1).put("PreviousPage", page - 1)
				.put("HaveNext", more ? 1 : 0)
				.put("List", new JSONObject().put("Content", audios(list, (page - 1) * LIST_SIZE, page * LIST_SIZE)));
	}

	/**
	 * Programs whose name, column or description holds the words (type 30000), and the columns
	 * whose name holds them (type 20000); LIST_SIZE units a page from pageNo 1.
	 */
	private JSONObject search(ReplacementServer.Request r) throws JSONException {
		String words = r.param("searchWords", "").trim();
		if (words.isEmpty()) {
			return null;
		}
		List<JSONObject> units = new ArrayList<JSONObject>();
		Set<Integer> columns = new LinkedHashSet<Integer>();
		for (JSONObject p : programs) {
			if (p.getString("ColumnName").contains(words) && columns.add(p.getInt("ColumnId"))) {
				units.add(column(p).put("type", 20000));
			}
		}
		for (JSONObject p : programs) {
			if (p.getString("Name").contains(words) || p.getString("ColumnName").contains(words)
					|| p.optString("Description").contains(words)) {
				units.add(prog(p).put("type", 30000));
			}
		}
		int page = Math.max(1, r.intParam("pageNo", 1));
		JSONArray a = new JSONArray();
		for (int i = (page - 1) * LIST_SIZE; i < Math.min(units.size(), page * LIST_SIZE); i++) {
			a.put(units.get(i));
		}
		boolean more = page * LIST_SIZE < units.size();
		return new JSONObject().put("matches", units.size()).put("units", a).put("haveNext", more ? 1 : 0)
				.put("nextPage", more ? page + 1 : -1).put("previousPage", page - 1);
	}
}
