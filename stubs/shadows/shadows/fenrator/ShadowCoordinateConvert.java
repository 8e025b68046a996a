// Robolectric shadow standing in for com.fenrator's native coordinate library (LkfmConvert),
// written for this project from its caller (CoordConvertHelper): the model is usable when its
// file exists, and positions get the WGS-84 to GCJ-02 offset of the map datum.
package shadows.fenrator;

import com.fenrator.base.CoordinateConvert;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = CoordinateConvert.class, isInAndroidSdk = false)
public class ShadowCoordinateConvert {
	private boolean ready = false;

	@Implementation
	protected boolean initModel(String dataPath, String modelPath, int type, int count) {
		ready = modelPath != null && new File(modelPath).isFile();
		return ready;
	}

	/** {lon, lat} offset for the map; unchanged while no model is loaded. */
	@Implementation
	protected double[] getDistortionPos(double lon, double lat, double para) {
		if (!ready) {
			return new double[] { lon, lat };
		}
		return Geo.wgsToGcj(lon, lat);
	}

	@Implementation
	protected boolean destroyModel() {
		boolean was = ready;
		ready = false;
		return was;
	}
}
