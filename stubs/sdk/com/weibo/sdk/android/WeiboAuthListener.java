// Stand-in for the Weibo SDK's sign-in listener, written for this project from its caller
// (WeiboAuthListener2).
package com.weibo.sdk.android;

import android.os.Bundle;

public interface WeiboAuthListener {
	void onComplete(Bundle values);

	void onCancel();

	void onError(WeiboDialogError e);

	void onWeiboException(WeiboException e);
}
