/*
 * Replacement of the app's servers for tests and the start command, written for this project.
 * One JDK HttpServer on 127.0.0.1:80 answers every host name of stubs/server/hosts: the
 * e-dog/forum/account API (TrafficHandler), the radio API (RadioHandler), the violation-query API
 * (ViolationHandler) and the file hosts
 * (stubs/server/data/files by URL path). State lives in memory, seeded from stubs/server/data.
 * Control paths on any host: /replacement/fail?action=<name>&times=<n>,
 * /replacement/requests?action=<name>, /replacement/sms?phoneNumber=<n>, /replacement/reset.
 */
package replacement;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReplacementServer {

	/** JVM-wide key: the server started by any class loader is kept in the system properties. */
	private static final String KEY = "replacement.server";

	final File dataDir;
	final File filesDir;
	private TrafficHandler traffic;
	private RadioHandler radio;
	private ViolationHandler violation;
	private final Map<String, Integer> failures = new HashMap<String, Integer>();
	private final List<JSONObject> requests = new ArrayList<JSONObject>();

	private ReplacementServer(File dataDir) throws JSONException {
		this.dataDir = dataDir;
		this.filesDir = new File(dataDir, "files");
		reset();
	}

	/** Starts the server once per JVM; later calls, from any class loader, do nothing. */
	public static void start() {
		synchronized (System.getProperties()) {
			if (System.getProperties().get(KEY) != null) {
				return;
			}
			try {
				ReplacementServer server = new ReplacementServer(findDataDir());
				HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
				http.createContext("/", server::handle);
				http.setExecutor(Executors.newCachedThreadPool(r -> {
					Thread t = new Thread(r, "replacement-server");
					t.setDaemon(true);
					return t;
				}));
				http.start();
				System.getProperties().put(KEY, http);
			} catch (BindException e) {
				// port 80 is taken: a replacement server of another process answers
				System.err.println("replacement server: 127.0.0.1:80 in use, not started here");
				System.getProperties().put(KEY, e);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			} catch (JSONException e) {
				throw new IllegalStateException("replacement server data: " + e.getMessage(), e);
			}
		}
	}

	/** Makes the next {@code times} calls of an action (e.g. "getSplash") answer a failure. */
	public static void fail(String action, int times) {
		control("fail?action=" + action + "&times=" + times);
	}

	/** Drops what the app sent and re-reads the data files. */
	public static void resetState() {
		control("reset");
	}

	/** Lists the requests received for an action, as a JSON array text. */
	public static String requests(String action) {
		return control("requests?action=" + action);
	}

	private static String control(String query) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1/replacement/" + query)
					.openConnection();
			try (InputStream in = c.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static File findDataDir() {
		String p = System.getProperty("replacement.data");
		if (p != null) {
			return new File(p);
		}
		File f = new File("stubs/server/data");
		return f.isDirectory() ? f : new File("data");
	}

	private synchronized void reset() throws JSONException {
		failures.clear();
		requests.clear();
		traffic = new TrafficHandler(this);
		radio = new RadioHandler(this);
		violation = new ViolationHandler(this);
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			Request req = new Request(ex);
			String host = req.host;
			if (req.path.startsWith("/replacement/")) {
				control(req);
			} else if (req.path.endsWith(".action") && (host.startsWith("api.service.")
					|| host.startsWith("api.radio-one.") || host.startsWith("api.radio-two."))) {
				api(req, false);
			} else if (req.path.endsWith(".action") && (host.startsWith("api.radio-main.")
					|| host.startsWith("api.radio-alt."))) {
				api(req, true);
			} else if (host.startsWith("api.violation-query.") && req.path.startsWith("/trafficradio/trafficViolation/")) {
				violationApi(req);
			} else {
				serveFile(req);
			}
		} catch (RuntimeException | JSONException e) {
			e.printStackTrace();
			reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private void api(Request req, boolean radioHost) throws IOException, JSONException {
		JSONObject log = new JSONObject(req.params);
		log.put("action", req.action);
		log.put("host", req.host);
		for (Map.Entry<String, Upload> f : req.files.entrySet()) {
			log.put(f.getKey(), f.getValue().name + " (" + f.getValue().data.length + " bytes)");
		}
		boolean failing;
		JSONObject result;
		synchronized (this) {
			requests.add(log);
			failing = failing(req.action);
			result = failing ? null
					: radioHost ? radio.handle(req)
					: req.action.equals("getPushAlbum") ? radio.pushAlbum(req) : traffic.handle(req);
		}
		JSONObject body = new JSONObject();
		if (radioHost) {
			body.put("code", result != null ? 200 : failing ? 500000 : 404000);
			body.put("result", result != null ? result : new JSONObject());
		} else {
			body.put("Status", result != null ? 1 : 0);
			body.put("Result", result != null ? result : new JSONObject());
		}
		reply(req.ex, 200, "application/json;charset=UTF-8", body.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** The violation-query API: its replies carry their own status; a forced failure is status 2041. */
	private void violationApi(Request req) throws IOException, JSONException {
		JSONObject log = new JSONObject(req.params);
		log.put("action", req.action);
		log.put("host", req.host);
		JSONObject body;
		synchronized (this) {
			requests.add(log);
			body = failing(req.action) ? ViolationHandler.failure() : violation.handle(req);
		}
		if (body == null) {
			reply(req.ex, 404, "text/plain", new byte[0]);
			return;
		}
		reply(req.ex, 200, "application/json;charset=UTF-8", body.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** Whether this call of the action is one of the failures asked for; counts it. */
	private boolean failing(String action) {
		Integer left = failures.get(action);
		if (left == null || left <= 0) {
			return false;
		}
		failures.put(action, left - 1);
		return true;
	}

	private void control(Request req) throws IOException, JSONException {
		String what = req.path.substring("/replacement/".length());
		String out;
		synchronized (this) {
			if (what.equals("fail")) {
				int times = Integer.parseInt(req.param("times", "1"));
				failures.put(req.param("action", ""), times);
				out = "{}";
			} else if (what.equals("reset")) {
				reset();
				out = "{}";
			} else if (what.equals("requests")) {
				JSONArray a = new JSONArray();
				for (JSONObject o : requests) {
					if (req.param("action", o.optString("action")).equals(o.optString("action"))) {
						a.put(o);
					}
				}
				out = a.toString();
			} else if (what.equals("sms")) {
				out = traffic.smsOutbox(req.param("phoneNumber", null)).toString();
			} else {
				reply(req.ex, 404, "text/plain", new byte[0]);
				return;
			}
		}
		reply(req.ex, 200, "application/json;charset=UTF-8", out.getBytes(StandardCharsets.UTF_8));
	}

	/** Serves data/files by URL path, then what the app uploaded; honours one byte range. */
	private void serveFile(Request req) throws IOException, JSONException {
		byte[] data = traffic.uploaded(req.path);
		if (data == null) {
			File f = new File(filesDir, req.path);
			if (req.path.contains("..") || !f.isFile()) {
				reply(req.ex, 404, "text/plain", new byte[0]);
				return;
			}
			data = Files.readAllBytes(f.toPath());
		}
		String type = contentType(req.path);
		String range = req.ex.getRequestHeaders().getFirst("Range");
		req.ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		if (range != null && range.startsWith("bytes=") && !range.contains(",")) {
			String[] r = range.substring(6).split("-", -1);
			long from = r[0].isEmpty() ? Math.max(0, data.length - Long.parseLong(r[1])) : Long.parseLong(r[0]);
			long to = r[0].isEmpty() || r[1].isEmpty() ? data.length - 1 : Math.min(Long.parseLong(r[1]), data.length - 1);
			if (from >= data.length || from > to) {
				req.ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
				reply(req.ex, 416, type, new byte[0]);
				return;
			}
			req.ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
			byte[] part = new byte[(int) (to - from + 1)];
			System.arraycopy(data, (int) from, part, 0, part.length);
			reply(req.ex, 206, type, part);
			return;
		}
		reply(req.ex, 200, type, data);
	}

	private static String contentType(String path) {
		String p = path.toLowerCase();
		if (p.endsWith(".png")) return "image/png";
		if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
		if (p.endsWith(".html") || p.endsWith(".action")) return "text/html;charset=UTF-8";
		if (p.endsWith(".wav")) return "audio/wav";
		if (p.endsWith(".opus")) return "audio/ogg";
		if (p.endsWith(".json")) return "application/json;charset=UTF-8";
		return "application/octet-stream";
	}

	static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		boolean head = "HEAD".equals(ex.getRequestMethod());
		ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
		if (!head && body.length > 0) {
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		}
	}

	// ---- data files ----

	String readData(String name) {
		try {
			return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	JSONObject readJson(String name) throws JSONException {
		return new JSONObject(readData(name));
	}

	/** CSV rows without the header line and blank or '#' lines, each split on ','. */
	List<String[]> readCsv(String name) {
		List<String[]> rows = new ArrayList<String[]>();
		String[] lines = readData(name).split("\r?\n");
		for (int i = 1; i < lines.length; i++) {
			String line = lines[i].trim();
			if (!line.isEmpty() && !line.startsWith("#")) {
				rows.add(line.split(",", -1));
			}
		}
		return rows;
	}

	// ---- requests ----

	static final class Upload {
		final String name;
		final byte[] data;

		Upload(String name, byte[] data) {
			this.name = name;
			this.data = data;
		}
	}

	/** One request: query and form/multipart parameters merged, uploaded files by field name. */
	static final class Request {
		final HttpExchange ex;
		final String host;
		final String path;
		final String action;
		final Map<String, String> params = new LinkedHashMap<String, String>();
		final Map<String, Upload> files = new LinkedHashMap<String, Upload>();

		Request(HttpExchange ex) throws IOException {
			this.ex = ex;
			String h = ex.getRequestHeaders().getFirst("Host");
			host = h == null ? "" : h.replaceFirst(":\\d+$", "").toLowerCase();
			path = ex.getRequestURI().getPath();
			String last = path.substring(path.lastIndexOf('/') + 1);
			action = last.endsWith(".action") ? last.substring(0, last.length() - 7) : last;
			parseForm(ex.getRequestURI().getRawQuery());
			byte[] body;
			try (InputStream in = ex.getRequestBody()) {
				body = in.readAllBytes();
			}
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/form-data")) {
				parseMultipart(body, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"));
			} else if (body.length > 0) {
				parseForm(new String(body, StandardCharsets.UTF_8));
			}
		}

		String param(String name, String def) {
			String v = params.get(name);
			return v == null ? def : v;
		}

		int intParam(String name, int def) {
			try {
				return Integer.parseInt(params.get(name).trim());
			} catch (RuntimeException e) {
				return def;
			}
		}

		double doubleParam(String name, double def) {
			try {
				return Double.parseDouble(params.get(name).trim());
			} catch (RuntimeException e) {
				return def;
			}
		}

		private void parseForm(String s) {
			if (s == null || s.isEmpty()) {
				return;
			}
			for (String pair : s.split("&")) {
				int eq = pair.indexOf('=');
				String k = eq < 0 ? pair : pair.substring(0, eq);
				String v = eq < 0 ? "" : pair.substring(eq + 1);
				if (!k.isEmpty()) {
					params.putIfAbsent(decode(k), decode(v)); // the app's own come before the common ones
				}
			}
		}

		private static String decode(String s) {
			try {
				return URLDecoder.decode(s, "UTF-8");
			} catch (IllegalArgumentException | IOException e) {
				return s; // the app puts some values on the URL unencoded
			}
		}

		private void parseMultipart(byte[] body, String boundary) {
			byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
			int pos = indexOf(body, delim, 0);
			while (pos >= 0) {
				int start = pos + delim.length;
				if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
					break;
				}
				start += 2; // CRLF after the boundary
				int next = indexOf(body, delim, start);
				if (next < 0) {
					break;
				}
				int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
				if (headEnd > 0 && headEnd < next) {
					String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
					String name = head.replaceFirst("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
					byte[] content = new byte[Math.max(0, next - 2 - (headEnd + 4))];
					System.arraycopy(body, headEnd + 4, content, 0, content.length);
					if (head.contains("filename=\"")) {
						String fn = head.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1");
						files.put(name, new Upload(fn, content));
					} else {
						params.putIfAbsent(name, new String(content, StandardCharsets.UTF_8));
					}
				}
				pos = next;
			}
		}

		private static int indexOf(byte[] a, byte[] b, int from) {
			outer: for (int i = from; i <= a.length - b.length; i++) {
				for (int j = 0; j < b.length; j++) {
					if (a[i + j] != b[j]) {
						continue outer;
					}
				}
				return i;
			}
			return -1;
		}
	}

	static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
