// Robolectric shadow standing in for com.fenrator's native camera matcher (LkfmDogMatcher),
// written for this project from its callers (DogApp, DogService). Cameras come from the grid data
// ("index,longitude,latitude,type,speedLimit,direction" a line) and the user's own list;
// the match is the nearest camera ahead within MAX_DISTANCE m.
package shadows.fenrator;

import com.fenrator.edog.CDogMatcher;
import com.fenrator.model.DogPtItem;
import com.fenrator.model.DogTypeItem;
import com.fenrator.model.GridItem;
import com.fenrator.model.MatchResultDog;
import com.fenrator.model.SetGridDataResultEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = CDogMatcher.class, isInAndroidSdk = false)
public class ShadowCDogMatcher {
	/** Farthest camera matched, m. */
	static final int MAX_DISTANCE = 1000;
	/** Largest angle between the heading and the bearing to the camera, or the camera's direction. */
	static final int MAX_ANGLE = 45;
	/** Cameras this close to the nearest one are ordered by play priority. */
	static final int SAME_SPOT = 50;

	static final class Camera {
		int gridID;
		int index;
		double lon;
		double lat;
		int type;
		int speedLimit;
		int direction;
	}

	private List<Camera> gridCameras = new ArrayList<Camera>();
	private List<Camera> userCameras = new ArrayList<Camera>();
	private Set<Integer> filter = new HashSet<Integer>();
	private Map<Integer, Integer> priority = new HashMap<Integer, Integer>();

	@Implementation
	protected void initDzgMatcher(String path) {
		releaseDzgMatcher();
	}

	@Implementation
	protected void releaseDzgMatcher() {
		gridCameras = new ArrayList<Camera>();
		userCameras = new ArrayList<Camera>();
		filter = new HashSet<Integer>();
		priority = new HashMap<Integer, Integer>();
	}

	@Implementation
	protected SetGridDataResultEnum setGridData(ArrayList<GridItem> gridArray) {
		if (gridArray == null) {
			return SetGridDataResultEnum.FAILED;
		}
		List<Camera> cameras = new ArrayList<Camera>();
		for (GridItem grid : gridArray) {
			if (grid == null || grid.dataBlob == null) {
				continue;
			}
			for (String line : grid.dataBlob.split("\n")) {
				line = line.trim();
				if (line.length() == 0) {
					continue;
				}
				String[] f = line.split(",");
				if (f.length != 6) {
					gridCameras = new ArrayList<Camera>();
					return SetGridDataResultEnum.FILE_FORM_ERROR;
				}
				try {
					Camera c = new Camera();
					c.gridID = grid.gridID;
					c.index = Integer.parseInt(f[0].trim());
					c.lon = Double.parseDouble(f[1].trim());
					c.lat = Double.parseDouble(f[2].trim());
					c.type = Integer.parseInt(f[3].trim());
					c.speedLimit = Integer.parseInt(f[4].trim());
					c.direction = Integer.parseInt(f[5].trim());
					cameras.add(c);
				} catch (NumberFormatException e) {
					gridCameras = new ArrayList<Camera>();
					return SetGridDataResultEnum.FILE_FORM_ERROR;
				}
			}
		}
		gridCameras = cameras;
		return SetGridDataResultEnum.SUCCESS;
	}

	/** The user's cameras; a match among them has gridID 0 and index = position in the list + 1. */
	@Implementation
	protected boolean setUserData(ArrayList<DogPtItem> itemArray) {
		List<Camera> cameras = new ArrayList<Camera>();
		if (itemArray != null) {
			for (int i = 0; i < itemArray.size(); i++) {
				DogPtItem item = itemArray.get(i);
				if (item == null || (item.longi == 0 && item.lati == 0)) {
					continue;
				}
				Camera c = new Camera();
				c.gridID = 0;
				c.index = i + 1;
				c.lon = item.longi;
				c.lat = item.lati;
				c.type = item.type;
				c.speedLimit = item.speedLimit;
				c.direction = item.azimuth;
				cameras.add(c);
			}
		}
		userCameras = cameras;
		return itemArray != null;
	}

	/** Camera subtypes not to match. */
	@Implementation
	protected void setTypeFilter(ArrayList<Integer> typeArray) {
		Set<Integer> f = new HashSet<Integer>();
		if (typeArray != null) {
			f.addAll(typeArray);
		}
		filter = f;
	}

	/** Priority per subtype: a smaller number plays first; a subtype not listed plays last. */
	@Implementation
	protected void setPlayPriority(ArrayList<DogTypeItem> dogTypeItems) {
		Map<Integer, Integer> p = new HashMap<Integer, Integer>();
		if (dogTypeItems != null) {
			for (DogTypeItem item : dogTypeItems) {
				if (item != null && item.priority > 0) {
					p.put(item.subType, item.priority);
				}
			}
		}
		priority = p;
	}

	/**
	 * The nearest camera ahead: within MAX_DISTANCE, the bearing to it within MAX_ANGLE of the
	 * heading, and watching traffic going that way (its direction within MAX_ANGLE, or -1).
	 * Among cameras within SAME_SPOT m of the nearest, the one of highest play priority.
	 */
	@Implementation
	protected MatchResultDog findMostMatch(double startLon, double startLat, int bearing, int speed) {
		Camera best = null;
		double bestDistance = 0;
		List<Camera> found = new ArrayList<Camera>();
		List<Double> distances = new ArrayList<Double>();
		List<Camera> all = new ArrayList<Camera>(gridCameras);
		all.addAll(userCameras);
		for (Camera c : all) {
			if (filter.contains(c.type)) {
				continue;
			}
			double d = Geo.distance(startLon, startLat, c.lon, c.lat);
			if (d > MAX_DISTANCE) {
				continue;
			}
			if (Geo.angleDiff(bearing, Geo.bearing(startLon, startLat, c.lon, c.lat)) > MAX_ANGLE) {
				continue;
			}
			if (c.direction != -1 && Geo.angleDiff(bearing, c.direction) > MAX_ANGLE) {
				continue;
			}
			found.add(c);
			distances.add(d);
			if (best == null || d < bestDistance) {
				best = c;
				bestDistance = d;
			}
		}
		if (best == null) {
			return null;
		}
		double nearest = bestDistance;
		for (int i = 0; i < found.size(); i++) {
			Camera c = found.get(i);
			if (distances.get(i) - nearest <= SAME_SPOT && rank(c.type) < rank(best.type)) {
				best = c;
				bestDistance = distances.get(i);
			}
		}
		MatchResultDog m = new MatchResultDog();
		m.distance = (int) Math.round(bestDistance);
		m.type = best.type;
		m.speedLimit = best.speedLimit;
		m.gridID = best.gridID;
		m.index = best.index;
		m.azimuth = best.direction;
		m.degree = bearing;
		m.longi = (int) Math.round(best.lon * 100000);
		m.lati = (int) Math.round(best.lat * 100000);
		return m;
	}

	private int rank(int type) {
		Integer p = priority.get(type);
		return p == null ? Integer.MAX_VALUE : p;
	}
}
