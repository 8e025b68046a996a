// Robolectric shadow standing in for com.fenrator's native trip recorder (LkfmCRoute), written
// for this project from its callers (DogApp, GpsLocationListener, DogService, RouteActivity).
// A trip (route) is cut into files of at most SEGMENT_SECONDS, named <routeID>_<order>.route
// (routeID = <start second>_<user>, order from 0), in the app's route folder (AppPaths.routeDirPath),
// where the file in progress is rewritten at each point and has no routeStore row until FINSIH_FILE.
// The trip's state and the file in progress are kept in route.tmp in the folder given to initRoute
// as its third argument, so a recorder started again goes on with the trip (and ends it with
// FINSIH_FILE when the next point comes over ROUTE_GAP later). A route file is text:
//   ROUTE,<routeID>,<order>,<mileage m>
//   T                                   (a track starts: points with no gap over TRACK_GAP s)
//   P,<second>,<lon>,<lat>,<speed>,<azimuth>
//   C,<id>,<lon>,<lat>,<mainType>,<subType>,<speedLimit>,<angle>,<ugcType>   (a camera passed)
// A gap over ROUTE_GAP s ends the trip. Mileage counts every leg of the trip, the one from the
// previous file's last point included.
package shadows.fenrator;

import com.fenrator.route.CRoute;
import com.fenrator.route.RT_RECORD_STATUS;
import com.fenrator.route.RouteFileData;
import com.fenrator.route.RtCamera;
import com.fenrator.route.RtGPSPt;
import com.fenrator.route.RtRecordReturn;
import com.fenrator.route.RtTrack;
import com.galradex.AppPaths;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = CRoute.class, isInAndroidSdk = false)
public class ShadowCRoute {
	static final int TRACK_GAP = 30;
	static final int ROUTE_GAP = 600;
	static final int SEGMENT_SECONDS = 600;

	private String user = null;
	private String dir = null;
	private String routeDir = null;

	// the trip in progress
	private String routeID = null;
	private int order = 0;
	private RtGPSPt last = null;
	private int routeStart = 0;
	private int routePoints = 0;
	private int routeMileage = 0;
	private double routeMileageBefore = 0;
	private int routeMaxSpeed = 0;
	private double routeStartLon = 0;
	private double routeStartLat = 0;

	// the file in progress
	private int segmentStart = 0;
	private double segmentMileage = 0;
	private StringBuilder segment = null;
	private int segmentPoints = 0;

	/** routePath: the user id (in route ids); strFileHeaderAndtemp: the directory of the trip's temp file. */
	@Implementation
	protected void initRoute(String routePath, String strCmrDataFilePath, String strFileHeaderAndtemp) {
		user = routePath == null ? "0" : routePath.replaceAll("[^A-Za-z0-9-]", "-");
		dir = strFileHeaderAndtemp;
		if (dir != null) {
			if (!dir.endsWith("/")) {
				dir = dir + "/";
			}
			new File(dir).mkdirs();
		}
		routeDir = AppPaths.routeDirPath != null ? AppPaths.routeDirPath : dir;
		endRoute();
		if (dir != null) {
			loadState();
		}
	}

	/** The trip in progress stays in its files, to go on after the next initRoute. */
	@Implementation
	protected void destroyRoute() {
		endRoute();
		dir = null;
	}

	@Implementation
	protected void recordCamera(RtCamera rtCmr) {
		if (segment == null || rtCmr == null) {
			return;
		}
		segment.append(String.format(Locale.US, "C,%s,%.6f,%.6f,%d,%d,%d,%d,%d\n", rtCmr.cmrID, rtCmr.cmrLon,
				rtCmr.cmrLat, rtCmr.cmrMainType, rtCmr.cmrSubType, rtCmr.cmrSpeedLimit, rtCmr.cmrAngle, rtCmr.cmrUgcType));
		saveState();
	}

	/**
	 * SUCCESS, CUT_TRACK (a new track began), FINSIH_FILE (strRouteFilePath was written; on a trip
	 * end routeFileHeader sums up that trip), CUT_ROUTE (a trip ended with nothing to write),
	 * INIT_FAIL before initRoute, FILE_FAIL when a file can't be written. routeFileHeader sums up
	 * the trip so far.
	 */
	@Implementation
	protected RtRecordReturn recordGPS(RtGPSPt pt) {
		RtRecordReturn ret = new RtRecordReturn();
		if (dir == null || pt == null) {
			ret.recordStatus = RT_RECORD_STATUS.INIT_FAIL;
			return ret;
		}
		ret.recordStatus = RT_RECORD_STATUS.SUCCESS;
		if (last != null && (pt.time - last.time > ROUTE_GAP || pt.time < last.time)) {
			// the trip ended
			if (segmentPoints > 1) {
				ret.strRouteFilePath = writeSegment();
				ret.recordStatus = ret.strRouteFilePath != null ? RT_RECORD_STATUS.FINSIH_FILE : RT_RECORD_STATUS.FILE_FAIL;
			} else {
				ret.recordStatus = RT_RECORD_STATUS.CUT_ROUTE;
			}
			ret.routeFileHeader = header();
			endRoute();
			new File(dir + "route.tmp").delete();
		}
		if (routeID == null) {
			routeID = pt.time + "_" + user;
			order = 0;
			routeStart = pt.time;
			routeStartLon = pt.longi;
			routeStartLat = pt.lati;
			startSegment(pt.time);
		} else {
			double leg = Geo.distance(last.longi, last.lati, pt.longi, pt.lati);
			if (pt.time - segmentStart >= SEGMENT_SECONDS) {
				ret.strRouteFilePath = writeSegment();
				ret.recordStatus = ret.strRouteFilePath != null ? RT_RECORD_STATUS.FINSIH_FILE : RT_RECORD_STATUS.FILE_FAIL;
				order++;
				startSegment(pt.time);
			} else if (pt.time - last.time > TRACK_GAP) {
				segment.append("T\n");
				ret.recordStatus = RT_RECORD_STATUS.CUT_TRACK;
			}
			segmentMileage += leg;
			routeMileage = (int) Math.round(routeMileageBefore + segmentMileage);
		}
		segment.append(String.format(Locale.US, "P,%d,%.6f,%.6f,%d,%d\n", pt.time, pt.longi, pt.lati, pt.speed, pt.azimuth));
		segmentPoints++;
		routePoints++;
		routeMaxSpeed = Math.max(routeMaxSpeed, pt.speed);
		last = pt;
		if (segmentPoints > 1 && writeSegment() == null) {
			ret.recordStatus = RT_RECORD_STATUS.FILE_FAIL;
		}
		saveState();
		if (ret.routeFileHeader == null) {
			ret.routeFileHeader = header();
		}
		return ret;
	}

	private void startSegment(int time) {
		routeMileageBefore += segmentMileage;
		segment = new StringBuilder("T\n");
		segmentStart = time;
		segmentMileage = 0;
		segmentPoints = 0;
	}

	private void endRoute() {
		routeID = null;
		order = 0;
		last = null;
		routePoints = 0;
		routeMileage = 0;
		routeMileageBefore = 0;
		routeMaxSpeed = 0;
		segment = null;
		segmentMileage = 0;
		segmentPoints = 0;
	}

	private RouteFileData header() {
		RouteFileData h = new RouteFileData();
		h.routeID = routeID;
		h.order = order;
		h.sTime = routeStart;
		h.eTime = last == null ? routeStart : last.time;
		h.ptsNum = routePoints;
		h.mileage = routeMileage;
		h.costTime = h.eTime - h.sTime;
		h.maxSpeed = routeMaxSpeed;
		h.averSpeed = h.costTime > 0 ? h.mileage / h.costTime : 0;
		h.sLongi = routeStartLon;
		h.sLati = routeStartLat;
		h.eLongi = last == null ? routeStartLon : last.longi;
		h.eLati = last == null ? routeStartLat : last.lati;
		return h;
	}

	/** Writes the file in progress; its path, or null when it can't be written. */
	private String writeSegment() {
		String path = routeDir + routeID + "_" + order + ".route";
		return write(path, "ROUTE," + routeID + "," + order + "," + Math.round(segmentMileage) + "\n" + segment) ? path : null;
	}

	private static boolean write(String path, String text) {
		try {
			Writer w = new OutputStreamWriter(new FileOutputStream(path), "UTF-8");
			try {
				w.write(text);
			} finally {
				w.close();
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** route.tmp: a line of the trip's state, then the lines of the file in progress. */
	private void saveState() {
		if (dir == null || routeID == null || last == null) {
			return;
		}
		write(dir + "route.tmp", String.format(Locale.US, "%s,%d,%d,%.6f,%.6f,%d,%.1f,%d,%d,%.1f,%d,%d,%.6f,%.6f,%d,%d\n",
				routeID, order, routeStart, routeStartLon, routeStartLat, routePoints, routeMileageBefore, routeMaxSpeed,
				segmentStart, segmentMileage, segmentPoints, last.time, last.longi, last.lati, last.speed, last.azimuth)
				+ segment);
	}

	private void loadState() {
		ArrayList<String> lines = readLines(dir + "route.tmp");
		if (lines == null || lines.isEmpty()) {
			return;
		}
		String[] f = lines.get(0).split(",");
		if (f.length != 16) {
			return;
		}
		try {
			RtGPSPt pt = new RtGPSPt();
			pt.time = Integer.parseInt(f[11]);
			pt.longi = Double.parseDouble(f[12]);
			pt.lati = Double.parseDouble(f[13]);
			pt.speed = Integer.parseInt(f[14]);
			pt.azimuth = Integer.parseInt(f[15]);
			order = Integer.parseInt(f[1]);
			routeStart = Integer.parseInt(f[2]);
			routeStartLon = Double.parseDouble(f[3]);
			routeStartLat = Double.parseDouble(f[4]);
			routePoints = Integer.parseInt(f[5]);
			routeMileageBefore = Double.parseDouble(f[6]);
			routeMaxSpeed = Integer.parseInt(f[7]);
			segmentStart = Integer.parseInt(f[8]);
			segmentMileage = Double.parseDouble(f[9]);
			segmentPoints = Integer.parseInt(f[10]);
			routeMileage = (int) Math.round(routeMileageBefore + segmentMileage);
			last = pt;
			routeID = f[0];
		} catch (NumberFormatException e) {
			endRoute();
			return;
		}
		segment = new StringBuilder();
		for (int i = 1; i < lines.size(); i++) {
			segment.append(lines.get(i)).append('\n');
		}
	}

	private static ArrayList<String> readLines(String path) {
		ArrayList<String> lines = new ArrayList<String>();
		BufferedReader r = null;
		try {
			r = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
			String line;
			while ((line = r.readLine()) != null) {
				lines.add(line);
			}
		} catch (IOException e) {
			return null;
		} finally {
			if (r != null) {
				try {
					r.close();
				} catch (IOException e) {
					// read already
				}
			}
		}
		return lines;
	}

	/** One RouteFileData a readable file, in the order given; bCorrect gives map (GCJ-02) positions. */
	@Implementation
	protected ArrayList<RouteFileData> decodeRouteFiles(final ArrayList<String> fileNames, boolean bCorrect) {
		ArrayList<RouteFileData> result = new ArrayList<RouteFileData>();
		if (fileNames == null) {
			return result;
		}
		for (String name : fileNames) {
			ArrayList<String> lines = readLines(name);
			if (lines == null || lines.isEmpty()) {
				continue;
			}
			String[] h = lines.get(0).split(",");
			if (h.length != 4 || !"ROUTE".equals(h[0])) {
				continue;
			}
			try {
				RouteFileData data = new RouteFileData();
				data.routeID = h[1];
				data.order = Integer.parseInt(h[2]);
				data.mileage = Integer.parseInt(h[3]);
				data.trackList = new ArrayList<RtTrack>();
				RtTrack track = null;
				for (int i = 1; i < lines.size(); i++) {
					String[] f = lines.get(i).split(",");
					if ("T".equals(f[0])) {
						track = null;
					} else if ("P".equals(f[0]) && f.length == 6) {
						RtGPSPt pt = new RtGPSPt();
						pt.time = Integer.parseInt(f[1]);
						pt.longi = Double.parseDouble(f[2]);
						pt.lati = Double.parseDouble(f[3]);
						pt.speed = Integer.parseInt(f[4]);
						pt.azimuth = Integer.parseInt(f[5]);
						if (bCorrect) {
							double[] p = Geo.wgsToGcj(pt.longi, pt.lati);
							pt.longi = p[0];
							pt.lati = p[1];
						}
						if (track == null) {
							track = new RtTrack();
							track.ptList = new ArrayList<RtGPSPt>();
							track.sTime = pt.time;
							data.trackList.add(track);
						}
						track.ptList.add(pt);
						track.ptsNum++;
						track.eTime = pt.time;
						if (data.ptsNum == 0) {
							data.sTime = pt.time;
							data.sLongi = pt.longi;
							data.sLati = pt.lati;
						}
						data.ptsNum++;
						data.eTime = pt.time;
						data.eLongi = pt.longi;
						data.eLati = pt.lati;
						data.maxSpeed = Math.max(data.maxSpeed, pt.speed);
					}
				}
				data.costTime = data.eTime - data.sTime;
				data.averSpeed = data.costTime > 0 ? data.mileage / data.costTime : 0;
				result.add(data);
			} catch (NumberFormatException e) {
				// not a file of this recorder
			}
		}
		return result;
	}

	/** The cameras passed, as recorded in a route file. */
	@Implementation
	protected ArrayList<RtCamera> decodeRouteCamera(String routePath) {
		ArrayList<RtCamera> cameras = new ArrayList<RtCamera>();
		ArrayList<String> lines = readLines(routePath);
		if (lines == null) {
			return cameras;
		}
		for (String line : lines) {
			String[] f = line.split(",");
			if ("C".equals(f[0]) && f.length == 9) {
				try {
					RtCamera c = new RtCamera();
					c.cmrID = f[1];
					c.cmrLon = Double.parseDouble(f[2]);
					c.cmrLat = Double.parseDouble(f[3]);
					c.cmrMainType = Integer.parseInt(f[4]);
					c.cmrSubType = Integer.parseInt(f[5]);
					c.cmrSpeedLimit = Integer.parseInt(f[6]);
					c.cmrAngle = Integer.parseInt(f[7]);
					c.cmrUgcType = Integer.parseInt(f[8]);
					cameras.add(c);
				} catch (NumberFormatException e) {
					// skipped
				}
			}
		}
		return cameras;
	}
}
