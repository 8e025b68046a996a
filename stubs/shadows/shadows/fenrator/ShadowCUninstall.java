// Robolectric shadow standing in for com.fenrator's native uninstall watcher (LkfmUninstall),
// written for this project from its caller (RemoteService). Watching for the app's removal is a
// device-level feature: here it only keeps what it was given.
package shadows.fenrator;

import com.fenrator.uninstall.CUninstall;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = CUninstall.class, isInAndroidSdk = false)
public class ShadowCUninstall {
	/** The page to open after an uninstall, as last given. */
	public static String pageUrl = null;

	@Implementation
	protected boolean init(int version, String strPath, String userShow) {
		pageUrl = userShow;
		return true;
	}
}
