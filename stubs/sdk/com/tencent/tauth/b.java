// Stand-in for the Tencent SDK's request listener (obfuscated name as the callers use it),
// written for this project from its caller (QqLoginErrorListener): one a(...) per outcome.
package com.tencent.tauth;

import com.tencent.open.HttpStatusException;
import com.tencent.open.NetworkUnavailableException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

public interface b {
	void a(JSONObject response);

	void a(IOException e);

	void a(MalformedURLException e);

	void a(JSONException e);

	void a(ConnectTimeoutException e);

	void a(SocketTimeoutException e);

	void a(NetworkUnavailableException e);

	void a(HttpStatusException e);

	void a(Exception e);
}
