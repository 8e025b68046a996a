// Robolectric shadow standing in for com.fenrator's native map-sheet library (LkfmMapsheet),
// written for this project from its callers (DogService, LocationTracker): 0.1 x 0.1 degree cells,
// numbered row * 10000 + column from 90 S and 180 W.
package shadows.fenrator;

import com.fenrator.edog.CMapsheet;

import java.util.ArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = CMapsheet.class, isInAndroidSdk = false)
public class ShadowCMapsheet {

	static int row(double lat) {
		return (int) Math.floor((lat + 90) * 10);
	}

	static int col(double lon) {
		return (int) Math.floor((lon + 180) * 10);
	}

	static int gridID(double lon, double lat) {
		return row(lat) * 10000 + col(lon);
	}

	/** The exag x exag cells centred on the point's cell, row by row from the south-west. */
	@Implementation
	protected ArrayList<Integer> getAroundGridIDsByPt(String path, double lon, double lat, int exag) {
		ArrayList<Integer> ids = new ArrayList<Integer>();
		int r0 = row(lat), c0 = col(lon), half = exag / 2;
		for (int r = r0 - half; r < r0 - half + exag; r++) {
			for (int c = c0 - half; c < c0 - half + exag; c++) {
				ids.add(r * 10000 + c);
			}
		}
		return ids;
	}
}
