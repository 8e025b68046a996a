// Stand-in for the Tencent SDK's UI listener (obfuscated name as the callers use it), written
// for this project from its caller (QqLoginListener).
package com.tencent.tauth;

import org.json.JSONObject;

public interface c {
	void onComplete(JSONObject response);

	void onError(f error);

	void onCancel();
}
