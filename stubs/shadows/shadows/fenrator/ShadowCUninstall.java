// Robolectric shadow standing in for com.fenrator's native uninstall watcher (LkfmUninstall),
// written for this project from its caller (RemoteService). Watching for the app's removal is a
// device-level feature: here the setup only succeeds.
package shadows.fenrator;

import com.fenrator.uninstall.CUninstall;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = CUninstall.class, isInAndroidSdk = false)
public class ShadowCUninstall {

	@Implementation
	protected boolean init(int version, String strPath, String userShow) {
		return true;
	}
}
