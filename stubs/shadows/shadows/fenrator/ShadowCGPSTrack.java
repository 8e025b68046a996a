// Robolectric shadow standing in for com.fenrator's native GPS trace recorder (LkfmGPSTrack),
// written for this project from its caller (LocationTracker). A trace file is text: the line
// "GPSTRACK,<user>,<start second>", then one line a point "<second>,<lon>,<lat>,<a>,<b>" (a and b:
// the third and fourth values recordOneGPSPt was given). A file holds at most the given number
// of minutes; then it is closed and recordOneGPSPt answers 3 (upload it, open the next).
package shadows.fenrator;

import com.fenrator.edog.CGPSTrack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = CGPSTrack.class, isInAndroidSdk = false)
public class ShadowCGPSTrack {
	static final int NOT_OPEN = -1;
	static final int OK = 0;
	static final int FILE_DONE = 3;

	private Writer writer = null;
	private long startSec = 0;
	private long maxSeconds = 0;

	/** desPath: the file; fileName: the user; timeInterval: start second; gpsCount: minutes a file holds. */
	@Implementation
	protected boolean openTrackFile(String dataPath, String desPath, String fileName, long timeInterval, int gpsCount) {
		closeTrackFile();
		try {
			File file = new File(desPath);
			File dir = file.getParentFile();
			if (dir != null && !dir.exists()) {
				dir.mkdirs();
			}
			writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
			writer.write("GPSTRACK," + fileName + "," + timeInterval + "\n");
			writer.flush();
			startSec = timeInterval;
			maxSeconds = gpsCount * 60L;
			return true;
		} catch (IOException e) {
			writer = null;
			return false;
		}
	}

	@Implementation
	protected int recordOneGPSPt(float lon, float lat, int speed, int gpsInterval, long ts) {
		if (writer == null) {
			return NOT_OPEN;
		}
		if (maxSeconds > 0 && ts - startSec >= maxSeconds) {
			closeTrackFile();
			return FILE_DONE;
		}
		try {
			writer.write(String.format(Locale.US, "%d,%.6f,%.6f,%d,%d\n", ts, lon, lat, speed, gpsInterval));
			writer.flush();
			return OK;
		} catch (IOException e) {
			closeTrackFile();
			return NOT_OPEN;
		}
	}

	@Implementation
	protected void closeTrackFile() {
		if (writer != null) {
			try {
				writer.close();
			} catch (IOException e) {
				// the points written so far stay in the file
			}
			writer = null;
		}
	}
}
