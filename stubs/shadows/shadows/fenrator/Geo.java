// Stand-in for the geometry inside com.fenrator's native libraries, written for this project and
// shared by their shadows and the replacement server: distances and bearings on the sphere, and
// the WGS-84 to GCJ-02 offset (the standard public formula) and its inverse.
package shadows.fenrator;

public final class Geo {
	private static final double R = 6371000.0;
	private static final double A = 6378245.0;
	private static final double EE = 0.00669342162296594323;

	private Geo() {
	}

	/** Metres between two points. */
	static double distance(double lon1, double lat1, double lon2, double lat2) {
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
		double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return R * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
	}

	/** Degrees clockwise from north, 0-359, from the first point to the second. */
	static int bearing(double lon1, double lat1, double lon2, double lat2) {
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double dl = Math.toRadians(lon2 - lon1);
		double y = Math.sin(dl) * Math.cos(p2);
		double x = Math.cos(p1) * Math.sin(p2) - Math.sin(p1) * Math.cos(p2) * Math.cos(dl);
		int b = (int) Math.round(Math.toDegrees(Math.atan2(y, x)));
		return ((b % 360) + 360) % 360;
	}

	/** The smaller angle between two headings, 0-180. */
	static int angleDiff(int a, int b) {
		int d = Math.abs(((a - b) % 360 + 360) % 360);
		return d > 180 ? 360 - d : d;
	}

	static boolean outOfChina(double lon, double lat) {
		return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
	}

	/** {lon, lat} in GCJ-02 for a WGS-84 position; unchanged outside China. */
	static double[] wgsToGcj(double lon, double lat) {
		if (outOfChina(lon, lat)) {
			return new double[] { lon, lat };
		}
		double dLat = transformLat(lon - 105.0, lat - 35.0);
		double dLon = transformLon(lon - 105.0, lat - 35.0);
		double radLat = lat / 180.0 * Math.PI;
		double magic = Math.sin(radLat);
		magic = 1 - EE * magic * magic;
		double sqrtMagic = Math.sqrt(magic);
		dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
		dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
		return new double[] { lon + dLon, lat + dLat };
	}

	/** {lon, lat} in WGS-84 for a GCJ-02 position, by iterating the forward offset. */
	public static double[] gcjToWgs(double lon, double lat) {
		double[] wgs = { lon, lat };
		for (int i = 0; i < 5; i++) {
			double[] gcj = wgsToGcj(wgs[0], wgs[1]);
			wgs[0] += lon - gcj[0];
			wgs[1] += lat - gcj[1];
		}
		return wgs;
	}

	private static double transformLat(double x, double y) {
		double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
		ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
		return ret;
	}

	private static double transformLon(double x, double y) {
		double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
		ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
		return ret;
	}
}
