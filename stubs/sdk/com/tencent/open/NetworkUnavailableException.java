// Stand-in for the Tencent open SDK's no-network error, written for this project from its
// caller (QqLoginErrorListener).
package com.tencent.open;

public class NetworkUnavailableException extends Exception {
	public NetworkUnavailableException(String message) {
		super(message);
	}
}
